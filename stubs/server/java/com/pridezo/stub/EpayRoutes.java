package com.pridezo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import static com.pridezo.stub.StubServer.text;
import static com.pridezo.stub.StubServer.jsonData;
import static com.pridezo.stub.StubServer.money;

/**
 * The paths of life payments: bill accounts, bills, the cashier and phone top-up.
 * <p>
 * State (data/epay.json): the companies per city and bill type, the accounts the companies know
 * (with their unpaid bills, "arrears"), the organisation trees of the bank channel, the accounts
 * bound per member ("lifePayCards"), the pay channels, the phone
 * carriers and top-up packages, and the orders the cashier creates ("lifePayOrders", with the
 * fields of the app's order detail and order list beans). The wallet is the user's "blance"; the
 * coupons are the user's coupons ("coupons", shared with the Mine tab) for life payments.
 * <p>
 * An order is paid when nothing is left for a third party to pay (wallet and coupon cover it),
 * or when the app reports the payment it made through a payment SDK with the order's current
 * trade number (checkOrderPay): the SDK stand-ins can't tell the server themselves. Paying takes
 * the wallet amount, uses the coupon, settles the account's bills (the rest of the amount becomes
 * its balance) and, for a phone top-up, lists the number among the member's accounts.
 * <p>
 * Several v1 paths are shared with other parts, which tell their requests apart by "type" (6 is
 * the Bluetooth gas card, 1 the home-service orders, 10000 the merchant payments, none a service
 * booking): this part claims the requests of the life-pay types on them.
 */
class EpayRoutes {

    private static final String[] PACKAGE_LISTS = {"", "cmcc", "chinaunicom", "chinanet"};

    /** The requests of the shared paths that carry a life-pay type. */
    private static final java.util.function.Predicate<StubServer.Request> LIFE_PAY = request -> request.get("type").matches("0|3|4|8|9999");

    static void register(final StubServer server) {
        // Bill accounts bound by the user.
        server.route("v2/common/cardAccount/getCardlist.json", request -> {
            JsonObject user = server.user(request);
            JsonArray cards = new JsonArray();
            for (JsonElement element : server.list("lifePayCards")) {
                JsonObject card = element.getAsJsonObject();
                if (text(card, "memberId").equals(text(user, "memberId"))) {
                    cards.add(cardView(server, card));
                }
            }
            return cards;
        });
        server.route("v2/common/cardAccount/unbind.json", request -> {
            JsonObject user = server.user(request);
            for (Iterator<JsonElement> it = server.list("lifePayCards").iterator(); it.hasNext(); ) {
                JsonObject card = it.next().getAsJsonObject();
                if (text(card, "cardbindID").equals(request.require("cardbindID")) && text(card, "memberId").equals(text(user, "memberId"))) {
                    it.remove();
                    return new JsonObject();
                }
            }
            throw new StubServer.Fail(310, "缴费账户不存在");
        });
        // Companies of a city for a bill type.
        server.route("v2/common/configure/getCompanyList.json", request -> {
            JsonArray companies = new JsonArray();
            for (JsonElement element : server.list("lifePayCompanies")) {
                JsonObject company = element.getAsJsonObject();
                if (text(company, "cityId").equals(request.get("cityId")) && text(company, "type").equals(request.get("type"))) {
                    JsonObject item = new JsonObject();
                    item.add("companyName", company.get("companyName"));
                    item.add("companyCode", company.get("companyCode"));
                    item.add("channel", company.get("channel"));
                    companies.add(item);
                }
            }
            return companies;
        });
        // Binding an account: the company must serve the city and bill type, and know the number.
        server.claim("v1/module/cardAccount/bind.json", LIFE_PAY, request -> {
            JsonObject user = server.user(request);
            String type = lifePayType(request.get("type"));
            JsonObject data = jsonData(request);
            JsonObject company = company(server, text(data, "cityId"), type, text(data, "companyCode"));
            String payNo = text(data, "payNo").trim();
            if (payNo.isEmpty()) {
                throw new StubServer.Fail(400, "请输入用户编号");
            }
            JsonObject account = account(server, text(company, "companyCode"), payNo);
            return platformCardNo(bindCard(server, user, company, account, type, new JsonObject()));
        });
        // Binding an account of the bank channel: the number must belong to the chosen
        // organisation and the organisation's verification fields must match.
        server.route("v2/common/cardAccount/bind.json", request -> {
            JsonObject user = server.user(request);
            String type = lifePayType(request.get("businessType"));
            JsonObject data = jsonData(request);
            JsonObject company = company(server, request.get("cityId"), type, request.get("companyCode"));
            String orgId = text(data, "org_id");
            JsonObject org = org(server, text(company, "companyCode"), orgId);
            if (org == null) {
                throw new StubServer.Fail(400, "请选择所属机构");
            }
            String payNo = text(data, "paymentNo").trim();
            if (payNo.isEmpty()) {
                throw new StubServer.Fail(400, "请输入" + text(org, "yzmc1"));
            }
            JsonObject account = account(server, text(company, "companyCode"), payNo);
            if (!text(account, "orgId").equals(orgId)) {
                throw new StubServer.Fail(400, "该用户不属于" + text(org, "org_name"));
            }
            for (int i = 2; i <= 3; i++) {
                if (!text(org, "yzmc" + i).isEmpty() && !text(account, "verifyMsg" + i).equals(text(data, "yzmc" + i).trim())) {
                    throw new StubServer.Fail(400, text(org, "yzmc" + i) + "不正确");
                }
            }
            JsonObject extra = new JsonObject();
            extra.addProperty("orgId", orgId);
            return platformCardNo(bindCard(server, user, company, account, type, extra));
        });
        // The organisation tree of a bank channel company.
        server.route("v2/common/channel/getChannelData.json", request -> {
            JsonObject orgs = server.find("lifePayOrgs", "merchantNo", request.get("merchantNo"));
            if (orgs == null || !"2".equals(request.get("channel"))) {
                JsonObject none = new JsonObject();
                none.addProperty("status", "0");
                none.addProperty("level", "0");
                none.addProperty("desc", "该缴费单位暂不支持在线缴费");
                return none;
            }
            return orgs;
        });
        // The bill of a bound account: water, heating and power in one form, gas in its own.
        server.claim("v1/module/queryBill.json", LIFE_PAY, request -> {
            JsonObject user = server.user(request);
            String type = lifePayType(request.get("type"));
            JsonObject card = card(server, user, text(jsonData(request), "codeId"));
            JsonObject account = account(server, text(card, "companyCode"), text(card, "payNo"));
            JsonObject company = server.find("lifePayCompanies", "companyCode", text(card, "companyCode"));
            BigDecimal arrears = arrears(account);
            JsonObject bill = new JsonObject();
            if ("4".equals(type)) {
                bill.add("address", account.get("address"));
                bill.add("yoname", account.get("userName"));
                for (String field : new String[]{"vertrag", "cardid", "gpart", "vkont", "bukrs", "feeUpLimit", "feeDownLimit"}) {
                    bill.add(field, account.get(field));
                }
                bill.addProperty("laval", text(account, "balance"));
                bill.addProperty("yjval", arrears.toPlainString());
                JsonArray details = new JsonArray();
                for (JsonElement element : account.getAsJsonArray("arrears")) {
                    details.add(gasLine(element.getAsJsonObject()));
                }
                bill.add("arrearageDetailList", details);
            } else {
                bill.add("userCode", account.get("payNo"));
                bill.add("userName", account.get("userName"));
                bill.add("userAddress", account.get("address"));
                bill.addProperty("recordCount", String.valueOf(account.getAsJsonArray("arrears").size()));
                bill.addProperty("arrearsAmount", arrears.toPlainString());
                bill.addProperty("acountWallet", text(account, "balance"));
                bill.add("companyName", company.get("companyName"));
                bill.add("companyCode", company.get("companyCode"));
                bill.add("feeUpLimit", account.get("feeUpLimit"));
                bill.add("feeDownLimit", account.get("feeDownLimit"));
            }
            return bill;
        });
        // The gas bills already settled, newest first, of the contract (vertrag) of an account the
        // user has bound.
        server.route("v1/module/ordinary/queryHisDetailBill.json", request -> {
            JsonObject user = server.user(request);
            JsonObject account = server.find("lifePayAccounts", "vertrag", request.require("vertrag"));
            if (account == null || boundCard(server, user, text(account, "companyCode"), text(account, "payNo")) == null) {
                throw new StubServer.Fail(400, "缴费账户不存在");
            }
            JsonArray bills = new JsonArray();
            if (account.has("history")) {
                for (JsonElement element : account.getAsJsonArray("history")) {
                    JsonObject line = element.getAsJsonObject();
                    JsonObject bill = new JsonObject();
                    bill.addProperty("billingType", "1");
                    bill.add("meterReadingDate", line.get("billDate"));
                    bill.add("statementDate", line.get("billDate"));
                    bill.add("sortDate", line.get("billDate"));
                    bill.add("voucherNo", line.get("voucherNo"));
                    bill.add("totalAmount", line.get("amount"));
                    bill.add("thisMeterReading", line.get("reading"));
                    bill.add("lastTimeMeterReading", line.get("lastReading"));
                    bill.add("thisGasConsumption", line.get("volume"));
                    bill.add("otherExpenses", line.get("other"));
                    JsonObject ladder = new JsonObject();
                    ladder.add("gasPrice", line.get("price"));
                    ladder.add("volume", line.get("volume"));
                    ladder.addProperty("total", money(text(line, "price")).multiply(money(text(line, "volume"))).setScale(2, RoundingMode.HALF_UP).toPlainString());
                    ladder.add("voucherNo", line.get("voucherNo"));
                    JsonArray ladders = new JsonArray();
                    ladders.add(ladder);
                    bill.add("ordinaryMeterLadderList", ladders);
                    bills.add(bill);
                }
            }
            return bills;
        });
        // The bank channels: channel 2 answers the bill itself; channel 3 starts a query whose
        // bills are fetched with its sequence number (queryPolling).
        server.route("v2/module/queryBill.json", request -> {
            JsonObject user = server.user(request);
            lifePayType(request.get("type"));
            JsonObject data = jsonData(request);
            if ("3".equals(request.get("channel"))) {
                JsonObject card = card(server, user, text(data, "platformOnlyCardNo"));
                if (!text(card, "payNo").equals(text(data, "billKey"))) {
                    throw new StubServer.Fail(400, "缴费号码不符");
                }
                JsonObject account = account(server, text(card, "companyCode"), text(card, "payNo"));
                JsonObject query = new JsonObject();
                query.addProperty("trmSeqNum", "TS" + System.nanoTime());
                query.add("platformCardNo", card.get("platformCardNo"));
                server.list("lifePayQueries").add(query);
                JsonObject confirm = new JsonObject();
                confirm.add("trmSeqNum", query.get("trmSeqNum"));
                for (String field : new String[]{"checkBalancesFlag", "payRule", "mostPayMoney", "minimumPayMoney", "mercNo", "mercName"}) {
                    confirm.add(field, account.get(field));
                }
                return confirm;
            }
            if (!"2".equals(request.get("channel"))) {
                throw new StubServer.Fail(400, "不支持的缴费渠道");
            }
            JsonObject card = card(server, user, text(data, "codeId"));
            JsonObject account = account(server, text(card, "companyCode"), text(card, "payNo"));
            if (!text(data, "verifyMsg1").isEmpty() && !text(data, "verifyMsg1").equals(text(account, "payNo"))
                    || !text(data, "verifyMsg2").isEmpty() && !text(data, "verifyMsg2").equals(text(account, "verifyMsg2"))) {
                throw new StubServer.Fail(400, "验证信息不正确");
            }
            JsonObject org = org(server, text(card, "companyCode"), text(account, "orgId"));
            JsonObject bill = new JsonObject();
            bill.add("companyName", server.find("lifePayCompanies", "companyCode", text(card, "companyCode")).get("companyName"));
            for (String field : new String[]{"payRule", "forcedMerger", "multiplePayFlag", "mostPayMoney", "minimumPayMoney", "orgId", "verifyMsg2", "verifyMsg3", "mercNo", "mercName"}) {
                bill.add(field, account.get(field));
            }
            bill.addProperty("checkBalancesFlag", 1);
            bill.add("userPaymentNo", account.get("payNo"));
            bill.addProperty("remark", org == null ? "" : text(org, "remark"));
            bill.addProperty("paidTotalMoney", arrears(account).toPlainString());
            JsonArray records = new JsonArray();
            for (JsonElement element : account.getAsJsonArray("arrears")) {
                JsonObject line = element.getAsJsonObject();
                JsonObject record = new JsonObject();
                record.add("platOrderNo", line.get("billNo"));
                record.add("orderPaymentDate", line.get("month"));
                record.add("paidMoney", line.get("amount"));
                record.add("orderDetailMoney", line.get("amount"));
                record.add("orderRemark", line.get("remark"));
                record.add("mercNo", account.get("mercNo"));
                record.add("mercName", account.get("mercName"));
                record.addProperty("lockStatus", 0);
                records.add(record);
            }
            bill.add("billingRecordDtos", records);
            return bill;
        });
        server.route("v2/module/queryPolling.json", request -> {
            server.user(request);
            JsonObject query = server.find("lifePayQueries", "trmSeqNum", request.require("trmSeqNum"));
            if (query == null) {
                throw new StubServer.Fail(400, "查询已失效，请重新查询");
            }
            JsonObject card = server.find("lifePayCards", "platformCardNo", text(query, "platformCardNo"));
            JsonObject account = account(server, text(card, "companyCode"), text(card, "payNo"));
            JsonArray bills = new JsonArray();
            for (JsonElement element : account.getAsJsonArray("arrears")) {
                bills.add(everBrightBill(account, element.getAsJsonObject().get("amount").getAsString(), text(element.getAsJsonObject(), "month")));
            }
            if (bills.size() == 0) {
                bills.add(everBrightBill(account, "0.00", ""));
            }
            return bills;
        });
        // The cashier: pay channels, then the user's coupons and wallet for the amount.
        server.route("v3/common/configure/getPayments.json", request -> server.list("lifePayPayments"));
        server.route("v3/common/configure/getWallets.json", request -> {
            JsonObject user = server.user(request);
            BigDecimal total = money(request.get("totalMoney"));
            JsonArray coupons = new JsonArray();
            for (JsonElement element : server.list("coupons")) {
                JsonObject coupon = element.getAsJsonObject();
                if (usable(coupon, user, request.get("type"), total)) {
                    coupons.add(coupon);
                }
            }
            JsonObject coupon = new JsonObject();
            coupon.addProperty("usable", coupons.size() > 0);
            coupon.add("couponlist", coupons);
            JsonObject wallet = new JsonObject();
            wallet.addProperty("usable", money(text(user, "blance")).signum() > 0);
            wallet.addProperty("balance", money(text(user, "blance")).toPlainString());
            JsonObject ways = new JsonObject();
            ways.add("coupon", coupon);
            ways.add("wallet", wallet);
            return ways;
        });
        StubServer.Route create = request -> createOrder(server, request);
        server.claim("v1/common/order/create.json", LIFE_PAY, create);
        server.route("v2/common/order/create.json", create);
        // A new trade number for an unpaid order (a payment that failed is tried again).
        StubServer.Route repay = request -> {
            JsonObject user = server.user(request);
            lifePayType(request.get("type"));
            JsonObject order = order(server, user, text(jsonData(request), "localOrderNo"));
            if (order.get("orderStatus").getAsInt() != 1) {
                throw new StubServer.Fail(400, "订单状态已变更，请刷新");
            }
            return tradeReply(server, order, payType(server, text(jsonData(request), "payType"), money(text(order, "paidMoney"))));
        };
        server.claim("v1/common/order/getTnCode.json", LIFE_PAY, repay);
        server.route("v2/common/order/orderpay.json", repay);
        // The app reports the payment it made through a payment SDK.
        server.claim("v1/common/order/checkOrderPay.json", LIFE_PAY, request -> {
            JsonObject user = server.user(request);
            lifePayType(request.get("type"));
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
        // A gift page for a paid order that reaches the gift's amount.
        server.claim("v1/common/coupon/payshowpage.json",
                request -> server.find("lifePayOrders", "localOrderNo", request.get("localOrderNo")) != null, request -> {
            JsonObject user = server.user(request);
            JsonObject order = order(server, user, request.require("localOrderNo"));
            JsonObject page = new JsonObject();
            page.addProperty("gourl", "");
            JsonObject gift = server.find("lifePayGifts", "couponType", request.get("couponType"));
            if (gift != null && order.get("orderStatus").getAsInt() == 3
                    && money(text(order, "paymentMoney")).compareTo(money(text(gift, "minMoney"))) >= 0) {
                page.add("gourl", gift.get("gourl"));
            }
            return page;
        });
        StubServer.Route detail = request -> {
            JsonObject user = server.user(request);
            lifePayType(request.get("type"));
            return order(server, user, request.require("localOrderNo"));
        };
        server.claim("v1/common/order/detail.json", LIFE_PAY, detail);
        server.route("v2/common/order/detail.json", detail);
        StubServer.Route cancel = request -> {
            JsonObject user = server.user(request);
            lifePayType(request.get("type"));
            JsonObject order = order(server, user, request.require("localOrderNo"));
            if (order.get("orderStatus").getAsInt() != 1) {
                throw new StubServer.Fail(400, "订单当前状态不能取消");
            }
            setStatus(order, 2);
            return new JsonObject();
        };
        server.claim("v1/common/order/canel.json", LIFE_PAY, cancel);
        server.route("v2/common/order/cancel.json", cancel);
        // Phone top-up: the packages, the carrier of a number by its prefix, the help pages.
        server.route("v1/common/configure/getFareFlowMap.json", request -> server.db.get("phonePackages"));
        server.route("v1/common/matchPhone.json", request -> carrier(server, request.require("phoneNumber")));
        server.route("v1/common/html/phoneRechargePageUrl.json", request -> {
            JsonObject pages = server.db.getAsJsonObject("phoneRechargePages");
            if (!pages.has(request.get("pageType"))) {
                throw new StubServer.Fail(400, "页面不存在");
            }
            JsonObject page = new JsonObject();
            page.add("gourl", pages.get(request.get("pageType")));
            return page;
        });
    }

    /** The order of the cashier, checked against the bill, the coupon and the wallet. */
    private static Object createOrder(StubServer server, StubServer.Request request) {
        JsonObject user = server.user(request);
        String type = lifePayType(request.get("type"));
        JsonObject data = jsonData(request);
        BigDecimal total = money(text(data, "payableMoney"));
        BigDecimal wallet = money(text(data, "wallet"));
        BigDecimal couponAmount = money(text(data, "couponAmount"));
        BigDecimal third = money(text(data, "thirdpayableMoney"));
        if (total.signum() <= 0) {
            throw new StubServer.Fail(400, "请输入大于零的金额");
        }
        if (wallet.signum() < 0 || couponAmount.signum() < 0 || third.signum() < 0
                || wallet.add(couponAmount).add(third).compareTo(total) != 0) {
            throw new StubServer.Fail(400, "支付金额有误");
        }
        JsonObject coupon = null;
        String couponId = text(data, "couponId");
        if (!couponId.isEmpty() && !"0".equals(couponId)) {
            coupon = server.find("coupons", "couponId", couponId);
            if (coupon == null || !usable(coupon, user, type, total) || couponAmount.compareTo(money(text(coupon, "deductAmount"))) > 0) {
                throw new StubServer.Fail(400, "优惠券不可用");
            }
        } else if (couponAmount.signum() != 0) {
            throw new StubServer.Fail(400, "优惠券不可用");
        }
        if (wallet.compareTo(money(text(user, "blance"))) > 0) {
            throw new StubServer.Fail(400, "余额不足");
        }
        String payType = payType(server, text(data, "payType"), third);

        JsonObject order = new JsonObject();
        int orderId = 5001;
        for (JsonElement element : server.list("lifePayOrders")) {
            orderId = Math.max(orderId, element.getAsJsonObject().get("orderId").getAsInt() + 1);
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        order.addProperty("orderId", orderId);
        order.addProperty("localOrderNo", "LP" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + orderId);
        order.add("memberId", user.get("memberId"));
        order.addProperty("lifePayType", Integer.parseInt(type));
        order.addProperty("businessSubType", Integer.parseInt(type));
        order.addProperty("orderName", typeName(Integer.parseInt(type)));
        order.addProperty("codeId", text(data, "codeId"));
        order.addProperty("cityId", text(data, "cityId"));
        order.addProperty("paymentMoney", total.toPlainString());
        order.addProperty("numDesc", total.toPlainString());
        order.addProperty("couponId", coupon == null ? 0 : Integer.parseInt(couponId.replaceAll("\\D", "")));
        order.addProperty("couponNo", coupon == null ? "" : couponId);
        order.addProperty("couponMoney", couponAmount.toPlainString());
        order.addProperty("walletMoney", wallet.toPlainString());
        order.addProperty("paidMoney", third.toPlainString());
        order.addProperty("thirdPaidMoney", third.toPlainString());
        order.addProperty("paidType", payType);
        order.addProperty("orderDateTime", now);
        order.addProperty("orderTime", now);

        if ("9999".equals(type)) {
            JsonObject carrier = carrier(server, text(data, "phoneNumber"));
            JsonObject goods = null;
            for (JsonElement element : server.db.getAsJsonObject("phonePackages")
                    .getAsJsonArray(PACKAGE_LISTS[carrier.get("operatorFlag").getAsInt()] + ("2".equals(text(data, "businessType")) ? "_flow" : "_fare"))) {
                if (text(element.getAsJsonObject(), "goodsCodeNo").equals(text(data, "goodsCodeNo"))) {
                    goods = element.getAsJsonObject();
                }
            }
            if (goods == null) {
                throw new StubServer.Fail(400, "充值商品不存在");
            }
            if (money(text(goods, "salePrice")).compareTo(total) != 0) {
                throw new StubServer.Fail(400, "支付金额有误");
            }
            order.addProperty("channel", 0);
            order.add("phoneNumber", data.get("phoneNumber"));
            order.addProperty("userName", text(data, "phoneUserName"));
            order.addProperty("userAddress", text(carrier, "operatorName"));
            order.addProperty("serviceInfo", text(data, "phoneNumber"));
            order.addProperty("rechargeType", "2".equals(text(data, "businessType")) ? 2 : 1);
            order.addProperty("rechargeNum", "2".equals(text(data, "businessType")) ? text(goods, "flowValue") : text(goods, "parValue"));
            order.add("goodsCodeNo", goods.get("goodsCodeNo"));
            order.add("companyCode", goods.get("companyCode"));
            order.add("companyName", carrier.get("operatorName"));
            order.add("receiptCompanyName", carrier.get("operatorName"));
        } else {
            JsonObject card = card(server, user, text(data, "codeId"));
            JsonObject account = account(server, text(card, "companyCode"), text(card, "payNo"));
            JsonObject company = server.find("lifePayCompanies", "companyCode", text(card, "companyCode"));
            int channel = card.get("channel").getAsInt();
            BigDecimal arrears = arrears(account);
            if (channel == 2) {
                // The bills chosen in the app: their sum is the amount.
                JsonArray chosen = data.has("accountDetail") ? data.getAsJsonArray("accountDetail") : new JsonArray();
                BigDecimal sum = BigDecimal.ZERO.setScale(2);
                JsonArray paidBills = new JsonArray();
                for (JsonElement element : chosen) {
                    JsonObject line = findBill(account, text(element.getAsJsonObject(), "payPlatformOrderNo"));
                    if (line == null) {
                        throw new StubServer.Fail(400, "账单已缴清，请重新查询");
                    }
                    sum = sum.add(money(text(line, "amount")));
                    paidBills.add(line.get("billNo"));
                }
                if (chosen.size() == 0 ? total.compareTo(arrears) != 0 : sum.compareTo(total) != 0) {
                    throw new StubServer.Fail(400, "缴费金额必须等于欠费金额");
                }
                order.add("paidBills", paidBills);
            } else if (total.compareTo(arrears) < 0) {
                throw new StubServer.Fail(400, "缴费金额不可小于欠费金额");
            }
            if (channel == 3 && server.find("lifePayQueries", "trmSeqNum", text(data, "trmSeqNum")) == null) {
                throw new StubServer.Fail(400, "查询已失效，请重新查询");
            }
            BigDecimal low = money(text(account, "feeDownLimit"));
            BigDecimal high = money(text(account, "feeUpLimit"));
            if ((low.signum() != 0 || high.signum() != 0) && (total.compareTo(low) < 0 || total.compareTo(high) > 0)) {
                throw new StubServer.Fail(400, "缴费金额需在" + low + "元至" + high + "元之间");
            }
            // The detail shows the account number as the code and the company as the "address".
            order.addProperty("channel", channel);
            order.add("platformCardNo", card.get("platformCardNo"));
            order.add("codeId", account.get("payNo"));
            order.add("userName", account.get("userName"));
            order.add("userAddress", company.get("companyName"));
            order.add("serviceInfo", account.get("payNo"));
            order.add("companyCode", company.get("companyCode"));
            order.add("companyName", company.get("companyName"));
            order.add("receiptCompanyName", company.get("companyName"));
            if (channel == 2) {
                JsonArray lines = new JsonArray();
                for (JsonElement billNo : order.getAsJsonArray("paidBills")) {
                    JsonObject line = findBill(account, billNo.getAsString());
                    JsonObject dto = new JsonObject();
                    dto.add("billDate", line.get("month"));
                    dto.add("billMoney", line.get("amount"));
                    lines.add(dto);
                }
                order.add("bankOrderBillDetailDtos", lines);
            }
        }
        setStatus(order, 1);
        server.list("lifePayOrders").add(order);
        if (third.signum() == 0) {
            pay(server, user, order);
        }
        return tradeReply(server, order, payType);
    }

    /** Issues a new trade number and answers what the app hands to the payment SDK. */
    private static JsonObject tradeReply(StubServer server, JsonObject order, String payType) {
        JsonObject reply = new JsonObject();
        reply.add("localOrderNo", order.get("localOrderNo"));
        reply.add("orderId", order.get("orderId"));
        reply.addProperty("empId", "");
        reply.add("channel", order.get("channel"));
        reply.addProperty("tnCode", "");
        reply.addProperty("result", "");
        if (order.get("orderStatus").getAsInt() == 1) {
            String tn = "TN" + order.get("orderId").getAsString() + System.nanoTime() % 100000;
            order.addProperty("tnCode", tn);
            order.addProperty("paidType", payType);
            String payload;
            if ("WECHAT".equals(payType)) {
                JsonObject param = new JsonObject();
                // The prepayid below is the stub's own trade number and the sign is only the hex
                // hash code of that number; with WeChat Pay the prepayid comes from its unified
                // order API and the sign is computed over the parameters with the merchant key.
                param.addProperty("appid", "wxpridezo");
                param.addProperty("partnerid", "1000100");
                param.addProperty("prepayid", tn);
                param.addProperty("noncestr", Long.toHexString(System.nanoTime()));
                param.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                param.addProperty("package", "Sign=WXPay");
                param.addProperty("sign", Integer.toHexString(tn.hashCode()));
                payload = param.toString();
            } else if ("ALIPAY".equals(payType)) {
                // This order string carries only the order number, amount and trade number, with
                // no sign or sign_type; an Alipay app payment string is signed by the merchant
                // before the SDK gets it.
                payload = "out_trade_no=\"" + text(order, "localOrderNo") + "\"&total_fee=\"" + text(order, "paidMoney") + "\"&trade_no=\"" + tn + "\"";
            } else {
                payload = tn;
            }
            reply.addProperty("tnCode", tn);
            if (order.get("channel").getAsInt() == 2) {
                reply.addProperty("result", payload);
            } else {
                JsonObject result = new JsonObject();
                result.addProperty("arouseSDKParam", payload);
                reply.addProperty("result", result.toString());
            }
        }
        return reply;
    }

    /** Pays the order: wallet, coupon, the account's bills (or the phone number listed). */
    private static void pay(StubServer server, JsonObject user, JsonObject order) {
        BigDecimal wallet = money(text(order, "walletMoney"));
        BigDecimal balance = money(text(user, "blance"));
        if (wallet.compareTo(balance) > 0) {
            throw new StubServer.Fail(400, "余额不足");
        }
        user.addProperty("blance", balance.subtract(wallet).toPlainString());
        JsonObject coupon = server.find("coupons", "couponId", text(order, "couponNo"));
        if (coupon != null) {
            coupon.addProperty("used", true);
        }
        BigDecimal amount = money(text(order, "paymentMoney"));
        boolean listed = false;
        for (JsonElement element : server.list("lifePayCards")) {
            JsonObject card = element.getAsJsonObject();
            listed |= text(card, "memberId").equals(text(user, "memberId")) && "9999".equals(text(card, "type"))
                    && text(card, "payNo").equals(text(order, "phoneNumber"));
        }
        if (order.get("lifePayType").getAsInt() == 9999 && !listed) {
            JsonObject card = new JsonObject();
            card.addProperty("cardbindID", nextCardbindId(server));
            card.add("memberId", user.get("memberId"));
            card.addProperty("platformCardNo", "PH" + text(order, "phoneNumber"));
            card.addProperty("type", "9999");
            card.add("companyCode", order.get("companyCode"));
            card.add("payNo", order.get("phoneNumber"));
            card.addProperty("cityId", (int) money(text(order, "cityId")).doubleValue());
            card.addProperty("channel", 0);
            card.add("phoneUserName", order.get("userName"));
            card.add("operatorName", order.get("userAddress"));
            server.list("lifePayCards").add(card);
        } else if (order.get("lifePayType").getAsInt() != 9999) {
            JsonObject card = server.find("lifePayCards", "platformCardNo", text(order, "platformCardNo"));
            JsonObject account = account(server, text(card, "companyCode"), text(card, "payNo"));
            JsonArray arrears = account.getAsJsonArray("arrears");
            for (Iterator<JsonElement> it = arrears.iterator(); it.hasNext(); ) {
                JsonObject line = it.next().getAsJsonObject();
                boolean settled = !order.has("paidBills") || order.getAsJsonArray("paidBills").contains(line.get("billNo"));
                if (settled && amount.compareTo(money(text(line, "amount"))) >= 0) {
                    amount = amount.subtract(money(text(line, "amount")));
                    it.remove();
                    if (account.has("history")) {
                        // The history is kept newest first.
                        JsonArray history = new JsonArray();
                        history.add(line.deepCopy());
                        history.get(0).getAsJsonObject().addProperty("billDate", text(order, "orderDateTime").substring(0, 10));
                        history.get(0).getAsJsonObject().add("voucherNo", order.get("localOrderNo"));
                        history.addAll(account.getAsJsonArray("history"));
                        account.add("history", history);
                    }
                }
            }
            account.addProperty("balance", money(text(account, "balance")).add(amount).toPlainString());
        }
        setStatus(order, 3);
    }

    /** Status 1 waits for payment, 2 is cancelled, 3 is paid: in both the detail and list fields. */
    private static void setStatus(JsonObject order, int status) {
        order.addProperty("orderStatus", status);
        order.addProperty("orderStat", status);
        order.addProperty("payStatus", status == 3 ? 1 : 0);
        order.addProperty("paidStat", status == 3 ? 2 : 1);
        order.addProperty("orderStatusDesc", status == 1 ? "待付款" : status == 2 ? "已取消" : "已完成");
    }

    /**
     * A coupon of the user for this payment: unused, not expired, for life payments (or for gas
     * bills, type 4) and reached by the amount ("满100元可用").
     */
    private static boolean usable(JsonObject coupon, JsonObject user, String type, BigDecimal total) {
        String scope = text(coupon, "scope");
        java.util.regex.Matcher precondition = java.util.regex.Pattern.compile("满(\\d+)元").matcher(text(coupon, "couponPreconditionStr"));
        return text(coupon, "memberId").equals(text(user, "memberId")) && !coupon.get("used").getAsBoolean()
                && text(coupon, "expireDate").compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) >= 0
                && ("lifePay".equals(scope) || "gas".equals(scope) && "4".equals(type))
                && total.compareTo(precondition.find() ? new BigDecimal(precondition.group(1)) : BigDecimal.ZERO) >= 0;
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

    private static JsonObject bindCard(StubServer server, JsonObject user, JsonObject company, JsonObject account, String type, JsonObject extra) {
        JsonObject bound = boundCard(server, user, text(company, "companyCode"), text(account, "payNo"));
        if (bound != null) {
            return bound;
        }
        int id = nextCardbindId(server);
        JsonObject card = new JsonObject();
        card.addProperty("cardbindID", id);
        card.add("memberId", user.get("memberId"));
        card.addProperty("platformCardNo", String.format("PC%06d", id));
        card.addProperty("type", type);
        card.add("companyCode", company.get("companyCode"));
        card.add("payNo", account.get("payNo"));
        card.addProperty("cityId", Integer.parseInt(text(company, "cityId")));
        card.add("channel", company.get("channel"));
        for (java.util.Map.Entry<String, JsonElement> entry : extra.entrySet()) {
            card.add(entry.getKey(), entry.getValue());
        }
        server.list("lifePayCards").add(card);
        return card;
    }

    /** The user's card bound to the company's account of the pay number, or null. */
    private static JsonObject boundCard(StubServer server, JsonObject user, String companyCode, String payNo) {
        for (JsonElement element : server.list("lifePayCards")) {
            JsonObject card = element.getAsJsonObject();
            if (text(card, "memberId").equals(text(user, "memberId")) && text(card, "companyCode").equals(companyCode)
                    && text(card, "payNo").equals(payNo)) {
                return card;
            }
        }
        return null;
    }

    private static int nextCardbindId(StubServer server) {
        int id = 1;
        for (JsonElement element : server.list("lifePayCards")) {
            id = Math.max(id, element.getAsJsonObject().get("cardbindID").getAsInt() + 1);
        }
        return id;
    }

    private static JsonObject platformCardNo(JsonObject card) {
        JsonObject reply = new JsonObject();
        reply.add("platformCardNo", card.get("platformCardNo"));
        return reply;
    }

    /** A bound account as the card list shows it, with its pending order if any. */
    private static JsonObject cardView(StubServer server, JsonObject card) {
        JsonObject view = new JsonObject();
        for (String field : new String[]{"cardbindID", "platformCardNo", "type", "payNo", "companyCode", "cityId", "channel"}) {
            view.add(field, card.get(field));
        }
        if ("9999".equals(text(card, "type"))) {
            view.add("userName", card.get("phoneUserName"));
            view.add("address", card.get("operatorName"));
            view.add("companyName", card.get("operatorName"));
        } else {
            JsonObject account = account(server, text(card, "companyCode"), text(card, "payNo"));
            view.add("userName", account.get("userName"));
            view.add("address", account.get("address"));
            view.add("companyName", server.find("lifePayCompanies", "companyCode", text(card, "companyCode")).get("companyName"));
        }
        view.addProperty("orderStatus", 0);
        view.addProperty("localOrderNo", "");
        for (JsonElement element : server.list("lifePayOrders")) {
            JsonObject order = element.getAsJsonObject();
            if (text(order, "platformCardNo").equals(text(card, "platformCardNo")) && order.get("orderStatus").getAsInt() == 1) {
                view.addProperty("orderStatus", 1);
                view.add("localOrderNo", order.get("localOrderNo"));
            }
        }
        return view;
    }

    private static JsonObject card(StubServer server, JsonObject user, String platformCardNo) {
        JsonObject card = server.find("lifePayCards", "platformCardNo", platformCardNo);
        if (card == null || !text(card, "memberId").equals(text(user, "memberId"))) {
            throw new StubServer.Fail(400, "缴费账户不存在");
        }
        return card;
    }

    private static JsonObject company(StubServer server, String cityId, String type, String companyCode) {
        for (JsonElement element : server.list("lifePayCompanies")) {
            JsonObject company = element.getAsJsonObject();
            if (text(company, "cityId").equals(cityId) && text(company, "type").equals(type) && text(company, "companyCode").equals(companyCode)) {
                return company;
            }
        }
        throw new StubServer.Fail(400, "请选择缴费单位");
    }

    private static JsonObject account(StubServer server, String companyCode, String payNo) {
        for (JsonElement element : server.list("lifePayAccounts")) {
            JsonObject account = element.getAsJsonObject();
            if (text(account, "companyCode").equals(companyCode) && text(account, "payNo").equals(payNo)) {
                return account;
            }
        }
        throw new StubServer.Fail(400, "用户编号不存在，请核对后重新输入");
    }

    /** The organisation of the id anywhere in the company's tree, or null. */
    private static JsonObject org(StubServer server, String merchantNo, String orgId) {
        JsonObject tree = server.find("lifePayOrgs", "merchantNo", merchantNo);
        return tree == null || orgId.isEmpty() ? null : findOrg(tree.getAsJsonArray("orgs"), orgId);
    }

    private static JsonObject findOrg(JsonArray orgs, String orgId) {
        for (JsonElement element : orgs) {
            JsonObject org = element.getAsJsonObject();
            if (text(org, "org_id").equals(orgId)) {
                return org;
            }
            for (String level : new String[]{"second_orgs", "third_orgs"}) {
                JsonObject found = org.has(level) ? findOrg(org.getAsJsonArray(level), orgId) : null;
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JsonObject findBill(JsonObject account, String billNo) {
        for (JsonElement element : account.getAsJsonArray("arrears")) {
            if (text(element.getAsJsonObject(), "billNo").equals(billNo)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static BigDecimal arrears(JsonObject account) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (JsonElement element : account.getAsJsonArray("arrears")) {
            sum = sum.add(money(text(element.getAsJsonObject(), "amount")));
        }
        return sum;
    }

    private static JsonObject gasLine(JsonObject line) {
        JsonObject detail = new JsonObject();
        detail.add("yemon", line.get("month"));
        detail.add("amount", line.get("amount"));
        detail.add("i_ZWSTVOR", line.get("lastReading"));
        detail.add("i_ZWSTAND", line.get("reading"));
        detail.add("i_ABRMENGE", line.get("volume"));
        detail.add("sabrmenge", line.get("volume"));
        detail.add("preisbtr", line.get("price"));
        detail.add("nettobtr", line.get("net"));
        detail.add("fzjtobtr", line.get("heating"));
        detail.add("othtobtr", line.get("other"));
        detail.addProperty("cnval", "0.00");
        return detail;
    }

    private static JsonObject everBrightBill(JsonObject account, String amount, String beginDate) {
        JsonObject bill = new JsonObject();
        bill.add("contractNo", account.get("payNo"));
        bill.add("customerName", account.get("userName"));
        bill.addProperty("payAmount", amount);
        bill.add("balance", account.get("balance"));
        bill.addProperty("beginDate", beginDate);
        return bill;
    }

    private static JsonObject carrier(StubServer server, String phone) {
        if (phone.matches("1\\d{10}")) {
            for (JsonElement element : server.list("phoneCarriers")) {
                JsonObject carrier = element.getAsJsonObject();
                if (carrier.getAsJsonArray("prefixes").contains(new com.google.gson.JsonPrimitive(phone.substring(0, 3)))) {
                    JsonObject reply = new JsonObject();
                    reply.add("operatorName", carrier.get("operatorName"));
                    reply.add("operatorFlag", carrier.get("operatorFlag"));
                    return reply;
                }
            }
        }
        throw new StubServer.Fail(400, "暂不支持该号码充值");
    }

    private static JsonObject order(StubServer server, JsonObject user, String localOrderNo) {
        JsonObject order = server.find("lifePayOrders", "localOrderNo", localOrderNo);
        if (order == null || !text(order, "memberId").equals(text(user, "memberId"))) {
            throw new StubServer.Fail(400, "订单不存在");
        }
        return order;
    }

    /** The life-pay bill types; the other types of the shared paths belong to other parts. */
    private static String lifePayType(String type) {
        if (!type.matches("0|3|4|8|9999")) {
            throw new StubServer.Fail(400, "not a life-pay type: " + type);
        }
        return type;
    }

    private static String typeName(int type) {
        switch (type) {
            case 0:
                return "水费";
            case 3:
                return "取暖费";
            case 4:
                return "燃气普表";
            case 8:
                return "电费";
            default:
                return "手机充值";
        }
    }
}
