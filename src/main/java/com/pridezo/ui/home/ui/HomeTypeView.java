/*
 * Fills a parent group with one row per business entry plus a trailing invite row, replacing the
 * rows it added on the previous call. itemViews records exactly the views this class added, so
 * clearing removes only those and leaves the parent's other children alone. Business rows open one
 * of two screens depending on their type. The invite row fetches the user's info on every tap and
 * opens the invite page with the returned config, or shows a toast on failure.
 */
package com.pridezo.ui.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.constants.ApiUrls;
import com.pridezo.epay.view.LifePayHomeActivity;
import com.pridezo.epay.view.OnSingleClickListener;
import com.pridezo.ui.R;
import com.pridezo.ui.home.bean.HomePageBussListBean;
import com.pridezo.ui.home.bean.InviteBean;
import com.pridezo.ui.mine.ui.WebInviteActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeTypeView {

    /**
     * Null until the first showBusinessList; clearItems creates it, and addItem needs it non-null,
     * so clearItems must run before any add.
     */
    private List<View> itemViews;
    private final ViewGroup parent;
    private final LayoutInflater inflater;

    public HomeTypeView(ViewGroup parent) {
        this.parent = parent;
        this.inflater = LayoutInflater.from(parent.getContext());
    }

    /**
     * Always clears the old rows first. A null or empty list leaves the group without any rows
     * from this class, not even the invite row; three businesses add four views.
     */
    public void showBusinessList(final List<HomePageBussListBean> businessList, String inviteIcon) {
        clearItems();
        if (!ListUtils.isEmpty(businessList)) {
            for (int i = 0; i < businessList.size(); i++) {
                final HomePageBussListBean bean = businessList.get(i);
                View itemView = inflater.inflate(R.layout.layout_home_type_item, null);
                ImageView imgIcon = (ImageView) itemView.findViewById(R.id.imageIcon);
                TextView tvName = (TextView) itemView.findViewById(R.id.tvName);
                TextView tvSubTitle = (TextView) itemView.findViewById(R.id.tvSubTitle);
                tvName.setText(bean.getBusName());
                tvSubTitle.setText(bean.getBusIntroduce());
                // The icon URL gets the "di/" prefix, with icon_home_list as the placeholder.
                ImageLoaderUtils.displayImage(UrlUtils.buildDefaultUrl("di/", bean.getBusImgUrl()), imgIcon
                        , ImageLoaderUtils.displayOptionsWithResId(R.drawable.icon_home_list));
                itemView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Type 0 opens LifePayHomeActivity; any other type value opens
                        // BizHomeActivity.
                        ActivityLauncher.startActivity(parent.getContext(), bean.getType() == 0 ? LifePayHomeActivity.class : BizHomeActivity.class);
                    }
                });
                addItem(itemView);
            }
            addInviteItem(inviteIcon);
        }
    }

    /**
     * Removes only the recorded views, then empties the list so the same views are not removed
     * twice.
     */
    private void clearItems() {
        if (itemViews != null) {
            for (View view : itemViews) {
                parent.removeView(view);
            }
            itemViews.clear();
        } else {
            itemViews = new ArrayList<>();
        }
    }

    private void addInviteItem(String iconUrl) {
        View inviteItem = inflater.inflate(R.layout.layout_home_invite_item, null);
        ImageView imgShare = (ImageView) inviteItem.findViewById(R.id.imgShare);
        // The invite icon URL also gets the "di/" prefix, with its own placeholder drawable.
        ImageLoaderUtils.displayImage(UrlUtils.buildDefaultUrl("di/", iconUrl), imgShare
                , ImageLoaderUtils.displayOptionsWithResId(R.drawable.home_invite__icon_bg));
        inviteItem.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A new request is sent on each tap; nothing from a previous response is reused.
                RequestManager.getInstance().request(
                        RequestManager.getInstance().getUserApi().getMyInfoSmall(new RequestParams().getParams()),
                        ApiUrls.ServiceUrls.myInfoUrl,
                        new RequestCallback() {

                            @Override
                            public void requestSuccess(String tag, String body, String message) {
                                InviteBean inviteBean = GsonUtils.fromJson(body, InviteBean.class);
                                InviteBean.InviteConfigBean inviteConfig;
                                // A body that yields no bean falls back to an empty config, so the
                                // invite page still opens with whatever the empty config's getters
                                // return.
                                if (inviteBean == null) {
                                    inviteConfig = new InviteBean.InviteConfigBean();
                                } else {
                                    // getInviteConfig may return null when the response lacks that
                                    // object, which falls back to an empty config as well.
                                    inviteConfig = inviteBean.getInviteConfig();
                                    if (inviteConfig == null) {
                                        inviteConfig = new InviteBean.InviteConfigBean();
                                    }
                                }
                                // Five invite fields travel to the invite page under these string
                                // keys; the names must match what that page reads.
                                Bundle bundle = new Bundle();
                                bundle.putString("inviteShowUrl", inviteConfig.getInviteShowUrl());
                                bundle.putString("inviteShareTitle", inviteConfig.getInviteShareTitle());
                                bundle.putString("inviteShareContent", inviteConfig.getInviteShareContent());
                                bundle.putString("inviteShareIcon", inviteConfig.getInviteShareIcon());
                                bundle.putString("inviteShareUrl", inviteConfig.getInviteShareUrl());
                                ActivityLauncher.startActivityWithExtras(parent.getContext(), WebInviteActivity.class, bundle);
                            }

                            @Override
                            public void requestFail(String tag, String body, int errorCode, String message) {
                                // On failure the request's message is shown in a toast and no
                                // screen is opened.
                                ToastUtils.showToastWithDuration(parent.getContext(), message, 0);
                            }
                        });
            }
        });
        addItem(inviteItem);
    }

    /**
     * Each view is added to the parent and recorded together, which is what lets clearItems undo
     * exactly these additions.
     */
    private void addItem(View itemView) {
        parent.addView(itemView);
        itemViews.add(itemView);
    }
}
