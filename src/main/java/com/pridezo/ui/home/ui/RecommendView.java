/*
 * Shows a recommendation list card in the parent group. It is built on the first non-empty
 * setData, fed by appending rows to its adapter, and removed when setData gets a null or empty
 * list. Tapping a row tracks the click and opens the service introduction screen with that row's
 * fields. Because a fresh adapter is made whenever the card is rebuilt, rows from before a clear
 * do not reappear.
 */
package com.pridezo.ui.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.utils.DensityUtils2;
import com.pridezo.common.utils.EventTracker;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.ehome.ui.ServiceIntroduceActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.home.adapter.HomeRecommendAdapter;
import com.pridezo.ui.home.bean.HomepageRecommend;

import java.util.List;

public class RecommendView {
    private final ViewGroup parent;
    private final LayoutInflater inflater;
    private final Context context;
    private View rootView;
    private ListView listView;
    /**
     * Created together with rootView, so each rebuild after clear starts from a new, empty
     * adapter.
     */
    private HomeRecommendAdapter adapter;

    public RecommendView(ViewGroup parent) {
        this.parent = parent;
        context = parent.getContext();
        inflater = LayoutInflater.from(context);
    }


    /**
     * Does nothing while the card exists. Layout, adapter, tap handler and attachment all happen
     * only for a non-empty list, which setData always passes.
     */
    private void createView(final List<HomepageRecommend> recommends) {
        if (rootView == null) {
            adapter = new HomeRecommendAdapter(context);
            rootView = inflater.inflate(R.layout.layout_home_recommend, null);
            listView = (ListView) rootView.findViewById(R.id.lvRecommendList);
            if (!ListUtils.isEmpty(recommends)) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The card gets a 10dp bottom margin, 10dp side padding and 15dp top padding, all
                // converted to pixels.
                int v10 = DensityUtils2.dpToPx(context, 10);
                int v15 = DensityUtils2.dpToPx(context, 15);
                params.setMargins(0, 0, 0, v10);
                rootView.setPadding(v10, v15, v10, 0);
                rootView.setLayoutParams(params);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads the clicked row from the adapter, which holds every row added by setData.
                        HomepageRecommend bean = (HomepageRecommend) parent.getItemAtPosition(position);
                        Bundle bundle = new Bundle();
                        // The class id is passed as text, so the receiving screen reads it as a
                        // string, not a number.
                        bundle.putString("bigClassId", String.valueOf(bean.getBigClassId()));
                        bundle.putString("deviceName", bean.getRecommendHeadline());
                        bundle.putString("deviceId", bean.getDeviceId());
                        bundle.putString("descUrl", bean.getDescUrl());
                        EventTracker.trackRecommendClick(view.getContext(), position, bean.getRecommendHeadline());
                        ActivityLauncher.startActivityWithExtras(context, ServiceIntroduceActivity.class, bundle);
                    }
                });
                parent.addView(rootView);
            }
        }
    }

    /**
     * Every non-empty call passes its list to addListBottom on the current adapter; rows from
     * earlier calls are not cleared here.
     */
    public void setData(List<HomepageRecommend> list) {
        if (ListUtils.isEmpty(list)) {
            // clear() removes and drops the root so a later non-empty call re-creates it; it does
            // not null the adapter.
            clear();
        } else {
            createView(list);
            adapter.addListBottom(list);
        }
    }


    /**
     * Safe to call repeatedly; only the first call after a build removes anything.
     */
    public void clear() {
        if (rootView != null) {
            parent.removeView(rootView);
            rootView = null;
        }
    }
}
