/*
 * Renders vendor rows: thumbnail, name, distance, customer count, rebate rates, status and flag
 * icons, and an optional nested grid of extra attributes fed through ExtraGridAdapter. Tapping a
 * row opens BusinessDetailsActivity unless the vendor status is 1. In collect mode, a long press
 * asks for confirmation and then removeFromCollect runs two chained requests: it fetches an update
 * token, then deletes the favourite using that token. After that, the row is removed from the list
 * and the hosting CollectActivity may reload.
 */
package com.pridezo.ebiz.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridezo.base.MyBaseAdapter;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ebiz.bean.ExtraBean;
import com.pridezo.ebiz.bean.VendorListBean;
import com.pridezo.ebiz.ui.BusinessDetailsActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.ui.CollectActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 列表适配器(商家列表)
 */
public class VendorListAdapter<T> extends MyBaseAdapter<T> {

    private Context context;
    /**
     * Holds only the nested adapter of the most recently bound row; every bind with attributes
     * replaces it with a new instance.
     */
    private ExtraGridAdapter<ExtraBean> extraAdapter;
    /**
     * Stays false unless the two-argument constructor is used; only when it is true do rows get
     * the long-press removal.
     */
    private boolean collectMode = false;
    private DisplayImageOptions imageOptions;

    public VendorListAdapter(Context context) {
        super(context);
        this.context = context;
        // img_shop is shown while a thumbnail loads and when loading fails. Images are decoded
        // subsampled, in RGB_565, and cached in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_shop)
                .showImageOnFail(R.drawable.img_shop)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Builds the same image options as the one-argument constructor and also sets collectMode.
     */
    public VendorListAdapter(Context context, boolean collectMode) {
        super(context);
        this.context = context;
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_shop)
                .showImageOnFail(R.drawable.img_shop)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        this.collectMode = collectMode;
    }

    @Override
    public View createView(final int position, View convertView, ViewGroup parent) {
        VendorViewHolder holder;

        if (convertView == null) {
            holder = new VendorViewHolder();
            // Inflating against parent with attachToRoot false applies the parent's layout params
            // without adding the row to it, which adapter rows need.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_places, parent, false);

            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rlRoot);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imgPic);
            holder.vendorNameText = (TextView) convertView.findViewById(R.id.tvVendorName);
            holder.distanceText = (TextView) convertView.findViewById(R.id.tvDistance);
            holder.customsText = (TextView) convertView.findViewById(R.id.tvCustoms);

            holder.eventBonusRateText = (TextView) convertView.findViewById(R.id.tvEventBonusRate);
            holder.bonusRateText = (TextView) convertView.findViewById(R.id.tvBonusRate);
            holder.bonusTipText = (TextView) convertView.findViewById(R.id.tvBonusTip);
            holder.eventIcon = (ImageView) convertView.findViewById(R.id.imgHuodongOrNew);
            holder.multiOffIcon = (ImageView) convertView.findViewById(R.id.imgMultiOffFlag);

            holder.gridContainer = (LinearLayout) convertView.findViewById(R.id.llAllGridView);

            holder.efficacyIcon = (ImageView) convertView.findViewById(R.id.imgIsEfficay);
            convertView.setTag(holder);
        } else {
            holder = (VendorViewHolder) convertView.getTag();
        }

        // Items are cast to VendorListBean whatever T is, so the list must hold VendorListBean
        // objects.
        final VendorListBean vendor = (VendorListBean) getList().get(position);

        // Status 1 shows the efficacy icon; the click handler below also refuses to open details
        // for that status.
        if (vendor.getVendorStatus() == 1) {
            holder.efficacyIcon.setVisibility(View.VISIBLE);
        } else {
            holder.efficacyIcon.setVisibility(View.GONE);
        }

        if (vendor != null) {

            // The handler is replaced on every bind so that a recycled row opens the vendor it now
            // shows; it passes the vendor id and coordinates as string extras.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (vendor.getVendorStatus() != 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("vendorId", vendor.getVendorId());
                        bundle.putString("latitude", vendor.getLatitude());
                        bundle.putString("longitude", vendor.getLongitude());
                        ActivityLauncher.startActivityWithExtras(context, BusinessDetailsActivity.class, bundle);
                    }
                }
            });

            // 收藏页面, 长按取消收藏
            if (collectMode) {
                // The listener captures this bind's position. Removing a row calls
                // notifyDataSetChanged, which rebinds visible rows with their shifted positions.
                // When collectMode is false, no long-click listener is set here.
                holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Only the right-hand button starts the removal; the left button and
                        // dismissal do nothing.
                        EcswDialog.showTwoButtonDialog(context, "您确定要取消收藏吗？", "取消", "确定", new EcswDialog.Dialog2Listener() {
                            @Override
                            public void leftOnclick() {
                            }

                            @Override
                            public void rightOnclick() {
                                removeFromCollect(vendor, position);
                            }

                            @Override
                            public void dismiss() {
                            }
                        });
                        // Returning true consumes the long press, so the row's normal click does
                        // not fire as well.
                        return true;
                    }
                });
            }


            /**网格设置数据*/
            List<ExtraBean> list = vendor.getExtraAttrs();
            // A null or empty attribute list hides the whole grid container instead of showing an
            // empty grid.
            if (list != null && list.size() != 0) {

                GridView gridViewk = (GridView) convertView.findViewById(R.id.gridView);
                // A fresh adapter is created for each bind, so a recycled row's grid never keeps
                // the previous vendor's attributes.
                extraAdapter = new ExtraGridAdapter<>(context);
                gridViewk.setAdapter(extraAdapter);
                extraAdapter.clearList();
                extraAdapter.addListBottom(list);

                holder.gridContainer.setVisibility(View.VISIBLE);
            } else {
                holder.gridContainer.setVisibility(View.GONE);
            }
            /** 网格设置数据完毕*/

            String imagePath = vendor.getVendorThumbnail();

            // An empty thumbnail path falls back to img_shop directly; it is set explicitly so
            // that a recycled row does not keep the old vendor's image.
            if (TextUtils.isEmpty(imagePath)) {
                holder.imageView.setImageResource(R.drawable.img_shop);
            } else {
                ImageLoader.getInstance().displayImage(imagePath, holder.imageView, imageOptions);
            }

            // Only the exact string "1" shows the multi-offer icon; null or any other value hides
            // it.
            if ("1".equals(vendor.getMultiOffFlag())) {
                holder.multiOffIcon.setVisibility(View.VISIBLE);
            } else {
                holder.multiOffIcon.setVisibility(View.GONE);
            }
            holder.bonusTipText.setText(vendor.getBonusTip());
            holder.vendorNameText.setText(vendor.getVendorName());
            holder.distanceText.setText(vendor.getDistance());
            holder.customsText.setText(vendor.getCustoms() + "人");

            String eventBonusRate = vendor.getEventBonusRate();
            String bonusRate = vendor.getBonusRate();
            String onEventFlag = vendor.getOnEventFlag();
            String isNewVendor = vendor.getIsNewVendor();
            // Builds the regular rate label as "返", the rate and "%"; for example, a rate of "5"
            // gives "返5%". It becomes either the struck-through second label or the main label.
            StringBuilder bonusRateSB = new StringBuilder().append("返").append(bonusRate).append("%");
            // During an event ("1"), the main label shows the event rate (for example "返8%"), the
            // regular rate appears struck through beside it, and the event icon is shown.
            if ("1".equals(onEventFlag)) {
                holder.eventIcon.setVisibility(View.VISIBLE);
                holder.eventIcon.setImageResource(R.mipmap.icon_huodong);
                StringBuilder sb = new StringBuilder().append("返").append(eventBonusRate).append("%");
                holder.eventBonusRateText.setText(sb);
                holder.bonusRateText.setText(bonusRateSB);
                // setFlags replaces all paint flags with strike-through plus anti-alias. The "0"
                // branch hides this view, so the strike-through never shows on a row without an
                // event.
                holder.bonusRateText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                holder.bonusRateText.setVisibility(View.VISIBLE);
            } else if ("0".equals(onEventFlag)) {
                // With no event, the main label shows the regular rate, the second label is
                // hidden, and the icon appears only as the new-vendor mark when isNewVendor is
                // "1".
                holder.eventBonusRateText.setText(bonusRateSB);
                holder.bonusRateText.setVisibility(View.GONE);
                if ("1".equals(isNewVendor)) {
                    holder.eventIcon.setImageResource(R.mipmap.icon_new);
                    holder.eventIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.eventIcon.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    /**
     * Shows the loading dialog, then requests an update token; its success callback sends the
     * delete-favourite request with the vendor id and that token. The dialog is dismissed only by
     * a callback that ends the chain: a failed token request, or either outcome of the delete.
     */
    private void removeFromCollect(final VendorListBean vendor, final int position) {

        RequestParams tokenParams = new RequestParams();
        LoadingDialog.show(context, null);
        Observable<String> tokenObservable = RequestManager.getInstance().getUserApi().updateToken(tokenParams.getParams());
        RequestManager.getInstance().request(tokenObservable, ApiUrls.ServiceUrls.updateTokenUrl, new RequestCallback() {
            @Override
            public void requestSuccess(String tag, String jsonStr, String result) {
                String token = null;
                // If the response is not valid JSON, the exception is printed, token stays null,
                // and the delete request is still sent.
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // optString returns an empty string when "updToken" is missing.
                    token = jsonObject.optString("updToken");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                RequestParams collectParams = new RequestParams();
                collectParams.put("vendorId", vendor.getVendorId());
                collectParams.put("updToken", token);
                Observable<String> collectObservable = RequestManager.getInstance().getUserApi().deleteFavourite(collectParams.getParams());

                RequestManager.getInstance().request(collectObservable, ApiUrls.ServiceUrls.deleteFavouriteUrl, new RequestCallback() {
                    @Override
                    public void requestSuccess(String tag, String jsonStr, String result) {
                        LoadingDialog.dismissCurrent();

                        // Removes by the position captured at bind time; for example, deleting row
                        // 2 of 6 leaves 5 items, and the refresh rebinds the rest with their new
                        // positions.
                        if (getList() != null && getList().get(position) != null) {
                            getList().remove(position);
                        }
                        notifyDataSetChanged();

                        // With four or fewer vendors left, the host is asked to reload, so the
                        // adapter's context must be a CollectActivity whenever collect mode is
                        // used.
                        if (getList().size() <= 4) {
                            ((CollectActivity) context).requestList();
                        }
                    }

                    @Override
                    public void requestFail(String tag, String jsonStr, int failCode, String resultMessage) {
                        LoadingDialog.dismissCurrent();
                    }
                });
            }

            @Override
            public void requestFail(String tag, String responseStr, int failCode, String resultMessage) {
                LoadingDialog.dismissCurrent();
            }
        });

    }

    private static class VendorViewHolder {
        RelativeLayout rootLayout;
        ImageView imageView;
        TextView vendorNameText;
        TextView distanceText;
        TextView customsText;

        TextView eventBonusRateText;
        TextView bonusRateText;
        TextView bonusTipText;
        ImageView eventIcon;
        ImageView multiOffIcon;

        LinearLayout gridContainer;
        ImageView efficacyIcon;
    }
}
