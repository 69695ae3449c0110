/*
 * Shows the coupon list passed in the start extras and returns the tapped coupon to the caller as
 * the activity result. getBundleExtras fills coupons and selectedPosition. initViewsAndEvents
 * depends on both being set: it builds the adapter around a click listener, fills the list, picks
 * between the list and the empty message, and marks any preselected coupon. Selection is stored as
 * the isSelect flag on each CouponInfoBean. The whole flagged list goes back with the result.
 */
package com.pridezo.ebiz.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.ebiz.adapter.CouponSettlementAdapter;
import com.pridezo.ebiz.bean.CouponInfoBean;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;

import java.io.Serializable;
import java.util.List;

/**
 * 选择优惠券页面
 */
public class SelectCouponActivity extends BaseActivity {

    private List<CouponInfoBean> coupons;

    private CouponSettlementAdapter couponAdapter;

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.tvNoCoupon)
    TextView tvNoCoupon;
    private int selectedPosition;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The same key is used for the list in the result, so the caller gets its own list back
        // with updated flags.
        coupons = (List<CouponInfoBean>) bundle.getSerializable("List_CouponInfoBean");
        // -1 when the extra is absent means nothing is preselected; see the check in
        // initViewsAndEvents.
        selectedPosition = bundle.getInt("selectposition", -1);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_select_coupon;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("选择优惠券");
        couponAdapter = new CouponSettlementAdapter(SelectCouponActivity.this, new CouponSettlementAdapter.OnCouponSelectListener() {
            @Override
            public void onCouponSelect(int position, CouponInfoBean couponInfoBean) {
                // Every flag is cleared before the tapped one is set, so the list carries at most
                // one selected coupon.
                for(int i =0; i<coupons.size();i++){
                    coupons.get(i).setIsSelect(false);
                }
                coupons.get(position).setIsSelect(true);
                couponAdapter.notifyDataSetChanged();
                // The result carries both the flagged list and the chosen bean. setResult sends it
                // back to the activity that started this one for a result.
                Intent intent = new Intent(SelectCouponActivity.this, PayActivity.class);
                intent.putExtra("List_CouponInfoBean", (Serializable) coupons);
                intent.putExtra("CouponInfoBean",couponInfoBean);
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });

        listView.setAdapter(couponAdapter);
        couponAdapter.addListBottom(coupons);

        // A null or empty list shows the tvNoCoupon message instead of the list.
        if(coupons != null && coupons.size() != 0){
            tvNoCoupon.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }else{
            tvNoCoupon.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        // This runs after the adapter already holds the list, so the refresh shows the mark. For
        // example, selectposition 2 marks the third coupon.
        if (selectedPosition != -1){
            coupons.get(selectedPosition).setIsSelect(true);
            couponAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

}
