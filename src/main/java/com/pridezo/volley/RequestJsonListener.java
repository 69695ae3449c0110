package com.pridezo.volley;

import com.android.volley.VolleyError;

/**
 * Exactly one of the three callbacks runs per request, depending on returncode or transport
 * failure.
 */
public interface RequestJsonListener<T> {
	/**
	 * 接口返回成功响应 即代表returncode == 200时调用
	 * @param results 解析后的实体
	 */
	public abstract void requestSuccess(T results);
	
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
