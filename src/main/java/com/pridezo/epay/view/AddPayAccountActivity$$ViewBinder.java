/*
 * Wires the add-account layout into the fields of AddPayAccountActivity. bind looks up each view
 * by resource id in the given source, casts it to the field's type and stores it. For tvRight,
 * tvCompany and btnNext it also attaches debounced click handlers that call selectCity,
 * selectCompany and btnNext on the activity. It then loads two colours and two drawables from the
 * source's resources. unbind nulls only the view fields, so the colour and drawable fields keep
 * their values. bind has to run once the layout holding these ids is in place, because every
 * lookup is required.
 */
package com.pridezo.epay.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.ui.R;

public class AddPayAccountActivity$$ViewBinder<T extends AddPayAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup, so it always holds the view just found, and a
    // click listener set right after a lookup goes to that view.
    View view;
    // findRequiredView fails with an error that quotes this description when the id is absent, so
    // the text names the field to make a missing view easy to trace.
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.ivIcon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.etUserId, "field 'etUserId'");
    target.etUserId = finder.castView(view, R.id.etUserId, "field 'etUserId'");
    // tvRight is both stored and made clickable, so its description names the field and the
    // selectCity method it feeds.
    view = finder.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'selectCity'");
    target.tvRight = finder.castView(view, R.id.tvRight, "field 'tvRight'");
    // DebouncingOnClickListener ignores further clicks until a posted re-enable runs on the main
    // thread, so a quick double tap reaches selectCity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCity();
      }
    });
    view = finder.findRequiredView(source, R.id.tvCompany, "field 'tvCompany' and method 'selectCompany'");
    target.tvCompany = finder.castView(view, R.id.tvCompany, "field 'tvCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCompany();
      }
    });
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rlInput, "field 'rlInput'");
    target.rlInput = finder.castView(view, R.id.rlInput, "field 'rlInput'");
    view = finder.findRequiredView(source, R.id.userHint, "field 'userHint'");
    target.userHint = finder.castView(view, R.id.userHint, "field 'userHint'");
    view = finder.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btnNext, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnNext();
      }
    });
    view = finder.findRequiredView(source, R.id.rlNonSupport, "field 'rlNonSupport'");
    target.rlNonSupport = finder.castView(view, R.id.rlNonSupport, "field 'rlNonSupport'");
    view = finder.findRequiredView(source, R.id.rlSupport, "field 'rlSupport'");
    target.rlSupport = finder.castView(view, R.id.rlSupport, "field 'rlSupport'");
    view = finder.findRequiredView(source, R.id.tvCityDesc, "field 'tvCityDesc'");
    target.tvCityDesc = finder.castView(view, R.id.tvCityDesc, "field 'tvCityDesc'");
    view = finder.findRequiredView(source, R.id.lvBottomMenu1, "field 'lvBottomMenu1'");
    target.lvBottomMenu1 = finder.castView(view, R.id.lvBottomMenu1, "field 'lvBottomMenu1'");
    view = finder.findRequiredView(source, R.id.llHint, "field 'llHint'");
    target.llHint = finder.castView(view, R.id.llHint, "field 'llHint'");
    view = finder.findRequiredView(source, R.id.rlUnallowPay, "field 'rlUnallowPay'");
    target.rlUnallowPay = finder.castView(view, R.id.rlUnallowPay, "field 'rlUnallowPay'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    // The colours and drawables come from the source's Context resources rather than from views;
    // setNextButtonState in the activity switches between these pairs.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.textwhite = res.getColor(R.color.white);
    target.textgray = res.getColor(R.color.gray3);
    target.red = res.getDrawable(R.drawable.selector_btn_bg);
    target.gray = res.getDrawable(R.drawable.shape_btn_gray);
  }

  @Override
  public void unbind(T target) {
    target.ivIcon = null;
    target.etUserId = null;
    target.tvRight = null;
    target.tvCompany = null;
    target.tvName = null;
    target.rlInput = null;
    target.userHint = null;
    target.btnNext = null;
    target.rlNonSupport = null;
    target.rlSupport = null;
    target.tvCityDesc = null;
    target.lvBottomMenu1 = null;
    target.llHint = null;
    target.rlUnallowPay = null;
    target.tvDesc = null;
  }
}
