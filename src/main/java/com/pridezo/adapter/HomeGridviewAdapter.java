/*
 * Fills the small attribute grid inside each home vendor row: every cell shows an ExtraBean's
 * icon, loaded from imagePath, and its attrDesc text. The white color drawable fetched in the
 * constructor serves as the blank image while loading, on failure and when no path is given.
 * HomeAdapter creates one of these per row and feeds it that vendor's attributes.
 */
package com.pridezo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.base.BaseViewHolder;
import com.pridezo.base.MyBaseAdapter;
import com.pridezo.bean.ExtraBean;
import com.pridezo.ui.R;
import com.pridezo.utils.CheckUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class HomeGridviewAdapter<T> extends MyBaseAdapter<T> {

    private Context context;

    private DisplayImageOptions options ;
    private Drawable defaultImg ;

    public HomeGridviewAdapter(Context context) {
        super(context);
        this.context = context;

        // A color resource is used as the drawable, so the icon area shows plain white rather than
        // a placeholder picture.
        defaultImg = context.getResources().getDrawable(R.color.white);
        options = new DisplayImageOptions.Builder()
            .showImageOnLoading(defaultImg)
            .showImageOnFail(defaultImg)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
            .cacheOnDisk(true).build();
    }

    @Override
    public int getCount() {
        // One cell per attribute, counted straight from the list.
        return this.getList().size();
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_gridview, null);
        }

        ImageView imgLeft = BaseViewHolder.get(convertView, R.id.imgLeft);
        TextView tv = BaseViewHolder.get(convertView, R.id.tv);

        final ExtraBean bean = (ExtraBean) this.getList().get(position);
        // A null entry leaves the cell unchanged; otherwise a missing path sets the white drawable
        // directly, so a recycled cell drops its old icon.
        if (bean != null) {
            String imgUrl = bean.getImagePath();
            if (CheckUtil.isNullString(imgUrl)) {
                imgLeft.setImageDrawable(defaultImg);
            } else {
                ImageLoader.getInstance().displayImage(imgUrl, imgLeft, options);
            }
            tv.setText(bean.getAttrDesc());
        }

        return convertView;
    }

}
