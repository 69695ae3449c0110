/*
 * Binds the payment-complete activity's view fields to the views found in a source and wires a
 * debounced click on the order link to call oderClick. Each bind step finds a required view by id,
 * casts it to the field's type and stores it on the target. unbind then clears those same fields.
 * Binding must happen after the layout containing these ids is in place, because ButterKnife's
 * findRequiredView throws when an id is not found. The description strings end up in that error
 * message.
 */
package com.pridezo.epay.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridezo.ui.R;

/**
 * The type bound T is the activity itself, so every field written here must stay non-private on
 * PayToCompleteActivity.
 */
public class PayToCompleteActivity$$ViewBinder<T extends com.pridezo.epay.view.PayToCompleteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the single view local, so the click listener below is attached to the
   * order-link view before that local is overwritten.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout id dtMoney feeds the field tvMoney, so renaming either side must keep this
    // pairing in step.
    view = finder.findRequiredView(source, R.id.dtMoney, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.dtMoney, "field 'tvMoney'");
    // This one view is both a field and a click target, which is why its description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.tvToViewTheOrder, "field 'tvToViewTheOrder' and method 'oderClick'");
    target.tvToViewTheOrder = finder.castView(view, R.id.tvToViewTheOrder, "field 'tvToViewTheOrder'");
    // DebouncingOnClickListener drops repeat taps while one is being handled, so a quick double
    // tap on the link opens a single detail page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.oderClick();
      }
    });
    // Only the order link gets a listener here; the back button and the other views are bound as
    // fields alone.
    view = finder.findRequiredView(source, R.id.imgbtnBack, "field 'imgbtnBack'");
    target.imgbtnBack = finder.castView(view, R.id.imgbtnBack, "field 'imgbtnBack'");
    view = finder.findRequiredView(source, R.id.tvComplete, "field 'tvComplete'");
    target.tvComplete = finder.castView(view, R.id.tvComplete, "field 'tvComplete'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.tvRechargeHint, "field 'tvRechargeHint'");
    target.tvRechargeHint = finder.castView(view, R.id.tvRechargeHint, "field 'tvRechargeHint'");
    view = finder.findRequiredView(source, R.id.tvPayMoney, "field 'tvPayMoney'");
    target.tvPayMoney = finder.castView(view, R.id.tvPayMoney, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.tvCollectMoney, "field 'tvCollectMoney'");
    target.tvCollectMoney = finder.castView(view, R.id.tvCollectMoney, "field 'tvCollectMoney'");
    view = finder.findRequiredView(source, R.id.tvBusinessType, "field 'tvBusinessType'");
    target.tvBusinessType = finder.castView(view, R.id.tvBusinessType, "field 'tvBusinessType'");
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tvUserAddress, "field 'tvUserAddress'");
    target.tvUserAddress = finder.castView(view, R.id.tvUserAddress, "field 'tvUserAddress'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvPayType, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tvPayType, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.tvOrderNumber, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tvOrderNumber, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tvMo, "field 'tvMo'");
    target.tvMo = finder.castView(view, R.id.tvMo, "field 'tvMo'");
    // The last three bindings are the containers the activity shows or hides per payment type, not
    // text views.
    view = finder.findRequiredView(source, R.id.rlDefault, "field 'rlDefault'");
    target.rlDefault = finder.castView(view, R.id.rlDefault, "field 'rlDefault'");
    view = finder.findRequiredView(source, R.id.svPayComplete, "field 'svPayComplete'");
    target.svPayComplete = finder.castView(view, R.id.svPayComplete, "field 'svPayComplete'");
    view = finder.findRequiredView(source, R.id.llMoney, "field 'llMoney'");
    target.llMoney = finder.castView(view, R.id.llMoney, "field 'llMoney'");
  }

  /**
   * Nulls all 18 fields set in bind, so the activity holds no view references afterwards; the
   * click listener set in bind is left on the view.
   */
  @Override public void unbind(T target) {
    target.tvMoney = null;
    target.tvToViewTheOrder = null;
    target.imgbtnBack = null;
    target.tvComplete = null;
    target.tvDesc = null;
    target.tvRechargeHint = null;
    target.tvPayMoney = null;
    target.tvCollectMoney = null;
    target.tvBusinessType = null;
    target.tvUserName = null;
    target.tvUserAddress = null;
    target.tvTime = null;
    target.tvPayType = null;
    target.tvOrderNumber = null;
    target.tvMo = null;
    target.rlDefault = null;
    target.svPayComplete = null;
    target.llMoney = null;
  }
}
