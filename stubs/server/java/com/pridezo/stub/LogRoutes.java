/*
 * Registers the log, patch and update routes. Reports are appended to server lists, the event log
 * answers with the stored logState, and the crash log is gunzipped before it is stored. The patch
 * comes from the patch record with a versionCode/patchCode header.
 */
package com.pridezo.stub;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * The paths of the log upload and hot-fix server (answering in its own reply form, not the app's
 * envelope), and the download of the app's update package.
 */
class LogRoutes {

    static void register(final StubServer server) {
        // Event log: kept with the device header; the reply's state tells the app what to do
        // next (1 nothing, 2 fetch a patch, 3 restart), as the server's "logState" says.
        server.route("log/uhb/report.do", request -> {
            JsonObject report = new JsonObject();
            report.addProperty("baseMsg", request.headers.get("basemsg"));
            report.addProperty("logMsg", request.get("logMsg"));
            server.list("logReports").add(report);
            return StubServer.GSON.toJson(server.db.get("logState")).getBytes(StandardCharsets.UTF_8);
        });
        // Crash log: the app sends it gzip-compressed.
        server.route("log/uhb/crash.do", request -> {
            JsonObject report = new JsonObject();
            report.addProperty("baseMsg", request.headers.get("basemsg"));
            report.addProperty("crash", gunzip(request.body));
            server.list("crashReports").add(report);
            return new byte[0];
        });
        // The patch of the server's "patch" record, named by its versionInfo header.
        server.route("log/patch/dl.do", request -> {
            JsonObject patch = server.db.getAsJsonObject("patch");
            request.replyHeaders.put("versionInfo", patch.get("versionCode").getAsInt() + "/" + patch.get("patchCode").getAsInt());
            return patch.get("content").getAsString().getBytes(StandardCharsets.UTF_8);
        });
        server.route("log/patch/up.do", request -> {
            JsonObject report = new JsonObject();
            report.addProperty("info", request.get("info"));
            report.addProperty("stackInfo", request.get("stackInfo"));
            server.list("patchReports").add(report);
            return new byte[0];
        });
        // The update package of the app version the server offers.
        server.prefix("apk/", request -> {
            byte[] apk = new byte[64 * 1024];
            for (int i = 0; i < apk.length; i++) {
                apk[i] = (byte) (i * 31 + request.path.length());
            }
            return apk;
        });
    }

    private static String gunzip(byte[] body) throws IOException {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(body));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
