/*
 * Feeds a list of appointment time slots into an Android adapter view, one cell per slot. Each
 * cell layout is inflated once and then recycled through a ViewHolder2 stored as the view's tag.
 * On every getView call the cell is restyled from the slot's start time and optionalState. The
 * list passed to the constructor is kept by reference, so the adapter shows whatever that same
 * list holds.
 */
package com.pridezo.ehome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.ehome.bean.AppointmenTimeBean;
import com.pridezo.ui.R;

import java.util.List;

/**
 * 预约时间adapter
 */
public class AppointmentTimeAdapter2 extends BaseAdapter {
    Context context;
    List<AppointmenTimeBean.TimeTableBean> timeTables;


    public AppointmentTimeAdapter2(Context context, List<AppointmenTimeBean.TimeTableBean> timeTables) {
        this.context = context;
        this.timeTables = timeTables;
    }

    @Override
    public int getCount() {
        // The cell count is the list size, so an empty list shows no cells.
        return timeTables.size();
    }

    @Override
    public Object getItem(int i) {
        return timeTables.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder2 viewHolder;

        // A new layout is inflated only when there is no recycled view to reuse.
        if (view == null) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_appointmenttime_gradview, null);

            viewHolder = new ViewHolder2();

            viewHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.rlItem);
            viewHolder.timeText = (TextView) view.findViewById(R.id.tvTime);
            viewHolder.labelText = (TextView) view.findViewById(R.id.tvLabel);

            view.setTag(viewHolder);//view需设置tag
        } else {
            // A recycled view already carries the holder that was attached when it was first
            // inflated.
            viewHolder = (ViewHolder2) view.getTag();
        }

        viewHolder.timeText.setText(timeTables.get(i).getStartTime());

        // Each branch sets the label text, both backgrounds and the time color. Because cells are
        // recycled, a slot at state 0 that reuses a "full" cell would otherwise keep the grey look
        // and the "满" label.
        if (timeTables.get(i).getOptionalState() == 1) {//满
            viewHolder.timeText.setTextColor(context.getResources().getColor(R.color.gray3));
            viewHolder.labelText.setText("满");
            viewHolder.labelText.setBackgroundResource(0);
            viewHolder.itemLayout.setBackgroundResource(R.color.gray7);

        } else if (timeTables.get(i).getOptionalState() == 2) {//故障
            viewHolder.labelText.setText("");
            viewHolder.labelText.setBackgroundResource(R.drawable.appointment_fault_label_checked);
            viewHolder.itemLayout.setBackgroundResource(R.color.white);
            viewHolder.timeText.setTextColor(context.getResources().getColor(R.color.red1));

        } else {
            viewHolder.labelText.setText("");
            viewHolder.itemLayout.setBackgroundResource(R.color.white);
            viewHolder.labelText.setBackgroundResource(0);
            viewHolder.timeText.setTextColor(context.getResources().getColor(R.color.gray1));
        }
        return view;
    }

    class ViewHolder2 {
        RelativeLayout itemLayout;
        TextView timeText;
        TextView labelText;
    }
}
