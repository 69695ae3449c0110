/*
 * Inflates the layout, then in onViewCreated binds the views, builds the loading controller and
 * calls initViewsAndEvents. A pager's visibility hints can arrive before the view exists, so
 * setUserVisibleHint records them while unprepared and onViewCreated replays a pending true. The
 * first visible dispatch goes to onFirstUserVisible and later ones to onUserVisible; false hints
 * reach onUserInvisible only once the view exists. The event-bus subscription lives from onCreate
 * to onDestroy, outliving the view.
 */
package com.pridezo.lib.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.lib.loading.VaryViewHelperController;

import butterknife.ButterKnife;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Base of the app's fragments: inflates the layout and binds its views, subscribes to the event
 * bus when asked, and tells subclasses when the user starts or stops seeing the page of a pager
 * (onFirstUserVisible, onUserVisible, onUserInvisible).
 */
public abstract class BaseLazyFragment extends Fragment {

    /**
     * Set in onAttach, before onCreate and the view callbacks run.
     */
    protected Context mContext;
    protected String TAG_LOG;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected VaryViewHelperController mVaryViewHelperController;
    private Subscription eventSubscription;
    /**
     * Never reset, so after the view is destroyed and rebuilt, becoming visible calls
     * onUserVisible, not onFirstUserVisible.
     */
    private boolean isFirstVisible = true;
    /**
     * True only between the end of onViewCreated and onDestroyView.
     */
    private boolean isPrepared;
    /**
     * The last hint received while unprepared; a later hint overwrites it, so only the latest
     * counts.
     */
    private boolean isPendingVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG_LOG = getClass().getSimpleName();
        if (isBindEventBusHere()) {
            eventSubscription = EventBus.getDefault().register(EventCenter.class, new Action1<EventCenter>() {
                @Override
                public void call(EventCenter eventCenter) {
                    eventComming(eventCenter);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout ID of 0 falls back to Fragment's own onCreateView.
        if (getContentViewLayoutID() != 0) {
            return inflater.inflate(getContentViewLayoutID(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound to the inflated view here and unbound in onDestroyView.
        ButterKnife.bind(this, view);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        if (getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
        initViewsAndEvents();
        // Marked prepared only after initViewsAndEvents, so the visible callbacks always find
        // views that are set up.
        isPrepared = true;
        // Replays a true hint that arrived before the view existed, for example one sent before
        // onCreateView.
        if (isPendingVisible) {
            isPendingVisible = false;
            dispatchUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on, hints that arrive while there is no view are held instead of dispatched.
        isPrepared = false;
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped here rather than in onDestroyView, so events still reach eventComming while the
        // fragment exists without a view.
        EventBus.getDefault().unregister(eventSubscription);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The base class records the hint first; the dispatch below runs only for a prepared
        // fragment.
        super.setUserVisibleHint(isVisibleToUser);
        if (!isPrepared) {
            // A false hint held here is never replayed, so onUserInvisible is not called for it.
            isPendingVisible = isVisibleToUser;
            return;
        }
        if (isVisibleToUser) {
            dispatchUserVisible();
        } else {
            onUserInvisible();
        }
    }

    private void dispatchUserVisible() {
        // The first true hint after setup goes to onFirstUserVisible, and every later one to
        // onUserVisible.
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    protected void onFirstUserVisible() {
    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }

    protected void eventComming(EventCenter eventCenter) {
    }

    protected abstract int getContentViewLayoutID();

    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    protected abstract boolean isBindEventBusHere();

    public void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        // Uses getActivity() as the Intent context, so the fragment must be attached.
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void readyGoForResult(Class<?> clazz, int requestCode) {
        readyGoForResult(clazz, requestCode, null);
    }

    public void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Uses the fragment's own startActivityForResult, so the result goes to this fragment's
        // onActivityResult with requestCode.
        startActivityForResult(intent, requestCode);
    }

    protected void toggleShowLoading(boolean toggle, String msg) {
        if (mVaryViewHelperController == null) {
            return;
        }
        // As in the activity helpers, false restores the content, and a missing controller makes
        // this do nothing.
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
}
