/*
 * Drives a product listing screen with category, sort and keyword filters, a slide-down filter
 * panel and a cart badge. One request supplies parent and child categories plus sort types. A
 * second request supplies product pages keyed by city, category id, keyword, page index and sort
 * value. Pull-down resets to page 1 and replaces the list, pull-up advances the page and appends.
 * Filter clicks change categoryId or sortType, then trigger a pull refresh. The view must be a
 * ProductListActivity, because it is cast to one for drawables, toasts and tracking.
 */
package com.pridezo.store.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;

import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.EventTracker;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.ListUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.constants.StoreKeys;
import com.pridezo.store.contract.CategoryContract;
import com.pridezo.store.data.source.StoreApi;
import com.pridezo.store.data.source.entity.ChildrenCategoryListBean;
import com.pridezo.store.data.source.entity.MartCategoryListBean;
import com.pridezo.store.data.source.entity.ProductListEntity;
import com.pridezo.store.data.source.entity.ProductListHomeEntity;
import com.pridezo.store.data.source.entity.ShoppingCartCountEntity;
import com.pridezo.store.data.source.entity.SortTypeListBean;
import com.pridezo.store.view.ProductListActivity;
import com.pridezo.store.view.ProductSearchActivity;
import com.pridezo.store.view.ShoppingCartActivity;
import com.pridezo.store.view.StoreGoodsDetailActivity;
import com.pridezo.tinker.app.EcejApplicationLike;
import com.pridezo.ui.LoginActivity;
import com.pridezo.ui.R;
import com.pridezo.widgets.pullrefresh.PullToRefreshBase;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ProductListPresenter implements CategoryContract.CategoryPresenter {
    CategoryContract.CategoryView view;
    private Bundle arguments;
    /**
     * Parent categories from the last category response; null if that response had none.
     */
    List<MartCategoryListBean> martCategories;
    /**
     * Child lists keyed by parent position (0, 1, 2, …), not by category id, so its size equals
     * the parent count.
     */
    SparseArray<List<ChildrenCategoryListBean>> childCategoriesByParent = new SparseArray<>();
    /**
     * Children of the currently selected parent, as passed to showChildCategories.
     */
    LinkedList<ChildrenCategoryListBean> childCategories = new LinkedList<>();
    int selectedParentIndex = 0;
    int selectedChildIndex = 0;
    /**
     * Holds only the most recent page, not everything shown. It bounds the position check when
     * tracking item clicks.
     */
    List<ProductListHomeEntity.PageListBean> products = new ArrayList<>();
    /**
     * Selected sort row, set back to 0 whenever sorts or labels are reset.
     */
    int scrollPosition = 0;
    private String cityId;
    /**
     * True for a pull-down (page 1, replace the list) and false for a pull-up (next page, append).
     */
    boolean isRefreshing = true;
    TranslateAnimation showAnimation;
    TranslateAnimation hideAnimation;
    private String searchKeyword = "";
    private String categoryId = "";
    Drawable grayDownArrow;
    Drawable redDownArrow;
    Drawable redUpArrow;
    /**
     * Tab whose panel was last opened; -1 until a tab is chosen.
     */
    int selectedFilterIndex = -1;
    /**
     * 1-based page number sent with every product request.
     */
    private int pageIndex = 1;
    private int pageSize;
    /**
     * Caller-supplied category ids, with -1 meaning none. They preselect loaded categories and
     * serve as fallbacks for categoryId.
     */
    private int initialParentCategoryId = -1;
    private int initialChildCategoryId = -1;
    private int initialCategoryId = -1;
    private int cartCount;
    List<SortTypeListBean> sortTypes = new LinkedList<>();
    String categoryName;
    /**
     * Static, so the sort value is shared by all instances and outlives any one presenter. refresh
     * and category choices set it back to 1.
     */
    static int sortType = 1;

    /**
     * Builds drawables and animations immediately, so the view must already be a usable Context.
     */
    public ProductListPresenter(CategoryContract.CategoryView view, Bundle args) {
        this.view = view;
        this.arguments = args;
        initState();
    }

    /**
     * Reads the three optional ids with -1 as default and loads the city id sent with every
     * request. It also prepares the arrow icons with bounds set to their minimum size.
     */
    private void initState() {
        if (arguments != null) {
            initialParentCategoryId = arguments.getInt(StoreKeys.categoryIdFirstKey, -1);
            initialChildCategoryId = arguments.getInt(StoreKeys.categoryIdSecondKey, -1);
            initialCategoryId = arguments.getInt(StoreKeys.categoryIdThirdKey, -1);
        }
        cityId = SharedPreferencesHelper.getInstance().getString("city_id");
        redDownArrow = ContextCompat.getDrawable((ProductListActivity) view, R.drawable.icon_shaixuan_red_down);
        redDownArrow.setBounds(0, 0, redDownArrow.getMinimumWidth(), redDownArrow.getMinimumHeight());
        grayDownArrow = ContextCompat.getDrawable((ProductListActivity) view, R.drawable.icon_shaixuan_gray_down);
        grayDownArrow.setBounds(0, 0, grayDownArrow.getMinimumWidth(), grayDownArrow.getMinimumHeight());
        redUpArrow = ContextCompat.getDrawable((ProductListActivity) view, R.drawable.icon_shaixuan_red_up);
        redUpArrow.setBounds(0, 0, redUpArrow.getMinimumWidth(), redUpArrow.getMinimumHeight());
        // Slide-in starts one own height above the panel's place and moves down to it over 200 ms;
        // the hide animation reverses this.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0f);
        showAnimation.setDuration(200);
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        hideAnimation.setDuration(200);
    }

    /**
     * Only loads the cart count; categories come from refresh and products from pull-to-refresh.
     */
    @Override
    public void start() {
        loadCartCount();
    }

    /**
     * Categories and sort types arrive in one response. A null parse leaves the current lists
     * untouched, and a failure only toasts the message.
     */
    private void loadCategories() {
        view.hideFooter();
        RequestCallback callback = new RequestCallback() {
            @Override
            public void requestSuccess(String s, String data, String msg) {
                view.dismissLoadingDialog();
                ProductListEntity entity = GsonUtils.fromJson(data, ProductListEntity.class);
                if (entity != null) {
                    applyCategories(entity);
                    applySortTypes(entity);
                }

            }

            @Override
            public void requestFail(String s, String data, int errorCode, String msg) {
                view.dismissLoadingDialog();
                ToastUtils.showToastText((ProductListActivity) view, msg);
            }
        };
        StoreApi.fetchGoodsPageIndex(cityId, callback);
    }

    /**
     * The field is replaced by the entity's list, and the child map is rebuilt by parent position.
     * Selection is recomputed only when that list is non-null.
     */
    private void applyCategories(ProductListEntity entity) {
        if (martCategories == null) {
            martCategories = new LinkedList<>();
        } else {
            martCategories.clear();
        }
        martCategories = entity.getMartCategoryList();
        childCategoriesByParent.clear();
        if (martCategories != null) {
            for (int i = 0; i < martCategories.size(); i++) {
                childCategoriesByParent.put(i, martCategories.get(i).getChildrenCategoryList());
            }
            updateCategorySelection();
        }
    }

    @Override
    public void stop() {
    }

    /**
     * Clears the category label and reloads categories. Resetting sortType after starting the
     * request is harmless, because the category request does not use it.
     */
    public void refresh() {
        view.setCategoryTabText("");
        loadCategories();
        sortType = 1;
    }

    /**
     * A failed request shows a badge of 0 instead of keeping the old count.
     */
    private void loadCartCount() {
        RequestCallback callback = new RequestCallback() {
            @Override
            public void requestSuccess(String s, String data, String msg) {
                ShoppingCartCountEntity entity = GsonUtils.fromJsonWithType(data, new TypeToken<ShoppingCartCountEntity>() {
                }.getType());
                if (entity != null) {
                    cartCount = entity.getGoodsTotal();
                    view.showBadgeCount(cartCount);
                }
            }

            @Override
            public void requestFail(String s, String data, int errorCode, String msg) {
                cartCount = 0;
                view.showBadgeCount(cartCount);
            }
        };
        StoreApi.fetchCartTotal(cityId, callback);
    }

    /**
     * Replaces the sort list, turns every tab's arrow gray, then marks tab 0 with the red arrow.
     */
    private void applySortTypes(ProductListEntity entity) {
        scrollPosition = 0;
        sortTypes.clear();
        sortTypes = entity.getSortTypeList();
        view.showSortTypes(sortTypes);
        view.resetTabs(grayDownArrow);
        view.setTabIcon(redDownArrow, 0);
    }

    /**
     * Rebuilds the selection from scratch: both indexes start at 0, then the caller's parent and
     * child ids are looked up among the loaded categories. When several entries share an id, the
     * last one wins, and the matched key is removed from the argument Bundle. An id above -1 can
     * only come from that Bundle, so arguments is non-null in those loops.
     */
    private void updateCategorySelection() {
        selectedParentIndex = 0;
        selectedChildIndex = 0;
        childCategories.clear();
        if (initialParentCategoryId > -1) {
            for (int i = 0; i < martCategories.size(); i++) {
                int parentId = martCategories.get(i).getMartCategoryId();
                if (initialParentCategoryId == parentId) {
                    selectedParentIndex = i;
                    arguments.remove(StoreKeys.categoryIdFirstKey);
                }
            }
        }
        // 大分类的栏目索引
        if (selectedParentIndex < childCategoriesByParent.size()) {
            // The guard above keeps selectedParentIndex within the parent count before children
            // are copied.
            List<ChildrenCategoryListBean> childList = null;
            if (!ListUtils.isEmpty(martCategories)) {
                childList = martCategories.get(selectedParentIndex).getChildrenCategoryList();
            }
            if (childList != null) {
                childCategories.addAll(childList);
            }
        }
        if (initialChildCategoryId > -1) {
            for (int i = 0; i < childCategories.size(); i++) {
                int childId = childCategories.get(i).getMartCategoryId();
                if (initialChildCategoryId == childId) {
                    selectedChildIndex = i;
                    arguments.remove(StoreKeys.categoryIdSecondKey);
                }
            }
        }
        // No parents gives an empty label. Child index 0, or an index beyond the children, uses
        // the parent's name; otherwise the child's name is used. Example: a preselected child at
        // index 2 labels the tab with that child's name.
        if (ListUtils.isEmpty(martCategories)) {
            categoryName = "";
        } else if (selectedChildIndex == 0 || selectedChildIndex >= childCategories.size()) {
            categoryName = martCategories.get(selectedParentIndex).getMartCategoryName(); // 大分类栏目名称
        } else {
            categoryName = childCategories.get(selectedChildIndex).getMartCategoryName(); // 小分类栏目名称
        }
        view.setCategoryTabText(categoryName);
        view.showMartCategories(martCategories, selectedParentIndex); // 加载大分类
        view.showChildCategories(childCategories, selectedChildIndex); // 加载小分类
        view.setSelectedPosition(selectedParentIndex, selectedChildIndex);
    }

    /**
     * Builds the callback, fills categoryId if it is still empty, then requests the page.
     */
    private void loadProducts() {
        RequestCallback callback = new RequestCallback() {
            @Override
            public void requestSuccess(String s, String data, String msg) {
                view.dismissLoadingDialog();
                view.onRefreshDone();
                view.hideErrorView();
                ProductListHomeEntity entity = GsonUtils.fromJson(data, ProductListHomeEntity.class);
                boolean hasMore = true;
                if (entity != null) {
                    pageSize = entity.getPageSize();
                    int count = entity.getPageList() == null ? 0 : entity.getPageList().size();
                    if (count != 0) {
                        view.showProductList(true);
                        // A page counts as full when it has at least pageSize items. With pageSize
                        // 10, ten items keep has-more true, while seven items set it false.
                        hasMore = count >= pageSize;

                        products = entity.getPageList();

                        // On refresh the list is replaced, and the load-more footer shows only for
                        // four or more items. On load-more the page is appended.
                        if (isRefreshing) {
                            if (count >= 4) {
                                view.showLoadMoreFooter();
                            } else {
                                view.hideFooter();
                            }
                            view.showProducts(products);
                        } else {
                            view.showLoadMoreFooter();
                            view.appendProducts(products);
                        }
                    } else if (isRefreshing) {
                        view.showProductList(false);
                    } else {
                        hasMore = false;
                        view.showLoadMoreFooter();
                    }
                    // These completions and the has-more flag are reached only when the response
                    // parsed to a non-null entity.
                    view.completePullDown();
                    view.completePullUp();
                    view.setHasMoreData(hasMore);
                }

            }

            @Override
            public void requestFail(String s, String data, int errorCode, String msg) {
                view.dismissLoadingDialog();
                view.onRefreshDone();
                // Undoes the increment from onPullUpToRefresh, so the next pull-up asks for the
                // same page again.
                if (!isRefreshing) {
                    pageIndex--;
                }
                view.showLoadError(msg);
                view.completePullDown();
                view.completePullUp();
            }
        };
        // Fallback order while no category is chosen: the third-level id if above 0, else the
        // second, else the first, else empty. Only the third-level key is removed from the Bundle.
        // Once set, categoryId stays until a click or resetFilters changes it.
        if (TextUtils.isEmpty(categoryId)) {
            if (initialCategoryId > 0) {
                categoryId = String.valueOf(initialCategoryId);
                arguments.remove(StoreKeys.categoryIdThirdKey);
            } else if (initialChildCategoryId > -1) {
                categoryId = String.valueOf(initialChildCategoryId);
            } else if (initialParentCategoryId > -1) {
                categoryId = String.valueOf(initialParentCategoryId);
            } else {
                categoryId = "";
            }
        }
        StoreApi.fetchGoodsPageList(cityId, categoryId, searchKeyword,
                pageIndex, sortType, callback);
    }

    /**
     * Does nothing when the panel is hidden. Otherwise it grays the tab arrows, optionally
     * animates, and hides the panel views.
     */
    public void hideFilterPanel(boolean animate) {
        if (view.isPanelShowing()) {
            view.resetTabs(grayDownArrow);
            if (animate) {
                view.startHideAnimation(hideAnimation);
            }
            view.hideFilterPanelViews();
        }
    }

    /**
     * Routes clicks by view id. Search closes an open panel instead of navigating. The sales tab
     * sets sort value 5, clears the sort label and pulls a refresh. The cart button opens the cart
     * when logged in, and otherwise opens login with a flag in the Bundle.
     */
    @Override
    public void onClick(View v) {
        Bundle args;
        switch (v.getId()) {
            case R.id.edtSearch:
                if (view.isPanelShowing()) {
                    hideFilterPanel(true);
                    view.setTabIcon(redDownArrow, selectedFilterIndex);
                } else {
                    args = new Bundle();
                    args.putString("com.pridezo.store.view.ProductSearchActivity", searchKeyword);
                    args.putString("ProductListActivity", "goToSearchType");
                    view.readyGo(ProductSearchActivity.class, args);

                    trackNavigationClick(v, "");
                }
                view.moveSearchCursorToEnd(searchKeyword);
                break;
            case R.id.imgbtnBack:
                view.close();
                break;
            case R.id.viewBg:
            case R.id.rlBottpm:
                hideFilterPanel(true);
                view.setTabIcon(redDownArrow, selectedFilterIndex);
                break;
            case R.id.llDialog:
                hideFilterPanel(true);
                break;
            case R.id.drcbSequence:
                view.setTabIcons(grayDownArrow, redUpArrow, 0);
                view.showPanelForTab(0);
                onFilterTabSelected(0);
                break;
            case R.id.drcbCity:
                view.setTabIcons(grayDownArrow, redUpArrow, 1);
                view.showPanelForTab(1);
                onFilterTabSelected(1);
                break;
            case R.id.drcbSales:
                view.setTabIcons(grayDownArrow, redUpArrow, 2);
                view.showPanelForTab(2);
                if (view.isPanelShowing()) {
                    hideFilterPanel(true);
                }

                resetCategoryLabel();
                view.hideErrorView();
                sortType = 5;
                view.startPullRefresh();
                // 事件点击统计
                trackScreenClick(v, "", "", "");

                break;
            case R.id.flShopCart:
                if (EcejApplicationLike.getInstance().isLogined()) {
                    view.readyGo(ShoppingCartActivity.class, null);
                } else {
                    args = new Bundle();
                    args.putBoolean("isLoginSuccessThenFinish", true);
                    view.readyGo(LoginActivity.class, args);
                }

                trackNavigationClick(v, "");
                break;
            default:
                break;
        }
    }

    /**
     * Each tracking helper sends the stored city name plus the given segments under a fixed event
     * name.
     */
    private void trackNavigationClick(View v, String function) {
        new EventTracker(v.getContext())
                .appendValue(SharedPreferencesHelper.getInstance().getString("cityName"))
                .appendSegment(function)
                .onEvent("Mall_Listnavigation_Click");
    }

    private void trackScreenClick(View v, String segment1, String segment2, String segment3) {
        new EventTracker(v.getContext()).appendValue(SharedPreferencesHelper.getInstance().getString("cityName"))
                .appendSegment(segment1)
                .appendSegment(segment2)
                .appendSegment(segment3).onEvent("Mall_Screen_Click");
    }


    private void trackListPageClick(Context context, String function) {
        new EventTracker(context)
                .appendValue(SharedPreferencesHelper.getInstance().getString("cityName"))
                .appendSegment(function)
                .onEvent("Mall_Listpage_Click");
    }

    /**
     * Only stored; it takes effect on the next product request.
     */
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    /**
     * Clears the chosen and initial ids, so the next product request falls back to an empty
     * categoryId.
     */
    public void resetFilters() {
        categoryId = "";
        initialParentCategoryId = -1;
        initialChildCategoryId = -1;
        initialCategoryId = -1;
        resetCategoryLabel();
    }

    /**
     * Tapping the open tab again closes its panel; tapping it while closed, or tapping another
     * tab, slides the panel in. Only a different tab updates selectedFilterIndex, which starts at
     * -1, so the first tap always counts as different.
     */
    public void onFilterTabSelected(int categoryIndex) {
        if (selectedFilterIndex == categoryIndex) {
            if (view.isPanelShowing()) {
                hideFilterPanel(true);
                view.setTabIcon(redDownArrow, categoryIndex);
            } else {
                view.setTabIcons(grayDownArrow, redUpArrow, categoryIndex);
                view.startSlideAnimation(showAnimation);
            }
        } else {
            view.setTabIcons(grayDownArrow, redUpArrow, categoryIndex);
            view.startSlideAnimation(showAnimation);
            selectedFilterIndex = categoryIndex;
        }
    }

    /**
     * Starts over at page 1 and scrolls to the top. The footer stays hidden until the response
     * decides.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isRefreshing = true;
        pageIndex = 1;
        view.scrollListToTop();
        view.hideFooter();
        loadProducts();
    }

    /**
     * Advances the page before the request; a failure undoes it.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isRefreshing = false;
        pageIndex++;
        loadProducts();
    }

    /**
     * A position outside the sort list still closes the panel and refreshes, but keeps the
     * previous sort. Here categoryName briefly holds the sort name so tracking can send it.
     */
    @Override
    public void onItemSelected(View v, int position) {
        hideFilterPanel(true);
        view.hideErrorView();
        view.setTabIcon(redDownArrow, selectedFilterIndex);
        if (position < sortTypes.size()) {
            categoryName = sortTypes.get(position).getName();
            sortType = sortTypes.get(position).getValue();
            view.setSortTabText(TextUtils.isEmpty(categoryName) ? "" : categoryName);

        }
        view.startPullRefresh();

        // 事件点击统计
        trackScreenClick(v, categoryName, "", "");
    }

    /**
     * Positions beyond the parent count are ignored. A parent without children is applied at once
     * as the filter, with sort reset to 1 and a refresh. A parent with children only fills the
     * child list and refreshes the panel lists, waiting for a child choice.
     */
    @Override
    public void onCategoryClick(View v, int position) {
        if (position < childCategoriesByParent.size()) {
            selectedParentIndex = position;
            childCategories.clear();
            if (childCategoriesByParent.get(position) == null || childCategoriesByParent.get(position).size() == 0) {
                hideFilterPanel(true);
                view.hideErrorView();
                view.setTabIcon(redDownArrow, selectedFilterIndex);
                categoryName = martCategories.get(selectedParentIndex).getMartCategoryName();
                view.setCategoryTabText(categoryName);
                view.setSelectedChildName(""); // 大type title
                view.setSearchText("");
                categoryId = String.valueOf(martCategories.get(selectedParentIndex).getMartCategoryId());
                view.showChildCategories(childCategories, 0); // 加载子栏目


                // 事件点击统计
                trackScreenClick(v, "", "", position == 0 ? "" : categoryName);

                // Runs after tracking, because it clears categoryName, which the tracking call
                // above read.
                resetCategoryLabel();
                sortType = 1;
                view.startPullRefresh();
            } else {
                childCategories.addAll(childCategoriesByParent.get(position));
                view.refreshFilterLists();
            }
        }
    }

    /**
     * The child comes from the clicked view's tag; without a tag, only the panel closes. Position
     * 0 labels the tab with the parent's name, but the request still uses the tagged child's id.
     */
    @Override
    public void onChildCategoryClick(View v, int position) {
        hideFilterPanel(true);
        view.setTabIcon(redDownArrow, selectedFilterIndex);
        Object entity = v.getTag(R.string.data);
        if (entity != null) {
            ChildrenCategoryListBean  child = (ChildrenCategoryListBean) entity;
            view.hideErrorView();
            if (position == 0) {
                categoryName = martCategories.get(selectedParentIndex).getMartCategoryName();
            } else {
                categoryName = child.getMartCategoryName();
            }
            view.setCategoryTabText(categoryName);
            view.setSearchText("");

            // 事件点击统计
            trackScreenClick(v, "", "", position == 0 ? "" : categoryName);

            categoryId = String.valueOf(child.getMartCategoryId());
            resetCategoryLabel();
            sortType = 1;
            view.startPullRefresh();
        }
    }

    /**
     * Opens the detail page for the tagged product. The tracked position is 1-based, so the third
     * row is sent as 3, and it is tracked only when it lies within the last loaded page.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Object entity = v.getTag(R.string.data);
        if (entity != null) {
            ProductListHomeEntity.PageListBean product = (ProductListHomeEntity.PageListBean) entity;
            Bundle args = new Bundle();
            args.putString("com.pridezo.store_goods_id", String.valueOf(product.getGoodsId()));
            view.readyGo(StoreGoodsDetailActivity.class, args);

            if (position > -1 && position < products.size()) {
                trackListPageClick((ProductListActivity) view, (position + 1) + "");
            }
        }
    }

    // 重置分类标签
    private void resetCategoryLabel() {
        // Resets the sort tab text to empty and the selected sort row to 0.
        scrollPosition = 0;
        categoryName = "";
        view.setSortTabText(categoryName);
        view.setSelectedSort(scrollPosition);
    }
}
