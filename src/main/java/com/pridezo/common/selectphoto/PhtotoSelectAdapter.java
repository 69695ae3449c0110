/*
 * Backs the photo grid with a list of paths plus placeholder strings for add tiles. Every
 * notifyDataSetChanged rebuilds the placeholders: when editable, an empty list gets a single
 * camera tile, and a list of one or two photos gets an add tile at the end. getSelectedPhotos
 * returns the paths without those placeholders. Each cell is inflated fresh at the current square
 * size.
 */
package com.pridezo.common.selectphoto;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.ui.R;

import java.io.File;
import java.util.ArrayList;

public class PhtotoSelectAdapter extends EcejBaseAdapter<String> {

    private ArrayList<String> selectedPhotos;

    private int itemSize;

    /**
     * 是否可编辑
     */
    private boolean editable;

    private ViewGroup parentView;

    public PhtotoSelectAdapter(final Context context, boolean editable) {
        super(context);
        this.editable = editable;
        // 90dp is the item size until the helper measures the grid and calls setItemSize.
        itemSize = mContext.getResources().getDimensionPixelOffset(R.dimen.height_90dp);
        // Runs the placeholder logic once, so an empty editable grid starts with the camera tile.
        this.notifyDataSetChanged();
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
        this.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // For example, when editable with [a, b]: there are no placeholders to remove and size 2
        // is under 3, so LAST_ADD_PHOTO is appended. With [a, b, c], nothing is added.
        list.remove("FIRST_ADD_PHOTO");
        list.remove("LAST_ADD_PHOTO");
        if (editable) {
            if (list.size() == 0) {
                list.add("FIRST_ADD_PHOTO");
            }
            if (list.size() < 3 && !list.contains("FIRST_ADD_PHOTO")) {
                list.add("LAST_ADD_PHOTO");
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * Empties the list without refreshing the grid or adding placeholders.
     */
    public void clear() {
        list.clear();
    }

    /**
     * 获取已选图片路径
     */
    public ArrayList<String> getSelectedPhotos() {
        // The same list instance is refilled on each call, so a list returned earlier changes when
        // this is called again.
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<>();
        } else {
            selectedPhotos.clear();
        }
        selectedPhotos.addAll(list);
        if (!selectedPhotos.isEmpty() && selectedPhotos.get(0).equals("FIRST_ADD_PHOTO")) {
            selectedPhotos.remove(0);
        } else if (selectedPhotos.size() > 1 && selectedPhotos.get(selectedPhotos.size() - 1).equals("LAST_ADD_PHOTO")) {
            selectedPhotos.remove(selectedPhotos.size() - 1);
        }

        return selectedPhotos;
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        if (parentView == null) {
            parentView = parent;
        }
        // convertView is never reused, so each cell gets a new holder and a delete listener bound
        // to its current position.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gv_ehomeselect_photo, parent, false);
        final ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);
        holder.imgDelete.setVisibility(View.GONE);

        holder.img.setLayoutParams(new FrameLayout.LayoutParams(itemSize, itemSize));

        if (getList().get(position).equals("LAST_ADD_PHOTO")) {
            holder.img.setImageResource(R.mipmap.icon_common_add_photo);
        } else if (getList().get(position).equals("FIRST_ADD_PHOTO")) {
            holder.img.setImageResource(R.mipmap.icon_common_camera);
        } else {
            if (editable) {
                holder.imgDelete.setVisibility(View.VISIBLE);
                holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured at bind time, then refreshes, which
                        // re-adds the add tile when the count falls below three.
                        getList().remove(position);
                        notifyDataSetChanged();
                    }
                });
            }

            String path = list.get(position);
            Uri uri;
            // Paths starting with http load as URLs; anything else is treated as a local file and
            // turned into a file URI.
            if (!path.startsWith("http")) {
                uri = Uri.fromFile(new File(path));
            } else {
                uri = Uri.parse(path);
            }
            ImageLoaderUtils.displayImageWithRetry(uri.toString(), holder.img);
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.imgDelete)
        ImageView imgDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
