/*
 * Binds comment records to rows of a list: each row shows the commenter's avatar, nickname, bonus
 * text, star rating, creation time text and comment body, all taken from the CommentsDetailBean at
 * that position. A recycled row is reused when one is passed in; otherwise the item_all_comments
 * layout is inflated. Every child view is filled again on each call, so nothing from a previous
 * item survives. Avatars load asynchronously through the shared ImageLoader, using options built
 * once in the constructor.
 */
package com.pridezo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pridezo.base.BaseViewHolder;
import com.pridezo.base.MyBaseAdapter;
import com.pridezo.bean.CommentsDetailBean;
import com.pridezo.ui.R;
import com.pridezo.utils.CheckUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class AllCommentsAdapter<T> extends MyBaseAdapter<T> {

    /**
     * Built once and shared by every row: head_img1 shows while loading and on failure, images are
     * downsampled by powers of two, decoded as RGB_565, and cached in memory and on disk.
     */
    private DisplayImageOptions options;
    private Context mContext;

    public AllCommentsAdapter(Context context) {
        super(context);
        this.mContext = context;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_img1)
                .showImageOnFail(R.drawable.head_img1).
                        imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_all_comments, parent, false);
        }

        ImageView imageUrl = BaseViewHolder.get(convertView, R.id.imageUrl);
        TextView tvNickname = BaseViewHolder.get(convertView, R.id.tvNickname);
        TextView tvBonus = BaseViewHolder.get(convertView, R.id.tvBonus);
        RatingBar rbXianshi = BaseViewHolder.get(convertView, R.id.rbXianshi);
        TextView tvCreateTimeText = BaseViewHolder.get(convertView, R.id.tvCreateTimeText);
        TextView tvComment = BaseViewHolder.get(convertView, R.id.tvComment);

        // The generic list is cast to CommentsDetailBean, so every element must be of that type or
        // a ClassCastException is thrown.
        CommentsDetailBean bean  = (CommentsDetailBean) getList().get(position);
        String url = bean.getImageUrl();
        // When the url is reported as missing, the placeholder is set directly instead of calling
        // the loader, which also replaces any avatar left on a recycled row.
        if (CheckUtil.isNullString(url)) {
            imageUrl.setImageResource(R.drawable.head_img1);
        } else {
            ImageLoader.getInstance().displayImage(url, imageUrl, options);
        }
        tvNickname.setText(bean.getNickname());
        tvBonus.setText(bean.getBonus());
        String points = bean.getPoints();

        // points must hold a number, so "4.5" fills four and a half stars; null or non-numeric
        // text makes parseFloat throw.
        rbXianshi.setRating(Float.parseFloat(points));
        tvCreateTimeText.setText(bean.getCreateTimeText());
        tvComment.setText(bean.getComment());

        return convertView;
    }
}
