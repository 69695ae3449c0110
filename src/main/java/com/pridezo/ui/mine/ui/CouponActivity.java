/*
 * Shows the user's coupons in three swipeable tabs (unused, used and expired), each backed by its
 * own fragment, plus a header action that opens an explanation page. The explanation address
 * arrives as the "couponExplain" extra and is handed to BaseWebActivity when tvRight is clicked.
 */
package com.pridezo.ui.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.base.BaseWebActivity;
import com.pridezo.lib.base.BaseLazyFragment;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.lib.smartlayout.SmartTabLayout;
import com.pridezo.lib.widgets.XViewPager;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.adapter.MyOrderFormPagerAdapter;
import com.pridezo.ui.mine.bean.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 *
 */
public class CouponActivity extends BaseActivity {

    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.smartTabLayoutCoupon)
    SmartTabLayout smartTabLayoutCoupon;
    @Bind(R.id.xViewPagerCoupon)
    XViewPager xViewPagerCoupon;

    String explainUrl;

    @Override
    protected void getBundleExtras(Bundle extras) {
        explainUrl = extras.getString("couponExplain");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_coupon;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString(R.string.profile_coupon);
        tvRight.setText("说明");
        tvRight.setOnClickListener(this);

        // Fragments and tab titles are paired by index, so both lists must keep the same order and
        // length.
        List<BaseLazyFragment> fragmentList = new ArrayList<>();
        fragmentList.add(new NoUseCouponFrag());
        fragmentList.add(new HasUsedCouponFrag());
        fragmentList.add(new OutDateCouponFrag());

        List<BaseEntity> data = new ArrayList<>();
        data.add(new BaseEntity("1", "未使用"));
        data.add(new BaseEntity("2", "已使用"));
        data.add(new BaseEntity("3", "已过期"));

        // A limit equal to the tab count, 3 here, keeps every coupon fragment alive while swiping
        // between tabs.
        xViewPagerCoupon.setOffscreenPageLimit(fragmentList.size());
        xViewPagerCoupon.setAdapter(new MyOrderFormPagerAdapter(getSupportFragmentManager(), fragmentList, data));
        smartTabLayoutCoupon.setViewPager(xViewPagerCoupon);
        // Passing false switches to the first (unused) tab without a scroll animation.
        xViewPagerCoupon.setCurrentItem(0, false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvRight:
                // The web page gets the explanation address and a title; the address is null if
                // the extra was absent.
                Bundle bundle = new Bundle();
                bundle.putString("url", explainUrl);
                bundle.putString("title", "说明");
                bundle.putInt("goH5", 0);
                readyGo(BaseWebActivity.class, bundle);
                break;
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
