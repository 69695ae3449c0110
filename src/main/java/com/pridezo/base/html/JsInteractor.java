/*
 * Exposes methods that page script can call once an instance is registered on a WebView, as
 * AbsWebViewActivity does. Each call uses mContext to start an activity or show a toast.
 */
package com.pridezo.base.html;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

/**
 * js用户交互类，将功能提供给js调用
 * <p/>
 */
public class JsInteractor {
    protected Context mContext;

    public JsInteractor(Context context) {
        mContext = context;
    }

    @JavascriptInterface
    public void finishCurPage() {
    }

    /**
     * 拨打电话接口
     *
     * @param phoneNumber
     */
    @JavascriptInterface
    public void dial(String phoneNumber) {
        // ACTION_CALL dials at once with no confirmation screen and needs the CALL_PHONE
        // permission. The number is appended to "tel:" exactly as given.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        mContext.startActivity(intent);
    }

    /**
     * 用于调试js,提示信息
     */
    @JavascriptInterface
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 用于跳转到js设定的界面,Activity类名需指定全称
     *
     * @param className
     */
    @JavascriptInterface
    public void openPage(String className,String param) {
        try {
            Intent intent = new Intent();
            intent.putExtra("JS",param);
            // className must name a fully qualified activity class, and param reaches the new
            // screen as the "JS" extra. A missing class or a failed start is only printed.
            intent.setClass(mContext, Class.forName(className));
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
