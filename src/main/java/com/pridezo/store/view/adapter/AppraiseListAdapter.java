/*
 * Renders one row per goods comment entry, showing its name, its thumbnail and either an appraise
 * button or an already-appraised label, chosen by the entry's comment flag. Views are inflated
 * once and cached in an AppraiseViewHolder kept as the row tag, then rebound on every call. A tap
 * on the appraise button goes to the OnAppraiseClickListener given to the constructor, with the
 * row, parent, position, button id and entry.
 */
package com.pridezo.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.store.view.vo.AppraiseListBean;
import com.pridezo.ui.R;

public class AppraiseListAdapter<T> extends EcejBaseAdapter {

    private Context context;
    /**
     * Receives appraise-button taps and is called without a null check, so it must be non-null
     * whenever the button can be tapped.
     */
    private OnAppraiseClickListener listener;

    public AppraiseListAdapter(Context context, OnAppraiseClickListener clickListener) {
        super(context);
        this.context = context;
        this.listener = clickListener;
    }

    @Override
    public View createView(final int position, View convertView, final ViewGroup parent) {
        AppraiseViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_appraise_list, null);
            holder = new AppraiseViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tvAppraiseName);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgAppraise);
            holder.goToAppraiseText = (TextView) convertView.findViewById(R.id.tvGoToAppraise);
            holder.hasAppraisedText = (TextView) convertView.findViewById(R.id.tvHasAppraised);
            convertView.setTag(holder);
        } else {
            holder = (AppraiseViewHolder) convertView.getTag();
        }

        // Items in the base list are cast to GoodsCommentListBean, so the list must hold only that
        // type.
        final AppraiseListBean.GoodsCommentListBean bean = (AppraiseListBean.GoodsCommentListBean) getList().get(position);
        holder.nameText.setText(bean.getGoodsName());

        // 显示商品信息
        String url = UrlUtils.buildUrl("sc/", bean.getGoodsPictureUrl(), "/s3");
        // UrlUtils wraps the picture path with the "sc/" prefix and the "/s3" suffix before the
        // image is loaded.
        ImageLoaderUtils.displayImage(url, holder.imageView, ImageLoaderUtils.defaultDisplayOptions());

        // Flag 1 shows the label and flag 0 the button; any other value leaves both visibilities
        // as the recycled row last had them.
        if (bean.getCommentFlag() == 1) {//商品已评论
            holder.hasAppraisedText.setVisibility(View.VISIBLE);
            holder.goToAppraiseText.setVisibility(View.GONE);
            holder.hasAppraisedText.setClickable(false);
        } else if (bean.getCommentFlag() == 0) {//商品未评论
            holder.goToAppraiseText.setVisibility(View.VISIBLE);
            holder.hasAppraisedText.setVisibility(View.GONE);
            holder.goToAppraiseText.setClickable(true);
        }

        if (bean != null) {
            final View view = convertView;
            final int buttonId = holder.goToAppraiseText.getId();
            // The listener is attached again on every bind, so the captured position and bean
            // belong to the current row and not to the row this view showed before it was
            // recycled.
            holder.goToAppraiseText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    listener.onAppraiseClick(view, parent, position, buttonId, bean);
                }
            });
        }

        return convertView;
    }

    public interface OnAppraiseClickListener {
        void onAppraiseClick(View rowView, View parentView, int position, int viewId, AppraiseListBean.GoodsCommentListBean item);
    }

    public class AppraiseViewHolder {
        TextView nameText; // 商品名
        ImageView imageView; // 商品图片
        TextView goToAppraiseText; // 未评论
        TextView hasAppraisedText; // 已评论
    }
}
