/*
 * Lets a user rate a purchased store item with stars, preset labels, a text description, photos
 * and an anonymity flag, then submits the review. On start it fetches label groups and a product
 * image for the goods id from the bundle. requestSuccess fills labelList and shows the group for
 * the current star level, and each star change rebuilds the labels through showLabels. The submit
 * click gathers the star level, selected label texts, trimmed description, anonymity value and
 * photo files into one StoreApi call. Both requests answer through the RequestCallback methods,
 * which tell them apart by URL; a successful submit opens StoreEvaluationSuccessActivity and
 * closes this screen.
 */
package com.pridezo.store.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.AppConfig;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.selectphoto.PhotoSelectHelper;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.EmojiUtils;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.SoftKeyboardHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.common.widgets.CheckScrollDistanceScrollView;
import com.pridezo.common.widgets.FlowLayout;
import com.pridezo.common.widgets.GridViewForScrollView;
import com.pridezo.common.widgets.RatingBar;
import com.pridezo.store.data.source.StoreApi;
import com.pridezo.store.view.vo.RecommendedGoodsEntity;
import com.pridezo.store.view.vo.StoreEvaluationLabelEntity;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.R;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StoreEvaluationActivity extends BaseActivity implements RequestCallback{
    @Bind(R.id.ivGoodsImg)
    ImageView ivGoodsImg;
    @Bind(R.id.tvEvaluationScore)
    TextView tvEvaluationScore;
    @Bind(R.id.ratingbar)
    RatingBar ratingbar;
    @Bind(R.id.flowLayoutEvaluationLabel)
    FlowLayout flowLayoutEvaluationLabel;
    @Bind(R.id.gvAddPhoto)
    GridViewForScrollView gvAddPhoto;
    @Bind(R.id.scrollView)
    CheckScrollDistanceScrollView scrollView;
    @Bind(R.id.btSubmit)
    Button btSubmit;
    @Bind(R.id.tvHideName)
    TextView tvHideName;
    @Bind(R.id.etDescription)
    EditText etDescription;
    @Bind(R.id.tvDescriptionNum)
    TextView tvDescriptionNum;
    private Context activityContext;
    private PhotoSelectHelper photoSelector;
    /**
     * True while the description is being reset to lastDescription after an emoji insertion; it
     * stops that reset from overwriting lastDescription or being scanned for emoji, and the nested
     * onTextChanged clears it.
     */
    private boolean isRestoringText;
    /**
     * Description text as it was just before the latest edit, used to undo an insertion that
     * contains emoji.
     */
    private String lastDescription;
    /**
     * The character counter shows the current length against this value, e.g. 37 characters gives
     * 37/100.
     */
    public final int maxDescriptionLength = 100;
    /**
     * 标签
     */
    private List<StoreEvaluationLabelEntity.LableListBean> labelList = new ArrayList<>();
    //已选择标签数量
    private int selectedLabelCount = 0;
    //切换标签用 默认5颗星
    private int starLevel = 5;
    /**
     * Order, goods and goods-spec values from the bundle extras, sent unchanged with the submit
     * request; goodsId also keys the label fetch and its retry.
     */
    private String orderId;
    private String goodsId;
    private String goodsStand;
    //默认0不匿名，1:匿名
    private int anonymous;
    /**
     * Null until initView creates it, which startKeyboardWatch and stopKeyboardWatch check before
     * use.
     */
    private SoftKeyboardHelper keyboardHelper;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_store_evaluation;
    }

    @Override
    protected View getLoadingTargetView() {
        return scrollView;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo picking results come back to this activity, so they are forwarded to the helper
        // that started the pick; photoSelector is created in initView and must exist before any
        // result arrives.
        photoSelector.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing key leaves the field null, and that null is then passed on to the StoreApi
        // requests.
        orderId = bundle.getString("martOrderId");
        goodsId = bundle.getString("com.pridezo.store_goods_id");
        goodsStand = bundle.getString("com.pridezo.store_goods_stand");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString(getResources().getString(R.string.appraise_txt));
        activityContext = this;
        // initView runs before the label request so the rating listener, photo helper and keyboard
        // helper exist before any response, rating change or photo result arrives.
        initView();
        // The loading view stays until requestSuccess or requestFail calls hideLoading.
        showLoading("数据加载中...", true);
        //获取商品标签
        StoreApi.fetchGoodsCommentLabels(goodsId, this);
    }

    private void initView() {
        keyboardHelper = new SoftKeyboardHelper(this);
        flowLayoutEvaluationLabel.setHorizontalSpacing(DisplayUtils.dpToPx(activityContext, 10f));//水平间距
        flowLayoutEvaluationLabel.setVerticalSpacing(DisplayUtils.dpToPx(activityContext, 10f));//垂直间距
        photoSelector = new PhotoSelectHelper(this, gvAddPhoto, true);
        // Five stars here matches the default starLevel of 5, so the last label group shown after
        // loading agrees with the stars on screen.
        ratingbar.setStar(5.0f);
        //输入框焦点默认不打开
        etDescription.setCursorVisible(false);
        btSubmit.setOnClickListener(this);
        tvHideName.setOnClickListener(this);
        addDescriptionWatcher();
        ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int currentStarLevel) {
                // Only a real change of level rebuilds the labels. Rebuilding discards the old
                // label views, so the selection count is reset to 0 to match the new,
                // all-unselected labels; e.g. going from 5 to 3 stars shows labelList index 2.
                if (starLevel != currentStarLevel) {
                    AppLogger.logErrorWithThread("currentStarLevel:" + currentStarLevel);
                    selectedLabelCount = 0;
                    starLevel = currentStarLevel;
                    showLabels(starLevel - 1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //匿名按钮
            case R.id.tvHideName:
                toggleHideName();
                break;
            //提交
            case R.id.btSubmit:
                // Submits whatever is present: starLevel defaults to 5, getSelectedLabels may
                // return an empty string and detail may be empty.
                String detail = etDescription.getText().toString().trim();
                // This dialog is dismissed in both requestSuccess and requestFail.
                LoadingDialog.show(activityContext, "");
                StoreApi.addCommentRecord(orderId, goodsId, goodsStand, String.valueOf(starLevel), getSelectedLabels(), detail, String.valueOf(anonymous), photoSelector.getUploadFiles(), this);
                break;

        }
    }

    /**
     * 添加描述改变监听
     */
    private void addDescriptionWatcher() {
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The reset through setText also fires this callback; skipping it then keeps
                // lastDescription at the text from before the emoji insertion.
                if (!isRestoringText) {
                    lastDescription = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when the length after a change equals 100 exactly.
                if (etDescription.getText().length() == 100) {
                    showToast(getResources().getString(R.string.store_evaluation_description_max_length));
                }
                if (!isRestoringText) {
                    // Only changes that grow the text by at least two characters are scanned:
                    // pasting "ab" into empty text gives count 2 and before 0 and is checked,
                    // while typing one character gives 1 and is skipped.
                    if (count - before < 2) {
                        //do nothing
                    } else {
                        // The inserted run is the count characters starting at start in the new
                        // text.
                        CharSequence addChars = s.subSequence(start, start + count);
                        if (EmojiUtils.containsEmoji(addChars.toString())) {
                            // The flag is set before setText because setText calls this watcher
                            // again synchronously; that nested call skips saving and scanning and
                            // clears the flag in the else branch below.
                            isRestoringText = true;
                            showToast(getResources().getString(R.string.not_support_emoji));
                            etDescription.setText(lastDescription);
                        }
                    }
                } else {
                    isRestoringText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the emoji reset, so the counter always
                // reflects the final text.
                tvDescriptionNum.setText(etDescription.getText().length() + "/" + maxDescriptionLength);
            }
        });
    }

    /**
     * 根据星级显示标签
     */
    private void showLabels(int currentStarLevelIndex) {
        // Old label views are removed first, so earlier selections are dropped with them.
        flowLayoutEvaluationLabel.removeAllViews();
        // Before the label response the list is empty and nothing is added; requestSuccess shows
        // labels only when the group count equals the rating bar's child count.
        if (!ListUtils.isEmpty(labelList)) {
            List<String> levlelList = labelList.get(currentStarLevelIndex).getLableContent();
            for (int i = 0; i < levlelList.size(); i++) {
                TextView tvLable = createLabelView();
                tvLable.setText(levlelList.get(i));
                flowLayoutEvaluationLabel.addView(tvLable);

                tvLable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each view's selected state is the record that getSelectedLabels reads
                        // later; selectedLabelCount mirrors how many labels in the current group
                        // are selected.
                        if (v.isSelected()) {
                            selectedLabelCount--;
                            ((TextView) v).setTextColor(activityContext.getResources().getColor(R.color.gray3));
                            v.setSelected(false);
                        } else {
                            // At most five labels can be selected; a further tap on an unselected
                            // label only shows the limit toast.
                            if (selectedLabelCount == 5) {
                                ToastUtils.showToastText(mContext, getResources().getString(R.string.store_evaluation_label_limit_tips));
                            } else {
                                selectedLabelCount++;
                                ((TextView) v).setTextColor(activityContext.getResources().getColor(R.color.orange2));
                                v.setSelected(true);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取标签
     */
    private String getSelectedLabels() {
        // Joins the trimmed texts of the selected labels in display order with commas and drops
        // the trailing comma, e.g. selected "Fast" and "Tidy" give "Fast,Tidy"; with none selected
        // it returns an empty string. The cast to TextView holds because showLabels adds only
        // TextViews to this layout.
        StringBuilder selectedString = new StringBuilder();
        for (int i = 0; i < flowLayoutEvaluationLabel.getChildCount(); i++) {
            TextView tvChild = (TextView) flowLayoutEvaluationLabel.getChildAt(i);
            if (tvChild.isSelected()) {
                selectedString.append(tvChild.getText().toString().trim() + ",");
            }
        }
        return selectedString.length() == 0 ? "" : selectedString.toString().substring(0, selectedString.length() - 1);
    }

    /**
     * 创建标签View
     */
    private TextView createLabelView() {
        // Each label is a single-line, centered 12sp TextView with 10dp side padding, 2dp top and
        // bottom padding and a 23dp height, starting in the unselected gray color that showLabels
        // switches on tap.
        TextView tvLabel = new TextView(activityContext);
        tvLabel.setPadding(DisplayUtils.dpToPx(activityContext, 10f), DisplayUtils.dpToPx(activityContext, 2f), DisplayUtils.dpToPx(activityContext, 10f), DisplayUtils.dpToPx(activityContext, 2f));
        tvLabel.setTextSize(12);
        tvLabel.setHeight(DisplayUtils.dpToPx(activityContext, 23f));
        tvLabel.setTextColor(activityContext.getResources().getColor(R.color.gray3));
        tvLabel.setBackgroundResource(R.drawable.selecter_store_evaluaton_label_bg_color);
        tvLabel.setGravity(Gravity.CENTER);
        tvLabel.setSingleLine();
        return tvLabel;
    }

    /**
     * 匿名按钮点击
     */
    private void toggleHideName() {
        Drawable usDrawable;
        // The view's selected state and anonymous flip together: selected means 1 and unselected
        // means 0, the value sent with the submit request.
        if (tvHideName.isSelected()) {
            tvHideName.setSelected(false);
            usDrawable = mContext.getResources().getDrawable(R.drawable.appointment_fault_label_unchecked);
            anonymous = 0;
        } else {
            tvHideName.setSelected(true);
            usDrawable = mContext.getResources().getDrawable(R.drawable.appointment_fault_label_checked);
            anonymous = 1;
        }
        // setCompoundDrawables draws a drawable within its own bounds, so the bounds are set to
        // its minimum size first; without them the icon would not appear.
        usDrawable.setBounds(0, 0, usDrawable.getMinimumWidth(), usDrawable.getMinimumHeight());
        tvHideName.setCompoundDrawables(usDrawable, null, null, null);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with startKeyboardWatch in onStart, so the layout listener is registered only
        // while the activity is started.
        stopKeyboardWatch();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startKeyboardWatch();
    }

    public void startKeyboardWatch() {
        if (keyboardHelper != null) {
            keyboardHelper.registerLayoutListener();
            // The cursor is shown only while the keyboard is visible, continuing the hidden-cursor
            // default set in initView.
            keyboardHelper.setKeyboardStateListener(new SoftKeyboardHelper.OnKeyboardStateListener() {
                @Override
                public void onKeyboardStateChanged(boolean shown) {
                    if (!shown) {//隐藏键盘
                        etDescription.setCursorVisible(false);
                    } else {//显示键盘
                        etDescription.setCursorVisible(true);
                    }
                }
            });
        }
    }

    public void stopKeyboardWatch() {
        if (keyboardHelper != null) {
            keyboardHelper.unregisterLayoutListener();
        }
    }

    @Override
    public void requestSuccess(String url, String result, String responseHttpStatusCode) {
        // Both the loading view of the label fetch and the dialog of the submit are closed, since
        // this one handler serves both requests.
        hideLoading();
        LoadingDialog.dismissCurrent();
        // Requests are told apart by comparing the full URL with the base URL plus the request
        // path.
        if ((AppConfig.baseUrl + "/v1/comment/getImgUrlAndCommentLabelByOrderId").equals(url)) {
            StoreEvaluationLabelEntity responseData = GsonUtils.fromJson(result, StoreEvaluationLabelEntity.class);
            if (responseData != null){
                String imgUrl = UrlUtils.buildUrl("sc/", responseData.getImgUrl(), "/s0");
                if (!TextUtils.isEmpty(imgUrl)) {
                    ImageLoader.getInstance().displayImage(imgUrl, ivGoodsImg);
                }
                // The group count must match the rating bar's child count, since star level n
                // reads index n - 1; on a mismatch the error view with retry is shown instead of
                // labels.
                labelList = responseData.getLableList();
                if(labelList.size() != ratingbar.getChildCount()){
                    showLoadError("");
                }else{
                    // Shows the last group, which matches the default starLevel of 5 when there
                    // are five groups.
                    showLabels(labelList.size() - 1);
                }
            }
        } else if ((AppConfig.baseUrl + "/v1/comment/addCommentRecord").equals(url)) {
            // The submit response body is parsed as a JSON array of recommended goods.
            List<RecommendedGoodsEntity>  recommendedGoodsEntities = (List<RecommendedGoodsEntity>) GsonUtils.fromJsonWithType(result, new TypeToken<List<RecommendedGoodsEntity>>() {
            }.getType());
            Bundle bundle = new Bundle();
            // The key RecommendedGoods must match the one read in
            // StoreEvaluationSuccessActivity.getBundleExtras; the cast assumes the parsed list is
            // an ArrayList of Parcelable items.
            bundle.putParcelableArrayList("RecommendedGoods", (ArrayList<? extends Parcelable>) recommendedGoodsEntities);
            readyGo(StoreEvaluationSuccessActivity.class,bundle);
            // finish closes the form so Back from the success screen does not return to it.
            finish();
        }
    }

    @Override
    public void requestFail(String url, String code, int responseHttpStatusCode, String errorMessage) {
        hideLoading();
        LoadingDialog.dismissCurrent();
        // Status 310 clears the stored token and opens LoginActivity through
        // AppContextHolder.context; FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context
        // that is not an activity.
        if (310 == responseHttpStatusCode) {
            SharedPreferencesHelper.getInstance().putString("token", "");
            Intent intent = new Intent();
            intent.setClass(AppContextHolder.context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.context.startActivity(intent);
        } else {
            // Only a failed label fetch shows the retry error view; a failed submit leaves the
            // form as it is so it can be submitted again.
            if ((AppConfig.baseUrl + "/v1/comment/getImgUrlAndCommentLabelByOrderId").equals(url)) {
               showLoadError(errorMessage);
            }
        }
        // The error message is toasted for every failure, including status 310.
        ToastUtils.showToastText(mContext, errorMessage);
    }

    private void showLoadError(String errorMessage){
        // Retry repeats the steps of initViewsAndEvents: show loading, then fetch the labels for
        // goodsId.
        showError(errorMessage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("数据加载中...", true);
                //获取标签
                StoreApi.fetchGoodsCommentLabels(goodsId, StoreEvaluationActivity.this);
            }
        });
    }
}
