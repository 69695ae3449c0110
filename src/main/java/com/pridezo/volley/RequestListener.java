package com.pridezo.volley;

import com.android.volley.VolleyError;

/**
 * Same contract as RequestJsonListener, except success receives the full raw response string.
 */
public interface RequestListener {
	/**
	 * 接口返回成功响应 即代表returncode == 200时调用
	 * @param data 返回的json String
	 */
	public abstract void requestSuccess(String data);
	
	/**
	 * 服务器返回错误码时返回响应
	 * @param result 返回的json String
	 */
	public abstract void requestFail(String result);
	
	/**
	 * 网络请求错误时返回响应
	 * @param e
	 */
	public abstract void requestError(VolleyError e);
}
