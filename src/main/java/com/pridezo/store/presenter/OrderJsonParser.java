/*
 * Turns an order-list JSON response into OrderEntity objects, picking the subclass by business
 * type. A parser holds one JSON string and one result list: the caller calls parse once with a
 * business type, then reads getOrders. Type 0 expects an array of full order objects, each
 * carrying its own type field. Types 1 to 4 expect an array of data beans, each wrapped in a new
 * entity of the matching subclass. Parsing exceptions are caught and logged, so getOrders returns
 * a list that may be partial or empty, but is never null.
 */
package com.pridezo.store.presenter;

import android.util.Log;

import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.store.view.order.entity.OrderBizEntity;
import com.pridezo.store.view.order.entity.OrderEHomeEntity;
import com.pridezo.store.view.order.entity.OrderEntity;
import com.pridezo.store.view.order.entity.OrderLifePayEntity;
import com.pridezo.store.view.order.entity.OrderStoreEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderJsonParser {
    /**
     * Raw response text, read by both parse paths and never reassigned after construction.
     */
    private String json;
    /**
     * Starts empty. The type-0 path appends to it, and the per-business path replaces it with a
     * new list, so it is never null.
     */
    private List<OrderEntity> orders;

    public OrderJsonParser(String json) {
        orders = new ArrayList<>();
        this.json = json;
    }

    /**
     * Business type 0 selects the mixed all-orders format, and any other value goes to the
     * per-business format. Values outside 1 to 4 match no case there and leave the list empty.
     * Exceptions such as malformed JSON are logged with their stack trace and swallowed.
     */
    public void parse(int businessType) {
        try {
            if (businessType == 0) {
                parseArray();
            } else {
                parseDataBeans(businessType);
            }
        } catch (Exception e) {
            AppLogger.logErrorWithThread("OrderJsonParse.parse 解析失败" + Log.getStackTraceString(e));
        }
    }

    //解析全部订单url返回的数据
    private void parseArray() throws JSONException {
        // Each element is turned back into a string and deserialized on its own, because its class
        // depends on that element's type field. The local json below shadows the field and holds
        // only the current element. A missing type becomes -1.
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            int type = jsonObject.optInt("type", -1);  //1 保洁 2生活缴费 3商企 4小店
            String json = jsonObject.toString();
            parseEntity(type, json);
        }
    }

    private void parseEntity(int type, String json) {
        OrderEntity tmpOrder = null;
        // Example: an element with type 3 becomes an OrderBizEntity, while one with type 7 or no
        // type becomes a plain OrderEntity.
        switch (type) {
            case 1:
                tmpOrder = GsonUtils.fromJson(json, OrderEHomeEntity.class);
                break;
            case 2:
                tmpOrder = GsonUtils.fromJson(json, OrderLifePayEntity.class);
                break;
            case 3:
                tmpOrder = GsonUtils.fromJson(json, OrderBizEntity.class);
                break;
            case 4:
                tmpOrder = GsonUtils.fromJson(json, OrderStoreEntity.class);
                break;
            default:
                tmpOrder = GsonUtils.fromJson(json, OrderEntity.class);
                break;
        }
        // Null results from the Gson helper are skipped, so the list holds only decoded entries.
        if (tmpOrder != null) {
            orders.add(tmpOrder);
        }
    }

    /**
     * Returns the result list itself, raw-typed; before parse has run it is the empty list from
     * the constructor.
     */
    public List getOrders() {
        return orders;
    }

    //解析具体业务url返回的数据
    public void parseDataBeans(int businessType) {
        // Each case decodes a list of that business's DataBean type and wraps every bean in a
        // fresh entity tagged with the same business type. The result list is replaced only when
        // the decoded list is non-empty. An empty or null decode keeps the existing list.
        switch (businessType) {
            case 1:
                List<OrderEHomeEntity.DataBean> dataEHome = GsonUtils.fromJsonWithType(json, new TypeToken<List<OrderEHomeEntity.DataBean>>() {
                }.getType());
                if (!ListUtils.isEmpty(dataEHome)) {
                    // Presized to the bean count; for example, three beans yield three
                    // OrderEHomeEntity items, each with type 1.
                    orders = new ArrayList<>(dataEHome.size());
                    for (int i = 0; i < dataEHome.size(); i++) {
                        OrderEHomeEntity orderEHomeEntity = new OrderEHomeEntity();
                        orderEHomeEntity.setType(businessType);
                        orderEHomeEntity.setData(dataEHome.get(i));
                        orders.add(orderEHomeEntity);
                    }
                }
                break;
            case 2:
                List<OrderLifePayEntity.DataBean> dataLifePay = GsonUtils.fromJsonWithType(json, new TypeToken<List<OrderLifePayEntity.DataBean>>() {
                }.getType());
                if (!ListUtils.isEmpty(dataLifePay)) {
                    orders = new ArrayList<>(dataLifePay.size());
                    for (int i = 0; i < dataLifePay.size(); i++) {
                        OrderLifePayEntity orderLifePayEntity = new OrderLifePayEntity();
                        orderLifePayEntity.setType(businessType);
                        orderLifePayEntity.setData(dataLifePay.get(i));
                        orders.add(orderLifePayEntity);
                    }
                }
                break;
            case 3:
                List<OrderBizEntity.DataBean> dataBiz = GsonUtils.fromJsonWithType(json, new TypeToken<List<OrderBizEntity.DataBean>>() {
                }.getType());
                if (!ListUtils.isEmpty(dataBiz)) {
                    orders = new ArrayList<>(dataBiz.size());
                    for (int i = 0; i < dataBiz.size(); i++) {
                        OrderBizEntity orderBizEntity = new OrderBizEntity();
                        orderBizEntity.setType(businessType);
                        orderBizEntity.setData(dataBiz.get(i));
                        orders.add(orderBizEntity);
                    }
                }
                break;
            case 4:
                List<OrderStoreEntity.DataBean> dataStore = GsonUtils.fromJsonWithType(json, new TypeToken<List<OrderStoreEntity.DataBean>>() {
                }.getType());
                if (!ListUtils.isEmpty(dataStore)) {
                    orders = new ArrayList<>(dataStore.size());
                    for (int i = 0; i < dataStore.size(); i++) {
                        OrderStoreEntity orderStoreEntity = new OrderStoreEntity();
                        orderStoreEntity.setType(businessType);
                        orderStoreEntity.setData(dataStore.get(i));
                        orders.add(orderStoreEntity);
                    }
                }
                break;
        }
    }
}
