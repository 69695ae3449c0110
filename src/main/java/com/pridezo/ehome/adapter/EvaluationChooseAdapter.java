/*
 * Lists evaluation options held as maps, showing each map's "Advice" value and marking the option
 * chosen when its "isChoosed" flag is true. The selection lives in the maps themselves, so callers
 * toggle "isChoosed" and refresh the adapter to repaint. Rows are recycled through a holder kept
 * in the view tag.
 */
package com.pridezo.ehome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.HashMap;

/**   
 * 评价内容项的Adapter
 */
public class EvaluationChooseAdapter extends EcejBaseAdapter {

	private ArrayList<HashMap<String, Object>> items = null;
	private Context context;

	public EvaluationChooseAdapter(Context context,
								   ArrayList<HashMap<String, Object>> items) {
		super(context);
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {

		ViewHolder2 holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_evaluation_choose, null);

			holder = new ViewHolder2();

			holder.evaluationText = (TextView) ButterKnife.findById(
					convertView, R.id.tvEvaluation);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}

		// String.valueOf renders a missing "Advice" entry as the text "null" instead of throwing.
		holder.evaluationText.setText(String.valueOf(items.get(position).get(
				"Advice")));

		// The cast unboxes the flag, so every item needs a Boolean under "isChoosed". Both
		// branches set the color and the selected state, so a recycled row never keeps the
		// previous item's look.
		if ((Boolean) items.get(position).get("isChoosed")) {

			holder.evaluationText.setTextColor(context.getResources().getColor(
					R.color.red1));
			holder.evaluationText.setSelected(true);

		} else {

			holder.evaluationText.setTextColor(context.getResources().getColor(
					R.color.gray2));
			holder.evaluationText.setSelected(false);

		}

		return convertView;
	}

	public class ViewHolder2 {
		TextView evaluationText;
	}

}
