/*
 * Shows the rating screen for one order, identified by the local order number passed in the
 * intent. Loading is chained: the order-detail response fills ids, price, status and any saved
 * evaluation, then issues the star-level and staff-detail requests. The star-level response fills
 * the per-star label sets and, for an already evaluated order, renders the saved rating. Choosing
 * stars rebuilds the tag grid from the matching level, and the confirm button joins the selected
 * tags and sends the evaluation. A successful save locks the inputs and requests a pay page whose
 * "gourl" may open a dialog. Every response arrives through requestSuccess and is routed by its
 * request tag, and adviceItems is shared by the listeners, the adapter and the save step.
 */
package com.pridezo.ui.order.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.ClickUtils;
import com.pridezo.common.utils.PermissionUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.common.widgets.AutoScrollView;
import com.pridezo.common.widgets.GridViewForScrollView;
import com.pridezo.common.widgets.RatingBar;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ehome.adapter.EvaluationChooseAdapter;
import com.pridezo.ehome.address.ServiceApi;
import com.pridezo.ehome.bean.EHomeStaffDetailEntity;
import com.pridezo.epay.data.source.RoutingDataSource;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;
import com.pridezo.ui.order.api.OrderRequests;
import com.pridezo.ui.order.bean.EOrderDetailEntity;
import com.pridezo.ui.order.bean.EOrderStarLevelEntity;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the RequestCallback for each request it issues, so each new request type needs a
 * matching reqTag branch in requestSuccess.
 */
public class EvaluationActivity extends BaseActivity implements RequestCallback {


    private static final String TAG = EvaluationActivity.class.getSimpleName();

    @Bind(R.id.gvEvaluationChoose)
    GridViewForScrollView gvEvaluationChoose;
    @Bind(R.id.tvPrice)
    TextView tvPrice;
    @Bind(R.id.ratingbar)
    RatingBar ratingbar;
    @Bind(R.id.rlAdviceDesc)
    RelativeLayout rlAdviceDesc;
    @Bind(R.id.btConfirm)
    Button btConfirm;
    @Bind(R.id.llAdviceLayout)
    LinearLayout llAdviceLayout;
    @Bind(R.id.tvStarDesc)
    TextView tvStarDesc;
    @Bind(R.id.rlServiceAndPrice)
    RelativeLayout rlServiceAndPrice;
    @Bind(R.id.ivRedEnvelope)
    ImageView ivRedEnvelope;
    @Bind(R.id.tvRedEnvelopeDesc)
    TextView tvRedEnvelopeDesc;
    @Bind(R.id.llButtonAndRed)
    LinearLayout llButtonAndRed;
    @Bind(R.id.ivWorkerPhone)
    ImageView ivWorkerPhone;
    @Bind(R.id.llAddStar)
    LinearLayout llAddStar;
    @Bind(R.id.workerPic)
    ImageView workerPic;
    @Bind(R.id.tvWorkerName)
    TextView tvWorkerName;
    @Bind(R.id.tvScore)
    TextView tvScore;
    @Bind(R.id.tvTotalOrderNum)
    TextView tvTotalOrderNum;
    @Bind(R.id.tvQueryOrderDetail)
    TextView tvQueryOrderDetail;
    @Bind(R.id.etEvaluateDesc)
    EditText etEvaluateDesc;
    @Bind(R.id.tvEvaluateDescNum)
    TextView tvEvaluateDescNum;
    @Bind(R.id.llBelowStaff)
    LinearLayout llBelowStaff;
    @Bind(R.id.scToScroll)
    AutoScrollView scToScroll;
    @Bind(R.id.tvServiceName)
    TextView tvServiceName;
    @Bind(R.id.llMainLayout)
    LinearLayout llMainLayout;

    /**
     * Created over the same adviceItems instance, so mutating that list and calling
     * notifyDataSetChanged is how the grid is refreshed.
     */
    private EvaluationChooseAdapter choiceAdapter;
    // 评价项
    private ArrayList<HashMap<String, Object>> adviceItems = new ArrayList<>();
    /**
     * Filled from the order-detail response and then passed to the star-level, staff-detail and
     * save requests, so those requests depend on it being loaded first.
     */
    private String orderId;
    private String localOrderNo;
    private String serviceCategoryName;
    /**
     * Index i holds the level shown for i + 1 stars, since lookups use RatingCount - 1; the
     * star-level response replaces the whole list.
     */
    List<EOrderStarLevelEntity> starLevels = new ArrayList<>();
    /**
     * Labels of the level currently shown; when the rating is 0 or starLevels is empty it keeps
     * its previous contents.
     */
    private List<EOrderStarLevelEntity.StarLabelListBean> starLabels = new ArrayList<>();
    private String workerPhone;
    private String staffId;
    /**
     * Empty until a rating is chosen or loaded from a saved evaluation; it is parsed with
     * Integer.parseInt elsewhere, so it holds a whole number once set.
     */
    private String starScore = "";
    /**
     * Comma-joined selected label ids built by collectChosenAdvice, e.g. ids 3 and 7 give "3,7".
     */
    private StringBuilder adviceIds = new StringBuilder();
    private StringBuilder adviceContents = new StringBuilder();
    private String evaluateDesc = "";
    private String bigClassId;

    /**
     * Last rating handled, so repeated callbacks with the same count are ignored.
     */
    private int currentStar = 0;
    private String thirdPaidMoney;
    /**
     * Only status 7 makes showEvaluatedState render the saved evaluation.
     */
    private int orderStatus;
    /**
     * Saved label ids from an existing evaluation; assigned only when the order detail carries an
     * evaluation model.
     */
    private List<Integer> evaluateLabelIds;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected View getLoadingTargetView() {
        // showLoading and showError cover this layout.
        return llMainLayout;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("服务评价");
        // These clicks are all handled in onClick, keyed by view id.
        ivWorkerPhone.setOnClickListener(this);
        tvQueryOrderDetail.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
        ivRedEnvelope.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        // The order number key must match the one readyGo passes to QueryDetailActivity in
        // onClick.
        localOrderNo = bundle.getString("com.pridezo.epay.localorderno");

        EventBus.getDefault().post(new EventCenter(37));

        showLoading("", true);
        // The order-detail response starts the rest of the loading chain in requestSuccess.
        OrderRequests.queryOrderDetail(true, String.valueOf(1), localOrderNo, this);

        // The adapter must exist before any response or rating rebuilds adviceItems and notifies
        // it.
        choiceAdapter = new EvaluationChooseAdapter(this, adviceItems);
        gvEvaluationChoose.setAdapter(choiceAdapter);

        // 选择或取消标签事件
        gvEvaluationChoose.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Selection is tracked twice: as the TextView's selected state for display and as
                // "isChoosed" in the map, which is the only part collectChosenAdvice reads.
                TextView tv = (TextView) view.findViewById(R.id.tvEvaluation);

                if (!tv.isSelected()) {
                    tv.setSelected(true);
                    tv.setTextColor(getResources().getColor(R.color.red1));
                    adviceItems.get(position).put("isChoosed", true);
                } else {
                    tv.setSelected(false);
                    tv.setTextColor(getResources().getColor(R.color.gray2));
                    adviceItems.get(position).put("isChoosed", false);
                }

            }

        });

        //自适应上滑的效果
        scToScroll.setOnResizeListener(new AutoScrollView.OnResizeListener() {

            @Override
            public void onResize(int w, int h, int oldw, int oldh) {

                // A shrinking height, such as a soft keyboard opening, scrolls to the bottom and
                // focuses the text box, and any other resize scrolls to the top. The scroll is
                // sent through scrollHandler, so it runs later on the main looper, not inside the
                // resize callback.
                if (h < oldh) {
                    Message message = new Message();
                    message.what = 1;
                    scrollHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = 2;
                    scrollHandler.sendMessage(message);

                }

            }

        });

        //根据上滑的距离改变显示或隐藏 服务的详情
        scToScroll.setmScrollToDownListener(new AutoScrollView.ScrollToDownListener() {

            @Override
            public void onScrollToDown(float downY, float upY) {
                // Stops any slide still running before deciding whether to start a new one.
                rlServiceAndPrice.clearAnimation();
                //如果上滑距离大于一定的范围，并且现在不是显示状态，那么显示服务信息
                if (upY - downY > 20 && rlServiceAndPrice.getVisibility() == View.GONE) {
                    // Moves from one full own height above to its resting place, sliding the panel
                    // in from the top over 500 ms.
                    TranslateAnimation mHiddenAction = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, -1.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f
                    );
                    mHiddenAction.setDuration(500);
                    rlServiceAndPrice.startAnimation(mHiddenAction);
                    rlServiceAndPrice.setVisibility(View.VISIBLE);
                    //如果下滑距离大于一定的范围，并且已经打分，那么隐藏服务信息
                } else if (upY - downY < -20 && !TextUtils.isEmpty(starScore) && Integer.parseInt(starScore) > 0) {
                    rlServiceAndPrice.setVisibility(View.GONE);
                }

            }

        });

        // 评价文本框监听事件
        etEvaluateDesc.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            //afterTextChanged表示最终输入框中文字已发生改变
            public void afterTextChanged(Editable s) {
                // Shows characters remaining out of 50, e.g. 12 typed characters display "38".
                tvEvaluateDescNum.setText((50 - s.length()) + "");
            }
        });

        //选择星星的响应函数
        ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {

            @Override
            public void onRatingChange(int RatingCount) {
                //星星数量未变不做操作
                if (RatingCount == currentStar) {
                    return;
                }
                //设置当前的星星数量
                currentStar = RatingCount;
                //显示打分之后的页面
                starScore = String.valueOf(RatingCount);
                // The first real rating change reveals the comment box, the confirm button and the
                // tag grid.
                llAdviceLayout.setBackgroundColor(getResources().getColor(R.color.white));
                rlAdviceDesc.setVisibility(View.VISIBLE);
                btConfirm.setVisibility(View.VISIBLE);
                gvEvaluationChoose.setVisibility(View.VISIBLE);
                //如果打分之后的星星数大于0，同时评价等级列表条数大于0
                if (RatingCount > 0 && starLevels.size() > 0) {
                    //设置打分的星星下面的文案
                    String starDesc = starLevels.get(RatingCount - 1).getStarDesc();
                    tvStarDesc.setText(starDesc);
                    //设置某一个评价等级对应的标签信息
                    starLabels = starLevels.get(RatingCount - 1).getStarLabelList();
                }
                // Rebuilding from scratch drops any tags selected under the previous rating.
                adviceItems.clear();
                for (int i = 0; i < starLabels.size(); i++) {
                    HashMap<String, Object> item = new HashMap<String, Object>();
                    item.put("Advice", starLabels.get(i).getStarLabelContent());
                    item.put("AdviceId", starLabels.get(i).getStarLabelId());
                    item.put("isChoosed", false);
                    adviceItems.add(item);
                }

                // Each change posts another delayed hide, so several quick changes hide the panel
                // several times.
                choiceAdapter.notifyDataSetChanged();
                final Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                        rlServiceAndPrice.setVisibility(View.GONE);

                    }

                };

                // The service panel is hidden 400 ms after a rating change through the same
                // handler used for scrolling.
                scrollHandler.postDelayed(runnable, 400);
            }

        });

    }

    @Override
    protected boolean isBindEventBusHere() {
        // The activity posts an event at start-up but does not register with the EventBus itself.
        return false;
    }

    /**
     * Draws the staff score on llAddStar. A whole-number string is first padded, so "4" becomes
     * "4.0", and the integer part fills that many children with full stars: "3.5" gives three full
     * stars and a half star at child index 3. Any fractional text other than exactly "0", such as
     * "4.00", also draws a half star. Children past those are not reset.
     */
    private void showStars(String starLevel) {
        if (starLevel.length() == 1) {
            starLevel = starLevel + ".0";
        }
        int starCount = Integer.valueOf(starLevel.split("\\.")[0]);

        for (int i = 0; i < starCount; i++) {
            llAddStar.getChildAt(i).setBackgroundResource(R.drawable.appointment_completed_full_star);
        }

        if (!starLevel.split("\\.")[1].equals("0")) {
            llAddStar.getChildAt(starCount).setBackgroundResource(R.drawable.appointment_completed_half_star);
        }

    }

    /**
     * 判断顾客点评所选择的内容
     */
    private void collectChosenAdvice() {
        // Both builders are emptied first, so repeated confirms do not accumulate earlier
        // selections.
        adviceIds.delete(0, adviceIds.length());
        adviceContents.delete(0, adviceContents.length());

        for (int i = 0; i < adviceItems.size(); i++) {
            // The cast relies on every item having an "isChoosed" Boolean, which each builder of
            // adviceItems sets.
            Boolean isChooseLabel = (Boolean) (adviceItems.get(i).get("isChoosed"));
            if (isChooseLabel) {
                adviceIds.append("," + adviceItems.get(i).get("AdviceId"));
                adviceContents.append("," + adviceItems.get(i).get("Advice"));
            }
        }

        // Each entry was appended with a leading comma, so only the first character is dropped:
        // ",2,5" becomes "2,5". With nothing chosen both stay empty.
        if (adviceIds.length() > 0) {
            adviceIds = adviceIds.deleteCharAt(0);
        }

        if (adviceContents.length() > 0) {
            adviceContents = adviceContents.deleteCharAt(0);
        }

    }

    /**
     * 显示已评价界面
     */
    private void showEvaluatedState() {
        // Runs after the star-level response, which is requested only from the order-detail
        // branch, so orderStatus, starScore and evaluateLabelIds are already loaded from that
        // response by then.
        if (7 == orderStatus) {
            //点评过的页面显示
            tvStarDesc.setText(R.string.thanks_for_your_evaluation);
            tvEvaluateDescNum.setVisibility(View.GONE);
            ratingbar.setStar(Float.parseFloat(starScore));
            ratingbar.setmClickable(false);
            // Picks the label set of the saved rating, e.g. a saved 4 reads starLevels.get(3).
            if (Integer.parseInt(starScore) > 0 && starLevels.size() > 0) {
                starLabels = starLevels.get(Integer.parseInt(starScore) - 1).getStarLabelList();
            }

            // Removing the item listener makes the grid read-only for a saved evaluation.
            gvEvaluationChoose.setOnItemClickListener(null);

            llAdviceLayout.setBackgroundColor(getResources().getColor(R.color.white));
            gvEvaluationChoose.setVisibility(View.VISIBLE);
            llButtonAndRed.setBackgroundColor(getResources().getColor(R.color.back));
            adviceItems.clear();
            // A saved evaluation without labels hides the grid instead of listing unselected tags.
            if (evaluateLabelIds.size() == 0) {
                gvEvaluationChoose.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < starLabels.size(); i++) {
                    HashMap<String, Object> item = new HashMap<>();
                    item.put("Advice", starLabels.get(i).getStarLabelContent());
                    item.put("AdviceId", starLabels.get(i).getStarLabelId());
                    item.put("isChoosed", false);
                    adviceItems.add(item);
                }
                //判断该打分下的标签是否被选择，如果被选择设置其为显示红色底框文字的状态
                if (evaluateLabelIds.size() != 0) {
                    for (int i = 0; i < evaluateLabelIds.size(); i++) {
                        for (int j = 0; j < adviceItems.size(); j++) {
                            // The int cast unboxes both sides, so ids compare by value. Each saved
                            // id marks the first item with that id and then moves on to the next
                            // saved id.
                            if (evaluateLabelIds.get(i) == (int) adviceItems.get(j).get("AdviceId")) {
                                adviceItems.get(j).remove("isChoosed");
                                adviceItems.get(j).put("isChoosed", true);
                                break;
                            }
                        }
                    }
                }
                // Only this branch notifies the adapter, since the hidden grid needs no refresh.
                choiceAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; this switch handles only the ids registered
        // in initViewsAndEvents.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ivWorkerPhone:
                // The dial intent is built before the permission check, and
                // onRequestPermissionsResult builds an equivalent one once the user grants the
                // permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + workerPhone));
                String[] perms = {Manifest.permission.CALL_PHONE};
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, perms, PermissionUtils.requestCode);
                } else {
                    startActivity(intent);
                }
                break;
            case R.id.tvQueryOrderDetail:
                Bundle bundle = new Bundle();
                bundle.putString("com.pridezo.epay.localorderno", localOrderNo);
                readyGo(QueryDetailActivity.class, bundle);
                break;
            case R.id.btConfirm:
                // isFastClick drops rapid repeat taps so one confirm sends one save request.
                if (!ClickUtils.isFastClick()) {
                    // Must run before the save so adviceIds and adviceContents reflect the grid;
                    // the save-success branch later reads adviceIds again.
                    collectChosenAdvice();
                    evaluateDesc = etEvaluateDesc.getText().toString().trim();
                    showLoading("", true);
                    // Passes the rating as a string and the selected labels as comma-joined ids
                    // and texts.
                    OrderRequests.saveEvaluation(true, orderId, localOrderNo, bigClassId, staffId, starScore, adviceIds.toString(), adviceContents.toString(), evaluateDesc, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked and requestCode is not compared, so any granted
        // first permission opens the dialer.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + workerPhone)));
        }
    }

    @Override
    public void requestSuccess(String reqTag, String result, String resultCode) {
        // Runs for every response, so with two requests in flight the loading view is hidden when
        // the first one returns.
        hideLoading();
        if (ApiUrls.ServiceUrls.staffDetailUrl.equals(reqTag)) {
            EHomeStaffDetailEntity staffDetalsResponse = GsonUtils.fromJson(result, EHomeStaffDetailEntity.class);
            if (staffDetalsResponse != null) {
                //显示员工的整体信息
                String workerName = staffDetalsResponse.getStaffName();
                String totalOrderNum = String.valueOf(staffDetalsResponse.getStaffTotalWorkNum());
                workerPhone = staffDetalsResponse.getStaffTelphone();
                staffId = String.valueOf(staffDetalsResponse.getStaffId());
                String score = staffDetalsResponse.getEvaluationStar();
                // Builds the head image URL from empty prefix and suffix around the returned path.
                String workerImgUrl = UrlUtils.buildUrl("", staffDetalsResponse.getStaffHeadImg(), "");
                AppLogger.logDebug(workerImgUrl);
                if (!TextUtils.isEmpty(workerImgUrl)) {
                    //异步加载员工图片
                    ImageLoader.getInstance().displayImage(workerImgUrl, workerPic);
                }
                tvWorkerName.setText(workerName);
                tvTotalOrderNum.setText(totalOrderNum + "");
                tvScore.setText(score);
                // Draws the staff score with the star row parsed in showStars.
                showStars(score);
            }
        } else if (ApiUrls.ServiceUrls.starLevelListUrl.equals(reqTag)) {
            //评价等级列表
            starLevels = GsonUtils.fromJsonWithType(result, new TypeToken<List<EOrderStarLevelEntity>>() {
            }.getType());
            // The first level's coupon flag picks the prompt: 0 asks for an evaluation, any other
            // value announces the red envelope reward.
            if (starLevels.get(0).getCouponFlag() == 0) {
                tvStarDesc.setText(R.string.please_evaluate_to_this_service);
            } else {
                tvStarDesc.setText(R.string.finish_evaluation_get_red_envelope);
            }
            // Called here because it needs the level labels, and for a new order it does nothing.
            showEvaluatedState();
        } else if (ApiUrls.ServiceUrls.saveEvaluateUrl.equals(reqTag)) {
            //评价成功
            ratingbar.setmClickable(false);
            gvEvaluationChoose.setOnItemClickListener(null);
            etEvaluateDesc.setEnabled(false);
            btConfirm.setVisibility(View.GONE);
            tvStarDesc.setText(R.string.thanks_for_your_evaluation);
            tvEvaluateDescNum.setVisibility(View.GONE);
            llButtonAndRed.setBackgroundColor(getResources().getColor(R.color.back));
            // An empty comment hides its box, and no chosen tag, per adviceIds from the last
            // collect, hides the grid.
            if (TextUtils.isEmpty(etEvaluateDesc.getText())) {
                rlAdviceDesc.setVisibility(View.GONE);
            }
            if (adviceIds.length() == 0) {
                gvEvaluationChoose.setVisibility(View.GONE);
            }
            showLoading("", true);
            // A new loading indicator covers the follow-up pay page request.
            RoutingDataSource.getInstance().getPayShowPage(TAG, new RequestParams().put("localOrderNo", localOrderNo).put("couponType", String.valueOf(8)), this);
        } else if (ApiUrls.ServiceUrls.orderDetailAltUrl.equals(reqTag)) {
            //获取订单详情
            EOrderDetailEntity orderDetailResponse = GsonUtils.fromJson(result, EOrderDetailEntity.class);
            if (orderDetailResponse != null) {
                // These ids feed the two requests issued at the end of this branch; staffId is
                // overwritten again when the staff detail arrives.
                orderId = String.valueOf(orderDetailResponse.getOrderResultModel().getOrderId());
                bigClassId = String.valueOf(orderDetailResponse.getOrderResultModel().getBigClassId());
                serviceCategoryName = orderDetailResponse.getOrderResultModel().getServiceCategoryName();
                tvServiceName.setText(serviceCategoryName);
                staffId = String.valueOf(orderDetailResponse.getOrderResultModel().getStaffId());
                //订单状态
                orderStatus = orderDetailResponse.getOrderResultModel().getOrderStatus();
                String cityId = String.valueOf(orderDetailResponse.getOrderResultModel().getCityId());
                // Present only for an order that was already evaluated; otherwise starScore and
                // evaluateLabelIds keep their initial values.
                if (orderDetailResponse.getOrderResultEvaluateModel() != null) {
                    starScore = String.valueOf(orderDetailResponse.getOrderResultEvaluateModel().getEvaluateStar());
                    // This local shadows the evaluateDesc field, so the field is set only by the
                    // confirm click.
                    String evaluateDesc = orderDetailResponse.getOrderResultEvaluateModel().getEvaluateMsg();
                    if (TextUtils.isEmpty(evaluateDesc)) {
                        rlAdviceDesc.setVisibility(View.GONE);
                    } else {
                        etEvaluateDesc.setText(evaluateDesc);
                        etEvaluateDesc.setEnabled(false);
                        rlAdviceDesc.setVisibility(View.VISIBLE);
                    }
                    evaluateLabelIds = orderDetailResponse.getOrderResultEvaluateModel().getEvaluateLabelId();
                }
                thirdPaidMoney = orderDetailResponse.getOrderResultModel().getThirdPaidMoney();
                // A missing paid amount is displayed as "0.00".
                if (TextUtils.isEmpty(thirdPaidMoney)) {
                    tvPrice.setText("0.00");
                } else {
                    tvPrice.setText(thirdPaidMoney);
                }
                showLoading("", true);
                // The star-level and staff-detail requests are sent back to back without waiting
                // for each other.
                OrderRequests.queryStarLevels(true, orderId, this);
                showLoading("", true);
                ServiceApi.getStaffDetail(true, staffId, orderId, cityId, this);

            }
        } else if (ApiUrls.ServiceUrls.payShowPageUrl.equals(reqTag)) {
            String gourl = null;
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optString yields an empty string for a missing key, and a parse failure leaves
                // null, so the check below skips the dialog in both cases.
                gourl = jsonObject.optString("gourl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(gourl)) {
                EcswDialog.show(this, gourl);
            }
        }
    }

    @Override
    public void requestFail(String reqTag, String result, int code, String desc) {
        hideLoading();
        // Retry reruns the whole setup, so listeners are set again, the event is posted again and
        // the order detail is requested again.
        showError(desc, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initViewsAndEvents();
            }
        });

    }

    /**
     * Built without a Looper argument during construction on the main thread. It carries the
     * resize messages and the delayed panel-hiding runnable.
     */
    private Handler scrollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Message 1 scrolls to the bottom and then gives the text box focus.
                    scToScroll.fullScroll(ScrollView.FOCUS_DOWN);
                    etEvaluateDesc.requestFocus();
                    break;
                case 2:
                    // Message 2 only scrolls back to the top.
                    scToScroll.fullScroll(ScrollView.FOCUS_UP);
                    break;

                default:
                    break;

            }
        }

    };

}
