/*
 * Keeps a single instance that sets the JPush alias or tag set for the app. setAlias and setTags
 * check input with NetworkUtils.isValidFormat and post a message, 1001 for an alias and 1002 for
 * tags, to tagAliasHandler. The handler calls JPushInterface.setAliasAndTags with the other
 * argument null. The callbacks log the result. On code 6002, which the code logs as a timeout,
 * they post the same message again after 60 seconds if the network is up, and this repeats until
 * another code arrives or the network is gone.
 */
package com.pridezo.common.jpush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.NetworkUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 设置极光推送的Tag和Alias的助手类
 */
public class TagAliasManager {

    /**
     * volatile pairs with the double-checked lock in getInstance, so another thread never sees a
     * half-built instance.
     */
    private static volatile TagAliasManager instance = null;
    /**
     * Kept from the first getInstance call only; getApplicationContext() is taken from it at each
     * use.
     */
    private Context appContext = null;

    private TagAliasManager(Context context) {
        super();
        appContext = context;
    }

    /**
     * Once the instance exists, the context argument is ignored.
     */
    public static TagAliasManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TagAliasManager.class) {
                if (instance == null) {
                    instance = new TagAliasManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the instance, the first
     * caller of getInstance, which must have a Looper; all sends and retries run there.
     */
    @SuppressLint("HandlerLeak")
    private final Handler tagAliasHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    AppLogger.logErrorWithThread("JPushSetTagAliasSet alias in handler.");
                    // msg.obj carries the alias String for 1001 and the tag Set for 1002; the
                    // casts must match what setAlias, setTags and the retries post.
                    JPushInterface.setAliasAndTags(appContext.getApplicationContext(), (String) msg.obj, null, aliasCallback);
                    break;
                case 1002:
                    AppLogger.logErrorWithThread("JPushSetTagAliasSet tags in handler.");
                    JPushInterface.setAliasAndTags(appContext.getApplicationContext(), null, (Set<String>) msg.obj, tagCallback);
                    break;
                default:
                    AppLogger.logErrorWithThread("JPushSetTagAliasUnhandled msg - " + msg.what);
            }
        }
    };

    /**
     * 设置极光推送的 Alias
     *
     * @param alias Alias
     */
    public void setAlias(String alias) {
        // Only null is rejected here; whether an empty alias passes depends on isValidFormat.
        if (alias == null) {
            AppLogger.logErrorWithThread("JPushSetTagAliasalias不能为空");
            return;
        }
        if (!NetworkUtils.isValidFormat(alias)) {
            AppLogger.logErrorWithThread("JPushSetTagAliasalias格式不对");
            return;
        }
        tagAliasHandler.sendMessage(tagAliasHandler.obtainMessage(1001, alias));
    }

    /**
     * 设置极光推送的 Tag
     *
     * @param tag Tag，多个的话用逗号分割
     */
    public void setTags(String tag) {
        if (TextUtils.isEmpty(tag)) {
            AppLogger.logErrorWithThread("JPushSetTagAliastag不能为空");
            return;
        }

        // Example: "vip,north,vip" splits into three items, and the LinkedHashSet keeps {vip,
        // north} in first-seen order. If any item fails isValidFormat, the whole call returns and
        // nothing is sent.
        String[] sArray = tag.split(",");
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String sTagItme : sArray) {
            if (!NetworkUtils.isValidFormat(sTagItme)) {
                AppLogger.logErrorWithThread("JPushSetTagAliastag格式不对");
                return;
            }
            tagSet.add(sTagItme);
        }

        tagAliasHandler.sendMessage(tagAliasHandler.obtainMessage(1002, tagSet));
    }

    private final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {

            switch (code) {
                case 0: {
                    String info = "设置别名成功" + alias;
                    AppLogger.logErrorWithThread("JPushSetTagAlias" + info);
                    break;
                }
                case 6002: {
                    AppLogger.logErrorWithThread("JPushSetTagAlias" + "因超时无法设置别名， 60s后再试一次");

                    if (NetworkUtils.isNetworkAvailable(appContext.getApplicationContext())) {// 还得检查网络
                        // Reposts the alias returned in the callback after 1000*60 = 60000 ms; no
                        // count is kept, so it repeats for every 6002 while the network is up.
                        tagAliasHandler.sendMessageDelayed(tagAliasHandler.obtainMessage(1001, alias), 1000 * 60);
                    } else {
                        AppLogger.logErrorWithThread("JPushSetTagAliasNo network");
                    }
                    break;
                }
                default: {
                    String logs = "Failed with errorCode = " + code;
                    AppLogger.logErrorWithThread("JPushSetTagAlias" + logs);
                    break;
                }
            }
        }
    };

    private final TagAliasCallback tagCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0: {
                    // Both the success and timeout branches call tags.toString(), so a non-null
                    // tag set is assumed here.
                    String info = "设置标签成功" + tags.toString();
                    AppLogger.logErrorWithThread("JPushSetTagAlias" + info);
                    break;
                }
                case 6002: {
                    AppLogger.logErrorWithThread("JPushSetTagAlias" + "因超时无法设置标签， 60s后再试一次" + tags.toString());

                    if (NetworkUtils.isNetworkAvailable(appContext.getApplicationContext())) {// 还得检查网络
                        // Same 60-second retry as for the alias, reposting the returned tag set as
                        // a 1002 message.
                        tagAliasHandler.sendMessageDelayed(tagAliasHandler.obtainMessage(1002, tags), 1000 * 60);
                    } else {
                        AppLogger.logErrorWithThread("JPushSetTagAliasNo network");
                    }
                    break;
                }
                default: {
                    String logs = "Failed with errorCode = " + code;
                    AppLogger.logErrorWithThread("JPushSetTagAlias" + logs);
                    break;
                }
            }
        }
    };
}
