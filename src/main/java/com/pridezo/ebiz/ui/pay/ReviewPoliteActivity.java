/*
 * Shows the result of a paid order and collects a star rating and a short comment for the vendor.
 * initViewsAndEvents fills the fee rows from intent extras, then sends three requests: vendor
 * brief, an optional popup link and a red-packet check. Submitting is a two-step chain: a token
 * request, then submitRating with that token. Replies for vendorBrief, updateToken, billComment,
 * checkRedPacket and saveRedPacket come back to the activity's own requestSuccess/requestFail,
 * which branch on requestTag. The popup-link request and the red-bag tap use their own anonymous
 * callbacks, and the red-bag tap's final saveRedPacket call reports back to the activity. The
 * fields rating, comment, redBagFlag and redBagDescription carry state between these callbacks.
 */
package com.pridezo.ebiz.ui.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.AppUtils;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.NetworkApi;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ebiz.bean.VendorBean;
import com.pridezo.ebiz.ui.ShareActivity;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewPoliteActivity extends BaseActivity implements
		RatingBar.OnRatingBarChangeListener, RequestCallback {

	@Bind(R.id.edComment)
	EditText edComment;

	@Bind(R.id.tvTotalMoney)
	TextView tvTotalMoney;

	@Bind(R.id.tvBonus)
	TextView tvBonus;

	@Bind(R.id.imgRedBag)
	ImageView imgRedBag;

	@Bind(R.id.tvDiscription)
	TextView tvDiscription;

	@Bind(R.id.btnSubmit)
	Button btnSubmit;

	@Bind(R.id.llCenter)
	LinearLayout llCenter;

	@Bind(R.id.llNew)
	LinearLayout llNew;

	@Bind(R.id.rlPayMode)
	RelativeLayout rlPayMode;

	@Bind(R.id.llCode)
	LinearLayout llcode;

	@Bind(R.id.scrollView)
	ScrollView scrollView;

	@Bind(R.id.tvPayMoney)
	TextView tvPayMoney;

	@Bind(R.id.tvPayNameMode)
	TextView tvPayNameMode;

	// 商家信息相关的控件
	@Bind(R.id.imgPic)
	ImageView imgPic;

	@Bind(R.id.tvInfoTitle)
	TextView tvInfoTitle;

	@Bind(R.id.rbXianshi)
	RatingBar rbXianshi;

	@Bind(R.id.tvVendorPoints)
	TextView tvVendorPoints;

	@Bind(R.id.tvChengjiaoJiesheng)
	TextView tvChengjiaoJiesheng;

	@Bind(R.id.ratingbar)
	RatingBar ratingbar;

	@Bind(R.id.tvCommentCount)
	TextView tvCommentCount;

	@Bind(R.id.tvTransactionCode)
	TextView tvTransactionCode;

	@Bind(R.id.tvRandomJianMoney)
	TextView tvRandomJianMoney;

	@Bind(R.id.tvCouponMoney)
	TextView tvCouponMoney;

	@Bind(R.id.tvBalancePayMoney)
	TextView tvBalancePayMoney;

	@Bind(R.id.rlCoupon)
	RelativeLayout rlCoupon;

	@Bind(R.id.rlSuiJiJian)
	RelativeLayout rlSuiJiJian;

	@Bind(R.id.rlBalancePay)
	RelativeLayout rlBalancePay;

	@Bind(R.id.rlEvaluation)
	RelativeLayout rlEvaluation;

	@Bind(R.id.tvReviewDesc)
	TextView tvReviewDesc;

	/**
	 * Zero means not rated yet and blocks submitting. The value is sent truncated to an int, so
	 * 4.5 is sent as "4".
	 */
	private float rating = 0;

	private String billNo, payType, vendorId;

	private String comment;

	private double gainedBonus;

	private double totalFee;
	private double randomFee;
	private double usedBonusFee;
	private double couponAmountFee;
	private String tradeNo;
	private boolean showPage;

	/**
	 * These values are compared with the parsed payType. Because they are final ints with
	 * initializers, they are compile-time constants and can be used as switch case labels.
	 */
	private final int payModeNone = 0;

	private final int payModeAlipay = 1;

	private final int payModeWechat = 2;

	private final int payModeCash = 3;

	// 滚动到底部(1)或顶部(2)
	private Handler scrollHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 1 scrolls the ScrollView to its bottom and what 2 scrolls it to its top. Any
			// other value is ignored.
			switch (msg.what) {
			case 1:
				scrollView.fullScroll(View.FOCUS_DOWN);
				break;
			case 2:
				scrollView.fullScroll(View.FOCUS_UP);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Holds the flag from the checkRedPacket reply, where 1 means a red packet can be claimed. It
	 * stays 0 if that reply has not arrived yet or failed to parse.
	 */
	int redBagFlag;

	String redBagDescription;

	@Override
	protected void getBundleExtras(Bundle extras) {
		// A missing key gives null for the strings and 0.0 for the doubles. The boolean key is
		// spelled "showpage" in lower case.
		billNo = extras.getString("billNo");
		payType = extras.getString("payType");
		vendorId = extras.getString("vendorId");
		gainedBonus = extras.getDouble("gainedBonus");
		totalFee = extras.getDouble("totalFee", 0D);
		randomFee = extras.getDouble("randomFee", 0D);
		usedBonusFee = extras.getDouble("usedBonusFee", 0D);
		couponAmountFee = extras.getDouble("couponAmountFee", 0D);
		this.tradeNo = extras.getString("tradeNo");
		showPage = extras.getBoolean("showpage");
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_review_polite;
	}

	@Override
	protected View getLoadingTargetView() {
		return scrollView;
	}

	@Override
	protected void initViewsAndEvents() {
		setTitleString("评价");
		if (!TextUtils.isEmpty(tradeNo)) {
			tvTransactionCode.setText(tradeNo);
		} else {
			llcode.setVisibility(View.GONE);
		}
		// Only one of the two discount rows is shown. A randomFee of exactly 0 shows the coupon
		// amount and hides the random-reduction row. Any other value, such as 2.5, shows "2.5"
		// formatted and hides the coupon row.
		if (0D == randomFee) {
			tvCouponMoney.setText(EcejApplicationLike.TWO_PRICE_COUNT
					.format(couponAmountFee));
			rlSuiJiJian.setVisibility(View.GONE);
		} else {
			rlCoupon.setVisibility(View.GONE);
			tvRandomJianMoney.setText(EcejApplicationLike.TWO_PRICE_COUNT
					.format(randomFee));
		}
		if (0D != usedBonusFee) {
			tvBalancePayMoney.setText(EcejApplicationLike.TWO_PRICE_COUNT
					.format(usedBonusFee));
		} else {
			rlBalancePay.setVisibility(View.GONE);
		}
		ratingbar.setOnRatingBarChangeListener(this);
		btnSubmit.setOnClickListener(this);
		imgRedBag.setOnClickListener(this);
		tvTotalMoney.setText(EcejApplicationLike.TWO_PRICE_COUNT
				.format(totalFee));
		tvBonus.setText(EcejApplicationLike.TWO_PRICE_COUNT.format(gainedBonus));
		tvPayMoney.setText(EcejApplicationLike.TWO_PRICE_COUNT
				.format(totalFee));
		// tvPayMoney is already set just above. showPayMode sets it again for known modes and
		// hides the whole row for mode 0.
		showPayMode(payType);
		// 字数限制
		setupCommentWatcher();
		// The loading view covers scrollView, as returned by getLoadingTargetView. It is hidden
		// only in the vendor-brief success and fail branches, even though three requests are sent
		// here.
		showLoading(getString(R.string.common_loading_message));
		// 商家信息,含头像和评分
		NetworkApi.getInstance().getVendorBrief(this, vendorId,this);
		requestGoUrl();
		NetworkApi.getInstance().checkRedPacket(this, billNo, this);
	}

	// 显示支付方式
	private void showPayMode(String payType) {
		int payMode = 0;
		// An empty or null payType becomes 0. Non-numeric text makes Integer.parseInt throw
		// NumberFormatException. A number above 3 matches no case, so the row keeps its layout
		// label next to the total.
		payMode = TextUtils.isEmpty(payType) ? 0 : Integer.parseInt(payType);
		switch (payMode) {
		case payModeNone:
			rlPayMode.setVisibility(View.GONE);
			break;
		case payModeAlipay:
			tvPayNameMode.setText("支付宝支付 (元)");
			tvPayMoney.setText(EcejApplicationLike.TWO_PRICE_COUNT
					.format(totalFee));
			break;
		case payModeWechat:
			tvPayNameMode.setText("微信支付 (元)");
			tvPayMoney.setText(EcejApplicationLike.TWO_PRICE_COUNT
					.format(totalFee));
			break;
		case payModeCash:
			tvPayNameMode.setText("现金支付 (元)");
			tvPayMoney.setText(EcejApplicationLike.TWO_PRICE_COUNT
					.format(totalFee));
			break;
		default:
			break;
		}
	}

	/**
	 * 需要显示时请求gourl,有值则弹窗显示
	 */
	private void requestGoUrl() {
		// Runs only when the showpage extra is true. A reply missing gourl gives "" from
		// optString, and a parse failure leaves it null, so neither opens the coupon dialog.
		// Failures are ignored.
		if (showPage) {
			RequestParams params = new RequestParams();
			params.put("vendorId", vendorId);
			params.put("localOrderNo", billNo);
			rx.Observable<String> observable = RequestManager
					.getInstance().getCommonApi().getPayShowPage(params.getParams());
			RequestManager.getInstance().request(observable,
					ApiUrls.ServiceUrls.payShowPageUrl,
					new RequestCallback() {
						@Override
						public void requestSuccess(String requestTag,
												   String response, String message) {
							String gourl = null;
							try {
								JSONObject jsonResult = new JSONObject(response);
								gourl = jsonResult.optString("gourl");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (!TextUtils.isEmpty(gourl)) {
								EcswDialog.showCouponDialog(
										ReviewPoliteActivity.this, gourl);
								AppLogger.logErrorWithThread(gourl);
							}
						}

						@Override
						public void requestFail(String requestTag,
												String response, int errorCode, String message) {
						}
					});
		}
	}

	@Override
	protected boolean isBindEventBusHere() {
		// Returning false means this activity does not register for events, so eventComming never
		// fires here. It still posts events through EventBus.getDefault.
		return false;
	}

	@Override
	protected void eventComming(EventCenter eventCenter) {
	}

	// 评论字数限制
	private void setupCommentWatcher() {
		edComment.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter shows the characters left out of 50. For example, 12 typed
				// characters show "38". The toast fires only when the length is exactly 50. Length
				// counts Java chars, not code points.
				String content = edComment.getText().toString();
				tvCommentCount.setText(String.valueOf(50 - content.length()));
				if (content.length() == 50) {
					ToastUtils.showToastWithDuration(ReviewPoliteActivity.this,
							"最多输入50个字符", Toast.LENGTH_SHORT);
				}
			}
		});
	}

	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return true;
	}

	@Override
	protected boolean isApplyKitKatTranslucency() {
		return true;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
								boolean fromUser) {
		// Stores every change, including ones not made by the user, because fromUser is not
		// checked.
		this.rating = rating;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtnBack:
			// Event 4 is posted the same way as in onBackPressed and after a successful submit.
			EventBus.getDefault()
					.post(new EventCenter<>(4));
			this.finish();
			break;
		case R.id.btnSubmit:
			if (rating == 0) {
				ToastUtils.showToastWithDuration(this, "您还没有评分",
						Toast.LENGTH_SHORT);
				return;
			}
			// The trimmed comment is captured now because submitRating is only sent later, when
			// the token reply arrives in requestSuccess.
			comment = edComment.getText().toString().trim();
			LoadingDialog.show(this, null);
			// 获取提交评价所需的updToken
			NetworkApi.getInstance().updateToken(this, this);
			break;
		case R.id.imgRedBag:
			// Fetches its own token through a separate callback. Only the saveRedPacket result
			// returns to this activity, tagged saveRedPacketUrl.
			RequestParams params = new RequestParams();
			rx.Observable<String> observable = RequestManager
					.getInstance().getUserApi().updateToken(params.getParams());
			RequestManager.getInstance().requestSimple(observable,
					ApiUrls.ServiceUrls.updateTokenUrl,
					new RequestCallback() {
						@Override
						public void requestSuccess(String requestTag,
												   String response, String message) {
							try {
								JSONObject object = new JSONObject(response);
								// optString gives "" when updToken is missing, and saveRedPacket is
								// still called with it. The submit path uses getString instead,
								// which throws.
								final String token = object
										.optString("updToken");
								NetworkApi.getInstance().saveRedPacket(
										ReviewPoliteActivity.this, billNo,
										token, ReviewPoliteActivity.this);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void requestFail(String requestTag,
												String response, int errorCode, String message) {
						}
					});
			break;
		}
	}

	@Override
	public void requestSuccess(String requestTag, String response, String message) {
		// Each reply is routed by the URL constant it was requested with. A tag that matches no
		// branch is ignored.
		if (ApiUrls.ServiceUrls.vendorBriefUrl.equals(requestTag)) {
			// scrollView may still be GONE from an earlier showLoadFailure, so a successful retry
			// shows the page again.
			if (scrollView.getVisibility() == View.GONE) {
				scrollView.setVisibility(View.VISIBLE);
			}
			hideLoading();
			VendorBean bean = GsonUtils.fromJson(response, VendorBean.class);
			if (bean != null) {
				String thumbnailUrl = bean.getVendorThumbnail();
				if (TextUtils.isEmpty(thumbnailUrl)) {
					imgPic.setImageResource(R.drawable.img_pingjia_head);
				} else {
					ImageLoader.getInstance().displayImage(thumbnailUrl, imgPic);
				}
				// The raw score text is shown even if it is not numeric. The stars are set only
				// when it parses, so "4.5" fills 4.5 stars.
				String point = bean.getAvgCommentPoints();
				tvVendorPoints.setText(point);
				tvInfoTitle.setText(bean.getVendorName());
				// 设置星星
				if (!TextUtils.isEmpty(point)) {
					try {
						AppUtils.getInstance().setStarRating(Float.parseFloat(point),
								rbXianshi);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				StringBuilder buffer = new StringBuilder();
				// The sold count is followed by a fixed suffix, so 120 shows as "120人消费过".
				buffer.append(bean.getSumBill());
				buffer.append("人消费过");
				tvChengjiaoJiesheng.setText(buffer);
			}
		} else if (ApiUrls.ServiceUrls.updateTokenUrl.equals(requestTag)) {
			try {
				JSONObject object = new JSONObject(response);
				// getString throws if updToken is absent, and then no rating is sent.
				final String updToken = object.getString("updToken");
				NetworkApi.getInstance().submitRating(this, billNo,
						String.valueOf((int) rating), comment, updToken, this);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (ApiUrls.ServiceUrls.billCommentUrl.equals(requestTag)) {
			// This is the end of the submit chain. It closes the dialog opened on submit, posts
			// events 7 and 4, and locks the form so it cannot be submitted twice.
			LoadingDialog.dismissCurrent();
			ToastUtils.showToastWithDuration(this, message,
					Toast.LENGTH_SHORT);
			EventBus.getDefault().post(
					new EventCenter<>(7));
			EventBus.getDefault()
					.post(new EventCenter<>(4));
			btnSubmit.setVisibility(View.GONE);
			llCenter.setVisibility(View.GONE);
			edComment.setFocusable(false);
			// 根据红包标记显示红包按钮
			if (1 == redBagFlag) {
				imgRedBag.setVisibility(View.VISIBLE);
				tvDiscription.setVisibility(View.VISIBLE);
			} else {
				imgRedBag.setVisibility(View.GONE);
				tvDiscription.setVisibility(View.GONE);
			}
			// This check runs after the flag check and decides the description's visibility on its
			// own. A non-empty description is shown even when the flag is not 1.
			if (TextUtils.isEmpty(redBagDescription)) {
				tvDiscription.setVisibility(View.GONE);
			} else {
				tvDiscription.setVisibility(View.VISIBLE);
				tvDiscription.setText(redBagDescription);
			}
			tvReviewDesc.setText("感谢您的评价~");
			ratingbar.setIsIndicator(true);
			// Hides the evaluation area when the user submitted a rating without any comment text.
			if (TextUtils.isEmpty(edComment.getText())) {
				rlEvaluation.setVisibility(View.GONE);
			}
		} else if (ApiUrls.ServiceUrls.checkRedPacketUrl.equals(requestTag)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				// The flag is stored before describe is read. If describe is missing, the flag
				// from the reply is kept while the description and the prompt text are not
				// updated.
				redBagFlag = jsonObject.getInt("flag");
				redBagDescription = jsonObject.getString("describe");
				if (1 == redBagFlag) {
                    tvReviewDesc.setText("完成评价可获得红包哦~");
                } else {
                    tvReviewDesc.setText("请对本次服务进行评价~");
                }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (ApiUrls.ServiceUrls.saveRedPacketUrl.equals(requestTag)) {
			// 领取红包后跳转分享页
			try {
				JSONObject object = new JSONObject(response);
				String shareTitle = object.optString("shareTitle");
				String shareContent = object.optString("shareContent");
				Bundle bundle = new Bundle();
				// Missing share fields become "" through optString. The bill number goes along
				// with share type "2".
				bundle.putString("shareType", "2");
				bundle.putString("billNo", billNo);
				bundle.putString("shareTitle", shareTitle);
				bundle.putString("shareContent", shareContent);
				readyGo(ShareActivity.class, bundle);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
	}

	@Override
	public void requestFail(String requestTag, String response, int errorCode, String message) {
		// A vendor-brief failure replaces the page with an error view that has a retry. Every
		// other failure routed here only closes the loading dialog and shows the server message.
		if (ApiUrls.ServiceUrls.vendorBriefUrl.equals(requestTag)) {
			hideLoading();
			showLoadFailure(message);
		} else {
			LoadingDialog.dismissCurrent();
			ToastUtils.showToastWithDuration(this, message,
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * The retry sends only the vendor-brief request again. The red-packet check and popup-link
	 * requests are not repeated.
	 */
	public void showLoadFailure(String message) {
		scrollView.setVisibility(View.GONE);
		toggleShowError(true, message, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoading(mContext
						.getString(R.string.common_loading_message));
				NetworkApi.getInstance().getVendorBrief(ReviewPoliteActivity.this, vendorId,ReviewPoliteActivity.this);
			}
		});
	}

	@Override
	public void onBackPressed() {
		EventBus.getDefault().post(new EventCenter<>(4));
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending requests registered under TAG_VELLOY after the base cleanup.
		RequestManager.getInstance().cancelRequest(TAG_VELLOY);
	}

}
