/*
 * Registers the stub's Mine-tab handlers, which read and change the session user's items in the
 * server's JSON lists. owned keeps a member's items and skips those marked deleted, and mine,
 * coupons and checks build on it. Paged lists go through page with PAGE_SIZE. Favourites are
 * sorted by great-circle distance from meters, where an unparsable place gives Double.MAX_VALUE
 * and so sorts last. Image, password, phone and favourite changes call MemberRoutes.useUpdToken,
 * so the client fetches v2/updToken first. A phone change also spends a codeType 2 code that
 * MemberRoutes made. Money is held as BigDecimal, rounded half up to two places.
 */
package com.pridezo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The paths of the Mine tab: profile, wallet, coupons, messages, favourites, reports, invite, feedback.
 * Everything works on the data of the user whose session token the request carries.
 */
class MineRoutes {

    /** Page size of the wallet, coupon and message lists (the app pages by pageNum only). */
    static final int PAGE_SIZE = 10;

    static void register(final StubServer server) {
        // The Mine tab: balance, unread messages, unused coupons, level and the invite page.
        server.member("v3/member/myInfoSmallNew", request -> {
            JsonObject user = server.user(request);
            String memberId = id(user);
            JsonObject config = server.db.getAsJsonObject("mineConfig");
            JsonObject info = new JsonObject();
            info.addProperty("blance", user.get("blance").getAsString());
            int unread = 0;
            for (JsonObject message : owned(server, "messages", memberId)) {
                unread += message.get("read").getAsBoolean() ? 0 : 1;
            }
            info.addProperty("messageCounts", String.valueOf(unread));
            info.addProperty("couponCnt", String.valueOf(coupons(server, memberId, 2).size()));
            info.addProperty("couponExplain", config.get("couponExplain").getAsString());
            JsonObject level = server.find("memberLevels", "memberId", memberId);
            info.addProperty("certificationLevel", level == null ? "" : level.get("certificationLevel").getAsString());
            String code = "?inviteCode=" + user.get("inviteCode").getAsString();
            JsonObject invite = new JsonObject();
            invite.addProperty("inviteShowUrl", config.get("inviteShowUrl").getAsString() + code);
            invite.addProperty("inviteShareTitle", config.get("inviteShareTitle").getAsString());
            invite.addProperty("inviteShareContent", config.get("inviteShareContent").getAsString());
            invite.addProperty("inviteShareIcon", config.get("inviteShareIcon").getAsString());
            invite.addProperty("inviteShareUrl", config.get("inviteShareUrl").getAsString() + code);
            info.add("inviteConfig", invite);
            return info;
        });
        server.member("v2/member/appHelp", request -> {
            JsonObject help = new JsonObject();
            help.addProperty("url", server.db.getAsJsonObject("mineConfig").get("helpUrl").getAsString());
            return help;
        });

        // Profile: a one-time token of the session (v2/updToken, the login part's) guards every
        // change.
        server.member("v2/member/updateImage", request -> {
            JsonObject user = server.user(request);
            MemberRoutes.useUpdToken(server, request);
            // The uploaded part (its file name) gets a new address under the user's avatars.
            request.require("image");
            String image = server.db.getAsJsonObject("mineConfig").get("avatarUrl").getAsString()
                    + id(user) + "/" + UUID.randomUUID().toString().substring(0, 8) + ".png";
            user.addProperty("image", image);
            JsonObject reply = new JsonObject();
            reply.addProperty("image", image);
            return reply;
        });
        server.member("v3/member/updateMemberNickname", request -> {
            JsonObject user = server.user(request);
            String nickname = request.get("nickname").trim();
            if (nickname.isEmpty() || nickname.length() > 10) {
                throw new StubServer.Fail(400, "昵称须为1-10个字符");
            }
            user.addProperty("nickName", nickname);
            return null;
        });
        server.member("v3/member/validatePassword", request -> {
            JsonObject user = server.user(request);
            if (!user.get("password").getAsString().equals(StubServer.decrypt(request.get("password")))) {
                throw new StubServer.Fail(400, "密码错误");
            }
            return null;
        });
        server.member("v3/member/updatePassword", request -> {
            JsonObject user = server.user(request);
            MemberRoutes.useUpdToken(server, request);
            String newPassword = StubServer.decrypt(request.get("newPassword"));
            if (!user.get("password").getAsString().equals(StubServer.decrypt(request.get("oldPassword")))) {
                throw new StubServer.Fail(400, "原密码错误");
            }
            if (newPassword == null || !newPassword.matches("[a-zA-Z0-9]{6,20}")) {
                throw new StubServer.Fail(400, "请输入6-20位字母或数字的密码");
            }
            user.addProperty("password", newPassword);
            return null;
        });
        // A new phone number needs the SMS code sent to it for a phone change (codeType 2).
        server.member("v2/member/updateMobileNo", request -> {
            JsonObject user = server.user(request);
            MemberRoutes.useUpdToken(server, request);
            String mobile = request.require("mobileNo");
            if (!mobile.matches("1\\d{10}")) {
                throw new StubServer.Fail(400, "请输入正确的手机号");
            }
            // The newest code sent to the number for a phone change (the login part's "codes").
            JsonObject code = null;
            for (JsonElement element : server.list("codes")) {
                JsonObject sent = element.getAsJsonObject();
                if (mobile.equals(sent.get("mobileNo").getAsString()) && "2".equals(sent.get("codeType").getAsString())) {
                    code = sent;
                }
            }
            if (code == null || !code.get("code").getAsString().equals(request.get("verifyCode").trim())) {
                throw new StubServer.Fail(400, "验证码错误");
            }
            JsonObject other = server.find("users", "mobile", mobile);
            if (other != null && other != user) {
                throw new StubServer.Fail(400, "该手机号已注册");
            }
            server.list("codes").remove(code);
            user.addProperty("mobile", mobile);
            return null;
        });
        server.member("v2/logout", request -> {
            server.user(request);
            server.list("sessions").remove(server.find("sessions", "token", request.get("token")));
            return null;
        });

        // Wallet: balance, cashback of today and in all, and the records, newest first.
        server.member("v2/member/walletInfo", request -> {
            JsonObject user = server.user(request);
            BigDecimal today = BigDecimal.ZERO;
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement element : server.list("bonusRecords")) {
                JsonObject record = element.getAsJsonObject();
                if (!id(user).equals(record.get("memberId").getAsString())) {
                    continue;
                }
                BigDecimal money = new BigDecimal(record.get("bonusMoney").getAsString());
                if (money.signum() > 0) {
                    sum = sum.add(money);
                    if (record.get("bonusTime").getAsString().startsWith(LocalDate.now().toString())) {
                        today = today.add(money);
                    }
                }
            }
            JsonObject wallet = new JsonObject();
            wallet.addProperty("blance", user.get("blance").getAsString());
            wallet.addProperty("todayBonus", money(today));
            wallet.addProperty("sumBonus", money(sum));
            return wallet;
        });
        server.member("v3/member/bonusRecord", request -> {
            JsonObject user = server.user(request);
            JsonArray records = new JsonArray();
            List<JsonObject> owned = owned(server, "bonusRecords", id(user));
            owned.sort((a, b) -> b.get("bonusTime").getAsString().compareTo(a.get("bonusTime").getAsString()));
            for (JsonObject record : owned) {
                JsonObject item = record.deepCopy();
                item.addProperty("bonusTimeText", record.get("bonusTime").getAsString());
                records.add(item);
            }
            return page(records, request.getInt("pageNum", 1), "messageList");
        });
        // A deleted record leaves the list; the cashback it brought stays in the totals.
        server.member("v2/member/delBonusRecord", request -> {
            JsonObject record = mine(server, "bonusRecords", "bonusId", request.require("bonusId"), server.user(request), "记录不存在");
            record.addProperty("deleted", true);
            return null;
        });

        // Coupons by state: couponType 2 unused, 1 used, 3 expired (unused past their date).
        server.member("v3/coupon/couponList", request -> {
            JsonObject user = server.user(request);
            int type = request.getInt("couponType", 0);
            String[] keys = {null, "userCouponList", "unUserCouponList", "expireCouponList"};
            if (type < 1 || type > 3) {
                throw new StubServer.Fail(400, "优惠券类型错误");
            }
            JsonArray list = new JsonArray();
            for (JsonObject coupon : coupons(server, id(user), type)) {
                list.add(coupon);
            }
            return page(list, request.getInt("pageNum", 1), keys[type]);
        });
        server.member("v3/coupon/deleteCoupon", request -> {
            server.list("coupons").remove(mine(server, "coupons", "couponId", request.require("couponId"), server.user(request), "优惠券不存在"));
            return null;
        });

        // Messages, newest first; delNotify with type 4 marks them read (the red dot).
        server.member("v3/member/messageList", request -> {
            JsonObject user = server.user(request);
            List<JsonObject> owned = owned(server, "messages", id(user));
            owned.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
            JsonArray list = new JsonArray();
            for (JsonObject message : owned) {
                list.add(message);
            }
            return page(list, request.getInt("pageNum", 1), "messageList");
        });
        server.member("v2/member/delMessage", request -> {
            server.list("messages").remove(mine(server, "messages", "messageId", request.require("messageId"), server.user(request), "消息不存在"));
            return null;
        });
        server.member("v2/member/message/delAll", request -> {
            JsonObject user = server.user(request);
            for (JsonObject message : owned(server, "messages", id(user))) {
                server.list("messages").remove(message);
            }
            return null;
        });
        server.member("v2/member/delNotify", request -> {
            JsonObject user = server.user(request);
            if (!"4".equals(request.get("notifyType"))) {
                throw new StubServer.Fail(400, "通知类型错误");
            }
            for (JsonObject message : owned(server, "messages", id(user))) {
                message.addProperty("read", true);
            }
            return null;
        });

        // Favourite shops, nearest first from the given place, 10 a page after lastId.
        server.member("v3/favourite/vendorList", request -> {
            JsonObject user = server.user(request);
            List<JsonObject> vendors = new ArrayList<>();
            for (JsonObject favourite : owned(server, "favourites", id(user))) {
                JsonObject vendor = server.find("vendors", "vendorId", favourite.get("vendorId").getAsString());
                JsonObject item = (vendor != null ? vendor : favourite).deepCopy();
                item.addProperty("distance", distanceText(request, item));
                item.addProperty("meters", meters(request, item));
                vendors.add(item);
            }
            vendors.sort((a, b) -> Double.compare(a.get("meters").getAsDouble(), b.get("meters").getAsDouble()));
            JsonArray page = new JsonArray();
            boolean after = request.get("lastId").isEmpty();
            int size = request.getInt("pageSize", 10);
            for (JsonObject vendor : vendors) {
                if (after && page.size() < size) {
                    vendor.remove("meters");
                    page.add(vendor);
                }
                after = after || vendor.get("vendorId").getAsString().equals(request.get("lastId"));
            }
            return page;
        });
        server.member("v3/favourite/delete", request -> {
            JsonObject user = server.user(request);
            MemberRoutes.useUpdToken(server, request);
            for (JsonObject favourite : owned(server, "favourites", id(user))) {
                if (favourite.get("vendorId").getAsString().equals(request.get("vendorId"))) {
                    server.list("favourites").remove(favourite);
                    return null;
                }
            }
            throw new StubServer.Fail(400, "未收藏该商家");
        });

        // Safety-check reports of the user's home and their hidden dangers.
        server.route("v1/comeservice/securitycheck/dangerStatus.json", request -> {
            List<JsonObject> checks = checks(server, server.user(request));
            JsonObject status = new JsonObject();
            status.addProperty("securityCheckRecordId", checks.isEmpty() ? "" : checks.get(0).get("securityCheckRecordId").getAsString());
            boolean danger = false;
            for (JsonElement item : checks.isEmpty() ? new JsonArray() : checks.get(0).getAsJsonArray("checkList")) {
                danger = danger || item.getAsJsonObject().get("existflag").getAsInt() == 1;
            }
            status.addProperty("dangerStatus", danger);
            return status;
        });
        // Without a record id the latest report is shown.
        server.route("v1/comeservice/securitycheck/getsecuritycheckdetail.json", request -> {
            JsonObject check = check(server, request);
            JsonObject report = new JsonObject();
            JsonObject record = new JsonObject();
            record.add("checkTime", check.get("checkTime"));
            record.add("checkAddress", check.get("checkAddress"));
            report.add("checkRecord", record);
            report.add("checkList", check.get("checkList"));
            report.add("tip", check.get("tip"));
            return report;
        });
        server.route("v1/comeservice/securitycheck/getsecuritychecklist.json", request -> {
            JsonArray records = new JsonArray();
            for (JsonObject check : checks(server, server.user(request))) {
                JsonObject record = new JsonObject();
                record.add("securityCheckRecordId", check.get("securityCheckRecordId"));
                record.add("checkAddress", check.get("checkAddress"));
                record.add("checkTime", check.get("checkTime"));
                records.add(record);
            }
            JsonObject reply = new JsonObject();
            reply.add("checkRecordList", records);
            return reply;
        });
        // No danger of the asked type answers 9999, which the app shows as its empty notice.
        server.route("v1/comeservice/securitycheck/gethiddendangerlist.json", request -> {
            JsonObject check = check(server, request);
            JsonArray dangers = new JsonArray();
            for (JsonElement element : server.list("hiddenDangers")) {
                JsonObject danger = element.getAsJsonObject();
                if (danger.get("securityCheckRecordId").getAsString().equals(check.get("securityCheckRecordId").getAsString())
                        && danger.get("hiddenDangerType").getAsString().equals(request.get("hiddenDangerType"))) {
                    dangers.add(danger);
                }
            }
            if (dangers.size() == 0) {
                throw new StubServer.Fail(9999, "暂无隐患");
            }
            return dangers;
        });
        server.route("v1/comeservice/securitycheck/gethiddendangedetail.json", request -> {
            JsonObject user = server.user(request);
            JsonObject danger = server.find("hiddenDangers", "hiddenDangerId", request.require("hiddenDangerId"));
            JsonObject check = danger == null ? null : server.find("securityChecks", "securityCheckRecordId", danger.get("securityCheckRecordId").getAsString());
            if (check == null || !id(user).equals(check.get("memberId").getAsString())) {
                throw new StubServer.Fail(400, "隐患不存在");
            }
            return danger;
        });

        // Points exchange: a recharge card adds its amount to the balance, once.
        server.member("v2/member/rechargeCard", request -> {
            JsonObject user = server.user(request);
            JsonObject card = server.find("rechargeCards", "cardNo", request.require("cardNo"));
            if (card == null) {
                throw new StubServer.Fail(400, "充值卡号不存在");
            }
            if (!card.get("usedBy").getAsString().isEmpty()) {
                throw new StubServer.Fail(400, "该充值卡已被使用");
            }
            card.addProperty("usedBy", id(user));
            BigDecimal balance = new BigDecimal(user.get("blance").getAsString()).add(new BigDecimal(card.get("amount").getAsString()));
            user.addProperty("blance", money(balance));
            JsonObject reply = new JsonObject();
            reply.addProperty("blance", money(balance));
            return reply;
        });

        // Feedback may come without login (About us is open to all); a known token names its sender.
        server.member("v2/member/feedback", request -> {
            JsonObject feedback = new JsonObject();
            JsonObject session = server.find("sessions", "token", request.get("token"));
            feedback.addProperty("memberId", session == null ? "" : session.get("memberId").getAsString());
            feedback.addProperty("content", request.require("content"));
            feedback.addProperty("platform", request.get("platform"));
            feedback.addProperty("softVersion", request.get("softVersion"));
            server.list("feedbacks").add(feedback);
            return null;
        });

        // The pages the Mine tab opens in its web screens.
        server.route("v1/common/constantPage/aboutUs", request -> page("关于我们",
                "<p>城市燃气客户服务：燃气缴费、安检报告、上门服务与优惠商家。</p>"));
        server.route("h5/mine/help", request -> page("使用帮助",
                "<p>登录后可在“我的”中查看余额、优惠券、消息和安检报告。</p>"));
        server.route("h5/mine/couponExplain", request -> page("优惠券说明",
                "<p>优惠券在有效期内使用，每笔订单限用一张，过期作废。</p>"));
        server.route("h5/mine/invite", request -> page("邀请有赏",
                "<p>您的邀请码：" + request.get("inviteCode") + "</p>"
                        + "<button onclick=\"window.Share.share()\">立即邀请</button>"));
    }

    /** The session user's id. */
    private static String id(JsonObject user) {
        return user.get("memberId").getAsString();
    }

    /** The items of the named list that belong to the member (deleted records aside). */
    private static List<JsonObject> owned(StubServer server, String list, String memberId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : server.list(list)) {
            JsonObject item = element.getAsJsonObject();
            if (memberId.equals(item.get("memberId").getAsString()) && !item.has("deleted")) {
                items.add(item);
            }
        }
        return items;
    }

    /** The user's item of the list with the given key, or a refusal with the message. */
    private static JsonObject mine(StubServer server, String list, String key, String value, JsonObject user, String missing) {
        for (JsonObject item : owned(server, list, id(user))) {
            if (value.equals(item.get(key).getAsString())) {
                return item;
            }
        }
        throw new StubServer.Fail(400, missing);
    }

    /** The user's coupons of one state: 1 used, 2 unused and valid, 3 unused and expired. */
    private static List<JsonObject> coupons(StubServer server, String memberId, int type) {
        List<JsonObject> list = new ArrayList<>();
        String today = LocalDate.now().toString();
        for (JsonObject coupon : owned(server, "coupons", memberId)) {
            boolean used = coupon.get("used").getAsBoolean();
            boolean expired = coupon.get("expireDate").getAsString().compareTo(today) < 0;
            if (type == (used ? 1 : expired ? 3 : 2)) {
                list.add(coupon);
            }
        }
        return list;
    }

    /** The user's safety checks, newest first. */
    private static List<JsonObject> checks(StubServer server, JsonObject user) {
        List<JsonObject> checks = owned(server, "securityChecks", id(user));
        checks.sort((a, b) -> b.get("checkTime").getAsString().compareTo(a.get("checkTime").getAsString()));
        return checks;
    }

    /** The user's check of the request's securityCheckRecordId, or the latest one. */
    private static JsonObject check(StubServer server, StubServer.Request request) {
        List<JsonObject> checks = checks(server, server.user(request));
        for (JsonObject check : checks) {
            if (request.get("securityCheckRecordId").isEmpty()
                    || check.get("securityCheckRecordId").getAsString().equals(request.get("securityCheckRecordId"))) {
                return check;
            }
        }
        throw new StubServer.Fail(400, "暂无安检记录");
    }

    /** One page of a list, as the app's paged lists read it: {pageSize, <key>: [...]}. */
    private static JsonObject page(JsonArray items, int pageNum, String key) {
        JsonObject page = new JsonObject();
        page.addProperty("pageSize", PAGE_SIZE);
        page.add(key, StubServer.page(items, pageNum, PAGE_SIZE));
        return page;
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Metres from the request's latitude/longitude to the item's; unknown places sort last. */
    private static double meters(StubServer.Request request, JsonObject item) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(request.get("latitude")));
            double lon1 = Math.toRadians(Double.parseDouble(request.get("longitude")));
            double lat2 = Math.toRadians(Double.parseDouble(item.get("latitude").getAsString()));
            double lon2 = Math.toRadians(Double.parseDouble(item.get("longitude").getAsString()));
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(h));
        } catch (RuntimeException e) {
            return Double.MAX_VALUE;
        }
    }

    private static String distanceText(StubServer.Request request, JsonObject item) {
        double meters = meters(request, item);
        return meters == Double.MAX_VALUE ? "" : meters < 1000 ? Math.round(meters) + "m" : String.format("%.1fkm", meters / 1000);
    }

    /** A small HTML page, served as text/html. */
    static StubServer.Html page(String title, String body) {
        return new StubServer.Html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>");
    }
}
