/*
 * Fills the full comment list: each CommentsDetailBean becomes a row with an avatar, nickname,
 * bonus text, star rating, creation time and comment. Row views come from item_all_comments and
 * are cached in a CommentListViewHolder kept in the view's tag, so a recycled row skips the
 * findViewById lookups. Avatars go through the shared image loader with one set of display options
 * built in the constructor.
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
 * 全部评论列表数据
 */
public class CommentListAdapter<T> extends MyBaseAdapter<T> {

    private Context context;
    private DisplayImageOptions options;

    public CommentListAdapter(Context context) {
        super(context);
        this.context = context;

        // head_img1 serves as both the loading and the failure image; RGB_565 and IN_SAMPLE_INT
        // reduce bitmap memory, and loaded avatars are cached in memory and on disk.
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
    public View createView(int position, View convertView, ViewGroup parent) {
        CommentListViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new CommentListViewHolder();
            // Passing the parent with attach set to false keeps the XML root's layout params for
            // the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_all_comments, parent, false);
            viewHolder.ivUrl = (ImageView) convertView.findViewById(R.id.imageUrl);
            viewHolder.tvNickname = (TextView) convertView.findViewById(R.id.tvNickname);
            viewHolder.tvBonus = (TextView) convertView.findViewById(R.id.tvBonus);
            viewHolder.rbXianshi = (RatingBar) convertView.findViewById(R.id.rbXianshi);
            viewHolder.tvCreateTimeText = (TextView) convertView.findViewById(R.id.tvCreateTimeText);
            viewHolder.tvComment = (TextView) convertView.findViewById(R.id.tvComment);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommentListViewHolder) convertView.getTag();
        }

        CommentsDetailBean commentBean = (CommentsDetailBean) getList().get(position);
        String imgUrl = commentBean.getImageUrl();
        // An empty or null avatar URL skips the loader and shows head_img1, so a recycled row
        // never keeps another user's picture.
        if (TextUtils.isEmpty(imgUrl)) {
            viewHolder.ivUrl.setImageResource(R.mipmap.head_img1);
        } else {
            ImageLoader.getInstance().displayImage(imgUrl, viewHolder.ivUrl, options);
        }
        viewHolder.tvNickname.setText(commentBean.getNickname());
        viewHolder.tvBonus.setText(commentBean.getBonus());
        String points = commentBean.getPoints();
        // Float.parseFloat turns the points string into the star value, so "3" gives three stars;
        // it throws NumberFormatException on non-numeric text and NullPointerException on null, so
        // every bean needs a numeric points value.
        viewHolder.rbXianshi.setRating(Float.parseFloat(points));
        viewHolder.tvCreateTimeText.setText(commentBean.getCreateTimeText());
        viewHolder.tvComment.setText(commentBean.getComment());
        return convertView;
    }

    private static class CommentListViewHolder {
        private ImageView ivUrl; //头像
        private TextView tvNickname;//昵称
        private TextView tvBonus;//红包
        private RatingBar rbXianshi;//评分
        private TextView tvCreateTimeText;//时间
        private TextView tvComment;//评论信息
    }
}
