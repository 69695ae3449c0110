/*
 * Drives the life-pay home screen: a swipe list of the user's payment cards with a delete action,
 * and a popup grid of categories for adding one. LifePayHomePresenter, created in
 * initViewsAndEvents, is the listener for row taps, swipe-menu taps, category taps and the delete
 * dialog; it is started on every onResume and its requests are cancelled in finish and onDestroy.
 * Data comes back through showCardList and showClassList. The popup is only built while the window
 * has focus, so an early category list is parked in list and pendingShow and replayed by
 * onWindowFocusChanged, and while it shows over a non-empty card list the window is dimmed.
 */
package com.pridezo.epay.view;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.PermissionUtils;
import com.pridezo.epay.contract.LifePayHomeContract;
import com.pridezo.epay.presenter.LifePayHomePresenter;
import com.pridezo.epay.view.adapter.HomeCardListAdapter;
import com.pridezo.epay.view.adapter.HomeClassAdapter;
import com.pridezo.epay.view.vo.LifePayHomeCardListVo;
import com.pridezo.epay.view.vo.LifePayHomeClassVo;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;

public class LifePayHomeActivity extends BaseActivity implements LifePayHomeContract.LifePayHomeView {


    private PopupWindow popupWindow;
    private LifePayHomePresenter presenter;
    /**
     * True while a category list is waiting for window focus; onWindowFocusChanged clears it after
     * replaying the list.
     */
    private boolean pendingShow;
    /**
     * The parked category list, set together with pendingShow and reset to null once shown.
     */
    private List<LifePayHomeClassVo> list;

    @Override
    public void setPresenter(LifePayHomeContract.LifePayHomePresenter presenter) {
        attachPresenter((LifePayHomeContract.LifePayHomePresenter) presenter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_lifepay_home;
    }

    @Override
    protected View getLoadingTargetView() {
        // BaseActivity draws its loading and error views over the card list.
        return swipemenuCardList;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void showLoadingDialog(String msg) {
        LoadingDialog.show(this, msg);
    }

    @Override
    public void dismissLoadingDialog() {
        LoadingDialog.dismissCurrent();
    }

    @Override
    public List<LifePayHomeCardListVo> getCardList() {
        return cardAdapter.getList();
    }

    @Override
    public ArrayList<LifePayHomeClassVo> getClassList() {
        // classAdapter exists only after showClassList has built the popup, and the cast needs its
        // list to be an ArrayList.
        return (ArrayList<LifePayHomeClassVo>) classAdapter.getList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after initViewsAndEvents has created the
        // presenter.
        presenter.start();
    }

    @Override
    protected void initViewsAndEvents() {

        setTitleString("生活缴费");
        tvRight.setText("缴费记录");
        presenter = new LifePayHomePresenter(this);

        // Hidden until showCardList knows whether any cards exist.
        rlNonView.setVisibility(View.GONE);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        LifePayHomeActivity.this);

                deleteItem.setBackground(new ColorDrawable(getResources().getColor(R.color.dark_red)));
                // 90 dp is turned into pixels for the screen's density, so the delete button has
                // the same physical width on every device.
                deleteItem.setWidth(DisplayUtils.dpToPx(LifePayHomeActivity.this, 90.0F));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        swipemenuCardList.setMenuCreator(creator);
        // The presenter answers both swipe-menu delete taps and plain row taps.
        swipemenuCardList.setOnMenuItemClickListener(presenter);
        swipemenuCardList.setOnItemClickListener(presenter);
        cardAdapter = new HomeCardListAdapter(this);
        swipemenuCardList.setAdapter(cardAdapter);
        // A logged-in user gets a storage permission request here; otherwise the category list is
        // requested straight away.
        if (EcejApplicationLike.getInstance().isLogined()) {
            PermissionUtils.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
        } else {
            presenter.loadClassList();
        }
    }

    @Override
    public void showCardList(List<LifePayHomeCardListVo> list) {
        // A null list marks a failed load: the retry error shows only when no cards are on screen
        // yet, so an earlier list stays visible after a failed refresh.
        if (list == null) {
            if (cardAdapter == null || cardAdapter.getList().size() == 0) {
                showError(getResources().getString(R.string.common_error_msg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.loadCardList();
                    }
                });
            }
        } else {
            hideError();
            // For example, 0 cards show rlNonView and hide the list, while 3 cards hide rlNonView
            // and show the list.
            if (list.size() == 0) {
                rlNonView.setVisibility(View.VISIBLE);
                swipemenuCardList.setVisibility(View.GONE);
            } else {
                rlNonView.setVisibility(View.GONE);
                swipemenuCardList.setVisibility(View.VISIBLE);
            }

            // An empty result leaves the adapter's old rows in place behind the hidden list; any
            // other result replaces them all.
            if (cardAdapter != null && list != null && list.size() != 0) {
                cardAdapter.clearList();
                cardAdapter.addListBottom(list);
            }
        }

    }

    @Override
    public void showClassList(List<LifePayHomeClassVo> list) {
        // Nothing happens for a null list or while the popup is already showing, so another tap on
        // tvAdd during display builds no second popup.
        if (list != null && (popupWindow == null || !popupWindow.isShowing())) {
            // Without window focus the list is parked, and onWindowFocusChanged calls this method
            // again once focus arrives.
            if (!windowFocused){
                pendingShow = true;
                this.list = list;
            }else {
                View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_lifepay_home, null);
                TextView tvDialogAdd = (TextView) contentView.findViewById(R.id.tvDialogAdd);
                GridView gridViewSelect = (GridView) contentView.findViewById(R.id.gvSelect);
                LinearLayout llRoot = (LinearLayout) contentView.findViewById(R.id.llRoot);
                // A fresh adapter and PopupWindow are built for each showing; the previous popup
                // object is simply replaced.
                classAdapter = new HomeClassAdapter(this);
                gridViewSelect.setAdapter(classAdapter);
                popupWindow = new PopupWindow(this);
                setupPopupListeners(tvDialogAdd, gridViewSelect);
                classAdapter.setOnItemClickListener(presenter);
                popupWindow.setContentView(contentView);
                popupWindow.setAnimationStyle(R.style.dialog);
                // 设置 popWindow弹出窗体的高
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // 设置 popWindow弹出窗体的宽
                popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setOutsideTouchable(false);
                // 设置弹出窗体的背景
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // With a background drawable, focus and outside touch enabled, a touch outside the
                // popup closes it and runs the dismiss listener; the later
                // setOutsideTouchable(true) overrides the false set above.
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                // Dimming applies only when cards exist; the dismiss listener checks the same
                // count before restoring full opacity.
                if (cardAdapter.getCount() != 0) {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.6f;
                    getWindow().setAttributes(lp);
                }
                classAdapter.clearList();
                classAdapter.addListBottom(list);
                // A coming-soon entry is appended after a non-empty list unless its last entry
                // already has type 0x00011111; for example, three categories ending in another
                // type get the extra entry after them.
                if ((list.size() >= 1) && (list.get(list.size() - 1).getType() != 0x00011111)) {
                    classAdapter.addComingSoonItem();
                }

                // tvAdd only supplies the window: the full-width popup sits at the bottom centre
                // with no offset.
                popupWindow.showAtLocation(tvAdd, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                // postInvalidate queues a redraw of the popup's root layout.
                llRoot.postInvalidate();
            }
        }
    }

    @OnClick(R.id.tvRight)
    public void goBookChargeRecord() {
        Bundle bundle = new Bundle();
        bundle.putInt("com.pridezo.main", 2);
        bundle.putInt("com.pridezo.store.view.position", 3);
        readyGo(MainActivity.class, bundle);
    }

    @OnClick(R.id.tvAdd)
    public void addCardPopu() {
        // The tap only requests the categories; the popup itself appears when they arrive through
        // showClassList.
        presenter.loadClassList();
    }

    /**
     * Both listeners are tied to the popup just created: dismissing restores full window opacity
     * if cards exist, and tvDialogAdd closes the popup.
     */
    private void setupPopupListeners(TextView view, GridView gridViewSelect) {

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (cardAdapter.getCount() != 0) {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);//弹出窗口消失
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    HomeCardListAdapter cardAdapter;
    private HomeClassAdapter classAdapter;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.tvAdd)
    TextView tvAdd;
    @Bind(R.id.rlNonView)
    RelativeLayout rlNonView;
    @Bind(R.id.swipemenuCardList)
    SwipeMenuListView swipemenuCardList;


    public void attachPresenter(LifePayHomeContract.LifePayHomePresenter presenter) {

    }

    @Override
    public void dismissClassPopup() {
        // popupWindow is null until the first showClassList and again after any back press.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

    }

    @Override
    public void showBluetoothVersionDialog() {
        EcswDialog.showSingleButtonDialog(this, null, "检测到手机的蓝牙版本过低，\n无法操作蓝牙智能卡业务；\n请更换蓝牙版本为4.0以上的手机；\n（对应版本在Android 4.3以上）",
                "知道了", new EcswDialog.Dialog1Listener() {
                    @Override
                    public void centerOnclick() {
                        // Closing the dialog also closes the category popup if it is open.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }

                    @Override
                    public void dismiss() {
                    }
                });
    }

    @Override
    public void showDeleteConfirmDialog() {
        // The presenter receives the button callbacks, so cancel and confirm are handled there.
        EcswDialog.showTwoButtonDialog(this, "确定删除此缴费账户吗？", "取消", "确定", presenter);
    }

    @Override
    public void finish() {
        super.finish();
        // Requests are cancelled as soon as the activity finishes, and again in onDestroy.
        presenter.cancelRequests();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back closes the popup first and consumes nothing else
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Every back press clears popupWindow in the finally block, shown or not, so the next
            // showClassList builds a new popup; if dismiss throws, the method still returns false
            // without calling super.
            try {
                if (getBaseContext() != null && popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    // Returning false without calling super skips the activity's default back
                    // handling for this press.
                    return false;
                }
            } catch (IllegalArgumentException e) {
                popupWindow = null;
                return false;
            } catch (Exception e) {
                popupWindow = null;
                return false;
            } finally {
                popupWindow = null;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancelRequests();
    }

    /**
     * Mirrors the latest onWindowFocusChanged value; showClassList reads it to decide whether to
     * build the popup now.
     */
    private boolean windowFocused;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        windowFocused = hasFocus;
        // A parked list is shown as soon as focus returns, while regaining focus with nothing
        // parked does nothing.
        if (hasFocus && pendingShow){
            showClassList(list);
            list = null;
            pendingShow = false;
        }
    }
}
