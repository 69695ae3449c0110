/*
 * Groups app-wide helpers behind a lazily created singleton. It brings up the home screen only
 * when it does not already root a task, and checks WeChat pay support. It also snaps a float score
 * to half-star steps, reads and writes the system screen brightness, and keeps a most-recent-first
 * city search history as JSON in shared preferences. Both history methods use the
 * "city_search_history" key, so getCitySearchHistory sees whatever addCitySearchHistory last
 * saved. decimalFilter is an InputFilter to attach to an edit field, and it reads decimalDigits on
 * every edit.
 */
package com.pridezo.common.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.RatingBar;

import com.pridezo.constants.WechatPay;
import com.pridezo.ebiz.bean.CityBean;
import com.pridezo.ui.MainActivity;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：提供工具类
 */

public class AppUtils {
    /**
     * volatile so that the double-checked lock in getInstance cannot hand another thread a
     * reference before construction is visible.
     */
    private static volatile AppUtils instance = null;

    public static AppUtils getInstance() {
        if (instance == null) {
            synchronized (AppUtils.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from creating two instances.
                if (instance == null) {
                    instance = new AppUtils();
                }
            }
        }

        return instance;
    }

    /**
     * 启動應用的首頁
     *
     * @param context
     */
    public void launchMainActivity(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        boolean isOpen = false;
        // Resolving the intent gives the component to compare with each task's base activity; if
        // nothing resolves, the scan is skipped and the activity is still started.
        ComponentName cn = i.resolveActivity(context.getPackageManager());
        if (cn != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first 100 running tasks are scanned; a task whose base activity matches
            // means the home screen is already open, so nothing new is started.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (task.baseActivity.equals(cn)) {
                    isOpen = true;
                    break;
                }
            }
        }

        if (!isOpen) {
            context.startActivity(i);
        }
    }

    /**
     * 判断微信是否可用
     *
     * @param context
     * @return
     */
    public boolean isWeChatAvailable(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WechatPay.wechatAppId);
        // Both conditions are required: the client must be installed and must report an API level
        // at least the SDK's pay-supported level.
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }

    /**
     * 城市服务评分情况转换
     */
    public void setStarRating(float ratingValue, RatingBar pointCityStar) {
        // Rounds to half-star steps: whole values 0 to 5 map exactly, and anything strictly
        // between two integers maps to the lower integer plus 0.5, so 3.2 and 3.9 both give 3.5.
        // Values below 0 or above 5 match no branch and leave the bar as it was.
        if (ratingValue == 0) {
            pointCityStar.setRating(Float.parseFloat("0"));
        } else if (ratingValue > 0 && ratingValue < 1) {
            pointCityStar.setRating(Float.parseFloat("0.5"));
        } else if (ratingValue == 1) {
            pointCityStar.setRating(Float.parseFloat("1"));
        } else if (ratingValue > 1 && ratingValue < 2) {
            pointCityStar.setRating(Float.parseFloat("1.5"));
        } else if (ratingValue == 2) {
            pointCityStar.setRating(Float.parseFloat("2"));
        } else if (ratingValue > 2 && ratingValue < 3) {
            pointCityStar.setRating(Float.parseFloat("2.5"));
        } else if (ratingValue == 3) {
            pointCityStar.setRating(Float.parseFloat("3"));
        } else if (ratingValue > 3 && ratingValue < 4) {
            pointCityStar.setRating(Float.parseFloat("3.5"));
        } else if (ratingValue == 4) {
            pointCityStar.setRating(Float.parseFloat("4"));
        } else if (ratingValue > 4 && ratingValue < 5) {
            pointCityStar.setRating(Float.parseFloat("4.5"));
        } else if (ratingValue == 5) {
            pointCityStar.setRating(Float.parseFloat("5"));
        }
    }

    public boolean isFirstInstall() {
        // Reads the "is_first_instal" flag, answering false when it has never been stored.
        return SharedPreferencesHelper.getInstance().getBooleanWithDefault("is_first_instal", false);
    }

    public void setScreenBrightnessMode(Context context, int mode) {
        try {
            // Writes the system setting directly; a refused write is caught and only printed.
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getScreenBrightness(Context context) {
        // 255 is returned whenever the setting cannot be read, since the exception is swallowed.
        int value = 255;
        try {
            value = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
        }

        return value;
    }

    public void setScreenBrightness(Context context, int value) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
                    value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<CityBean> getCitySearchHistory() {
        List<CityBean> list = GsonUtils.fromJsonWithType(SharedPreferencesHelper.getInstance().getString("city_search_history")
                , new TypeToken<List<CityBean>>() {
                }.getType());
        // A null result becomes an empty list, so callers always get a list.
        if (list == null) {
            list = new ArrayList<CityBean>();
        }

        return list;
    }

    public void addCitySearchHistory(CityBean cityBean) {
        if (cityBean != null) {
            List<CityBean> list = GsonUtils.fromJsonWithType(SharedPreferencesHelper.getInstance().getString("city_search_history")
                    , new TypeToken<List<CityBean>>() {
                    }.getType());
            if (list == null) {
                list = new ArrayList<CityBean>();
            }

            int index = -1;
            int size = list.size();
            // The loop runs to the end, so index ends on the last element equal to cityBean under
            // its equals method.
            for (int i = 0; i < size; i++) {
                CityBean item = list.get(i);
                if (cityBean.equals(item)) {
                    index = i;
                }
            }
            if (-1 != index) {
                list.remove(index);
            }

            // Moves or inserts the city at the front, keeping the list ordered most recent first.
            list.add(0, cityBean);
            // After insertion the list can reach 11 entries; dropping the oldest keeps at most 10,
            // e.g. 10 saved plus a new city gives 11, then 10.
            if (list.size() >= 11) {
                list.remove(list.size() - 1);
            }

            SharedPreferencesHelper.getInstance().putString("city_search_history", GsonUtils.toJson(list));
        }
    }

    /**
     * Maximum number of digits after the decimal point that decimalFilter allows.
     */
    int decimalDigits = 2;
    /**
     * 只允许输入两位小数
     */
    public InputFilter decimalFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                    Spanned dest, int dstart, int dend) {
            // A deletion arrives as an empty source; returning null accepts the change as it is.
            if ("".equals(source.toString())) {
                return null;
            }

            String dValue = dest.toString();
            String[] splitArray = dValue.split("\\.");
            if (splitArray.length > 1) {
                String dotValue = splitArray[1];
                // diff is how far the current fraction plus the new input overshoots the limit.
                // With dest "12.34" and a typed "5" after the point, diff is 2+1-2 = 1, so source
                // is cut to subSequence(0, 0) and the key is dropped. With "12.3", diff is 0 and
                // the digit is accepted. Edits before the point, or in text with no point, are
                // never trimmed.
                int diff = dotValue.length() + 1 - decimalDigits;
                if (diff > 0 && dstart > dValue.indexOf(".")) {
                    return source.subSequence(start, end - diff);
                }
            }
            return null;
        }
    };
}
