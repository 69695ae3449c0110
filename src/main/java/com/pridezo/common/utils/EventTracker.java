/*
 * Builds a slash-separated label string and reports it as a Umeng analytics event. Each tracker
 * owns its own StringBuilder, and chained append calls add text in call order, usually starting
 * with the cached city name. onEvent ends the chain: it puts the label into the map under the
 * event id and passes the map to MobclickAgent.onEvent. The static helpers create a new tracker
 * for each event, so labels never carry over from one event to the next.
 */
package com.pridezo.common.utils;

import android.content.Context;

import com.pridezo.constants.AppInfo;
import com.pridezo.ebiz.bean.StartupAdBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Umeng 工具类
 */

public class EventTracker {

    /**
     * Passed unchanged to MobclickAgent.onEvent.
     */
    private Context context;
    /**
     * appendValue, appendValues and appendCityName add text with no separator; appendSegment and
     * appendSegmentPair first add "/".
     */
    private StringBuilder labelBuilder = null;
    /**
     * Attributes sent with the event; onEvent puts the label here under the event id.
     */
    private HashMap<String, String> eventExtras = null;


    public static void trackStartupAd(Context context, String eventId, StartupAdBean adBean) {
        // The label key depends on whether the content number contains "ZX": the news-code key if
        // it does, the merchant-ID key if it does not.
        String contentNo = adBean.getContentNo();
        // Produces, for example, "CityName/商家ID123/设备号<imei>/用户<phone>".
        new EventTracker(context).appendCityName()
                .appendSegmentPair(contentNo.contains("ZX") ? "资讯编码" : "商家ID", contentNo)
                .appendSegmentPair("设备号", AppInfo.imei)
                .appendSegmentPair("用户", AppInfo.phone)
                .onEvent(eventId);
    }

    public static void trackItemClick(Context context, String eventId, String name, String id, int position) {
        // position is zero-based, and the label records position + 1, so the first item is logged
        // as "顺序1".
        new EventTracker(context).appendCityName().appendSegment(name).appendSegment(id)
                .appendSegmentPair("顺序", String.valueOf(position + 1))
                .appendSegmentPair("设备号", AppInfo.imei)
                .appendSegmentPair("用户", AppInfo.phone)
                .onEvent(eventId);
    }

    public static void trackDeviceEvent(Context context,String eventId){
        // This label has no city name and no leading slash: it begins with "设备号" followed directly
        // by the IMEI.
        new EventTracker(context).appendValues("设备号", AppInfo.imei)
                .appendSegmentPair("用户", AppInfo.phone)
                .onEvent(eventId);
    }

    public static void trackStayDuration(Context context, String eventId, String content, String id, String inTime, String outTime, String stayTime) {
        new EventTracker(context).appendCityName().appendSegment(content).appendSegment(id)
                .appendSegmentPair("进入时间", inTime)
                .appendSegmentPair("退出时间", outTime)
                .appendSegmentPair("停留时长", stayTime)
                .appendSegmentPair("设备号", AppInfo.imei)
                .appendSegmentPair("用户", AppInfo.phone)
                .onEvent(eventId);
    }

    /**
     * 商城首页停留
     */
    public static void trackMallHomeStay(Context context, String eventId, String inTime, String outTime, String stayTime) {
        new EventTracker(context).appendCityName().appendSegment("商城首页")
                .appendSegmentPair("进入时间", inTime)
                .appendSegmentPair("退出时间", outTime)
                .appendSegmentPair("停留时长", stayTime)
                .onEvent(eventId);
    }

    /**
     * app首页点击
     */
    public static void trackAppHomeClick(Context context,String eventId) {
        new EventTracker(context).appendCityName().appendSegment("App首页").onEvent(eventId);
    }

    /**
     * 商城首页卡片点击入口
     */
    public static void trackHomeEntranceClick(Context context, int pageNum, int seqNum, String typeName) {
        // Reads the same cached city name that appendCityName reads. The int page and sequence
        // numbers are appended as decimal text.
        new EventTracker(context).appendValue(SharedPreferencesHelper.getInstance().getString("cityName"))
                .appendSegmentPair("页数", pageNum).appendSegmentPair("顺序", seqNum).appendSegment(typeName).onEvent("Home_entrance_Click");
    }

    /**
     * 商城首页 爆品
     */
    public static void trackHotSellClick(Context context, int floor, int seqNum, String typeName, String name) {
        new EventTracker(context).appendCityName().appendSegmentPair("爆品楼层", floor)
                .appendSegment(typeName).appendSegmentPair("顺序", seqNum).appendSegment(name).onEvent("Home_hotSell_Click");
    }

    /**
     * 商城首页 推荐
     */
    public static void trackRecommendClick(Context context, int seqNum, String name) {
        new EventTracker(context).appendCityName().appendSegmentPair("顺序", seqNum)
                .appendSegment(name).onEvent("Home_recommend_Click");
    }

    /**
     * 商品详情页
     */
    public static void trackMallDetailsClick(Context context, String name) {
        new EventTracker(context).appendCityName().appendSegment("商详页")
                .appendSegment(name).onEvent("Mall_Details_Click");
    }

    /**
     * 购物车
     */
    public static void trackCartClick(Context context, String name, String eventId) {
        new EventTracker(context).appendCityName().appendSegment("购物车")
                .appendSegment(name).onEvent(eventId);
    }


    /**
     * A new builder and map per tracker keep the labels of separate events apart.
     */
    public EventTracker(Context context) {
        labelBuilder = new StringBuilder();
        eventExtras = new HashMap<>();
        this.context = context;
    }

    public EventTracker appendValues(Object key, Object value) {
        labelBuilder.append(key).append(value);
        return this;
    }

    public EventTracker appendValue(Object value) {
        labelBuilder.append(value);
        return this;
    }

    public EventTracker appendCityName() {
        labelBuilder.append(SharedPreferencesHelper.getInstance().getString("cityName"));
        return this;
    }

    public EventTracker appendSegmentPair(Object key, Object value) {
        // Key and value are joined with no separator, so appendSegmentPair("顺序", 3) adds "/顺序3".
        // Arguments are appended as Object, so a null shows as "null".
        labelBuilder.append("/").append(key).append(value);
        return this;
    }

    public EventTracker appendSegment(Object value) {
        labelBuilder.append("/").append(value);
        return this;
    }

    public void onEvent(String eventId) {
        // The label is stored under the event id itself, so each event carries one attribute whose
        // key is its own id.
        eventExtras.put(eventId, labelBuilder.toString());
        MobclickAgent.onEvent(context, eventId, eventExtras);
    }


}
