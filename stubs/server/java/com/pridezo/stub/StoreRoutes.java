/*
 * Keeps all mall state in the server.db JSON lists. Every route reads and edits those lists in
 * place, so what one request changes (stock, cart rows, used coupons, balance, order status) is
 * what the next one sees. register binds one StoreRoutes to the server, and the routes work
 * through its helpers. order() cancels an unpaid order whose hour has run out before any route
 * sees it.
 */
package com.pridezo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static com.pridezo.stub.StubServer.text;

/**
 * The paths of the mall: goods, cart, orders, payment and reviews. Goods, categories, the home
 * page, addresses, coupons and the user's orders ("storeOrders", shaped as the order list rows the
 * app reads) come from data/store.json; carts, orders, stock, coupons, wallet balances, comments,
 * reservations and feedback change with the requests. Payments through Alipay, WeChat or UnionPay
 * are not confirmed here (their channels can't be had): an order becomes paid when nothing is left
 * after coupon and wallet, or is settled on delivery.
 */
class StoreRoutes {

    /** Most goods of one kind in one order or cart row. */
    private static final int MAX_NUM = 20;
    /** Seconds an unpaid order waits for its payment. */
    private static final int PAY_SECONDS = 3600;
    private static final int PAGE_SIZE = 10;

    static void register(final StubServer server) {
        final StoreRoutes store = new StoreRoutes(server);

        // Mall home of the city: banners, category channels, the goods strip, recommended goods
        // and the cart count of a logged-in user.
        server.route("v1/home/get", request -> {
            String cityId = request.get("cityId");
            JsonObject home = new JsonObject();
            home.add("carouselPictures", store.ofCity("storeBanners", cityId));
            home.add("channels", store.ofCity("storeChannels", cityId));
            JsonArray eGoods = new JsonArray();
            JsonArray recommend = new JsonArray();
            for (JsonElement element : server.list("storeGoods")) {
                JsonObject goods = element.getAsJsonObject();
                if (goods.get("eGoods").getAsBoolean()) {
                    JsonObject item = store.goodsCard(goods, cityId);
                    item.addProperty("goodGoodsId", goods.get("goodsId").getAsInt());
                    eGoods.add(item);
                }
                if (goods.get("recommend").getAsBoolean()) {
                    JsonObject item = store.goodsCard(goods, cityId);
                    item.addProperty("recommendGoodsId", goods.get("goodsId").getAsInt());
                    recommend.add(item);
                }
            }
            home.add("eGoods", eGoods);
            home.add("recommendGoods", recommend);
            JsonObject session = server.find("sessions", "token", request.get("token"));
            home.addProperty("goodsNum", session == null ? 0 : store.cartTotal(session.get("memberId").getAsString()));
            return home;
        });

        // ---- goods ----
        server.route("/v1/goods/goodsPageIndex", request -> {
            JsonObject index = new JsonObject();
            index.add("martCategoryList", server.list("storeCategories"));
            index.add("sortTypeList", server.list("storeSortTypes"));
            return index;
        });
        // Goods of a category (a top category holds its sub-categories' goods) whose name holds
        // the keyword, sorted (1 default, 2 price up, 3 price down, 4 newest, 5 best-selling),
        // page by page.
        server.route("/v1/goods/goodsPageList", request -> {
            String category = request.get("martCategoryId");
            String keyword = request.get("goodsName").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : server.list("storeGoods")) {
                JsonObject goods = element.getAsJsonObject();
                boolean inCategory = category.isEmpty() || category.equals(goods.get("martCategoryId").getAsString())
                        || category.equals(goods.get("parentCategoryId").getAsString());
                if (inCategory && goods.get("goodsName").getAsString().contains(keyword)) {
                    found.add(goods);
                }
            }
            Comparator<JsonObject> byPrice = Comparator.comparing(goods -> store.salePrice(goods, store.firstStandard(goods)));
            switch (request.getInt("sortType", 1)) {
                case 2:
                    found.sort(byPrice);
                    break;
                case 3:
                    found.sort(byPrice.reversed());
                    break;
                case 4:
                    found.sort(Comparator.comparing((JsonObject goods) -> goods.get("goodsId").getAsInt()).reversed());
                    break;
                case 5:
                    found.sort(Comparator.comparing((JsonObject goods) -> goods.get("salesVolume").getAsInt()).reversed());
                    break;
                default:
                    break;
            }
            JsonArray rows = new JsonArray();
            for (JsonObject goods : found) {
                JsonObject row = new JsonObject();
                row.addProperty("goodsId", goods.get("goodsId").getAsInt());
                row.addProperty("goodsName", goods.get("goodsName").getAsString());
                row.addProperty("goodsMasterPicture", goods.get("goodsMasterPicture").getAsString());
                row.addProperty("materialPrice", money(store.salePrice(goods, store.firstStandard(goods))));
                row.addProperty("salesVolume", goods.get("salesVolume").getAsInt());
                rows.add(row);
            }
            JsonObject page = new JsonObject();
            page.addProperty("pageSize", PAGE_SIZE);
            page.add("pageList", StubServer.page(rows, request.getInt("pageNum", 1), PAGE_SIZE));
            return page;
        });
        server.route("/v1/goodDetails/goodDetails", request -> {
            JsonObject goods = store.goods(request.require("goodsId"));
            JsonObject detail = new JsonObject();
            for (String field : new String[]{"goodsId", "goodStatus", "goodPromotionSubhead", "servicePrice", "actServicePrice", "serviceActFlag", "goodPictures"}) {
                detail.add(field, goods.get(field));
            }
            detail.add("goodName", goods.get("goodsName"));
            detail.add("operationSalesVolume", goods.get("salesVolume"));
            JsonArray standards = new JsonArray();
            for (JsonElement element : goods.getAsJsonArray("goodStandards")) {
                JsonObject standard = element.getAsJsonObject().deepCopy();
                standard.addProperty("stock", store.stock(standard.get("goodStandardId").getAsInt()));
                standards.add(standard);
            }
            detail.add("goodStandards", standards);
            JsonArray comments = store.comments(goods.get("goodsId").getAsInt());
            detail.addProperty("commentAllCount", comments.size());
            detail.add("commentList", StubServer.page(comments, 1, 2));
            JsonObject session = server.find("sessions", "token", request.get("token"));
            detail.addProperty("goodsTotal", session == null ? 0 : store.cartTotal(session.get("memberId").getAsString()));
            return detail;
        });
        server.route("/v1/goodDetails/imageTextDetails", request -> {
            JsonObject goods = store.goods(request.require("goodsId"));
            JsonObject detail = new JsonObject();
            detail.add("goodsId", goods.get("goodsId"));
            detail.add("pictureTextDetails", goods.get("pictureTextDetails"));
            detail.add("detailsRspDtos", goods.get("detailsRspDtos"));
            return detail;
        });
        // Comments of one goods, newest first, 10 a page; allFlag 1 keeps those with photos.
        server.route("/v1/comment/commentList", request -> {
            JsonArray all = store.comments(request.getInt("goodsId", 0));
            JsonArray chosen = new JsonArray();
            int withImages = 0;
            for (JsonElement element : all) {
                boolean hasImages = element.getAsJsonObject().getAsJsonArray("commentImageList").size() > 0;
                withImages += hasImages ? 1 : 0;
                if (request.getInt("allFlag", 0) != 1 || hasImages) {
                    chosen.add(element);
                }
            }
            JsonObject page = new JsonObject();
            page.addProperty("commentAllCount", all.size());
            page.addProperty("commentImageCount", withImages);
            page.add("commentList", StubServer.page(chosen, request.getInt("pageNum", 1), PAGE_SIZE));
            return page;
        });

        // ---- cart ----
        server.route("v1/cart/getGoodsTotal", request -> store.totalReply(store.member(request)));
        server.route("v1/cart/get", request -> {
            String memberId = store.member(request);
            JsonArray rows = new JsonArray();
            for (JsonElement element : server.list("storeCarts")) {
                JsonObject cart = element.getAsJsonObject();
                if (cart.get("memberId").getAsString().equals(memberId)) {
                    rows.add(store.cartRow(cart));
                }
            }
            return rows;
        });
        // Adds to the row of the same goods kind; the row stays within the stock and 20.
        server.route("v1/cart/add", request -> {
            String memberId = store.member(request);
            JsonObject[] found = store.standard(request.getInt("goodsStandardId", 0));
            int added = request.getInt("numAdded", 0);
            if (added < 1) {
                throw new StubServer.Fail(400, "请选择购买数量");
            }
            if (found[0].get("goodStatus").getAsInt() != 1) {
                throw new StubServer.Fail(400, "商品已下架");
            }
            JsonObject row = null;
            for (JsonElement element : server.list("storeCarts")) {
                JsonObject cart = element.getAsJsonObject();
                if (cart.get("memberId").getAsString().equals(memberId)
                        && cart.get("goodsStandardId").getAsInt() == found[1].get("goodStandardId").getAsInt()) {
                    row = cart;
                }
            }
            int num = added + (row == null ? 0 : row.get("goodsNum").getAsInt());
            store.checkNum(found[1], num);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("martShopCartId", nextId(server.list("storeCarts"), "martShopCartId", 801));
                row.addProperty("memberId", memberId);
                row.add("goodsStandardId", found[1].get("goodStandardId"));
                server.list("storeCarts").add(row);
            }
            row.addProperty("goodsNum", num);
            return store.totalReply(memberId);
        });
        server.route("v1/cart/update", request -> {
            String memberId = store.member(request);
            JsonArray items = JsonParser.parseString(request.require("goodsItems")).getAsJsonArray();
            for (JsonElement element : items) {
                JsonObject item = element.getAsJsonObject();
                JsonObject cart = store.cartOf(memberId, item.get("martShopCartId").getAsInt());
                int num = item.get("goodsNum").getAsInt();
                if (num < 1) {
                    throw new StubServer.Fail(400, "购买数量至少1件");
                }
                store.checkNum(store.standard(cart.get("goodsStandardId").getAsInt())[1], num);
                cart.addProperty("goodsNum", num);
            }
            return store.totalReply(memberId);
        });
        // Ids come as "[801, 802]".
        server.route("v1/cart/delete", request -> {
            String memberId = store.member(request);
            for (String id : request.require("martShopCartIds").replaceAll("[\\[\\]\\s]", "").split(",")) {
                server.list("storeCarts").remove(store.cartOf(memberId, Integer.parseInt(id)));
            }
            return store.totalReply(memberId);
        });
        server.route("v1/cart/clear", request -> {
            String memberId = store.member(request);
            JsonArray kept = new JsonArray();
            for (JsonElement element : server.list("storeCarts")) {
                if (!element.getAsJsonObject().get("memberId").getAsString().equals(memberId)) {
                    kept.add(element);
                }
            }
            server.db.add("storeCarts", kept);
            return store.totalReply(memberId);
        });

        // ---- orders ----
        // Preview of an order of one goods kind, or of cart rows ("cartIds": [801, 802]).
        server.route("/v1/order/toCreateOrder", request -> {
            String memberId = store.member(request);
            JsonObject data = jsonData(request);
            JsonArray lines = new JsonArray();
            JsonObject line = new JsonObject();
            line.add("goodsId", data.get("goodsId"));
            line.add("standardId", data.get("standardId"));
            line.add("goodsNum", data.get("goodsNum"));
            lines.add(line);
            return store.preview(memberId, lines);
        });
        server.route("v1/order/toCardOrder", request -> {
            String memberId = store.member(request);
            return store.preview(memberId, store.cartLines(memberId, jsonData(request).get("cartIds")));
        });
        server.route("/v1/order/create", request -> store.create(store.member(request), jsonData(request)));
        server.route("/v1/order/toPayOrder", request -> {
            JsonObject order = store.unpaidOrder(store.member(request), request.require("orderId"));
            JsonObject pay = new JsonObject();
            pay.add("goodsAmount", order.get("paidAmount"));
            pay.add("paymentList", store.payments());
            return pay;
        });
        // The channel's order for the outstanding amount; cash on delivery settles it at once.
        server.route("/v1/order/getOrderPay", request -> {
            JsonObject data = jsonData(request);
            JsonObject order = store.unpaidOrder(store.member(request), data.get("orderId").getAsString());
            if (data.get("paidAmount") == null || decimal(data.get("paidAmount").getAsString()).compareTo(decimal(order.get("paidAmount").getAsString())) != 0) {
                throw new StubServer.Fail(400, "支付金额与订单不符");
            }
            JsonObject payment = store.payment(data.get("paymentMode") == null ? "" : data.get("paymentMode").getAsString());
            return store.startPayment(order, payment);
        });
        // What the backend knows of the payment: only settled orders count as paid.
        server.route("/v1/order/checkOrderPay", request -> {
            JsonObject data = jsonData(request);
            JsonObject order = store.order(store.member(request), data.get("orderId").getAsString());
            JsonObject answer = new JsonObject();
            answer.addProperty("payStatus", order.get("orderStatus").getAsInt() == 0 ? 0 : 1);
            answer.add("orderStatus", order.get("orderStatus"));
            return answer;
        });
        server.route("/v1/order/billDetail", request -> {
            JsonObject order = store.order(store.member(request), request.require("parentOrderId"));
            JsonObject detail = order.deepCopy();
            detail.remove("memberId");
            detail.addProperty("remainingTime", store.remainingSeconds(order));
            return detail;
        });
        server.route("/v1/order/cancel", request -> {
            JsonObject order = store.order(store.member(request), request.require("orderId"));
            int status = order.get("orderStatus").getAsInt();
            boolean installing = false;
            for (JsonElement child : order.getAsJsonArray("childOrderList")) {
                installing |= child.getAsJsonObject().get("orderStatus").getAsInt() == 3;
            }
            if (status > 3 || installing) {
                throw new StubServer.Fail(400, "当前订单状态不能取消");
            }
            store.cancel(order, "订单已取消");
            return null;
        });
        server.route("/v1/order/deleteOrder", request -> {
            JsonObject order = store.order(store.member(request), request.require("parentOrderId"));
            int status = order.get("orderStatus").getAsInt();
            if (status != 5 && status != 9 && status != 10) {
                throw new StubServer.Fail(400, "进行中的订单不能删除");
            }
            server.list("storeOrders").remove(order);
            return null;
        });
        // Gift coupons of a paid order: a page to collect them once the order paid enough.
        server.route("/v1/coupon/sendCouponList", request -> {
            JsonObject gift = server.db.getAsJsonObject("storeGiftCoupon");
            JsonObject order = server.find("storeOrders", "parentOrderCode", request.get("billNo"));
            boolean earned = order != null && order.get("orderStatus").getAsInt() != 0 && order.get("orderStatus").getAsInt() < 9
                    && decimal(order.get("payableAmount").getAsString()).compareTo(decimal(gift.get("minPaid").getAsString())) >= 0;
            JsonObject answer = new JsonObject();
            answer.addProperty("gourl", earned ? gift.get("gourl").getAsString() : "");
            return answer;
        });

        // ---- reviews ----
        server.route("/v1/comment/commentDetailList", request -> {
            JsonObject order = store.order(store.member(request), request.require("parentOrderId"));
            JsonArray rows = new JsonArray();
            for (JsonElement element : order.getAsJsonArray("childOrderList")) {
                JsonObject child = element.getAsJsonObject();
                for (JsonElement g : child.getAsJsonArray("goodsList")) {
                    JsonObject goods = g.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.add("commentFlag", child.get("commentFlag"));
                    row.add("goodsId", goods.get("goodsId"));
                    row.add("goodsName", goods.get("goodsName"));
                    row.add("goodsStandardId", goods.get("standardId"));
                    row.add("goodsPictureUrl", goods.get("goodsUrl"));
                    row.add("martOrderId", child.get("martOrderId"));
                    rows.add(row);
                }
            }
            JsonObject list = new JsonObject();
            list.add("goodsCommentList", rows);
            return list;
        });
        server.route("/v1/comment/getImgUrlAndCommentLabelByOrderId", request -> {
            JsonObject goods = store.goods(request.require("goodsId"));
            JsonObject labels = new JsonObject();
            labels.add("imgUrl", goods.get("goodsMasterPicture"));
            labels.add("lableList", server.list("storeCommentLabels"));
            return labels;
        });
        // A review of a finished child order: 1 to 5 stars, a text of at most 100 characters, up
        // to 5 labels and photos; the answer is the goods recommended next.
        server.route("/v1/comment/addCommentRecord", request -> {
            JsonObject member = server.user(store.asMember(request));
            String memberId = member.get("memberId").getAsString();
            JsonObject[] found = store.childOrder(memberId, request.require("martOrderId"));
            JsonObject child = found[1];
            if (child.get("orderStatus").getAsInt() != 5) {
                throw new StubServer.Fail(400, "订单完成后才能评价");
            }
            if (child.get("commentFlag").getAsInt() == 1) {
                throw new StubServer.Fail(400, "该商品已评价");
            }
            int score = request.getInt("commentScore", 0);
            String content = request.get("commentContent").trim();
            String labels = request.get("commentLabel").trim();
            if (score < 1 || score > 5) {
                throw new StubServer.Fail(400, "请选择评分");
            }
            if (content.isEmpty()) {
                throw new StubServer.Fail(400, "请填写评价内容");
            }
            if (content.length() > 100) {
                throw new StubServer.Fail(400, "评价内容最多100字");
            }
            JsonArray labelList = new JsonArray();
            for (String label : labels.isEmpty() ? new String[0] : labels.split(",")) {
                labelList.add(label);
            }
            if (labelList.size() > 5) {
                throw new StubServer.Fail(400, "最多选择5个标签");
            }
            JsonObject goods = null;
            for (JsonElement g : child.getAsJsonArray("goodsList")) {
                if (g.getAsJsonObject().get("goodsId").getAsString().equals(request.get("goodsId"))) {
                    goods = g.getAsJsonObject();
                }
            }
            if (goods == null) {
                throw new StubServer.Fail(400, "订单中没有该商品");
            }
            // The photos come as file parts named "file".
            JsonArray images = new JsonArray();
            for (String image : request.get("file").isEmpty() ? new String[0] : request.get("file").split(",")) {
                images.add(image);
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", nextId(server.list("storeComments"), "commentId", 9001));
            comment.add("goodsId", goods.get("goodsId"));
            comment.addProperty("memberId", memberId);
            comment.addProperty("martOrderId", child.get("martOrderId").getAsInt());
            comment.addProperty("customerHeadImage", member.has("image") ? member.get("image").getAsString() : "");
            String mobile = member.get("mobile").getAsString();
            comment.addProperty("customerMobile", mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
            comment.addProperty("commentContent", content);
            comment.addProperty("customerServiceReply", "");
            comment.addProperty("commentTime", now());
            comment.addProperty("commentLabel", labels);
            comment.add("commentLabelList", labelList);
            comment.addProperty("commentScore", score);
            comment.addProperty("anonymousFlag", request.getInt("anonymousFlag", 0));
            comment.add("commentImageList", images);
            server.list("storeComments").add(comment);
            child.addProperty("commentFlag", 1);
            boolean all = true;
            for (JsonElement element : found[0].getAsJsonArray("childOrderList")) {
                all &= element.getAsJsonObject().get("commentFlag").getAsInt() == 1;
            }
            found[0].addProperty("commentFlag", all ? 1 : 0);
            JsonArray next = new JsonArray();
            for (JsonElement element : server.list("storeGoods")) {
                JsonObject other = element.getAsJsonObject();
                if (other.get("recommend").getAsBoolean() && other.get("goodsId").getAsInt() != goods.get("goodsId").getAsInt()) {
                    JsonObject card = store.goodsCard(other, "");
                    card.addProperty("goodGoodsId", other.get("goodsId").getAsInt());
                    next.add(card);
                }
            }
            return next;
        });

        // ---- installation ----
        server.route("/v1/reserveInstall/orderList", request -> {
            JsonObject order = store.order(store.member(request), request.require("parentOrderId"));
            JsonArray open = new JsonArray();
            JsonArray booked = new JsonArray();
            for (JsonElement element : order.getAsJsonArray("childOrderList")) {
                JsonObject child = element.getAsJsonObject();
                int status = child.get("orderStatus").getAsInt();
                if (status == 1) {
                    open.add(store.installRow(order, child));
                } else if (status == 2) {
                    booked.add(store.installRow(order, child));
                }
            }
            JsonObject list = new JsonObject();
            list.add("noReservedTimes", open);
            list.add("hasReservedTimes", booked);
            return list;
        });
        // The first free slot from tomorrow on, for a child order that waits for installation.
        server.route("/v1/reserveInstall/recommendTime", request -> {
            JsonObject[] found = store.childOrder(store.member(request), request.require("martOrderId"));
            if (found[1].get("orderStatus").getAsInt() != 1 && found[1].get("orderStatus").getAsInt() != 2) {
                throw new StubServer.Fail(400, "该订单不能预约安装");
            }
            String extendEmpId = request.get("extendEmpId");
            if (!extendEmpId.isEmpty() && server.find("storePromoters", "extendEmpId", extendEmpId) == null) {
                throw new StubServer.Fail(400, "推广码无效");
            }
            JsonObject row = store.installRow(found[0], found[1]);
            String[] slot = store.freeSlot(found[1]);
            row.addProperty("workdate", slot[0]);
            row.addProperty("worktime", slot[1]);
            row.addProperty("state", 2);
            return row;
        });
        server.route("/v1/reserveInstall/creatOrder", request -> {
            JsonObject data = JsonParser.parseString(request.require("jsonData")).getAsJsonObject();
            JsonObject[] found = store.childOrder(store.member(request), data.get("martOrderId").getAsString());
            if (found[1].get("orderStatus").getAsInt() != 1) {
                throw new StubServer.Fail(400, "该订单不能预约安装");
            }
            store.book(found[1], data, "appointmentDate");
            found[1].addProperty("serviceOrderCode", "S" + found[1].get("martOrderId").getAsString());
            return store.afterBooking(found[0]);
        });
        server.route("/v1/reserveInstall/changeReserve.json", request -> {
            JsonObject data = JsonParser.parseString(request.require("jsonData")).getAsJsonObject();
            JsonObject[] found = store.childOrder(store.member(request), data.get("martOrderId").getAsString());
            if (found[1].get("orderStatus").getAsInt() != 2) {
                throw new StubServer.Fail(400, "该订单未预约");
            }
            store.book(found[1], data, "woekerDate");
            return store.afterBooking(found[0]);
        });
        server.route("/v1/order/checkExtendEmpId", request -> {
            if (server.find("storePromoters", "extendEmpId", request.require("extendEmpId").trim()) == null) {
                throw new StubServer.Fail(400, "推广码无效");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("checkFlag", 1);
            return answer;
        });

        // ---- feedback ----
        server.route("/v1/feedback/create", request -> {
            String content = request.get("feedbackContent").trim();
            if (content.isEmpty()) {
                throw new StubServer.Fail(400, "请填写反馈内容");
            }
            if (content.length() > 140) {
                throw new StubServer.Fail(400, "反馈内容最多140字");
            }
            if (!"1".equals(request.get("feedbackType")) && !"2".equals(request.get("feedbackType")) && !"4".equals(request.get("feedbackType"))) {
                throw new StubServer.Fail(400, "请选择反馈类型");
            }
            JsonObject feedback = new JsonObject();
            for (String field : new String[]{"cityId", "feedbackPlatform", "platformVersions", "applicationSystem", "systemVersion", "feedbackType", "feedbackMobile"}) {
                feedback.addProperty(field, request.get(field));
            }
            feedback.addProperty("feedbackContent", content);
            JsonObject session = server.find("sessions", "token", request.get("token"));
            feedback.addProperty("memberId", session == null ? "" : session.get("memberId").getAsString());
            feedback.addProperty("createTime", now());
            server.list("storeFeedbacks").add(feedback);
            return null;
        });
    }

    private final StubServer server;

    private StoreRoutes(StubServer server) {
        this.server = server;
    }

    /** The member of the request's token; the mall answers 310 (log in again) without one. */
    String member(StubServer.Request request) {
        try {
            return server.user(request).get("memberId").getAsString();
        } catch (StubServer.Fail fail) {
            throw new StubServer.Fail(310, "登录已失效，请重新登录");
        }
    }

    /** The request itself once its token is known to be valid (310 otherwise). */
    StubServer.Request asMember(StubServer.Request request) {
        member(request);
        return request;
    }

    private static JsonObject jsonData(StubServer.Request request) {
        return JsonParser.parseString(request.require("jsonData")).getAsJsonObject();
    }

    /** Items of the named list for the city, and those for every city (cityId 0). */
    private JsonArray ofCity(String list, String cityId) {
        JsonArray items = new JsonArray();
        for (JsonElement element : server.list(list)) {
            String city = element.getAsJsonObject().get("cityId").getAsString();
            if (city.equals("0") || city.equals(cityId)) {
                items.add(element);
            }
        }
        return items;
    }

    JsonObject goods(String goodsId) {
        JsonObject goods = server.find("storeGoods", "goodsId", goodsId.trim());
        if (goods == null) {
            throw new StubServer.Fail(400, "商品不存在");
        }
        return goods;
    }

    /** The goods and its kind (standard) of the standard id. */
    JsonObject[] standard(int standardId) {
        for (JsonElement element : server.list("storeGoods")) {
            for (JsonElement s : element.getAsJsonObject().getAsJsonArray("goodStandards")) {
                if (s.getAsJsonObject().get("goodStandardId").getAsInt() == standardId) {
                    return new JsonObject[]{element.getAsJsonObject(), s.getAsJsonObject()};
                }
            }
        }
        throw new StubServer.Fail(400, "商品规格不存在");
    }

    JsonObject firstStandard(JsonObject goods) {
        return goods.getAsJsonArray("goodStandards").get(0).getAsJsonObject();
    }

    int stock(int standardId) {
        return standard(standardId)[1].get("stock").getAsInt();
    }

    /** Price of one piece: the goods (at its offer price when on offer) and its installation. */
    BigDecimal salePrice(JsonObject goods, JsonObject standard) {
        BigDecimal material = decimal(standard.get(standard.get("actFlag").getAsInt() == 1 ? "materialActPrice" : "materialPrice").getAsString());
        BigDecimal service = decimal(goods.get(goods.get("serviceActFlag").getAsInt() == 1 ? "actServicePrice" : "servicePrice").getAsString());
        return material.add(service);
    }

    /** A goods as the home strips and recommendations show it, priced by its first kind. */
    JsonObject goodsCard(JsonObject goods, String cityId) {
        JsonObject standard = firstStandard(goods);
        JsonObject card = new JsonObject();
        card.addProperty("cityId", cityId.isEmpty() ? 0 : Integer.parseInt(cityId));
        card.add("goodsId", goods.get("goodsId"));
        card.add("goodsName", goods.get("goodsName"));
        card.add("goodsMasterPicture", goods.get("goodsMasterPicture"));
        card.add("materialPrice", standard.get("materialPrice"));
        card.add("materialActPrice", standard.get("materialActPrice"));
        card.add("actFlag", standard.get("actFlag"));
        card.add("servicePrice", goods.get("servicePrice"));
        card.add("actServicePrice", goods.get("actServicePrice"));
        card.add("serviceActFlag", goods.get("serviceActFlag"));
        card.addProperty("priceTotal", money(decimal(standard.get("materialPrice").getAsString()).add(decimal(goods.get("servicePrice").getAsString()))));
        card.addProperty("priceTotalAct", money(salePrice(goods, standard)));
        return card;
    }

    JsonArray comments(int goodsId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : server.list("storeComments")) {
            JsonObject comment = element.getAsJsonObject();
            if (comment.get("goodsId").getAsInt() == goodsId) {
                JsonObject shown = comment.deepCopy();
                if (comment.get("anonymousFlag").getAsInt() == 1) {
                    shown.addProperty("customerMobile", "匿名用户");
                    shown.addProperty("customerHeadImage", "");
                }
                found.add(shown);
            }
        }
        found.sort(Comparator.comparing((JsonObject comment) -> comment.get("commentTime").getAsString()).reversed());
        JsonArray sorted = new JsonArray();
        for (JsonObject comment : found) {
            sorted.add(comment);
        }
        return sorted;
    }

    /** A wanted number of one kind: at least one, at most 20 and within the stock. */
    void checkNum(JsonObject standard, int num) {
        int stock = standard.get("stock").getAsInt();
        if (num > MAX_NUM) {
            throw new StubServer.Fail(400, "最多购买" + MAX_NUM + "件");
        }
        if (num > stock) {
            throw new StubServer.Fail(400, stock == 0 ? "库存不足" : "当前库存" + stock + "件，最多购买" + stock + "件");
        }
    }

    int cartTotal(String memberId) {
        int total = 0;
        for (JsonElement element : server.list("storeCarts")) {
            JsonObject cart = element.getAsJsonObject();
            if (cart.get("memberId").getAsString().equals(memberId)) {
                total += cart.get("goodsNum").getAsInt();
            }
        }
        return total;
    }

    JsonObject totalReply(String memberId) {
        JsonObject total = new JsonObject();
        total.addProperty("goodsTotal", cartTotal(memberId));
        return total;
    }

    JsonObject cartOf(String memberId, int cartId) {
        for (JsonElement element : server.list("storeCarts")) {
            JsonObject cart = element.getAsJsonObject();
            if (cart.get("memberId").getAsString().equals(memberId) && cart.get("martShopCartId").getAsInt() == cartId) {
                return cart;
            }
        }
        throw new StubServer.Fail(400, "购物车中没有该商品");
    }

    JsonObject cartRow(JsonObject cart) {
        JsonObject[] found = standard(cart.get("goodsStandardId").getAsInt());
        JsonObject goods = found[0];
        JsonObject standard = found[1];
        JsonObject row = new JsonObject();
        row.add("martShopCartId", cart.get("martShopCartId"));
        row.add("goodsId", goods.get("goodsId"));
        row.add("goodsName", goods.get("goodsName"));
        row.add("goodsMasterPicture", standard.get("goodsMasterPicture"));
        row.add("goodsStandardId", standard.get("goodStandardId"));
        row.add("standardName", standard.get("standardName"));
        row.add("materialPrice", standard.get("materialPrice"));
        row.add("materialActPrice", standard.get("materialActPrice"));
        row.add("actFlag", standard.get("actFlag"));
        row.addProperty("priceTotal", money(salePrice(goods, standard)));
        row.add("servicePrice", goods.get("servicePrice"));
        row.add("actServicePrice", goods.get("actServicePrice"));
        row.add("serviceActFlag", goods.get("serviceActFlag"));
        row.add("goodsNum", cart.get("goodsNum"));
        row.add("retailInventory", standard.get("stock"));
        row.add("saleStatus", goods.get("goodStatus"));
        return row;
    }

    /** The order lines ({goodsId, standardId, goodsNum}) of the member's cart rows. */
    JsonArray cartLines(String memberId, JsonElement cartIds) {
        if (cartIds == null || !cartIds.isJsonArray() || cartIds.getAsJsonArray().size() == 0) {
            throw new StubServer.Fail(400, "请选择商品");
        }
        JsonArray lines = new JsonArray();
        for (JsonElement id : cartIds.getAsJsonArray()) {
            JsonObject cart = cartOf(memberId, id.getAsInt());
            JsonObject line = new JsonObject();
            line.add("goodsId", standard(cart.get("goodsStandardId").getAsInt())[0].get("goodsId"));
            line.add("standardId", cart.get("goodsStandardId"));
            line.add("goodsNum", cart.get("goodsNum"));
            lines.add(line);
        }
        return lines;
    }

    /**
     * The priced goods of order lines, each checked: the kind belongs to the goods, is on sale,
     * and the number is within 1..20 and the stock.
     */
    List<JsonObject[]> pricedLines(JsonArray lines) {
        List<JsonObject[]> priced = new ArrayList<>();
        if (lines == null || lines.size() == 0) {
            throw new StubServer.Fail(400, "请选择商品");
        }
        for (JsonElement element : lines) {
            JsonObject line = element.getAsJsonObject();
            JsonObject[] found = standard(line.get("standardId").getAsInt());
            if (found[0].get("goodsId").getAsInt() != line.get("goodsId").getAsInt()) {
                throw new StubServer.Fail(400, "商品规格不存在");
            }
            if (found[0].get("goodStatus").getAsInt() != 1) {
                throw new StubServer.Fail(400, found[0].get("goodsName").getAsString() + "已下架");
            }
            int num = line.get("goodsNum").getAsInt();
            if (num < 1) {
                throw new StubServer.Fail(400, "购买数量至少1件");
            }
            try {
                checkNum(found[1], num);
            } catch (StubServer.Fail fail) {
                throw new StubServer.Fail(400, found[0].get("goodsName").getAsString() + "：" + fail.getMessage());
            }
            priced.add(new JsonObject[]{found[0], found[1], line});
        }
        return priced;
    }

    BigDecimal goodsAmount(List<JsonObject[]> priced) {
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonObject[] line : priced) {
            amount = amount.add(salePrice(line[0], line[1]).multiply(new BigDecimal(line[2].get("goodsNum").getAsInt())));
        }
        return amount;
    }

    BigDecimal freight(BigDecimal goodsAmount) {
        JsonObject freight = server.db.getAsJsonObject("storeFreight");
        return goodsAmount.compareTo(decimal(freight.get("freeFrom").getAsString())) >= 0 ? BigDecimal.ZERO : decimal(freight.get("price").getAsString());
    }

    /** The member's unused coupons the goods amount reaches, the largest first. */
    List<JsonObject> usableCoupons(String memberId, BigDecimal goodsAmount) {
        List<JsonObject> usable = new ArrayList<>();
        for (JsonElement element : server.list("storeCoupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (coupon.get("memberId").getAsString().equals(memberId) && !coupon.get("used").getAsBoolean()
                    && goodsAmount.compareTo(decimal(coupon.get("couponPrecondition").getAsString())) >= 0) {
                usable.add(coupon);
            }
        }
        usable.sort(Comparator.comparing((JsonObject coupon) -> decimal(coupon.get("deductAmount").getAsString())).reversed());
        return usable;
    }

    JsonObject user(String memberId) {
        return server.find("users", "memberId", memberId);
    }

    BigDecimal balance(String memberId) {
        JsonObject user = user(memberId);
        return user.has("blance") ? decimal(user.get("blance").getAsString()) : BigDecimal.ZERO;
    }

    JsonArray payments() {
        JsonArray shown = new JsonArray();
        for (JsonElement element : server.list("storePayments")) {
            if (!element.getAsJsonObject().has("hidden")) {
                shown.add(element);
            }
        }
        return shown;
    }

    JsonObject payment(String code) {
        JsonObject payment = server.find("storePayments", "paymentCode", code);
        if (payment == null || payment.has("hidden")) {
            throw new StubServer.Fail(400, "请选择支付方式");
        }
        return payment;
    }

    /** The order preview: amounts, the best usable coupon, wallet balance, default address. */
    JsonObject preview(String memberId, JsonArray lines) {
        List<JsonObject[]> priced = pricedLines(lines);
        BigDecimal goodsAmount = goodsAmount(priced);
        JsonObject preview = new JsonObject();
        preview.addProperty("goodsAmount", money(goodsAmount));
        preview.addProperty("distributionPrice", money(freight(goodsAmount)));
        List<JsonObject> coupons = usableCoupons(memberId, goodsAmount);
        preview.addProperty("couponAmount", coupons.isEmpty() ? "0.00" : money(decimal(coupons.get(0).get("deductAmount").getAsString()).min(goodsAmount)));
        preview.addProperty("couponId", coupons.isEmpty() ? "" : coupons.get(0).get("couponId").getAsString());
        if (!coupons.isEmpty()) {
            JsonArray list = new JsonArray();
            for (JsonObject coupon : coupons) {
                JsonObject shown = coupon.deepCopy();
                shown.remove("memberId");
                shown.remove("used");
                list.add(shown);
            }
            preview.add("storeCouponBeenList", list);
        }
        preview.addProperty("balance", money(balance(memberId)));
        preview.addProperty("companyId", "1");
        for (JsonElement element : server.list("storeAddresses")) {
            JsonObject address = element.getAsJsonObject();
            if (address.get("memberId").getAsString().equals(memberId) && address.get("isDefault").getAsInt() == 1) {
                preview.add("address", address);
            }
        }
        JsonArray goodsList = new JsonArray();
        for (JsonObject[] line : priced) {
            JsonObject goods = line[0];
            JsonObject standard = line[1];
            JsonObject row = new JsonObject();
            row.add("goodsId", goods.get("goodsId"));
            row.add("goodsName", goods.get("goodsName"));
            row.add("goodsUrl", standard.get("goodsMasterPicture"));
            row.add("standardId", standard.get("goodStandardId"));
            row.add("standardName", standard.get("standardName"));
            row.addProperty("incService", "含安装");
            row.addProperty("price", money(salePrice(goods, standard)));
            row.add("materialPrice", standard.get(standard.get("actFlag").getAsInt() == 1 ? "materialActPrice" : "materialPrice"));
            row.add("servicePrice", goods.get(goods.get("serviceActFlag").getAsInt() == 1 ? "actServicePrice" : "servicePrice"));
            row.add("goodsNum", line[2].get("goodsNum"));
            row.add("goodsCategoryId", goods.get("martCategoryId"));
            row.add("serviceClassId", goods.get("serviceClassId"));
            row.add("materialId", standard.get("materialId"));
            goodsList.add(row);
        }
        preview.add("goodsList", goodsList);
        preview.add("invoiceBeenList", server.list("storeInvoiceTypes"));
        preview.add("paymentList", payments());
        return preview;
    }

    /**
     * A new order from what the fill-order screen sends ({address, goodsList, order, cartIds}):
     * the amounts are computed here and must match what the app shows; the stock, the coupon and
     * the wallet deduction are taken at once, the cart rows ordered are removed.
     */
    JsonObject create(String memberId, JsonObject data) {
        JsonObject address = data.getAsJsonObject("address");
        JsonObject bill = data.getAsJsonObject("order");
        if (address == null || text(address, "nickName").isEmpty() || text(address, "userPhone").isEmpty() || text(address, "detailAddress").isEmpty()) {
            throw new StubServer.Fail(400, "请选择收货地址");
        }
        List<JsonObject[]> priced = pricedLines(data.getAsJsonArray("goodsList"));
        BigDecimal goodsAmount = goodsAmount(priced);
        BigDecimal freight = freight(goodsAmount);
        BigDecimal couponAmount = BigDecimal.ZERO;
        JsonObject coupon = null;
        if (!text(bill, "couponId").isEmpty()) {
            for (JsonObject usable : usableCoupons(memberId, goodsAmount)) {
                if (usable.get("couponId").getAsString().equals(text(bill, "couponId"))) {
                    coupon = usable;
                }
            }
            if (coupon == null) {
                throw new StubServer.Fail(400, "优惠券不可用");
            }
            couponAmount = decimal(coupon.get("deductAmount").getAsString()).min(goodsAmount);
        }
        BigDecimal due = goodsAmount.add(freight).subtract(couponAmount).max(BigDecimal.ZERO);
        BigDecimal wallet = decimal(text(bill, "balance"));
        if (wallet.signum() < 0 || wallet.compareTo(balance(memberId)) > 0) {
            throw new StubServer.Fail(400, "钱包余额不足");
        }
        if (wallet.compareTo(due) > 0) {
            throw new StubServer.Fail(400, "钱包抵扣超过应付金额");
        }
        BigDecimal paid = due.subtract(wallet);
        if (paid.compareTo(decimal(text(bill, "paidAmount"))) != 0) {
            throw new StubServer.Fail(400, "订单金额有误，请重新下单");
        }
        JsonObject payment = null;
        if (paid.signum() > 0) {
            payment = payment(text(bill, "paymentMode"));
        } else {
            payment = server.find("storePayments", "paymentCode", wallet.signum() > 0 ? "WALLETPAY" : "COUPONPAY");
        }
        for (JsonObject[] line : priced) {
            JsonObject standard = line[1];
            standard.addProperty("stock", standard.get("stock").getAsInt() - line[2].get("goodsNum").getAsInt());
            line[0].addProperty("salesVolume", line[0].get("salesVolume").getAsInt() + line[2].get("goodsNum").getAsInt());
        }
        if (coupon != null) {
            coupon.addProperty("used", true);
        }
        if (wallet.signum() > 0) {
            user(memberId).addProperty("blance", money(balance(memberId).subtract(wallet)));
        }
        JsonElement cartIds = data.get("cartIds");
        if (cartIds != null && cartIds.isJsonArray()) {
            for (JsonElement id : cartIds.getAsJsonArray()) {
                server.list("storeCarts").remove(cartOf(memberId, id.getAsInt()));
            }
        }

        JsonArray orders = server.list("storeOrders");
        int orderId = nextId(orders, "martParentOrderId", 5001);
        long createdAt = System.currentTimeMillis();
        JsonObject order = new JsonObject();
        order.addProperty("martParentOrderId", orderId);
        order.addProperty("parentOrderCode", "M" + new SimpleDateFormat("yyyyMMdd").format(new Date(createdAt)) + String.format("%04d", orderId % 10000));
        order.addProperty("memberId", memberId);
        order.addProperty("consigneeName", text(address, "nickName"));
        order.addProperty("consigneeMobile", text(address, "userPhone"));
        order.addProperty("recDetailAddr", text(address, "cityName") + text(address, "districtName") + text(address, "community") + text(address, "detailAddress"));
        order.add("addressId", address.get("addressId"));
        boolean invoice = bill.has("invoiceType") && bill.get("invoiceType").getAsInt() == 1;
        order.addProperty("invoiceTitle", invoice ? text(bill, "invoiceTitle") : "");
        order.addProperty("invoiceContent", invoice ? text(bill, "invoiceContent") : "");
        order.addProperty("payableAmount", money(goodsAmount));
        order.addProperty("paidAmount", money(paid));
        order.addProperty("couponAmount", coupon == null ? "" : money(couponAmount));
        order.addProperty("couponId", coupon == null ? "" : coupon.get("couponId").getAsString());
        order.addProperty("usedBalance", wallet.signum() > 0 ? money(wallet) : "");
        order.addProperty("freight", money(freight));
        order.addProperty("orderCreateTime", format(createdAt));
        order.addProperty("createdAt", createdAt);
        order.addProperty("orderPayTime", "");
        order.addProperty("confirmRecGoodsTime", "");
        order.addProperty("commentFlag", 0);
        order.addProperty("remark", text(bill, "remark"));
        order.addProperty("extendEmpId", text(bill, "extendEmpId"));
        order.addProperty("tnCode", "");
        JsonArray goodsList = new JsonArray();
        JsonArray children = new JsonArray();
        int childId = orderId * 10;
        for (JsonObject[] line : priced) {
            childId++;
            JsonObject goods = new JsonObject();
            goods.add("goodsId", line[0].get("goodsId"));
            goods.addProperty("martOrderId", childId);
            goods.add("goodsName", line[0].get("goodsName"));
            goods.add("standardId", line[1].get("goodStandardId"));
            goods.add("standardName", line[1].get("standardName"));
            goods.addProperty("incService", "含安装");
            goods.addProperty("price", money(salePrice(line[0], line[1])));
            goods.add("goodsNum", line[2].get("goodsNum"));
            goods.add("goodsUrl", line[1].get("goodsMasterPicture"));
            goodsList.add(goods);
            JsonObject child = new JsonObject();
            child.addProperty("martOrderId", childId);
            child.addProperty("reservationInstallTime", "");
            child.addProperty("commentFlag", 0);
            child.addProperty("serviceOrderCode", "");
            child.addProperty("workdate", "");
            child.addProperty("worktime", "");
            JsonArray childGoods = new JsonArray();
            childGoods.add(goods);
            child.add("goodsList", childGoods);
            children.add(child);
        }
        order.add("goodsList", goodsList);
        order.add("childOrderList", children);
        setPayment(order, payment);
        setStatus(order, 0, "待付款", "请在60分钟内完成支付，超时订单将自动取消");
        orders.add(order);

        JsonObject answer;
        if (paid.signum() == 0) {
            settle(order, true);
            answer = new JsonObject();
            answer.addProperty("result", "");
            answer.addProperty("tnCode", "");
        } else {
            answer = startPayment(order, payment);
        }
        answer.addProperty("orderId", orderId);
        answer.add("orderNo", order.get("parentOrderCode"));
        return answer;
    }

    /**
     * The channel's order for the outstanding amount of an unpaid order: Alipay's order string,
     * WeChat's call parameters, UnionPay's transaction number; cash on delivery settles the order.
     */
    JsonObject startPayment(JsonObject order, JsonObject payment) {
        setPayment(order, payment);
        String code = payment.get("paymentCode").getAsString();
        String orderNo = order.get("parentOrderCode").getAsString();
        String tn = "";
        String result;
        switch (code) {
            case "ALIPAY":
                // A merchant server gives Alipay a string that carries partner, seller and a sign
                // made with the merchant's key. This string has no sign field, so Alipay cannot
                // accept it as a payment, and the app is only driven as far as handing it over.
                result = "out_trade_no=\"" + orderNo + "\"&subject=\"优品商城订单\"&total_fee=\"" + order.get("paidAmount").getAsString() + "\"&notify_url=\"" + "store/alipay/notify\"";
                break;
            case "WECHAT":
                JsonObject wechat = new JsonObject();
                // With WeChat Pay the prepayid comes from WeChat's unified-order API. The sign is
                // an MD5 or HMAC-SHA256 digest of the sorted parameters and the merchant key. Here
                // the appid is not a registered one, the prepayid is built from the order number
                // and the sign is only its Java hash code, so WeChat refuses the call.
                wechat.addProperty("appid", "YOUR_WECHAT_APP_ID");
                wechat.addProperty("partnerid", "1900000109");
                wechat.addProperty("prepayid", "wx" + orderNo);
                wechat.addProperty("noncestr", Long.toHexString(System.nanoTime()));
                wechat.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wechat.addProperty("package", "Sign=WXPay");
                wechat.addProperty("sign", Integer.toHexString(orderNo.hashCode()));
                result = wechat.toString();
                break;
            case "UNIONPAY":
                // UnionPay's server issues the tn for a merchant order. This one is made from the
                // order number and the clock, so the UnionPay control cannot start a real payment
                // with it.
                tn = "TN" + orderNo + (System.currentTimeMillis() % 100000);
                result = tn;
                break;
            default:
                // Cash on delivery: the answer only confirms the order.
                result = orderNo;
                settle(order, false);
                break;
        }
        order.addProperty("tnCode", tn);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        answer.addProperty("tnCode", tn);
        return answer;
    }

    private void setPayment(JsonObject order, JsonObject payment) {
        order.add("paymentMode", payment.get("paymentMode"));
        order.add("paymentModeStr", payment.get("paymentName"));
    }

    /** A settled order waits for its installation to be booked: paid now, or paid on delivery. */
    private void settle(JsonObject order, boolean paidNow) {
        order.addProperty("orderPayTime", paidNow ? now() : "");
        setStatus(order, 1, "待预约", paidNow ? "订单已支付，请预约安装时间" : "货到付款，请预约安装时间，安装完成后付款");
    }

    /** Sets the order's status and that of every child order still open. */
    private void setStatus(JsonObject order, int status, String text, String message) {
        order.addProperty("orderStatus", status);
        order.addProperty("orderStatusStr", text);
        order.addProperty("orderMessage", message);
        for (JsonElement element : order.getAsJsonArray("childOrderList")) {
            JsonObject child = element.getAsJsonObject();
            if (!child.has("orderStatus") || child.get("orderStatus").getAsInt() < 2 || status == 9) {
                child.addProperty("orderStatus", status);
                child.addProperty("orderStatusStr", text);
            }
        }
    }

    /** Cancelled: the stock, the coupon and the wallet deduction come back. */
    void cancel(JsonObject order, String message) {
        for (JsonElement element : order.getAsJsonArray("goodsList")) {
            JsonObject goods = element.getAsJsonObject();
            JsonObject standard = standard(goods.get("standardId").getAsInt())[1];
            standard.addProperty("stock", standard.get("stock").getAsInt() + goods.get("goodsNum").getAsInt());
        }
        JsonObject coupon = server.find("storeCoupons", "couponId", text(order, "couponId"));
        if (coupon != null) {
            coupon.addProperty("used", false);
        }
        if (!text(order, "usedBalance").isEmpty()) {
            String memberId = order.get("memberId").getAsString();
            user(memberId).addProperty("blance", money(balance(memberId).add(decimal(text(order, "usedBalance")))));
        }
        setStatus(order, 9, "已取消", message);
    }

    /** Seconds left to pay an unpaid order (0 for any other). */
    int remainingSeconds(JsonObject order) {
        if (order.get("orderStatus").getAsInt() != 0) {
            return 0;
        }
        long elapsed = (System.currentTimeMillis() - order.get("createdAt").getAsLong()) / 1000;
        return (int) Math.max(0, PAY_SECONDS - elapsed);
    }

    /** The member's order; an unpaid one whose time ran out is cancelled first. */
    JsonObject order(String memberId, String orderId) {
        JsonObject order = server.find("storeOrders", "martParentOrderId", orderId.trim());
        if (order == null || !order.get("memberId").getAsString().equals(memberId)) {
            throw new StubServer.Fail(400, "订单不存在");
        }
        if (order.get("orderStatus").getAsInt() == 0 && remainingSeconds(order) == 0) {
            cancel(order, "订单超时未支付，已自动取消");
        }
        return order;
    }

    JsonObject unpaidOrder(String memberId, String orderId) {
        JsonObject order = order(memberId, orderId);
        if (order.get("orderStatus").getAsInt() != 0) {
            throw new StubServer.Fail(400, order.get("orderStatus").getAsInt() == 9 ? "订单已取消" : "订单已支付");
        }
        return order;
    }

    /** The member's order and its child order of the id. */
    JsonObject[] childOrder(String memberId, String martOrderId) {
        for (JsonElement element : server.list("storeOrders")) {
            JsonObject order = element.getAsJsonObject();
            for (JsonElement child : order.getAsJsonArray("childOrderList")) {
                if (child.getAsJsonObject().get("martOrderId").getAsString().equals(martOrderId.trim())
                        && order.get("memberId").getAsString().equals(memberId)) {
                    return new JsonObject[]{order(memberId, order.get("martParentOrderId").getAsString()), child.getAsJsonObject()};
                }
            }
        }
        throw new StubServer.Fail(400, "订单不存在");
    }

    /** One child order as the installation booking lists it. */
    JsonObject installRow(JsonObject order, JsonObject child) {
        JsonObject goods = child.getAsJsonArray("goodsList").get(0).getAsJsonObject();
        JsonObject address = server.find("storeAddresses", "addressId", text(order, "addressId"));
        JsonObject row = new JsonObject();
        row.addProperty("reserveItem", goods.get("goodsName").getAsString() + " " + goods.get("standardName").getAsString() + " ×" + goods.get("goodsNum").getAsInt());
        row.add("serviceCategoryId", goods.get("goodsId"));
        row.addProperty("bigServiceId", standard(goods.get("standardId").getAsInt())[0].get("serviceClassId").getAsInt());
        boolean booked = child.get("orderStatus").getAsInt() == 2;
        row.addProperty("state", booked ? 2 : 0);
        row.addProperty("serviceOrderCode", text(child, "serviceOrderCode"));
        row.addProperty("workdate", text(child, "workdate"));
        row.addProperty("worktime", text(child, "worktime"));
        row.addProperty("orderFlag", 0);
        row.addProperty("hasReserved", booked);
        row.addProperty("extendEmpId", text(order, "extendEmpId").isEmpty() ? 0 : Integer.parseInt(text(order, "extendEmpId")));
        row.addProperty("communityName", address == null ? "" : text(address, "community"));
        row.addProperty("stationHeadId", 61);
        row.addProperty("stationId", 62);
        row.addProperty("cityId", 110100);
        row.addProperty("latitude", address == null ? "" : text(address, "latitude"));
        row.addProperty("longitude", address == null ? "" : text(address, "longitude"));
        row.add("martOrderId", child.get("martOrderId"));
        return row;
    }

    /** The first installation slot from tomorrow on that the child order does not hold yet. */
    String[] freeSlot(JsonObject child) {
        Calendar day = Calendar.getInstance();
        for (int days = 1; days < 30; days++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
            for (JsonElement slot : server.list("storeInstallSlots")) {
                if (!(date.equals(text(child, "workdate")) && slot.getAsString().equals(text(child, "worktime")))) {
                    return new String[]{date, slot.getAsString()};
                }
            }
        }
        throw new StubServer.Fail(400, "暂无可预约时间");
    }

    /** Books the child order's installation for the date (under dateKey) and times sent. */
    void book(JsonObject child, JsonObject data, String dateKey) {
        if (!data.has(dateKey) || !data.has("startTime") || !data.has("endTime")) {
            throw new StubServer.Fail(400, "请选择预约时间");
        }
        String date = data.get(dateKey).getAsString();
        String time = data.get("startTime").getAsString().trim() + "~" + data.get("endTime").getAsString().trim();
        if (date.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) <= 0) {
            throw new StubServer.Fail(400, "请选择明天以后的时间");
        }
        child.addProperty("workdate", date);
        child.addProperty("worktime", time);
        child.addProperty("reservationInstallTime", date + " " + time);
        child.addProperty("orderStatus", 2);
        child.addProperty("orderStatusStr", "已预约");
    }

    /** The order is booked once a child is; the answer tells how many children wait still. */
    JsonObject afterBooking(JsonObject order) {
        int open = 0;
        for (JsonElement element : order.getAsJsonArray("childOrderList")) {
            open += element.getAsJsonObject().get("orderStatus").getAsInt() == 1 ? 1 : 0;
        }
        order.addProperty("orderStatus", 2);
        order.addProperty("orderStatusStr", "已预约");
        order.addProperty("orderMessage", open == 0 ? "已预约安装，师傅将按时上门" : "还有" + open + "件商品待预约安装");
        JsonObject answer = new JsonObject();
        answer.addProperty("noReserveOrderCount", open);
        return answer;
    }

    private static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int nextId(JsonArray list, String field, int first) {
        int next = first;
        for (JsonElement element : list) {
            next = Math.max(next, element.getAsJsonObject().get(field).getAsInt() + 1);
        }
        return next;
    }

    private static String now() {
        return format(System.currentTimeMillis());
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
