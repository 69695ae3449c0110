/*
 * Fills each row of a two-column detail list with an entry's key as the title and its value as the
 * description. Recycled row views are reused through a holder kept in the view's tag.
 */
package com.pridezo.store.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.store.data.source.entity.GoodsImgTextDetailEntity;
import com.pridezo.ui.R;

public class GoodsImgTextAdapter extends EcejBaseAdapter<GoodsImgTextDetailEntity.DetailsRspDtosBean> {

    public GoodsImgTextAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is passed in. The holder is stored as
        // the view's tag, so later calls skip the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_store_graphicdetails_tv, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsImgTextDetailEntity.DetailsRspDtosBean item = getList().get(position);
        String title = item.getKey();
        // Titles longer than six characters are cut to their first five plus "...", so "ABCDEFG"
        // becomes "ABCDE...". A six-character title stays whole, and empty or null titles skip the
        // cut.
        if(!TextUtils.isEmpty(title) && title.length() > 6){
            //截取前5个字符
            title = title.substring(0,5)+"...";
        }
        holder.tvTitle.setText(title);

        holder.tvDes.setText(item.getValue());

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_des)
        TextView tvDes;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
