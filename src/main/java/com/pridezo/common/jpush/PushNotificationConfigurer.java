/*
 * Registers, under builder id 1, a JPush notification style with the launcher icon, auto-cancel on
 * tap, and default sound, vibration and lights.
 */
package com.pridezo.common.jpush;

import android.app.Notification;
import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.pridezo.ui.R;

// 通知栏的样式
public class PushNotificationConfigurer {

    public static void initNotificationBuilder(Context context) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  //设置为自动消失和呼吸灯闪烁
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  // 设置为铃声、震动、呼吸灯闪烁都要
        // Pushes must name builder id 1 to get this style.
        JPushInterface.setPushNotificationBuilder(1, builder);
    }
}
