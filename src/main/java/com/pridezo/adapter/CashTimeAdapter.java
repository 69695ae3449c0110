/*
 * Lists bonus configurations, one row per BonusConfigsBean, showing the period text and the bonus
 * rate with a percent sign appended, so a rate of 5 displays as "5%".
 */
package com.pridezo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridezo.base.BaseViewHolder;
import com.pridezo.base.MyBaseAdapter;
import com.pridezo.bean.BonusConfigsBean;
import com.pridezo.ui.R;

public class CashTimeAdapter<T> extends MyBaseAdapter<T> {

	private Context context;
	
	public CashTimeAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflated without a parent, so the layout params on the root of item_cash_time are
			// not applied; recycled rows skip this step.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cash_time, null);
		}
		
		TextView tvPeriod = BaseViewHolder.get(convertView,R.id.tvPeriod);
		TextView tvBonusRate = BaseViewHolder.get(convertView,R.id.tvBonusRate);
		
		BonusConfigsBean bean = (BonusConfigsBean) getList().get(position);
        // A null entry leaves the row's texts as they were, which on a recycled row means the
        // previous item's values.
        if (bean != null) {
        	tvPeriod.setText(bean.getPeriod());
			tvBonusRate.setText(bean.getBonusRate()+"%");
		}

		return convertView;
	}

}
