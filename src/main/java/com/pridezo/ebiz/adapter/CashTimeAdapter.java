/*
 * Lists bonus periods with their rates, binding each BonusConfigsBean to a pair of TextViews
 * cached in a holder stored as the view's tag.
 */
package com.pridezo.ebiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.ebiz.bean.BonusConfigsBean;
import com.pridezo.ui.R;

/**
 * 功能：返现时段adapter
 *
 */
public class CashTimeAdapter<T> extends MyBaseAdapter<T> {

	private Context context;
	
	public CashTimeAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		CashTimeViewHolder cashTimeViewHolder = null;
		if (convertView == null) {
			cashTimeViewHolder = new CashTimeViewHolder();
			// Inflated with a null parent, so the layout params on the row's XML root are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cash_time, null);
			
			cashTimeViewHolder.tvPeriod = (TextView) convertView.findViewById(R.id.tvPeriod);
			cashTimeViewHolder.tvBonusRate = (TextView) convertView.findViewById(R.id.tvBonusRate);
					
			convertView.setTag(cashTimeViewHolder);
		} else {
			cashTimeViewHolder = (CashTimeViewHolder) convertView.getTag();
		}
		
		BonusConfigsBean bonusConfigsBean = (BonusConfigsBean) getList().get(position);
		
		// A null entry returns the view unchanged, so a recycled row keeps the period and rate it
		// showed before.
		if (bonusConfigsBean == null) {
			return convertView;
		}
		
		cashTimeViewHolder.tvPeriod.setText(bonusConfigsBean.getPeriod());
		// The rate is shown with a percent sign appended, so a rate of 5 is shown as 5%.
		cashTimeViewHolder.tvBonusRate.setText(bonusConfigsBean.getBonusRate()+"%");
		
		return convertView;
	}

	private static class CashTimeViewHolder {
		private TextView tvPeriod;
		private TextView tvBonusRate;
	}
}
