/*
 * Registers handlers on the shared StubServer that read and change its named JSON lists in place,
 * finding items with select, which compares each given field as a string. freeStaff is the one
 * availability check behind the time table, lockstaff, recommendTime, create and changebookrecord,
 * so a rule added there applies to all of them. lockstaff and recommendTime release the user's
 * locks before taking at most one; create and changebookrecord read the held lock first and
 * release it only afterwards. The detail route wraps whatever route held its path when register
 * ran, so Bluetooth card orders are reached only if their route was registered first.
 */
package com.pridezo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static com.pridezo.stub.StubServer.text;

/**
 * The paths of home services: categories, booking, time slots and addresses.
 * Service categories, devices, service classes and fault tags are kept per city; addresses per
 * user. A technician works the slots of his "workTimes"; he is taken at a day and slot by a
 * booking (a "serviceOrders" item, unless cancelled: orderStatus 8) or by another user's lock
 * ("ehomeStaffLocks": a recommended time or a picked slot holds him until the user books,
 * picks again or leaves the booking screen). A booking with a technician starts in orderStatus 2
 * (waiting for service), one without in 1 (waiting for dispatch); its payStatus stays "" until the
 * job is priced, "0" then marks it as waiting for payment.
 */
class EhomeRoutes {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    static void register(final StubServer server) {
        // Service categories (the tabs) of the city and business type.
        server.route("v1/common/configure/getBigClass.json", request ->
                select(server, "ehomeBigClasses", "cityId", request.get("cityId"), "bizType", request.get("bizType")));
        // The services of one category in the city.
        server.route("v1/common/configure/getDeviceList.json", request ->
                select(server, "ehomeDevices", "cityId", request.get("cityId"), "bigClassId", request.get("bigClassId")));
        // Business type 1 asks for the service classes of a device; other types are the life-pay
        // classes' (StartRoutes).
        server.claim("v1/common/configure/getClass.json", request -> "1".equals(request.get("bizType")), request ->
                select(server, "ehomeServiceClasses", "cityId", request.get("cityId"), "deviceId", request.get("deviceId")));
        server.route("v1/common/configure/getTroubleTagList.json", request ->
                select(server, "ehomeTroubleTags", "classId", request.require("classId")));
        server.route("v1/dispatching/checkextensionagentid.json", request -> {
            JsonObject check = new JsonObject();
            boolean valid = !select(server, "ehomePromoters", "extendEmpId", request.get("extendEmpId"), "cityId", request.get("cityId")).isEmpty();
            check.addProperty("validStatus", valid ? 0 : 1);
            check.addProperty("tip", valid ? "" : "无效的推广码");
            return check;
        });

        registerAddresses(server);
        registerDispatching(server);
        registerOrders(server);
    }

    /** The user's saved addresses: the default one first. */
    private static void registerAddresses(final StubServer server) {
        server.route("v1/addressmanager/queryaddresslist.json", request -> {
            String memberId = server.user(request).get("memberId").getAsString();
            String cityId = request.get("cityId");
            JsonArray list = new JsonArray();
            JsonArray others = new JsonArray();
            for (JsonElement element : select(server, "userAddresses", "memberId", memberId)) {
                JsonObject address = element.getAsJsonObject();
                if (cityId.isEmpty() || cityId.equals(address.get("cityId").getAsString())) {
                    (address.get("defaultflag").getAsInt() == 0 ? list : others).add(address);
                }
            }
            list.addAll(others);
            return list;
        });
        server.route("v1/addressmanager/addaddress.json", request -> {
            String memberId = server.user(request).get("memberId").getAsString();
            JsonObject address = new JsonObject();
            address.addProperty("memberId", memberId);
            address.addProperty("addressid", nextId(server.list("userAddresses"), "addressid", 501));
            address.addProperty("username", request.require("userName"));
            address.addProperty("iphone", request.require("iphone"));
            address.addProperty("province", request.get("province"));
            address.addProperty("cityname", request.require("cityName"));
            address.addProperty("cityId", request.getInt("ctiyId", 0));
            address.addProperty("districtName", request.get("districtName"));
            address.addProperty("community", request.get("community"));
            address.addProperty("detailaddress", request.require("addressDetail"));
            address.addProperty("longitude", Double.parseDouble(request.require("longitude")));
            address.addProperty("latitude", Double.parseDouble(request.require("latitude")));
            // A user's first address becomes the default (flag 0).
            address.addProperty("defaultflag", select(server, "userAddresses", "memberId", memberId).isEmpty() ? 0 : 1);
            address.addProperty("remark", "");
            server.list("userAddresses").add(address);
            return address;
        });
        server.route("v1/addressmanager/setdefaultaddress.json", request -> {
            JsonObject chosen = ownAddress(server, request);
            for (JsonElement element : select(server, "userAddresses", "memberId", chosen.get("memberId").getAsString())) {
                element.getAsJsonObject().addProperty("defaultflag", element == chosen ? 0 : 1);
            }
            return chosen;
        });
        server.route("v1/addressmanager/removeaddress.json", request -> {
            JsonObject address = ownAddress(server, request);
            if (address.get("defaultflag").getAsInt() == 0) {
                throw new StubServer.Fail(400, "默认地址不能删除");
            }
            server.list("userAddresses").remove(address);
            return null;
        });
    }

    private static JsonObject ownAddress(StubServer server, StubServer.Request request) {
        String memberId = server.user(request).get("memberId").getAsString();
        for (JsonElement element : select(server, "userAddresses", "memberId", memberId)) {
            if (element.getAsJsonObject().get("addressid").getAsString().equals(request.get("addressId"))) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.Fail(400, "地址不存在");
    }

    /** Bookable days, slots, technicians and their locks. */
    private static void registerDispatching(final StubServer server) {
        server.route("v1/common/configure/getAppointmentDayConf.json", request -> {
            JsonArray days = new JsonArray();
            for (LocalDate day : days(dispatch(server, request.get("cityId")))) {
                JsonObject conf = new JsonObject();
                conf.addProperty("year", String.valueOf(day.getYear()));
                conf.addProperty("date", day.format(DateTimeFormatter.ofPattern("MM-dd")));
                long ahead = day.toEpochDay() - LocalDate.now().toEpochDay();
                conf.addProperty("title", ahead == 1 ? "明天" : ahead == 2 ? "后天" : WEEKDAYS[day.getDayOfWeek().getValue() - 1]);
                days.add(conf);
            }
            return days;
        });
        // The slots of one day, each with the technicians still free then; a slot with none is
        // full (optionalState 1). A day outside the bookable ones has no time table.
        server.route("v1/dispatching/appointmenttime.json", request -> {
            String memberId = server.user(request).get("memberId").getAsString();
            String cityId = request.get("cityId");
            java.util.List<LocalDate> days = days(dispatch(server, cityId));
            JsonObject answer = new JsonObject();
            JsonObject tip = new JsonObject();
            JsonObject city = server.find("cities", "cityId", cityId);
            tip.addProperty("tip2", city == null ? "" : city.get("hotline").getAsString());
            String date = request.get("dispatchingDate");
            boolean bookable = false;
            for (LocalDate day : days) {
                bookable |= day.format(DAY).equals(date);
            }
            if (bookable && !select(server, "ehomeTechnicians", "cityId", cityId).isEmpty()) {
                JsonArray table = new JsonArray();
                for (JsonElement slot : server.list("ehomeSlots")) {
                    String[] time = slot.getAsString().split("~");
                    JsonArray free = freeStaff(server, cityId, date, time[0], memberId);
                    JsonObject row = new JsonObject();
                    row.addProperty("startTime", time[0]);
                    row.addProperty("endTime", time[1]);
                    row.addProperty("optionalState", free.isEmpty() ? 1 : 0);
                    row.addProperty("orderFlag", "1");
                    row.add("empIds", free);
                    table.add(row);
                }
                answer.add("timeTable", table);
                tip.addProperty("tip1", "如需其他时间请拨打客服电话\n");
            } else {
                answer.add("timeTable", JsonNull.INSTANCE);
                tip.addProperty("tip1", "当天暂无可预约的时间，如需帮助请拨打客服电话\n");
            }
            answer.add("tip", tip);
            answer.addProperty("nextAppointDate", days.isEmpty() ? "" : days.get(0).format(DAY));
            return answer;
        });
        // Locks the first of the offered technicians still free at the slot for the user, in place
        // of the user's earlier lock; a tip says the slot was taken meanwhile.
        server.route("v1/dispatching/lockstaff.json", request -> {
            String memberId = server.user(request).get("memberId").getAsString();
            String cityId = request.get("cityId");
            String date = request.require("appointmentDate");
            String start = request.require("startTime");
            release(server, memberId);
            JsonArray free = freeStaff(server, cityId, date, start, memberId);
            // The app reads any "tip" at all as a refusal.
            JsonObject answer = new JsonObject();
            for (String id : request.get("staffIds").split(",")) {
                for (JsonElement staff : free) {
                    if (staff.getAsString().equals(id.trim()) && !answer.has("staffId")) {
                        lock(server, memberId, staff.getAsInt(), date, start, request.get("endTime"));
                        answer.addProperty("staffId", staff.getAsInt());
                    }
                }
            }
            if (!answer.has("staffId")) {
                answer.addProperty("tip", "该时段的师傅刚刚被预约，请选择其他时间");
            }
            return answer;
        });
        // The earliest free slot of the bookable days, its technician locked for the user (state
        // 2); with none, the city's station takes the booking (state 1).
        server.route("v1/dispatching/recommendTime.json", request -> {
            String memberId = server.user(request).get("memberId").getAsString();
            String cityId = request.get("cityId");
            JsonObject dispatch = dispatch(server, cityId);
            release(server, memberId);
            JsonObject answer = new JsonObject();
            answer.addProperty("dipatchVersion", dispatch.get("dipatchVersion").getAsInt());
            answer.addProperty("stationId", dispatch.get("stationId").getAsString());
            answer.addProperty("stationHeadId", dispatch.get("stationHeadId").getAsString());
            for (LocalDate day : days(dispatch)) {
                for (JsonElement slot : server.list("ehomeSlots")) {
                    String[] time = slot.getAsString().split("~");
                    JsonArray free = freeStaff(server, cityId, day.format(DAY), time[0], memberId);
                    if (!free.isEmpty() && !answer.has("state")) {
                        lock(server, memberId, free.get(0).getAsInt(), day.format(DAY), time[0], time[1]);
                        answer.addProperty("state", 2);
                        answer.addProperty("empId", free.get(0).getAsInt());
                        answer.addProperty("orderFlag", 1);
                        answer.addProperty("workdate", day.format(DAY));
                        answer.addProperty("worktime", slot.getAsString());
                        answer.addProperty("promptmessage", "已为您推荐最早可上门的时间");
                    }
                }
            }
            if (!answer.has("state")) {
                answer.addProperty("state", 1);
                answer.addProperty("promptmessage", dispatch.get("dipatchVersion").getAsInt() == 2
                        ? "师傅繁忙，请电话预约" : "师傅繁忙，提交后客服将与您联系确认时间");
            }
            return answer;
        });
        server.route("v1/dispatching/releaseEmp.json", request -> {
            release(server, server.user(request).get("memberId").getAsString());
            return new JsonArray();
        });
        server.route("v1/staff/staffdetail.json", request -> {
            JsonObject staff = server.find("ehomeTechnicians", "staffId", request.require("staffId"));
            if (staff == null) {
                throw new StubServer.Fail(400, "师傅信息不存在");
            }
            return staff;
        });
    }

    /** Bookings: created from the booking screen, shown by their number. */
    private static void registerOrders(final StubServer server) {
        server.route("v1/common/order/create.json", request -> {
            JsonObject user = server.user(request);
            String memberId = user.get("memberId").getAsString();
            JsonObject data = JsonParser.parseString(request.require("jsonData")).getAsJsonObject();
            String cityId = text(data, "cityId");
            if (text(data, "userName").isEmpty() || text(data, "userTelphone").isEmpty() || text(data, "detailAddress").isEmpty()) {
                throw new StubServer.Fail(400, "请选择服务地址");
            }
            JsonObject serviceClass = server.find("ehomeServiceClasses", "classId", text(data, "serviceCategoryId"));
            if (serviceClass == null || !serviceClass.get("cityId").getAsString().equals(cityId)) {
                throw new StubServer.Fail(400, "请选择服务类型");
            }
            // Each photo summary comes with its uploaded part (descImages1, descImages2, ...).
            JsonArray photos = data.has("descImgSummarys") ? data.getAsJsonArray("descImgSummarys") : new JsonArray();
            for (int i = 1; i <= photos.size(); i++) {
                if (request.get("descImages" + i).isEmpty()) {
                    throw new StubServer.Fail(400, "图片上传失败，请重试");
                }
            }
            JsonObject dispatch = dispatch(server, cityId);
            String date = text(data, "appointmentDate");
            String start = text(data, "startTime");
            int staffId = 0;
            if (!date.isEmpty()) {
                // The technician the user holds for the slot, else any still free then.
                for (JsonElement element : select(server, "ehomeStaffLocks", "memberId", memberId)) {
                    JsonObject lock = element.getAsJsonObject();
                    if (lock.get("date").getAsString().equals(date) && lock.get("startTime").getAsString().equals(start)) {
                        staffId = lock.get("staffId").getAsInt();
                    }
                }
                JsonArray free = freeStaff(server, cityId, date, start, memberId);
                if (staffId == 0 && !free.isEmpty()) {
                    staffId = free.get(0).getAsInt();
                }
                if (staffId == 0) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("appointmentFailTip", "您预约的时间已约满，请重新选择时间");
                    return answer;
                }
            }
            release(server, memberId);
            JsonArray orders = server.list("serviceOrders");
            int orderId = nextId(orders, "orderId", 70001);
            String workOrderNo = "WO" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + orderId;
            JsonObject bigClass = server.find("ehomeBigClasses", "bigClassId", text(data, "bigServiceId"));
            JsonObject order = new JsonObject();
            order.addProperty("orderId", orderId);
            order.addProperty("workOrderId", orderId);
            order.addProperty("workOrderNo", workOrderNo);
            order.addProperty("localOrderNo", workOrderNo);
            order.addProperty("token", request.get("token"));
            order.addProperty("memberId", memberId);
            order.addProperty("payStatus", "");
            order.addProperty("orderStatus", staffId == 0 ? 1 : 2);
            order.addProperty("orderStatusInfo", staffId == 0 ? "待派单" : "待服务");
            order.addProperty("businessSubType", 1);
            order.addProperty("dipatchVersion", dispatch.get("dipatchVersion").getAsInt());
            order.addProperty("cityId", Integer.parseInt(cityId));
            order.addProperty("bigClassId", bigClass == null ? 0 : bigClass.get("bigClassId").getAsInt());
            order.addProperty("bigClassName", bigClass == null ? "" : bigClass.get("bigClassName").getAsString());
            order.addProperty("serviceCategoryId", serviceClass.get("classId").getAsInt());
            order.addProperty("serviceCategoryName", serviceClass.get("className").getAsString());
            order.addProperty("serviceClassAlias", text(data, "serviceCategoryAlias"));
            order.addProperty("companyCode", text(data, "companyCode"));
            order.addProperty("deviceId", serviceClass.get("deviceId").getAsInt());
            JsonObject device = server.find("ehomeDevices", "deviceId", serviceClass.get("deviceId").getAsString());
            order.addProperty("deviceName", device == null ? "" : device.get("deviceName").getAsString());
            order.addProperty("appointmentDate", date);
            order.addProperty("startTime", start);
            order.addProperty("endTime", text(data, "endTime"));
            order.addProperty("appointmentTime", date.isEmpty() ? "" : start + "~" + text(data, "endTime"));
            order.addProperty("faultDesc", text(data, "faultDesc"));
            order.addProperty("userName", text(data, "userName"));
            order.addProperty("userPhone", text(data, "userTelphone"));
            order.addProperty("userProvince", text(data, "userProvince"));
            order.addProperty("userCity", text(data, "userCity"));
            order.addProperty("district", text(data, "areaName"));
            order.addProperty("community", text(data, "communityName"));
            order.addProperty("communityName", text(data, "communityName"));
            order.addProperty("detailAddress", text(data, "detailAddress"));
            order.addProperty("userAddress", text(data, "areaName") + text(data, "communityName") + text(data, "detailAddress"));
            order.addProperty("userAddressId", text(data, "userAddressId"));
            order.addProperty("longitude", text(data, "longitude"));
            order.addProperty("latitude", text(data, "latitude"));
            order.addProperty("staffId", staffId);
            order.addProperty("serviceStationId", staffId == 0 ? dispatch.get("stationId").getAsString() : "");
            order.addProperty("extendEmpId", text(data, "extendEmpId"));
            order.add("descImgSummarys", photos);
            orders.add(order);

            JsonObject answer = new JsonObject();
            answer.addProperty("orderId", orderId);
            answer.addProperty("workOrderNo", workOrderNo);
            answer.addProperty("staffId", staffId);
            answer.addProperty("tip", staffId == 0 ? "预约成功！客服将尽快与您联系确认上门时间" : "预约成功！师傅将在预约时间上门服务");
            return answer;
        });
        // A booking changed (the orders tab's "改约"): the reasons are kept, the service class,
        // fault and time replaced, and a technician free at the new time assigned.
        server.route("v1/operationorder/changebookrecord.json", request -> {
            String memberId = server.user(request).get("memberId").getAsString();
            JsonObject order = server.find("serviceOrders", "localOrderNo", request.require("localOrderNo"));
            if (order == null || !order.get("memberId").getAsString().equals(memberId)
                    || !order.get("orderId").getAsString().equals(request.get("localOrderId"))) {
                throw new StubServer.Fail(400, "订单不存在");
            }
            int status = order.get("orderStatus").getAsInt();
            if (status < 1 || status > 3) {
                throw new StubServer.Fail(9005, "订单当前状态不能改约");
            }
            String cityId = order.get("cityId").getAsString();
            JsonObject serviceClass = server.find("ehomeServiceClasses", "classId", request.require("serviceClassId"));
            if (serviceClass == null || !serviceClass.get("cityId").getAsString().equals(cityId)) {
                throw new StubServer.Fail(400, "请选择服务类型");
            }
            String date = request.get("woekerDate");
            String start = request.get("startTime");
            int staffId = 0;
            if (!date.isEmpty()) {
                for (JsonElement element : select(server, "ehomeStaffLocks", "memberId", memberId, "date", date, "startTime", start)) {
                    staffId = element.getAsJsonObject().get("staffId").getAsInt();
                }
                JsonArray free = freeStaff(server, cityId, date, start, memberId);
                if (staffId == 0 && !free.isEmpty()) {
                    staffId = free.get(0).getAsInt();
                }
                if (staffId == 0) {
                    throw new StubServer.Fail(502, "您预约的时间已约满，请重新选择时间");
                }
            }
            release(server, memberId);
            JsonObject change = new JsonObject();
            change.addProperty("cancelReasons", request.get("cancelReasons"));
            change.addProperty("cancelReasonlabelIds", request.get("cancelReasonlabelIds"));
            change.addProperty("cancelReason", request.get("cancelReason"));
            change.addProperty("appointmentDate", order.get("appointmentDate").getAsString());
            change.addProperty("appointmentTime", order.get("appointmentTime").getAsString());
            if (!order.has("reassignRecords")) {
                order.add("reassignRecords", new JsonArray());
            }
            order.getAsJsonArray("reassignRecords").add(change);
            order.addProperty("serviceCategoryId", serviceClass.get("classId").getAsInt());
            order.addProperty("serviceCategoryName", serviceClass.get("className").getAsString());
            order.addProperty("faultDesc", request.get("faultDesc"));
            order.addProperty("appointmentDate", date);
            order.addProperty("startTime", start);
            order.addProperty("endTime", request.get("endTime"));
            order.addProperty("appointmentTime", date.isEmpty() ? "" : start + "~" + request.get("endTime"));
            order.addProperty("staffId", staffId);
            order.addProperty("orderStatus", staffId == 0 ? 1 : 2);
            order.addProperty("orderStatusInfo", staffId == 0 ? "待派单" : "待服务");
            order.addProperty("serviceStationId", staffId == 0 ? request.get("stationId") : "");
            if (!request.get("jsonData").isEmpty()) {
                order.add("descImgSummarys", JsonParser.parseString(request.get("jsonData")).getAsJsonObject().get("descImgSummarys"));
            }

            JsonObject answer = new JsonObject();
            answer.addProperty("empId", staffId);
            answer.addProperty("workOrderNo", order.get("workOrderNo").getAsString());
            answer.addProperty("contactsName", order.get("userName").getAsString());
            answer.addProperty("contactsMobile", order.get("userPhone").getAsString());
            answer.addProperty("district", order.get("district").getAsString());
            answer.addProperty("community", order.get("community").getAsString());
            answer.addProperty("detailAddress", order.get("detailAddress").getAsString());
            return answer;
        });
        // A service order of the user by its number; other numbers go on to the path's earlier
        // route (the Bluetooth card orders).
        final StubServer.Route earlier = server.routeOf("v1/common/order/detail.json");
        server.route("v1/common/order/detail.json", request -> {
            JsonObject order = server.find("serviceOrders", "localOrderNo", request.get("localOrderNo"));
            if (order == null && earlier != null) {
                return earlier.handle(request);
            }
            if (order == null || !order.get("memberId").getAsString().equals(server.user(request).get("memberId").getAsString())) {
                throw new StubServer.Fail(400, "订单不存在");
            }
            JsonObject model = order.deepCopy();
            model.addProperty("orderStatusDesc", order.get("orderStatusInfo").getAsString());
            JsonObject detail = new JsonObject();
            detail.addProperty("dipatchVersion", order.get("dipatchVersion").getAsInt());
            detail.add("orderResultModel", model);
            detail.add("orderResultEvaluateModel", JsonNull.INSTANCE);
            detail.add("orderResultDetailModels", new JsonArray());
            return detail;
        });
    }

    /** The items of the list whose fields have the given values (field, value, field, value...). */
    private static JsonArray select(StubServer server, String list, String... fieldValues) {
        JsonArray found = new JsonArray();
        for (JsonElement element : server.list(list)) {
            boolean match = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                JsonElement value = element.getAsJsonObject().get(fieldValues[i]);
                match &= value != null && value.getAsString().equals(fieldValues[i + 1]);
            }
            if (match) {
                found.add(element);
            }
        }
        return found;
    }

    private static int nextId(JsonArray items, String field, int first) {
        int next = first;
        for (JsonElement element : items) {
            next = Math.max(next, element.getAsJsonObject().get(field).getAsInt() + 1);
        }
        return next;
    }

    /** How the city takes bookings, or a refusal where it offers no home services. */
    private static JsonObject dispatch(StubServer server, String cityId) {
        JsonObject dispatch = server.find("ehomeDispatch", "cityId", cityId);
        if (dispatch == null) {
            throw new StubServer.Fail(400, "当前城市暂未开通上门服务");
        }
        return dispatch;
    }

    /** The bookable days: from tomorrow on, as many as the city offers. */
    private static java.util.List<LocalDate> days(JsonObject dispatch) {
        java.util.List<LocalDate> days = new java.util.ArrayList<>();
        for (int i = 1; i <= dispatch.get("appointmentDays").getAsInt(); i++) {
            days.add(LocalDate.now().plusDays(i));
        }
        return days;
    }

    /**
     * The ids of the city's technicians who work the slot and are neither booked then nor held
     * by another user's lock.
     */
    private static JsonArray freeStaff(StubServer server, String cityId, String date, String start, String memberId) {
        JsonArray free = new JsonArray();
        for (JsonElement element : select(server, "ehomeTechnicians", "cityId", cityId)) {
            JsonObject staff = element.getAsJsonObject();
            boolean works = false;
            for (JsonElement time : staff.getAsJsonArray("workTimes")) {
                works |= time.getAsString().startsWith(start + "~");
            }
            boolean taken = false;
            for (JsonElement order : select(server, "serviceOrders", "staffId", staff.get("staffId").getAsString(), "appointmentDate", date, "startTime", start)) {
                taken |= order.getAsJsonObject().get("orderStatus").getAsInt() != 8;
            }
            for (JsonElement lock : select(server, "ehomeStaffLocks", "staffId", staff.get("staffId").getAsString(), "date", date, "startTime", start)) {
                taken |= !lock.getAsJsonObject().get("memberId").getAsString().equals(memberId);
            }
            if (works && !taken) {
                free.add(staff.get("staffId").getAsInt());
            }
        }
        return free;
    }

    private static void lock(StubServer server, String memberId, int staffId, String date, String start, String end) {
        JsonObject lock = new JsonObject();
        lock.addProperty("memberId", memberId);
        lock.addProperty("staffId", staffId);
        lock.addProperty("date", date);
        lock.addProperty("startTime", start);
        lock.addProperty("endTime", end);
        server.list("ehomeStaffLocks").add(lock);
    }

    /** Frees the technicians the user holds. */
    private static void release(StubServer server, String memberId) {
        for (JsonElement lock : select(server, "ehomeStaffLocks", "memberId", memberId)) {
            server.list("ehomeStaffLocks").remove(lock);
        }
    }
}
