/*
 * Holds the homepage payload: slides, vendors, businesses, goods, recommendations, business
 * entries, an EGoodsBean list and notices, plus version, openEShop, a notice icon, an ad image
 * address and one video. All of it passes through an Android Parcel in one fixed field order,
 * starting with version and ending with the video. getHomepageGoods is the one accessor that
 * computes a result: it appends the EGoodsBean list, converted to HomepageGoods by StoreHomeBean,
 * after the stored goods.
 */
package com.pridezo.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.pridezo.common.utils.ListUtils;
import com.pridezo.store.data.source.entity.EGoodsBean;
import com.pridezo.store.data.source.entity.StoreHomeBean;

import java.util.ArrayList;
import java.util.List;

public class HomeDateBean implements Parcelable {

    private List<HomePageSlide> homePageSlide;
    private List<HomepageVendorBean> homepageVendor;
    private List<HomepageBusiness> homepageBusiness;
    private List<HomepageGoods> homepageGoods;
    private List<HomepageRecommend> homepageRecommend;
    private List<HomePageBussListBean> homePageBussList;
    /**
     * Kept apart from homepageGoods. Only getHomepageGoods merges the two, and the parcel stores
     * each list on its own.
     */
    private List<EGoodsBean> homepageEGoods;
    /**
     * version and openEShop are plain ints with no range check and default to 0.
     */
    private int version;
    private int openEShop;
    private List<HomepageNoticeBean> homepageNotice;
    private String noticeIcon;

    public String getNoticeIcon() {
        return noticeIcon;
    }

    public void setNoticeIcon(String noticeIcon) {
        this.noticeIcon = noticeIcon;
    }

    public List<HomepageNoticeBean> getHomepageNotice() {
        return homepageNotice;
    }

    public void setHomepageNotice(List<HomepageNoticeBean> homepageNotice) {
        this.homepageNotice = homepageNotice;
    }

    public HomePageVideoBean getHomepageVideo() {
        return homepageVideo;
    }

    public void setHomepageVideo(HomePageVideoBean homepageVideo) {
        this.homepageVideo = homepageVideo;
    }

    /**
     * Held as one nested Parcelable. It is written last in the parcel and may be null.
     */
    private HomePageVideoBean homepageVideo ;

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    private String adImgUrl;

    public List<HomePageSlide> getHomePageSlide() {
        return homePageSlide;
    }

    public void setHomePageSlide(List<HomePageSlide> homePageSlide) {
        this.homePageSlide = homePageSlide;
    }

    public List<HomepageVendorBean> getHomepageVendor() {
        return homepageVendor;
    }

    public void setHomepageVendor(List<HomepageVendorBean> homepageVendor) {
        this.homepageVendor = homepageVendor;
    }

    public List<HomepageBusiness> getHomepageBusiness() {
        return homepageBusiness;
    }

    public void setHomepageBusiness(List<HomepageBusiness> homepageBusiness) {
        this.homepageBusiness = homepageBusiness;
    }

    /**
     * Not a plain getter: it fills in an empty list and returns a copy with the converted
     * homepageEGoods appended, so repeated calls give the same list.
     */
    public List<HomepageGoods> getHomepageGoods() {
        // When ListUtils.isEmpty reports the list empty, the field is replaced by a fresh empty
        // list. Later calls and writeToParcel then see that list.
        if (ListUtils.isEmpty(homepageGoods)){
            homepageGoods = new ArrayList<>(1);
        }
        if(!ListUtils.isEmpty(homepageEGoods)){
            // StoreHomeBean does the conversion: the EGoodsBean list is set on it and read back as
            // HomepageGoods.
            StoreHomeBean storeHomeBean = new StoreHomeBean();
            storeHomeBean.setEGoods(homepageEGoods);
            // The stored goods are copied first, so the converted items land after them and never
            // go into the field. For example, 2 stored goods plus a conversion yielding 3 give a
            // new 5-item list, while the field keeps 2.
            List<HomepageGoods> goods = new ArrayList<>(homepageGoods);
            goods.addAll(storeHomeBean.getHomepageGoods());
            return goods;
        }
        // With no EGoodsBean items, the field itself is returned, so changes to the result change
        // this bean.
        return homepageGoods;
    }

    public void setHomepageGoods(List<HomepageGoods> homepageGoods) {
        this.homepageGoods = homepageGoods;
    }

    public List<HomepageRecommend> getHomepageRecommend() {
        return homepageRecommend;
    }

    public void setHomepageRecommend(List<HomepageRecommend> homepageRecommend) {
        this.homepageRecommend = homepageRecommend;
    }

    public List<HomePageBussListBean> getHomePageBussList() {
        return homePageBussList;
    }

    public void setHomePageBussList(List<HomePageBussListBean> homePageBussList) {
        this.homePageBussList = homePageBussList;
    }

    public List<EGoodsBean> getHomepageEGoods() {
        return homepageEGoods;
    }

    public void setHomepageEGoods(List<EGoodsBean> homepageEGoods) {
        this.homepageEGoods = homepageEGoods;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getOpenEShop() {
        return openEShop;
    }

    public void setOpenEShop(int openEShop) {
        this.openEShop = openEShop;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every read in the Parcel constructor must mirror this order: version first and the video
        // last.
        dest.writeInt(this.version);
        dest.writeTypedList(this.homePageSlide);
        dest.writeTypedList(this.homepageVendor);
        dest.writeTypedList(this.homepageBusiness);
        // Writes the stored field, not the merged result of getHomepageGoods, so the EGoodsBean
        // items are carried once, in their own list.
        dest.writeTypedList(this.homepageGoods);
        dest.writeTypedList(this.homepageRecommend);
        dest.writeTypedList(this.homePageBussList);
        dest.writeTypedList(this.homepageEGoods);
        dest.writeInt(this.openEShop);
        dest.writeTypedList(this.homepageNotice);
        dest.writeString(this.noticeIcon);
        dest.writeString(this.adImgUrl);
        // writeParcelable records the class name before the content. A null video is written as
        // null and comes back through readParcelable with the class loader given.
        dest.writeParcelable(this.homepageVideo, flags);
    }

    public HomeDateBean() {
    }

    /**
     * Each typed list reads back as null if it was null when written.
     */
    protected HomeDateBean(Parcel in) {
        this.version = in.readInt();
        this.homePageSlide = in.createTypedArrayList(HomePageSlide.CREATOR);
        this.homepageVendor = in.createTypedArrayList(HomepageVendorBean.CREATOR);
        this.homepageBusiness = in.createTypedArrayList(HomepageBusiness.CREATOR);
        this.homepageGoods = in.createTypedArrayList(HomepageGoods.CREATOR);
        this.homepageRecommend = in.createTypedArrayList(HomepageRecommend.CREATOR);
        this.homePageBussList = in.createTypedArrayList(HomePageBussListBean.CREATOR);
        this.homepageEGoods = in.createTypedArrayList(EGoodsBean.CREATOR);
        this.openEShop = in.readInt();
        this.homepageNotice = in.createTypedArrayList(HomepageNoticeBean.CREATOR);
        this.noticeIcon = in.readString();
        this.adImgUrl = in.readString();
        this.homepageVideo = in.readParcelable(HomePageVideoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<HomeDateBean> CREATOR = new Parcelable.Creator<HomeDateBean>() {
        @Override
        public HomeDateBean createFromParcel(Parcel source) {return new HomeDateBean(source);}

        @Override
        public HomeDateBean[] newArray(int size) {return new HomeDateBean[size];}
    };
}
