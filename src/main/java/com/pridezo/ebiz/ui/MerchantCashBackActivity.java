package com.pridezo.ebiz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;

/**
 * 商户返现记录 容器activity
 */
public class MerchantCashBackActivity extends BaseActivity {
    /**
     * Host container into which the fragment is added.
     */
    @Bind(R.id.lvContent)
    LinearLayout lvContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extras are passed on unchanged, so the fragment reads the same keys the
        // caller sent.
        if (savedInstanceState == null) {
        AllianceBusinessFrag allianceBusinessFrag = new AllianceBusinessFrag();
        allianceBusinessFrag.setArguments(getIntent().getExtras());
        // Adds the fragment only on a fresh create, since a restore brings back the saved one; allowing
        // state loss avoids an exception if the commit happens after state was saved.
        getSupportFragmentManager().beginTransaction().add(R.id.lvContent, allianceBusinessFrag).commitAllowingStateLoss();
        }
    }
    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_merchant_cashback;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }
}
