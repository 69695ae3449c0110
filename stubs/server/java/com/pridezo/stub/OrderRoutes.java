/*
 * Registers the order paths on the stub server. Each shared path wraps the route that `routeOf`
 * returns and hands non-home-service orders back to it, so `register` must run after the other
 * parts have registered those paths. The order lists read the stored service, mall, life-pay and
 * bill lists directly. A home-service payment lives on its order as `pendingPayment`, from
 * `createSvcPay` through `getTnCode` until `settle` marks the order paid, either at once for a
 * full coupon or when `checkOrderPay` sees the matching trade number.
 */
package com.pridezo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.pridezo.stub.StubServer.text;

/**
 * The paths of the orders tab and of the home-service order screens.
 * <p>
 * The tab lists the user's orders that the other parts keep: home-service orders
 * ("serviceOrders", the home-services part), mall orders ("storeOrders"), life-pay orders
 * ("lifePayOrders") and merchant bills ("vendorBills"); the list types are 1, 4, 2 and 3. A row is
 * the part's own order; a home-service row gets its technician's name, phone and picture and its
 * booked time added here. The tabs ask for a state: 1 waiting for payment, 2 in progress,
 * 3 finished (done, cancelled or closed), 0 all; each part's own states are sorted into these
 * below. The list of all businesses gives every matching order (each part's newest first, in the
 * order of the type filter); a list of one business is paged.
 * <p>
 * Home-service orders: the detail (the home-services part answers it; its charge lines and
 * evaluation are added here), a reminder, the reasons and the cancel, the star levels, the
 * evaluation (which may earn a coupon, shown on a gift page), the payment at the cashier, and
 * deleting a finished order; deleting a finished life payment or merchant bill too.
 * data/order.json holds the reasons, star levels, pay channels and the evaluation gift. The paths
 * that other parts share (the detail, cancel, trade number, payment check and gift page) answer
 * for home-service orders and hand the others on to the part that registered the path before.
 */
class OrderRoutes {

    /** Minutes before the same order can be reminded again. */
    private static final int REMIND_MINUTES = 30;

    static void register(final StubServer server) {
        registerLists(server);
        registerServiceOrders(server);
        registerServicePayment(server);
        registerDeletes(server);
    }

    private static void registerLists(final StubServer server) {
        // Every business: [{type, data}], the orders of the asked state.
        server.route("/v1/order/orderList", request -> {
            String memberId = member(server, request);
            int status = request.getInt("orderStatus", 0);
            JsonArray list = new JsonArray();
            for (int type : new int[]{1, 4, 2, 3}) {
                for (JsonObject row : rows(server, type, memberId, status)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("type", type);
                    item.add("data", row);
                    list.add(item);
                }
            }
            return list;
        });
        // One business, page by page: the rows themselves.
        server.route("/v1/order/bizOrderList", request -> {
            String memberId = member(server, request);
            int type = request.getInt("type", 0);
            if (type < 1 || type > 4) {
                throw new StubServer.Fail(400, "订单类型错误");
            }
            JsonArray list = new JsonArray();
            for (JsonObject row : rows(server, type, memberId, request.getInt("orderStatus", 0))) {
                list.add(row);
            }
            return StubServer.page(list, request.getInt("pageNum", 1), request.getInt("pageSize", 8));
        });
    }

    /** The member of the request's token; the order lists answer 310 (log in) without one. */
    private static String member(StubServer server, StubServer.Request request) {
        try {
            return server.user(request).get("memberId").getAsString();
        } catch (StubServer.Fail fail) {
            throw new StubServer.Fail(310, "登录已失效，请重新登录");
        }
    }

    /** The member's orders of one business in the asked state (0 any), newest first. */
    private static List<JsonObject> rows(StubServer server, int type, String memberId, int status) {
        List<JsonObject> rows = new ArrayList<>();
        String list = type == 1 ? "serviceOrders" : type == 2 ? "lifePayOrders" : type == 3 ? "vendorBills" : "storeOrders";
        String time = type == 2 ? "orderTime" : type == 3 ? "createTime" : "orderCreateTime";
        for (JsonElement element : server.list(list)) {
            JsonObject order = element.getAsJsonObject();
            if (memberId.equals(text(order, "memberId")) && (status == 0 || state(type, order) == status)) {
                rows.add(type == 1 ? serviceRow(server, order) : order);
            }
        }
        // Home-service orders carry no time: the newest was added last.
        java.util.Collections.reverse(rows);
        if (type != 1) {
            rows.sort((a, b) -> text(b, time).compareTo(text(a, time)));
        }
        return rows;
    }

    /** The tab an order belongs to: 1 waiting for payment, 2 in progress, 3 finished. */
    static int state(int type, JsonObject order) {
        switch (type) {
            case 1:
                // 1 waiting for dispatch, 2 for service, 3 and 4 in service, 5 to pay, 6 to
                // evaluate, 7 evaluated, 8 cancelled.
                return group(number(order, "orderStatus"), "5", "1,2,3,4");
            case 2:
                // 1 to pay, 2 cancelled, 3 done, 4 and 5 card to charge, 6 meter to charge.
                return group(number(order, "orderStat"), "1", "4,5,6");
            case 3:
                // 1 and 2 to pay, 3 done, 4 cancelled, 5 cash back pending, 6 closed, 7 card to
                // charge, 8 being accepted.
                return group(number(order, "billState"), "1,2", "5,7,8");
            default:
                // 0 to pay, 1 to book the installation, 2 and 3 booked, 4, 6, 7 and 8 on the way,
                // 5 done, 9 cancelled, 10 closed.
                return group(number(order, "orderStatus"), "0", "1,2,3,4,6,7,8");
        }
    }

    private static int group(int status, String toPay, String running) {
        return ("," + toPay + ",").contains("," + status + ",") ? 1
                : ("," + running + ",").contains("," + status + ",") ? 2 : 3;
    }

    /** A home-service order as the list row reads it. */
    private static JsonObject serviceRow(StubServer server, JsonObject order) {
        JsonObject row = order.deepCopy();
        row.remove("token");
        JsonObject staff = server.find("ehomeTechnicians", "staffId", text(order, "staffId"));
        row.addProperty("empName", staff == null ? "" : text(staff, "staffName"));
        row.addProperty("mobileNo", staff == null ? "" : text(staff, "staffTelphone"));
        row.addProperty("headImage", staff == null ? "" : text(staff, "staffHeadImg"));
        String date = text(order, "appointmentDate");
        row.addProperty("bookStartTimeF", date.isEmpty() ? "" : date + " " + text(order, "startTime"));
        row.addProperty("bookEndTimeF", date.isEmpty() ? "" : text(order, "endTime"));
        row.addProperty("serviceClassAlias", text(order, "serviceCategoryName"));
        row.addProperty("originalPrice", text(order, "paymentMoney"));
        // 2 paid; 1 a payment begun at the cashier (its coupon kept for it), 0 none yet.
        row.addProperty("paidStat", "1".equals(text(order, "payStatus")) ? 2 : order.has("pendingPayment") ? 1 : 0);
        return row;
    }

    private static void registerServiceOrders(final StubServer server) {
        // The detail of a home-service order gets its charge lines and evaluation; other orders
        // are the earlier route's.
        final StubServer.Route detail = server.routeOf("v1/common/order/detail.json");
        server.route("v1/common/order/detail.json", request -> {
            Object answer = detail.handle(request);
            JsonObject order = server.find("serviceOrders", "localOrderNo", request.get("localOrderNo"));
            if (order != null && answer instanceof JsonObject && ((JsonObject) answer).has("orderResultModel")) {
                JsonObject reply = (JsonObject) answer;
                reply.getAsJsonObject("orderResultModel").remove("token");
                reply.add("orderResultDetailModels", order.has("serviceLines") ? order.get("serviceLines").deepCopy() : new JsonArray());
                reply.add("orderResultEvaluateModel", order.has("evaluation") ? order.get("evaluation").deepCopy() : JsonNull.INSTANCE);
            }
            return answer;
        });
        // A reminder to the technician, once in a while, while the order waits for its service.
        server.route("v1/operationorder/reminderorder.json", request -> {
            JsonObject order = ownServiceOrder(server, request, request.require("localOrderNo"));
            int status = order.get("orderStatus").getAsInt();
            if (status < 1 || status > 3) {
                throw new StubServer.Fail(9999, "订单当前状态无需催单");
            }
            long now = System.currentTimeMillis();
            if (order.has("remindedAt") && now - order.get("remindedAt").getAsLong() < REMIND_MINUTES * 60000L) {
                throw new StubServer.Fail(9999, "您已催过单，师傅正在赶来，请耐心等待");
            }
            order.addProperty("remindedAt", now);
            order.addProperty("reminders", order.has("reminders") ? order.get("reminders").getAsInt() + 1 : 1);
            return new JsonObject();
        });
        // The reasons to pick from: reasonType 1 cancelling, 2 changing a booking.
        server.route("v1/common/configure/getReasonLabelList.json", request -> {
            JsonArray reasons = new JsonArray();
            for (JsonElement element : server.list("orderReasonLabels")) {
                if (text(element.getAsJsonObject(), "reasonType").equals(request.get("reasonType"))) {
                    reasons.add(element);
                }
            }
            return reasons;
        });
        // Cancels a home-service order before its service, for the reasons picked or written;
        // other orders are the earlier route's.
        final StubServer.Route cancel = server.routeOf("v1/common/order/canel.json");
        server.route("v1/common/order/canel.json", request -> {
            JsonObject data = JsonParser.parseString(request.require("jsonData")).getAsJsonObject();
            if (server.find("serviceOrders", "localOrderNo", text(data, "localOrderNo")) == null && cancel != null) {
                return cancel.handle(request);
            }
            JsonObject order = ownServiceOrder(server, request, text(data, "localOrderNo"));
            if (!text(order, "orderId").equals(text(data, "localOrderId"))) {
                throw new StubServer.Fail(400, "订单不存在");
            }
            int status = order.get("orderStatus").getAsInt();
            if (status < 1 || status > 3) {
                throw new StubServer.Fail(9005, "师傅已开始服务，订单不能取消，如需帮助请联系客服");
            }
            String labels = text(data, "cancelReasonLabelNos");
            String written = text(data, "cancelReason");
            if (labels.isEmpty() && written.isEmpty()) {
                throw new StubServer.Fail(400, "请选择或填写取消原因");
            }
            String reason = labels.isEmpty() ? written : text(data, "cancelReasons") + (written.isEmpty() ? "" : "，" + written);
            order.addProperty("cancelReasonLabelNos", labels);
            order.addProperty("orderCancelReason", reason);
            order.addProperty("orderStatus", 8);
            order.addProperty("orderStatusInfo", "已取消");
            return new JsonObject();
        });
        // The star levels with their labels; couponFlag 1 when evaluating the order earns a coupon.
        server.route("v1/common/configure/getAllStarLevelList.json", request -> {
            JsonObject order = server.find("serviceOrders", "orderId", request.require("orderId"));
            if (order == null || !text(order, "memberId").equals(server.user(request).get("memberId").getAsString())) {
                throw new StubServer.Fail(400, "订单不存在");
            }
            boolean gift = order.get("orderStatus").getAsInt() == 6 && server.db.has("serviceEvaluateGift");
            JsonArray levels = new JsonArray();
            for (JsonElement element : server.list("serviceStarLevels")) {
                JsonObject level = element.getAsJsonObject().deepCopy();
                level.addProperty("couponFlag", gift ? 1 : 0);
                levels.add(level);
            }
            return levels;
        });
        // An evaluation of a served and paid order: 1 to 5 stars, labels of that level, a text.
        server.route("v1/evaluate/saveevaluate.json", request -> {
            JsonObject order = ownServiceOrder(server, request, request.require("orderNo"));
            if (!text(order, "orderId").equals(request.get("orderId"))) {
                throw new StubServer.Fail(400, "订单不存在");
            }
            int status = order.get("orderStatus").getAsInt();
            if (status != 6) {
                throw new StubServer.Fail(400, status == 7 ? "您已评价过该订单" : "订单当前状态不能评价");
            }
            int star = request.getInt("evaluateStar", 0);
            if (star < 1 || star > 5) {
                throw new StubServer.Fail(400, "请为本次服务打分");
            }
            JsonObject level = null;
            for (JsonElement element : server.list("serviceStarLevels")) {
                if (element.getAsJsonObject().get("starLevel").getAsInt() == star) {
                    level = element.getAsJsonObject();
                }
            }
            JsonArray labels = new JsonArray();
            for (String id : request.get("evaluateIds").split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                boolean known = false;
                for (JsonElement label : level.getAsJsonArray("starLabelList")) {
                    known |= text(label.getAsJsonObject(), "starLabelId").equals(id.trim());
                }
                if (!known) {
                    throw new StubServer.Fail(400, "评价标签有误");
                }
                labels.add(Integer.parseInt(id.trim()));
            }
            String message = request.get("evaluateMsg");
            if (message.length() > 50) {
                throw new StubServer.Fail(400, "评价内容不能超过50字");
            }
            JsonObject evaluation = new JsonObject();
            evaluation.addProperty("evaluateStar", star);
            evaluation.addProperty("evaluateMsg", message);
            evaluation.add("evaluateLabelId", labels);
            order.add("evaluation", evaluation);
            order.addProperty("orderStatus", 7);
            order.addProperty("orderStatusInfo", "已完成");
            return new JsonObject();
        });
        // After the evaluation (couponType 8) the gift coupon is given once and its page shown;
        // other orders are the earlier route's.
        final StubServer.Route giftPage = server.routeOf("v1/common/coupon/payshowpage.json");
        server.route("v1/common/coupon/payshowpage.json", request -> {
            if (server.find("serviceOrders", "localOrderNo", request.get("localOrderNo")) == null && giftPage != null) {
                return giftPage.handle(request);
            }
            JsonObject order = ownServiceOrder(server, request, request.require("localOrderNo"));
            JsonObject page = new JsonObject();
            page.addProperty("gourl", "");
            JsonObject gift = server.db.has("serviceEvaluateGift") ? server.db.getAsJsonObject("serviceEvaluateGift") : null;
            if ("8".equals(request.get("couponType")) && gift != null && order.get("orderStatus").getAsInt() == 7
                    && !order.has("giftCouponId")) {
                JsonObject coupon = gift.getAsJsonObject("coupon").deepCopy();
                String couponId = "CE" + text(order, "orderId");
                coupon.addProperty("couponId", couponId);
                coupon.addProperty("memberId", text(order, "memberId"));
                String expire = LocalDate.now().plusDays(gift.get("validDays").getAsInt()).toString();
                coupon.addProperty("availableDate", LocalDate.now() + "至" + expire);
                coupon.addProperty("expireDate", expire);
                coupon.addProperty("used", false);
                server.list("coupons").add(coupon);
                order.addProperty("giftCouponId", couponId);
                page.addProperty("gourl", text(gift, "gourl") + "?couponId=" + couponId);
            }
            return page;
        });
        server.route("h5/order/evaluateGift", request -> {
            JsonObject coupon = server.find("coupons", "couponId", request.get("couponId"));
            if (coupon == null) {
                return new StubServer.Html("<html><head><meta charset=\"utf-8\"></head><body><p>优惠券不存在</p></body></html>");
            }
            return new StubServer.Html("<html><head><meta charset=\"utf-8\"><title>评价有礼</title></head><body><h3>感谢您的评价</h3><p>"
                    + text(coupon, "couponName") + " ¥" + text(coupon, "deductAmount") + "（" + text(coupon, "couponPreconditionStr")
                    + "）已放入您的账户，有效期至" + text(coupon, "expireDate") + "</p></body></html>");
        });
    }

    /**
     * Paying a priced home-service order (state 5, payStatus "0") at the cashier, which asks with
     * type 1: the company's channels, the user's service coupons (there is no wallet for these
     * orders), the trade (settled at once when a coupon covers it all), a new trade number, and
     * the payment the app reports through a payment SDK. Paid, the order waits for its
     * evaluation (state 6). Other orders of the shared paths are the earlier routes'.
     */
    private static void registerServicePayment(final StubServer server) {
        server.route("v1/common/configure/getCompanyPaymentConfig.json", request -> {
            server.user(request);
            return server.list("servicePayments");
        });
        server.route("v1/common/configure/getPayWays.json", request -> {
            JsonObject user = server.user(request);
            java.math.BigDecimal total = money(request.get("totalMoney"));
            JsonArray coupons = new JsonArray();
            for (JsonElement element : server.list("coupons")) {
                JsonObject coupon = element.getAsJsonObject();
                if (serviceCoupon(coupon, user)) {
                    JsonObject item = coupon.deepCopy();
                    item.addProperty("couponPrecondition", precondition(coupon));
                    item.addProperty("isAvailable", total.compareTo(precondition(coupon)) >= 0);
                    coupons.add(item);
                }
            }
            JsonObject ways = new JsonObject();
            ways.add("coupon", coupons);
            return ways;
        });
        server.route("v1/common/order/createSvcPay.json", request -> {
            JsonObject user = server.user(request);
            JsonObject data = JsonParser.parseString(request.require("jsonData")).getAsJsonObject();
            JsonObject order = ownServiceOrder(server, request, text(data, "localOrderNo"));
            if (order.get("orderStatus").getAsInt() != 5 || !"0".equals(text(order, "payStatus"))) {
                throw new StubServer.Fail(400, "订单状态已变更，请刷新");
            }
            java.math.BigDecimal due = money(text(order, "paidMoney"));
            if (money(text(data, "payableMoney")).compareTo(due) != 0 || money(text(data, "wallet")).signum() != 0) {
                throw new StubServer.Fail(400, "支付金额有误，请刷新");
            }
            java.math.BigDecimal couponAmount = java.math.BigDecimal.ZERO.setScale(2);
            String couponId = text(data, "couponId");
            if (!couponId.isEmpty() && !"0".equals(couponId)) {
                JsonObject coupon = server.find("coupons", "couponId", couponId);
                if (coupon == null || !serviceCoupon(coupon, user) || due.compareTo(precondition(coupon)) < 0) {
                    throw new StubServer.Fail(400, "优惠券不可用");
                }
                couponAmount = money(text(data, "couponAmount"));
                if (couponAmount.compareTo(money(text(coupon, "deductAmount"))) > 0 || couponAmount.compareTo(due) > 0) {
                    throw new StubServer.Fail(400, "优惠金额有误");
                }
            }
            java.math.BigDecimal third = due.subtract(couponAmount);
            if (third.compareTo(money(text(data, "thirdpayableMoney"))) != 0) {
                throw new StubServer.Fail(400, "支付金额有误，请刷新");
            }
            JsonObject pending = new JsonObject();
            pending.addProperty("couponId", couponAmount.signum() > 0 ? couponId : "");
            pending.addProperty("couponMoney", couponAmount.toPlainString());
            pending.addProperty("thirdPaidMoney", third.toPlainString());
            pending.addProperty("payType", third.signum() > 0 ? text(data, "payType") : "COUPONPAY");
            order.add("pendingPayment", pending);
            if (third.signum() == 0) {
                settle(server, order);
                return trade(order, "");
            }
            return trade(order, text(data, "payType"));
        });
        final StubServer.Route tnCode = server.routeOf("v1/common/order/getTnCode.json");
        server.route("v1/common/order/getTnCode.json", request -> {
            JsonObject data = JsonParser.parseString(request.require("jsonData")).getAsJsonObject();
            if (server.find("serviceOrders", "localOrderNo", text(data, "localOrderNo")) == null && tnCode != null) {
                return tnCode.handle(request);
            }
            JsonObject order = ownServiceOrder(server, request, text(data, "localOrderNo"));
            if (order.get("orderStatus").getAsInt() != 5 || !order.has("pendingPayment")) {
                throw new StubServer.Fail(400, "订单状态已变更，请刷新");
            }
            order.getAsJsonObject("pendingPayment").addProperty("payType", text(data, "payType"));
            return trade(order, text(data, "payType"));
        });
        final StubServer.Route check = server.routeOf("v1/common/order/checkOrderPay.json");
        server.route("v1/common/order/checkOrderPay.json", request -> {
            JsonObject data = JsonParser.parseString(request.require("jsonData")).getAsJsonObject();
            if (server.find("serviceOrders", "localOrderNo", text(data, "localOrderNo")) == null && check != null) {
                return check.handle(request);
            }
            JsonObject order = ownServiceOrder(server, request, text(data, "localOrderNo"));
            if (order.get("orderStatus").getAsInt() == 5) {
                if (text(order, "tnCode").isEmpty() || !text(order, "tnCode").equals(text(data, "tnCode"))) {
                    throw new StubServer.Fail(400, "支付结果校验失败");
                }
                settle(server, order);
            }
            return new JsonObject();
        });
    }

    /** The user's unused, unexpired home-service coupon. */
    private static boolean serviceCoupon(JsonObject coupon, JsonObject user) {
        return "service".equals(text(coupon, "scope")) && text(coupon, "memberId").equals(user.get("memberId").getAsString())
                && !coupon.get("used").getAsBoolean() && text(coupon, "expireDate").compareTo(LocalDate.now().toString()) >= 0;
    }

    /** The least amount a coupon needs ("满50元可用"), 0 without one. */
    private static java.math.BigDecimal precondition(JsonObject coupon) {
        java.util.regex.Matcher least = java.util.regex.Pattern.compile("满(\\d+(\\.\\d+)?)").matcher(text(coupon, "couponPreconditionStr"));
        return money(least.find() ? least.group(1) : "0");
    }

    /** A new trade for the order's outstanding amount, the SDK's payload in "arouseSDKParam". */
    private static JsonObject trade(JsonObject order, String payType) {
        JsonObject reply = new JsonObject();
        reply.add("localOrderNo", order.get("localOrderNo"));
        reply.addProperty("orderId", text(order, "orderId"));
        reply.addProperty("empId", text(order, "staffId"));
        reply.addProperty("channel", 0);
        reply.addProperty("tnCode", "");
        reply.addProperty("result", "");
        if (order.get("orderStatus").getAsInt() == 5) {
            String tn = "TN" + text(order, "orderId") + System.nanoTime() % 100000;
            order.addProperty("tnCode", tn);
            String third = text(order.getAsJsonObject("pendingPayment"), "thirdPaidMoney");
            String payload;
            if ("WECHAT".equals(payType)) {
                JsonObject param = new JsonObject();
                param.addProperty("appid", "wxpridezo");
                param.addProperty("partnerid", "1000100");
                param.addProperty("prepayid", tn);
                param.addProperty("noncestr", Long.toHexString(System.nanoTime()));
                param.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                param.addProperty("package", "Sign=WXPay");
                // The sign is only the hex hash code of the trade number, and `appid` and
                // `partnerid` are fixed values, while a real WeChat Pay app payment carries a
                // prepay id issued by WeChat and a signature over these parameters made with the
                // merchant key, which the WeChat SDK checks.
                param.addProperty("sign", Integer.toHexString(tn.hashCode()));
                payload = param.toString();
            } else if ("ALIPAY".equals(payType)) {
                payload = "out_trade_no=\"" + text(order, "localOrderNo") + "\"&total_fee=\"" + third + "\"&trade_no=\"" + tn + "\"";
            } else {
                payload = tn;
            }
            JsonObject result = new JsonObject();
            result.addProperty("arouseSDKParam", payload);
            reply.addProperty("tnCode", tn);
            reply.addProperty("result", result.toString());
        }
        return reply;
    }

    /** The pending payment is made: its coupon used, the order paid and waiting for evaluation. */
    private static void settle(StubServer server, JsonObject order) {
        JsonObject pending = order.getAsJsonObject("pendingPayment");
        JsonObject coupon = server.find("coupons", "couponId", text(pending, "couponId"));
        if (coupon != null) {
            coupon.addProperty("used", true);
        }
        order.addProperty("couponMoney", text(pending, "couponMoney"));
        order.addProperty("walletMoney", "0.00");
        order.addProperty("thirdPaidMoney", text(pending, "thirdPaidMoney"));
        order.addProperty("payType", text(pending, "payType"));
        order.addProperty("payStatus", "1");
        order.addProperty("orderStatus", 6);
        order.addProperty("orderStatusInfo", "待评价");
        order.remove("pendingPayment");
    }

    private static java.math.BigDecimal money(String text) {
        try {
            return new java.math.BigDecimal(text.trim()).setScale(2, java.math.RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return java.math.BigDecimal.ZERO.setScale(2);
        }
    }

    /** The user's home-service order of the number, or a refusal. */
    private static JsonObject ownServiceOrder(StubServer server, StubServer.Request request, String localOrderNo) {
        String memberId = server.user(request).get("memberId").getAsString();
        JsonObject order = server.find("serviceOrders", "localOrderNo", localOrderNo);
        if (order == null || !memberId.equals(text(order, "memberId"))) {
            throw new StubServer.Fail(400, "订单不存在");
        }
        return order;
    }

    private static void registerDeletes(final StubServer server) {
        // A finished home-service or life-pay order leaves the user's lists.
        server.route("v1/common/order/delete.json", request -> {
            String memberId = server.user(request).get("memberId").getAsString();
            String number = request.require("localOrderNo");
            JsonObject order = server.find("serviceOrders", "localOrderNo", number);
            String list = "serviceOrders";
            int type = 1;
            if (order == null) {
                order = server.find("lifePayOrders", "localOrderNo", number);
                list = "lifePayOrders";
                type = 2;
            }
            if (order == null || !memberId.equals(text(order, "memberId"))) {
                throw new StubServer.Fail(400, "订单不存在");
            }
            if (state(type, order) != 3) {
                throw new StubServer.Fail(400, "订单未完成，不能删除");
            }
            server.list(list).remove(order);
            return new JsonObject();
        });
        // A finished merchant bill leaves the list; the one-time update token guards it.
        server.member("v2/member/deleteBill", request -> {
            JsonObject user = server.user(request);
            JsonObject bill = server.find("vendorBills", "billNo", request.require("billNo"));
            if (bill == null || !user.get("memberId").getAsString().equals(text(bill, "memberId"))) {
                throw new StubServer.Fail(400, "账单不存在");
            }
            MemberRoutes.useUpdToken(server, request);
            if (state(3, bill) != 3) {
                throw new StubServer.Fail(400, "账单未完成，不能删除");
            }
            server.list("vendorBills").remove(bill);
            return null;
        });
    }

    private static int number(JsonObject object, String field) {
        try {
            return Integer.parseInt(text(object, field).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
