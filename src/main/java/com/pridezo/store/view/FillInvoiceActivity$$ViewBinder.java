/*
 * Wires FillInvoiceActivity's annotated fields to views in its layout, and routes clicks on the
 * confirm button and on the two invoice-type labels back into the activity. bind must run before
 * the activity touches any of these fields, because each field is filled only here. Every lookup
 * is required, so a layout missing any of these IDs fails at bind time, and the quoted text names
 * the field in the error. unbind clears every reference that bind set, so the activity no longer
 * holds the views.
 */
package com.pridezo.store.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridezo.ui.R;

public class FillInvoiceActivity$$ViewBinder<T extends com.pridezo.store.view.FillInvoiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks a view up by ID in source and then casts it to the field's declared
   * type. The same local view variable is reused for every lookup, so a listener must be attached
   * before the next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_fill_Invoice, "field 'activity_fill_Invoice'");
    target.activity_fill_Invoice = finder.castView(view, R.id.activity_fill_Invoice, "field 'activity_fill_Invoice'");
    view = finder.findRequiredView(source, R.id.invoiceConfirm, "field 'invoiceConfirm' and method 'onClick'");
    target.invoiceConfirm = finder.castView(view, R.id.invoiceConfirm, "field 'invoiceConfirm'");
    // ButterKnife's debouncing listener ignores further clicks until it resets, which keeps one
    // quick double tap from calling onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tvInvoiceType, "field 'tvInvoiceType'");
    target.tvInvoiceType = finder.castView(view, R.id.tvInvoiceType, "field 'tvInvoiceType'");
    view = finder.findRequiredView(source, R.id.tvNoInvoice, "field 'tvNoInvoice' and method 'selectInvoiceInfo'");
    target.tvNoInvoice = finder.castView(view, R.id.tvNoInvoice, "field 'tvNoInvoice'");
    // Both invoice-type labels share selectInvoiceInfo and pass in the clicked view, so the
    // activity tells them apart by view ID.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.selectInvoiceInfo(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tvPaperInvoice, "field 'tvPaperInvoice' and method 'selectInvoiceInfo'");
    target.tvPaperInvoice = finder.castView(view, R.id.tvPaperInvoice, "field 'tvPaperInvoice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.selectInvoiceInfo(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.rlIsSelectedInvoice, "field 'rlIsSelectedInvoice'");
    target.rlIsSelectedInvoice = finder.castView(view, R.id.rlIsSelectedInvoice, "field 'rlIsSelectedInvoice'");
    view = finder.findRequiredView(source, R.id.tvInvoiceTile, "field 'tvInvoiceTile'");
    target.tvInvoiceTile = finder.castView(view, R.id.tvInvoiceTile, "field 'tvInvoiceTile'");
    view = finder.findRequiredView(source, R.id.etInvoiceTitle, "field 'etInvoiceTitle'");
    target.etInvoiceTitle = finder.castView(view, R.id.etInvoiceTitle, "field 'etInvoiceTitle'");
    view = finder.findRequiredView(source, R.id.tvGoodsInvoice, "field 'tvGoodsInvoice'");
    target.tvGoodsInvoice = finder.castView(view, R.id.tvGoodsInvoice, "field 'tvGoodsInvoice'");
    view = finder.findRequiredView(source, R.id.rbMingxi, "field 'rbMingxi'");
    target.rbMingxi = finder.castView(view, R.id.rbMingxi, "field 'rbMingxi'");
    view = finder.findRequiredView(source, R.id.rbHaocai, "field 'rbHaocai'");
    target.rbHaocai = finder.castView(view, R.id.rbHaocai, "field 'rbHaocai'");
    view = finder.findRequiredView(source, R.id.rgAll, "field 'rgAll'");
    target.rgAll = finder.castView(view, R.id.rgAll, "field 'rgAll'");
    view = finder.findRequiredView(source, R.id.llPaperInvoice, "field 'llPaperInvoice'");
    target.llPaperInvoice = finder.castView(view, R.id.llPaperInvoice, "field 'llPaperInvoice'");
  }

  /**
   * Nulls the same thirteen fields that bind set, in the same order. Any field added to bind needs
   * a matching line here.
   */
  @Override public void unbind(T target) {
    target.activity_fill_Invoice = null;
    target.invoiceConfirm = null;
    target.tvInvoiceType = null;
    target.tvNoInvoice = null;
    target.tvPaperInvoice = null;
    target.rlIsSelectedInvoice = null;
    target.tvInvoiceTile = null;
    target.etInvoiceTitle = null;
    target.tvGoodsInvoice = null;
    target.rbMingxi = null;
    target.rbHaocai = null;
    target.rgAll = null;
    target.llPaperInvoice = null;
  }
}
