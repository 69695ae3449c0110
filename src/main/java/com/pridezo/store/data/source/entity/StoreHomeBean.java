/*
 * Bundles four lists (carousel pictures, channels, eGoods and recommended goods) and a goods
 * count, all Parcelable so the whole bundle can be passed between Android components.
 * getHomepageGoods adapts the eGoods list into the HomepageGoods shape by converting each entry
 * with toGoodsImgs and grouping the results under one titled section. The four lists are written
 * and read in the same fixed order, followed by the count.
 */
package com.pridezo.store.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.pridezo.common.utils.ListUtils;
import com.pridezo.ui.home.bean.GoodsImgs;
import com.pridezo.ui.home.bean.HomepageGoods;

import java.util.ArrayList;
import java.util.List;

public class StoreHomeBean implements Parcelable {
    private List<CarouselPicturesBean> carouselPictures;
    private List<ChannelsBean> channels;
    private List<EGoodsBean> eGoods;
    private List<RecommendGoodsBean> recommendGoods;
    private int goodsNum;

    public StoreHomeBean() {
    }

    protected StoreHomeBean(Parcel in) {
        // Lists are read in the same order writeToParcel writes them, each through its element
        // type's CREATOR; a list written as null comes back as null rather than empty.
        this.carouselPictures = in.createTypedArrayList(CarouselPicturesBean.CREATOR);
        this.channels = in.createTypedArrayList(ChannelsBean.CREATOR);
        this.eGoods = in.createTypedArrayList(EGoodsBean.CREATOR);
        this.recommendGoods = in.createTypedArrayList(RecommendGoodsBean.CREATOR);
        this.goodsNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores a size and then each element through that element's own
        // writeToParcel, so the element classes must also keep their own read and write orders in
        // step.
        dest.writeTypedList(carouselPictures);
        dest.writeTypedList(channels);
        dest.writeTypedList(eGoods);
        dest.writeTypedList(recommendGoods);
        dest.writeInt(this.goodsNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<CarouselPicturesBean> getCarouselPictures() {
        return carouselPictures;
    }

    public void setCarouselPictures(List<CarouselPicturesBean> carouselPictures) {
        this.carouselPictures = carouselPictures;
    }

    public List<ChannelsBean> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelsBean> channels) {
        this.channels = channels;
    }

    public List<EGoodsBean> getEGoods() {
        return eGoods;
    }

    public void setEGoods(List<EGoodsBean> eGoods) {
        this.eGoods = eGoods;
    }

    public List<RecommendGoodsBean> getRecommendGoods() {
        return recommendGoods;
    }

    public void setRecommendGoods(List<RecommendGoodsBean> recommendGoods) {
        this.recommendGoods = recommendGoods;
    }

    /**
     * Returns null, not an empty list, when ListUtils.isEmpty reports eGoods empty, so callers
     * must null-check. Otherwise it returns a one-element list holding a single section with a
     * fixed column name, whose image list holds one converted entry per eGoods item in the same
     * order; for example, three eGoods give one section with three GoodsImgs.
     */
    public List<HomepageGoods> getHomepageGoods() {
        List<HomepageGoods> homepageGoods = null;
        List<GoodsImgs> goodsImgs = null;

        if (!ListUtils.isEmpty(eGoods)) {
            homepageGoods = new ArrayList<>(1);
            goodsImgs = new ArrayList<>(eGoods.size());
            HomepageGoods homepageGood = new HomepageGoods();
            homepageGood.setTopSellProductColumnName("e家好货");
            for (int i = 0; i < eGoods.size(); i++) {
                goodsImgs.add(eGoods.get(i).toGoodsImgs());
            }
            homepageGood.setGoodsImgs(goodsImgs);

            homepageGoods.add(homepageGood);
        }

        return homepageGoods;
    }


    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    @Override
    public String toString() {
        return "StoreHomeBean{" +
                "carouselPictures=" + carouselPictures +
                ", channels=" + channels +
                ", eGoods=" + eGoods +
                ", recommendGoods=" + recommendGoods +
                '}';
    }

    public static final Creator<StoreHomeBean> CREATOR = new Creator<StoreHomeBean>() {
        @Override
        public StoreHomeBean createFromParcel(Parcel source) {
            return new StoreHomeBean(source);
        }

        @Override
        public StoreHomeBean[] newArray(int size) {
            return new StoreHomeBean[size];
        }
    };
}
