/*
 * Runs a fixed startup in onCreate: extras, activity stack, screen size, layout and view binding,
 * an optional event-bus subscription, then the subclass's initViewsAndEvents. Subclasses supply
 * the layout, the view that loading states cover, their own setup and whether to subscribe.
 * onDestroy undoes the subscription and the stack entry. The toggle helpers drive a
 * VaryViewHelperController built over the loading target view, and the readyGo helpers wrap Intent
 * starts with optional extras.
 */
package com.pridezo.lib.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;

import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.lib.loading.VaryViewHelperController;
import com.pridezo.utils.ActivityManager;

import butterknife.ButterKnife;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Base of every screen: reads the extras, sets the layout and binds its views, subscribes to the
 * event bus when asked, keeps the activity stack, and offers navigation and loading-state helpers.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /** Tag of the requests made by screens; the request manager groups them under it. */
    public static String TAG_VELLOY = "BaseAppCompatActivity";

    /**
     * Set first in onCreate, so it is ready before any subclass hook runs.
     */
    protected Context mContext;
    protected String TAG_LOG;
    /**
     * Display size in pixels, read in onCreate before the layout is set.
     */
    protected int mScreenWidth;
    protected int mScreenHeight;
    /**
     * Stays null unless setContentView(int) ran while getLoadingTargetView returned a view; every
     * toggle helper then does nothing.
     */
    protected VaryViewHelperController mVaryViewHelperController;
    private Subscription eventSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        TAG_LOG = getClass().getSimpleName();
        // Extras reach the subclass before the layout and initViewsAndEvents, so its setup can use
        // them; with no extras, getBundleExtras is not called.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        ActivityManager.getAppManager().addActivity(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        // A layout ID of 0 skips setContentView, which also skips view binding and the loading
        // controller.
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
        }
        if (isBindEventBusHere()) {
            // Every EventCenter posted while the activity lives goes to eventComming; the
            // subscription is kept so onDestroy can drop it.
            eventSubscription = EventBus.getDefault().register(EventCenter.class, new Action1<EventCenter>() {
                @Override
                public void call(EventCenter eventCenter) {
                    eventComming(eventCenter);
                }
            });
        }
        // Runs last, after binding, so the bound views and the loading controller already exist.
        initViewsAndEvents();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding happens here rather than in onCreate, so any call to setContentView(int),
        // including one from a subclass, binds the new views before getLoadingTargetView is asked
        // for its view.
        ButterKnife.bind(this);
        if (getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // eventSubscription is null when isBindEventBusHere returned false.
        EventBus.getDefault().unregister(eventSubscription);
        ActivityManager.getAppManager().removeActivity(this);
    }

    protected void getBundleExtras(Bundle extras) {
    }

    protected void eventComming(EventCenter eventCenter) {
    }

    protected abstract int getContentViewLayoutID();

    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    protected abstract boolean isBindEventBusHere();

    /** Screens that want the status bar tinted by setSystemBarTintDrawable return true. */
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /** Tints the status bar with the drawable's colour on screens that ask for it. */
    protected void setSystemBarTintDrawable(Drawable tintDrawable) {
        // Needs Lollipop for setStatusBarColor and a plain colour; any other drawable, or a screen
        // that does not opt in, leaves the status bar as it is.
        if (isApplyStatusBarTranslucency() && tintDrawable instanceof ColorDrawable
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(((ColorDrawable) tintDrawable).getColor());
        }
    }

    public void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    /**
     * A null bundle starts the screen without extras.
     */
    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void readyGoThenKill(Class<?> clazz) {
        readyGoThenKill(clazz, null);
    }

    public void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        // Starts the next screen before finishing this one, and the finish leads to onDestroy,
        // which takes this one off the stack.
        readyGo(clazz, bundle);
        finish();
    }

    public void readyGoForResult(Class<?> clazz, int requestCode) {
        readyGoForResult(clazz, requestCode, null);
    }

    public void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back to onActivityResult with this requestCode.
        startActivityForResult(intent, requestCode);
    }

    protected void toggleShowLoading(boolean toggle, String msg) {
        if (mVaryViewHelperController == null) {
            return;
        }
        // false restores the original content, whichever state was shown.
        if (toggle) {
            mVaryViewHelperController.showLoading(msg);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    protected void toggleShowEmpty(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (mVaryViewHelperController == null) {
            return;
        }
        if (toggle) {
            mVaryViewHelperController.showEmpty(msg, onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (mVaryViewHelperController == null) {
            return;
        }
        if (toggle) {
            mVaryViewHelperController.showError(msg, onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        if (mVaryViewHelperController == null) {
            return;
        }
        if (toggle) {
            mVaryViewHelperController.showNetworkError(onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }
}
