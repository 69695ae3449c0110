/*
 * Shows a goods review section in one of two ways: all reviews in a pull-to-refresh list, or a
 * two-review summary inside a linear layout, with a header that carries the review count. The
 * constructor inflates the layout into this frame and binds its views. Callers must call
 * setSupportPullToRefresh before setListData, because the adapter that setListData fills and
 * builds rows from is created there. A click on the header or on a summary row opens the review
 * screen with the goods id.
 */
package com.pridezo.store.view.mixview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.store.data.source.entity.CommentRecordRspDto;
import com.pridezo.store.view.AppraiseShowActivity;
import com.pridezo.store.view.adapter.StoreAppraiseAdapter;
import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

import java.util.List;

/**
 * 商品评价,包含两种形式
 * <p/>
 * 1、使用listview显示全部
 * <p/>
 * 2、摘要两条评论，点击跳转到查看全部界面
 */
public class StoreAppraiseView extends FrameLayout implements View.OnClickListener {

    @Bind(R.id.rlHead)
    RelativeLayout rlHead;

    @Bind(R.id.tvRight)
    TextView tvRight;

    @Bind(R.id.imgArrow)
    ImageView imgArrow;

    @Bind(R.id.ptrpullLvAppraise)
    PullToRefreshListView ptrpullLvAppraise;
    @Bind(R.id.tvTip)
    TextView tvTip;
    @Bind(R.id.llShowAppraise)
    LinearLayout llShowAppraise;
    @Bind(R.id.vLineAddress)
    View vLineAddress;

    /**
     * Stays null until setSupportPullToRefresh runs, and each call to it replaces the old adapter
     * with a new one.
     */
    private StoreAppraiseAdapter adapter;

    /**
     * Set by setListData and read by the summary-row click handler.
     */
    private int goodsId;

    public StoreAppraiseView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public StoreAppraiseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_store_appraise, this);
        ButterKnife.bind(this);
    }

    /**
     * 仅显示提示信息
     */
    public void showTipOnly() {
        imgArrow.setVisibility(GONE);
        tvRight.setVisibility(GONE);
        tvTip.setVisibility(VISIBLE);
        vLineAddress.setVisibility(GONE);
    }

    /**
     * 是否显示箭头
     *
     * @param isVisibility true,显示，false，不显示
     */
    public void setRightVisibleArrow(boolean isVisibility) {
        imgArrow.setVisibility(isVisibility ? VISIBLE : GONE);
    }

    /**
     * 设置头部 点击事件
     *
     * @param goodId  商品id
     * @param sumNums 评论条数
     */
    public void setHeadAction(final int goodId, final int sumNums) {
        // Replaces any earlier header listener; unlike the row click, it passes the review count
        // as well.
        rlHead.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("com.pridezo.store_goods_id", goodId);
                bundle.putInt("com.pridezo.store_commentcount", sumNums);
                ActivityLauncher.startActivityWithExtras(v.getContext(), AppraiseShowActivity.class, bundle);
            }
        });
    }

    /**
     * 设置数量的值
     *
     * @param count 条数
     */
    public void setAppraiseCount(int count) {
        SpannableString spannableString = new SpannableString("共 " + count + " 条评价");
        // The prefix has two characters, so the number starts at index 2: a count of 15 puts the
        // digits at indices 2 and 3, the end index 4 is exclusive, and only those digits turn
        // orange.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange1)), 2,
                String.valueOf(count).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRight.setText(spannableString);
    }

    /**
     * 设置是否支持下拉刷新
     *
     * @param isSupport 是否支持
     */
    public void setSupportPullToRefresh(boolean isSupport, BaseActivity activity) {
        // Exactly one of the two is visible, either the summary layout or the refreshable list.
        llShowAppraise.setVisibility(isSupport ? GONE : VISIBLE);
        ptrpullLvAppraise.setVisibility(isSupport ? VISIBLE : GONE);
        adapter = new StoreAppraiseAdapter(activity);
        if (isSupport) {
            configureListView();
            ptrpullLvAppraise.getRefreshableView().setAdapter(adapter);
        } else {
            // In summary mode the adapter is attached to no list, and setListData builds its rows
            // by hand.
            adapter.setLimited(true);
            adapter.setItemClickListener(this);
        }
    }

    /**
     * 设置列表数据
     *
     * @param listData 存储数据
     */
    public void setListData(List<CommentRecordRspDto> listData, int goodsId) {
        // Appends to whatever the adapter already holds, while the summary below is rebuilt from
        // this call's list alone and shows at most its first two entries; an empty list leaves the
        // summary empty.
        adapter.addListBottom(listData);
        this.goodsId = goodsId;
        llShowAppraise.removeAllViews();
        for (int i = 0; i < listData.size(); i++) {
            if (i >= 2) {//只显示前两条
                break;
            }
            // Builds the row directly through the adapter with no recycled view, so each summary
            // row is a new view.
            View v = adapter.createView(i, null, llShowAppraise);
            v.setOnClickListener(this);
            llShowAppraise.addView(v);
        }
    }

    public PullToRefreshListView getRefreshView() {
        return ptrpullLvAppraise;
    }

    /**
     * 获取adapter对象
     *
     * @return StoreAppraiseAdapter
     */
    public StoreAppraiseAdapter getAppraiseAdapter() {
        return adapter;
    }

    private void configureListView() {
        ListView listView = ptrpullLvAppraise.getRefreshableView();
        // Lets the list itself take focus before its child rows.
        listView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        listView.setDivider(null);
        ptrpullLvAppraise.setScrollLoadEnabled(true);
        ptrpullLvAppraise.setPullLoadEnabled(false);
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.pridezo.store_goods_id", goodsId);
        ActivityLauncher.startActivityWithExtras(view.getContext(), AppraiseShowActivity.class, bundle);
    }
}
