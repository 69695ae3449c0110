/*
 * Fills each row of a list of reservation time entries and sends the row's taps to a
 * ReserveTimeContract presenter. createView reuses the holder tagged on a recycled row, then sets
 * the row in three passes. The first depends on whether the entry has a service order code, which
 * picks a new booking or a change. The second depends on whether it was already reserved, and the
 * third on its state through applyStateVisibility. A slot the user has picked overrides the state
 * pass. The listeners call presenter methods with the row position, and most also call trackClick
 * on the host, so the Context must be a ReservationInstallationActivity.
 */
package com.pridezo.store.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.widgets.DescribeTextView;
import com.pridezo.store.contract.ReserveTimeContract;
import com.pridezo.store.view.ReservationInstallationActivity;
import com.pridezo.store.view.vo.InstallationProjectEntity;
import com.pridezo.ui.R;

/**
 * 预约安装时间的Adapter
 */
public class ReservationInstallationAdapter extends MyBaseAdapter<InstallationProjectEntity.ReservedTimesBean> {
    /**
     * Serves three uses: inflating rows, reading resources, and being cast to
     * ReservationInstallationActivity inside the click listeners.
     */
    private Context context;
    private ReserveTimeContract.ReserveTimePresenter presenter;

    public ReservationInstallationAdapter(Context context, ReserveTimeContract.ReserveTimePresenter presenter) {
        super(context);
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The row is inflated with a null parent, and its holder is stored as the tag so a
        // recycled row skips the view lookups. Because rows are recycled, every branch below must
        // set each view it affects.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reservation_installation, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final InstallationProjectEntity.ReservedTimesBean bean = (InstallationProjectEntity.ReservedTimesBean) this.getList().get(position);
        holder.tvReservationProject.setRightText(bean.getReserveItem());
        // 判断服务单编号，是否为null, 如果有编号进行显示隐藏处理
        if (TextUtils.isEmpty(bean.getServiceOrderCode())) { //没有编号
            holder.viewLine1.setVisibility(View.GONE);
            holder.tvChangeTime.setVisibility(View.GONE);
            holder.tvOrderNum.setVisibility(View.GONE);
            holder.viewLine.setVisibility(View.GONE);
            holder.tvSubmit.setText("确认预约");
            // The scan icon with a 10dp left inset appears only for new bookings. The other branch
            // clears the icon and its padding.
            holder.ivScan.setImageDrawable(context.getResources().getDrawable(R.drawable.promo_code_scan));
            holder.ivScan.setPadding(DisplayUtils.dpToPx(context, 10f),0,0,0);

        }else{ // 有编号
            holder.tvOrderNum.setVisibility(View.VISIBLE);
            holder.tvOrderNum.setRightText(bean.getServiceOrderCode());
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.viewLine1.setVisibility(View.VISIBLE);
            holder.tvChangeTime.setVisibility(View.VISIBLE);
            holder.tvSubmit.setText("确认改约");
            holder.ivScan.setImageDrawable(null);
            holder.ivScan.setPadding(0,0,0,0);

        }
        // 已经预约过了
        if (bean.isHasReserved()) {
            holder.tvChangeTime.setLeftText("预约时间");
            holder.tvHasReservationName.setText("改约时间");
            // 判断时间
            if (!TextUtils.isEmpty(bean.getOldWorkdate())) {
                holder.tvChangeTime.setRightText(bean.getOldWorkdate() + " " + bean.getOldWorktime());
            } else {
                holder.tvChangeTime.setRightText(context.getResources().getString(R.string.busy));
            }
        } else {
            holder.tvHasReservationName.setText("预约时间");
        }
        // This runs before the chosen-time check so that a user's pick wins. For example, state 1
        // first shows the no-time row. If timeHasChoosed is true, the block below then shows the
        // time row with the picked date and time, and hides both the no-time row and the recommend
        // label.
        applyStateVisibility(holder, bean);
        // 判断用户是否选择了时间段
        if (bean.isTimeHasChoosed()) {
            holder.tvReservationInstallationTime.setText(bean.getWorkdate() + " " + bean.getWorktime());
            holder.llReservationInstallationHaveTime.setVisibility(View.VISIBLE);
            holder.tvRecommend.setVisibility(View.GONE);
            holder.llReservationInstallationNoTime.setVisibility(View.GONE);
        }

        // The anonymous listener needs a final reference to the holder.
        final ViewHolder finalHolder = holder;
        holder.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting does nothing while the get-time link is shown, which
                // applyStateVisibility does for any state other than 1 or 2, where it also grays
                // the button.
                if (finalHolder.tvGetTime.getVisibility() != View.VISIBLE) {
                    // The branch is chosen by comparing the button text, so changing the label
                    // strings above without changing these literals sends every click to
                    // confirmChange.
                    if("确认预约".equals(((TextView)v).getText())){
                        // The entry is read from the list at click time by the captured position,
                        // not taken from the bean captured when the row was drawn.
                        presenter.confirmReservation(getList().get(position));
                        ((ReservationInstallationActivity)context).trackClick(context,"确认预约顺序"+String.valueOf(position));
                    }else{
                        presenter.confirmChange(getList().get(position));
                        ((ReservationInstallationActivity)context).trackClick(context,"确认改约顺序"+String.valueOf(position));
                    }

                }
            }
        });
        // Tapping the shown time row asks the presenter to pick a slot for this entry and
        // position.
        holder.llReservationInstallationHaveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectTimeSlot(bean, position);
                ((ReservationInstallationActivity)context).trackClick(context,"预约时间顺序"+String.valueOf(position));
            }
        });

        holder.tvGetTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mart order id is passed as a string, along with whether the entry was
                // already reserved, so the presenter can fetch a recommended time for this row.
                presenter.fetchRecommendedTime(String.valueOf(bean.getMartOrderId()), bean.isHasReserved(), position);
            }
        });

        holder.ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed, so the presenter must map a scan result back to the
                // row by index.
                presenter.scanPromoCode(position);
            }
        });

        return convertView;
    }

    /**
     * 根据状态显示view
     */
    private void applyStateVisibility(ViewHolder holder, InstallationProjectEntity.ReservedTimesBean bean) {
        // State 1 means no schedule is available, so the no-time row is shown. State 2 means a
        // scheduled time exists, so it is shown with the recommend label. Any other state hides
        // both rows and offers the underlined get-time link instead.
        if (bean.getState() == 1) {//暂无排期时间
            holder.llReservationInstallationHaveTime.setVisibility(View.GONE);
            holder.tvGetTime.setVisibility(View.GONE);
            holder.llReservationInstallationNoTime.setVisibility(View.VISIBLE);
            holder.tvSubmit.setTextColor(context.getResources().getColor(R.color.red1));
        } else if (bean.getState() == 2) {//有排期时间
            holder.tvReservationInstallationTime.setText(bean.getWorkdate() + " " + bean.getWorktime());
            holder.llReservationInstallationHaveTime.setVisibility(View.VISIBLE);
            holder.tvRecommend.setVisibility(View.VISIBLE);
            holder.tvGetTime.setVisibility(View.GONE);
            holder.llReservationInstallationNoTime.setVisibility(View.GONE);
            holder.tvSubmit.setTextColor(context.getResources().getColor(R.color.red1));
        } else {//没有安装时间状态
            holder.tvGetTime.setVisibility(View.VISIBLE);
            holder.tvGetTime.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.llReservationInstallationHaveTime.setVisibility(View.GONE);
            holder.llReservationInstallationNoTime.setVisibility(View.GONE);
            // The gray button text matches the submit listener, which ignores taps while tvGetTime
            // is visible.
            holder.tvSubmit.setTextColor(context.getResources().getColor(R.color.gray3));
        }
    }

    /**
     * Holds one row's views; the fields are filled through ButterKnife when the holder is built.
     */
    static class ViewHolder {
        @Bind(R.id.ivIsChecked)
        ImageView ivIsChecked;
        @Bind(R.id.llIsChecked)
        LinearLayout llIsChecked;
        @Bind(R.id.tvOrderNum)
        DescribeTextView tvOrderNum;
        @Bind(R.id.viewLine)
        View viewLine;
        @Bind(R.id.tvReservationProject)
        DescribeTextView tvReservationProject;
        @Bind(R.id.tvReservationInstallationTime)
        TextView tvReservationInstallationTime;
        @Bind(R.id.tvRecommend)
        TextView tvRecommend;
        @Bind(R.id.llReservationInstallationHaveTime)
        LinearLayout llReservationInstallationHaveTime;
        @Bind(R.id.llReservationInstallationNoTime)
        LinearLayout llReservationInstallationNoTime;
        @Bind(R.id.tvChangeTime)
        DescribeTextView tvChangeTime;
        @Bind(R.id.tvSubmit)
        TextView tvSubmit;
        @Bind(R.id.viewLine1)
        View viewLine1;
        @Bind(R.id.tvHasReservationName)
        TextView tvHasReservationName;
        @Bind(R.id.tvGetTime)
        TextView tvGetTime;
        @Bind(R.id.ivScan)
        ImageView ivScan;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
