/*
 * Connects a PaymentCodeActivity to its inflated views. bind looks up the barcode image, the code
 * text and the QR image by id and casts each into the activity's field of the same name. It also
 * attaches a debounced click handler to the scan view that calls goScan. unbind clears the three
 * fields.
 */
package com.pridezo.ebiz.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pridezo.ui.R;

public class PaymentCodeActivity$$ViewBinder<T extends PaymentCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBarcode, "field 'imgBarcode'");
    target.imgBarcode = finder.castView(view, R.id.imgBarcode, "field 'imgBarcode'");
    view = finder.findRequiredView(source, R.id.tvCode, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tvCode, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.imgQRCode, "field 'imgQRCode'");
    target.imgQRCode = finder.castView(view, R.id.imgQRCode, "field 'imgQRCode'");
    // The scan view is looked up only to attach its listener, so no field holds it and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvScan, "method 'goScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goScan();
      }
    });
  }

  @Override public void unbind(T target) {
    target.imgBarcode = null;
    target.tvCode = null;
    target.imgQRCode = null;
  }
}
