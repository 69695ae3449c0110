/*
 * Wires the views of BlueCardChargeActivity's layout into its fields, attaches the submit button's
 * click handler, and later clears those fields again. bind must run after the layout exists,
 * because every lookup is required and fails when its id is absent. unbind undoes the field
 * assignments so the activity stops holding its views.
 */
package com.pridezo.epay.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.pridezo.common.widgets.DescribeTextView;
import com.pridezo.ui.R;

public class BlueCardChargeActivity$$ViewBinder<T extends com.pridezo.epay.view.BlueCardChargeActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // Each view is found by id in source and then cast to the type of its field. The quoted text
    // names the field in the error raised when the view is missing or has the wrong type.
    target.tvTip = finder.castView((View) finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'"), R.id.tvTip, "field 'tvTip'");
    target.tvPayMoney = finder.castView((View) finder.findRequiredView(source, R.id.tvPayMoney, "field 'tvPayMoney'"), R.id.tvPayMoney, "field 'tvPayMoney'");
    target.tvGasDetail = finder.castView((View) finder.findRequiredView(source, R.id.tvGasDetail, "field 'tvGasDetail'"), R.id.tvGasDetail, "field 'tvGasDetail'");
    target.dtOrderNumber = finder.castView((View) finder.findRequiredView(source, R.id.dtOrderNumber, "field 'dtOrderNumber'"), R.id.dtOrderNumber, "field 'dtOrderNumber'");
    target.dtOrderDateTime = finder.castView((View) finder.findRequiredView(source, R.id.dtOrderDateTime, "field 'dtOrderDateTime'"), R.id.dtOrderDateTime, "field 'dtOrderDateTime'");
    target.dtCardNumber = finder.castView((View) finder.findRequiredView(source, R.id.dtCardNumber, "field 'dtCardNumber'"), R.id.dtCardNumber, "field 'dtCardNumber'");
    target.dtUserName = finder.castView((View) finder.findRequiredView(source, R.id.dtUserName, "field 'dtUserName'"), R.id.dtUserName, "field 'dtUserName'");
    target.dtUserAddress = finder.castView((View) finder.findRequiredView(source, R.id.dtUserAddress, "field 'dtUserAddress'"), R.id.dtUserAddress, "field 'dtUserAddress'");
    target.imgBlueStep = finder.castView((View) finder.findRequiredView(source, R.id.imgBlueStep, "field 'imgBlueStep'"), R.id.imgBlueStep, "field 'imgBlueStep'");
    View view;
    // The button is looked up once into a local, so the same view can be stored in the field and
    // also given a listener.
    view = (View) finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'toOperate'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    // The debouncing listener ignores further taps until it re-enables itself after the first one,
    // so rapid repeated taps call toOperate once rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toOperate();
      }
    });
    target.svView = finder.castView((View) finder.findRequiredView(source, R.id.svView, "field 'svView'"), R.id.svView, "field 'svView'");
  }

  @Override public void unbind(T target) {
    // Nulling the bound fields drops the activity's references to its views. The click listener
    // set in bind stays on the button itself.
    target.tvTip = null;
    target.tvPayMoney = null;
    target.tvGasDetail = null;
    target.dtOrderNumber = null;
    target.dtOrderDateTime = null;
    target.dtCardNumber = null;
    target.dtUserName = null;
    target.dtUserAddress = null;
    target.imgBlueStep = null;
    target.btnSubmit = null;
    target.svView = null;
  }
}
