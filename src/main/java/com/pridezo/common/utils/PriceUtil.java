/*
 * Adds decimal price strings exactly with BigDecimal and formats the sum to two decimals. The two
 * total-price methods take the service price from the goods detail and the material price from the
 * chosen standard, then sum them through addPrices.
 */
package com.pridezo.common.utils;

import com.pridezo.store.data.source.entity.GoodsDetailEntity;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 价格计算工具
 */
public class PriceUtil {

    /**
     * 两个 String 类型的价格相加
     */
    public static String addPrices(String priceA, String priceB) {
        // Both inputs must be numeric strings: null throws NullPointerException and non-numeric
        // text throws NumberFormatException. For example, "99.9" + "0.15" gives "100.05", and "5"
        // + "3" gives "8.00".
        BigDecimal bigDecimal1 = new BigDecimal(priceA);
        BigDecimal bigDecimal2 = new BigDecimal(priceB);
        BigDecimal totalPrice = bigDecimal1.add(bigDecimal2);
        // The "0.00" pattern always shows two decimals and rounds with DecimalFormat's default
        // HALF_EVEN, so 1.005 becomes "1.00".
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(totalPrice);
    }

    /**
     * 获取方案实际总价
     * 实际总价 = 售价 + 材料费用
     */
    public static String getActualTotalPrice(GoodsDetailEntity.GoodStandardsBean standardsBean, GoodsDetailEntity goodsDetailEntity) {
        // Each part is chosen on its own: the activity service price when the service flag is 1,
        // and the activity material price when the standard's flag is 1; otherwise the regular
        // price is used.
        String servicePrice = goodsDetailEntity.getServiceActFlag() == 1 ? goodsDetailEntity.getActServicePrice() : goodsDetailEntity.getServicePrice();
        String standardPrice = standardsBean.getActFlag() == 1 ? standardsBean.getMaterialActPrice() : standardsBean.getMaterialPrice();
        return addPrices(servicePrice, standardPrice);
    }


    /**
     * 获取原价总价
     * 原价总价 = 原售价 + 原材料费用
     */
    public static String getOriginalTotalPrice(GoodsDetailEntity.GoodStandardsBean standardsBean, GoodsDetailEntity goodsDetailEntity) {
        return addPrices(goodsDetailEntity.getServicePrice(), standardsBean.getMaterialPrice());
    }
}
