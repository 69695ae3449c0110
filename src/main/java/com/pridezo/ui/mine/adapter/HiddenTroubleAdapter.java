/*
 * Shows a hazard-check result as a RecyclerView list whose raw dataList has a fixed shape: index 0
 * holds the hazard count as an Integer, the last index holds footer text as a String, and every
 * index between holds an ExamineHiddenTroubleBean. getItemViewType maps those positions to types
 * 0, 2 and 1, onCreateViewHolder inflates a matching layout, and onBindViewHolder casts each
 * element by the same position rules. Tapping a body row opens HiddenDetailsActivity through the
 * owning activity with that hazard's id and level.
 */
package com.pridezo.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.base.BaseRecyclerView;
import com.pridezo.store.view.HiddenDetailsActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.bean.ExamineHiddenTroubleBean;
import com.pridezo.ui.mine.ui.ExamineHiddenTroubleActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * @description:隐患排查Adapter
 */
@SuppressWarnings("rawtypes")
public class HiddenTroubleAdapter extends BaseRecyclerView implements Comparator {

    private List dataList;
    private ExamineHiddenTroubleActivity activity;
    private HashMap<Integer, Integer> sortCache = new HashMap<>();
    /**
     * Set to the position of the most recent getItemViewType call and handed to each new
     * BodyViewHolder.
     */
    private int lastPosition;
    private String label;

    /**
     * Orders two Integers by natural order; any element that is not an Integer throws
     * ClassCastException.
     */
    @Override
    public int compare(Object object1, Object object2) {
        return compareItems((Integer) object1, (Integer) object2);
    }

    public HiddenTroubleAdapter(ArrayList dataList, ExamineHiddenTroubleActivity activity) {
        this.dataList = dataList;
        this.activity = activity;
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        // Types come from getItemViewType: 0 is the header, 2 the footer, and anything else a body
        // row.
        if (viewType == 0) {
            return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.mine_examine_hidden_trouble_head_item, null));
        } else if (viewType == 2) {
            return new FooterViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.mine_examine_hidden_trouble_foot_list_item, null));
        } else {
            return new BodyViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.mine_examine_hidden_trouble_body_list_item, null), lastPosition);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final HeaderViewHolder headViewHolder;
        final FooterViewHolder footerViewHolder;
        BodyViewHolder bodyViewHolder;

        if (isHeaderPosition(position)) {
            headViewHolder = (HeaderViewHolder) viewHolder;
            // The header string is a two-character prefix, the count, then a suffix; the spans
            // style characters 0 to 2, 2 to 3 and 3 to the end, so with a count of 3 the six
            // characters split 2, 1 and 3 and only the digit takes style3.
            int danger = (Integer) dataList.get(position);
            StringBuffer strBuffer = new StringBuffer();
            strBuffer.append("存在").append(danger).append("个隐患");
            SpannableString spannableString = new SpannableString(strBuffer);
            spannableString.setSpan(new TextAppearanceSpan(activity, R.style.mine_test_report_style2), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(activity, R.style.mine_test_report_style3), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(activity, R.style.mine_test_report_style2), 3, strBuffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            headViewHolder.titleText.setText(spannableString);
        } else {
            if (isFooterPosition(position)) {
                footerViewHolder = (FooterViewHolder) viewHolder;
                String content = (String) dataList.get(position);
                footerViewHolder.text.setText(content);
            } else {
                bodyViewHolder = (BodyViewHolder) viewHolder;
                final ExamineHiddenTroubleBean bean = (ExamineHiddenTroubleBean) dataList.get(position);

                //隐患级别 文字
                bodyViewHolder.levelText.setText(bean.hiddenDangerLevelDesc);
                bodyViewHolder.contentText.setText(bean.hiddenDangerContent);

                // size minus 2 is the last body row, just above the footer, and its divider is
                // hidden. With 3 beans the list has 5 elements and position 3 loses the line.
                if (dataList.size() - 2 == position) {
                    bodyViewHolder.line.setVisibility(View.GONE);
                }
                // A new listener is attached on every bind so a recycled row opens the bean it
                // currently shows.
                bodyViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        //Id
                        bundle.putString("hiddenDangerId", String.valueOf(bean.hiddenDangerId));
                        //隐患级别
                        bundle.putString("hiddenDangerType", String.valueOf(bean.hiddenDangerLevel));
                        // Both values go into the Bundle as strings, and the level travels under
                        // the key hiddenDangerType.
                        activity.readyGo(HiddenDetailsActivity.class, bundle);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Side effect: records the position for the next onCreateViewHolder call.
        lastPosition = position;
        // In a one-element list position 0 is both header and footer; the header test runs first,
        // so it is treated as the header.
        if (isHeaderPosition(position)) {
            return 0;
        }
        if (isFooterPosition(position)) {
            return 2;
        }
        return 1;
    }

    public int compareItems(Integer object1, Integer object2) {
        return object1.compareTo(object2);
    }

    /**
     * Replaces the list reference without notifying; MineDataRequester calls notifyDataSetChanged
     * right after.
     */
    @Override
    public void setList(List list) {
        dataList = list;
    }

    public boolean isHeaderPosition(int position) {
        return position == 0;
    }

    public boolean isFooterPosition(int position) {
        // The footer is always the last element, so a list needs both the header and the footer
        // around any body rows.
        return position == dataList.size() - 1;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public HeaderViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tv_examine_hidden_trouble_head);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public FooterViewHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.tv_mine_test_report_foot);
        }
    }

    public class BodyViewHolder extends RecyclerView.ViewHolder {
        public TextView levelText;
        public TextView contentText;
        public ImageView line;
        public RelativeLayout container;

        public BodyViewHolder(View view, int currentPosition) {
            super(view);
            contentText = (TextView) view.findViewById(R.id.tv_mine_examine_hidden_trouble_body);
            levelText = (TextView) view.findViewById(R.id.tv_mine_examine_hidden_trouble_body_content);
            container = (RelativeLayout) view.findViewById(R.id.rl_mine_examine_hidden_trouble_body);
            line = (ImageView) view.findViewById(R.id.mine_examine_hidden_trouble_body_line);
        }
    }
}
