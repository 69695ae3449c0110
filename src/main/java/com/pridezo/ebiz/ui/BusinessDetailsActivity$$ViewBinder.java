/*
 * Fills BusinessDetailsActivity's view fields from a layout and empties them again. bind looks up
 * each resource id in source through the Finder, casts the found view to the field's declared type
 * and stores it on target. unbind sets the same 25 fields back to null, in the same order. The
 * class sits in the activity's package because the fields it writes are package-private, and each
 * field set here has a matching @Bind annotation on the activity.
 */
package com.pridezo.ebiz.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pridezo.common.widgets.AutoScrollViewPager;
import com.pridezo.common.widgets.ListViewForScrollView;
import com.pridezo.ui.R;

/**
 * The bound T extends BusinessDetailsActivity lets one binder serve the activity and any subclass,
 * since every field it writes is declared on BusinessDetailsActivity.
 */
public class BusinessDetailsActivity$$ViewBinder<T extends BusinessDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One reused local holds each looked-up view only until it is cast and stored on target.
        View view;
        // findRequiredView fails at once when the id is absent from source, and the quoted
        // description names the field in that failure. A layout missing any of these ids therefore
        // stops binding at that id instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        // castView converts the found view to the field's declared type; a view of another class
        // under this id fails here with the same description.
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.imgCollection, "field 'imgCollection'");
        target.imgCollection = finder.castView(view, R.id.imgCollection, "field 'imgCollection'");
        view = finder.findRequiredView(source, R.id.rlLunbotu, "field 'rlLunbotu'");
        target.rlLunbotu = finder.castView(view, R.id.rlLunbotu, "field 'rlLunbotu'");
        // The id and field names differ here (myvp to viewPager, and further down imgReservation
        // to btnReservation); the description always quotes the field name, not the id.
        view = finder.findRequiredView(source, R.id.myvp, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.myvp, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.tvFenxiang, "field 'tvFenxiang'");
        target.tvFenxiang = finder.castView(view, R.id.tvFenxiang, "field 'tvFenxiang'");
        view = finder.findRequiredView(source, R.id.tvVendorName, "field 'tvVendorName'");
        target.tvVendorName = finder.castView(view, R.id.tvVendorName, "field 'tvVendorName'");
        view = finder.findRequiredView(source, R.id.tvEventBonusRate, "field 'tvEventBonusRate'");
        target.tvEventBonusRate = finder.castView(view, R.id.tvEventBonusRate, "field 'tvEventBonusRate'");
        view = finder.findRequiredView(source, R.id.tvBonusRate, "field 'tvBonusRate'");
        target.tvBonusRate = finder.castView(view, R.id.tvBonusRate, "field 'tvBonusRate'");
        view = finder.findRequiredView(source, R.id.tvCustoms, "field 'tvCustoms'");
        target.tvCustoms = finder.castView(view, R.id.tvCustoms, "field 'tvCustoms'");
        view = finder.findRequiredView(source, R.id.tvBonusComment, "field 'tvBonusComment'");
        target.tvBonusComment = finder.castView(view, R.id.tvBonusComment, "field 'tvBonusComment'");
        view = finder.findRequiredView(source, R.id.tvTotalVendors, "field 'tvTotalVendors'");
        target.tvTotalVendors = finder.castView(view, R.id.tvTotalVendors, "field 'tvTotalVendors'");
        view = finder.findRequiredView(source, R.id.tvVendorIntroduce, "field 'tvVendorIntroduce'");
        target.tvVendorIntroduce = finder.castView(view, R.id.tvVendorIntroduce, "field 'tvVendorIntroduce'");
        view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.tvOpenPeriod, "field 'tvOpenPeriod'");
        target.tvOpenPeriod = finder.castView(view, R.id.tvOpenPeriod, "field 'tvOpenPeriod'");
        view = finder.findRequiredView(source, R.id.rbXianshi, "field 'rbXianshi'");
        target.rbXianshi = finder.castView(view, R.id.rbXianshi, "field 'rbXianshi'");
        view = finder.findRequiredView(source, R.id.tvAvgCommentPoints, "field 'tvAvgCommentPoints'");
        target.tvAvgCommentPoints = finder.castView(view, R.id.tvAvgCommentPoints, "field 'tvAvgCommentPoints'");
        view = finder.findRequiredView(source, R.id.tvViewAllComments, "field 'tvViewAllComments'");
        target.tvViewAllComments = finder.castView(view, R.id.tvViewAllComments, "field 'tvViewAllComments'");
        // The ImageButton stored as btnReservation keeps the id imgReservation, which is also the
        // id that the activity's onClick switches on.
        view = finder.findRequiredView(source, R.id.imgReservation, "field 'btnReservation'");
        target.btnReservation = finder.castView(view, R.id.imgReservation, "field 'btnReservation'");
        view = finder.findRequiredView(source, R.id.lvComments, "field 'lvComments'");
        target.lvComments = finder.castView(view, R.id.lvComments, "field 'lvComments'");
        view = finder.findRequiredView(source, R.id.lvTime, "field 'lvTime'");
        target.lvTime = finder.castView(view, R.id.lvTime, "field 'lvTime'");
        // Plain View fields such as this divider take the found view directly with no cast,
        // because the lookup already returns a View.
        view = finder.findRequiredView(source, R.id.vLineLvTimeBelow, "field 'vLineLvTimeBelow'");
        target.vLineLvTimeBelow = view;
        view = finder.findRequiredView(source, R.id.tvWantPay, "field 'tvWantPay'");
        target.tvWantPay = finder.castView(view, R.id.tvWantPay, "field 'tvWantPay'");
        view = finder.findRequiredView(source, R.id.vListLine, "field 'vListLine'");
        target.vListLine = view;
        view = finder.findRequiredView(source, R.id.listOtherShop, "field 'listOtherShop'");
        target.listOtherShop = finder.castView(view, R.id.listOtherShop, "field 'listOtherShop'");
        view = finder.findRequiredView(source, R.id.vVendorsLine, "field 'vVendorsLine'");
        target.vVendorsLine = view;
    }

    /**
     * Clears every field that bind set, so after unbind the activity no longer holds the layout's
     * views and any later read of these fields sees null.
     */
    @Override
    public void unbind(T target) {
        target.scrollView = null;
        target.imgCollection = null;
        target.rlLunbotu = null;
        target.viewPager = null;
        target.tvFenxiang = null;
        target.tvVendorName = null;
        target.tvEventBonusRate = null;
        target.tvBonusRate = null;
        target.tvCustoms = null;
        target.tvBonusComment = null;
        target.tvTotalVendors = null;
        target.tvVendorIntroduce = null;
        target.tvAddress = null;
        target.tvOpenPeriod = null;
        target.rbXianshi = null;
        target.tvAvgCommentPoints = null;
        target.tvViewAllComments = null;
        target.btnReservation = null;
        target.lvComments = null;
        target.lvTime = null;
        target.vLineLvTimeBelow = null;
        target.tvWantPay = null;
        target.vListLine = null;
        target.listOtherShop = null;
        target.vVendorsLine = null;
    }
}
