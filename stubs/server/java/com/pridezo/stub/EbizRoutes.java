/*
 * Registers handlers on a StubServer that read and change its shared JSON lists (vendors,
 * vendorBills, coupons, users, vendorBarcodes, vendorComments, favourites), so each route sees
 * what earlier calls changed. A bill goes through pay, which recomputes the amounts, checks the
 * client's figures against them and sets the state by channel; complete and release then move the
 * cashback, the wallet part and the coupon's used flag. touch must follow every change to a bill
 * so that its derived text fields stay current. Online payments stay at state 2 until pay/notify
 * completes them, and cash ones wait at 8 for merchant/cash/confirm. Failed lookups throw
 * StubServer.Fail with a code and a message, and a success that carries only a message is also
 * thrown as a Fail, with code 200.
 */
package com.pridezo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import static com.pridezo.stub.StubServer.text;

/**
 * The paths of partner merchants: vendors, comments, scan to pay, bills, coupons and refunds.
 * Vendors, categories, districts, cashiers, comments and the merchants' bills come from
 * data/ebiz.json; the user's wallet is the "blance" of the users list. Bills ("vendorBills") keep
 * the fields the app's bill beans read, updated on every change.
 *
 * Bill states: 2 to pay, 3 done, 4 cancelled, 6 closed (cash refused by the merchant), 8 cash
 * waiting for the merchant. Pay types: 0 wallet only, 1 Alipay, 2 WeChat, 3 cash.
 *
 * The paths under "merchant/" and "pay/notify" are not the app's: they are the merchant's
 * cashier (confirming cash, refunding, charging a customer's payment code) and the payment
 * provider's notification that an online payment was made, which tests call in their place.
 */
class EbizRoutes {

    private static final int PAGE_SIZE = 10;

    static void register(final StubServer server) {
        registerVendors(server);
        registerFavourites(server);
        registerScanToPay(server);
        registerBills(server);
        registerOutside(server);
    }

    // ---------------------------------------------------------------- vendors

    private static void registerVendors(final StubServer server) {
        // Sort choices and the two-level categories of the vendor list's filter.
        server.member("v2/member/filterVndCategory", request -> {
            JsonObject items = new JsonObject();
            items.add("sortList", server.list("vendorSorts"));
            items.add("vndCatList", server.list("vendorCategories"));
            return items;
        });

        // The districts of the city and their zones; the first zone of a district stands for it all.
        server.member("v2/member/bizZone", request -> {
            JsonArray districts = new JsonArray();
            for (JsonObject district : each(server.list("vendorDistricts"))) {
                if (text(district, "cityNo").equals(city(request))) {
                    districts.add(district);
                }
            }
            JsonObject zones = new JsonObject();
            zones.add("districtList", districts);
            return zones;
        });

        // Vendors of the city, filtered by keyword, category and zone, sorted, then paged after lastId.
        server.member("v2/member/vendorList", request -> {
            String key = request.get("searchKey").trim();
            String type = request.get("vendorType");
            String zone = request.get("vendorZone");
            final List<JsonObject> found = new ArrayList<>();
            for (JsonObject vendor : each(server.list("vendors"))) {
                if (!text(vendor, "cityNo").equals(city(request))
                        || !type.isEmpty() && !type.equals(text(vendor, "cat1No")) && !type.equals(text(vendor, "cat2No"))
                        || !zone.isEmpty() && !zone.equals(text(vendor, "zoneId")) && !zone.equals(text(vendor, "districtId"))
                        || !key.isEmpty() && !matches(server, vendor, key)) {
                    continue;
                }
                JsonObject item = listItem(vendor);
                item.addProperty("distance", distanceText(request, vendor));
                found.add(item);
            }
            final String sort = request.get("vendorSort");
            found.sort((a, b) -> {
                JsonObject va = server.find("vendors", "vendorId", text(a, "vendorId"));
                JsonObject vb = server.find("vendors", "vendorId", text(b, "vendorId"));
                switch (sort) {
                    case "2":
                        return Double.compare(rate(vb), rate(va));
                    case "3":
                        return Double.compare(points(server, text(vb, "vendorId")), points(server, text(va, "vendorId")));
                    case "4":
                        return text(vb, "createTime").compareTo(text(va, "createTime"));
                    default:
                        return Double.compare(meters(request, va), meters(request, vb));
                }
            });
            return after(found, "vendorId", request.get("lastId"), request.getInt("pageSize", PAGE_SIZE));
        });

        server.member("v2/member/hotWords", request -> {
            JsonArray words = new JsonArray();
            for (JsonObject word : each(server.list("vendorHotWords"))) {
                if (text(word, "cityNo").equals(city(request))) {
                    words.add(text(word, "word"));
                }
            }
            return words;
        });

        // The "all" browser: categories with vendors in the city, and the zones by district.
        server.route("v1/businessservice/hotclassification.json", request -> {
            JsonArray categories = new JsonArray();
            for (JsonObject category : each(server.list("vendorCategories"))) {
                JsonArray subs = new JsonArray();
                for (JsonObject sub : each(category.getAsJsonArray("cat2List"))) {
                    if (!text(sub, "cat2No").equals(text(sub, "cat1No")) && count(server, city(request), "cat2No", text(sub, "cat2No")) > 0) {
                        subs.add(sub);
                    }
                }
                if (subs.size() > 0) {
                    JsonObject item = category.deepCopy();
                    item.add("cat2List", subs);
                    categories.add(item);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("catList", categories);
            return reply;
        });
        server.route("v1/businessservice/hottradingarea.json", request -> {
            JsonArray groups = new JsonArray();
            JsonObject hot = new JsonObject();
            hot.addProperty("type", "热门");
            hot.add("listTradingArea", new JsonArray());
            groups.add(hot);
            for (JsonObject district : each(server.list("vendorDistricts"))) {
                if (!text(district, "cityNo").equals(city(request)) || text(district, "districtId").isEmpty()) {
                    continue;
                }
                JsonObject group = new JsonObject();
                group.addProperty("type", text(district, "districtName"));
                group.addProperty("image", text(district, "image"));
                JsonArray zones = new JsonArray();
                for (JsonObject zone : each(district.getAsJsonArray("zoneList"))) {
                    if (!text(zone, "zoneId").equals(text(zone, "districtId"))) {
                        zones.add(zone);
                        if (zone.has("hot") && zone.get("hot").getAsBoolean()) {
                            hot.getAsJsonArray("listTradingArea").add(zone);
                        }
                    }
                }
                group.add("listTradingArea", zones);
                groups.add(group);
            }
            JsonObject reply = new JsonObject();
            reply.add("listData", groups);
            return reply;
        });

        // The vendor page: details, up to three other branches, cashiers, and the user's favourite.
        server.member("v4/member/vendor/detailWith3Vnd", request -> {
            JsonObject vendor = vendor(server, request.require("vendorId"));
            JsonObject detail = new JsonObject();
            for (String field : new String[]{"vendorId", "vendorName", "companyId", "vendorThumbnail", "address", "latitude", "longitude",
                    "customs", "openPeriod", "vendorIntroduce", "bonusRate", "eventBonusRate", "onEventFlag", "rceptionMobile",
                    "orderMobile", "bonusComment"}) {
                detail.add(field, vendor.get(field));
            }
            detail.add("homeImages", vendor.get("homeImages"));
            detail.add("bonusConfigs", vendor.get("bonusConfigs"));
            detail.addProperty("avgCommentPoints", pointsText(server, text(vendor, "vendorId")));
            JsonArray others = new JsonArray();
            int branches = 0;
            for (JsonObject other : each(server.list("vendors"))) {
                if (text(other, "companyId").equals(text(vendor, "companyId"))) {
                    branches++;
                    if (other != vendor && others.size() < 3) {
                        others.add(storeItem(other));
                    }
                }
            }
            detail.add("otherVendors", others);
            detail.addProperty("totalVendors", String.valueOf(branches));
            List<JsonObject> cashiers = cashiers(server, text(vendor, "vendorId"));
            detail.addProperty("cashierCount", cashiers.size());
            detail.addProperty("cashierNo", cashiers.size() == 1 ? text(cashiers.get(0), "cashierNo") : "");
            JsonObject user = userOrNull(server, request);
            detail.addProperty("favouriteFlag", user != null && favourite(server, user, text(vendor, "vendorId")) != null ? 1 : 0);
            return detail;
        });

        // The comments of a vendor, newest first, a page at a time.
        server.member("v3/member/commentList", request -> {
            vendor(server, request.require("vendorId"));
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject comment : each(server.list("vendorComments"))) {
                if (text(comment, "vendorId").equals(request.get("vendorId"))) {
                    comments.add(comment);
                }
            }
            comments.sort((a, b) -> text(b, "createTimeText").compareTo(text(a, "createTimeText")));
            int size = request.getInt("pageSize", PAGE_SIZE);
            JsonObject page = new JsonObject();
            page.addProperty("pageSize", size);
            page.add("comments", StubServer.page(array(comments), request.getInt("pageNum", 1), size));
            return page;
        });

        // The photo album of a vendor, paged after lastId.
        server.member("v2/member/vendorImages", request -> {
            vendor(server, request.require("vendorId"));
            List<JsonObject> images = new ArrayList<>();
            for (JsonObject image : each(server.list("vendorImages"))) {
                if (text(image, "vendorId").equals(request.get("vendorId"))) {
                    images.add(image);
                }
            }
            return after(images, "imageId", request.get("lastId"), request.getInt("pageSize", 50));
        });

        // The branches of a company, paged after lastId.
        server.member("v2/member/companyVendors", request -> {
            List<JsonObject> stores = new ArrayList<>();
            for (JsonObject vendor : each(server.list("vendors"))) {
                if (text(vendor, "companyId").equals(request.require("companyId"))) {
                    stores.add(storeItem(vendor));
                }
            }
            return after(stores, "vendorId", request.get("lastId"), request.getInt("pageSize", PAGE_SIZE));
        });

        // The vendor's card on the review page.
        server.member("v2/vnd/brief", request -> {
            JsonObject vendor = vendor(server, request.require("vendorId"));
            JsonObject brief = new JsonObject();
            brief.addProperty("vendorName", text(vendor, "vendorName"));
            brief.addProperty("vendorThumbnail", text(vendor, "vendorThumbnail"));
            brief.addProperty("avgCommentPoints", pointsText(server, text(vendor, "vendorId")));
            brief.addProperty("sumBill", text(vendor, "customs"));
            return brief;
        });
    }

    // ---------------------------------------------------------------- favourites

    private static void registerFavourites(final StubServer server) {
        // A one-use token (v2/updToken, the login part's) guards every change the user makes.
        server.member("v3/favourite/save", request -> {
            JsonObject user = server.user(request);
            MemberRoutes.useUpdToken(server, request);
            JsonObject vendor = vendor(server, request.require("vendorId"));
            if (favourite(server, user, text(vendor, "vendorId")) != null) {
                throw new StubServer.Fail(400, "已收藏该商家");
            }
            JsonObject favourite = new JsonObject();
            favourite.addProperty("memberId", text(user, "memberId"));
            favourite.addProperty("vendorId", text(vendor, "vendorId"));
            server.list("favourites").add(favourite);
            throw ok("收藏成功");
        });
    }

    // ---------------------------------------------------------------- scan to pay

    private static void registerScanToPay(final StubServer server) {
        // A cashier's code (new flow): what the pay screen needs to take an amount there.
        server.member("v4/bill/scanToPay", request -> {
            JsonObject user = server.user(request);
            JsonObject cashier = server.find("vendorCashiers", "cashierNo", request.require("cashierNo"));
            if (cashier == null) {
                throw new StubServer.Fail(400, "无效的款台码");
            }
            JsonObject vendor = vendor(server, text(cashier, "vendorId"));
            JsonObject open = openBill(server, user, text(vendor, "vendorId"));
            if (open != null) {
                JsonObject data = new JsonObject();
                data.addProperty("billNo", text(open, "billNo"));
                throw new StubServer.Fail(102, "您存在未完成的订单", data);
            }
            JsonObject pay = payPage(server, user, vendor);
            pay.addProperty("billNo", "");
            return pay;
        });

        // A merchant's bill (old flow), by its number (the bill's code) or its trade code.
        server.member("v3/bill/scanToPay", request -> {
            JsonObject user = server.user(request);
            MemberRoutes.useUpdToken(server, request);
            JsonObject bill = request.get("billNo").isEmpty()
                    ? server.find("vendorBills", "tradeNo", request.require("tradeNo"))
                    : server.find("vendorBills", "billNo", request.get("billNo"));
            if (bill == null) {
                throw new StubServer.Fail(400, "订单不存在");
            }
            if (!text(bill, "memberId").isEmpty() && !text(bill, "memberId").equals(text(user, "memberId"))) {
                throw new StubServer.Fail(400, "该订单已由他人支付");
            }
            if (num(bill, "billState") != 2 || "1".equals(text(bill, "newPaymentFlag"))) {
                throw new StubServer.Fail(400, "该订单不能支付");
            }
            // An online payment tried before and not made is undone: the bill is paid afresh.
            release(server, bill);
            bill.addProperty("payType", "");
            bill.addProperty("usedBonus", money(0));
            bill.addProperty("couponId", "");
            bill.addProperty("memberId", text(user, "memberId"));
            touch(server, bill);
            JsonObject vendor = vendor(server, text(bill, "vendorId"));
            double total = num(bill, "billTotalMoney");
            JsonObject pay = new JsonObject();
            pay.addProperty("vendorId", text(vendor, "vendorId"));
            pay.addProperty("vendorName", text(vendor, "vendorName"));
            pay.addProperty("billNo", text(bill, "billNo"));
            pay.addProperty("totalMoney", total);
            pay.addProperty("bonusMoney", total);
            pay.addProperty("gainedBonus", round(total * rate(vendor) / 100));
            pay.addProperty("returnPercent", rateText(vendor));
            pay.addProperty("billPayType", text(vendor, "billPayType"));
            pay.addProperty("balance", wallet(user));
            JsonArray coupons = new JsonArray();
            List<JsonObject> usable = new ArrayList<>();
            for (JsonObject coupon : coupons(server, user, vendor)) {
                if (total >= num(coupon, "couponPrecondition")) {
                    usable.add(coupon);
                }
            }
            usable.sort((a, b) -> Double.compare(num(b, "deductAmount"), num(a, "deductAmount")));
            for (JsonObject coupon : usable) {
                JsonObject item = couponItem(coupon);
                double deduct = Math.min(num(coupon, "deductAmount"), total);
                item.addProperty("actualDeductAmount", deduct);
                item.addProperty("actualPayFee", round(total - deduct));
                item.addProperty("actualBonusMoney", round(total - deduct));
                item.addProperty("gainedBonus", round((total - deduct) * rate(vendor) / 100));
                coupons.add(item);
            }
            pay.add("couponInfoList", coupons);
            return pay;
        });

        // Paying a merchant's bill (old flow): coupon, wallet and channel, checked against the bill.
        server.member("v5/bill/payVendorBill", request -> {
            JsonObject user = server.user(request);
            MemberRoutes.useUpdToken(server, request);
            JsonObject bill = ownBill(server, user, request.require("billNo"));
            if (num(bill, "billState") != 2 || "1".equals(text(bill, "newPaymentFlag"))) {
                throw new StubServer.Fail(400, "该订单不能支付");
            }
            // An online payment tried before and not made gives back what it took; this one starts afresh.
            release(server, bill);
            bill.addProperty("usedBonus", money(0));
            bill.addProperty("couponId", "");
            JsonObject vendor = vendor(server, text(bill, "vendorId"));
            double total = num(bill, "billTotalMoney");
            JsonObject coupon = request.get("couponId").isEmpty() ? null : coupon(server, user, vendor, request.get("couponId"), total);
            double deduct = coupon == null ? 0 : Math.min(num(coupon, "deductAmount"), total);
            if (Math.abs(deduct - amount(request, "actualDeductAmount")) > 0.005) {
                throw new StubServer.Fail(400, "优惠金额有误");
            }
            return pay(server, request, user, vendor, bill, coupon, total, 0, deduct, 0);
        });

        // Paying a vendor an amount typed at a cashier (new flow): the bill is made here.
        server.member("v5/bill/pay", request -> {
            JsonObject user = server.user(request);
            MemberRoutes.useUpdToken(server, request);
            JsonObject cashier = server.find("vendorCashiers", "cashierNo", request.require("cashierNo"));
            if (cashier == null) {
                throw new StubServer.Fail(400, "无效的款台码");
            }
            JsonObject vendor = vendor(server, text(cashier, "vendorId"));
            JsonObject open = openBill(server, user, text(vendor, "vendorId"));
            if (open != null) {
                JsonObject data = new JsonObject();
                data.addProperty("billNo", text(open, "billNo"));
                throw new StubServer.Fail(102, "您存在未完成的订单", data);
            }
            double total = amount(request, "billTotalMoney");
            double unBonus = amount(request, "unBonusMoney");
            if (total <= 0) {
                throw new StubServer.Fail(400, "请输入消费金额");
            }
            if (total > num(vendor, "maxBillMoney")) {
                throw new StubServer.Fail(400, "消费金额不能超过" + money(num(vendor, "maxBillMoney")) + "元");
            }
            if (unBonus < 0 || unBonus > total) {
                throw new StubServer.Fail(400, "不参返金额不能超过消费金额");
            }
            JsonObject coupon = request.get("couponId").isEmpty() ? null : coupon(server, user, vendor, request.get("couponId"), total);
            double deduct = coupon == null ? 0 : Math.min(num(coupon, "deductAmount"), total);
            double random = vendor.get("isReduce").getAsBoolean()
                    ? Math.min(round(Double.parseDouble(text(vendor, "reduceCoeff")) * total), Double.parseDouble(text(vendor, "maxAmount"))) : 0;
            if (Math.abs(random - amount(request, "randomDiscount")) > 0.005) {
                throw new StubServer.Fail(400, "随机立减金额有误");
            }
            JsonObject bill = new JsonObject();
            bill.addProperty("billNo", "B" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (1000 + server.list("vendorBills").size()));
            bill.addProperty("vendorId", text(vendor, "vendorId"));
            bill.addProperty("cashierNo", text(cashier, "cashierNo"));
            bill.addProperty("memberId", text(user, "memberId"));
            bill.addProperty("tradeNo", String.valueOf(90000000 + server.list("vendorBills").size()));
            bill.addProperty("billTotalMoney", money(total));
            bill.addProperty("unBonusMoney", money(unBonus));
            bill.addProperty("billState", 2);
            bill.addProperty("payType", "");
            bill.addProperty("createTime", now());
            bill.addProperty("payEndTime", "");
            bill.addProperty("cancelTime", "");
            bill.addProperty("hasComment", "0");
            bill.addProperty("redPacketSent", false);
            bill.add("refunds", new JsonArray());
            bill.addProperty("newPaymentFlag", "1");
            bill.addProperty("barcode", "");
            JsonObject reply = pay(server, request, user, vendor, bill, coupon, total, unBonus, deduct, random);
            server.list("vendorBills").add(bill);
            touch(server, bill);
            return reply;
        });

        // Paying a bill of the new flow again (deferred): only the channel changes.
        server.member("v5/bill/paydelay", request -> {
            JsonObject user = server.user(request);
            MemberRoutes.useUpdToken(server, request);
            JsonObject bill = ownBill(server, user, request.require("billNo"));
            if (num(bill, "billState") != 2) {
                throw new StubServer.Fail(400, "该订单不能支付");
            }
            JsonObject vendor = vendor(server, text(bill, "vendorId"));
            String payType = request.require("payType");
            checkChannel(vendor, payType, num(bill, "totalFee"));
            bill.addProperty("payType", payType);
            if ("3".equals(payType)) {
                bill.addProperty("billState", 8);
            } else if ("0".equals(payType)) {
                complete(server, bill);
            }
            touch(server, bill);
            return payReply(server, vendor, bill, payType);
        });

        // The client's report that the online payment finished (the app sends the bill's number
        // under "cashierNo"); the payment itself is known from the provider's notification.
        server.member("v5/payOnline/succ", request -> {
            server.user(request);
            JsonObject state = new JsonObject();
            JsonObject bill = server.find("vendorBills", "billNo", request.get("cashierNo"));
            state.addProperty("state", bill == null ? "" : String.valueOf((int) num(bill, "billState")));
            return state;
        });

        // The user's payment code, which a merchant's cashier scans.
        server.member("v7/member/barcode", request -> {
            JsonObject user = server.user(request);
            for (JsonObject code : each(server.list("vendorBarcodes"))) {
                if (text(code, "memberId").equals(text(user, "memberId"))) {
                    server.list("vendorBarcodes").remove(code);
                    break;
                }
            }
            JsonObject code = new JsonObject();
            code.addProperty("barcode", String.valueOf(280000000000000000L + Math.abs(UUID.randomUUID().getMostSignificantBits() % 100000000000000L)));
            code.addProperty("memberId", text(user, "memberId"));
            code.addProperty("billNo", "");
            code.addProperty("billType", "");
            server.list("vendorBarcodes").add(code);
            JsonObject reply = new JsonObject();
            reply.addProperty("barcode", text(code, "barcode"));
            return reply;
        });
        // Whether a cashier has charged the code yet.
        server.member("v7/member/getBillBarcode", request -> {
            JsonObject user = server.user(request);
            JsonObject code = server.find("vendorBarcodes", "barcode", request.require("barcode"));
            if (code == null || !text(code, "memberId").equals(text(user, "memberId"))) {
                throw new StubServer.Fail(400, "付款码已失效");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("billNo", text(code, "billNo"));
            reply.addProperty("billType", text(code, "billType"));
            return reply;
        });
    }

    // ---------------------------------------------------------------- bills

    private static void registerBills(final StubServer server) {
        server.member("v3/bill/detail", request -> ownBill(server, server.user(request), request.require("billNo")));

        server.member("v2/bill/refreshState", request -> {
            JsonObject bill = ownBill(server, server.user(request), request.require("billNo"));
            JsonObject state = new JsonObject();
            state.addProperty("state", String.valueOf((int) num(bill, "billState")));
            return state;
        });

        server.member("v4/bill/unpaidBillNo", request -> {
            JsonObject open = openBill(server, server.user(request), request.require("vendorId"));
            JsonObject reply = new JsonObject();
            reply.addProperty("billNo", open == null ? "" : text(open, "billNo"));
            return reply;
        });

        // A bill of the new flow that is still to pay, with its amounts, for the pay screen.
        server.member("v4/bill/gotoPay", request -> {
            JsonObject user = server.user(request);
            JsonObject bill = ownBill(server, user, request.require("billNo"));
            if (num(bill, "billState") != 2) {
                throw new StubServer.Fail(400, "该订单不能支付");
            }
            JsonObject vendor = vendor(server, text(bill, "vendorId"));
            JsonObject pay = payPage(server, user, vendor);
            pay.remove("couponInfoList");
            pay.addProperty("billNo", text(bill, "billNo"));
            for (String field : new String[]{"billTotalMoney", "usedBonus", "totalFee", "actualDeductAmount", "actualBonusMoney", "gainedBonus", "randomDiscount"}) {
                pay.addProperty(field, num(bill, field));
            }
            return pay;
        });

        server.member("v2/bill/cancel", request -> {
            JsonObject user = server.user(request);
            MemberRoutes.useUpdToken(server, request);
            JsonObject bill = ownBill(server, user, request.require("billNo"));
            if (num(bill, "billState") != 2) {
                throw new StubServer.Fail(400, "该订单不能取消");
            }
            release(server, bill);
            bill.addProperty("billState", 4);
            bill.addProperty("cancelTime", now());
            touch(server, bill);
            throw ok("订单已取消");
        });

        server.member("v2/bill/comment", request -> {
            JsonObject user = server.user(request);
            MemberRoutes.useUpdToken(server, request);
            JsonObject bill = ownBill(server, user, request.require("billNo"));
            int points = request.getInt("points", 0);
            String text = request.get("comment");
            if (num(bill, "billState") != 3) {
                throw new StubServer.Fail(400, "交易完成后才能评价");
            }
            if ("1".equals(text(bill, "hasComment"))) {
                throw new StubServer.Fail(400, "您已评价过了");
            }
            if (points < 1 || points > 5) {
                throw new StubServer.Fail(400, "请评分");
            }
            if (text.length() > 50) {
                throw new StubServer.Fail(400, "评价最多50个字");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", "CM" + (10000 + server.list("vendorComments").size()));
            comment.addProperty("vendorId", text(bill, "vendorId"));
            comment.addProperty("memberId", text(user, "memberId"));
            comment.addProperty("billNo", text(bill, "billNo"));
            comment.addProperty("nickname", text(user, "nickName"));
            comment.addProperty("imageUrl", text(user, "image"));
            comment.addProperty("points", String.valueOf(points));
            comment.addProperty("comment", text);
            comment.addProperty("createTimeText", now().substring(0, 10));
            comment.addProperty("bonus", text(bill, "gainedBonus"));
            server.list("vendorComments").add(comment);
            bill.addProperty("hasComment", "1");
            touch(server, bill);
            throw ok("评价成功");
        });

        // The red packet a paid bill may send to friends.
        server.member("v2/redPacket/check", request -> {
            JsonObject bill = ownBill(server, server.user(request), request.require("billNo"));
            boolean open = num(bill, "billState") == 3 && num(vendor(server, text(bill, "vendorId")), "redPacketFlag") == 1
                    && !bill.get("redPacketSent").getAsBoolean();
            JsonObject reply = new JsonObject();
            reply.addProperty("flag", open ? 1 : 0);
            reply.addProperty("describe", open ? "评价后可发红包给好友，好友领取后您也有奖励" : "");
            return reply;
        });
        server.member("v2/redPacket/save", request -> {
            JsonObject user = server.user(request);
            MemberRoutes.useUpdToken(server, request);
            JsonObject bill = ownBill(server, user, request.require("billNo"));
            JsonObject vendor = vendor(server, text(bill, "vendorId"));
            if (num(bill, "billState") != 3 || num(vendor, "redPacketFlag") != 1) {
                throw new StubServer.Fail(400, "该订单没有红包");
            }
            bill.addProperty("redPacketSent", true);
            touch(server, bill);
            JsonObject reply = new JsonObject();
            reply.addProperty("shareTitle", "我在" + text(vendor, "vendorName") + "消费获得了现金红包，小伙伴们快来抢吧！");
            reply.addProperty("shareContent", "消费" + text(bill, "billTotalMoney") + "元，返现" + text(bill, "gainedBonus") + "元");
            return reply;
        });

        server.member("v2/member/bill/multiRefundInfo", request -> {
            JsonObject bill = ownBill(server, server.user(request), request.require("billNo"));
            JsonObject reply = new JsonObject();
            reply.addProperty("billTotalMoney", text(bill, "billTotalMoney"));
            reply.addProperty("vendorName", text(bill, "vendorName"));
            reply.add("refundInfo", bill.getAsJsonArray("refunds"));
            return reply;
        });

        // The vendor's coupon page offered after paying, if it runs one.
        server.route("v1/common/coupon/payshowpage.json", request -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("gourl", text(vendor(server, request.require("vendorId")), "payShowUrl"));
            return reply;
        });
    }

    // ---------------------------------------------------------------- the merchant's cashier and the payment provider

    private static void registerOutside(final StubServer server) {
        // The merchant confirms (result 1) or refuses (result 0) the cash of a bill waiting for it.
        server.route("merchant/cash/confirm", request -> {
            JsonObject bill = server.find("vendorBills", "billNo", request.require("billNo"));
            if (bill == null || num(bill, "billState") != 8) {
                throw new StubServer.Fail(400, "没有待确认的现金订单");
            }
            if ("1".equals(request.require("result"))) {
                complete(server, bill);
            } else {
                release(server, bill);
                bill.addProperty("billState", 6);
            }
            touch(server, bill);
            return bill;
        });

        // The merchant refunds part of a paid bill: cash first, then the wallet's part.
        server.route("merchant/bill/refund", request -> {
            JsonObject bill = server.find("vendorBills", "billNo", request.require("billNo"));
            if (bill == null || num(bill, "billState") != 3) {
                throw new StubServer.Fail(400, "只有已完成的订单可以退款");
            }
            double refunded = 0;
            double cashRefunded = 0;
            for (JsonObject refund : each(bill.getAsJsonArray("refunds"))) {
                refunded += num(refund, "totalRefund");
                cashRefunded += num(refund, "actualRefund");
            }
            double amount = amount(request, "amount");
            double refundable = round(num(bill, "totalFee") + num(bill, "usedBonus") - refunded);
            if (amount <= 0 || amount > refundable + 0.005) {
                throw new StubServer.Fail(400, "退款金额不能超过" + money(refundable) + "元");
            }
            double cash = Math.min(amount, round(num(bill, "totalFee") - cashRefunded));
            double walletPart = round(amount - cash);
            JsonObject refund = new JsonObject();
            refund.addProperty("refundBillNo", "R" + text(bill, "billNo") + (bill.getAsJsonArray("refunds").size() + 1));
            refund.addProperty("totalRefund", money(amount));
            refund.addProperty("actualRefund", money(cash));
            refund.addProperty("discountRefund", money(0));
            refund.addProperty("deductBonus", money(walletPart));
            refund.addProperty("refundBonus", money(walletPart));
            refund.addProperty("refundTime", now());
            refund.addProperty("payType", Integer.parseInt(text(bill, "payType")));
            bill.getAsJsonArray("refunds").add(refund);
            JsonObject user = server.find("users", "memberId", text(bill, "memberId"));
            setWallet(user, wallet(user) + walletPart);
            touch(server, bill);
            return refund;
        });

        // The merchant's cashier scans a customer's payment code and charges an amount.
        server.route("merchant/barcode/charge", request -> {
            JsonObject code = server.find("vendorBarcodes", "barcode", request.require("barcode"));
            JsonObject cashier = server.find("vendorCashiers", "cashierNo", request.require("cashierNo"));
            double amount = amount(request, "amount");
            if (code == null || !text(code, "billNo").isEmpty()) {
                throw new StubServer.Fail(400, "付款码已失效");
            }
            if (cashier == null || amount <= 0) {
                throw new StubServer.Fail(400, "请输入金额");
            }
            JsonObject bill = new JsonObject();
            bill.addProperty("billNo", "B" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (1000 + server.list("vendorBills").size()));
            bill.addProperty("vendorId", text(cashier, "vendorId"));
            bill.addProperty("cashierNo", text(cashier, "cashierNo"));
            bill.addProperty("memberId", text(code, "memberId"));
            bill.addProperty("tradeNo", "");
            bill.addProperty("billTotalMoney", money(amount));
            bill.addProperty("unBonusMoney", money(0));
            bill.addProperty("billState", 2);
            bill.addProperty("payType", "");
            bill.addProperty("usedBonus", money(0));
            bill.addProperty("totalFee", money(amount));
            bill.addProperty("actualDeductAmount", money(0));
            bill.addProperty("actualBonusMoney", money(amount));
            bill.addProperty("gainedBonus", money(0));
            bill.addProperty("randomDiscount", money(0));
            bill.addProperty("couponId", "");
            bill.addProperty("createTime", now());
            bill.addProperty("payEndTime", "");
            bill.addProperty("cancelTime", "");
            bill.addProperty("hasComment", "0");
            bill.addProperty("redPacketSent", false);
            bill.add("refunds", new JsonArray());
            bill.addProperty("newPaymentFlag", "0");
            bill.addProperty("barcode", text(code, "barcode"));
            server.list("vendorBills").add(bill);
            touch(server, bill);
            code.addProperty("billNo", text(bill, "billNo"));
            code.addProperty("billType", "1");
            return bill;
        });

        // Alipay's or WeChat's notification that a bill's online payment was made.
        server.route("pay/notify", request -> {
            // The notification is matched by bill number and fee alone, with no signature checked.
            // Real Alipay and WeChat Pay notifications carry a signature that the receiver
            // verifies before it trusts them.
            JsonObject bill = server.find("vendorBills", "billNo", request.require("billNo"));
            if (bill == null || num(bill, "billState") != 2 || !("1".equals(text(bill, "payType")) || "2".equals(text(bill, "payType")))) {
                throw new StubServer.Fail(400, "没有待支付的订单");
            }
            if (Math.abs(amount(request, "totalFee") - num(bill, "totalFee")) > 0.005) {
                throw new StubServer.Fail(400, "金额不符");
            }
            complete(server, bill);
            touch(server, bill);
            return "success";
        });
    }

    // ---------------------------------------------------------------- paying

    /**
     * Checks the request's wallet part and amount to pay against the bill's amounts, takes the
     * coupon and the wallet part, and puts the bill in the state of the chosen channel.
     */
    private static JsonObject pay(StubServer server, StubServer.Request request, JsonObject user, JsonObject vendor, JsonObject bill,
                                  JsonObject coupon, double total, double unBonus, double deduct, double random) {
        double used = amount(request, "usedBonus");
        double rest = round(Math.max(0, total - deduct - random));
        if (used < 0 || used > wallet(user) + 0.005) {
            throw new StubServer.Fail(400, "余额不足");
        }
        if (used > rest + 0.005) {
            throw new StubServer.Fail(400, "抵扣金额不能超过支付金额");
        }
        double fee = round(rest - used);
        if (Math.abs(fee - amount(request, "totalFee")) > 0.005) {
            throw new StubServer.Fail(400, "支付金额有误");
        }
        String payType = request.require("payType");
        checkChannel(vendor, payType, fee);
        double back = round(Math.max(0, total - unBonus - deduct - random));
        bill.addProperty("memberId", text(user, "memberId"));
        bill.addProperty("usedBonus", money(used));
        bill.addProperty("totalFee", money(fee));
        bill.addProperty("actualDeductAmount", money(deduct));
        bill.addProperty("randomDiscount", money(random));
        bill.addProperty("actualBonusMoney", money(back));
        bill.addProperty("gainedBonus", money(back * rate(vendor) / 100));
        bill.addProperty("returnPercent", rateText(vendor));
        bill.addProperty("couponId", coupon == null ? "" : text(coupon, "couponId"));
        bill.addProperty("payType", payType);
        if (coupon != null) {
            coupon.addProperty("used", true);
        }
        setWallet(user, wallet(user) - used);
        if ("3".equals(payType)) {
            bill.addProperty("billState", 8);
        } else if ("0".equals(payType)) {
            complete(server, bill);
        }
        touch(server, bill);
        return payReply(server, vendor, bill, payType);
    }

    /** Cash only where the vendor takes cash, online only where it takes online; wallet only for nothing left to pay. */
    private static void checkChannel(JsonObject vendor, String payType, double fee) {
        if ("0".equals(payType) != (fee <= 0)) {
            throw new StubServer.Fail(400, fee <= 0 ? "无需再支付" : "请选择支付方式");
        }
        if (("1".equals(payType) || "2".equals(payType)) && "2".equals(text(vendor, "billPayType"))) {
            throw new StubServer.Fail(400, "该商家只支持现金支付");
        }
        if ("3".equals(payType) && "1".equals(text(vendor, "billPayType"))) {
            throw new StubServer.Fail(400, "该商家只支持线上支付");
        }
        if (!"0123".contains(payType) || payType.length() != 1) {
            throw new StubServer.Fail(400, "不支持的支付方式");
        }
    }

    /** What the app does next: the SDK's order for an online channel, the amounts otherwise. */
    private static JsonObject payReply(StubServer server, JsonObject vendor, JsonObject bill, String payType) {
        JsonObject reply = new JsonObject();
        reply.addProperty("billNo", text(bill, "billNo"));
        reply.addProperty("tradeNo", text(bill, "tradeNo"));
        reply.addProperty("gainedBonus", num(bill, "gainedBonus"));
        reply.addProperty("totalFee", num(bill, "totalFee"));
        if ("1".equals(payType)) {
            // The sign is only the hex of String.hashCode over the bill number and the fee, and no
            // sign_type is sent. Alipay's order string, unlike this one, is signed with the
            // merchant's RSA key over all of its parameters.
            reply.addProperty("arouseSDKParam", "partner=\"pridezo\"&out_trade_no=\"" + text(bill, "billNo") + "\"&subject=\""
                    + text(vendor, "vendorName") + "\"&total_fee=\"" + text(bill, "totalFee") + "\"&notify_url=\"pay/notify\"&sign=\""
                    + Integer.toHexString((text(bill, "billNo") + text(bill, "totalFee")).hashCode()) + "\"");
        } else if ("2".equals(payType)) {
            JsonObject wechat = new JsonObject();
            wechat.addProperty("appid", "wxpridezo0000001");
            wechat.addProperty("partnerid", "1900000109");
            // The prepayid is built from the bill number here. In WeChat Pay it is issued by
            // WeChat's unified order call before the app is woken.
            wechat.addProperty("prepayid", "wx" + text(bill, "billNo"));
            wechat.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wechat.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wechat.addProperty("package", "Sign=WXPay");
            // Again only a String.hashCode hex over the bill number and the fee. WeChat Pay's app
            // sign is an MD5 or HMAC-SHA256 digest of appid, partnerid, prepayid, noncestr,
            // timestamp and package, taken with the merchant key.
            wechat.addProperty("sign", Integer.toHexString((text(bill, "billNo") + text(bill, "totalFee")).hashCode()));
            reply.addProperty("arouseSDKParam", wechat.toString());
        }
        return reply;
    }

    /** The bill is paid: the cashback goes to the user's wallet and the vendor counts one more customer. */
    private static void complete(StubServer server, JsonObject bill) {
        bill.addProperty("billState", 3);
        bill.addProperty("payEndTime", now());
        JsonObject user = server.find("users", "memberId", text(bill, "memberId"));
        setWallet(user, wallet(user) + num(bill, "gainedBonus"));
        JsonObject vendor = vendor(server, text(bill, "vendorId"));
        vendor.addProperty("customs", String.valueOf(Integer.parseInt(text(vendor, "customs")) + 1));
    }

    /** A bill that will not be paid gives back the wallet part and the coupon it took. */
    private static void release(StubServer server, JsonObject bill) {
        JsonObject user = server.find("users", "memberId", text(bill, "memberId"));
        if (user != null) {
            setWallet(user, wallet(user) + num(bill, "usedBonus"));
        }
        JsonObject coupon = server.find("coupons", "couponId", text(bill, "couponId"));
        if (coupon != null) {
            coupon.addProperty("used", false);
        }
    }

    /** The fields of a bill that follow from the others (the bill beans read them). */
    private static void touch(StubServer server, JsonObject bill) {
        JsonObject vendor = vendor(server, text(bill, "vendorId"));
        int state = (int) num(bill, "billState");
        if (!bill.has("returnPercent")) {
            bill.addProperty("returnPercent", rateText(vendor));
        }
        bill.addProperty("vendorName", text(vendor, "vendorName"));
        bill.addProperty("billStateText", state == 2 ? "待支付" : state == 3 ? "交易完成" : state == 4 ? "已取消" : state == 6 ? "交易关闭" : "订单受理中");
        String[] payTypes = {"余额支付", "支付宝支付", "微信支付", "现金支付"};
        String payType = text(bill, "payType");
        bill.addProperty("payTypeText", payType.isEmpty() ? "" : payTypes[Integer.parseInt(payType)]);
        bill.addProperty("hongbaoSwitch", state == 3 && num(vendor, "redPacketFlag") == 1 ? "1" : "0");
        bill.addProperty("hasCommented", text(bill, "hasComment"));
        bill.addProperty("createTimeStr", text(bill, "createTime"));
        bill.addProperty("refundFlag", bill.getAsJsonArray("refunds").size() > 0 ? "1" : "0");
    }

    /** What both pay screens of the new flow read about the vendor, the user's wallet and coupons. */
    private static JsonObject payPage(StubServer server, JsonObject user, JsonObject vendor) {
        JsonObject pay = new JsonObject();
        pay.addProperty("vendorId", text(vendor, "vendorId"));
        pay.addProperty("vendorName", text(vendor, "vendorName"));
        pay.addProperty("fullBonusFlag", num(vendor, "fullBonusFlag"));
        pay.addProperty("bonusPercent", rate(vendor));
        pay.addProperty("balance", wallet(user));
        pay.addProperty("billPayType", text(vendor, "billPayType"));
        pay.addProperty("isReduce", vendor.get("isReduce").getAsBoolean());
        pay.addProperty("maxAmount", text(vendor, "maxAmount"));
        pay.addProperty("reduceCoeff", text(vendor, "reduceCoeff"));
        pay.addProperty("maxBillMoney", num(vendor, "maxBillMoney"));
        // The best coupon first: the pay screen takes the first one the amount allows.
        List<JsonObject> usable = coupons(server, user, vendor);
        usable.sort((a, b) -> Double.compare(num(b, "deductAmount"), num(a, "deductAmount")));
        JsonArray coupons = new JsonArray();
        for (JsonObject coupon : usable) {
            coupons.add(couponItem(coupon));
        }
        pay.add("couponInfoList", coupons);
        return pay;
    }

    private static JsonObject couponItem(JsonObject coupon) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"couponId", "couponName", "couponBatchNo", "couponPreconditionStr", "couponPrecondition",
                "deductAmount", "availableDate", "descList", "couponBatchType", "settlementParty"}) {
            item.add(field, coupon.get(field));
        }
        item.addProperty("isAvailable", true);
        return item;
    }

    /** The user's unused, unexpired merchant coupons that the vendor takes. */
    private static List<JsonObject> coupons(StubServer server, JsonObject user, JsonObject vendor) {
        List<JsonObject> coupons = new ArrayList<>();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (JsonObject coupon : each(server.list("coupons"))) {
            if (text(coupon, "memberId").equals(text(user, "memberId")) && "vendor".equals(text(coupon, "scope"))
                    && !coupon.get("used").getAsBoolean() && text(coupon, "expireDate").compareTo(today) >= 0
                    && (num(coupon, "couponBatchType") == 1 || text(coupon, "vendorId").equals(text(vendor, "vendorId")))) {
                coupons.add(coupon);
            }
        }
        return coupons;
    }

    private static JsonObject coupon(StubServer server, JsonObject user, JsonObject vendor, String couponId, double total) {
        for (JsonObject coupon : coupons(server, user, vendor)) {
            if (text(coupon, "couponId").equals(couponId)) {
                if (total < num(coupon, "couponPrecondition")) {
                    throw new StubServer.Fail(400, "未达到优惠券的使用条件");
                }
                return coupon;
            }
        }
        throw new StubServer.Fail(400, "优惠券不可用");
    }

    /** The user's bill of the new flow at the vendor that is still open (to pay, or cash waiting). */
    private static JsonObject openBill(StubServer server, JsonObject user, String vendorId) {
        for (JsonObject bill : each(server.list("vendorBills"))) {
            if (text(bill, "memberId").equals(text(user, "memberId")) && text(bill, "vendorId").equals(vendorId)
                    && (num(bill, "billState") == 2 && "1".equals(text(bill, "newPaymentFlag")) || num(bill, "billState") == 8)) {
                return bill;
            }
        }
        return null;
    }

    private static JsonObject ownBill(StubServer server, JsonObject user, String billNo) {
        JsonObject bill = server.find("vendorBills", "billNo", billNo);
        if (bill == null || !text(bill, "memberId").equals(text(user, "memberId"))) {
            throw new StubServer.Fail(400, "订单不存在");
        }
        return bill;
    }

    // ---------------------------------------------------------------- vendors' helpers

    private static JsonObject vendor(StubServer server, String vendorId) {
        JsonObject vendor = server.find("vendors", "vendorId", vendorId);
        if (vendor == null) {
            throw new StubServer.Fail(400, "商家不存在");
        }
        return vendor;
    }

    private static String city(StubServer.Request request) {
        return request.get("cityNo").isEmpty() ? request.get("cityId") : request.get("cityNo");
    }

    private static boolean matches(StubServer server, JsonObject vendor, String key) {
        String text = text(vendor, "vendorName") + " " + text(vendor, "address");
        for (JsonObject category : each(server.list("vendorCategories"))) {
            for (JsonObject sub : each(category.getAsJsonArray("cat2List"))) {
                if (text(sub, "cat2No").equals(text(vendor, "cat2No"))) {
                    text += " " + text(category, "categoryName") + " " + text(sub, "categoryName");
                }
            }
        }
        return text.toLowerCase().contains(key.toLowerCase());
    }

    private static int count(StubServer server, String city, String field, String value) {
        int count = 0;
        for (JsonObject vendor : each(server.list("vendors"))) {
            if (text(vendor, "cityNo").equals(city) && text(vendor, field).equals(value)) {
                count++;
            }
        }
        return count;
    }

    private static JsonObject listItem(JsonObject vendor) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"vendorId", "vendorThumbnail", "vendorName", "customs", "vendorStatus", "bonusTip", "latitude",
                "longitude", "bonusRate", "eventBonusRate", "onEventFlag", "isNewVendor", "multiOffFlag", "extraAttrs"}) {
            item.add(field, vendor.get(field));
        }
        return item;
    }

    private static JsonObject storeItem(JsonObject vendor) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"vendorId", "vendorName", "address", "bonusRate", "eventBonusRate", "onEventFlag",
                "orderMobile", "rceptionMobile"}) {
            item.add(field, vendor.get(field));
        }
        return item;
    }

    private static List<JsonObject> cashiers(StubServer server, String vendorId) {
        List<JsonObject> cashiers = new ArrayList<>();
        for (JsonObject cashier : each(server.list("vendorCashiers"))) {
            if (text(cashier, "vendorId").equals(vendorId)) {
                cashiers.add(cashier);
            }
        }
        return cashiers;
    }

    private static JsonObject favourite(StubServer server, JsonObject user, String vendorId) {
        for (JsonObject favourite : each(server.list("favourites"))) {
            if (text(favourite, "memberId").equals(text(user, "memberId")) && text(favourite, "vendorId").equals(vendorId)) {
                return favourite;
            }
        }
        return null;
    }

    /** The user of the request's token, or null: pages open to guests still know a logged-in user. */
    private static JsonObject userOrNull(StubServer server, StubServer.Request request) {
        JsonObject session = server.find("sessions", "token", request.get("token"));
        return session == null ? null : server.find("users", "memberId", text(session, "memberId"));
    }

    /** The vendor's bonus rate now: the event's while an event runs. */
    private static double rate(JsonObject vendor) {
        return Double.parseDouble(rateText(vendor));
    }

    private static String rateText(JsonObject vendor) {
        return "1".equals(text(vendor, "onEventFlag")) ? text(vendor, "eventBonusRate") : text(vendor, "bonusRate");
    }

    private static double points(StubServer server, String vendorId) {
        double sum = 0;
        int n = 0;
        for (JsonObject comment : each(server.list("vendorComments"))) {
            if (text(comment, "vendorId").equals(vendorId)) {
                sum += num(comment, "points");
                n++;
            }
        }
        return n == 0 ? 0 : sum / n;
    }

    private static String pointsText(StubServer server, String vendorId) {
        return String.format("%.1f", points(server, vendorId));
    }

    /** Metres from the request's place (latitude, longitude) to the vendor; unknown places are far. */
    private static double meters(StubServer.Request request, JsonObject vendor) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(request.get("latitude")));
            double lng1 = Math.toRadians(Double.parseDouble(request.get("longitude")));
            double lat2 = Math.toRadians(num(vendor, "latitude"));
            double lng2 = Math.toRadians(num(vendor, "longitude"));
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(a));
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    private static String distanceText(StubServer.Request request, JsonObject vendor) {
        double meters = meters(request, vendor);
        return meters == Double.MAX_VALUE ? "" : meters < 1000 ? Math.round(meters) + "m" : String.format("%.1fkm", meters / 1000);
    }

    /** The items after the one whose field has the cursor value (all of them for an empty cursor), size at most. */
    private static JsonArray after(List<JsonObject> items, String field, String cursor, int size) {
        JsonArray page = new JsonArray();
        boolean started = cursor.isEmpty();
        for (JsonObject item : items) {
            if (started && page.size() < size) {
                page.add(item);
            }
            started = started || text(item, field).equals(cursor);
        }
        return page;
    }

    // ---------------------------------------------------------------- values

    /** A success with a message of its own for the app to show (the reply carries no data). */
    private static StubServer.Fail ok(String message) {
        return new StubServer.Fail(200, message);
    }

    private static double wallet(JsonObject user) {
        return num(user, "blance");
    }

    private static void setWallet(JsonObject user, double amount) {
        user.addProperty("blance", money(amount));
    }

    private static double amount(StubServer.Request request, String name) {
        try {
            return request.get(name).isEmpty() ? 0 : Double.parseDouble(request.get(name));
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(400, "金额有误");
        }
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String money(double value) {
        return String.format("%.2f", round(value));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static double num(JsonObject object, String field) {
        String value = text(object, field);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    private static List<JsonObject> each(JsonArray array) {
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement element : array) {
            objects.add(element.getAsJsonObject());
        }
        return objects;
    }

    private static JsonArray array(List<JsonObject> objects) {
        JsonArray array = new JsonArray();
        for (JsonObject object : objects) {
            array.add(object);
        }
        return array;
    }
}
