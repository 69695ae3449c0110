/*
 * Hosts the order list screen: a title bar with a dropdown arrow, a tab strip and a pager of order
 * pages, all driven by a ListSelectPresenter picked from the fragment arguments.
 * initViewsAndEvents builds and starts that presenter, handing it this fragment, and the
 * ListSelectView methods here are the calls it can make back to set the title, rebuild the pager,
 * switch pages or open the type popup. Event bus events are passed straight to the presenter. When
 * the fragment is shown again after being hidden, the current page is refreshed.
 */
package com.pridezo.store.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.BaseFragment;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.epay.contract.OrderBillDetailContract;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.lib.smartlayout.EHomeSmartTabLayout;
import com.pridezo.store.contract.ListSelectContract;
import com.pridezo.store.presenter.OrderListPresenter;
import com.pridezo.store.presenter.OrderListPresenter2;
import com.pridezo.store.view.adapter.OrderViewPagerAdapter;
import com.pridezo.store.view.popup.OrderStyleChoosePopupWindow;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;

public class OrderManagerFragment extends BaseFragment implements ListSelectContract.ListSelectView {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.smartTabLayoutOrderManager)
    EHomeSmartTabLayout smartTabLayoutOrderManager;
    @Bind(R.id.pagerTitle)
    ViewPager pagerTitle;
    @Bind(R.id.llTitle)
    RelativeLayout llTitle;
    @Bind(R.id.imgbtnBack)
    ImageButton imgbtnBack;
    @Bind(R.id.viewLine)
    View viewLine;

    /**
     * Used when no arguments or no type key is given, which selects OrderListPresenter2.
     */
    private int pageType = 18;

    /**
     * Stays null until initPresenter runs, so the title click and eventComming depend on
     * initViewsAndEvents having run first.
     */
    ListSelectContract.ListSelectPresenter presenter;
    OrderStyleChoosePopupWindow stylePopup;

    OrderViewPagerAdapter pagerAdapter;

    /**
     * Replaced on every setTitleArrowUp call.
     */
    Drawable arrowDrawable;

    @Override
    public void setPresenter(OrderBillDetailContract.OrderBillDetailPresenter presenter) {
        // attachPresenter ignores the value.
        attachPresenter(presenter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_order_manager;
    }

    @Override
    protected void onUserVisible() {
        AppLogger.logErrorWithThread("onUserVisible");
    }

    @Override
    protected View getLoadingTargetView() {
        // The pager area is what the base class uses as its loading target.
        return pagerTitle;
    }

    @Override
    protected void initViewsAndEvents() {
        initPresenter();
    }
    @Override
    public void setupTitle(String title) {
        setTitle(title);
        setTitleArrowUp(false);
        // Each call replaces the title listener. A tap flips the arrow up and tells the presenter
        // the title was clicked.
        llTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTitleArrowUp(true);
                presenter.onTitleClick();
            }
        });
    }

    @Override
    public void showTypePopup(int type) {
        // A new popup is built on each call; when it is dismissed, the title arrow points down
        // again.
        stylePopup = new OrderStyleChoosePopupWindow(getActivity());
        stylePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setTitleArrowUp(false);
            }
        });
        // Marks the entry for the current type before dropping the popup below the divider line.
        stylePopup.selectByTag(type);
        stylePopup.showAsDropDown(viewLine);
    }

    @Override
    public void showHistoryMode() {
        // History mode shows the back button and replaces the title text; a later setupTitle call
        // would put the normal title back.
        imgbtnBack.setVisibility(View.VISIBLE);
        imgbtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the fragment is no longer attached, getActivity is null, so it opens
                // MainActivity instead of finishing.
                FragmentActivity activity = getActivity();
                if(activity!=null){
                    activity.finish();
                }else{
                    readyGo(MainActivity.class);
                }
            }
        });
        tvTitle.setText("历史订单");
    }

    private void initPresenter() {
        Bundle bundle = getArguments();
        // Without arguments, pageType keeps 18 and OrderListPresenter2 is given a null bundle.
        if (bundle != null) {
            pageType = bundle.getInt("com.pridezo.store.view.type", 18);
        }
        // For example, type 19 picks OrderListPresenter, while 18 or any other value such as 5
        // picks OrderListPresenter2.
        switch (pageType) {
            case 18:
                presenter = new OrderListPresenter2(this, bundle);
                break;
            case 19:
                presenter = new OrderListPresenter(this);
                break;
            default:
                presenter = new OrderListPresenter2(this, bundle);
                break;
        }
        presenter.start();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the change back to visible triggers a refresh; hiding does nothing more.
        super.onHiddenChanged(hidden);
        if(!hidden){
           refreshCurrentPage();
        }
    }

    @Override
    public void resetPager() {
        setupPager(0);
    }

    @Override
    public void setupPager(int index) {
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // recreate them.
        pagerTitle.setOffscreenPageLimit(4);
        // The old adapter is taken off the page change listeners before a new one is made, so page
        // changes reach only the current adapter.
        pagerTitle.removeOnPageChangeListener(pagerAdapter);
        pagerAdapter = new OrderViewPagerAdapter(pagerTitle.getContext(), presenter);
        pagerTitle.addOnPageChangeListener(pagerAdapter);
        pagerTitle.setAdapter(pagerAdapter);
        // The tab strip is attached after the new adapter is set, so its tabs match the new pages.
        smartTabLayoutOrderManager.setViewPager(pagerTitle);
        // resetPager passes 0 for the first tab.
        pagerTitle.setCurrentItem(index);
    }

    @Override
    public void refreshCurrentPage() {
        // Both may be null before setupPager has run or after the views are unbound.
        if(pagerAdapter!=null && pagerTitle!=null){
            pagerAdapter.refreshPage(pagerTitle.getCurrentItem());
        }
    }

    @Override
    public void showPosition(int position) {
        if (pagerTitle != null) {
            pagerTitle.setCurrentItem(position);
        }
    }

    @Override
    public void setTitleArrowUp(boolean up) {
        // Up while the popup is open, down otherwise.
        int resourcesId = up ? R.drawable.icon_shaixuan_gray_up : R.drawable.icon_shaixuan_gray_down;
        arrowDrawable = ContextCompat.getDrawable(pagerTitle.getContext(), resourcesId);
        // setCompoundDrawables does not size the drawable itself, so the bounds are set to its
        // natural size first or nothing would be drawn.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        tvTitle.setCompoundDrawables(null, null, arrowDrawable, null);
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {
        // Every event received on the bus is forwarded; filtering is up to the presenter.
        presenter.handleEvent(eventCenter);
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true is what makes this fragment receive events in eventComming.
        return true;
    }

    public void attachPresenter(OrderBillDetailContract.OrderBillDetailPresenter presenter) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views. Later callbacks such as refreshCurrentPage and showPosition check
        // pagerTitle for null because of this.
        ButterKnife.unbind(this);
    }
}
