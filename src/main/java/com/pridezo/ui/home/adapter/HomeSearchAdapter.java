/*
 * Feeds an expandable search-result list in which each HomeSearchBean is a group and its data list
 * holds the child rows. A group's businessId picks both its header text and the layout of its
 * children. getChildType maps businessId to a view type, and getChildView switches on that type to
 * inflate the matching layout, fill it from a ChildBean and attach a click listener. That listener
 * opens the screen for that kind of result. setLastViewVisibility hides the separator view under
 * the last child of each group.
 */
package com.pridezo.ui.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.base.ViewHolder;
import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.ebiz.ui.BusinessDetailsActivity;
import com.pridezo.ehome.ui.ServiceIntroduceActivity;
import com.pridezo.epay.view.AddPayAccountActivity;
import com.pridezo.epay.view.BlueAddCardActivity;
import com.pridezo.epay.view.vo.LifePayHomeClassVo;
import com.pridezo.store.view.StoreGoodsDetailActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.home.bean.HomeSearchBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchAdapter extends BaseExpandableListAdapter {
    Context context;

    /**
     * List order is display order; each group's data list must be non-null, since child counts and
     * lookups read it directly.
     */
    List<HomeSearchBean> groups;

    public HomeSearchAdapter(Context context, List<HomeSearchBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).data.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).data.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Every group uses the same header layout, so a recycled header only needs its text reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_groupview, null);
        }
        // businessId 1 to 4 each select one of the fixed headings below; any other id sets no
        // text.
        switch (groups.get(groupPosition).businessId) {
            case 1:
                ((TextView) convertView.findViewById(R.id.tvHead)).setText("上门维修");
                break;
            case 2:
                ((TextView) convertView.findViewById(R.id.tvHead)).setText("生活缴费");
                break;
            case 3:
                ((TextView) convertView.findViewById(R.id.tvHead)).setText("优惠商家");
                break;
            case 4:
                ((TextView) convertView.findViewById(R.id.tvHead)).setText("e家商城");
                break;
        }
        return convertView;
    }

    @Override
    public int getChildTypeCount() {
        return 5;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Maps businessId 1, 2, 3 and 4 to the type with the same number and every other id to 5.
        // All children of one group therefore share a type, and the list hands each child only a
        // convertView recycled from that type.
        return (groups.get(groupPosition).businessId == 3) ? 3 : (groups.get(groupPosition).businessId == 2) ? 2 : (groups.get(groupPosition).businessId == 1) ? 1
                : (groups.get(groupPosition).businessId == 4) ? 4 : 5;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Final so the click listeners below can capture it; each bind replaces the listener, so a
        // recycled row never opens its previous item.
        final HomeSearchBean.ChildBean child = groups.get(groupPosition).data.get(childPosition);
        switch (getChildType(groupPosition, childPosition)) {
            case 1:
                // A reused convertView comes from the same type, so the view ids looked up below
                // exist in it.
                if (convertView == null) {
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.item_ehome, null);
                }
                ImageView imageView = (ImageView) ViewHolder.get(convertView, R.id.imgEhome);
                TextView deviceName = (TextView) ViewHolder.get(convertView, R.id.tvName);
                TextView subTitle = (TextView) ViewHolder.get(convertView, R.id.tvType);
                View lastView = ViewHolder.get(convertView, R.id.lastView);
                // Icon URL is iconUrl under the "di/" path, loaded through the retrying variant of
                // the image loader.
                ImageLoaderUtils.displayImageWithRetry(UrlUtils.buildDefaultUrl("di/", child.iconUrl), imageView);
                deviceName.setText(child.deviceName);
                subTitle.setText(child.subTitle);
                setLastViewVisibility(lastView, groupPosition, childPosition);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("deviceId", child.deviceId);
                        bundle.putString("deviceName", child.deviceName);
                        bundle.putString("bigClassId", child.bigClassId);
                        // reserveType arrives as a string and must hold a decimal integer,
                        // otherwise Integer.valueOf throws NumberFormatException when the row is
                        // tapped.
                        bundle.putInt("reserveType", Integer.valueOf(child.reserveType));
                        bundle.putString("descUrl", child.descUrl);
                        ActivityLauncher.startActivityWithExtras(context, ServiceIntroduceActivity.class, bundle);
                    }
                });
                break;
            case 2:
                if (convertView == null) {
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.item_epay, null);
                }
                ImageView imgPay = (ImageView) ViewHolder.get(convertView, R.id.imgPay);
                TextView tvName = (TextView) ViewHolder.get(convertView, R.id.tvName);
                View lv = ViewHolder.get(convertView, R.id.lastView);
                ImageLoaderUtils.displayImageWithRetry(UrlUtils.buildDefaultUrl("di/", child.iconUrl), imgPay);
                tvName.setText(child.className);
                setLastViewVisibility(lv, groupPosition, childPosition);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // type is parsed the same way, so a non-numeric type also throws
                        // NumberFormatException on tap.
                        bundle.putInt("com.pridezo.epay.lifepay_type", Integer.valueOf(child.type));
                        bundle.putString("com.pridezo.epay.lifepay_type_name", child.className);
                        // The tapped pay type is wrapped in a one-element list under the
                        // othertype_list key, built from the row's openFlag, name, icon URL and
                        // parsed type.
                        LifePayHomeClassVo lifePayHomeClassVo = new LifePayHomeClassVo(child.openFlag, child.className, child.iconUrl, Integer.valueOf(child.type));
                        ArrayList<LifePayHomeClassVo> list = new ArrayList<>();
                        list.add(lifePayHomeClassVo);
                        bundle.putParcelableArrayList("com.pridezo.epay.othertype_list", list);
                        bundle.putBoolean("isLoginSuccessThenFinish", true);
                        // Types "2" and "6" open BlueAddCardActivity; any other type, for example
                        // "3", opens AddPayAccountActivity with the same extras.
                        if (String.valueOf(2).equals(child.type) || String.valueOf(6).equals(child.type)) {
                            ActivityLauncher.startActivityWithExtras(context, BlueAddCardActivity.class, bundle);
                        } else {
                            ActivityLauncher.startActivityWithExtras(context, AddPayAccountActivity.class, bundle);
                        }
                    }
                });
                break;
            case 3:
                if (convertView == null) {
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.item_ebiz, null);
                }
                ImageView imgBiz = (ImageView) ViewHolder.get(convertView, R.id.imgBiz);
                TextView tvVendorName = (TextView) ViewHolder.get(convertView, R.id.tvVendorName);
                TextView tvReturnPercent = (TextView) ViewHolder.get(convertView, R.id.tvReturnPercent);
                TextView tvConsumeNums = (TextView) ViewHolder.get(convertView, R.id.tvConsumeNums);
                // Vendor images load from vendorImg as given rather than through UrlUtils, with
                // display options built from the img_shop drawable.
                ImageLoader.getInstance().displayImage(child.vendorImg, imgBiz, ImageLoaderUtils.displayOptionsWithDrawable(this.context.getResources().getDrawable(R.drawable.img_shop)));
                tvVendorName.setText(child.vendorName);
                // bonusRate is split on the dot: "12.00" shows 返12%, while "12.50" and "12" show
                // 返12.50% and 返12% unchanged.
                String[] str = child.bonusRate.split("\\.");
                if (str.length > 1 && "00".equals(str[1])) {
                    tvReturnPercent.setText("返" + str[0] + "%");
                } else {
                    tvReturnPercent.setText("返" + child.bonusRate + "%");
                }
                // humanConsumption is concatenated into the text, so 35 shows 35人消费过.
                tvConsumeNums.setText(child.humanConsumption + "人消费过");
                setLastViewVisibility(ViewHolder.get(convertView, R.id.lastView), groupPosition, childPosition);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("vendorId", child.vendorId);
                        ActivityLauncher.startActivityWithExtras(context, BusinessDetailsActivity.class, bundle);
                    }
                });
                break;
            case 4:
                if (convertView == null) {
                    convertView = LayoutInflater.from(this.context).inflate(R.layout.item_store, null);
                }
                ImageView imgStore = (ImageView) ViewHolder.get(convertView, R.id.imgStore);
                TextView tvVendorNames = (TextView) ViewHolder.get(convertView, R.id.tvVendorName);
                TextView tvPrice = (TextView) ViewHolder.get(convertView, R.id.tvPrice);
                View lastViews = ViewHolder.get(convertView, R.id.lastView);
                // Goods pictures use the "sc/" path with the "/s3" suffix added by
                // UrlUtils.buildUrl, unlike the "di/" icons of the other types.
                ImageLoaderUtils.displayImageWithRetry(UrlUtils.buildUrl("sc/", child.goodsMasterPicture, "/s3"), imgStore);
                tvVendorNames.setText(child.goodsName);
                tvPrice.setText(child.materialPrice);
                setLastViewVisibility(lastViews, groupPosition, childPosition);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // goodsId is passed in its String.valueOf form under the store_goods_id
                        // key.
                        bundle.putString("com.pridezo.store_goods_id", String.valueOf(child.goodsId));
                        ActivityLauncher.startActivityWithExtras(context, StoreGoodsDetailActivity.class, bundle);
                    }
                });
                break;
        }
        return convertView;
    }

    private void setLastViewVisibility(View lastView,int groupPosition,int childPosition) {
        // Both branches set visibility because rows are recycled across positions. For example, in
        // a group of three children, child 2 hides its separator while children 0 and 1 show it.
        if (childPosition  == groups.get(groupPosition).data.size() - 1) {
            lastView.setVisibility(View.GONE);
        } else {
            lastView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is reported as selectable; the taps themselves are handled by the listeners
        // set in getChildView.
        return true;
    }
}
