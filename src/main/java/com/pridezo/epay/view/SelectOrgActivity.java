/*
 * Lets the user choose one organisation from a comma-separated string in the launch extras and
 * returns that choice. The string is split into list entries and shown with the passed index
 * marked. A tap returns the name, its position and the caller's item index with result code 21,
 * then finishes.
 */
package com.pridezo.epay.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.epay.view.adapter.StringListAdapter;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;

public class SelectOrgActivity extends BaseActivity {

    @Bind(R.id.lvSelectOrg)
    ListView lvSelectOrg;

    StringListAdapter adapter;

    List<String> orgs = new ArrayList<>();
    String orgsString;

    /**
     * Sent back unchanged in the result so the caller knows which of its items started this pick.
     */
    int itemIndex = 0;

    private int selectedIndex = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_select_org;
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
    protected void getBundleExtras(Bundle extras) {
        itemIndex = extras.getInt("org_item");
        orgsString = extras.getString("select_org_str");
        // Each missing int extra reads as 0.
        selectedIndex = extras.getInt("org_index_selected");
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("机构选择");
        // split drops trailing empty strings, so "a,b," gives two entries while "a,,b" keeps an
        // empty middle one; a missing string extra leaves this null and the call throws.
        String[] org = orgsString.split(",");
        for (int i = 0; i < org.length; i++) {
            orgs.add(org[i]);
        }
        adapter = new StringListAdapter(this, selectedIndex);
        adapter.addListBottom(orgs);
        lvSelectOrg.setAdapter(adapter);
        adapter.setListener(lvSelectOrg, new StringListAdapter.OnStringSelectListener() {
            @Override
            public void onClick(String select, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("select_org", select);
                bundle.putInt("list_item", itemIndex);
                bundle.putInt("org_position", position);
                intent.putExtras(bundle);
                setResult(21, intent);
                finish();
            }
        });
    }
}
