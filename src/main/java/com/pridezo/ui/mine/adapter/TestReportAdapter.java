/*
 * Lists security-check records as rows showing date and address; the arrow icon is hidden, and
 * tapping a row starts TestReportActivity for that record. The adapter's raw list must hold
 * SecurityCheckRecordBean.SecurityCheckRecordInfo elements, which MineDataRequester appends after
 * loading the record list.
 */
package com.pridezo.ui.mine.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.bean.SecurityCheckRecordBean;
import com.pridezo.ui.mine.ui.TestReportActivity;

public class TestReportAdapter extends EcejBaseAdapter {

    public TestReportAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        TestReportViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mine_test_report_head_item, parent, false);
            holder = createViewHolder(convertView);
        } else {
            // Recycled rows are always reused with their cached holder.
            holder = (TestReportViewHolder) convertView.getTag();
        }

        //日期
        final SecurityCheckRecordBean.SecurityCheckRecordInfo info = (SecurityCheckRecordBean.SecurityCheckRecordInfo) getList().get(position);
        holder.dateText.setText(info.checkTime);

        //安检地址
        holder.addressText.setText(info.checkAddress);

        //箭头不显示
        holder.arrowIcon.setVisibility(View.GONE);

        // The listener is replaced on every bind and captures this row's info, so a recycled row
        // opens the record it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The record id travels under securityCheckRecordId, the same parameter name
                // MineDataRequester.loadTestReport sends to the server.
                bundle.putString("securityCheckRecordId", info.securityCheckRecordId);
                ActivityLauncher.startActivityWithExtras(mContext, TestReportActivity.class, bundle);
            }
        });
        return convertView;
    }

    /**
     * Finds the four child views once and stores the holder as the view's tag for reuse.
     */
    private TestReportViewHolder createViewHolder(View cView) {
        TestReportViewHolder holder = new TestReportViewHolder();
        holder.dateText = (TextView) cView.findViewById(R.id.tv_mine_test_report_data);
        holder.addressText = (TextView) cView.findViewById(R.id.tv_mine_test_report_address);
        holder.container = (RelativeLayout) cView.findViewById(R.id.rl_mine_test_report);
        holder.arrowIcon = (ImageView) cView.findViewById(R.id.img_mine_common_arrow);
        cView.setTag(holder);
        return holder;
    }

    public class TestReportViewHolder {
        public TextView dateText;
        public TextView addressText;
        public RelativeLayout container;
        public ImageView arrowIcon;
    }
}
