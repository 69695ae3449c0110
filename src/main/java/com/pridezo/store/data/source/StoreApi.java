/*
 * Wraps the store's HTTP endpoints as static calls. Each method copies its arguments into a
 * RequestParams map, asks the service from getService for an RxJava Observable<String>, and passes
 * it with a URL string and the caller's RequestCallback to the RequestManager singleton, which
 * reports back through the callback. No state is kept here, so every call stands alone and results
 * arrive only through the callback. The two order list calls near the end build a CommonApi
 * service on a separate base URL instead.
 */
package com.pridezo.store.data.source;

import android.text.TextUtils;

import com.pridezo.common.network.api.ApiService;
import com.pridezo.common.network.api.CommonApi;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.selectphoto.PhotoUploadHelper;
import com.pridezo.common.utils.AppConfig;
import com.pridezo.constants.ApiUrls;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import rx.Observable;

public class StoreApi {

	/**
	 * Reads AppConfig.baseUrl on every call, so a changed base URL applies to all later requests;
	 * whether the service instance is reused is up to RequestManager.
	 */
	private static ApiService getService() {
		return RequestManager.getInstance().createService(AppConfig.baseUrl, ApiService.class);
	}

	/**
	 * Cart calls are scoped by city: each one below sends cityId as a string parameter.
	 */
	public static void fetchCart(String cityId, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("cityId", cityId);
		Observable<String> observable = getService().getCart(params.getParams());
		// The request itself comes from the Observable; the URL string is a separate argument that
		// RequestManager gets along with the callback.
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/cart/get", callback);
	}

	/**
	 * put is always given strings here, so numbers are converted first: goodsId 12, pageNum 2 and
	 * commentType 0 are sent as "12", "2" and "0", with commentType sent under the key allFlag.
	 */
	public static void fetchGoodsComments(int goodsId, int pageNum, int commentType, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("goodsId", String.valueOf(goodsId));
		params.put("pageNum", String.valueOf(pageNum));
		params.put("allFlag", String.valueOf(commentType));
		Observable<String> observable = getService().getCommentList(params.getParams());
		RequestManager.getInstance().request(observable, "", callback);
	}

	/**
	 * goodsStandardId is sent with goodsId and cityId, so the detail is requested for one
	 * specification of the goods.
	 */
	public static void fetchGoodsDetail(String goodsId, String cityId, String goodsStandardId, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("goodsId", goodsId);
		params.put("cityId", cityId);
		params.put("goodsStandardId", goodsStandardId);
		Observable<String> observable = getService().getGoodDetails(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/goodDetails/goodDetails", callback);
	}

	/**
	 * Only goodsId is sent; the image and text detail comes from a separate request, not from
	 * fetchGoodsDetail.
	 */
	public static void fetchImageTextDetail(String goodsId, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("goodsId", goodsId);
		Observable<String> observable = getService().getImageTextDetails(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/goodDetails/imageTextDetails", callback);
	}

	/**
	 * numAdded is sent as the caller's string with no range or sign check here, so whatever a zero
	 * or negative count does is decided by the server.
	 */
	public static void addToCart(String cityId, String goodsStandardId, String numAdded, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("cityId", cityId);
		params.put("goodsStandardId", goodsStandardId);
		params.put("numAdded", numAdded);
		Observable<String> observable = getService().addToCart(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/cart/add", callback);
	}

	public static void fetchCartTotal(String cityId, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("cityId", cityId);
		Observable<String> observable = getService().getCartGoodsTotal(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/cart/getGoodsTotal", callback);
	}

	public static void clearCart(String cityId, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("cityId", cityId);
		Observable<String> observable = getService().clearCart(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/cart/clear", callback);
	}

	/**
	 * goodsItems is a single string that the caller has already encoded; it is sent as it is,
	 * without parsing.
	 */
	public static void updateCart(String cityId, String goodsItems, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("cityId", cityId);
		params.put("goodsItems", goodsItems);
		Observable<String> observable = getService().updateCart(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/cart/update", callback);
	}

	/**
	 * martShopCartIds is one string that carries the ids to remove, so the caller decides how
	 * several ids are joined.
	 */
	public static void deleteCartItems(String cityId, String martShopCartIds, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("cityId", cityId);
		params.put("martShopCartIds", martShopCartIds);
		Observable<String> observable = getService().deleteCartItem(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/cart/add", callback);
	}

	/**
	 * All eight fields are put in as given, with no empty check, unlike fetchRecommendedTimes,
	 * which leaves out an empty extendEmpId.
	 */
	public static void submitFeedback(String cityId, String feedbackPlatform, String platformVersions,
	                                  String applicationSystem, String systemVersion, String feedbackType,
	                                  String feedbackContent, String feedbackMobile, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("cityId", cityId);
		params.put("feedbackPlatform", feedbackPlatform);
		params.put("platformVersions", platformVersions);
		params.put("applicationSystem", applicationSystem);
		params.put("systemVersion", systemVersion);
		params.put("feedbackType", feedbackType);
		params.put("feedbackContent", feedbackContent);
		params.put("feedbackMobile", feedbackMobile);
		Observable<String> observable = getService().createFeedback(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "v1/feedback/create", callback);
	}

	/**
	 * The order id is sent under the key parentOrderId.
	 */
	public static void fetchBillDetail(String id, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("parentOrderId", id);
		Observable<String> observable = getService().getBillDetail(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/order/billDetail", callback);
	}

	/**
	 * The order and payment calls from here on take a RequestParams that the caller has already
	 * filled, so the parameter names are set by the caller and not in this class.
	 */
	public static void createOrder(RequestParams params, RequestCallback callback) {
		Observable<String> observable = getService().toCreateOrder(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/order/toCreateOrder", callback);
	}

	public static void fetchCardOrder(RequestParams params, RequestCallback callback) {
		Observable<String> observable = getService().toCardOrder(params.getParams());
		// Goes through requestSimple rather than request, as createOrderRequest below also does;
		// every other method here uses request.
		RequestManager.getInstance().requestSimple(observable, AppConfig.baseUrl + "/v1/order/toCardOrder", callback);
	}

	public static void createOrderRequest(RequestParams params, RequestCallback callback) {
		Observable<String> observable = getService().createOrder(params.getParams());
		RequestManager.getInstance().requestSimple(observable,
				AppConfig.baseUrl + "/v1/order/toCreateOrder/v1/order/create", callback);
	}

	public static void checkOrderPay(RequestParams params, RequestCallback callback) {
		Observable<String> observable = getService().checkOrderPay(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/order/checkOrderPay", callback);
	}

	public static void toPayOrder(RequestParams params, RequestCallback callback) {
		Observable<String> observable = getService().toPayOrder(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/order/toPayOrder", callback);
	}

	/**
	 * Lists the installation bookings for one parent order, sent as parentOrderId.
	 */
	public static void fetchReserveOrderList(String id, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("parentOrderId", id);
		Observable<String> observable = getService().getReserveInstallOrderList(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/reserveInstall/orderList", callback);
	}

	/**
	 * data is a JSON string built by the caller and sent as jsonData, together with debug set to
	 * the string "false".
	 */
	public static void createReserveOrder(String data, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("debug", "false");
		params.put("jsonData", data);
		Observable<String> observable = getService().createReserveInstallOrder(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/reserveInstall/creatOrder", callback);
	}

	/**
	 * Uses the same jsonData form as createReserveOrder but sends no debug flag.
	 */
	public static void changeReserveTime(String data, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("jsonData", data);
		Observable<String> observable = getService().changeReserve(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/reserveInstall/changeReserve.json", callback);
	}

	public static void fetchRecommendedTimes(String martOrderId, String extendEmpId, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("martOrderId", martOrderId);
		// extendEmpId is optional: TextUtils.isEmpty is true for null or zero-length text, and in
		// both cases the key is left out so only martOrderId is sent.
		if (!TextUtils.isEmpty(extendEmpId)) {
			params.put("extendEmpId", extendEmpId);
		}
		Observable<String> observable = getService().recommendTime(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/reserveInstall/recommendTime", callback);
	}

	public static void fetchOrderPay(RequestParams params, RequestCallback callback) {
		Observable<String> observable = getService().getOrderPay(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/order/getOrderPay", callback);
	}

	/**
	 * The store index is requested per city, with no paging parameter.
	 */
	public static void fetchGoodsPageIndex(String cityId, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("cityId", cityId);
		Observable<String> observable = getService().getGoodsPageIndex(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/goods/goodsPageIndex", callback);
	}

	/**
	 * Category, name, page and sort are sent on every call; the numbers go as decimal strings, so
	 * page 3 with sort type 1 sends "3" and "1".
	 */
	public static void fetchGoodsPageList(String cityId, String martCategoryId, String goodsName,
	                                      int pageNum, int sortType, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("cityId", cityId);
		params.put("martCategoryId", martCategoryId);
		params.put("goodsName", goodsName);
		params.put("pageNum", String.valueOf(pageNum));
		params.put("sortType", String.valueOf(sortType));
		Observable<String> observable = getService().getGoodsPageList(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/goods/goodsPageList", callback);
	}

	/**
	 * Unlike the store calls above, this builds a CommonApi service on ApiUrls.apiBaseUrl and
	 * reports under ApiUrls.OrderUrls.orderListUrl, so these order lists do not follow
	 * AppConfig.baseUrl.
	 */
	public static void fetchOrdersByDate(String date, int orderStatus, RequestCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("startDate", date);
		requestParams.put("orderStatus", String.valueOf(orderStatus));
		Observable<String> subscribe = RequestManager.getInstance().
				createService(ApiUrls.apiBaseUrl, CommonApi.class).getOrderList(requestParams.getParams());
		RequestManager.getInstance().request(subscribe, ApiUrls.OrderUrls.orderListUrl, callback);
	}

	/**
	 * The caller chooses pageSize here, while fetchGoodsComments and fetchGoodsPageList send only
	 * pageNum.
	 */
	public static void fetchOrders(int type, int orderStatus, int pageNum, int pageSize, RequestCallback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("type", String.valueOf(type));
		requestParams.put("pageNum", String.valueOf(pageNum));
		requestParams.put("pageSize", String.valueOf(pageSize));
		requestParams.put("orderStatus", String.valueOf(orderStatus));
		Observable<String> subscribe = RequestManager.getInstance().
				createService(ApiUrls.apiBaseUrl, CommonApi.class).getBizOrderList(requestParams.getParams());
		RequestManager.getInstance().request(subscribe, ApiUrls.OrderUrls.bizOrderListUrl, callback);
	}

	/**
	 * The int id is sent under the key orderId, while deleteOrder below sends the same kind of id
	 * under parentOrderId.
	 */
	public static void cancelOrder(int parentOrderId, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("orderId", String.valueOf(parentOrderId));
		Observable<String> observable = getService().cancelOrder(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/order/cancel", callback);
	}

	public static void deleteOrder(int parentOrderId, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("parentOrderId", String.valueOf(parentOrderId));
		Observable<String> observable = getService().deleteOrder(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/order/deleteOrder", callback);
	}

	/**
	 * The order id argument is sent under the key billNo.
	 */
	public static void fetchSendCouponList(String parentOrderId, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("billNo", parentOrderId);
		Observable<String> observable = getService().sendCouponList(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/coupon/sendCouponList", callback);
	}

	public static void fetchGoodsCommentLabels(String goodsId, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("goodsId", goodsId);
		Observable<String> observable = getService().getImgUrlAndCommentLabelByOrderId(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/comment/getImgUrlAndCommentLabelByOrderId", callback);
	}

	/**
	 * Checks one extendEmpId on its own; it is the same id that fetchRecommendedTimes may attach.
	 */
	public static void checkExtendEmpId(String extendEmpId, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("extendEmpId", extendEmpId);
		Observable<String> observable = getService().checkExtendEmpId(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/order/checkExtendEmpId", callback);
	}

	/**
	 * The text fields go into the parameter map either way; only when photos are given does the
	 * request switch to the multipart service method.
	 */
	public static void addCommentRecord(String martOrderId, String goodsId, String goodsStandardId,
	                                    String commentScore, String commentLabel, String commentContent,
	                                    String anonymousFlag, Map<String, File> files, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("martOrderId", martOrderId);
		params.put("goodsId", goodsId);
		params.put("goodsStandardId", goodsStandardId);
		params.put("commentScore", commentScore);
		params.put("commentLabel", commentLabel);
		params.put("commentContent", commentContent);
		params.put("anonymousFlag", anonymousFlag);
		Observable<String> observable;
		// A null map and an empty map both take the plain branch, so a comment without photos
		// never sends an empty multipart list.
		if (files != null && !files.isEmpty()) {
			new PhotoUploadHelper();
			// Turns the file map into the list of multipart parts that are sent next to the text
			// parameters.
			List<MultipartBody.Part> list = PhotoUploadHelper.toMultipartParts(files);
			observable = getService().addCommentRecordWithImages(params.getParams(), list);
		} else {
			observable = getService().addCommentRecord(params.getParams());
		}
		// Both branches share this URL and callback, so the caller handles one result path whether
		// or not photos were attached.
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/comment/addCommentRecord", callback);
	}

	/**
	 * Comment details are fetched for a whole parent order, keyed by parentOrderId.
	 */
	public static void fetchCommentDetailList(String parentOrderId, RequestCallback callback) {
		RequestParams params = new RequestParams();
		params.put("parentOrderId", parentOrderId);
		Observable<String> observable = getService().getCommentDetailList(params.getParams());
		RequestManager.getInstance().request(observable, AppConfig.baseUrl + "/v1/comment/commentDetailList", callback);
	}
}
