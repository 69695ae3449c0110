/*
 * Binds CommentsDetailBean entries into review rows showing avatar, nickname, bonus, star rating,
 * time and comment text. createView inflates item_all_comments only when no recycled row is given
 * and caches its child views in a CommentViewHolder stored as the tag. It then fills those views
 * from the bean at the position.
 */
package com.pridezo.ebiz.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.ebiz.bean.CommentsDetailBean;
import com.pridezo.ui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 功能：全部评价列表
 */
public class CommentAdapter<T> extends MyBaseAdapter<T> {

    private Context context;
    private DisplayImageOptions options;

    public CommentAdapter(Context context) {
        super(context);
        this.context = context;

        // The head_img1 avatar is shown both while loading and on failure; RGB_565 with in-sample
        // scaling keeps decoded bitmaps small, and images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img1)
                .showImageOnFail(R.mipmap.head_img1)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public View createView(int position, View view, ViewGroup parent) {
        CommentViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new CommentViewHolder();
            // Inflated against the parent without attaching, so the layout params on the row's XML
            // root apply.
            view = LayoutInflater.from(context).inflate(R.layout.item_all_comments, parent, false);
            viewHolder.ivUrl = (ImageView) view.findViewById(R.id.imageUrl);
            viewHolder.tvNickname = (TextView) view.findViewById(R.id.tvNickname);
            viewHolder.tvBonus = (TextView) view.findViewById(R.id.tvBonus);
            viewHolder.rbXianshi = (RatingBar) view.findViewById(R.id.rbXianshi);
            viewHolder.tvCreateTimeText = (TextView) view.findViewById(R.id.tvCreateTimeText);
            viewHolder.tvComment = (TextView) view.findViewById(R.id.tvComment);

            view.setTag(viewHolder);
        } else {
            viewHolder = (CommentViewHolder) view.getTag();
        }

        CommentsDetailBean commentBean = (CommentsDetailBean) getList().get(position);
        String imgUrl = commentBean.getImageUrl();
        // A null or empty avatar URL sets the placeholder directly, which also replaces any avatar
        // left on a recycled row.
        if (TextUtils.isEmpty(imgUrl)) {
            viewHolder.ivUrl.setImageResource(R.mipmap.head_img1);
        } else {
            ImageLoader.getInstance().displayImage(imgUrl, viewHolder.ivUrl, options);
        }
        viewHolder.tvNickname.setText(commentBean.getNickname());
        viewHolder.tvBonus.setText(commentBean.getBonus());

        String commentCount = commentBean.getPoints();

        // points is parsed as a float for the stars, so "4.5" shows four and a half; a null or
        // non-numeric value throws here, so points must always hold a number.
        viewHolder.rbXianshi.setRating(Float.parseFloat(commentCount));
        viewHolder.tvCreateTimeText.setText(commentBean.getCreateTimeText());
        viewHolder.tvComment.setText(commentBean.getComment());

        return view;
    }

    private static class CommentViewHolder {
        private ImageView ivUrl; //头像
        private TextView tvNickname;//昵称
        private TextView tvBonus;//红包
        private RatingBar rbXianshi;//评分
        private TextView tvCreateTimeText;//时间
        private TextView tvComment;//评论信息
    }
}
