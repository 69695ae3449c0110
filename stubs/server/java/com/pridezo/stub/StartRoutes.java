/*
 * Answers the requests the app sends at start-up from the shared stub data. Each route reads its
 * list or object from server.db. The app-version and order-pay routes work on deep copies, so the
 * stored records are never changed.
 */
package com.pridezo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/**
 * What the app asks for while it starts: the city list, the prompt texts, the start-up ad, the
 * app version, the life-pay classes, pending service orders, and the images of the data.
 */
class StartRoutes {

    static void register(final StubServer server) {
        server.route("v1/common/configure/getCityList.json", request -> server.list("cities"));
        server.route("v1/common/configure/getPromptList.json", request -> server.list("prompts"));
        server.route("v3/member/startupAd", request -> server.db.get("startupAd"));
        // The newest version: offered (forced or not, as recorded) to an app whose version is
        // older, otherwise no prompt.
        server.route("v2/member/appVersion", request -> {
            JsonObject latest = server.db.getAsJsonObject("appVersion").deepCopy();
            boolean older = request.getInt("internalVersionNo", 0) < latest.get("internalVersionNo").getAsInt();
            latest.addProperty("hintUpdateFlag", older ? "1" : "0");
            if (!older) {
                latest.addProperty("forceUpdateFlag", "0");
            }
            return latest;
        });
        // Life-pay classes of the asked city and business type; a city without its own list
        // gets the default one.
        server.route("v1/common/configure/getClass.json", request -> {
            JsonArray classes = new JsonArray();
            for (JsonElement element : server.list("classes")) {
                JsonObject item = element.getAsJsonObject();
                if (item.get("bizType").getAsString().equals(request.get("bizType"))) {
                    classes.add(item);
                }
            }
            return classes;
        });
        // Service orders of the user that wait for payment (only the one asked for, when a push
        // names it), with the amounts and the class name that the cashier reads.
        server.route("v1/common/order/getOrderPayInfo.json", request -> {
            JsonArray pending = new JsonArray();
            for (JsonElement element : server.list("serviceOrders")) {
                JsonObject order = element.getAsJsonObject();
                if (order.get("token").getAsString().equals(request.get("token"))
                        && "0".equals(order.get("payStatus").getAsString())
                        && (request.get("orderId").isEmpty() || request.get("orderId").equals(StubServer.text(order, "orderId")))) {
                    JsonObject info = order.deepCopy();
                    info.remove("token");
                    info.addProperty("totalMoney", StubServer.text(order, "paidMoney"));
                    info.addProperty("payableMoney", StubServer.text(order, "paidMoney"));
                    info.addProperty("originalPrice", StubServer.text(order, "paymentMoney"));
                    info.addProperty("className", StubServer.text(order, "serviceCategoryName"));
                    pending.add(info);
                }
            }
            return pending;
        });
        // Every image of the data is a plain placeholder: a solid square whose colour comes from
        // its path, so different images look different.
        server.prefix("img/", request -> {
            BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics graphics = image.getGraphics();
            graphics.setColor(new Color(0x404040 | (request.path.hashCode() & 0xBFBFBF)));
            graphics.fillRect(0, 0, 120, 120);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        });
    }
}
