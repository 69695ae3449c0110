/*
 * Builds one selectable row per supported payment method into a LinearLayout and tracks which row
 * is chosen. The constructor adds rows in list order and picks the default. Click listeners then
 * move the selection, and setPaymentEnabled can clear or restore it. getSelectedPayCode exposes
 * the result, read through the row's tag, which holds the payment code.
 */
package com.pridezo.store.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pridezo.common.utils.AppUtils;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.widgets.SelectPayTypeView;
import com.pridezo.store.data.source.entity.PaymentListBean;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentTypeSelector {
    private Activity activity;

    private LinearLayout container;

    private List<PaymentListBean> payments;

    /**
     * While false, isWechatBlocked never blocks a WeChat click; setPaymentEnabled keeps it in step
     * with each row's clickable state.
     */
    boolean enabled = true;

    /**
     * Stays null until a row is selected, and becomes an empty string when payment is disabled.
     */
    String selectedPayCode = null;

    /**
     * Starts as a placeholder row that is never added to the container, so this field is not null
     * even before any real row is selected.
     */
    private SelectPayTypeView selectedView;

    /**
     * Holds one entry per row actually added, in the order the rows appear; entries with
     * unsupported codes never get here.
     */
    private List<SelectPayTypeView> payTypeViews = new ArrayList<>();

    /**
     * Only one row starts selected. Example: for [WECHAT, ALIPAY, UNIONPAY] with WeChat not
     * installed, WECHAT is added unselected, ALIPAY is added selected with code ALIPAY, and
     * UNIONPAY is unselected. An empty list adds nothing and leaves the code null.
     */
    public PaymentTypeSelector(@NonNull LinearLayout container, List<PaymentListBean> payments,
                               Activity context) {
        this.activity = context;
        this.container = container;
        this.payments = payments;
        selectedView = new SelectPayTypeView(activity);
        PaymentListBean defaultPay = null;
        // 除第一项外已添加的支付方式个数
        int otherIndex = 0;
        for (PaymentListBean pay : payments) {
            // Compares by reference, so an entry counts as the first one only when it is the same
            // object as element 0.
            if (pay == payments.get(0)) {
                defaultPay = pay;
                // A first WeChat option that can't be used is still shown, but not selected, and
                // the loop skips the default-selection step.
                if (defaultPay.getPaymentCode().equals("WECHAT")
                        && !AppUtils.getInstance().isWeChatAvailable(activity)) {
                    addPaymentType(defaultPay, false);
                    continue;
                }
                addPaymentType(defaultPay, true);
                // If the first code is unsupported, no row was added, the list is still empty, and
                // nothing is selected.
                if (!payTypeViews.isEmpty()) {
                    selectedView = payTypeViews.get(0);
                    selectedPayCode = defaultPay.getPaymentCode();
                }
            } else {
                // otherIndex is 0 only for the second entry, so only that entry can take over the
                // default when WeChat is unavailable.
                if (payments.get(0).getPaymentCode().equals("WECHAT")
                        && !AppUtils.getInstance().isWeChatAvailable(activity)
                        && otherIndex == 0) {
                    PaymentListBean secondPayment = pay;
                    int rowCountBefore = payTypeViews.size();
                    addPaymentType(secondPayment, true);
                    // A code not in the switch adds no row, so select only the row just added.
                    if (payTypeViews.size() > rowCountBefore) {
                        selectedView = payTypeViews.get(rowCountBefore);
                        selectedPayCode = secondPayment.getPaymentCode();
                    }
                } else {
                    addPaymentType(pay, false);
                }
                otherIndex++;
            }
        }
    }

    /**
     * Appends a row only for UNIONPAY, ALIPAY, WECHAT or DELIVERY, each with its own checked and
     * unchecked icon pair. Any other code is silently skipped. Calling this after construction
     * appends below the existing rows without changing selectedPayCode.
     */
    public void addPaymentType(PaymentListBean payment, boolean isSelect) {
        switch (payment.getPaymentCode()) {
            case "UNIONPAY":
                createPaymentView(payment, loadDrawable(R.drawable.icon_unionpay_checked),
                        loadDrawable(R.drawable.icon_unionpay_uncheck),
                        ListUtils.safeText(payment.getPaymentDesc()), isSelect);
                break;
            case "ALIPAY":
                createPaymentView(payment, loadDrawable(R.drawable.icon_alipay_checked),
                        loadDrawable(R.drawable.icon_alipay_uncheck),
                        ListUtils.safeText(payment.getPaymentDesc()), isSelect);
                break;
            case "WECHAT":
                createPaymentView(payment, loadDrawable(R.drawable.icon_wechat_cheked), loadDrawable(R.drawable.icon_wechat_unchek),
                        ListUtils.safeText(payment.getPaymentDesc()), isSelect);
                break;
            // DELIVERY uses the same drawable for both the checked and unchecked states.
            case "DELIVERY":
                createPaymentView(payment, loadDrawable(R.drawable.icon_online_checked),
                        loadDrawable(R.drawable.icon_online_checked),
                        ListUtils.safeText(payment.getPaymentDesc()), isSelect);
                break;
            default:
                break;
        }
    }

    private Drawable loadDrawable(int resId) {
        return activity.getResources().getDrawable(resId);
    }

    /**
     * Each row is full width and 50 dp high. Its tag is set to the payment code, which the click
     * listener and setPaymentEnabled later read back as a String.
     */
    private void createPaymentView(PaymentListBean payment, Drawable selIcon, Drawable unselIcon, String tips, boolean isSelect) {
        SelectPayTypeView selectPayTypeView = new SelectPayTypeView(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(activity, 50f));
        selectPayTypeView.setSelectIcon(selIcon, unselIcon);
        selectPayTypeView.setImgIcon(activity.getResources().getDrawable(R.drawable.commno_pay_check),
                activity.getResources().getDrawable(R.drawable.commno_pay_uncheck));

        selectPayTypeView.setTextSelectColor(activity.getResources().getColor(R.color.gray1));
        selectPayTypeView.setLayoutParams(layoutParams);
        selectPayTypeView.setTextDesc(payment.getPaymentName());
        selectPayTypeView.setTips(tips);
        selectPayTypeView.setTag(payment.getPaymentCode());
        selectPayTypeView.setBindData(payment);
        selectPayTypeView.setSelect(isSelect);
        bindClickListener(selectPayTypeView);
        payTypeViews.add(selectPayTypeView);
        container.addView(selectPayTypeView);
    }

    /**
     * A click selects every row whose tag equals the clicked code and deselects all others. If two
     * rows shared a code, both would be selected and selectedView would end on the last one.
     */
    private void bindClickListener(SelectPayTypeView view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payCode = (String) v.getTag();
                // A blocked WeChat click changes no selection; the previous choice stays.
                if (isWechatBlocked(payCode)) return;

                for (SelectPayTypeView item : payTypeViews) {
                    String text = (String) item.getTag();
                    boolean matched = payCode.equals(text);
                    item.setSelect(matched);
                    if (matched) {
                        selectedPayCode = payCode;
                        selectedView = item;
                    }
                }
            }
        });
    }

    /**
     * Returns true, after showing a toast, only for WECHAT while WeChat is not installed and the
     * selector is enabled.
     */
    private boolean isWechatBlocked(String paycode) {
        if (!TextUtils.isEmpty(paycode) && "WECHAT".equals(paycode)) {
            if (!AppUtils.getInstance().isWeChatAvailable(activity)) {
                if (!enabled) return false;
                // 微信没有安装不可以选择
                ToastUtils.showToastWithDuration(activity, "您还没有安装微信，请先安装微信再进行支付!", Toast.LENGTH_SHORT);
                return true;
            }
        }
        return false;
    }

    /**
     * When disabling, rows become unclickable, every row is deselected, the check icons are
     * hidden, and the code becomes an empty string. When re-enabling, the remembered row is
     * selected again and its tag becomes the code.
     */
    public void setPaymentEnabled(boolean enabled) {
        this.enabled = enabled;
        if (payTypeViews != null) {
            for (SelectPayTypeView item : payTypeViews) {
                item.setClickable(enabled);
                // Remembers the row that is currently selected before the loop clears it, so that
                // re-enabling can restore it.
                if (item.isSelected()) {
                    selectedView = item;
                }
                item.setSelect(false);
                if (enabled) {
                    item.setImgIconVisible();
                } else {
                    item.setImgIconGone();
                }
            }
            if (selectedView != null) {
                selectedView.setSelect(enabled);
                if (enabled) {
                    selectedView.setImgIconVisible();
                } else {
                    selectedView.setImgIconGone();
                }
                if (enabled) {
                    selectedPayCode = (String) selectedView.getTag();
                } else {
                    // An empty string rather than null lets callers tell "disabled" apart from
                    // "never selected".
                    selectedPayCode = "";
                }
            }
        }
    }

    public String getSelectedPayCode() {
        return selectedPayCode;
    }
}
