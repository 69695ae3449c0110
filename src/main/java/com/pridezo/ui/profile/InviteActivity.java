/*
 * Shows the user's total invite reward and a paged list of invite records, and shares an invite
 * link to WeChat. initView starts two requests. The first fetches the reward total and also fills
 * the share title and text; the second is a pull-down refresh that loads the first page of
 * records. Paging keeps state in lastId, the id of the last record loaded, and in mIsXiala: a
 * pull-down resets the cursor and replaces the list, while scrolling to the bottom appends the
 * next page. Sharing builds a webpage message around a URL made from the invite code, using fixed
 * text when the server gave none.
 */
package com.pridezo.ui.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.adapter.InviteAdapter;
import com.pridezo.app.AppApplication;
import com.pridezo.base.BaseActivity;
import com.pridezo.bean.InviteBean;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
import com.pridezo.utils.CheckUtil;
import com.pridezo.utils.ToastManager;
import com.pridezo.view.Title;
import com.pridezo.view.pullrefresh.PullToRefreshBase;
import com.pridezo.view.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.pridezo.view.pullrefresh.PullToRefreshListView;
import com.pridezo.volley.IRequest;
import com.pridezo.volley.RequestListener;
import com.pridezo.volley.RequestManager;
import com.pridezo.volley.RequestParams;
import com.pridezo.volley.VolleyErrorHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteActivity extends BaseActivity  {
	private final String TAG = "InviteActixity";
	private Title title;
	private LinearLayout llInviteTxt;
	private TextView invite_total_money,invite_code,txtInvite;
	private ImageView state_line;

	private Button share_weixin, share_pengyou;
	private String shareTitle, shareContent;
	/**
	 * Built once when the class loads; shareWechatType rebuilds it before every share so the
	 * current invite code is used.
	 */
	private static String INVITE_URL = Urls.shareHost + "shareReg/" + AppApplication.getInviteCode();
	private IWXAPI api;
	private Gson gson;
	private LinearLayout llInvite_state;
	private ListView mListView;
	private PullToRefreshListView mPullListView;
	/**
	 * True while a pull-down refresh replaces the list, false while a scroll-load appends to it.
	 */
	private boolean mIsXiala = true;
	/**
	 * Equals the pageSize of 10 sent in getTotalRecords, so a page with fewer items means there is
	 * no more data.
	 */
	private int maxCount = 10;
	/**
	 * Paging cursor: the empty string asks for the first page, and later values are the id of the
	 * last record shown.
	 */
	private String lastId = "";
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	InviteAdapter<InviteBean> adapter;
	List<InviteBean> listMb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.profile_invite_item);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.share_weixin:
			// 微信好友
			shareWechatType(1);
			break;
		case R.id.share_pengyou:
			// 微信朋友圈
			shareWechatType(2);
			break;
		default:
			break;
		}
	}

	/**
	 * i == 1 shares to a chat session and i == 2 to the timeline; any other value leaves req.scene
	 * at its default.
	 */
	private void shareWechatType(int i) {
		if (!isWXAppInstalledAndSupported(this)) {
			ToastManager.makeToast(this, "您还没有安装微信，请先安装微信再进行分享！");
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			INVITE_URL = Urls.shareHost + "shareReg/" + AppApplication.getInviteCode();
			webpage.webpageUrl = INVITE_URL;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			// shareTitle and shareContent come from the reward-total response, so before it
			// arrives, or when it fails, the fixed fallback text is used.
			if (!CheckUtil.isNullString(shareTitle)) {
				msg.title = shareTitle;
			} else {
				msg.title = "邀请我吧！！！";
			}
			if (!CheckUtil.isNullString(shareContent)) {
				msg.description = shareContent;
			} else {
				msg.description = "邀请好友获得返现";
			}
			Bitmap thumb = BitmapFactory.decodeResource(getResources(),
					R.drawable.hongbao_weixin);
			msg.setThumbImage(thumb);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds gives each share request its own transaction
			// string.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;
			if (i == 1) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else if (i == 2) {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			api.sendReq(req);
		}
	}

	/**
	 * Creates a new IWXAPI on every call; sharing goes ahead only when WeChat is both installed
	 * and reports API support.
	 */
	public static boolean isWXAppInstalledAndSupported(Context context) {
		final IWXAPI api = WXAPIFactory.createWXAPI(context,
				"YOUR_WEIXIN_APP_ID");
		return (api.isWXAppInstalled() && api.isWXAppSupportAPI());
	}

	@Override
	protected void initView() {
		title = (Title) findViewById(R.id.title);
		llInvite_state = (LinearLayout) findViewById(R.id.llInvite_state);
		state_line = (ImageView) findViewById(R.id.state_line);
		gson = new Gson();
		// Its callback writes to invite_total_money, llInviteTxt and txtInvite, which are assigned
		// only further down in this method.
		getGainedBonusSum();
		mPullListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list_invite);
		// Pull-up loading is turned off and scroll loading is on, so reaching the bottom of the
		// list fires onPullUpToRefresh.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mListView = mPullListView.getRefreshableView();
		adapter = new InviteAdapter<InviteBean>(this);
		mListView.setAdapter(adapter);
		mListView.setDividerHeight(0);
		mListView.setCacheColorHint(0);
		mListView.setVerticalScrollBarEnabled(false);
		mPullListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				mIsXiala = true;
				// Clearing the cursor makes the request fetch the first page again.
				lastId = "";
				getTotalRecords();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
				// lastId is kept, so the request continues after the last record already shown.
				mIsXiala = false;
				getTotalRecords();
			}
		});
		setLastUpdateTime();
		// Starts a pull-down refresh, whose listener loads the first page.
		mPullListView.doPullRefreshing(true, 500);
		share_weixin = (Button) findViewById(R.id.share_weixin);
		share_pengyou = (Button) findViewById(R.id.share_pengyou);
		invite_total_money = (TextView) findViewById(R.id.invite_total_money);
		txtInvite = (TextView) findViewById(R.id.txtInvite);
		llInviteTxt  = (LinearLayout) findViewById(R.id.llInviteTxt);
		invite_code = (TextView) findViewById(R.id.invite_code);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
	}

	private void getTotalRecords() {
		RequestParams params = new RequestParams();
		// Page size is fixed at "10" and must match maxCount for the end-of-data check to hold.
		params.put("pageSize", "10");
		params.put("lastId", lastId);
		IRequest.post(this, Urls.getUrl(Urls.PROFILE_INVITE_RECORDS), params, new RequestListener() {

			@Override
			public void requestSuccess(String response) {
				// Stays true when the response is null or fails to parse, so the list still offers
				// loading more.
				boolean hasMoreData = true;
				if (response != null) {
					try {
						JSONObject jsonObj = new JSONObject(response);
						JSONArray jsonArray = jsonObj.getJSONArray("data");
						List<InviteBean> list = gson.fromJson(jsonArray.toString(), new TypeToken<List<InviteBean>>() {
						}.getType());
						int listSize = list.size();
						if (list != null && listSize != 0) {
							llInvite_state.setVisibility(View.VISIBLE);
							state_line.setVisibility(View.VISIBLE);
							mPullListView.setVisibility(View.VISIBLE);
							// For example, 10 items leave more to load, while 7 items mark the
							// end.
							if (listSize < maxCount) {
								hasMoreData = false;
							} else {
								hasMoreData = true;
							}
							if (mIsXiala) {
								adapter.clearList();
								// 首次加载条数较少时隐藏底部加载栏
								if (listSize >= 6) {
									mPullListView.setFooterVisible();
								} else {
									mPullListView.setFooterGone();
								}
							} else {
								mPullListView.setFooterVisible();
							}
							adapter.addListBottom(list);
							// Moves the cursor to the id of the last record received, for the next
							// scroll-load.
							lastId = list.get(listSize - 1).getId();
						} else {
							// An empty first page hides the whole records section; an empty later
							// page only marks the end of the data.
							if (mIsXiala) {
								llInvite_state.setVisibility(View.GONE);
								state_line.setVisibility(View.GONE);
								mPullListView.setVisibility(View.GONE);
								adapter.clearList();
							} else {
								mPullListView.setFooterVisible();
								hasMoreData = false;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Both refresh states are always finished here, because the same callback serves
				// pull-down and scroll-load.
				setLastUpdateTime();
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				mPullListView.setHasMoreData(hasMoreData);
			}

			@Override
			public void requestError(VolleyError error) {
				ToastManager.makeToast(InviteActivity.this, VolleyErrorHelper.getMessage(error, InviteActivity.this));
				// Errors end the refresh states but leave the has-more flag as it was.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
			}

			@Override
			public void requestFail(String response) {
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
			}
		});
	}

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		mPullListView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of zero yields an empty label; this class only ever passes the current time.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	private void getGainedBonusSum() {
		RequestParams params = new RequestParams();
		// Progress opened here is closed by every callback below.
		openprogress();
		IRequest.post(this, Urls.getUrl(Urls.PROFILE_INVITE_TOTAL), params, new RequestListener() {

			@Override
			public void requestSuccess(String response) {
				closeprogress();
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(response);
					JSONObject jsonData = jsonObj.getJSONObject("data");
					// Fields are read in order, so a missing key throws and leaves the later ones
					// unset; for example, without bonusHint, shareTitle stays null and sharing
					// falls back to the fixed text.
					String gainedBonusSum = jsonData.getString("gainedBonusSum");
					invite_total_money.setText("您共获得" + gainedBonusSum + "元奖励");
					String bonusHint = jsonData.getString("bonusHint");
					shareTitle = jsonData.getString("shareTitle");
					shareContent = jsonData.getString("shareContent");
					if (!CheckUtil.isNullString(bonusHint)) {
						llInviteTxt.setVisibility(View.VISIBLE);
						txtInvite.setText(bonusHint);
					}else{
						// INVISIBLE still keeps the hint's space in the layout, unlike GONE.
						llInviteTxt.setVisibility(View.INVISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void requestError(VolleyError error) {
				closeprogress();
				ToastManager.makeToast(InviteActivity.this, VolleyErrorHelper.getMessage(error, InviteActivity.this));
			}

			@Override
			public void requestFail(String response) {
				closeprogress();
			}
		});
	}

	@Override
	protected void initListeners() {
		share_weixin.setOnClickListener(this);
		share_pengyou.setOnClickListener(this);

	}

	@Override
	protected void initData() {
		title.setTitleText(R.string.invite_text);
		title.setBtnBackground(R.drawable.selector_back_btn);
		invite_code.setText(AppApplication.getInviteCode());
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests registered under this activity so that late responses do not update
		// released views.
		RequestManager.cancelAll(this);
	}
}
