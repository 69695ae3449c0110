/*
 * Wires PhonePayActivity's view fields to the inflated layout and clears them again. bind looks up
 * each id through the finder, which fails if a required view is absent, casts it to the field's
 * type and stores it on the target. Three of the views also get a debounced click listener that
 * forwards to target.detalOpreate, so the activity's single switch handles the intro, pay and
 * clear-history taps. unbind nulls every field bound here, so the activity keeps no view
 * references after teardown.
 */
package com.pridezo.epay.view;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridezo.common.widgets.PhoneClearEditText;
import com.pridezo.common.widgets.ViewPagerHWrap;
import com.pridezo.ui.R;

public class PhonePayActivity$$ViewBinder<T extends com.pridezo.epay.view.PhonePayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; each setOnClickListener below acts on whatever view the lookup just
    // before it returned, so a lookup and its listener must stay paired in this order.
    View view;
    view = finder.findRequiredView(source, R.id.etPhoneNumber, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.etPhoneNumber, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tvTipPhoneType, "field 'tvTipPhoneType'");
    target.tvTipPhoneType = finder.castView(view, R.id.tvTipPhoneType, "field 'tvTipPhoneType'");
    view = finder.findRequiredView(source, R.id.tlTab, "field 'tlTab'");
    target.tlTab = finder.castView(view, R.id.tlTab, "field 'tlTab'");
    view = finder.findRequiredView(source, R.id.vpTab, "field 'vpTab'");
    target.vpTab = finder.castView(view, R.id.vpTab, "field 'vpTab'");
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.llViewShowHistory, "field 'llViewShowHistory'");
    target.llViewShowHistory = finder.castView(view, R.id.llViewShowHistory, "field 'llViewShowHistory'");
    // The description names both the field and the click method, so a missing view is reported
    // against both.
    view = finder.findRequiredView(source, R.id.tvClearHistory, "field 'tvClearHistory' and method 'detalOpreate'");
    target.tvClearHistory = finder.castView(view, R.id.tvClearHistory, "field 'tvClearHistory'");
    // DebouncingOnClickListener ignores a repeat click that arrives in quick succession, so a
    // double tap does not run detalOpreate twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.detalOpreate(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tvIntroduce, "field 'tvIntroduce' and method 'detalOpreate'");
    target.tvIntroduce = finder.castView(view, R.id.tvIntroduce, "field 'tvIntroduce'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.detalOpreate(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btnPay, "field 'btnPay' and method 'detalOpreate'");
    target.btnPay = finder.castView(view, R.id.btnPay, "field 'btnPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.detalOpreate(v);
        }
      });
    view = finder.findRequiredView(source, R.id.lvHistory, "field 'lvHistory'");
    target.lvHistory = finder.castView(view, R.id.lvHistory, "field 'lvHistory'");
    view = finder.findRequiredView(source, R.id.vFullBottom, "field 'vFullBottom'");
    // Assigned without a cast because the field is declared as a plain View.
    target.vFullBottom = view;
    view = finder.findRequiredView(source, R.id.rlShowHistory, "field 'rlShowHistory'");
    target.rlShowHistory = finder.castView(view, R.id.rlShowHistory, "field 'rlShowHistory'");
    view = finder.findRequiredView(source, R.id.rlRoot, "field 'rlRoot'");
    target.rlRoot = finder.castView(view, R.id.rlRoot, "field 'rlRoot'");
  }

  /**
   * Must clear exactly the fields bind sets; a field bound above but left out here keeps its view
   * referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.etPhoneNumber = null;
    target.tvTipPhoneType = null;
    target.tlTab = null;
    target.vpTab = null;
    target.tvTip = null;
    target.llViewShowHistory = null;
    target.tvClearHistory = null;
    target.tvIntroduce = null;
    target.btnPay = null;
    target.lvHistory = null;
    target.vFullBottom = null;
    target.rlShowHistory = null;
    target.rlRoot = null;
  }
}
