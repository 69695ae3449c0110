/*
 * Lets the user pick one company from a list passed in the launch extras and returns that company
 * to the caller. getBundleExtras reads the list and the index to mark as selected,
 * initViewsAndEvents fills the adapter with them, and a tap sends the chosen company back with
 * result code 17 before closing the screen.
 */
package com.pridezo.epay.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.epay.data.source.entity.CompanyInfoEntity;
import com.pridezo.epay.view.adapter.CompanyListAdapter;
import com.pridezo.ui.R;

import java.util.ArrayList;

public class SelectCompanyActivity extends BaseActivity {
    private final static Object TAG = "SelectCompanyActivity";

    @Bind(R.id.lvSelectCompany)
    ListView lvSelectCompany;
    private ArrayList<CompanyInfoEntity> companies;
    private int selectedIndex;
    private CompanyListAdapter adapter;

    @Override
    protected void getBundleExtras(Bundle extras) {
        companies = extras.getParcelableArrayList("com.pridezo.epay.companyInfoList");
        // getInt returns 0 when the extra is missing, so by default the first company is marked.
        selectedIndex = extras.getInt("com.pridezo.epay.companyInfo");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_select_company;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("公司选择");
        adapter = new CompanyListAdapter(this, selectedIndex);
        lvSelectCompany.setAdapter(adapter);
        adapter.addListBottom(companies);
        adapter.setListener(lvSelectCompany, new CompanyListAdapter.OnCompanySelectListener() {
            @Override
            public void onClick(CompanyInfoEntity company) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The chosen company goes back under the same key the caller used to send the
                // selected index.
                bundle.putParcelable("com.pridezo.epay.companyInfo", company);
                intent.putExtras(bundle);
                setResult(17,intent);
                finish();
            }
        });
    }
}
