/*
 * Registers the stub's handlers for verification codes, registration, login, password recovery,
 * the one-time update token and the H5 pages kept in the db. Its state lives in the server's JSON
 * lists "users", "codes" and "sessions". newCode appends a code, checkCode finds the newest one
 * for a number and type, and registration, recovery and the second login step remove a code once
 * it is used. A login adds a session whose token v2/updToken later needs to store an updToken, and
 * useUpdToken, which other routes call, spends that token once. A code must therefore be requested
 * before it can be verified or repeated by voice.
 */
package com.pridezo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Random;
import java.util.UUID;

/**
 * The paths of login, registration, codes and passwords, the update token of a session, and the
 * H5 pages of these screens (terms of service).
 *
 * Codes: each SMS or voice code is made here and kept in the "codes" list
 * ({mobileNo, codeType, code, channel}); codeType 0 is password recovery, 1 registration, 2 a new
 * phone number, 7 the second login step. A voice code repeats the last request for that number.
 * Login: the password (RSA, assets/public_key.pem) must match; a login from a phone ("uuid") the
 * account has not used before needs the second step (reply 100) once the account knows a phone; a
 * sealed account gets 503. Each login opens a new session.
 */
class MemberRoutes {

    private static final Random RANDOM = new Random();

    static void register(final StubServer server) {
        server.member("v2/vc/voiceSwitch", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("switch", server.db.get("voiceSwitch").getAsString());
            return data;
        });

        server.member("v2/vc/newSmsCode", request -> {
            String mobileNo = request.require("mobileNo");
            String codeType = request.require("codeType");
            boolean registered = server.find("users", "mobile", mobileNo) != null;
            if (("1".equals(codeType) || "2".equals(codeType)) && registered) {
                throw new StubServer.Fail(400, "该手机号已注册");
            }
            if (("0".equals(codeType) || "7".equals(codeType)) && !registered) {
                throw new StubServer.Fail(400, "该手机号未注册");
            }
            newCode(server, mobileNo, codeType, "sms");
            return null;
        });

        server.member("v2/vc/newVoiceCode", request -> {
            String mobileNo = request.require("mobileNo");
            JsonObject last = lastCode(server, mobileNo, null);
            if (last == null) {
                throw new StubServer.Fail(400, "请先获取短信验证码");
            }
            newCode(server, mobileNo, last.get("codeType").getAsString(), "voice");
            return null;
        });

        server.member("v2/vc/verify", request -> {
            checkCode(server, request.require("mobileNo"), request.require("codeType"), request.get("verifyCode"));
            return null;
        });

        server.member("v3/member/memberRegister", request -> {
            String mobileNo = request.require("mobileNo");
            String verifyCode = request.get("verifyCode");
            if (server.find("users", "mobile", mobileNo) != null) {
                throw new StubServer.Fail(400, "该手机号已注册");
            }
            JsonObject code = checkCode(server, mobileNo, "1", verifyCode);
            if (!sign(verifyCode, request.get("uuid"), mobileNo).equals(request.get("sign"))) {
                throw new StubServer.Fail(400, "签名错误");
            }
            String password = StubServer.decrypt(request.get("password"));
            if (password == null || password.isEmpty()) {
                throw new StubServer.Fail(400, "密码格式错误");
            }
            String inviteId = request.get("inviteId").trim();
            JsonObject inviter = inviteId.isEmpty() ? null : server.find("users", "inviteCode", inviteId);
            if (!inviteId.isEmpty() && inviter == null) {
                throw new StubServer.Fail(400, "邀请码不存在");
            }
            int number = 1001;
            for (JsonElement element : server.list("users")) {
                number = Math.max(number, Integer.parseInt(element.getAsJsonObject().get("memberId").getAsString().substring(1)) + 1);
            }
            JsonObject user = new JsonObject();
            user.addProperty("memberId", "M" + number);
            user.addProperty("mobile", mobileNo);
            user.addProperty("password", password);
            user.addProperty("nickName", "用户" + mobileNo.substring(mobileNo.length() - 4));
            user.addProperty("image", "");
            user.addProperty("blance", "0.00");
            user.addProperty("inviteCode", "INV" + number);
            user.addProperty("cityNo", request.require("cityNo"));
            user.addProperty("invitedBy", inviter == null ? "" : inviter.get("memberId").getAsString());
            user.addProperty("channel", request.get("dispatchChannel"));
            server.list("users").add(user);
            server.list("codes").remove(code);
            return null;
        });

        server.member("v3/member/login", request -> {
            JsonObject user = server.find("users", "mobile", request.require("mobileNo"));
            if (user == null) {
                throw new StubServer.Fail(400, "该手机号未注册");
            }
            if (user.has("sealed") && user.get("sealed").getAsBoolean()) {
                throw new StubServer.Fail(503, "账号已封存，请联系客服");
            }
            if (!user.get("password").getAsString().equals(StubServer.decrypt(request.get("password")))) {
                throw new StubServer.Fail(400, "密码错误");
            }
            if (!user.has("devices")) {
                user.add("devices", new JsonArray());
            }
            JsonArray devices = user.getAsJsonArray("devices");
            String uuid = request.get("uuid");
            if (!request.get("verifyCode").isEmpty()) {
                server.list("codes").remove(checkCode(server, user.get("mobile").getAsString(), "7", request.get("verifyCode")));
            } else if (devices.size() > 0 && !contains(devices, uuid)) {
                throw new StubServer.Fail(100, "您在新设备上登录，请进行短信验证");
            }
            if (!contains(devices, uuid)) {
                devices.add(uuid);
            }
            JsonObject session = new JsonObject();
            session.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            session.addProperty("memberId", user.get("memberId").getAsString());
            server.list("sessions").add(session);

            JsonObject data = new JsonObject();
            data.add("token", session.get("token"));
            data.add("memberId", user.get("memberId"));
            data.add("nickname", user.get("nickName"));
            data.add("image", user.get("image"));
            data.add("blance", user.get("blance"));
            data.add("inviteCode", user.get("inviteCode"));
            data.add("pushAlias", user.get("memberId"));
            // Push tags: the user's city, when the account has one.
            if (user.has("cityNo")) {
                JsonArray tags = new JsonArray();
                tags.add(Long.parseLong(user.get("cityNo").getAsString()));
                data.add("pushTags", tags);
            }
            return data;
        });

        server.member("v3/member/regainPassword", request -> {
            String mobileNo = request.require("mobileNo");
            JsonObject user = server.find("users", "mobile", mobileNo);
            if (user == null) {
                throw new StubServer.Fail(400, "该手机号未注册");
            }
            JsonObject code = checkCode(server, mobileNo, "0", request.get("verifyCode"));
            String password = StubServer.decrypt(request.get("password"));
            if (password == null || password.isEmpty()) {
                throw new StubServer.Fail(400, "密码格式错误");
            }
            user.addProperty("password", password);
            server.list("codes").remove(code);
            return null;
        });

        // A one-time token of the session for the next change (password, phone, payment).
        server.member("v2/updToken", request -> {
            server.user(request);
            JsonObject session = server.find("sessions", "token", request.get("token"));
            session.addProperty("updToken", UUID.randomUUID().toString().replace("-", ""));
            JsonObject data = new JsonObject();
            data.add("updToken", session.get("updToken"));
            return data;
        });

        for (final String page : server.db.getAsJsonObject("h5Pages").keySet()) {
            server.route("h5/" + page, request ->
                    server.db.getAsJsonObject("h5Pages").get(page).getAsString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Spends the one-time update token of the request's session, or refuses the change. */
    static void useUpdToken(StubServer server, StubServer.Request request) {
        server.user(request);
        JsonObject session = server.find("sessions", "token", request.get("token"));
        if (!session.has("updToken") || !session.get("updToken").getAsString().equals(request.get("updToken"))) {
            throw new StubServer.Fail(400, "请求已失效，请重试");
        }
        session.remove("updToken");
    }

    private static void newCode(StubServer server, String mobileNo, String codeType, String channel) {
        if (!mobileNo.matches("^1[3-9]\\d{9}$")) {
            throw new StubServer.Fail(400, "手机号码格式不正确");
        }
        JsonObject code = new JsonObject();
        code.addProperty("mobileNo", mobileNo);
        code.addProperty("codeType", codeType);
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        code.addProperty("channel", channel);
        server.list("codes").add(code);
    }

    /** The newest code sent to the number (of the type, when given), or null. */
    private static JsonObject lastCode(StubServer server, String mobileNo, String codeType) {
        JsonArray codes = server.list("codes");
        for (int i = codes.size() - 1; i >= 0; i--) {
            JsonObject code = codes.get(i).getAsJsonObject();
            if (code.get("mobileNo").getAsString().equals(mobileNo)
                    && (codeType == null || code.get("codeType").getAsString().equals(codeType))) {
                return code;
            }
        }
        return null;
    }

    /** The newest code of the number and type when it matches the one given; else a refusal. */
    private static JsonObject checkCode(StubServer server, String mobileNo, String codeType, String given) {
        JsonObject code = lastCode(server, mobileNo, codeType);
        if (code == null || !code.get("code").getAsString().equals(given.trim())) {
            throw new StubServer.Fail(400, "验证码错误");
        }
        return code;
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement element : values) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The request signature the app makes (SignUtil): the values in the order the app picks
     * them, padded with capitals to more than 32 characters, MD5 in capital hex.
     */
    private static String sign(String... values) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            sb.append(value == null ? "" : value);
        }
        for (int i = 1; sb.length() <= 32; i++) {
            sb.append((char) (((values.length + 1) * i + 1) % 26 + 65));
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
