/*
 * Registers the home-tab routes on the server. Each handler reads the asked city, filters the
 * seeded lists by cityId through ofCity and returns JSON, failing with code 300 when the city has
 * no configuration. The home and vendor pages deep-copy the city's config before adding sections,
 * so the seeded record is not changed. Search walks the four business groups in order. The h5
 * prefixes answer with a simple page built from whichever seeded item has a field ending in the
 * path.
 */
package com.pridezo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The paths of the home tab, cities, activities and home search. The home page and the
 * discount-vendor page of a city are put together from the sections of that city in the data
 * (home.json); the city list itself and the life-pay classes are the start's (start.json).
 */
class HomeRoutes {

    /** Activities per page of the activity list. */
    static final int ACTIVITY_PAGE_SIZE = 10;

    static void register(final StubServer server) {
        // The home page of the asked city: its configuration and every section of that city.
        server.route("v3/common/homepageconfigure/gethomepageinfo.json", request -> {
            String cityId = request.require("cityId");
            JsonObject config = server.find("homeConfigs", "cityId", cityId);
            if (config == null) {
                throw new StubServer.Fail(300, "该城市暂未开通");
            }
            JsonObject page = config.deepCopy();
            page.add("homePageSlide", ofCity(server, "homeSlides", cityId));
            page.add("homepageBusiness", ofCity(server, "homeBusiness", cityId));
            page.add("homePageBussList", ofCity(server, "homeBussList", cityId));
            page.add("homepageNotice", ofCity(server, "homeNotices", cityId));
            page.add("homepageRecommend", ofCity(server, "homeRecommends", cityId));
            page.add("homepageGoods", ofCity(server, "homeGoods", cityId));
            page.add("homepageVideo", server.find("homeVideos", "cityId", cityId));
            return page;
        });
        // The discount-vendor page of the asked city.
        server.route("v1/common/homepageconfigure/getvendorpageinfo.json", request -> {
            String cityId = request.require("cityId");
            JsonObject config = server.find("vendorConfigs", "cityId", cityId);
            if (config == null) {
                throw new StubServer.Fail(300, "该城市暂未开通");
            }
            JsonObject page = config.deepCopy();
            page.add("vendorpageClassify", ofCity(server, "vendorClassify", cityId));
            page.add("vendorpageSlide", ofCity(server, "vendorSlides", cityId));
            page.add("vendorpageVendor", ofCity(server, "homeVendors", cityId));
            JsonArray activities = new JsonArray();
            for (JsonElement element : ofCity(server, "homeActivities", cityId)) {
                // Every homeActivities item is expected to carry onVendorPage, since the flag is
                // read without a presence check.
                if (element.getAsJsonObject().get("onVendorPage").getAsBoolean()) {
                    activities.add(element);
                }
            }
            page.add("vendorpageActivity", activities);
            return page;
        });
        // The activities of the asked city, page by page (pages from 1).
        server.route("v1/common/homepageconfigure/activitylist.json", request -> {
            JsonObject reply = new JsonObject();
            reply.add("allActivityResultModels", StubServer.page(ofCity(server, "homeActivities", request.require("cityId")),
                    request.getInt("page", 1), ACTIVITY_PAGE_SIZE));
            return reply;
        });
        // The cities where the asked life-pay type of the asked business type is offered.
        server.route("v1/common/configure/getCityListByBiz.json", request -> {
            JsonArray cities = new JsonArray();
            for (JsonElement element : server.list("cities")) {
                String cityId = element.getAsJsonObject().get("cityId").getAsString();
                for (JsonElement biz : server.list("bizCities")) {
                    JsonObject offer = biz.getAsJsonObject();
                    if (offer.get("cityId").getAsString().equals(cityId)
                            && offer.get("type").getAsString().equals(request.get("type"))
                            && offer.get("bizType").getAsString().equals(request.get("bizType"))) {
                        cities.add(element);
                        break;
                    }
                }
            }
            return cities;
        });
        // Home search: the repair services, life-pay classes, vendors and mall goods of the city
        // whose names hold the key, in groups by business (1 repair, 2 life pay, 3 vendors, 4 mall);
        // groups without a match are left out.
        server.route("v1/homepage/search/searchsomethings.json", request -> {
            String key = request.require("searchKey").trim();
            String cityId = request.get("cityId");
            JsonArray groups = new JsonArray();
            for (int businessId = 1; businessId <= 4; businessId++) {
                JsonArray found = new JsonArray();
                JsonArray items = businessId == 2 ? server.list("classes")
                        : businessId == 3 ? ofCity(server, "homeVendors", cityId) : ofCity(server, "homeSearch", cityId);
                for (JsonElement element : items) {
                    JsonObject item = element.getAsJsonObject();
                    boolean ofBusiness = businessId == 2 ? "2".equals(item.get("bizType").getAsString())
                            : businessId == 3 || item.get("businessId").getAsInt() == businessId;
                    if (ofBusiness && (contains(item, "deviceName", key) || contains(item, "className", key)
                            || contains(item, "vendorName", key) || contains(item, "categoryName", key)
                            || contains(item, "goodsName", key))) {
                        if (businessId == 3) {
                            // The search shows a vendor's picture by its full address.
                            item = item.deepCopy();
                            item.add("vendorImg", item.get("vendorImgUrl"));
                        }
                        found.add(item);
                    }
                }
                if (found.size() > 0) {
                    JsonObject group = new JsonObject();
                    group.addProperty("businessId", businessId);
                    group.add("data", found);
                    groups.add(group);
                }
            }
            return groups;
        });
        // The web pages that the seeded banners, notices and activities, their share links and
        // the mall's banners open: a plain page made from the title and text of the item that
        // links the page.
        for (String prefix : new String[]{"h5/banner/", "h5/notice/", "h5/activity/", "h5/share/", "h5/store/banner"}) {
            server.prefix(prefix, request -> {
                JsonObject item = linking(server, request.path);
                if (item == null) {
                    throw new StubServer.Fail(404, "页面不存在");
                }
                String text = first(item, "activityDesc", "subTitle", "textContent");
                return MineRoutes.page(first(item, "title", "noticeTitle", "videoName", "adsName"),
                        text.isEmpty() ? "" : "<p>" + text + "</p>");
            });
        }
    }

    /** The seeded item one of whose fields links the path, or null. */
    private static JsonObject linking(StubServer server, String path) {
        for (java.util.Map.Entry<String, JsonElement> list : server.db.entrySet()) {
            if (list.getValue().isJsonArray()) {
                for (JsonElement element : list.getValue().getAsJsonArray()) {
                    if (element.isJsonObject()) {
                        for (java.util.Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                            // Matching uses endsWith, so the path matches any item whose text
                            // field ends with it, and the first list in the db's order wins.
                            if (field.getValue().isJsonPrimitive() && field.getValue().getAsString().endsWith(path)) {
                                return element.getAsJsonObject();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /** The first of the fields that the item fills, or "". */
    private static String first(JsonObject item, String... fields) {
        for (String field : fields) {
            if (!StubServer.text(item, field).isEmpty()) {
                return StubServer.text(item, field);
            }
        }
        return "";
    }

    /** The items of the named list that belong to the city. */
    static JsonArray ofCity(StubServer server, String list, String cityId) {
        JsonArray items = new JsonArray();
        for (JsonElement element : server.list(list)) {
            if (element.getAsJsonObject().get("cityId").getAsString().equals(cityId)) {
                items.add(element);
            }
        }
        return items;
    }

    private static boolean contains(JsonObject item, String field, String key) {
        return item.has(field) && !item.get(field).isJsonNull() && item.get(field).getAsString().contains(key);
    }
}
