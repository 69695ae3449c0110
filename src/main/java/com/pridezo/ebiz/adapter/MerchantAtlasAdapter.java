/*
 * Shows a grid of merchant images, two square tiles per row, and reports which tile was tapped.
 * createView sizes each tile from the screen width on every bind, loads the image path of the
 * ImagesBean at that position with rounded corners through ImageLoaderUtils, and passes the
 * position to the OnImageClickListener. The class is generic in T but casts each list entry to
 * ImagesBean, so the list must hold only ImagesBean.
 */
package com.pridezo.ebiz.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.common.utils.DensityUtils2;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.ebiz.bean.ImagesBean;
import com.pridezo.ui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class MerchantAtlasAdapter<T> extends MyBaseAdapter<T> {
    private Context context;
    private DisplayImageOptions displayOptions;
    private OnImageClickListener listener;
    public MerchantAtlasAdapter(Context context,OnImageClickListener listener) {
        super(context);

        this.context = context;
        this.listener=listener;
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img_wh)
                .showImageOnFail(R.drawable.default_img_wh)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
                .cacheOnDisk(true).build();

    }
    @Override
    public View createView(final int position, View convertView, final ViewGroup parent) {
        ImageHolder holder;
        if (convertView == null) {
            holder = new ImageHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_merchant_atlas, parent, false);
            holder.image = (ImageButton) convertView.findViewById(R.id.ibImage);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        // two square images per row
        ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
        // Width and height both become (screen width - 90) / 2 in integer division; a width of
        // 1080 gives (1080 - 90) / 2 = 495.
        lp.width = lp.height = (DensityUtils2.getScreenWidth(context) - 30 * 3) / 2;
        holder.image.setLayoutParams(lp);
        // The rounded display options are built anew on every bind, with 4 and the default image
        // as arguments.
        ImageLoaderUtils.displayImage(((ImagesBean)getList().get(position)).getImagePath(), holder.image, ImageLoaderUtils.roundedDisplayOptions(4,context.getResources().getDrawable(R.drawable.default_img_wh)));

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is passed, not the bean.
                listener.onImageClick(position);
            }
        });

        return convertView;
    }
    /**
     * Holds the single tile view so the lookup happens only at inflate.
     */
    private static class ImageHolder{
        ImageButton image;
    }
    public interface OnImageClickListener{
        void onImageClick(int position);
    }
}
