/*
 * Holds one goods item's detail, with its standards and comments, and moves it between Android
 * components as a Parcel. A Parcel is read by position, so writeToParcel and the Parcel
 * constructor must visit all thirteen fields in the same order with matching types. That order is
 * not the declaration order: goodsTotal follows serviceActFlag, and commentAllCount sits just
 * before commentList. Nested standards and comment records are rebuilt through their own CREATOR
 * objects, so each element type's write and read pair must also stay in step.
 */
package com.pridezo.store.data.source.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodsDetailEntity implements Parcelable {

    /**
     * 总评论条数
     */
    private int commentAllCount;

    /**
     * 评论列表
     */
    private List<CommentRecordRspDto> commentList;

    /**
     * 物品ID
     */
    private int goodsId;

    /**
     * 购物车商品总数量
     */
    private int goodsTotal;

    /**
     * 物品名称
     */
    private String goodName;

    /**
     * 物品状态
     */
    private int goodStatus;

    /**
     * 物品推广副标题
     */
    private String goodPromotionSubhead;

    /**
     * A plain int with no range check, parcelled as the fifth value between goodPromotionSubhead
     * and servicePrice.
     */
    private int operationSalesVolume;

    /**
     * 上门服务价
     */
    private String servicePrice;

    /**
     * 促销价
     */
    private String actServicePrice;
    /**
     * 上门促销标识
     */
    private int serviceActFlag;

    /**
     * 物品头图
     */
    private List<String> goodPictures;

    /**
     * 物品规格
     */
    private List<GoodStandardsBean> goodStandards;

    public int getCommentAllCount() {
        return commentAllCount;
    }

    public void setCommentAllCount(int commentAllCount) {
        this.commentAllCount = commentAllCount;
    }

    public List<CommentRecordRspDto> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentRecordRspDto> commentList) {
        this.commentList = commentList;
    }

    public int getGoodsTotal() {
        return goodsTotal;
    }

    public void setGoodsTotal(int goodsTotal) {
        this.goodsTotal = goodsTotal;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public int getGoodStatus() {
        return goodStatus;
    }

    public void setGoodStatus(int goodStatus) {
        this.goodStatus = goodStatus;
    }

    public String getGoodPromotionSubhead() {
        return goodPromotionSubhead;
    }

    public void setGoodPromotionSubhead(String goodPromotionSubhead) {
        this.goodPromotionSubhead = goodPromotionSubhead;
    }

    public int getOperationSalesVolume() {
        return operationSalesVolume;
    }

    public void setOperationSalesVolume(int operationSalesVolume) {
        this.operationSalesVolume = operationSalesVolume;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getActServicePrice() {
        return actServicePrice;
    }

    public void setActServicePrice(String actServicePrice) {
        this.actServicePrice = actServicePrice;
    }

    public int getServiceActFlag() {
        return serviceActFlag;
    }

    public void setServiceActFlag(int serviceActFlag) {
        this.serviceActFlag = serviceActFlag;
    }

    public List<String> getGoodPictures() {
        return goodPictures;
    }

    public void setGoodPictures(List<String> goodPictures) {
        this.goodPictures = goodPictures;
    }

    public List<GoodStandardsBean> getGoodStandards() {
        return goodStandards;
    }

    public void setGoodStandards(List<GoodStandardsBean> goodStandards) {
        this.goodStandards = goodStandards;
    }

    /**
     * Leaves every list and String null and every int zero, so getters return null or 0 until a
     * setter runs.
     */
    public GoodsDetailEntity() {
    }

    /**
     * Returns 0 because no field holds a file descriptor, so no special contents are flagged.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Appends values in a fixed order. A null String or list is written as a null marker, and the
     * matching read or create call at the same position turns it back into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.goodsId);
        dest.writeString(this.goodName);
        dest.writeInt(this.goodStatus);
        dest.writeString(this.goodPromotionSubhead);
        dest.writeInt(this.operationSalesVolume);
        dest.writeString(this.servicePrice);
        dest.writeString(this.actServicePrice);
        dest.writeInt(this.serviceActFlag);
        dest.writeInt(this.goodsTotal);
        // Written as a count followed by each string; createStringArrayList later builds a fresh
        // ArrayList from them.
        dest.writeStringList(this.goodPictures);
        // writeTypedList writes each standard through its own writeToParcel without recording its
        // class, so the reader must name the element type itself, here GoodStandardsBean.CREATOR.
        dest.writeTypedList(this.goodStandards);
        dest.writeInt(this.commentAllCount);
        dest.writeTypedList(this.commentList);
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. Swapping two reads of the
     * same type, such as servicePrice and actServicePrice, would silently exchange the values
     * instead of failing.
     */
    protected GoodsDetailEntity(Parcel in) {
        this.goodsId = in.readInt();
        this.goodName = in.readString();
        this.goodStatus = in.readInt();
        this.goodPromotionSubhead = in.readString();
        this.operationSalesVolume = in.readInt();
        this.servicePrice = in.readString();
        this.actServicePrice = in.readString();
        this.serviceActFlag = in.readInt();
        this.goodsTotal = in.readInt();
        this.goodPictures = in.createStringArrayList();
        // The CREATOR given here must be for the same type written at this position, or the
        // standards are rebuilt from the wrong bytes.
        this.goodStandards = in.createTypedArrayList(GoodStandardsBean.CREATOR);
        this.commentAllCount = in.readInt();
        this.commentList = in.createTypedArrayList(CommentRecordRspDto.CREATOR);
    }

    /**
     * Android looks up this static field by name when unparcelling. createFromParcel hands off to
     * the protected constructor, and newArray only allocates an array of the given size with null
     * slots.
     */
    public static final Creator<GoodsDetailEntity> CREATOR = new Creator<GoodsDetailEntity>() {
        @Override
        public GoodsDetailEntity createFromParcel(Parcel source) {
            return new GoodsDetailEntity(source);
        }

        @Override
        public GoodsDetailEntity[] newArray(int size) {
            return new GoodsDetailEntity[size];
        }
    };

    /**
     * One standard of the item. writeToParcel writes eight of its nine fields in declaration
     * order; isSelect is the one it leaves out.
     */
    public static class GoodStandardsBean implements Parcelable {
        /**
         * 物品规格ID
         */
        private int goodStandardId;

        /**
         * 规格名称
         */
        private String standardName;

        /**
         * 零售价
         */
        private String materialPrice;

        /**
         * 物料ID
         */
        private int materialId;

        /**
         * 促销价
         */
        private String materialActPrice;

        /**
         * 图片
         */
        private String goodsMasterPicture;

        /**
         * 促销标志
         */
        private int actFlag;

        /**
         * 剩余库存
         */
        private int stock;

        /**
         * 是否选中
         */
        private boolean isSelect = false;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * isSelect is not written, so a bean marked selected comes back from a round trip with
         * isSelect false.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.goodStandardId);
            dest.writeString(this.standardName);
            dest.writeString(this.materialPrice);
            dest.writeInt(this.materialId);
            dest.writeString(this.materialActPrice);
            dest.writeString(this.goodsMasterPicture);
            dest.writeInt(this.actFlag);
            dest.writeInt(this.stock);
        }

        public GoodStandardsBean() {
        }

        /**
         * Mirrors writeToParcel field for field. isSelect keeps its false initializer because
         * nothing is read for it.
         */
        protected GoodStandardsBean(Parcel in) {
            this.goodStandardId = in.readInt();
            this.standardName = in.readString();
            this.materialPrice = in.readString();
            this.materialId = in.readInt();
            this.materialActPrice = in.readString();
            this.goodsMasterPicture = in.readString();
            this.actFlag = in.readInt();
            this.stock = in.readInt();
        }

        public static final Parcelable.Creator<GoodStandardsBean> CREATOR = new Parcelable.Creator<GoodStandardsBean>() {
            @Override
            public GoodStandardsBean createFromParcel(Parcel source) {
                return new GoodStandardsBean(source);
            }

            @Override
            public GoodStandardsBean[] newArray(int size) {
                return new GoodStandardsBean[size];
            }
        };

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * The selection lives only in this instance and is lost whenever the bean passes through a
         * Parcel.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getGoodStandardId() {
            return goodStandardId;
        }

        public void setGoodStandardId(int goodStandardId) {
            this.goodStandardId = goodStandardId;
        }

        public String getStandardName() {
            return standardName;
        }

        public void setStandardName(String standardName) {
            this.standardName = standardName;
        }

        public String getMaterialPrice() {
            return materialPrice;
        }

        public void setMaterialPrice(String materialPrice) {
            this.materialPrice = materialPrice;
        }

        public int getMaterialId() {
            return materialId;
        }

        public void setMaterialId(int materialId) {
            this.materialId = materialId;
        }

        public String getMaterialActPrice() {
            return materialActPrice;
        }

        public void setMaterialActPrice(String materialActPrice) {
            this.materialActPrice = materialActPrice;
        }

        public String getGoodsMasterPicture() {
            return goodsMasterPicture;
        }

        public void setGoodsMasterPicture(String goodsMasterPicture) {
            this.goodsMasterPicture = goodsMasterPicture;
        }

        public int getActFlag() {
            return actFlag;
        }

        public void setActFlag(int actFlag) {
            this.actFlag = actFlag;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }
    }
}
