/*
 * Connects each view field and click handler of BlueCardConfirmPayActivity to the view with the
 * matching id, and clears the fields again. bind looks up every id with findRequiredView and casts
 * it to the field's type with castView. Where the activity has a click method, it also attaches a
 * DebouncingOnClickListener that calls that method. bind has to run on the inflated layout before
 * the activity touches any of its 17 view fields. After unbind nulls those same 17 fields, using
 * them throws a NullPointerException.
 */
package com.pridezo.epay.view;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.common.widgets.DescribeTextView;
import com.pridezo.ui.R;

/**
 * The type parameter allows subclasses of BlueCardConfirmPayActivity to be bound too, because bind
 * only writes fields and calls methods declared there.
 */
public class BlueCardConfirmPayActivity$$ViewBinder<T extends com.pridezo.epay.view.BlueCardConfirmPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose views are searched, and target receives them. The lookups run in a
   * fixed sequence, and the first id that is missing or of the wrong type stops the whole bind
   * with an exception.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, so each listener is attached to the view from the
    // findRequiredView call just before it.
    View view;
    // The description string is only used in the error message when the id is missing or the cast
    // fails; it plays no part in a successful bind.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'goGasHistory'");
    target.tvRight = (TextView) finder.castView(view, R.id.tvRight, "field 'tvRight'");
    // DebouncingOnClickListener drops a click that comes right after another debounced click. A
    // fast double tap on these views therefore calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goGasHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.tvPayMoney, "field 'tvPayMoney'");
    target.tvPayMoney = (TextView) finder.castView(view, R.id.tvPayMoney, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.tvGasDetail, "field 'tvGasDetail'");
    target.tvGasDetail = (TextView) finder.castView(view, R.id.tvGasDetail, "field 'tvGasDetail'");
    view = finder.findRequiredView(source, R.id.tvGasDes, "field 'tvGasDes' and method 'showGasDetail'");
    target.tvGasDes = (TextView) finder.castView(view, R.id.tvGasDes, "field 'tvGasDes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGasDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.etPrice, "field 'etPrice'");
    target.etPrice = (ClearEditText) finder.castView(view, R.id.etPrice, "field 'etPrice'");
    view = finder.findRequiredView(source, R.id.dtCardNumber, "field 'dtCardNumber'");
    target.dtCardNumber = (DescribeTextView) finder.castView(view, R.id.dtCardNumber, "field 'dtCardNumber'");
    view = finder.findRequiredView(source, R.id.dtUserName, "field 'dtUserName'");
    target.dtUserName = (DescribeTextView) finder.castView(view, R.id.dtUserName, "field 'dtUserName'");
    view = finder.findRequiredView(source, R.id.dtUserAddress, "field 'dtUserAddress'");
    target.dtUserAddress = (DescribeTextView) finder.castView(view, R.id.dtUserAddress, "field 'dtUserAddress'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'goCharge'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCharge();
      }
    });
    // All six amount views share setSingleSelect and pass in the clicked view p0. The handler
    // switches on p0's id to tell which amount was chosen.
    view = finder.findRequiredView(source, R.id.tvValue20, "field 'tvValue20' and method 'setSingleSelect'");
    target.tvValue20 = (TextView) finder.castView(view, R.id.tvValue20, "field 'tvValue20'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSingleSelect(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvValue50, "field 'tvValue50' and method 'setSingleSelect'");
    target.tvValue50 = (TextView) finder.castView(view, R.id.tvValue50, "field 'tvValue50'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSingleSelect(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvValue100, "field 'tvValue100' and method 'setSingleSelect'");
    target.tvValue100 = (TextView) finder.castView(view, R.id.tvValue100, "field 'tvValue100'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSingleSelect(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvValue150, "field 'tvValue150' and method 'setSingleSelect'");
    target.tvValue150 = (TextView) finder.castView(view, R.id.tvValue150, "field 'tvValue150'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSingleSelect(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvValue200, "field 'tvValue200' and method 'setSingleSelect'");
    target.tvValue200 = (TextView) finder.castView(view, R.id.tvValue200, "field 'tvValue200'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSingleSelect(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvValueOther, "field 'tvValueOther' and method 'setSingleSelect'");
    target.tvValueOther = (TextView) finder.castView(view, R.id.tvValueOther, "field 'tvValueOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSingleSelect(p0);
      }
    });
    // svView has no click handler; the activity returns it as the target area for its loading and
    // error views.
    view = finder.findRequiredView(source, R.id.svView, "field 'svView'");
    target.svView = (ScrollView) finder.castView(view, R.id.svView, "field 'svView'");
  }

  /**
   * Releases the view references so the activity no longer holds views after its layout is gone.
   * Listeners set in bind are not removed here, and they still point at target.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvRight = null;
    target.tvPayMoney = null;
    target.tvGasDetail = null;
    target.tvGasDes = null;
    target.etPrice = null;
    target.dtCardNumber = null;
    target.dtUserName = null;
    target.dtUserAddress = null;
    target.btnSubmit = null;
    target.tvValue20 = null;
    target.tvValue50 = null;
    target.tvValue100 = null;
    target.tvValue150 = null;
    target.tvValue200 = null;
    target.tvValueOther = null;
    target.svView = null;
  }
}
