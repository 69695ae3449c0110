/*
 * Displays customer appraisals of a store: avatar, phone, time, star score, text, label chips,
 * photos and an optional service reply. createView inflates or reuses a row, and bindView fills it
 * section by section. The photo and reply binders report whether they showed anything, so the
 * divider margin can be adjusted afterwards. Limited mode, set through setLimited, caps the list
 * at two rows and sends photo taps to the listener from setItemClickListener.
 */
package com.pridezo.store.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.BaseActivity;
import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.common.selectphoto.PhotoSelectHelper;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.common.widgets.FlowLayout;
import com.pridezo.common.widgets.GridViewForScrollView;
import com.pridezo.common.widgets.RoundImageViewByXfermode;
import com.pridezo.store.data.source.entity.CommentRecordRspDto;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店评价
 */

public class StoreAppraiseAdapter extends EcejBaseAdapter<CommentRecordRspDto> {

    /**
     * When true, getCount reports at most two rows, and photo taps go to itemClickListener instead
     * of to the photo helper's own handling.
     */
    private boolean isLimited = false;

    /**
     * Used only in limited mode, where it is passed to the photo helper of every row that has
     * pictures.
     */
    private View.OnClickListener itemClickListener;

    public StoreAppraiseAdapter(Context context) {
        super(context);
    }

    public void setLimited(boolean limited) {
        isLimited = limited;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // For example, with 5 appraisals and the limit on, min(2, 5) gives 2; with 1 appraisal it
        // gives 1.
        if (isLimited) {
            int size = super.getCount();
            return Math.min(2, size);
        }
        return super.getCount();
    }

    @Override
    public View createView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            // Inflating with the parent and attachToRoot set to false lets the layout's own
            // LayoutParams apply without adding the row to the list yet.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_store_appraise, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        bindView(holder, i);

        return view;
    }

    /**
     * 设置页面数据
     *
     * @param holder   ViewHolder
     * @param position 列表项索引
     */
    private void bindView(ViewHolder holder, int position) {
        // Every section of the row is rewritten here, because the reused holder may still show
        // another appraisal's data.
        CommentRecordRspDto entity = getList().get(position);
        // 顾客头像
        ImageLoaderUtils.displayImage(entity.getCustomerHeadImage(), holder.imgHead,
                ImageLoaderUtils.displayOptionsWithResId(R.drawable.appointment_completed_sf_default_picture));

        // 手机号
        holder.tvPhone.setText(entity.getCustomerMobile());
        // 评论时间
        holder.tvTime.setText(entity.getCommentTime());
        // 评分
        holder.rbAppraise.setRating(entity.getCommentScore());
        // 填空内容
        bindContent(holder, entity);
        // 选择项
        bindLabels(holder, entity);
        // 图片
        boolean hasPhoto = bindImages(holder, entity);
        // 回复
        boolean hasReply = bindReply(holder, entity);

        // The photo and reply results decide the divider margin, so both binders must run before
        // this call.
        adjustDividerMargin(holder, hasPhoto, hasReply);
    }

    private void adjustDividerMargin(ViewHolder holder, boolean hasPhoto, boolean hasReply) {
        // With neither photos nor a reply, the divider's top margin is set to 10dp. The params are
        // changed in place, and the cast requires the divider's parent to be a LinearLayout.
        if (!hasPhoto && !hasReply) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder
                    .itemViewLine.getLayoutParams();
            layoutParams.setMargins(0, DisplayUtils.dpToPx(mContext, 10), 0, 0);
        }
    }

    /**
     * 刷新填空内容
     *
     * @param holder ViewHolder
     * @param entity 列表项数据
     */
    private void bindContent(ViewHolder holder, CommentRecordRspDto entity) {
        // Null or empty text hides the content view.
        if (TextUtils.isEmpty(entity.getCommentContent())) {
            holder.tvAppraiseContent.setVisibility(View.GONE);
        } else {
            holder.tvAppraiseContent.setVisibility(View.VISIBLE);
            holder.tvAppraiseContent.setText(entity.getCommentContent());
        }
    }

    /**
     * 刷新选项内容
     *
     * @param holder ViewHolder
     * @param entity 列表项数据
     */
    private void bindLabels(ViewHolder holder, CommentRecordRspDto entity) {
        // Removes the chips left from the previous appraisal in this reused row before new ones
        // are added.
        holder.flSelect.removeAllViews();
        List<String> list = entity.getCommentLabelList();
        if ((list != null) && (list.size() != 0)) {
            holder.flSelect.setVisibility(View.VISIBLE);

            // 横向间距
            holder.flSelect.setHorizontalSpacing(DisplayUtils.dpToPx(mContext, 10));

            // A new TextView is built for each label on every bind; none are reused.
            for (int i = 0; i < list.size(); i++) {
                TextView textView = createLabelView();
                // 设置标签内容
                textView.setText(list.get(i));
                // 添加一个标签
                holder.flSelect.addView(textView);
            }
        } else {
            holder.flSelect.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新图片内容
     *
     * @param holder ViewHolder
     * @param entity 列表项数据
     * @return true:显示图片，false:没有图片
     */
    private boolean bindImages(ViewHolder holder, CommentRecordRspDto entity) {
        List<String> list = entity.getCommentImageList();
        boolean hasPhoto = false;
        if ((list != null) && (list.size() != 0)) {
            holder.gvAddPhoto.setVisibility(View.VISIBLE);
            // The context must be a BaseActivity for this cast. A new helper is created on every
            // bind and fills the grid with the photo URLs, each relative path expanded by
            // UrlUtils.buildDefaultUrl with the "sc/" prefix.
            PhotoSelectHelper selectHelper = new PhotoSelectHelper((BaseActivity) mContext, holder.gvAddPhoto,
                    false);
            ArrayList<String> userData = new ArrayList<>();
            for (String item : list) {
                userData.add(UrlUtils.buildDefaultUrl("sc/", item));
            }
            selectHelper.addPhotos(userData);

            // In limited mode the helper's default item click is cleared and replaced, so a tap on
            // any photo calls itemClickListener.
            if (isLimited) {
                selectHelper.clearItemClickListener();
                selectHelper.setItemClickListener(itemClickListener);
            }
            hasPhoto = true;
        } else {
            holder.gvAddPhoto.setVisibility(View.GONE);
        }

        return hasPhoto;
    }

    /**
     * 刷新回复内容
     *
     * @param holder ViewHolder
     * @param entity 列表项数据
     * @return true:显示回复，false:不显示回复
     */
    private boolean bindReply(ViewHolder holder, CommentRecordRspDto entity) {
        boolean hasReply = false;
        // A null or empty reply hides the reply divider, title and text together; otherwise all
        // three are shown.
        if (!TextUtils.isEmpty(entity.getCustomerServiceReply())) {
            // 有回复内容
            holder.vReplayLine.setVisibility(View.VISIBLE);
            holder.tvReply.setVisibility(View.VISIBLE);
            holder.tvReplyContent.setVisibility(View.VISIBLE);
            holder.tvReplyContent.setText(entity.getCustomerServiceReply());
            hasReply = true;
        } else {
            // 没有回复内容
            holder.vReplayLine.setVisibility(View.GONE);
            holder.tvReply.setVisibility(View.GONE);
            holder.tvReplyContent.setVisibility(View.GONE);
        }
        return hasReply;
    }

    /**
     * 创建一个新的内容标签
     *
     * @return 标签控件
     */
    private TextView createLabelView() {
        // Each chip gets 10dp side padding, 2dp top and bottom padding and a 23dp height. Its text
        // is 12sp, gray, single-line and centered, on the rounded gray-stroke background.
        TextView textView = new TextView(mContext);

        int py = DisplayUtils.dpToPx(mContext, 2);
        int px = DisplayUtils.dpToPx(mContext, 10);
        // 内边距
        textView.setPadding(px, py, px, py);
        // 字号
        textView.setTextSize(12);
        // 高度
        textView.setHeight(DisplayUtils.dpToPx(mContext, 23));
        // 字体颜色
        textView.setTextColor(mContext.getResources().getColor(R.color.gray3));
        // 背景样式
        textView.setBackgroundResource(R.drawable.shape_stroke_corners_gray4);
        // 文字居中
        textView.setGravity(Gravity.CENTER);
        // 文字只显示一行
        textView.setSingleLine();

        return textView;
    }

    static class ViewHolder {

        @Bind(R.id.itemViewLine)
        View itemViewLine;
        @Bind(R.id.imgHead)
        RoundImageViewByXfermode imgHead;
        @Bind(R.id.tvPhone)
        TextView tvPhone;
        @Bind(R.id.tvTime)
        TextView tvTime;
        @Bind(R.id.rbAppraise)
        RatingBar rbAppraise;
        @Bind(R.id.tvAppraiseContent)
        TextView tvAppraiseContent;
        @Bind(R.id.flSelect)
        FlowLayout flSelect;
        @Bind(R.id.gvAddPhoto)
        GridViewForScrollView gvAddPhoto;
        @Bind(R.id.vReplayLine)
        View vReplayLine;
        @Bind(R.id.tvReply)
        TextView tvReply;
        @Bind(R.id.tvReplyContent)
        TextView tvReplyContent;

        ViewHolder(View view) {
            // Fills the @Bind fields from the row view; binding fails if any of their ids is
            // missing from the layout.
            ButterKnife.bind(this, view);
        }
    }
}
