/*
 * Hosts the main screen's four tabs (home, store, order and mine) as fragments inside
 * R.id.mainContent, switched by the rgTabbar radio group. Home is created at startup, and each
 * other tab's fragment is found by tag or created the first time its tab is checked; after that,
 * tabs are only hidden and shown. Launch and new intents choose a tab by checking a radio button,
 * which runs onCheckedChanged. Event-bus codes show the home guide, toggle the store tab, open a
 * coupon dialog or flush a pending order position. Startup also configures push, caches the prompt
 * list and runs SDK requests, some of them delayed, whose replies come back through requestSuccess
 * keyed by URL.
 */
package com.pridezo.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.jpush.PushNotificationConfigurer;
import com.pridezo.common.jpush.TagAliasManager;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.EventTracker;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.LifePayIconLoader;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.NetworkApi;
import com.pridezo.common.utils.OrderPayHelper;
import com.pridezo.common.utils.PermissionUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.utils.VersionUpdateUtil;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ebiz.ui.pay.CaptureActivity;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.lib.utils.CrashUpUtils;
import com.pridezo.store.view.OrderManagerFragment;
import com.pridezo.store.view.StoreHomeFragment;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.ui.home.ui.HomeFrag;
import com.pridezo.ui.mine.MineFrag;
import com.pridezo.ui.mine.bean.AppVersionBean;
import com.pridezo.ui.mine.ui.CouponActivity;

import rx.Observable;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,RequestCallback {
    /**
     * Only homeFragment is created in initViewsAndEvents; the other three stay null until their
     * tab is first checked.
     */
    HomeFrag homeFragment;
    OrderManagerFragment orderFragment;
    StoreHomeFragment storeFragment;
    MineFrag mineFragment;
    @Bind(R.id.rbCashbackBusinessOrCustomer)
    RadioButton rbCashbackBusinessOrCustomer;
    @Bind(R.id.imgHomeGuide)
    ImageView imgHomeGuide;
    @Bind(R.id.rgTabbar)
    RadioGroup rgTabbar;
    /**
     * Shared by every branch of onCheckedChanged, which always begins a fresh transaction before
     * using it, so no earlier transaction is ever reused.
     */
    private FragmentTransaction transaction;
    /**
     * Order sub-position requested through the "com.pridezo.main" = 2 intent. Zero means none;
     * postPendingPosition always resets it to zero after use.
     */
    private int pendingPosition;
    @Bind(R.id.rbStore)
    RadioButton rbStore;
    /**
     * Static, so other classes can read it; it is true only between onResume and onPause.
     */
    public static boolean isForeground = false;
    /**
     * Created only on the delayed path of scheduleInit, which is why onDestroy null-checks it
     * before quitting.
     */
    HandlerThread delayThread;
    @Override
    protected void onResume() {
        super.onResume();
        isForeground=true;
        // Event 4098 is posted on resume only while the order tab's fragment exists and is
        // visible.
        if(orderFragment!=null&&orderFragment.isVisible())
        {
            EventBus.getDefault().post(new EventCenter<>(4098));
        }
        if(rgTabbar.getCheckedRadioButtonId()==R.id.rbHome)
            EventTracker.trackAppHomeClick(this,"AppHome_Show");
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground=false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(delayThread!=null)
            delayThread.quit();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    /**
     * Fetches the prompt list and stores the raw response string under "prompt_list". Failures are
     * ignored, so any previously cached value stays in place.
     */
    private void loadPrompts()
    {
        RequestParams params=new RequestParams();
        Observable<String> observable=RequestManager.getInstance().getCommonApi().getPromptList(params.getParams());
        RequestManager.getInstance().requestSimple(observable, ApiUrls.PageUrls.promptListUrl, new RequestCallback() {
            @Override
            public void requestSuccess(String methodURL, String t, String method) {
                SharedPreferencesHelper.getInstance().putString("prompt_list",t);
            }

            @Override
            public void requestFail(String methodURL, String errorInfo, int errCode, String method) {

            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The result arrives in onRequestPermissionsResult, where a grant of
        // WRITE_EXTERNAL_STORAGE is forwarded to VersionUpdateUtil.
        PermissionUtils.requestPermissions(this
                , Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        initPush();
        setSystemBarTintDrawable(ContextCompat.getDrawable(mContext.getApplicationContext(), R.color.black));
        homeFragment = new HomeFrag();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add clears the container, so home starts as its only fragment; the
        // other tabs are added beside it later.
        transaction.replace(R.id.mainContent, homeFragment);
        transaction.commitAllowingStateLoss();
        // The listener must be in place before handleIntent checks a button; otherwise the
        // selection would not switch fragments.
        rgTabbar.setOnCheckedChangeListener(this);
        ((RadioButton) findViewById(R.id.rbHome)).setChecked(true);
        // The launch intent is routed exactly as in onNewIntent, once the tabs listen, so a cold
        // start can open any of the four tabs.
        handleIntent(getIntent());
        loadPrompts();
        scheduleInit();
    }

    /**
     * The guide shows while "show_home_guide" is true, which is the default. The first touch hides
     * it and stores false, so it never shows again. Returning true consumes that touch, so it does
     * not reach the views beneath.
     */
    private void showHomeGuide() {
        if (SharedPreferencesHelper.getInstance().getBooleanWithDefault("show_home_guide", true)) {
            imgHomeGuide.setVisibility(View.VISIBLE);
            imgHomeGuide.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    imgHomeGuide.setVisibility(View.GONE);
                    SharedPreferencesHelper.getInstance().putBoolean("show_home_guide", false);
                    return true;
                }
            });
        }
    }

    /**
     * The flag is cleared before the delay is scheduled, so only a launch that finds it unset
     * (default true) waits 8000 ms; every later launch calls initSdks at once. On the delayed
     * path, initSdks runs on the looper of delayThread, not on the main thread.
     */
    private void scheduleInit() {
        if(SharedPreferencesHelper.getInstance().getBooleanWithDefault("is_deplay_fisrt",true)) {
            SharedPreferencesHelper.getInstance().putBoolean("is_deplay_fisrt", false);
            delayThread = new HandlerThread("deplay-thread");
            delayThread.start();
            Handler delayInit=new Handler(delayThread.getLooper());
            delayInit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initSdks();
                }
            },8000);
        }
        else
            initSdks();
    }

    private void initSdks()
    {
        // The startup-ad and version requests below pass this activity as the callback, so their
        // replies reach requestSuccess.
        OrderPayHelper.checkPendingOrder(this.TAG_VELLOY,this);
        LifePayIconLoader.loadLifePayHomeClasses();
        NetworkApi.getInstance().getStartupAd(this,this);
        NetworkApi.getInstance().checkAppVersion(this, this);
    }
    private void initPush() {
        // Push setup runs only for a logged-in user. Alias and tags are re-applied only when a
        // non-empty "push_aias" is stored.
        if (EcejApplicationLike.getInstance().isLogined()) {

            PushNotificationConfigurer.initNotificationBuilder(this);
            if (!SharedPreferencesHelper.getInstance().getStringWithDefault("push_aias", "").equals("")) {
                TagAliasManager.getInstance(getApplication()).setAlias(SharedPreferencesHelper.getInstance().getString("push_aias"));
                TagAliasManager.getInstance(getApplication()).setTags(SharedPreferencesHelper.getInstance().getString("push_tags"));
            }
        }
    }
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void eventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // Event 270 shows the one-time home guide, and event 15 opens the coupon dialog.
            case 270:
                showHomeGuide();
                break;
            // Code 1 (posted with the address picked on the map screens) flushes any pending order
            // position. Code 32 carries an int payload that sets the store tab's visibility.
            case 1:
                postPendingPosition();
                break;
            case 32:
                // The payload must be an Integer; any other type throws ClassCastException at this
                // cast.
                setStoreTabVisible((int) eventCenter.getData());
                break;
            case 15:
                showCouponDialog();
                break;
        }
    }
    private void setStoreTabVisible(int tabState)
    {
        // Only 1 shows the store tab; any other value removes it with GONE, so it takes no space
        // in the bar.
        rbStore.setVisibility(tabState == 1 ? View.VISIBLE : View.GONE);
    }
    @Override
    public void showLoading(String loadingContent) {
        super.showLoading(loadingContent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvRight:
                // The tvRight click opens a loading dialog with empty text.
                LoadingDialog.show(mContext, "");
                break;
        }
    }
    private void showCouponDialog()
    {
        // All three texts are empty strings. Only the right button acts, opening CouponActivity;
        // the left button and dismiss do nothing.
        EcswDialog.showTwoButtonDialog(MainActivity.this, "", "", "", new EcswDialog.Dialog2Listener() {
            @Override
            public void leftOnclick() {

            }

            @Override
            public void rightOnclick() {
                readyGo(CouponActivity.class);
            }

            @Override
            public void dismiss() {

            }
        });
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every tab except home posts event 36 before the switch happens.
        if (checkedId != R.id.rbHome)
            EventBus.getDefault().post(new EventCenter<>(36));
        switch (checkedId) {
            // homeFragment is always set by initViewsAndEvents, so it is shown without a null
            // check; the other fragments are hidden only if they exist.
            case R.id.rbHome:
                transaction = getSupportFragmentManager().beginTransaction();
                if (orderFragment != null)
                    transaction.hide(orderFragment);
                if (mineFragment != null)
                    transaction.hide(mineFragment);
                if(storeFragment!=null)
                    transaction.hide(storeFragment);
                transaction.show(homeFragment);
                transaction.commitAllowingStateLoss();
                EventTracker.trackAppHomeClick(this,"AppHome_Show");
                break;
            case R.id.rbStore:
                // The tag lookup reuses a fragment the FragmentManager still holds, for example
                // after recreation, instead of adding a duplicate under "store". A new fragment is
                // added in its own transaction, and a second transaction then hides the others and
                // shows it.
                if (storeFragment == null) {
                    Fragment fragment=getSupportFragmentManager().findFragmentByTag("store");
                    if(fragment!=null&&fragment.isAdded())
                        storeFragment=(StoreHomeFragment)fragment;
                    else {
                        storeFragment = new StoreHomeFragment();
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.mainContent, storeFragment, "store");
                        transaction.commitAllowingStateLoss();
                    }
                }
                transaction = getSupportFragmentManager().beginTransaction();
                if (homeFragment != null)
                    transaction.hide(homeFragment);
                if (orderFragment != null)
                    transaction.hide(orderFragment);
                if (mineFragment != null)
                    transaction.hide(mineFragment);
                transaction.show(storeFragment);
                transaction.commitAllowingStateLoss();
                break;
            case R.id.rbCashbackBusinessOrCustomer:
                if (orderFragment == null) {
                    Fragment fragment=getSupportFragmentManager().findFragmentByTag("order");
                    if(fragment!=null&&fragment.isAdded())
                        orderFragment=(OrderManagerFragment)fragment;
                    else {
                        orderFragment = new OrderManagerFragment();
                        // Arguments are set before the add transaction, while the new fragment is
                        // not yet attached. A fragment found by tag keeps its old arguments.
                        setOrderArguments();
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.mainContent, orderFragment, "order");
                        transaction.commitAllowingStateLoss();
                    }
                }
                transaction = getSupportFragmentManager().beginTransaction();
                if (homeFragment != null)
                    transaction.hide(homeFragment);
                if (mineFragment != null)
                    transaction.hide(mineFragment);
                if(storeFragment!=null)
                    transaction.hide(storeFragment);
                transaction.show(orderFragment);
                transaction.commitAllowingStateLoss();
                // This runs after the order fragment is shown, so event 30 is posted once that
                // fragment exists.
                postPendingPosition();
                break;
            case R.id.rbMine:
                // Same find-by-tag or create pattern as the store tab, using the tag "mine".
                if (mineFragment == null) {
                    Fragment fragment=getSupportFragmentManager().findFragmentByTag("mine");
                    if(fragment!=null&&fragment.isAdded())
                        mineFragment=(MineFrag)fragment;
                    else {
                        mineFragment = new MineFrag();
                        transaction = getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.mainContent, mineFragment,"mine");
                        transaction.commitAllowingStateLoss();
                    }
                }
                transaction = getSupportFragmentManager().beginTransaction();
                if (homeFragment != null)
                    transaction.hide(homeFragment);
                if (orderFragment != null)
                    transaction.hide(orderFragment);
                if(storeFragment!=null)
                    transaction.hide(storeFragment);
                transaction.show(mineFragment);
                transaction.commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Runs only when a position is pending. The bundle always carries the same title, business
     * type 2 and position 3, whatever the value of pendingPosition.
     */
    private void setOrderArguments() {
        if (pendingPosition != 0) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "生活缴费");
            bundle.putInt("com.pridezo.epay.businesstype",2);
            bundle.putInt("com.pridezo.store.view.positon",3);
            orderFragment.setArguments(bundle);
        }
    }

    /**
     * Example: an intent with "com.pridezo.main" = 2 and position 5 sets pendingPosition to 5.
     * Checking the order tab then posts EventCenter(30, 5) and resets the value to 0, so checking
     * that tab again posts nothing.
     */
    private void postPendingPosition() {
        if (pendingPosition != 0) {
            EventBus.getDefault().post(new EventCenter<>(30, pendingPosition));
        }
        pendingPosition = 0;
    }

    /**
     * Starts at 0, so the first back press always falls into the toast branch.
     */
    private long lastBackPressTime = 0;
    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. If the first press is at t, a second at t+1500 exits; a
        // second at t+2500 shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.showToastWithDuration(this, getString(R.string.double_click_exit), Toast.LENGTH_SHORT);
            lastBackPressTime = System.currentTimeMillis();
        } else{

            // The activity finishes first, then the application-wide exitApp runs.
            finish();
            EcejApplicationLike.getInstance().exitApp();
        }
    }

    @Override
    public void requestSuccess(String methodURL, String t, String method) {
        // Replies are routed by methodURL. The startup-ad JSON and the city list are cached raw;
        // the version reply is parsed into AppVersionBean and passed to VersionUpdateUtil. Replies
        // from any other URL are ignored.
        if(ApiUrls.ServiceUrls.startupAdUrl.equals(methodURL))
        {
            SharedPreferencesHelper.getInstance().putString("welcome_json", t);
        }
        else if(ApiUrls.ServiceUrls.appVersionUrl.equals(methodURL))
        {
            AppVersionBean bean= GsonUtils.fromJson(t,AppVersionBean.class);
            VersionUpdateUtil.getInstance().handleUpdate(this, bean);
        }
        else if(ApiUrls.HomeUrls.cityListUrl.equals(methodURL))
        {
            SharedPreferencesHelper.getInstance().putString("new_city_info", t);
        }
    }

    @Override
    public void requestFail(String methodURL, String errorInfo, int errCode, String method) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only PermissionUtils.requestCode is handled. Each granted permission is matched by name,
        // and a grant of any other permission triggers nothing.
        if(requestCode== PermissionUtils.requestCode)
        {
            for(int i=0;i<permissions.length;i++)
            {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                }
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                }
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                    if(permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    {
                        // The whole permission and result arrays are passed on, not just this one
                        // entry.
                        VersionUpdateUtil.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
                    }
                    else if(permissions[i].equals(Manifest.permission.CAMERA)) {
                        // A camera grant opens the scan screen, and a phone-call grant posts event
                        // 35.
                        readyGo(CaptureActivity.class);
                    }else if(permissions[i].equals(Manifest.permission.CALL_PHONE)) {
                        EventBus.getDefault().post(new EventCenter<>(35));
                    }
                }

            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Follows the same routing as a cold start, so a running activity can be moved to another
        // tab by a new intent.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent)
    {
        // Any exception is reported to CrashUpUtils together with the intent and is not rethrown.
        // A missing extra falls back to 0 and selects home; values outside 0 to 3 change nothing.
        try{
            if(intent!=null)
            {
                // tab to select: 0 home, 1 store, 2 order, 3 mine
                switch (intent.getIntExtra("com.pridezo.main",0))
                {
                    case 0:
                        ((RadioButton) findViewById(R.id.rbHome)).setChecked(true);
                        break;
                    case 1:
                        ((RadioButton) findViewById(R.id.rbStore)).setChecked(true);
                        break;
                    case 2:
                        // A missing position extra leaves 0, meaning no pending position.
                        pendingPosition = intent.getIntExtra("com.pridezo.store.view.position", 0);
                        ((RadioButton) findViewById(R.id.rbCashbackBusinessOrCustomer)).setChecked(true);
                        break;
                    case 3:
                        ((RadioButton)findViewById(R.id.rbMine)).setChecked(true);
                        break;
                }
            }
        }catch (Exception e)
        {
            CrashUpUtils.postCatchedException(AppContextHolder.context, e,intent);
        }
    }
}
