/*
 * Matches the device's located place against a list of service cities cached as JSON in shared
 * preferences. It stores the chosen city's name, ids, hotline and coordinates back there.
 * fetchCityList fills the cache from the server, and each lookup reads and parses it again on
 * every call. resolveCity takes the location fields held on EcejApplicationLike and tries
 * district, then city, then province, using a loose containment match.
 * redirectToCityChooseIfNeeded saves a located city when none is stored yet, or opens
 * CityChooseActivity when no city can be settled.
 */
package com.pridezo.common.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ebiz.bean.CityBean;
import com.pridezo.log.LogManager;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.home.ui.CityChooseActivity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;

public class CityUtils {

    public static String getCurrentCityName() {
        return resolveCityName(getCityList());
    }

    /**
     * Returns null when nothing is cached or the cache holds an empty JSON array; otherwise
     * returns whatever GsonUtils parses from the cached text.
     */
    public static List<CityBean> getCityList() {
        String jsonCity = SharedPreferencesHelper.getInstance().getString("new_city_info");
        List<CityBean> cityBeans;
        if (TextUtils.isEmpty(jsonCity) || jsonCity.equals("[]")) {
            cityBeans = null;
        } else {
            cityBeans = GsonUtils.fromJsonWithType(jsonCity, new TypeToken<List<CityBean>>() {
            }.getType());
        }
        return cityBeans;
    }

    /**
     * Returns the first cached city whose name contains cityName or is contained in it. Returns
     * null when the cache or cityName is empty. A null entry is compared as an empty name and
     * never matches.
     */
    public static CityBean findCityByName(String cityName) {
        CityBean resultCityBean = null;
        String jsonCity = SharedPreferencesHelper.getInstance().getString("new_city_info");
        if (!TextUtils.isEmpty(jsonCity) && !jsonCity.equals("[]") && !TextUtils.isEmpty(cityName)) {
            List<CityBean> cityBeans = GsonUtils.fromJsonWithType(jsonCity, new TypeToken<List<CityBean>>() {
            }.getType());
            if (cityBeans != null && cityBeans.size() > 0) {
                for (CityBean bean : cityBeans) {
                    if (matchesCityName(bean != null ? bean.getCityName() : "", cityName)) {
                        resultCityBean = bean;
                        break;
                    }
                }
            }
        }

        return resultCityBean;
    }

    /**
     * Returns true exactly when it started CityChooseActivity. The chooser opens at once when
     * neither a saved city id nor a street name exists. Otherwise the located city is resolved and
     * may be saved as a side effect when no city name is stored yet.
     */
    public static boolean redirectToCityChooseIfNeeded(Context context) {
        boolean flag = false;
        String cityId = SharedPreferencesHelper.getInstance().getString("city_id");
        if (TextUtils.isEmpty(cityId) && TextUtils.isEmpty(EcejApplicationLike.getInstance().streetName)) {
            startCityChooseActivity(context);
            flag = true;
        } else {
            String jsonCity = SharedPreferencesHelper.getInstance().getString("new_city_info");
            List<CityBean> cityBeans = null;
            if (!TextUtils.isEmpty(jsonCity) && !jsonCity.equals("[]")) {
                cityBeans = GsonUtils.fromJsonWithType(jsonCity, new TypeToken<List<CityBean>>() {
                }.getType());
            }

            // cityEmpty is true in three cases: the list is empty, no city matches the location,
            // or no city name is saved while EcejApplicationLike.currentName is empty. With no
            // saved id, this sends the user to the chooser.
            boolean cityEmpty = !applyLocatedCity(cityBeans, true);
            if (TextUtils.isEmpty(cityId) && cityEmpty) {
                startCityChooseActivity(context);
                flag = true;
            } else {
                boolean cityResult = applyLocatedCity(cityBeans, true);
                if (!TextUtils.isEmpty(cityId) && cityResult && cityEmpty) {
                    startCityChooseActivity(context);
                    flag = true;
                }
            }
        }

        return flag;
    }

    private static void startCityChooseActivity(Context context) {
        Intent intent = new Intent(context, CityChooseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.pridezo.epay.gohome", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private static boolean applyLocatedCity(List<CityBean> cityBeans, boolean isChange) {
        if (cityBeans == null || cityBeans.size() <= 0) {
            return false;
        } else {
            boolean isFlag = false;
            CityBean cityBean = resolveCity(cityBeans);
            if (cityBean != null) {
                isFlag = true;
            }

            return saveLocatedCityIfAvailable(isChange, isFlag, cityBean);
        }
    }

    /**
     * When a city name is already saved, the found flag is returned as is and nothing is written.
     * When none is saved and a city was found, the result is false if
     * EcejApplicationLike.currentName is empty. Otherwise it is true, and the city is saved only
     * when isChange is set.
     */
    private static boolean saveLocatedCityIfAvailable(boolean isChange, boolean isFlag, CityBean cityBean) {
        if (TextUtils.isEmpty(SharedPreferencesHelper.getInstance().getString("cityName")) && cityBean != null) {
            if (TextUtils.isEmpty(EcejApplicationLike.currentName)) {
                isFlag = false;
            } else if (isChange) {
                saveCityInfo(cityBean);
            }
        }

        return isFlag;
    }

    /**
     * Overwrites seven preference keys together; areaName and the coordinates come from
     * EcejApplicationLike, not from the city entry.
     */
    private static void saveCityInfo(CityBean cityBean) {
        SharedPreferencesHelper.getInstance().putString("cityName", cityBean.getCityName());
        SharedPreferencesHelper.getInstance().putString("areaName", EcejApplicationLike.currentName);
        SharedPreferencesHelper.getInstance().putString("latitude", EcejApplicationLike.latitude);
        SharedPreferencesHelper.getInstance().putString("longitude", EcejApplicationLike.lontitude);
        SharedPreferencesHelper.getInstance().putString("city_no", cityBean.getCityNo());
        SharedPreferencesHelper.getInstance().putString("city_id", cityBean.getCityId());
        SharedPreferencesHelper.getInstance().putString("city_hotline", cityBean.getHotline());
    }

    /**
     * True when both names are non-empty and either contains the other, so "Nanjing" matches
     * "Nanjing City" in either argument order. An empty or null value on either side gives false.
     */
    public static boolean matchesCityName(String cityName1, String cityName2) {
        return !(TextUtils.isEmpty(cityName1) || TextUtils.isEmpty(cityName2)) && (cityName1.contains(cityName2) || cityName2.contains(cityName1));

    }

    /**
     * The request is queued on the log thread. A successful response replaces the cached JSON
     * exactly as received, and a failure keeps the old cache.
     */
    public static void fetchCityList() {
        LogManager.getInstance().runOnLogThread(new Runnable() {

            @Override
            public void run() {

                Observable<String> call = RequestManager.getInstance().getCommonApi().getCityList(new RequestParams().getParams());

                RequestManager.getInstance().request(call, ApiUrls.HomeUrls.cityListUrl, new RequestCallback() {
                    @Override
                    public void requestSuccess(String requestTag, String response, String msg) {
                        SharedPreferencesHelper.getInstance().putString("new_city_info", response);
                    }

                    @Override
                    public void requestFail(String requestTag, String response, int errorCode, String msg) {
                    }
                });
            }
        });
    }

    /**
     * Every matching entry is saved in list order, so when several names match, the last one's
     * values are what remain stored.
     */
    public static void selectCityByName(String cityName) {
        List<CityBean> cityBeans = getCityList();
        if (cityBeans != null && cityBeans.size() > 0) {
            for (CityBean bean : cityBeans) {
                String beanCityName = bean != null ? bean.getCityName() : "";
                if (matchesCityName(cityName, beanCityName)) {
                    saveCityInfo(bean);
                }
            }
        }

    }

    public static String resolveCityName(List<CityBean> cityBeans) {
        CityBean cityBean = resolveCity(cityBeans);
        return cityBean == null ? null : cityBean.getCityName();
    }

    // 依次按区、市、省查找已保存的城市
    public static CityBean resolveCity(List<CityBean> cityBeans) {
        // The lookup is skipped, leaving null, when EcejApplicationLike.city and streetName match
        // each other. An empty value on either side counts as no match, so the search then runs.
        CityBean result = null;
        if (!matchesCityName(EcejApplicationLike.city, EcejApplicationLike.streetName)) {
            CityBean resultDist = findCityByName(EcejApplicationLike.district);
            if (resultDist != null) {
                result = resultDist;
            } else {
                CityBean resultCout = findCityByName(EcejApplicationLike.city);
                if (resultCout != null) {
                    result = resultCout;
                } else {
                    CityBean sheng = findCityByName(EcejApplicationLike.province);
                    if (sheng != null) {
                        result = sheng;
                    }
                }

            }
        }
        return result;
    }

}
