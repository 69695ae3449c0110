/*
 * Plain holder for one historical arrears bill: meter readings, consumption, charges, dates, a
 * voucher number, a billing type and a list of tiered price rows. It is not Parcelable and
 * declares no constructor, so it has the implicit no-argument one, and every field stays null
 * until a setter runs. All values, amounts and readings included, are strings, so any numeric
 * comparison or sum is left to callers.
 */
package com.pridezo.epay.data.source.entity;

import java.util.List;

public class HistoryArrearsDetailBill {

    private String thisMeterReading;
    private String lastTimeMeterReading;
    private String thisGasConsumption;
    private String meterReadingDate;
    private String otherExpenses;
    private String statementDate;
    private String totalAmount;
    private String sortDate;//排序 时间
    /**
     * Nothing here ties this value to the voucherNo stored on each ladder row; keeping them
     * consistent is up to whoever fills the object.
     */
    private String voucherNo;
    private String billingType;
    /**
     * Tier rows of the bill; the getter returns this same list object, so edits made through it
     * change the bill.
     */
    private List<OrdinaryMeterLadderListBean> ordinaryMeterLadderList;

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public String getThisMeterReading() {
        return thisMeterReading;
    }

    public void setThisMeterReading(String thisMeterReading) {
        this.thisMeterReading = thisMeterReading;
    }

    public String getLastTimeMeterReading() {
        return lastTimeMeterReading;
    }

    public void setLastTimeMeterReading(String lastTimeMeterReading) {
        this.lastTimeMeterReading = lastTimeMeterReading;
    }

    public String getThisGasConsumption() {
        return thisGasConsumption;
    }

    public void setThisGasConsumption(String thisGasConsumption) {
        this.thisGasConsumption = thisGasConsumption;
    }

    public String getOtherExpenses() {
        return otherExpenses;
    }

    public void setOtherExpenses(String otherExpenses) {
        this.otherExpenses = otherExpenses;
    }

    public String getStatementDate() {
        return statementDate;
    }

    public void setStatementDate(String statementDate) {
        this.statementDate = statementDate;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<OrdinaryMeterLadderListBean> getOrdinaryMeterLadderList() {
        return ordinaryMeterLadderList;
    }

    public void setOrdinaryMeterLadderList(List<OrdinaryMeterLadderListBean> ordinaryMeterLadderList) {
        this.ordinaryMeterLadderList = ordinaryMeterLadderList;
    }


    public String getMeterReadingDate() {
        return meterReadingDate;
    }

    public void setMeterReadingDate(String meterReadingDate) {
        this.meterReadingDate = meterReadingDate;
    }

    public String getSortDate() {
        return sortDate;
    }

    public void setSortDate(String sortDate) {
        this.sortDate = sortDate;
    }

    public String getBillingType() {
        return billingType;
    }

    public void setBillingType(String billingType) {
        this.billingType = billingType;
    }

    /**
     * One tier row holding a price, a volume and a total, all strings. total is stored as given
     * and is not computed here from gasPrice and volume.
     */
    public static class OrdinaryMeterLadderListBean {

        private String gasPrice;
        private String volume;
        private String total;
        private String voucherNo;

        public String getVoucherNo() {
            return voucherNo;
        }

        public void setVoucherNo(String voucherNo) {
            this.voucherNo = voucherNo;
        }

        public String getGasPrice() {
            return gasPrice;
        }

        public void setGasPrice(String gasPrice) {
            this.gasPrice = gasPrice;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
