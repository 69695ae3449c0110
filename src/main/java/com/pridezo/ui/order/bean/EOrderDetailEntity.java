/*
 * Holds the detail of a single order as a tree of read-only beans. The outer object carries one
 * summary model, one evaluation model and a list of service item models, and each item model
 * carries its own list of material lines. No class here has a setter or a constructor that assigns
 * fields, so every value comes from outside, and unset fields read as 0 or null. All nested
 * classes are static and Serializable, so the whole tree can be serialized with the outer object.
 */
package com.pridezo.ui.order.bean;

import java.io.Serializable;
import java.util.List;

public class EOrderDetailEntity implements Serializable {
    /**
     * Only returned as-is by its getter; nothing in this class reads or compares it.
     */
    private int dipatchVersion;
    /**
     * Either model reference is null when absent, so callers must check before dereferencing.
     */
    private OrderResultModelBean orderResultModel;
    private OrderResultEvaluateModelBean orderResultEvaluateModel;
    /**
     * The getter returns the stored list itself, so a null list and an empty list both reach the
     * caller unchanged, and changes made through the list alter this object.
     */
    private List<OrderResultDetailModelsBean> orderResultDetailModels;

    public int getDipatchVersion() {
        return dipatchVersion;
    }

    public OrderResultModelBean getOrderResultModel() {
        return orderResultModel;
    }

    public OrderResultEvaluateModelBean getOrderResultEvaluateModel() {
        return orderResultEvaluateModel;
    }

    public List<OrderResultDetailModelsBean> getOrderResultDetailModels() {
        return orderResultDetailModels;
    }

    /**
     * One service item line, with its count, name, two amounts and a nested list of material
     * lines.
     */
    public static class OrderResultDetailModelsBean implements Serializable {
        /**
         * The item count is an int, while fittingNum in the material bean is a String, so the two
         * counts need different handling.
         */
        private int homeserviceNum;
        private String serviceItemName;
        /**
         * The payment and paid amounts are separate Strings, and nothing here checks one against
         * the other.
         */
        private String homeservicePamentMoney;
        private String homeservicePaidMoney;

        private List<OrderResultMaterialDetailModelsBean> orderResultMaterialDetailModels;

        public int getHomeserviceNum() {
            return homeserviceNum;
        }

        public String getServiceItemName() {
            return serviceItemName;
        }

        public String getHomeservicePamentMoney() {
            return homeservicePamentMoney;
        }

        public String getHomeservicePaidMoney() {
            return homeservicePaidMoney;
        }

        public List<OrderResultMaterialDetailModelsBean> getOrderResultMaterialDetailModels() {
            return orderResultMaterialDetailModels;
        }

        /**
         * Reached two levels down, through getOrderResultMaterialDetailModels on an item line, and
         * holds only text values.
         */
        public static class OrderResultMaterialDetailModelsBean implements Serializable {

            private String fittingName;
            /**
             * The count arrives as text, so it must be parsed before it is used as a number.
             */
            private String fittingNum;
            private String fittingPaymentMoney;
            private String fittingPaidMoney;

            public String getFittingName() {
                return fittingName;
            }

            public String getFittingNum() {
                return fittingNum;
            }

            public String getFittingPaymentMoney() {
                return fittingPaymentMoney;
            }

            public String getFittingPaidMoney() {
                return fittingPaidMoney;
            }

        }
    }

    public static class OrderResultEvaluateModelBean implements Serializable {
        /**
         * Label ids are boxed Integers, so list elements may be null. evaluateStar reads 0 when no
         * rating was set.
         */
        private List<Integer> evaluateLabelId;
        private int evaluateStar;
        private String evaluateMsg;

        public int getEvaluateStar() {
            return evaluateStar;
        }

        public String getEvaluateMsg() {
            return evaluateMsg;
        }

        public List<Integer> getEvaluateLabelId() {
            return evaluateLabelId;
        }
    }

    /**
     * Summary of the order, covering status, images, location, amounts, appointment, customer and
     * staff.
     */
    public static class OrderResultModelBean implements Serializable {
        private int orderId;
        private int orderStatus;
        private String orderStatusDesc;
        /**
         * The sign image is a single String, while the description images come as a list of
         * Strings.
         */
        private String signImgSummary;
        private List<String> descImgSummarys;
        private int cityId;
        private int bigClassId;
        private String bigClassName;
        private String userAddress;

        /**
         * The six amounts below are independent Strings. No method derives one from another, so
         * paidMoney is not computed from paymentMoney minus couponMoney here.
         */
        private String thirdPaidMoney;//第三方支付金额
        private String walletMoney;//钱包金额
        private String reductionMoney;//优惠抵扣
        private String couponMoney;//优惠券金额
        private String paymentMoney;//应付金额
        private String paidMoney;//实付金额

        private String serviceCategoryName;
        /**
         * The int ids read 0 when unset, which callers may confuse with a real id of 0.
         */
        private int deviceId;
        private String deviceName;
        private String appointmentDate;
        private String appointmentTime;
        private String faultDesc;
        private String userName;
        private String userPhone;
        private int staffId;//工号
        private String payType;//支付方式
        private String orderCancelReason;//订单取消原因
        private String communityName;//小区名
        /**
         * The coordinates are Strings and must be parsed before they can be used as numbers.
         */
        private String longitude;
        private String latitude;
    
        public int getOrderId() {
            return orderId;
        }
    
        public int getOrderStatus() {
            return orderStatus;
        }
    
        public String getOrderStatusDesc() {
            return orderStatusDesc;
        }
    
        public String getSignImgSummary() {
            return signImgSummary;
        }
    
        public List<String> getDescImgSummarys() {
            return descImgSummarys;
        }
    
        public int getCityId() {
            return cityId;
        }
    
        public String getServiceCategoryName() {
            return serviceCategoryName;
        }
    
        public int getBigClassId() {
            return bigClassId;
        }
    
        public String getBigClassName() {
            return bigClassName;
        }
    
        public int getDeviceId() {
            return deviceId;
        }
    
        public String getDeviceName() {
            return deviceName;
        }
    
        public String getAppointmentDate() {
            return appointmentDate;
        }
    
        public String getAppointmentTime() {
            return appointmentTime;
        }
    
        public String getFaultDesc() {
            return faultDesc;
        }
    
        public String getUserName() {
            return userName;
        }
    
        public String getUserPhone() {
            return userPhone;
        }
    
        public String getUserAddress() {
            return userAddress;
        }
    
        public int getStaffId() {
            return staffId;
        }
    
        public String getPaidMoney() {
            return paidMoney;
        }
        
        public String getPaymentMoney() {
            return paymentMoney;
        }
    
        public String getReductionMoney() {
            return reductionMoney;
        }
        
        public String getCouponMoney() {
            return couponMoney;
        }
        
        public String getWalletMoney() {
            return walletMoney;
        }
    
        public String getPayType() {
            return payType;
        }
    
        public String getThirdPaidMoney() {
            return thirdPaidMoney;
        }
    
        public String getOrderCancelReason() {
            return orderCancelReason;
        }
    
        public String getCommunityName() {
            return communityName;
        }
    
        public String getLongitude() {
            return longitude;
        }
        
        public String getLatitude() {
            return latitude;
        }
    }

}
