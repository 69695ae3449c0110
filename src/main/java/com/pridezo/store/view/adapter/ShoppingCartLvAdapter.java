/*
 * Adapts a list of cart entries to list rows, reusing each row's holder through the view tag and
 * rebinding both listeners and data on every createView call. A row counts as available when its
 * retail inventory is non-zero and its sale status is 1. Only available rows, or any row while
 * select mode is on, get a working check box and count callback. A changed count is sent to the
 * server by updateGoodsCount and written into the entity only on success. While the soft keyboard
 * is up, count changes are held back; registerKeyboardListener re-fires the last active count view
 * when the keyboard closes, and unregisterKeyboardListener detaches that hook.
 */
package com.pridezo.store.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pridezo.base.EcejBaseAdapter;
import com.pridezo.common.network.callback.DefaultRequestCallback;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.PriceTextStyler;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.SoftKeyboardHelper;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.common.widgets.StoreCountView;
import com.pridezo.store.data.source.StoreApi;
import com.pridezo.store.data.source.entity.ShoppingCartGoodsItemEntity;
import com.pridezo.store.view.StoreGoodsDetailActivity;
import com.pridezo.ui.R;

import java.util.List;

/**
 * 购物车数据适配器
 */
public class ShoppingCartLvAdapter extends EcejBaseAdapter<ShoppingCartGoodsItemEntity> {
    /**
     * Read once in the constructor from the "city_id" preference and sent with every cart update.
     */
    private String cityId = "";
    /**
     * When true, unavailable rows can also be toggled and show their check state, and
     * isAllSelected counts every row rather than only available ones.
     */
    private boolean selectMode = false;
    /**
     * Fired after a row's selection toggles and after a count update succeeds; in the second case
     * parent and view are passed as null.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemLongClickListener itemLongClickListener;
    /**
     * Remembered so the keyboard-hidden handler can replay the count typed into it.
     */
    private StoreCountView activeCountView = null; // 当前活动数量控件
    private View focusView;
    /**
     * Created only when the context is an Activity; otherwise it stays null and
     * register/unregister do nothing.
     */
    private SoftKeyboardHelper keyboardHelper;

    public ShoppingCartLvAdapter(Context mContext, View focusView) {
        super(mContext);
        this.focusView = focusView;
        if (mContext instanceof Activity) {
            keyboardHelper = new SoftKeyboardHelper((Activity) mContext);
        }
        SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance();
        cityId = sp.getString("city_id");
    }

    /**
     * Does not refresh the list; call notifyDataSetChanged afterwards so rows redraw in the new
     * mode.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }


    /**
     * Listeners are rebound on every call, not just at inflation, because a recycled row still
     * holds closures over the position it showed before.
     */
    @Override
    public View createView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_lv_store_shoppincart, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Listeners are bound before data, so a selection flag cleared for an unavailable row is
        // already false when bindSelectState draws the check icon.
        bindClickListeners(holder, position, convertView, parent);
        bindItemData(holder, position);
        return convertView;
    }

    private void bindClickListeners(final ViewHolder holder, final int position, final View convertView, final ViewGroup parent) {
        final ShoppingCartGoodsItemEntity entity = getList().get(position);
        //列表长按事件
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The bounds check skips positions that no longer exist after delete or removeList
                // shrank the list since this row was bound.
                if (position < getList().size() && itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick((AdapterView<?>) parent,
                            convertView, position, getItemId(position));
                }
                // Returning true consumes the long press, so the plain click that opens the detail
                // page does not also fire.
                return true;
            }
        });
        //列表点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the goods detail page, passing the goods id and the standard id as
                // strings.
                Intent intent = new Intent(mContext, StoreGoodsDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("com.pridezo.store_goods_id", String.valueOf(entity.getGoodsId()));
                bundle.putString("com.pridezo.store_goods_stand", String.valueOf(entity.getGoodsStandardId()));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        // Example: inventory 0 with status 1 goes to the else branch outside select mode, but
        // still gets the toggle and count callback when selectMode is true.
        if ((entity.getRetailInventory() != 0 && entity.getSaleStatus() == 1) || selectMode) {
            //选择框点击事件
            View.OnClickListener selectClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position < getList().size()) {
                        // Re-reads the entity at the position instead of using the captured one,
                        // so the toggle applies to whatever the list holds now.
                        ShoppingCartGoodsItemEntity data = getList().get(position);
                        data.setSelect(!data.isSelect());
                        getList().set(position, data);
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick((AdapterView<?>) parent,
                                    convertView, position, getItemId(position));
                        }
                        // Redraws the rows so the check icon matches the flipped flag.
                        notifyDataSetChanged();
                    }
                }
            };
            holder.rlSelect.setOnClickListener(selectClickListener);
            holder.scvCount.setCallBack(new StoreCountView.OnCountChangedListener() {
                @Override
                public void onCountChanged(int count) {
                    // Recorded even when the change is deferred, so the keyboard-hidden handler
                    // knows which control to replay.
                    activeCountView = holder.scvCount;
                    // Skips a count equal to the stored quantity, so a replay after the keyboard
                    // closes sends nothing when the value did not change.
                    if (position < getList().size() && count != getList().get(position).getGoodsNum()) {
                        // 键盘显示时不处理，键盘关闭后再处理
                        if (!keyboardHelper.isKeyboardShown()) {
                            // Reached only when the keyboard is hidden; while it is shown, the
                            // change waits for onKeyboardStateChanged(false) to call
                            // notifyCountChanged again.
                            updateGoodsCount(holder, position, count);
                        }
                    }
                }
            });
        } else {
            // Unavailable rows outside select mode lose the toggle and have their flag cleared, so
            // they never count as selected.
            holder.rlSelect.setOnClickListener(null);
            holder.imgSelct.setEnabled(false);
            entity.setSelect(false);
            getList().set(position, entity);
        }
    }

    /**
     * 注册键盘监听
     */
    public void registerKeyboardListener() {
        // Call this before counts are edited through the keyboard, and pair it with
        // unregisterKeyboardListener.
        if (keyboardHelper != null) {
            keyboardHelper.registerLayoutListener();
            keyboardHelper.setKeyboardStateListener(new SoftKeyboardHelper.OnKeyboardStateListener() {
                @Override
                public void onKeyboardStateChanged(boolean isShown) {
                    if (! isShown && activeCountView != null) {
                        // Replays the count typed while the keyboard was up, which runs
                        // onCountChanged with the keyboard now hidden.
                        activeCountView.notifyCountChanged();
                        // 焦点切换，防止系统自动滚动列表视图到数量控件显示位置
                        if(focusView != null) {
                            focusView.requestFocus();
                        }
                    }
                }
            });
        }
    }

    public void unregisterKeyboardListener() {
        if (keyboardHelper != null) {
            keyboardHelper.unregisterLayoutListener();
        }
    }

    /**
     * Holds the quantity being sent; the success callback reads it back when it fills the view and
     * the entity.
     */
    int pendingCount;

    /**
     * 更新购物车商品数量
     */
    private void updateGoodsCount(final ViewHolder holder, final int position, final int count) {
        // Only an increase that fails checkStock is clamped: to the control's max count, then to
        // 20. For example, max 35 with a request of 40 becomes 20, and max 8 with a request of 10
        // becomes 8. Decreases and increases that pass checkStock are sent unchanged.
        pendingCount = count;
        //数量最大20个
        int maxGoodsNum = 20;
        // 判断添加后的数量是否大于库存限制
        final ShoppingCartGoodsItemEntity goodsItem = getList().get(position);
        if (pendingCount > goodsItem.getGoodsNum() && !holder.scvCount.checkStock(pendingCount)) {
            pendingCount = holder.scvCount.getMaxCount();
            pendingCount = pendingCount <= 20 ? pendingCount : maxGoodsNum;
        }
        // 构造更新请求参数
        StringBuilder sb = new StringBuilder("[");
        // The body is a one-element JSON array, e.g. [{"martShopCartId":12,"goodsNum":3}].
        sb.append("{\"martShopCartId\":").append(goodsItem.getMartShopCartId())
                .append(",\"goodsNum\":").append(pendingCount).append("}]");
        // Both callbacks dismiss this dialog.
        LoadingDialog.show(mContext, "");
        StoreApi.updateCart(cityId, sb.toString(), new DefaultRequestCallback() {

            @Override
            public void requestSuccess(String resultCode, String resultMessage, String resultData) {
                LoadingDialog.dismissCurrent();
                // The view, the control and the entity take the new count only after the server
                // accepts it.
                holder.tvItemTipInstallCount.setText("×" + pendingCount);
                holder.scvCount.setCount(pendingCount);
                goodsItem.setGoodsNum(pendingCount);
                getList().set(position, goodsItem);
                notifyDataSetChanged();
                // parent and view are null here, so a listener must rely only on position and id.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, null, position,
                            getItemId(position));
                }
            }

            @Override
            public void requestFail(String resultCode, String resultMessage, int requestErrorCode, String host) {
                LoadingDialog.dismissCurrent();
                // The entity keeps its previous count on failure; the rest of the failure handling
                // is the base callback's.
                super.requestFail(resultCode, resultMessage, requestErrorCode, host);
            }
        });
    }


    /**
     * The control's max count comes from retail inventory, and updateGoodsCount later clamps
     * against that max.
     */
    private void bindItemData(ViewHolder holder, int position) {
        ShoppingCartGoodsItemEntity entity = getList().get(position);
        //图片
        loadGoodsImage(holder, entity.getGoodsMasterPicture());
        //数量
        holder.scvCount.setCircleWH(28, 30);
        //商品名称
        holder.tvTitle.setText(entity.getGoodsName());
        //商品总价
        PriceTextStyler.setPriceTextWithColor(
                holder.tvPrice,
                entity.getPriceTotal(),
                mContext.getResources().getColor(R.color.red1)
        );
        //手工设置StoreCountView最大值（setCount--->>maxCount）
        holder.scvCount.setMaxCount(entity.getRetailInventory());
        //手工设置StoreCountView当前值
        holder.scvCount.setCount(entity.getGoodsNum());
        //含安装费
        if (entity.getServiceActFlag() == 1) {
            // A service activity flag of 1 shows the activity service price; any other value shows
            // the regular service price.
            holder.tvItemTipInstall.setText("含安装费：" + entity.getActServicePrice());
        } else {
            holder.tvItemTipInstall.setText("含安装费：" + entity.getServicePrice());
        }
        //×数量
        holder.tvItemTipInstallCount.setText("×" + entity.getGoodsNum());
        //绑定选择状态
        bindSelectState(position, holder, entity);

        // 显示数量提示 (不超过5)
        if (entity.getRetailInventory() <= 5 && entity.getRetailInventory() > 0) {
            // Shown only for inventory 1 to 5; for example 3 gives 仅剩3件, while 0 or anything above
            // 5 hides the label.
            holder.tvTipResidue.setVisibility(View.VISIBLE);
            holder.tvTipResidue.setText("仅剩" + entity.getRetailInventory() + "件");
        } else {
            holder.tvTipResidue.setVisibility(View.GONE);
        }
    }

    /**
     * The picture name is joined to the "sc/" path by UrlUtils, and the default cart image is
     * shown while loading or on failure.
     */
    private void loadGoodsImage(ViewHolder holder, String picture) {
        ImageLoaderUtils.displayImage(UrlUtils.buildDefaultUrl("sc/", picture), holder.imgGoodsShow,
                ImageLoaderUtils.displayOptionsWithResId(R.mipmap.shoppingcart_default_img));
    }

    /**
     * Picks the overlay icon and the colours. When inventory is 0 and status is also not 1, the
     * off-sale icon replaces the out-of-stock icon because it is set second.
     */
    private void bindSelectState(final int position, final ViewHolder holder, ShoppingCartGoodsItemEntity entity) {
        if (entity.getRetailInventory() == 0) {
            holder.imgShow.setImageResource(R.drawable.icon_shoppingcart_noting);
        }

        if (entity.getSaleStatus() != 1) {
            holder.imgShow.setImageResource(R.drawable.icon_shoppingcart_under);
        }

        //库存为0,或者 下架不显示"勾选按钮"
        if (entity.getRetailInventory() != 0 && entity.getSaleStatus() == 1) {
            bindAvailableState(holder, entity);
        } else {
            // The overlay is hidden again by bindAvailableState, so a recycled row shows it only
            // while the row is unavailable.
            holder.imgShow.setVisibility(View.VISIBLE);
            //判断是否是编辑状态,编辑状态显示勾选状态,否则显示非勾选状态
            if (selectMode) {
                if (entity.isSelect()) {
                    holder.imgSelct.setImageResource(R.drawable.common_store_check);
                } else {
                    holder.imgSelct.setImageResource(R.drawable.common_store_uncheck);
                }
            } else {
                // Outside select mode an unavailable row is forced back to unselected in the list
                // as well as on screen.
                entity.setSelect(false);
                getList().set(position, entity);
                holder.imgSelct.setImageResource(R.drawable.common_store_uncheck);
            }

            //商品名称字体颜色
            int color = mContext.getResources().getColor(R.color.gray3);
            holder.tvTitle.setTextColor(color);
            //商品总价
            PriceTextStyler.setPriceTextWithColor(
                    holder.tvPrice,
                    entity.getPriceTotal(),
                    color
            );

            // Grey rows cannot change their count; enableControls in bindAvailableState restores
            // the controls when the view is recycled for an available row.
            holder.scvCount.disableControls();
            holder.tvItemTipInstallCount.setTextColor(color);
            holder.tvItemTipInstall.setTextColor(color);

        }
    }

    /**
     * 有库存且在售状态UI显示
     */
    private void bindAvailableState(final ViewHolder holder, ShoppingCartGoodsItemEntity entity) {
        //判断是否是选中状态
        if (entity.isSelect()) {
            holder.imgSelct.setImageResource(R.drawable.common_store_check);
        } else {
            holder.imgSelct.setImageResource(R.drawable.common_store_uncheck);
        }

        // INVISIBLE rather than GONE keeps the overlay's space in the layout.
        holder.imgShow.setVisibility(View.INVISIBLE);
        int color = mContext.getResources().getColor(R.color.gray1);
        int color1 = mContext.getResources().getColor(R.color.red1);
        holder.tvTitle.setTextColor(color);
        holder.tvItemTipInstallCount.setTextColor(color);
        holder.tvItemTipInstall.setTextColor(color);
        //规格名称
        holder.tvAddTip.setText(entity.getStandardName());
        //商品总价
        PriceTextStyler.setPriceTextWithColor(
                holder.tvPrice,
                entity.getPriceTotal(),
                color1
        );

        holder.scvCount.enableControls();
    }

    /**
     * 设置所有项目的选取状态
     *
     * @param isSelected true为选取，false为取消选取
     */
    public void selectAll(boolean isSelected) {
        // Flags every row, including unavailable ones; outside select mode the next bind clears
        // those again.
        for (int i = 0; i < getList().size(); i++) {
            ShoppingCartGoodsItemEntity goodsItem = getList().get(i);
            goodsItem.setSelect(isSelected);
            getList().set(i, goodsItem);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取全选状态
     */
    public boolean isAllSelected() {
        // Outside select mode only available rows must be selected; in select mode every row must
        // be. An empty list returns true.
        boolean result = true;
        for (int i = 0; i < getList().size(); i++) {
            ShoppingCartGoodsItemEntity goodsItem = getList().get(i);
            if (!selectMode) {
                if (goodsItem.getRetailInventory() != 0 && goodsItem.getSaleStatus() == 1) {
                    if (goodsItem.isSelect() == false) {
                        result = false;
                        break;
                    }
                }
            } else {
                if (goodsItem.isSelect() == false) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 删除一条商品
     */
    public void delete(int position) {
        // Removes by index from the adapter's list and redraws.
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 删除多条商品
     */
    public void removeList(List<ShoppingCartGoodsItemEntity> items) {
        // Removes every entry equal to one in items, so the result depends on the entity's equals.
        list.removeAll(items);
        notifyDataSetChanged();
    }

    /**
     * 设置条目点击回调监听器
     */
    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置条目长按回调监听器
     */
    public void setItemLongClickListener(AdapterView.OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * Filled through the generated binder and stored as the row's tag by createView.
     */
    static class ViewHolder {
        @Bind(R.id.rlSelect)
        RelativeLayout rlSelect;
        @Bind(R.id.imgSelct)
        ImageView imgSelct;
        @Bind(R.id.imgShow)
        ImageView imgShow;
        @Bind(R.id.imgGoodsShow)
        ImageView imgGoodsShow;
        //仅剩xx件
        @Bind(R.id.tvTipResidue)
        TextView tvTipResidue;
        //商品名
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        //规格
        @Bind(R.id.tvAddTip)
        TextView tvAddTip;
        //商品总价
        @Bind(R.id.tvPrice)
        TextView tvPrice;
        //数量加减控件
        @Bind(R.id.scvCount)
        StoreCountView scvCount;
        //含安装费
        @Bind(R.id.tvItemTipInstall)
        TextView tvItemTipInstall;
        //安装数量
        @Bind(R.id.tvItemTipInstallCount)
        TextView tvItemTipInstallCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
