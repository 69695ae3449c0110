/*
 * Binds merchant comment records to rows using the same item_all_comments layout and field mapping
 * as the all-comments list: avatar, nickname, bonus, star rating, time text and comment.
 * createView ignores the recycled view and inflates a new row on every call, so each row starts
 * from the layout's defaults. Avatar images go through the shared ImageLoader with options built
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

/**
 * 商家评论
 *
 * @param <T>
 */
public class BusinessCommentsAdapter<T> extends MyBaseAdapter<T> {

    private DisplayImageOptions options;
    private Context mContext;
    public BusinessCommentsAdapter(Context context) {
        super(context);
        this.mContext = context;
        // head_img1 covers both the loading and failure states; RGB_565 decoding uses two bytes
        // per pixel instead of four for ARGB_8888, and results are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.head_img1)
                .showImageOnFail(R.drawable.head_img1).
                        imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {

        // Inflating with the parent and attachToRoot false gives the row the parent's layout
        // params without adding it to the parent, which is left to the list itself.
        convertView = LayoutInflater.from(mContext).inflate(
                R.layout.item_all_comments, parent, false);

        ImageView imageUrl = BaseViewHolder.get(convertView, R.id.imageUrl);
        TextView tvNickname = BaseViewHolder.get(convertView, R.id.tvNickname);
        TextView tvBonus = BaseViewHolder.get(convertView, R.id.tvBonus);
        RatingBar rbXianshi = BaseViewHolder.get(convertView, R.id.rbXianshi);
        TextView tvCreateTimeText = BaseViewHolder.get(convertView, R.id.tvCreateTimeText);
        TextView tvComment = BaseViewHolder.get(convertView, R.id.tvComment);

        CommentsDetailBean bean = (CommentsDetailBean) getList().get(position);
        String url = bean.getImageUrl();
        if (CheckUtil.isNullString(url)) {
            imageUrl.setImageResource(R.drawable.head_img1);
        } else {
            ImageLoader.getInstance().displayImage(url, imageUrl, options);
        }

        tvNickname.setText(bean.getNickname());
        tvBonus.setText(bean.getBonus());
        String points = bean.getPoints();

        // Throws NumberFormatException if points is null or not numeric; "3" shows three filled
        // stars.
        rbXianshi.setRating(Float.parseFloat(points));
        tvCreateTimeText.setText(bean.getCreateTimeText());
        tvComment.setText(bean.getComment());


        return convertView;
    }

}
