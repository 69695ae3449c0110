package com.pridezo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import static com.pridezo.stub.StubServer.text;
import static com.pridezo.stub.StubServer.jsonData;
import static com.pridezo.stub.StubServer.money;

/**
 * The paths of the Bluetooth gas card: binding, gas purchases and writing them.
 * <p>
 * State (data/bluecard.json): the gas company's card accounts in "lifePayAccounts" (the card
 * number is the account's payNo, beside the user number, the chip id the card's data is keyed
 * with, the price ladder, the gas bought this year and the earlier purchases), the company in
 * "lifePayCompanies". A bound card is a "lifePayCards" entry of type 6 whose payNo is the card
 * number; its orders are "lifePayOrders" entries of type 6 with the fields of the order list and
 * detail beans (gas, price formula, the account balance deducted), so the life-pay card list and
 * the orders read them as they read the other life-pay orders. Order status: 1 waits for payment,
 * 2 cancelled, 5 paid and waiting to be written to the card, 6 on the card and waiting for the
 * meter, 3 done. The card sessions (the two challenges of check and session) are kept in
 * "blueCardSessions".
 * <p>
 * The card's data blocks and the answers for it are XORed with its chip id, as the card stand-in
 * (stubs/sdk, BlueGasCard) does: check answers the card's challenge and sets the server's, session
 * checks it, writeCard gives the purchase for the card, carding confirms the card took it,
 * writeMeter confirms the meter took it and answers the meter's readings.
 * <p>
 * The v1 paths shared with the other parts (bind, bill, order create, trade number, pay check,
 * detail, cancel) are claimed for type 6; the card's cancel sends no type and is claimed by its
 * order number. The card list of life payments is handed on to and given the card's charge state.
 */
class BlueCardRoutes {

    private static final java.util.function.Predicate<StubServer.Request> BLUE = request -> "6".equals(request.get("type"));
    private static final Random RANDOM = new Random();

    static void register(final StubServer server) {
        // The life-pay card list, with a blue card's order waiting to be written: one waiting for
        // the meter first, since the card holds it.
        final StubServer.Route cards = server.routeOf("v2/common/cardAccount/getCardlist.json");
        server.route("v2/common/cardAccount/getCardlist.json", request -> {
            JsonArray list = (JsonArray) cards.handle(request);
            for (JsonElement element : list) {
                JsonObject card = element.getAsJsonObject();
                for (JsonElement item : server.list("lifePayOrders")) {
                    JsonObject order = item.getAsJsonObject();
                    int status = order.get("orderStatus").getAsInt();
                    if ("6".equals(text(card, "type")) && text(order, "platformCardNo").equals(text(card, "platformCardNo"))
                            && (status == 6 || status == 5 && card.get("orderStatus").getAsInt() != 6)) {
                        card.addProperty("orderStatus", status);
                        card.add("localOrderNo", order.get("localOrderNo"));
                    }
                }
            }
            return list;
        });
        // Binding: what the card told (its user number, company, count, remark and chip id) must
        // be the company's card of that number.
        server.claim("v1/module/cardAccount/bind.json", BLUE, request -> {
            JsonObject user = server.user(request);
            JsonObject data = jsonData(request);
            JsonObject account = null;
            for (JsonElement element : server.list("lifePayAccounts")) {
                JsonObject item = element.getAsJsonObject();
                if (item.has("chip") && text(item, "payNo").equals(text(data, "cardNo")) && text(item, "companyCode").equals(text(data, "companyCode"))) {
                    account = item;
                }
            }
            if (account == null || !text(account, "userNo").equals(text(data, "payNo")) || !text(account, "chip").equals(text(data, "uuid"))) {
                throw new StubServer.Fail(400, "蓝牙卡信息与燃气公司记录不符");
            }
            JsonObject company = company(server, text(account, "companyCode"));
            if (!text(company, "cityId").equals(text(data, "cityId"))) {
                throw new StubServer.Fail(400, "该蓝牙卡不属于所选城市");
            }
            JsonObject card = null;
            int id = 1;
            for (JsonElement element : server.list("lifePayCards")) {
                JsonObject item = element.getAsJsonObject();
                id = Math.max(id, item.get("cardbindID").getAsInt() + 1);
                if (text(item, "memberId").equals(text(user, "memberId")) && "6".equals(text(item, "type")) && text(item, "payNo").equals(text(account, "payNo"))) {
                    card = item;
                }
            }
            if (card == null) {
                card = new JsonObject();
                card.addProperty("cardbindID", id);
                card.add("memberId", user.get("memberId"));
                card.addProperty("platformCardNo", String.format("BC%06d", id));
                card.addProperty("type", "6");
                card.add("companyCode", account.get("companyCode"));
                card.add("payNo", account.get("payNo"));
                card.addProperty("cityId", Integer.parseInt(text(company, "cityId")));
                card.addProperty("channel", 0);
                server.list("lifePayCards").add(card);
            }
            JsonObject reply = new JsonObject();
            reply.add("platformCardNo", card.get("platformCardNo"));
            return reply;
        });
        // The card and its holder, the limits of a purchase and the balance to deduct.
        server.claim("v1/module/queryBill.json", BLUE, request -> {
            JsonObject user = server.user(request);
            JsonObject card = card(server, user, text(jsonData(request), "codeId"));
            JsonObject account = account(server, card);
            JsonObject info = new JsonObject();
            info.add("userName", account.get("userName"));
            info.add("address", account.get("address"));
            info.add("cardNumber", account.get("payNo"));
            info.add("cityId", card.get("cityId"));
            info.add("gasLimit", account.get("gasLimit"));
            info.addProperty("buyGasYear", String.valueOf(yearGas(server, account, card)));
            info.add("sapBanlance", account.get("balance"));
            info.add("feeUpLimit", account.get("feeUpLimit"));
            info.add("feeDownLimit", account.get("feeDownLimit"));
            info.add("companyCode", account.get("companyCode"));
            return info;
        });
        // The price ladder with what is left of each step this year.
        server.route("v1/module/bluetooth/getLadderDetail.json", request -> {
            JsonObject user = server.user(request);
            JsonObject card = card(server, user, request.require("platformCardNo"));
            JsonObject account = account(server, card);
            int bought = yearGas(server, account, card);
            JsonArray steps = new JsonArray();
            int from = 0;
            for (JsonElement element : account.getAsJsonArray("ladder")) {
                JsonObject step = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("gasPriceName", step.get("name"));
                item.add("gasPrice", step.get("price"));
                if (step.has("upTo")) {
                    int upTo = step.get("upTo").getAsInt();
                    item.addProperty("gasVolume", String.valueOf(Math.max(0, upTo - Math.max(bought, from))));
                    from = upTo;
                } else {
                    item.addProperty("gasVolume", "不限制");
                }
                steps.add(item);
            }
            return steps;
        });
        // The price of a gas volume on the ladder, from the gas bought this year.
        server.route("v1/module/bluetooth/getGasPrice.json", request -> {
            JsonObject user = server.user(request);
            JsonObject card = card(server, user, request.require("platformCardNo"));
            JsonObject account = account(server, card);
            return price(account, yearGas(server, account, card), volume(account, request.get("gasVolume")));
        });
        server.route("v1/module/bluetooth/getBuyGasHistory.json", request -> {
            JsonObject user = server.user(request);
            JsonObject card = card(server, user, request.require("platformCardNo"));
            JsonObject account = account(server, card);
            JsonArray months = new JsonArray();
            for (int i = server.list("lifePayOrders").size() - 1; i >= 0; i--) {
                JsonObject order = server.list("lifePayOrders").get(i).getAsJsonObject();
                int status = order.get("orderStatus").getAsInt();
                if (text(order, "platformCardNo").equals(text(card, "platformCardNo")) && (status == 3 || status == 5 || status == 6)) {
                    JsonObject month = new JsonObject();
                    month.addProperty("gasDate", text(order, "orderDateTime").substring(0, 10));
                    month.add("gasVolume", order.get("gas"));
                    month.add("gasPrice", order.get("paymentMoney"));
                    month.addProperty("writeoff", 0);
                    months.add(month);
                }
            }
            months.addAll(account.getAsJsonArray("purchases"));
            JsonObject history = new JsonObject();
            history.add("bluetoothCardId", account.get("payNo"));
            history.add("userName", account.get("userName"));
            history.add("address", account.get("address"));
            history.add("gasMonthList", months);
            return history;
        });

        // The help and card application pages, for the city the app names.
        server.route("v1/common/constantPage/help", request -> new StubServer.Html("<html><head><meta charset=\"utf-8\"><title>蓝牙卡帮助中心</title></head><body>"
                + "<h3>蓝牙卡帮助中心</h3><p>1. 打开手机蓝牙，输入蓝牙卡号绑定。</p><p>2. 购气支付后，将卡靠近手机充卡。</p><p>3. 充卡完成后，将卡插入燃气表充表。</p>"
                + "<p>" + request.get("cityName") + "客服热线请见营业厅公告。</p></body></html>"));
        server.route("v1/module/bluetoothCardApply/index", request -> new StubServer.Html("<html><head><meta charset=\"utf-8\"><title>申请蓝牙卡</title></head><body>"
                + "<h3>" + request.get("cityName") + "申请蓝牙卡</h3><p>请携带身份证和燃气缴费卡到燃气营业厅办理。</p></body></html>"));

        // The cashier's order: the price of the gas, less the balance deducted, the coupon and the
        // wallet; the rest is paid through a payment SDK.
        server.claim("v1/common/order/create.json", BLUE, request -> {
            JsonObject user = server.user(request);
            JsonObject data = jsonData(request);
            JsonObject card = card(server, user, text(data, "codeId"));
            JsonObject account = account(server, card);
            int gas = volume(account, text(data, "orderGas"));
            JsonObject price = price(account, yearGas(server, account, card), gas);
            BigDecimal total = money(text(data, "payableMoney"));
            if (total.compareTo(money(text(price, "gasPrice"))) != 0) {
                throw new StubServer.Fail(400, "购气金额有误，请重新计价");
            }
            if (total.compareTo(money(text(account, "feeDownLimit"))) < 0 || total.compareTo(money(text(account, "feeUpLimit"))) > 0) {
                throw new StubServer.Fail(400, "购气金额需在" + text(account, "feeDownLimit") + "元至" + text(account, "feeUpLimit") + "元之间");
            }
            BigDecimal deductible = money(text(data, "deductible"));
            BigDecimal wallet = money(text(data, "wallet"));
            BigDecimal couponAmount = money(text(data, "couponAmount"));
            BigDecimal third = money(text(data, "thirdpayableMoney"));
            if (deductible.compareTo(money(text(account, "balance")).min(total)) != 0) {
                throw new StubServer.Fail(400, "燃气账户余额有误");
            }
            if (wallet.signum() < 0 || couponAmount.signum() < 0 || third.signum() < 0
                    || wallet.add(couponAmount).add(third).add(deductible).compareTo(total) != 0) {
                throw new StubServer.Fail(400, "支付金额有误");
            }
            String couponId = text(data, "couponId");
            JsonObject coupon = couponId.isEmpty() || "0".equals(couponId) ? null : server.find("coupons", "couponId", couponId);
            if (coupon == null && couponAmount.signum() != 0 || coupon != null && (!usable(coupon, user, total)
                    || couponAmount.compareTo(money(text(coupon, "deductAmount"))) > 0)) {
                throw new StubServer.Fail(400, "优惠券不可用");
            }
            if (wallet.compareTo(money(text(user, "blance"))) > 0) {
                throw new StubServer.Fail(400, "余额不足");
            }
            String payType = payType(server, text(data, "payType"), third);
            int orderId = 6001;
            for (JsonElement element : server.list("lifePayOrders")) {
                orderId = Math.max(orderId, element.getAsJsonObject().get("orderId").getAsInt() + 1);
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            JsonObject order = new JsonObject();
            order.addProperty("orderId", orderId);
            order.addProperty("localOrderNo", "BL" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + orderId);
            order.add("memberId", user.get("memberId"));
            order.addProperty("lifePayType", 6);
            order.addProperty("businessSubType", 6);
            order.addProperty("orderName", "燃气蓝牙智能卡");
            order.addProperty("channel", 0);
            order.add("platformCardNo", card.get("platformCardNo"));
            order.add("codeId", account.get("payNo"));
            order.add("serviceInfo", account.get("payNo"));
            order.add("cityId", card.get("cityId"));
            order.add("userName", account.get("userName"));
            order.add("userAddress", account.get("address"));
            order.add("companyCode", account.get("companyCode"));
            order.add("companyName", company(server, text(account, "companyCode")).get("companyName"));
            order.add("receiptCompanyName", order.get("companyName"));
            order.addProperty("tradeClass", "T1");
            order.addProperty("gas", String.valueOf(gas));
            order.add("gasPriceDetail", price.get("gasPriceDetail"));
            order.addProperty("paymentMoney", total.toPlainString());
            order.addProperty("numDesc", total.toPlainString());
            order.addProperty("deductible", deductible.toPlainString());
            order.addProperty("couponId", coupon == null ? 0 : Integer.parseInt(couponId.replaceAll("\\D", "")));
            order.addProperty("couponNo", coupon == null ? "" : couponId);
            order.addProperty("couponMoney", couponAmount.toPlainString());
            order.addProperty("walletMoney", wallet.toPlainString());
            order.addProperty("paidMoney", third.toPlainString());
            order.addProperty("thirdPaidMoney", third.toPlainString());
            order.addProperty("paidType", payType);
            order.addProperty("orderDateTime", now);
            order.addProperty("orderTime", now);
            setStatus(order, 1);
            server.list("lifePayOrders").add(order);
            if (third.signum() == 0) {
                pay(server, user, order);
            }
            return tradeReply(order, payType);
        });
        // A new trade number for an unpaid order.
        server.claim("v1/common/order/getTnCode.json", BLUE, request -> {
            JsonObject user = server.user(request);
            JsonObject order = order(server, user, text(jsonData(request), "localOrderNo"));
            if (order.get("orderStatus").getAsInt() != 1) {
                throw new StubServer.Fail(400, "订单状态已变更，请刷新");
            }
            return tradeReply(order, payType(server, text(jsonData(request), "payType"), money(text(order, "paidMoney"))));
        });
        // The app reports the payment it made through a payment SDK with the trade number.
        server.claim("v1/common/order/checkOrderPay.json", BLUE, request -> {
            JsonObject user = server.user(request);
            JsonObject data = jsonData(request);
            JsonObject order = order(server, user, text(data, "localOrderNo"));
            int status = order.get("orderStatus").getAsInt();
            if (status == 2) {
                throw new StubServer.Fail(400, "订单已取消");
            }
            if (status == 1) {
                if (!text(order, "tnCode").equals(text(data, "tnCode"))) {
                    throw new StubServer.Fail(400, "支付结果校验失败");
                }
                pay(server, user, order);
            }
            return new JsonObject();
        });
        server.claim("v1/common/order/detail.json", BLUE, request -> order(server, server.user(request), request.require("localOrderNo")));
        // The card's order detail cancels with the order number alone.
        server.claim("v1/common/order/canel.json", request -> BLUE.test(request) || isBlueOrder(server, request), request -> {
            JsonObject order = order(server, server.user(request), orderNo(request));
            if (order.get("orderStatus").getAsInt() != 1) {
                throw new StubServer.Fail(400, "订单当前状态不能取消");
            }
            setStatus(order, 2);
            return new JsonObject();
        });

        // The card's session: its challenge answered with the server's, then the server's checked.
        server.route("v1/module/bluetooth/check.json", request -> {
            JsonObject user = server.user(request);
            JsonObject card = card(server, user, request.require("platformCardNo"));
            JsonObject account = account(server, card);
            byte[] info = crypt(account, request.require("encryptData"));
            if (info.length != 12 || !hex(slice(info, 0, 8)).equals(padded(text(account, "payNo")))) {
                throw new StubServer.Fail(400, "蓝牙卡校验失败");
            }
            byte[] challenge = new byte[4];
            RANDOM.nextBytes(challenge);
            JsonObject session = server.find("blueCardSessions", "platformCardNo", text(card, "platformCardNo"));
            if (session == null) {
                session = new JsonObject();
                session.add("platformCardNo", card.get("platformCardNo"));
                server.list("blueCardSessions").add(session);
            }
            session.addProperty("card", hex(slice(info, 8, 4)));
            session.addProperty("server", hex(challenge));
            session.addProperty("open", false);
            return backData(account, concat(slice(info, 8, 4), challenge));
        });
        server.route("v1/module/bluetooth/session.json", request -> {
            JsonObject user = server.user(request);
            JsonObject card = card(server, user, request.require("platformCardNo"));
            JsonObject account = account(server, card);
            JsonObject session = server.find("blueCardSessions", "platformCardNo", text(card, "platformCardNo"));
            if (session == null || !hex(crypt(account, request.require("encryptData"))).equals(text(session, "server"))) {
                throw new StubServer.Fail(400, "蓝牙卡会话校验失败");
            }
            session.addProperty("open", true);
            return backData(account, unhex(text(session, "card")));
        });
        // The purchase for the card: order number, gas and the card's next count.
        server.route("v1/module/bluetooth/writeCard.json", request -> {
            JsonObject user = server.user(request);
            JsonObject order = order(server, user, request.require("localOrderNo"));
            JsonObject account = account(server, sessionCard(server, user, order));
            byte[] block = block(account, request.require("encryptData"));
            int onCard = integer(block, 8);
            int last = integer(block, 21);
            if (order.get("orderStatus").getAsInt() != 5) {
                throw new StubServer.Fail(400, "订单状态已变更，请刷新");
            }
            if (last == order.get("orderId").getAsInt()) {
                throw new StubServer.Fail(400, "该订单已写入蓝牙卡，请充表");
            }
            if (onCard > 0) {
                JsonObject pending = new JsonObject();
                JsonObject other = server.find("lifePayOrders", "orderId", String.valueOf(last));
                pending.addProperty("localOrderNo", other == null ? "" : text(other, "localOrderNo"));
                throw new StubServer.Fail(9000, "您有待充表订单，请优先处理", pending);
            }
            byte[] purchase = concat(concat(bytes(order.get("orderId").getAsInt()), bytes(Integer.parseInt(text(order, "gas")))),
                    new byte[]{(byte) ((block[20] & 0xFF) + 1)});
            return backData(account, purchase);
        });
        // The card took the purchase.
        server.route("v1/module/bluetooth/carding.json", request -> {
            JsonObject user = server.user(request);
            JsonObject order = order(server, user, request.require("localOrderNo"));
            JsonObject account = account(server, sessionCard(server, user, order));
            byte[] block = block(account, request.require("encryptData"));
            if (integer(block, 21) != order.get("orderId").getAsInt() || integer(block, 8) < Integer.parseInt(text(order, "gas"))) {
                throw new StubServer.Fail(400, "写卡未完成，请重新充卡");
            }
            if (order.get("orderStatus").getAsInt() == 5) {
                setStatus(order, 6);
            }
            return new JsonObject();
        });
        // The meter took the gas off the card: the order is done, the meter's readings answered.
        server.route("v1/module/bluetooth/writeMeter.json", request -> {
            JsonObject user = server.user(request);
            JsonObject order = order(server, user, request.require("localOrderNo"));
            JsonObject account = account(server, sessionCard(server, user, order));
            byte[] block = block(account, request.require("encryptData"));
            int status = order.get("orderStatus").getAsInt();
            if (integer(block, 21) != order.get("orderId").getAsInt() || status != 3 && status != 5 && status != 6) {
                throw new StubServer.Fail(400, "蓝牙卡中没有该订单的气量，请先充卡");
            }
            if (status == 5) {
                // On the card, but the card's confirmation never arrived: the app asks the card again.
                throw new StubServer.Fail(9007, "");
            }
            if (integer(block, 8) > 0) {
                throw new StubServer.Fail(400, "请将蓝牙卡插入燃气表，待表读卡后重试");
            }
            setStatus(order, 3);
            JsonObject readings = new JsonObject();
            readings.addProperty("meterGas", String.valueOf(integer(block, 12)));
            readings.addProperty("usedGas", String.valueOf(integer(block, 16)));
            return readings;
        });
    }

    /** Paid: the wallet and the account balance taken, the coupon used; the gas waits for the card. */
    private static void pay(StubServer server, JsonObject user, JsonObject order) {
        BigDecimal wallet = money(text(order, "walletMoney"));
        if (wallet.compareTo(money(text(user, "blance"))) > 0) {
            throw new StubServer.Fail(400, "余额不足");
        }
        user.addProperty("blance", money(text(user, "blance")).subtract(wallet).toPlainString());
        JsonObject coupon = server.find("coupons", "couponId", text(order, "couponNo"));
        if (coupon != null) {
            coupon.addProperty("used", true);
        }
        JsonObject account = account(server, server.find("lifePayCards", "platformCardNo", text(order, "platformCardNo")));
        account.addProperty("balance", money(text(account, "balance")).subtract(money(text(order, "deductible"))).toPlainString());
        setStatus(order, 5);
    }

    private static void setStatus(JsonObject order, int status) {
        order.addProperty("orderStatus", status);
        order.addProperty("orderStat", status);
        order.addProperty("payStatus", status == 1 || status == 2 ? 0 : 1);
        order.addProperty("paidStat", status == 1 || status == 2 ? 1 : 2);
        order.addProperty("orderStatusDesc", status == 1 ? "待付款" : status == 2 ? "已取消" : status == 5 ? "待充卡" : status == 6 ? "待充表" : "已完成");
    }

    /** A new trade number and what the app hands to the payment SDK (for an unpaid order). */
    private static JsonObject tradeReply(JsonObject order, String payType) {
        JsonObject reply = new JsonObject();
        reply.add("localOrderNo", order.get("localOrderNo"));
        reply.add("orderId", order.get("orderId"));
        reply.addProperty("empId", "");
        reply.addProperty("channel", 0);
        reply.addProperty("tnCode", "");
        reply.addProperty("result", "");
        if (order.get("orderStatus").getAsInt() == 1) {
            String tn = "TN" + order.get("orderId").getAsString() + System.nanoTime() % 100000;
            order.addProperty("tnCode", tn);
            order.addProperty("paidType", payType);
            String payload = tn;
            if ("ALIPAY".equals(payType)) {
                // This order string has no partner, seller, sign or sign_type fields, unlike an
                // Alipay app payment order string, which must carry the merchant's signature for
                // the Alipay SDK to accept it.
                payload = "out_trade_no=\"" + text(order, "localOrderNo") + "\"&total_fee=\"" + text(order, "paidMoney") + "\"&trade_no=\"" + tn + "\"";
            } else if ("WECHAT".equals(payType)) {
                JsonObject param = new JsonObject();
                param.addProperty("appid", "wxpridezo");
                param.addProperty("partnerid", "1000100");
                param.addProperty("prepayid", tn);
                param.addProperty("noncestr", Long.toHexString(System.nanoTime()));
                param.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                param.addProperty("package", "Sign=WXPay");
                // The sign here is only the hex hash code of the trade number, and appid and
                // partnerid are fixed, unlike WeChat Pay, whose app payment sign is a digest of
                // these parameters made with the merchant's API key.
                param.addProperty("sign", Integer.toHexString(tn.hashCode()));
                payload = param.toString();
            }
            JsonObject result = new JsonObject();
            result.addProperty("arouseSDKParam", payload);
            reply.addProperty("tnCode", tn);
            reply.addProperty("result", result.toString());
        }
        return reply;
    }

    private static String payType(StubServer server, String payType, BigDecimal third) {
        if (third.signum() == 0) {
            return "";
        }
        if (server.find("lifePayPayments", "code", payType) == null) {
            throw new StubServer.Fail(400, "请选择支付方式");
        }
        return payType;
    }

    /** A coupon of the user for life payments, unused, not expired, reached by the amount. */
    private static boolean usable(JsonObject coupon, JsonObject user, BigDecimal total) {
        java.util.regex.Matcher precondition = java.util.regex.Pattern.compile("满(\\d+)元").matcher(text(coupon, "couponPreconditionStr"));
        return text(coupon, "memberId").equals(text(user, "memberId")) && !coupon.get("used").getAsBoolean()
                && text(coupon, "expireDate").compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) >= 0
                && "lifePay".equals(text(coupon, "scope"))
                && total.compareTo(precondition.find() ? new BigDecimal(precondition.group(1)) : BigDecimal.ZERO) >= 0;
    }

    /** A whole number of cubic metres, within the card's limit for one purchase. */
    private static int volume(JsonObject account, String text) {
        int volume;
        try {
            volume = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            volume = 0;
        }
        if (volume <= 0) {
            throw new StubServer.Fail(400, "请输入正确的购气量");
        }
        if (volume > account.get("gasLimit").getAsInt()) {
            throw new StubServer.Fail(400, "超出购气限制");
        }
        return volume;
    }

    /** The price of the volume on the ladder after what was bought this year, and its formula. */
    private static JsonObject price(JsonObject account, int bought, int volume) {
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        StringBuilder formula = new StringBuilder();
        int left = volume;
        int at = bought;
        for (JsonElement element : account.getAsJsonArray("ladder")) {
            JsonObject step = element.getAsJsonObject();
            int room = step.has("upTo") ? Math.max(0, step.get("upTo").getAsInt() - at) : left;
            int take = Math.min(room, left);
            if (take > 0) {
                total = total.add(money(text(step, "price")).multiply(new BigDecimal(take))).setScale(2, RoundingMode.HALF_UP);
                formula.append(formula.length() == 0 ? "" : "+").append(take).append("方×").append(text(step, "price")).append("元");
                left -= take;
                at += take;
            }
        }
        JsonObject price = new JsonObject();
        price.addProperty("gasPrice", total.toPlainString());
        price.addProperty("gasPriceDetail", formula + "=" + total.toPlainString() + "元");
        return price;
    }

    /** The gas bought this year: the account's before, and the card's paid orders of the year. */
    private static int yearGas(StubServer server, JsonObject account, JsonObject card) {
        int gas = account.get("yearGas").getAsInt();
        String year = new SimpleDateFormat("yyyy").format(new Date());
        for (JsonElement element : server.list("lifePayOrders")) {
            JsonObject order = element.getAsJsonObject();
            int status = order.get("orderStatus").getAsInt();
            if (text(order, "platformCardNo").equals(text(card, "platformCardNo")) && (status == 3 || status == 5 || status == 6)
                    && text(order, "orderDateTime").startsWith(year)) {
                gas += Integer.parseInt(text(order, "gas"));
            }
        }
        return gas;
    }

    private static JsonObject card(StubServer server, JsonObject user, String platformCardNo) {
        JsonObject card = server.find("lifePayCards", "platformCardNo", platformCardNo);
        if (card == null || !"6".equals(text(card, "type")) || !text(card, "memberId").equals(text(user, "memberId"))) {
            throw new StubServer.Fail(400, "蓝牙卡不存在");
        }
        return card;
    }

    /** The card of the order, whose session with the server must be open. */
    private static JsonObject sessionCard(StubServer server, JsonObject user, JsonObject order) {
        JsonObject card = card(server, user, text(order, "platformCardNo"));
        JsonObject session = server.find("blueCardSessions", "platformCardNo", text(card, "platformCardNo"));
        if (session == null || !session.get("open").getAsBoolean()) {
            throw new StubServer.Fail(400, "蓝牙卡会话已失效，请重新连接");
        }
        return card;
    }

    private static JsonObject account(StubServer server, JsonObject card) {
        for (JsonElement element : server.list("lifePayAccounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.has("chip") && text(account, "companyCode").equals(text(card, "companyCode")) && text(account, "payNo").equals(text(card, "payNo"))) {
                return account;
            }
        }
        throw new StubServer.Fail(400, "蓝牙卡不存在");
    }

    private static JsonObject company(StubServer server, String companyCode) {
        for (JsonElement element : server.list("lifePayCompanies")) {
            JsonObject company = element.getAsJsonObject();
            if ("6".equals(text(company, "type")) && text(company, "companyCode").equals(companyCode)) {
                return company;
            }
        }
        throw new StubServer.Fail(400, "燃气公司不存在");
    }

    private static JsonObject order(StubServer server, JsonObject user, String localOrderNo) {
        JsonObject order = server.find("lifePayOrders", "localOrderNo", localOrderNo);
        if (order == null || order.get("lifePayType").getAsInt() != 6 || !text(order, "memberId").equals(text(user, "memberId"))) {
            throw new StubServer.Fail(400, "订单不存在");
        }
        return order;
    }

    private static boolean isBlueOrder(StubServer server, StubServer.Request request) {
        try {
            JsonObject order = server.find("lifePayOrders", "localOrderNo", orderNo(request));
            return order != null && order.get("lifePayType").getAsInt() == 6;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String orderNo(StubServer.Request request) {
        String no = request.get("localOrderNo");
        return no.isEmpty() ? text(jsonData(request), "localOrderNo") : no;
    }

    /** The card's data block: number, gas on the card, meter gas, gas used, count, last order. */
    private static byte[] block(JsonObject account, String encrypted) {
        byte[] block = crypt(account, encrypted);
        if (block.length != 25 || !hex(slice(block, 0, 8)).equals(padded(text(account, "payNo")))) {
            throw new StubServer.Fail(400, "蓝牙卡数据有误");
        }
        return block;
    }

    private static JsonObject backData(JsonObject account, byte[] plain) {
        JsonObject reply = new JsonObject();
        reply.addProperty("backData", hex(crypt(account, hex(plain))));
        return reply;
    }

    /** The card's data and the answers for it are XORed with the card's chip id. */
    private static byte[] crypt(JsonObject account, String text) {
        byte[] chip = unhex(text(account, "chip"));
        byte[] data;
        try {
            data = unhex(text);
        } catch (RuntimeException e) {
            throw new StubServer.Fail(400, "蓝牙卡数据有误");
        }
        for (int i = 0; i < data.length; i++) {
            data[i] ^= chip[i % chip.length];
        }
        return data;
    }

    private static String padded(String cardNo) {
        String padded = "0000000000000000" + cardNo;
        return padded.substring(padded.length() - 16);
    }

    private static byte[] bytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    private static int integer(byte[] bytes, int from) {
        return (bytes[from] & 0xFF) << 24 | (bytes[from + 1] & 0xFF) << 16 | (bytes[from + 2] & 0xFF) << 8 | bytes[from + 3] & 0xFF;
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02X", b));
        }
        return text.toString();
    }

    private static byte[] unhex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static byte[] slice(byte[] bytes, int from, int length) {
        byte[] out = new byte[length];
        System.arraycopy(bytes, from, out, 0, length);
        return out;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
