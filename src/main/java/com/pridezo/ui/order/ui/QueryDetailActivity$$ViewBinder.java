/*
 * Connects QueryDetailActivity's view fields to the views of its layout, and releases them again.
 * bind looks up each view id in the source through the Finder, casts the view to the field's
 * widget type and stores it on the target. unbind sets the same twenty-one fields back to null.
 * Each id here must match the R.id in that field's @Bind annotation in QueryDetailActivity, so a
 * field added there needs a matching line in both methods.
 */
package com.pridezo.ui.order.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.common.widgets.GridViewForScrollView;
import com.pridezo.common.widgets.ListViewForScrollView;
import com.pridezo.ui.R;

/**
 * The binder lives in the activity's package because the bound fields have package access. Typing
 * it on T extends QueryDetailActivity lets it fill those fields on subclasses too.
 */
public class QueryDetailActivity$$ViewBinder<T extends QueryDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is where the views are searched, and finder knows how to search that kind of source.
     * Every lookup is required: findRequiredView fails with an error naming the field when the id
     * is absent from the layout. castView fails the same way when the view found is not of the
     * field's type. So bind must run after the layout has been set.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // The quoted description only labels the field in error messages; it does not change which
        // view is found.
        target.llAddOrderDetailLayout = (LinearLayout) finder
                .castView((View) finder.findRequiredView(source, R.id.llAddOrderDetailLayout,
                        "field 'llAddOrderDetailLayout'"), R.id.llAddOrderDetailLayout,
                        "field 'llAddOrderDetailLayout'");
        target.tvOrderNum = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tvOrderNum, "field 'tvOrderNum'"),
                R.id.tvOrderNum, "field 'tvOrderNum'");
        target.tvServicesCategory = (TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.tvServicesCategory,
                        "field 'tvServicesCategory'"), R.id.tvServicesCategory,
                        "field 'tvServicesCategory'");
        target.tvAppointmentTime = (TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.tvAppointmentTime,
                        "field 'tvAppointmentTime'"), R.id.tvAppointmentTime,
                        "field 'tvAppointmentTime'");
        target.tvFaultDescription = (TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.tvFaultDescription,
                        "field 'tvFaultDescription'"), R.id.tvFaultDescription,
                        "field 'tvFaultDescription'");
        target.tvUserName = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'"),
                R.id.tvUserName, "field 'tvUserName'");
        target.tvContact = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tvContact, "field 'tvContact'"),
                R.id.tvContact, "field 'tvContact'");
        target.tvServiceAddress = (TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.tvServiceAddress,
                        "field 'tvServiceAddress'"), R.id.tvServiceAddress, "field 'tvServiceAddress'");
        target.tvPaymentMoney = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tvPaymentMoney, "field 'tvPaymentMoney'"),
                R.id.tvPaymentMoney, "field 'tvPaymentMoney'");
        target.tvPaidMoney = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tvPaidMoney, "field 'tvPaidMoney'"),
                R.id.tvPaidMoney, "field 'tvPaidMoney'");
        target.tvWeChatPay = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tvWeChatPay, "field 'tvWeChatPay'"),
                R.id.tvWeChatPay, "field 'tvWeChatPay'");
        target.tvCouponMoney = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tvCouponMoney, "field 'tvCouponMoney'"),
                R.id.tvCouponMoney, "field 'tvCouponMoney'");
        target.tvBalancePayMoney = (TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.tvBalancePayMoney,
                        "field 'tvBalancePayMoney'"), R.id.tvBalancePayMoney,
                        "field 'tvBalancePayMoney'");
        target.tvWeChatPayMoney = (TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.tvWeChatPayMoney,
                        "field 'tvWeChatPayMoney'"), R.id.tvWeChatPayMoney, "field 'tvWeChatPayMoney'");
        target.tvCoupon = (TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.tvCoupon, "field 'tvCoupon'"),
                        R.id.tvCoupon, "field 'tvCoupon'");
        target.tvBalancePay = (TextView) finder
                .castView((View) finder.findRequiredView(source, R.id.tvBalancePay, "field 'tvBalancePay'"),
                        R.id.tvBalancePay, "field 'tvBalancePay'");
        // scrollView is also what the activity's getLoadingTargetView returns, so it needs to be
        // bound before loading is shown.
        target.scrollView = (ScrollView) finder
                .castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"),
                        R.id.scrollView, "field 'scrollView'");
        // lvOrderDetail, gvPreviewPhoto and gvSignPhoto are cast to ListViewForScrollView and
        // GridViewForScrollView. The layout must declare those exact classes, or castView fails.
        target.lvOrderDetail = (ListViewForScrollView) finder
                .castView((View) finder.findRequiredView(source, R.id.lvOrderDetail, "field 'lvOrderDetail'"),
                        R.id.lvOrderDetail, "field 'lvOrderDetail'");
        target.gvPreviewPhoto = (GridViewForScrollView) finder
                .castView((View) finder.findRequiredView(source, R.id.gvPreviewPhoto, "field 'gvPreviewPhoto'"),
                        R.id.gvPreviewPhoto, "field 'gvPreviewPhoto'");
        target.gvSignPhoto = (GridViewForScrollView) finder
                .castView((View) finder.findRequiredView(source, R.id.gvSignPhoto, "field 'gvSignPhoto'"),
                        R.id.gvSignPhoto, "field 'gvSignPhoto'");
        target.llShowSignPhoto = (LinearLayout) finder
                .castView((View) finder.findRequiredView(source, R.id.llShowSignPhoto, "field 'llShowSignPhoto'"),
                        R.id.llShowSignPhoto, "field 'llShowSignPhoto'");
    }

    /**
     * Clears every field that bind set, in the same order, so the activity keeps no view
     * references after unbinding. Any code that reads these fields after unbind gets null.
     */
    @Override public void unbind(T target) {
        target.llAddOrderDetailLayout = null;
        target.tvOrderNum = null;
        target.tvServicesCategory = null;
        target.tvAppointmentTime = null;
        target.tvFaultDescription = null;
        target.tvUserName = null;
        target.tvContact = null;
        target.tvServiceAddress = null;
        target.tvPaymentMoney = null;
        target.tvPaidMoney = null;
        target.tvWeChatPay = null;
        target.tvCouponMoney = null;
        target.tvBalancePayMoney = null;
        target.tvWeChatPayMoney = null;
        target.tvCoupon = null;
        target.tvBalancePay = null;
        target.scrollView = null;
        target.lvOrderDetail = null;
        target.gvPreviewPhoto = null;
        target.gvSignPhoto = null;
        target.llShowSignPhoto = null;
    }
}
