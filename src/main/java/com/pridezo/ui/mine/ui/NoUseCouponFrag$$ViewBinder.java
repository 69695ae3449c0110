/*
 * Looks up the required listNoUseCoupon view by id in source, failing if it is absent, and casts
 * it into the fragment's field; unbind clears that field to null.
 */
package com.pridezo.ui.mine.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshListView;

public class NoUseCouponFrag$$ViewBinder<T extends NoUseCouponFrag> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listNoUseCoupon, "field 'listNoUseCoupon'");
    target.listNoUseCoupon = finder.castView(view, R.id.listNoUseCoupon, "field 'listNoUseCoupon'");
  }

  @Override public void unbind(T target) {
    target.listNoUseCoupon = null;
  }
}
