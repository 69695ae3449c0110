/*
 * Lets the user score a vendor for one bill and attach a short text comment. initData reads the
 * bill number and vendor id from the launching intent and calls detail, which fills the header
 * with the vendor's picture, name, average score and totals. A submit click requires a nonzero
 * rating and captures the trimmed comment. It then fetches an update token, whose success handler
 * sends the comment request with that token. Leaving by the title's back button, the back key or a
 * successful submit posts the integer 0 on the default EventBus before finishing.
 */
package com.pridezo.ui.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridezo.app.AppApplication;
import com.pridezo.base.BaseActivity;
import com.pridezo.bean.VendorBean;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
import com.pridezo.ui.profile.MyBillingEvent;
import com.pridezo.utils.CheckUtil;
import com.pridezo.utils.LogUtil;
import com.pridezo.utils.ToastManager;
import com.pridezo.view.Title;
import com.pridezo.volley.IRequest;
import com.pridezo.volley.RequestJsonListener;
import com.pridezo.volley.RequestListener;
import com.pridezo.volley.RequestManager;
import com.pridezo.volley.RequestParams;
import com.pridezo.volley.VolleyErrorHelper;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewPoliteActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener,View.OnClickListener{
	private static final String TAG = "ReviewPoliteActivity";
	private Title title;
	private DecimalFormat df;
	private ImageView imgPic;
	private TextView tvInfoTitle,tvVendorPoints,tvChengjiaoJiesheng,tvCommentCount;
	private RatingBar rbXianshi,ratingbar;
	/**
	 * Latest value from the rating bar; 0 means nothing has been rated, and onClick refuses to
	 * submit in that state.
	 */
	private float points = 0f;
	private EditText edComment;
	private Button btnSubmit;
	private String vendorId;
	private String billNo;//订单编号
	/**
	 * Trimmed comment text, captured when submit is clicked and read only later by BillCommemt
	 * once the update token has arrived.
	 */
	private String comment;
	private Gson gson;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookup the base class runs from its
		// own onCreate finds the inflated views.
		setContentView(R.layout.activity_review_polite);
		super.onCreate(savedInstanceState);
	}
    
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ReviewPoliteActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ReviewPoliteActivity");
	    MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the requests this activity queued, so responses arriving after it is gone are
		// not delivered to its views.
		RequestManager.cancelAll(this);
	}

	@Override
	protected void initListeners() {
		
	}

	@Override
	protected void initView() {
		title = (Title)this.findViewById(R.id.title);
		imgPic = (ImageView)findViewById(R.id.imgPic);
		tvInfoTitle = (TextView)findViewById(R.id.tvInfoTitle);
		rbXianshi = (RatingBar)findViewById(R.id.rbXianshi);
		tvVendorPoints = (TextView)findViewById(R.id.tvVendorPoints);
		tvChengjiaoJiesheng = (TextView)findViewById(R.id.tvChengjiaoJiesheng);
		edComment = (EditText)findViewById(R.id.edComment);
		tvCommentCount = (TextView)findViewById(R.id.tvCommentCount);
		ratingbar = (RatingBar)findViewById(R.id.ratingbar);
		ratingbar.setOnRatingBarChangeListener(this);
		btnSubmit = (Button)findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);
		initEditListener();
	}

	private void initEditListener(){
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
				String content = edComment.getText().toString();
				// Shows the current length against the limit, e.g. 37 typed characters display as
				// 37/140.
				tvCommentCount.setText(new StringBuilder().append(content.length()).append("/").append(140).toString());
				// The toast fires whenever an edit leaves exactly 140 characters; shorter or
				// longer text shows nothing.
				if(content.length() == 140){
					ToastManager.makeToast(ReviewPoliteActivity.this, "最多输入140个字符");
				}
			}
		});
	}
	
	private com.nostra13.universalimageloader.core.DisplayImageOptions options;
	@Override
	protected void initData() {
		df = new DecimalFormat("0.00");
		// Shows default_img while loading and on failure, decodes as RGB_565 with two bytes per
		// pixel instead of four, and caches images both in memory and on disk.
		options = new DisplayImageOptions.Builder()//
        .showImageOnLoading(R.drawable.default_img).showImageOnFail(R.drawable.default_img)// 加载图片时的图片
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true).build();
		gson = new Gson();
		// Both extras come from the launching intent and are null if absent; billNo is sent with
		// the comment, and vendorId with the vendor lookup.
		billNo = getIntent().getStringExtra("billNo");
		vendorId =  getIntent().getStringExtra("vendorId");
		title.setTitleText("发表评论");
		title.setOnClickBack(new Title.OnClickBack() {
			@Override
			public void onClick() {
				// Posts the integer 0 on the default bus before closing, the same event the back
				// key and a successful submit send.
				EventBus.getDefault().post(0);
				ReviewPoliteActivity.this.finish();
			}
		});
		this.title.setBackInterface(true);
		
		detail();
	}
	
	
	/**
	 * 商家详情(处理返回数据)
	 */
	private void detail(){
		// The progress indicator opened here is closed by each of the three callbacks.
		openprogress();
		RequestParams params = new RequestParams();
		
		params.put("vendorId", vendorId);
		
		IRequest.post(this, Urls.getUrl(Urls.BRIEF), VendorBean.class,params, new RequestJsonListener<VendorBean>() {
			@Override
			public void requestSuccess(VendorBean vendorBean) {
				closeprogress();
				// A null bean leaves the header views as the layout defined them.
				if(vendorBean != null){
					String imgUrl = vendorBean.getVendorThumbnail();
					if(CheckUtil.isNullString(imgUrl)){
						imgPic.setImageResource(R.drawable.default_img);
					}else{
						ImageLoader.getInstance().displayImage(imgUrl, imgPic, options);
					}
					String avgCommentPoints = vendorBean.getAvgCommentPoints();
					// Wraps the raw server value, e.g. 4.5 shows as (4.5分).
					tvVendorPoints.setText("(" + avgCommentPoints + "分)");
					// A missing average score shows zero stars; Float.parseFloat throws on a
					// non-numeric one, and nothing here catches it.
					AppApplication.setWuxing(CheckUtil.isNullString(avgCommentPoints) ? 0f : Float.parseFloat(avgCommentPoints), rbXianshi);
					tvInfoTitle.setText(vendorBean.getVendorName());
					
					// With sumBill 12 and sumReceiveBonus 30 the line reads 已成交12单  |  共节省30元.
					StringBuilder sbSum = new StringBuilder();
					sbSum.append("已成交");
					sbSum.append(vendorBean.getSumBill());
					sbSum.append("单  |");
					sbSum.append("  共节省");
					sbSum.append(vendorBean.getSumReceiveBonus());
					sbSum.append("元");
					tvChengjiaoJiesheng.setText(sbSum);
				}
			}
			@Override
			public void requestError(VolleyError error) {
				closeprogress();
			}
			@Override
			public void requestFail(String content) {
				closeprogress();
			}
		});
	}
	
	/**********************
	 * 
	 *发表评论
	 ********************/
	private void loadingUpdToken(){
		// The progress opened here stays up through both the token request and the comment
		// request; on the success path BillCommemt's callbacks close it.
		openprogress();
		RequestParams params = new RequestParams();
		IRequest.postOnlyOne(this, Urls.getUrl(Urls.GET_UPDATE_TOKEN),params, new RequestListener() {
			@Override
			public void requestSuccess(String data) {
				LogUtil.log_v(data);
				try {
					JSONObject jsonObject = new JSONObject(data);
					JSONObject jsonObjData = jsonObject.getJSONObject("data");
					String updToken = jsonObjData.getString("updToken");
					// The comment post starts only after the token is parsed; a response without
					// data.updToken stops the chain in the catch.
					BillCommemt(updToken);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void requestError(VolleyError error) {
				ToastManager.makeToast(ReviewPoliteActivity.this,  VolleyErrorHelper.getMessage(error, ReviewPoliteActivity.this));
				closeprogress();
			}
			@Override
			public void requestFail(String content) {
				closeprogress();
			}
		});
	}
	
	
	private void BillCommemt(String updToken) {
		RequestParams params = new RequestParams();
		params.put("billNo", billNo);
		// The float rating is truncated to an int, so 3.5 stars are sent as 3.
		params.put("points",new StringBuilder(String.valueOf((int)points)).toString());//评分
		params.put("comment",comment);
		params.put("updToken", updToken);
		IRequest.postOnlyOne(this, Urls.getUrl(Urls.BILL_COMMENT), params, new RequestListener() {
			@Override
			public void requestSuccess(String data) {
				try {
					closeprogress();
					JSONObject jsonObject = new JSONObject(data);
					JSONObject jsonObjResults = jsonObject.getJSONObject("results");
					// The server message is shown whatever the code; only 200 closes the screen.
					int returncode = jsonObjResults.getInt("returncode");
					String message = jsonObjResults.getString("message");
					ToastManager.makeToast(ReviewPoliteActivity.this, message);
					if(returncode == 200){
						// Posts MyBillingEvent(3) and the integer 0 before finishing; any other
						// code keeps the screen open for another try.
						EventBus.getDefault().post(new MyBillingEvent(3));
						EventBus.getDefault().post(0);
						ReviewPoliteActivity.this.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void requestError(VolleyError error) {
				closeprogress();
			}
			@Override
			public void requestFail(String content) {
				closeprogress();
			}
		});
	}
	
	
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
		// Stored on every change, whether or not the user made it, since fromUser is not checked.
		points = rating;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnSubmit:
				// The bar starts at 0, so submission needs the rating to have been moved to a
				// nonzero value.
				if(points ==0f){
					ToastManager.makeToast(this, "您还没有评分");
				}else{
					// The trimmed text may be empty; only the rating is required.
					comment = edComment.getText().toString().trim();
					loadingUpdToken();
				}
				break;

			default:
				break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat count 0 handles only the first event of a held back key, and returning true
		// consumes it so the default back handling does not also run; other keys go to the base
		// class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {  
			EventBus.getDefault().post(0);
			finish();
            return true;  
        }  

        return super.onKeyDown(keyCode, event);  
	}
}
