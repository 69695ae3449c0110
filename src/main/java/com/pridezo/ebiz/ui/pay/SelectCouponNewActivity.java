/*
 * Coupon picker that reads a list and the caller's current choice from the start extras and
 * returns a result after one tap. Tapping the coupon the caller had already chosen acts as a
 * deselect: every flag is cleared and only the list is returned. Tapping any other coupon returns
 * the list, the bean and its index. Selection is stored as the isSelect flag on each
 * CouponInfoBean. The adapter's click listener drives the whole flow and ends the activity.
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
import com.pridezo.ebiz.adapter.CouponAdapter2;
import com.pridezo.ebiz.bean.CouponInfoBean;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;

import java.io.Serializable;
import java.util.List;

/**
 * 选择优惠券页面
 */
public class SelectCouponNewActivity extends BaseActivity  {

    private List<CouponInfoBean> coupons;

    private CouponAdapter2  couponAdapter;

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.tvNoCoupon)
    TextView tvNoCoupon;

    /**
     * This is set only in the click listener, and it is compared with checkPosition to tell a
     * repeat tap from a new choice.
     */
    private int selectedPosition;//选中位置

    /**
     * Position the caller already chose. An absent "checkIsPosition" reads as -1 (none chosen).
     */
    private int checkPosition;//选择的位置
    @Override
    protected void getBundleExtras(Bundle bundle) {
        coupons = (List<CouponInfoBean>) bundle.getSerializable("List_CouponInfoBean");
        checkPosition = bundle.getInt("checkIsPosition", -1);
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
        couponAdapter = new CouponAdapter2(this, new CouponAdapter2.OnCouponClickListener() {
            @Override
            public void onCouponClick(int position, CouponInfoBean bean) {
                // Clearing every flag before setting the tapped one keeps at most one coupon
                // marked.
                for(int i =0; i<coupons.size();i++){
                    coupons.get(i).setIsSelect(false);
                }
                selectedPosition = position;
                coupons.get(position).setIsSelect(true);
                couponAdapter.notifyDataSetChanged();
                // Trace: with checkPosition 1, tapping index 1 clears all flags and returns no
                // bean, while tapping index 3 returns bean 3 with isPosition 3. When checkPosition
                // is -1, a tapped index from 0 upward takes the else branch.
                if(checkPosition == selectedPosition ){
                    if( coupons != null && coupons.size()>0){
                        for(int i =0; i<coupons.size(); i++){
                            coupons.get(i).setIsSelect(false);
                        }
                    }
                        // No CouponInfoBean or isPosition extra is added here, so the caller gets
                        // only the cleared list.
                        Intent intent = new Intent(SelectCouponNewActivity.this, PayActivity.class);
                        intent.putExtra("List_CouponInfoBean", (Serializable) coupons);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                }else {
                    Intent intent = new Intent(SelectCouponNewActivity.this, PayActivity.class);
                    intent.putExtra("List_CouponInfoBean", (Serializable) coupons);
                    intent.putExtra("CouponInfoBean",bean);
                    // isPosition carries the tapped index alongside the bean and the flagged list.
                    intent.putExtra("isPosition",selectedPosition);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
        listView.setAdapter(couponAdapter);

        couponAdapter.addListBottom(coupons);
        // An empty list swaps the list view for the tvNoCoupon message.
        if(coupons.size() == 0){
            tvNoCoupon.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else{
            tvNoCoupon.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

}
