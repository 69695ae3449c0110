/*
 * Wraps the coupon part and the wallet part of a payment's discount answer, each with its own
 * usable flag, and keeps the older answer shape beside them as a nested class.
 */
package com.pridezo.epay.data.source.entity;

import com.pridezo.ebiz.bean.CouponInfoBean;

import java.util.List;

/**
 * Coupons and wallet the user may use for a payment, each with whether it can be used.
 * {@link CouponEntity} is the older answer shape: a bare coupon list and the wallet.
 */
public class CouponEntityV2 {

    /**
     * Both parts stay null until set.
     */
    private CouponBean coupon;
    private WalletBean wallet;

    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    public WalletBean getWallet() {
        return wallet;
    }

    public void setWallet(WalletBean wallet) {
        this.wallet = wallet;
    }

    /**
     * One usable flag covers the whole coupon list, not each coupon.
     */
    public static class CouponBean {
        private boolean usable;
        private List<CouponInfoBean> couponlist;

        public boolean isUsable() {
            return usable;
        }

        public void setUsable(boolean usable) {
            this.usable = usable;
        }

        public List<CouponInfoBean> getCouponlist() {
            return couponlist;
        }

        public void setCouponlist(List<CouponInfoBean> couponlist) {
            this.couponlist = couponlist;
        }
    }

    /**
     * The balance is kept as a string, so any arithmetic needs parsing first.
     */
    public static class WalletBean {
        private boolean usable;
        private String balance;

        public boolean isUsable() {
            return usable;
        }

        public void setUsable(boolean usable) {
            this.usable = usable;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }

    /**
     * Reuses WalletBean, so the wallet reads the same in both shapes; only the coupon part
     * differs, as a bare list without a flag.
     */
    public static class CouponEntity {
        private List<CouponInfoBean> coupon;
        private WalletBean wallet;

        public List<CouponInfoBean> getCoupon() {
            return coupon;
        }

        public WalletBean getWallet() {
            return wallet;
        }
    }
}
