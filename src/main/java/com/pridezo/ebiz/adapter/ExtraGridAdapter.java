/*
 * Binds ExtraBean items into grid cells that each show an image and a label, using one ImageLoader
 * configuration built in the constructor. createView reuses cells through a view holder. It loads
 * each bean's image from its path, or shows the white placeholder when the path is empty, and sets
 * the attribute description as the label.
 */
package com.pridezo.ebiz.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.ebiz.bean.ExtraBean;
import com.pridezo.ui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 网格适配器(商家列表)
 */
public class ExtraGridAdapter<T> extends MyBaseAdapter<T> {

    private Context context;
    private DisplayImageOptions imageOptions;
    private Drawable placeholderDrawable;

    /**
     * The placeholder is the white colour resource read as a drawable. It serves as the loading
     * image, the failure image, and the image for beans without a path. The options decode images
     * subsampled by an integer factor, use RGB_565 (2 bytes per pixel, no alpha) and cache results
     * in memory and on disk.
     */
    public ExtraGridAdapter(Context context) {
        super(context);
        this.context = context;

		/* 获取默认背景图 */
        placeholderDrawable = context.getResources().getDrawable(
                R.color.white);

		/* 配置属性图标显示相关 */
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderDrawable)
                .showImageOnFail(placeholderDrawable)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    @Override
    public int getCount() {
        // The count always follows getList() directly, so changes to the list show up on the next
        // refresh.
        return getList().size();
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ExtraViewHolder holder;

        if (convertView == null) {
            holder = new ExtraViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_home_gridview, null);

            holder.imageView = (ImageView) convertView.findViewById(R.id.imgLeft);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv);

            convertView.setTag(holder);
        } else {
            holder = (ExtraViewHolder) convertView.getTag();
        }

        // Items are cast to ExtraBean whatever T is, so the list must hold ExtraBean objects. A
        // null bean leaves the recycled cell showing its previous content.
        ExtraBean extraBean = (ExtraBean) getList().get(position);
        if (extraBean != null) {
            String imagePath = extraBean.getImagePath();
            if (TextUtils.isEmpty(imagePath)) {
                // The placeholder is set explicitly because a recycled cell would otherwise keep
                // the image it showed for an earlier bean.
                holder.imageView.setImageDrawable(placeholderDrawable);
            } else {
                ImageLoader.getInstance().displayImage(imagePath,holder.imageView, imageOptions);
            }
            holder.nameText.setText(extraBean.getAttrDesc());
        }

        return convertView;
    }

    private static class ExtraViewHolder {
        ImageView imageView;
        TextView nameText;
    }
}
