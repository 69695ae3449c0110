/*
 * Shows one product as two vertically paged fragments, a detail page and an image-and-text page
 * for the goods id taken from the launching extras, above a bar of cart and purchase buttons.
 * initViewsAndEvents builds the pages and constructs a GoodsDetailPresenter, which ends up in the
 * presenter field. Every later presenter call depends on that field being set: start on resume and
 * on retry, the login check, the spec dialog and stop on destroy. The presenter reports back
 * through showGoodsDetail, updateStandard and showCartCount, which refresh the cart badge and
 * enable or grey out the buy buttons. Paging changes the title and tells the first fragment which
 * page is showing, and event code 31 closes the screen.
 */
package com.pridezo.store.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.DisplayUtils;
import com.pridezo.common.utils.EventTracker;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.widgets.IconShoppingCartView;
import com.pridezo.common.widgets.VerticalViewPager;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.contract.GoodsDetailContract;
import com.pridezo.store.data.source.entity.GoodsDetailEntity;
import com.pridezo.store.presenter.GoodsDetailPresenter;
import com.pridezo.store.view.adapter.GoodsDetailViewPageAdapter;
import com.pridezo.store.view.popup.MoreMenuPopupWindow;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;

public class StoreGoodsDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, GoodsDetailContract.GoodsDetailView {
    /**
     * Fallback id, used when no extras arrive or the key is absent; getBundleExtras repeats the
     * same default.
     */
    private String goodsId = "10001";
    private String goodsStandard = "";
    @Bind(R.id.imgRight)
    ImageView imgRight;
    @Bind(R.id.vvpContent)
    VerticalViewPager vvpContent;
    @Bind(R.id.tvTipCount)
    TextView tvTipCount;
    @Bind(R.id.rlShopingCart)
    RelativeLayout rlShopingCart;
    @Bind(R.id.flShopCart)
    IconShoppingCartView flShopCart;
    @Bind(R.id.tvAddShoppingCart)
    TextView tvAddShoppingCart;
    @Bind(R.id.tvBuyNow)
    TextView tvBuyNow;
    private GoodsDetailContract.GoodsDetailPresenter presenter;
    /**
     * Order matters: index 0 is the detail fragment and index 1 the image-and-text page, which
     * onPageSelected relies on.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    public void setPresenter(GoodsDetailContract.GoodsDetailPresenter presenter) {
        // Delegates so that both entry points write the same field.
        setDetailPresenter(presenter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_store_goodsdetail;
    }

    @Override
    protected View getLoadingTargetView() {
        return vvpContent;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // With null extras the field defaults above are kept; getString with a default also
        // returns it when only the key is missing.
        if (extras != null) {
            goodsId = extras.getString("com.pridezo.store_goods_id", "10001");
            goodsStandard = extras.getString("com.pridezo.store_goods_stand", "");
        }
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("商品详情");
        // Kept in a local because the same instance is both the first page and the presenter's
        // collaborator.
        StoreGoodsDetaillFragment detaillFragment = new StoreGoodsDetaillFragment();
        fragments.add(detaillFragment);
        fragments.add(StoreGoodsGraphicFragment.newInstance(goodsId));
        imgRight.setVisibility(View.VISIBLE);
        vvpContent.setAdapter(new GoodsDetailViewPageAdapter(fragments, getSupportFragmentManager()));
        vvpContent.setOnPageChangeListener(this);
        String cityId = SharedPreferencesHelper.getInstance().getString("city_id");
        // The presenter hands itself to this view through setPresenter.
        new GoodsDetailPresenter(goodsId, cityId, goodsStandard, this,detaillFragment);
        // Listeners are attached only after the presenter is constructed, since every click path
        // except the menu calls into it.
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so detail data reloads when returning from the cart or checkout;
        // presenter must already be set by initViewsAndEvents. The loading view takes the pager's
        // place, so the load starts once the pager has been laid out and made its pages.
        vvpContent.post(new Runnable() {
            @Override
            public void run() {
                presenter.start();
            }
        });
    }

    private void bindClickListeners() {
        imgRight.setOnClickListener(this);
        tvAddShoppingCart.setOnClickListener(this);
        tvBuyNow.setOnClickListener(this);
        rlShopingCart.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity handles its own clicks first; the ids below are only this screen's.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.imgRight:
                MoreMenuPopupWindow moreMenuPopupWindow = new MoreMenuPopupWindow(this);
                // Shifts the menu left by 18% of screen width and up by 10dp; for example, on a
                // 1080px-wide screen the x offset is -(int)194.4 = -194.
                moreMenuPopupWindow.showAsDropDown(imgRight, -(int) (DisplayUtils.getScreenWidth(StoreGoodsDetailActivity.this) * 0.18), -DisplayUtils.dpToPx(StoreGoodsDetailActivity.this, 10.0F));
                break;
            case R.id.rlShopingCart:
                // The cart opens and the click is tracked only when the presenter reports the user
                // is logged in.
                if (presenter.ensureLoggedIn()) {
                    readyGo(ShoppingCartActivity.class);
                    EventTracker.trackMallDetailsClick(mContext, "购物车入口");
                }
                break;
            case R.id.tvAddShoppingCart:
                // The last argument picks the flow: 1 here for add-to-cart, 2 below for buy-now;
                // the pager is passed as the dialog's anchor.
                presenter.showSpecDialog(vvpContent, this,1);
                EventTracker.trackMallDetailsClick(mContext, "加入购物车");
                break;
            case R.id.tvBuyNow:
                presenter.showSpecDialog(vvpContent, this,2);
                EventTracker.trackMallDetailsClick(mContext, "立即购买");
                break;
        }
    }


   @Override
    protected boolean isBindEventBusHere() {
        // Returning true is what lets eventComming receive bus events.
        return true;
    }

    /**
     * Unlike disableBuyButtons, this also re-enables the cart entry; disabling never touches it,
     * so the cart stays reachable.
     */
    public void enableBuyButtons() {
        flShopCart.setTipBackgroundRed();
        tvAddShoppingCart.setBackgroundResource(R.color.orange2);
        tvBuyNow.setBackgroundResource(R.color.red1);
        rlShopingCart.setEnabled(true);
        tvAddShoppingCart.setEnabled(true);
        tvBuyNow.setEnabled(true);
    }

    public void disableBuyButtons() {
        flShopCart.setTipBackgroundGray();
        tvAddShoppingCart.setBackgroundResource(R.color.gray4);
        tvBuyNow.setBackgroundResource(R.color.gray3);
        tvAddShoppingCart.setEnabled(false);
        tvBuyNow.setEnabled(false);
    }

    @Override
    public void updateStandard(GoodsDetailEntity.GoodStandardsBean bean, GoodsDetailEntity goodsDetailEntity) {
        int stock = bean.getStock();
        int goodsStatus = goodsDetailEntity.getGoodStatus();
        // Either condition blocks buying: stock 5 with status 0 still disables, and only a
        // non-zero stock with a non-zero status enables.
        if (stock == 0 || goodsStatus == 0) {
            disableBuyButtons();
        } else {
           enableBuyButtons();
        }
    }

    @Override
    public void showGoodsDetail(GoodsDetailEntity goodsDetailEntity) {
        // Clears any earlier error state before the data is shown, then syncs the cart badge with
        // the total from the entity.
        hideError();
        showCartCount(goodsDetailEntity.getGoodsTotal());
    }


    /**
     * Toggles the full-screen error state; its retry reloads through the presenter.
     */
    @Override
    public void setLoadError(boolean error) {
        toggleShowError(error, getResources().getString(R.string.common_error_msg), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.start();
            }
        });
    }

    @Override
    public void showCartCount(int cartCount) {
        flShopCart.setCount(cartCount);
    }

    public void setDetailPresenter(GoodsDetailContract.GoodsDetailPresenter detailPresenter) {
        presenter = detailPresenter;
    }

    @Override
    public void showLoadingDialog(String message) {
        LoadingDialog.show(this, message);
    }

    @Override
    public void dismissLoadingDialog() {
        LoadingDialog.dismissCurrent();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Tells the detail fragment whether it is the visible page: position 0 gives true,
        // position 1 gives false.
        if((fragments != null) && !fragments.isEmpty() && fragments.get(0) instanceof StoreGoodsDetaillFragment){
            ((StoreGoodsDetaillFragment)fragments.get(0)).updateStoreUpButton(position == 0 ? true : false);
        }
        // Only the two known pages set a title; any other position leaves the current one.
        switch (position) {
            case 0:
                setTitleString("商品详情");
                break;
            case 1:
                setTitleString("图文详情");
                break;
        }
    }



    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void eventComming(EventCenter center) {
        super.eventComming(center);
        switch (center.getEventCode()){
            // Event code 31 finishes this screen; other codes fall through after the base
            // handling.
            case 31:
                this.finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the presenter before the base teardown runs; this throws if the presenter was
        // never set.
        presenter.stop();
        super.onDestroy();
    }

}
