/*
 * Holds one carousel entry (picture, link, title text and type) that can travel through an Android
 * Parcel and be turned into a HomePageSlide for display. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order; the CREATOR below uses that constructor to
 * rebuild instances.
 */
package com.pridezo.store.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.pridezo.ui.home.bean.HomePageSlide;

/**
 * 轮播图
 */
public class CarouselPicturesBean implements Parcelable {

    private int carouselId;
    private int cityId;
    private String adsName;
    private String pictureUrl;
    /**
     * Copied unchanged into the slide's bannerType; no value is interpreted in this class.
     */
    private int bannerType; // 导航类型
    private String linkAddress;


    /**
     * Parcelled last, after linkAddress; a new field should be added at the same position in both
     * writeToParcel and the constructor.
     */
    private String textContent;

    public int getCarouselId() {
        return carouselId;
    }

    public void setCarouselId(int carouselId) {
        this.carouselId = carouselId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getAdsName() {
        return adsName;
    }

    public void setAdsName(String adsName) {
        this.adsName = adsName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public String getLinkAddress() {
        return linkAddress;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, city, name, picture, type, link, text. The constructor reads in exactly
        // this order; swapping one side only would put, for example, the picture URL into adsName.
        dest.writeInt(this.carouselId);
        dest.writeInt(this.cityId);
        dest.writeString(this.adsName);
        dest.writeString(this.pictureUrl);
        dest.writeInt(this.bannerType);
        dest.writeString(this.linkAddress);
        dest.writeString(this.textContent);
    }

    /**
     * Only reached through CREATOR.createFromParcel.
     */
    protected CarouselPicturesBean(Parcel in) {
        this.carouselId = in.readInt();
        this.cityId = in.readInt();
        this.adsName = in.readString();
        this.pictureUrl = in.readString();
        this.bannerType = in.readInt();
        this.linkAddress = in.readString();
        this.textContent = in.readString();
    }

    public static final Parcelable.Creator<CarouselPicturesBean> CREATOR = new Parcelable.Creator<CarouselPicturesBean>() {
        @Override
        public CarouselPicturesBean createFromParcel(Parcel source) {
            return new CarouselPicturesBean(source);
        }

        @Override
        public CarouselPicturesBean[] newArray(int size) {
            return new CarouselPicturesBean[size];
        }
    };

    /**
     * Maps pictureUrl to imgUrl, linkAddress to jumpUrl, adsName to title, and copies bannerType
     * and textContent. carouselId and cityId are not carried over. Every slide built here gets
     * type 1.
     */
    public HomePageSlide toHomePageSlide() {
        HomePageSlide dto = new HomePageSlide();
        dto.imgUrl = this.pictureUrl;
        dto.jumpUrl = this.linkAddress;
        dto.title = this.adsName;
        dto.bannerType = this.bannerType;
        dto.textContent = this.textContent;
        dto.type = 1;
        return dto;
    }
}
