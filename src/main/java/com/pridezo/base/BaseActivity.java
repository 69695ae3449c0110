/*
 * Base screen class that wires an optional back button and title once a layout is set, and routes
 * a back click to finish. It implements the loading, error and empty states by toggling the
 * superclass placeholder views, or by showing a toast when there is no loading target view. Page
 * start and end are reported to Umeng analytics in onResume and onPause. The activity registers as
 * a network listener in onCreate, and onDestroy unregisters it and cancels its pending requests.
 */
package com.pridezo.base;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pridezo.common.network.NetworkMonitor;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.utils.TextStyleUtils;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.lib.base.BaseAppCompatActivity;
import com.pridezo.lib.loading.VaryViewHelperController;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.R;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends BaseAppCompatActivity implements View.OnClickListener, BaseLoadingView,NetworkMonitor.NetworkListener
{
    protected ImageButton imgbtnBack;
    protected TextView tvTitle;

    /**
     * Set by showLoading and cleared by hideLoading, so hideLoading turns the loading view off
     * only when a show came first; extra hide calls do nothing.
     */
    protected boolean isShowingLoading = false;

    /**
     * 子类可重写此方法来实现特殊的背景效果
     */
    protected boolean isApplyKitKatTranslucency() {
        // The default of true makes onCreate tint the system bar with gray1; a subclass returns
        // false to keep its own background.
        return true;
    }

    /**
     * 判断是否需要隐藏键盘
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event)
    {
        // Returns true only when v is an EditText and the touch lies outside that view's window
        // rectangle; for any other view, or null, it returns false.
        boolean flag = false;
        if (v != null && (v instanceof EditText))
        {
            int[] leftTop =
            { 0, 0 };
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // Example: an EditText at left 10, top 100, width 200 and height 50 gives x in (10,
            // 210) and y in (100, 150); a touch at (50, 120) gives false and a touch at (50, 300)
            // gives true. The bounds are exclusive, so x exactly 10 counts as outside.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)
            {
                // 点击的是输入框区域，保留点击EditText的事件
                flag = false;
            }
            else
            {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // The lookups run after super.setContentView so the layout is already inflated; either
        // view may be missing from a layout, which is why every helper below checks for null.
        imgbtnBack = (ImageButton) findViewById(R.id.imgbtnBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        if (imgbtnBack != null)
        {
            imgbtnBack.setOnClickListener(this);
        }
    }

    public void setTitleString(int stringId)
    {
        // Resolves the string resource and delegates, so the bold styling applies to both
        // overloads.
        setTitleString(getString(stringId));
    }

    public void setTitleString(String titleString)
    {
        if (tvTitle != null)
        {
            tvTitle.setText(titleString);
            TextStyleUtils.setBold(tvTitle);
        }
    }

    public void hideBackButton()
    {
        if (imgbtnBack != null)
        {
            imgbtnBack.setVisibility(View.GONE);
        }
    }

    public void showBackButton()
    {
        if (imgbtnBack != null)
        {
            imgbtnBack.setVisibility(View.VISIBLE);
        }
    }

    public void setBackBtnRes(int drawableResId)
    {
        if (imgbtnBack != null)
        {
            imgbtnBack.setImageResource(drawableResId);
        }
    }

    public void showToast(String value)
    {
        // Always uses the short duration and the mContext inherited from the base class.
        ToastUtils.showToastWithDuration(mContext, value, Toast.LENGTH_SHORT);
    }

    @Override
    public void finish()
    {
        super.finish();
        // Cancels requests tagged TAG_VELLOY once finishing; onDestroy separately cancels the
        // requests registered with this activity.
        RequestManager.getInstance().cancelRequest(TAG_VELLOY);
    }

    /**
     * 初始化view和事件
     */
    public void initViewAndEvent()
    {
        // Public entry to the superclass initViewsAndEvents hook, so code outside the subclass can
        // trigger view setup.
        initViewsAndEvents();
    }

    @Override
    public void onClick(View v){
        switch (v.getId())
        {
            case R.id.imgbtnBack:
                // The back button just finishes here; a subclass that overrides onClick replaces
                // this, as the web screen does.
                finish();
                break;
        }
    }

    /**
     * 数据加载出错提示，并使界面变成加载出错的提示界面 点击后可重试
     *
     * @param errorMsg
     *            错误提示信息，如果不需要提示信息，可以为空
     */
    @Override
    public void showError(String errorMsg, View.OnClickListener onClickListener)
    {
        // Without a loading target view the error becomes a toast, and onClickListener is dropped,
        // so no retry is offered.
        if (getLoadingTargetView() == null)
        {
            ToastUtils.showToastText(mContext, errorMsg);
        }
        else
        {
            toggleShowError(true, errorMsg, onClickListener);
        }
    }

    /**
     * 数据为空时的提示界面，并使整个界面变成无数据的提示界面 例如：没有评论，没有搜索结果
     *
     * @param emptyDetail
     *            空数据的报错信息
     */
    @Override
    public void showEmpty(String emptyDetail)
    {
        if (getLoadingTargetView() == null)
        {
            ToastUtils.showToastText(mContext, emptyDetail);
        }
        else
        {
            // The empty view never gets a click listener, so it has no retry action.
            toggleShowEmpty(true, emptyDetail, null);
        }
    }

    /**
     * 数据加载时显示加载的界面
     *
     * @param msg
     *            加载过程中显示的提示信息，如果不需要提示信息，可以为空
     */
    @Override
    public void showLoading(String msg)
    {
        // Non-forced, so the current loading controller is reused.
        showLoading(msg, false);
    }

    @Override
    public void showLoading(String msg, boolean forceShow)
    {
        // The flag is set before toggling so that a later hideLoading knows a loading view may be
        // up.
        isShowingLoading = true;
        if (forceShow)
        {
            // A forced show first hides any loading view, then rebuilds the controller around the
            // current target view, or sets it to null when there is none, and then shows loading
            // again on that controller.
            toggleShowLoading(false, msg);
            if (getLoadingTargetView() != null)
            {
                mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
            }
            else
            {
                mVaryViewHelperController = null;
            }

        }
        toggleShowLoading(true, msg);
    }

    /**
     * 隐藏加载视图
     */
    @Override
    public void hideLoading()
    {
        // Skips the toggle when no show is pending, then always clears the flag.
        if (isShowingLoading)
        {
            toggleShowLoading(false, null);
        }
        isShowingLoading = false;
    }

    /**
     * 隐藏错误视图
     */
    @Override
    public void hideError()
    {
        // Hiding passes an empty message and no listener, because the view only needs to be
        // switched off.
        toggleShowError(false, "", null);
    }

    /**
     * 隐藏显示空数据视图
     */
    @Override
    public void hideEmpty()
    {
        toggleShowEmpty(false, "", null);
    }

    private void hideKeyboard(IBinder token)
    {
        if (token != null)
        {
            // Does nothing for a null token; HIDE_NOT_ALWAYS closes the keyboard only if the user
            // did not open it explicitly.
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void onResume()
    {
        super.onResume();
        // Analytics are skipped when TAG_LOG is empty or contains "MainActivity"; onPause checks
        // the same condition, so page start and end calls always come in pairs.
        if (!TextUtils.isEmpty(TAG_LOG) && !TAG_LOG.contains("MainActivity"))
        {
            MobclickAgent.onPageStart(TAG_LOG);
            MobclickAgent.onResume(this);
        }
    }

    protected void onPause()
    {
        super.onPause();
        if (!TextUtils.isEmpty(TAG_LOG) && !TAG_LOG.contains("MainActivity"))
        {
            MobclickAgent.onPageEnd(TAG_LOG);
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Cancels requests registered with this activity and removes the listener added in
        // onCreate before super.onDestroy runs.
        RequestManager.getInstance().cancelRequest(this);
        EcejApplicationLike.getInstance().getEcejNetworkConnectivityHelper().removeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (isApplyKitKatTranslucency())
        {
            // Tints the system bar with the gray1 color resource used as a drawable.
            setSystemBarTintDrawable(ContextCompat.getDrawable(mContext, R.color.gray1));
        }
        // Registers for connectivity changes, which arrive through the three callbacks at the end
        // of this class.
        EcejApplicationLike.getInstance().getEcejNetworkConnectivityHelper().addListener(this);
    }

    @Override
    protected void toggleShowEmpty(boolean toggle, String msg, View.OnClickListener onClickListener)
    {
        // Passes the call straight to the superclass, so the behaviour is unchanged.
        super.toggleShowEmpty(toggle, msg, onClickListener);
    }

    /**
     * The network callbacks do nothing by default; subclasses override the ones they need.
     */
    @Override
    public void onWifiConnected() {
    }

    @Override
    public void onMobileConnected() {
    }

    @Override
    public void onDisconnect() {
    }
}
