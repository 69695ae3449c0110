/*
 * Shows a test report as a RecyclerView list where the position decides both view type and data
 * type: position 0 holds a TestReportBean.CheckRecord header, the last position holds a String
 * footer, and every position between them holds a TestReportBean.TestReportInfo item.
 * getItemViewType maps a position to 0, 2 or 1, onCreateViewHolder inflates the matching layout
 * and holder, and onBindViewHolder casts mDatas entries by the same isHeader and isFooter rules,
 * so the list must be built in that order. Clicking the header opens SecurityCheckRecordActivity;
 * clicking an item whose existflag is 1 opens ExamineHiddenTroubleActivity with the record id
 * given to the constructor.
 */
package com.pridezo.ui.mine.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.base.BaseRecyclerView;
import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.widgets.WebImageView;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.bean.TestReportBean;
import com.pridezo.ui.mine.ui.ExamineHiddenTroubleActivity;
import com.pridezo.ui.mine.ui.SecurityCheckRecordActivity;
import com.pridezo.ui.mine.ui.TestReportActivity;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class TestReportAdapter2 extends BaseRecyclerView implements Comparator<Integer> {

    /**
     * Set to the last position passed to getItemViewType and handed to each new BodyViewHolder.
     */
    private int lastPosition;
    private  HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
    /**
     * Raw list whose entries are cast by position; isHeader and isFooter decide which type each
     * position must hold.
     */
    private  List mDatas;
    private TestReportActivity activity;
    private String checkRecordId;



    /**
     * checkRecordId is kept only to be passed on when an item with existflag 1 is clicked.
     */
    public TestReportAdapter2(List mDatas, TestReportActivity ac, String checkRecordId) {
        this.mDatas = mDatas ;
        this.activity = ac;
        this.checkRecordId = checkRecordId;
    }


    /*
    * 0：头部，2：底部，其余：内容
    *
    */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 gives the header layout, 2 gives the footer
        // layout, and any other value gives the body item layout.
        return viewType == 0 ? new HeadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_test_report_head_item, null))
                : viewType == 2 ? new FootViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_test_report_head_foot_list_item, null))
                : new BodyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_test_report_body_list_item, null), lastPosition);
    }



    @Override
    public int compare(Integer o1, Integer o2) {
        // Orders integers ascending by delegating to compareValues, which uses Integer.compareTo.
        return compareValues(o1, o2);
    }

    /*
    *更新UI
    *
    * */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
     // The header check runs first, so a one-element list shows only a header, even though
     // position 0 is then also the last position.
     if (isHeader(position)) {

         TestReportBean.CheckRecord checkRecord = (TestReportBean.CheckRecord) mDatas.get(position);
         String ss = checkRecord.checkTime + AppContextHolder.context.getResources().getString(R.string.mine_text_report_lately);
         SpannableString timess = new SpannableString(ss);
         // The time part [0, checkTime.length) gets style0 and the appended suffix gets style1;
         // with a 10-character time and a 4-character suffix, the spans cover 0 to 10 and 10 to
         // 14.
         timess.setSpan(new TextAppearanceSpan(activity, R.style.mine_test_report_style0), 0, checkRecord.checkTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         timess.setSpan(new TextAppearanceSpan(activity, R.style.mine_test_report_style1), checkRecord.checkTime.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         ((TestReportAdapter2.HeadViewHolder) holder).dateText.setText(timess);
         ((TestReportAdapter2.HeadViewHolder) holder).addressText.setText(checkRecord.checkAddress);

         ((HeadViewHolder) holder).rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityLauncher.startActivity(activity, SecurityCheckRecordActivity.class);
                }
            });
        } else if (isFooter(position)) {
         // The footer entry must be a String, or this cast throws ClassCastException.
         String str = (String) mDatas.get(position);
           ((FootViewHolder) holder).footerText.setText(str);
        }else {


            final LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ((TestReportAdapter2.BodyViewHolder) holder).container.getLayoutParams();
            DisplayMetrics dm1 = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm1);
            // Each item's container is given a height of one third of the screen width, overriding
            // the layout's own height; a screen 1080 px wide gives 360 px.
            linearParams.height = dm1.widthPixels / 3;
            ((BodyViewHolder) holder).container.setLayoutParams(linearParams);
            // Declared final so that the click listener below captures the item bound to this row
            // at bind time.
            final TestReportBean.TestReportInfo item = (TestReportBean.TestReportInfo) mDatas.get(position);
            ((BodyViewHolder) holder).titleText.setText(item.hiddenDangerName);
            ((BodyViewHolder) holder).actionButton.setText(getStatusText(item.existflag));
            // existflag picks the button background: 0 is green, 1 is orange and 2 is gray.
            // getStatusText picks the label from the same three values.
            if (item.existflag == 0) {
                ((BodyViewHolder) holder).actionButton.setBackgroundResource(R.drawable.mine_text_report_greenbt);
            } else if (item.existflag == 1) {
                ((BodyViewHolder) holder).actionButton.setBackgroundResource(R.drawable.mine_text_report_orangebt);
            } else if (item.existflag == 2) {
                ((BodyViewHolder) holder).actionButton.setBackgroundResource(R.drawable.mine_text_report_graybt);
            }
            String imageUrl =item.userAppPhoto;
            // The image is requested only for a non-null, non-empty URL.
            if (!TextUtils.isEmpty(imageUrl)) {
                ((BodyViewHolder) holder).image.setImageUrl(imageUrl, "dp/", "/s0", null);
            }

            ((BodyViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only an item with existflag 1 navigates; the bundle carries the record id,
                    // the danger name and its type.
                    if (item.existflag == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("securityCheckRecordId", checkRecordId);
                        bundle.putString("hiddenDangerName", item.hiddenDangerName);//隐患名称
                        bundle.putInt("hiddenDangerType", item.hiddenDangerType);//隐患类型
                        ActivityLauncher.startActivityWithExtras(activity, ExamineHiddenTroubleActivity.class, bundle);
                    }
                }
            });
        }
}


    @Override
    public int getItemCount() {
       // A null list counts as empty, so no rows exist until the constructor or setList supplies
       // data.
       if(mDatas != null) {
           return mDatas.size();
       }
        return 0;
    }


    @Override
    public int getItemViewType(int position) {
        // Records the position as a side effect before mapping it to 0 for the header, 2 for the
        // footer or 1 for an item.
        lastPosition = position;
        return isHeader(position) ? 0 : isFooter(position) ? 2 : 1;
    }

    public int compareValues(Integer a, Integer b) {
        return a.compareTo(b);
    }



    @Override
    public void setList(List mDatas) {
        // Only the list reference is replaced and this method sends no notification, so the
        // displayed rows change only after a separate notify call.
        this.mDatas = mDatas;
    }
   public boolean isHeader(int position) {
        return position == 0;
    }

    public boolean isFooter(int position) {
        // Compares against the current list size, so the footer moves whenever the list is
        // replaced; a list of 5 entries puts the footer at position 4.
        return position == mDatas.size() - 1;
    }

    private String getStatusText(int status) {
        // Maps existflag 0, 1 and 2 to fixed labels; any other value yields an empty string.
        if (status == 0) {
            return "\u6682\u65e0\u9690\u60a3";
        }else if (status == 1) {
            return "\u53d1\u73b0\u9690\u60a3";
        }else if (status == 2) {
            return "\u672a\u5b89\u88c5";
        }
        return "";
    }

    /*
     *foot
     *
     */


    public class FootViewHolder extends RecyclerView.ViewHolder {
        public TextView footerText;

        public FootViewHolder(View itemView) {
            super(itemView);
            footerText = (TextView) itemView.findViewById(R.id.tv_mine_test_report_foot);
        }
    }

    /*
     *body
     *
     */

    public class BodyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public LinearLayout container;
        public Button actionButton;
        public WebImageView image;


        public BodyViewHolder(View itemView, int viewType) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.tv_mine_text_report_body);
            container = (LinearLayout) itemView.findViewById(R.id.ll_mine_text_report_body);
            actionButton = (Button) itemView.findViewById(R.id.but_mine_text_report_body);
            image = (WebImageView) itemView.findViewById(R.id.img_mine_text_report_body);


        }
    }
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public TextView addressText;
        public RelativeLayout rootLayout;

        public HeadViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.tv_mine_test_report_data);
            addressText = (TextView) itemView.findViewById(R.id.tv_mine_test_report_address);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_mine_test_report);
        }
    }


}
