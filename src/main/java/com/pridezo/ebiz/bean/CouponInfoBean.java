/*
 * A coupon offered at payment, with its name, id, batch, use condition, deduction amounts,
 * availability and selection state. Selection and availability can be changed through setters
 * while the list is shown. Equality and hashing use only couponId and deductAmount, so two beans
 * with the same id and amount are treated as one coupon whatever their names, descriptions or
 * flags.
 */
package com.pridezo.ebiz.bean;

import java.io.Serializable;
import java.util.List;

public class CouponInfoBean implements Serializable {

	private String couponName;// 优惠券名称
	private String couponId;// 优惠券id
	private String couponBatchNo;//优惠券批次号
	private String couponPreconditionStr;//优惠券使用条件
	/**
	 * Numeric form of the use condition; unlike couponPreconditionStr it has no setter.
	 */
	private double couponPrecondition;//优惠券使用条件
	private double deductAmount;// 抵扣金额
	private double actualDeductAmount;// 实际抵扣金额
	private double actualPayFee;// 实际支付金额
	private double actualBonusMoney;// 实际红包金额
	private double gainedBonus;//获得的红包金额
	private String availableDate;//优惠券使用时限
	private boolean isAvailable;// 优惠券是否可选 True or False
	private boolean isSelect;// 是否被选中
	private boolean isLingguang;// 是否是灵光卡
	private List<String> descList;//优惠券详情描述
	private int couponBatchType;//优惠券类型，1-通用，2-品牌专用
	/**
	 * 优惠券结算承担方，1-公司直补，2-品牌补差
	 */
	private int settlementParty;
	public int getSettlementParty() {
		return settlementParty;
	}

	public void setSettlementParty(int settlementParty) {
		this.settlementParty = settlementParty;
	}

	public boolean isAvailable() {
		return isAvailable;
	}

	public void setIsAvailable(boolean isAvailable) {
		this.isAvailable = isAvailable;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getCouponBatchNo() {
		return couponBatchNo;
	}

	public String getCouponPreconditionStr() {
		return couponPreconditionStr;
	}

	public void setCouponPreconditionStr(String couponPreconditionStr) {
		this.couponPreconditionStr = couponPreconditionStr;
	}

	public double getCouponPrecondition() {
		return couponPrecondition;
	}

	public double getDeductAmount() {
		return deductAmount;
	}

	public void setDeductAmount(double deductAmount) {
		this.deductAmount = deductAmount;
	}

	public double getActualDeductAmount() {
		return actualDeductAmount;
	}

	public double getActualPayFee() {
		return actualPayFee;
	}

	public double getActualBonusMoney() {
		return actualBonusMoney;
	}

	public double getGainedBonus() {
		return gainedBonus;
	}

	public String getAvailableDate() {
		return availableDate;
	}

	public void setAvailableDate(String availableDate) {
		this.availableDate = availableDate;
	}

	public int getCouponBatchType() {
		return couponBatchType;
	}

	public List<String> getDescList() {
		return descList;
	}

	public void setDescList(List<String> descList) {
		this.descList = descList;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public boolean isLingguang() {
		return isLingguang;
	}

	public void setIsLingguang(boolean isLingguang) {
		this.isLingguang = isLingguang;
	}

	/**
	 * Builds a coupon from the two values that equals and hashCode compare; every other field
	 * keeps its default (null, 0.0 or false).
	 */
	public CouponInfoBean(String couponId, double deductAmount){
		this.couponId = couponId;
		this.deductAmount = deductAmount;
	}
	public CouponInfoBean(){}

	/**
	 * Prints only deductAmount and couponId, the same two values used by equals.
	 */
	@Override
	public String toString() {
		return "CouponInfoBean{" +
				"deductAmount=" + deductAmount +
				", couponId='" + couponId + '\'' +
				'}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof CouponInfoBean)) return false;

		CouponInfoBean couponInfoBean = (CouponInfoBean) o;

		// Double.compare tells 0.0 from -0.0 and treats NaN as equal to NaN, unlike ==; a null
		// couponId matches only another null couponId.
		if (Double.compare(couponInfoBean.getDeductAmount(), getDeductAmount()) != 0) return false;
		return getCouponId() != null ? getCouponId().equals(couponInfoBean.getCouponId()) : couponInfoBean.getCouponId() == null;

	}

	/**
	 * Mixes the couponId hash with the folded bits of deductAmount; for example, a null id with
	 * deductAmount 0.0 gives 31 * 0 + 0 = 0. Because setCouponId and setDeductAmount change this
	 * value, a bean should not be changed while it sits in a hash-based set or as a map key.
	 */
	@Override
	public int hashCode() {
		int result;
		long temp;
		result = getCouponId() != null ? getCouponId().hashCode() : 0;
		temp = Double.doubleToLongBits(getDeductAmount());
		result = 31 * result + (int) (temp ^ (temp >>> 32));
		return result;
	}
}
