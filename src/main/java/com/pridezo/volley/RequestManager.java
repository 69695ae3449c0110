/*
 * Static helper that sends Volley GET and POST requests whose bodies arrive as bytes, then turns
 * each response into calls on a RequestListener or RequestJsonListener. Every overload builds a
 * ByteArrayRequest, attaching callbacks from responseListener and responseError, and queues it
 * through addRequest on one shared queue. The tag object does three jobs: it labels requests for
 * cancelAll, it is cast to FragmentActivity to host the loading dialog, and it is the Activity
 * that the 502/503 handlers finish when they send the user to LoginActivity. Responses are read as
 * a JSON envelope whose results.returncode decides between success, forced re-login and a plain
 * failure with a toast.
 */
package com.pridezo.volley;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.pridezo.app.AppApplication;
import com.pridezo.ui.home.LoginActivity;
import com.pridezo.utils.LoadingFragment;
import com.pridezo.utils.LogUtil;
import com.pridezo.utils.ToastManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class RequestManager
{
    /**
     * Built once, when the class loads, from the application context, so requests from every
     * screen share this queue. AppApplication.getContext() must already return a context by then.
     */
    public static RequestQueue mRequestQueue = Volley.newRequestQueue(AppApplication.getContext());

    private RequestManager() {
        // no instances
    }

    /**
     * Plain GET with no dialog and no retry policy set here. On returncode 200 the listener
     * receives the whole raw response body.
     */
    public static void get(String url, Object tag,
                           final RequestListener listener) {
        ByteArrayRequest request = new ByteArrayRequest(Request.Method.GET, url, null,
                responseListener(listener, false, null, tag), responseError(listener, false, null));
        addRequest(request, tag);
    }

    public static void get(String url, Object tag, String msg,
                           final RequestListener listener) {

        // The tag is cast to FragmentActivity to show the dialog. A tag of any other type throws
        // ClassCastException before anything is queued.
        LoadingFragment dialog = new LoadingFragment();
        dialog.show(((FragmentActivity) tag).getSupportFragmentManager(), "Loading");
        dialog.setMsg(msg);

        ByteArrayRequest request = new ByteArrayRequest(Request.Method.GET, url, null,
                responseListener(listener, true, dialog, tag), responseError(listener, true, dialog));
        addRequest(request, tag);
    }

    public static <T> void get(String url, Object tag, Class<T> classOfT,
                               final RequestJsonListener<T> listener) {
        ByteArrayRequest request = new ByteArrayRequest(Request.Method.GET, url, null,
                responseListener(listener, classOfT, false, null, tag), responseError(listener, false, null));
        addRequest(request, tag);
    }

    public static <T> void get(String url, Object tag, Class<T> classOfT,
                               String msg, boolean isShowTip,
                               final RequestJsonListener<T> listener) {
        // The dialog is created even when isShowTip is false. In that case loadingShow is false in
        // both listeners, so the unshown dialog is never dismissed.
        LoadingFragment dialog = new LoadingFragment();
        if (isShowTip) {
            dialog.show(((FragmentActivity) tag).getSupportFragmentManager(), "Loading");
            dialog.setMsg(msg);
        }
        ByteArrayRequest request = new ByteArrayRequest(Request.Method.GET, url, null,
                responseListener(listener, classOfT, isShowTip, dialog, tag), responseError(listener, isShowTip, dialog));
        addRequest(request, tag);
    }

    /**
     * 添加Json请求
     *
     * @param listener requestSuccess(String data) 其中data 返回的json String
     *                 requestFail(String result) 其中result 参数json String
     *                 requestError(VolleyError e)扩展的错误参数
     */
    public static void post(String url, Object tag, RequestParams params,
                            final RequestListener listener) {
        ByteArrayRequest request = new ByteArrayRequest(Request.Method.POST, url, params,
                responseListener(listener, false, null, tag), responseError(listener, false, null));
        // Volley's DefaultRetryPolicy adds timeout × multiplier to the timeout on each retry. Here
        // 3000 ms, 3 retries and a multiplier of 1.0 give attempts of 3000, 6000, 12000 and 24000
        // ms, so one POST may reach the server up to four times.
        request.setRetryPolicy(new DefaultRetryPolicy(3000, 3, 1.0f));
        addRequest(request, tag);
    }

    /**
     * 添加Json请求
     *
     * @param listener requestSuccess(String data) 其中data 返回的json String
     *                 requestFail(String result) 其中result 参数json String
     *                 requestError(VolleyError e)扩展的错误参数
     */
    public static void postOnlyOne(String url, Object tag, RequestParams params,
                                   final RequestListener listener) {
        ByteArrayRequest request = new ByteArrayRequest(Request.Method.POST, url, params,
                responseListener(listener, false, null, tag), responseError(listener, false, null));
        // One retry from a 9000 ms start gives attempts of 9000 and then 18000 ms, so this POST is
        // sent at most twice.
        request.setRetryPolicy(new DefaultRetryPolicy(9000, 1, 1.0f));
        addRequest(request, tag);
    }

    /**
     * 添加Json请求
     *
     * @param listener requestSuccess(String data) 其中data 返回的json String
     *                 requestFail(String result) 其中result 参数json String
     *                 requestError(VolleyError e)扩展的错误参数
     */
    public static void post(String url, Object tag, RequestParams params,
                            String msg, final RequestListener listener) {


        LoadingFragment dialog = new LoadingFragment();
        dialog.show(((FragmentActivity) tag).getSupportFragmentManager(), "Loading");
        dialog.setMsg(msg);
        ByteArrayRequest request = new ByteArrayRequest(Request.Method.POST, url, params,
                responseListener(listener, true, dialog, tag), responseError(listener, true, dialog));
        request.setRetryPolicy(new DefaultRetryPolicy(3000, 3, 1.0f));
        addRequest(request, tag);
    }

    /**
     * 添加Json请求
     *
     * @param listener requestSuccess(String data) 其中data 返回的json String
     *                 requestFail(String result) 其中result 参数json String
     *                 requestError(VolleyError e)扩展的错误参数
     */
    public static void postOnlyOne(String url, Object tag, RequestParams params,
                                   String msg, final RequestListener listener) {
        LoadingFragment dialog = new LoadingFragment();
        dialog.show(((FragmentActivity) tag).getSupportFragmentManager(), "Loading");
        dialog.setMsg(msg);
        ByteArrayRequest request = new ByteArrayRequest(Request.Method.POST, url, params,
                responseListener(listener, true, dialog, tag), responseError(listener, true, dialog));
        request.setRetryPolicy(new DefaultRetryPolicy(9000, 1, 1.0f));
        addRequest(request, tag);
    }

    /**
     * 添加Json请求
     *
     * @param listener  requestSuccess(T results) 其中results 参数实体类
     *                  requestFail(String result) 其中result 参数json String
     *                  requestError(VolleyError e)扩展的错误参数
     */
    public static <T> void post(String url, Object tag, Class<T> classOfT,
                                RequestParams params, String msg, boolean isShowTip,

                                final RequestJsonListener<T> listener) {
        LoadingFragment dialog = new LoadingFragment();
        if (isShowTip) {
            dialog.show(((FragmentActivity) tag).getSupportFragmentManager(), "Loading");
            dialog.setMsg(msg);
        }
        ByteArrayRequest request = new ByteArrayRequest(Request.Method.POST, url, params,
                responseListener(listener, classOfT, isShowTip, dialog, tag), responseError(listener, isShowTip, dialog));
        request.setRetryPolicy(new DefaultRetryPolicy(3000, 3, 1.0f));
        addRequest(request, tag);
    }

    /**
     * Builds the success callback for typed requests. On returncode 200 it hands the top-level
     * data field, parsed into classOfT, to requestSuccess; every other code ends in requestFail
     * with the whole raw body.
     */
    protected static <T> Response.Listener<byte[]> responseListener(
            final RequestJsonListener<T> listener, final Class<T> classOfT,
            final boolean loadingShow, final LoadingFragment dialog, final Object tag) {
        return new Response.Listener<byte[]>() {

            @Override
            public void onResponse(byte[] response) {
                // The dialog is dismissed before any parsing, so it closes even when the body
                // later turns out to be malformed.
                if (loadingShow) {
                    if (dialog.getShowsDialog() && dialog != null) {
                        dialog.dismiss();
                    }
                }
                String result = null;
                try {
                    result = new String(response, "UTF-8");
                    LogUtil.log_v(result);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    // Expected shape is
                    // {"results":{"returncode":int,"message":string},"data":...}. A missing
                    // results, returncode or message throws JSONException, which is only printed,
                    // so no listener method runs for that response.
                    JSONObject resultAllData = new JSONObject(result);
                    JSONObject results = resultAllData.getJSONObject("results");
                    int returncode = results.getInt("returncode");
                    String message = results.getString("message");
                    // data stays empty when the key is absent or JSON null. Otherwise getString
                    // returns the value's text, so {"data":{"id":1}} yields the string {"id":1}
                    // for Gson to map onto classOfT.
                    String data = "";
                    if (!resultAllData.isNull("data")) {
                        data = resultAllData.getString("data");
                    }
                    if (returncode == 200) {
                        // requestSuccess can receive null, because JsonUtils.object returns null
                        // when the data text fails to parse into classOfT.
                        listener.requestSuccess(JsonUtils.object(data, classOfT));
                    } else if (returncode == 502) {
                        // Codes 502 and 503 cancel the tag's other requests and may finish the
                        // screen for login before the listener gets requestFail.
                        setJidiao(message, tag);
                        listener.requestFail(result);
                    } else if (returncode == 503) {
                        setFengcun(message, tag);

                        listener.requestFail(result);
                    } else {
                        // Any other code shows the server's message as a toast and then reports
                        // the failure with the raw body.
                        ToastManager.makeToast(AppApplication.getContext(), message);

                        listener.requestFail(result);
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Only an Activity tag opens the login screen. The isShowLogin flag opens it only once, however many
     * requests return 502; the flag is never reset in this class.
     */
    protected static void setJidiao(String message, Object tag) {
        // Cancelling by tag stops delivery of this screen's other in-flight responses, so their
        // callbacks do not run on a finishing Activity.
        if (tag != null) {
            cancelAll(tag);
        }
        if (!AppApplication.isShowLogin && tag instanceof Activity) {
            AppApplication.isShowLogin = true;
            ToastManager.makeToast(AppApplication.getContext(), message);
            // LoginActivity receives type "re_login", and the tag Activity is finished right after
            // the start, so the user cannot return to it.
            Intent i = new Intent((Activity) tag, LoginActivity.class);
            i.putExtra("type", "re_login");
            ((Activity) tag).startActivity(i);
            ((Activity) tag).finish();
        }
    }

    /**
     * Follows the setJidiao flow for returncode 503, but it is gated by its own flag,
     * isFengcunShowLogin, and passes type "fengcun_login". A 502 and a 503 can therefore each open
     * the login screen once; this flag is not reset here either.
     */
    protected static void setFengcun(String message, Object tag) {
        if (tag != null) {
            cancelAll(tag);
        }
        if (!AppApplication.isFengcunShowLogin && tag instanceof Activity) {
            AppApplication.isFengcunShowLogin = true;
            ToastManager.makeToast(AppApplication.getContext(), message);
            Intent i = new Intent((Activity) tag, LoginActivity.class);
            i.putExtra("type", "fengcun_login");
            ((Activity) tag).startActivity(i);
            ((Activity) tag).finish();
        }
    }

    /**
     * Error callback for typed requests. The listener sees the VolleyError first, and only then is
     * the dialog dismissed if one was shown.
     */
    protected static <T> Response.ErrorListener responseError(
            final RequestJsonListener<T> listener,
            final boolean loadingShow,
            final LoadingFragment dialog) {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError e) {

                listener.requestError(e);
                if (loadingShow) {
                    if (dialog.getShowsDialog()) {
                        dialog.dismiss();
                    }
                }
            }
        };
    }

    /**
     * 1请求JSON后返回的状态处理
     */
    protected static Response.Listener<byte[]> responseListener(
            final RequestListener listener, final boolean loadingShow,
            final LoadingFragment dialog, final Object tag) {
        // Unlike the typed listener, success here passes the whole raw body rather than the data
        // field, so callers read the envelope themselves.
        return new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                // loadingShow is true only in overloads that created and showed a dialog, so
                // dialog is non-null whenever this branch runs.
                if (loadingShow) {
                    if (dialog.getShowsDialog()) {
                        dialog.dismiss();
                    }
                }
                String result = null;
                try {
                    result = new String(response, "UTF-8");
                    LogUtil.log_v(result);
                    JSONObject resultAllData = new JSONObject(result);
                    JSONObject results = resultAllData.getJSONObject("results");
                    int returncode = results.getInt("returncode");
                    String message = results.getString("message");

                    if (returncode == 200) {
                        listener.requestSuccess(result);
                    } else if (returncode == 502) {
                        setJidiao(message, tag);
                        listener.requestFail(result);
                    } else if (returncode == 503) {
                        setFengcun(message, tag);

                        listener.requestFail(result);
                    } else if (returncode == 100) {

                        listener.requestFail(result);
                    } else {
                        listener.requestFail(result);
                        ToastManager.makeToast(AppApplication.getContext(), message);
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * 2请求JSON后返回的状态处理
     */
    protected static Response.ErrorListener responseError(
            final RequestListener listener,
            final boolean loadingShow,
            final LoadingFragment dialog) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                listener.requestError(e);
                if (loadingShow) {
                    if (dialog.getShowsDialog()) {
                        dialog.dismiss();
                    }
                }
            }
        };
    }


    /**
     * A null tag leaves the request untagged, so cancelAll can never reach it, including from the
     * 502/503 handlers.
     */
    public static void addRequest(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        mRequestQueue.add(request);
    }

    /**
     * Cancels every queued or in-flight request whose tag equals this object. Volley throws
     * IllegalArgumentException for a null tag, which is why setJidiao and setFengcun check for
     * null first.
     */
    public static void cancelAll(Object tag) {
        mRequestQueue.cancelAll(tag);
    }

}
