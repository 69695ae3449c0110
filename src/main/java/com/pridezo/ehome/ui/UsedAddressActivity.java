/*
 * Lists the user's saved addresses, reloading them from the server on every onResume, and lets the
 * user add a new address or pick one for another screen. fromPage decides the mode. With
 * "mainFrag", all addresses are requested and rows cannot be picked. Otherwise only addresses for
 * the city id kept in shared preferences are requested, and a tapped row is either sent on as
 * Intent extras or, if the adapter's filter rejects it, answered with a city-switch dialog. Both
 * queries share one request tag, which onStop cancels. Both write the static usedAddresses list
 * that bindAddressList and the item listener read.
 */
package com.pridezo.ehome.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.utils.ClickUtils;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.ehome.address.ServiceApi;
import com.pridezo.lib.eventbus.EventBus;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.store.view.FillOrderAndSubmitActivity;
import com.pridezo.ui.MainActivity;
import com.pridezo.ui.R;
import com.pridezo.ui.mine.adapter.UsedAddressAdapter;
import com.pridezo.ui.mine.bean.UsedAddressBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 说明：历史地址
 */
public class UsedAddressActivity extends BaseActivity {

    private UsedAddressAdapter addressAdapter;
    /**
     * Static, so it is shared by every instance and outlives the activity. It is replaced only by
     * a successful response whose data is non-null; a null payload leaves the previous list in
     * place to be rebound.
     */
    private static List<UsedAddressBean> usedAddresses;
    /**
     * Compared with fromPage in four places: list clickability, which query onResume sends, and
     * which value the new-address extra carries.
     */
    private String mainFragTag = "mainFrag";
    /**
     * A single Bundle reused for every tap on llNewAddress. Its "newAddress" key is overwritten
     * each time before readyGo.
     */
    private Bundle newAddressExtras = new Bundle();
    /**
     * Taken from the "MainFrag" extra. It stays null when no extras arrive, and in that case the
     * city-filtered query is used.
     */
    String fromPage;
    private String cityName;
    private String cityId;
    /**
     * May become null if extras exist but lack "acticityKey". It is only compared by calling
     * equals on a literal, so null simply selects ReservationMaintenanceActivity.
     */
    String sourceActivity = "";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_used_address;
    }

    @Override
    protected View getLoadingTargetView() {
        // The loading state is drawn over the address list.
        return lvUsedAddress;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            fromPage = extras.getString("MainFrag");
            sourceActivity = extras.getString("acticityKey");
        }
    }

    @Override
    protected void initViewsAndEvents() {
        // cityName goes to the adapter, and cityId is sent by onResume's city query. Both are read
        // once here, so a city change in preferences is seen only by a new instance.
        setTitleString(R.string.profile_address);
        // The empty view stays hidden until a response decides between the list and the empty
        // state.
        flNoAddress.setVisibility(View.GONE);
        cityName = SharedPreferencesHelper.getInstance().getString("cityName");
        cityId = SharedPreferencesHelper.getInstance().getString("city_id");

        llNewAddress.setOnClickListener(this);
        imgbtnBack.setOnClickListener(this);
    }

    /**
     * 说明：查历史地址
     */
    public void requestUsedAddresses() {
        // The tag "UsedAddressActivity" is the key onStop cancels. requestAddressesByCity uses the
        // same tag.
        ServiceApi.listUserAddresses("UsedAddressActivity", new RequestCallback() {
            @Override
            public void requestSuccess(String requestTag, String data, String message) {
                hideError();
                // Gson turns the JSON array into a List of UsedAddressBean; bindAddressList then
                // handles both a null list and an empty list.
                if (data != null) {
                    usedAddresses = GsonUtils.fromJsonWithType(data, new TypeToken<List<UsedAddressBean>>() {
                    }.getType());
                }
                bindAddressList();
            }

            @Override
            public void requestFail(String requestTag, String data, int code, String message) {
                // Loading is hidden before the error view replaces it, so both never show
                // together.
                hideLoading();
                showLoadFailure(message);
            }
        });
    }

    /**
     * 说明：查历史地址
     */
    public void requestAddressesByCity(String cityId) {
        // The same success and failure handling as requestUsedAddresses, but the server filters by
        // cityId. A null cityId from preferences is passed through as it is.
        ServiceApi.listUserAddressesByCity("UsedAddressActivity", cityId, new RequestCallback() {
            @Override
            public void requestSuccess(String requestTag, String data, String message) {
                hideError();
                if (data != null) {
                    usedAddresses = GsonUtils.fromJsonWithType(data, new TypeToken<List<UsedAddressBean>>() {
                    }.getType());
                }
                bindAddressList();

            }

            @Override
            public void requestFail(String requestTag, String data, int code, String message) {
                hideLoading();
                showLoadFailure(message);
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * The empty view is hidden so only the error view shows. Its retry shows loading again and
     * always calls requestUsedAddresses, the unfiltered query.
     */
    public void showLoadFailure(String errorMsg) {
        flNoAddress.setVisibility(View.GONE);
        toggleShowError(true, errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("努力加载中...", true);
                requestUsedAddresses();
            }
        });
    }

    private void bindAddressList() {
        // Setting the empty view here lets the ListView itself show flNoAddress whenever its
        // adapter has no items.
        lvUsedAddress.setEmptyView(flNoAddress);
        if (usedAddresses != null && usedAddresses.size() > 0) {
            flNoAddress.setVisibility(View.GONE);
            // A new adapter is built on every bind. The item listener's positions index
            // usedAddresses directly, which holds because the adapter is given this same list.
            addressAdapter = new UsedAddressAdapter(this, usedAddresses, fromPage, cityName);
            lvUsedAddress.setAdapter(addressAdapter);
            lvUsedAddress.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            addressAdapter.notifyDataSetChanged();
            // In "mainFrag" mode no item listener is attached, so a tap on a row does nothing.
            if (mainFragTag.equals(fromPage)) {
                // 不可点击
                lvUsedAddress.setClickable(false);
            } else {
                lvUsedAddress.setOnItemClickListener(new AddressItemClickListener());
            }
        } else {
            // A null list and a list of size 0 both land here and show the no-address view.
            lvUsedAddress.setVisibility(View.GONE);
            flNoAddress.setVisibility(View.VISIBLE);
        }
        // Runs on both branches, so the loading set by onResume or by a retry is always cleared
        // once a result is bound.
        hideLoading();
    }

    class AddressItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // The adapter's matchesFilter, which was given cityName, decides whether this address
            // can be used. If it cannot, the city-switch dialog opens.
            if (addressAdapter.matchesFilter(usedAddresses.get(position))) {
                Intent intent;
                // Only the exact extra "FillOrderAndSubmitActivity" routes back to order filling.
                // Any other value, null included, opens ReservationMaintenanceActivity.
                if ("FillOrderAndSubmitActivity".equals(sourceActivity)) {
                    intent = new Intent(UsedAddressActivity.this, FillOrderAndSubmitActivity.class);
                } else {
                    intent = new Intent(UsedAddressActivity.this, ReservationMaintenanceActivity.class);
                }
                intent.putExtra("cityName", usedAddresses.get(position).getCityname());
                intent.putExtra("districtName", usedAddresses.get(position).getDistrictName());
                intent.putExtra("community", usedAddresses.get(position).getCommunity());
                intent.putExtra("detailAddress", usedAddresses.get(position).getDetailaddress());
                intent.putExtra("userName", usedAddresses.get(position).getUsername());
                intent.putExtra("iphone", usedAddresses.get(position).getIphone());
                // Longitude, latitude and address id are sent as Strings through String.valueOf,
                // so the receiving screen must read them as strings.
                intent.putExtra("longitude", String.valueOf(usedAddresses.get(position).getLongitude()));
                intent.putExtra("latitude", String.valueOf(usedAddresses.get(position).getLatitude()));
                intent.putExtra("province", usedAddresses.get(position).getProvince());
                intent.putExtra("addressId", String.valueOf(usedAddresses.get(position).getAddressid()));
                startActivity(intent);
                // Finishing removes the list from the back stack, so back from the next screen
                // does not return here.
                finish();
            } else {
                EcswDialog.showChooseAddressDialog(mContext, "温馨提示", "服务地址需要切换城市才可以选择哦~", "确认切换", "换个地址", new EcswDialog.Dialog2Listener() {
                    @Override
                    public void leftOnclick() {
                        // Two events, codes 23 and 25, are posted on the default EventBus before
                        // MainActivity is started with extra "com.pridezo.main" set to 0. This
                        // activity is then finished.
                        EventBus.getDefault().post(new EventCenter<>(23));
                        EventBus.getDefault().post(new EventCenter<>(25));
                        //切换城市时  回到首页
                        Intent intent = new Intent(mContext, MainActivity.class);
                        // Extra value 0 passed to MainActivity under "com.pridezo.main" when
                        // switching city.
                        intent.putExtra("com.pridezo.main", 0);
                        mContext.startActivity(intent);
                        finish();
                    }

                    // The "换个地址" button has no action: the dialog closes and the user stays on the
                    // list to choose another address.
                    @Override
                    public void rightOnclick() {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on each resume refreshes the list after returning from NewAddressActivity.
        // Both branches show loading first, and bindAddressList or requestFail hides it.
        if (mainFragTag.equals(fromPage)) {
            showLoading("努力加载中...", true);
            requestUsedAddresses();
        }else{
            showLoading("努力加载中...", true);
            requestAddressesByCity(cityId);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any pending request made under the tag both queries share, so their callbacks do
        // not run after the screen stops.
        RequestManager.getInstance().cancelRequest("UsedAddressActivity");
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while ClickUtils.isFastClick returns true, which keeps a double tap
        // from opening two screens.
        if (!ClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.imgbtnBack:
                    finish();
                    break;
                case R.id.llNewAddress:
                    // NewAddressActivity receives "newAddressFromMain" or "newAddressFromOther",
                    // depending on whether this list was opened in "mainFrag" mode.
                    if (mainFragTag.equals(fromPage)) {
                        newAddressExtras.putString("newAddress", "newAddressFromMain");
                        readyGo(NewAddressActivity.class, newAddressExtras);
                    } else {
                        newAddressExtras.putString("newAddress", "newAddressFromOther");
                        readyGo(NewAddressActivity.class, newAddressExtras);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * These four fields are filled by the generated ViewBinder and must not be read before
     * binding.
     */
    @Bind(R.id.imgbtnBack)
    ImageButton imgbtnBack;
    @Bind(R.id.lvUsedAddress)
    ListView lvUsedAddress;
    @Bind(R.id.flNoAddress)
    FrameLayout flNoAddress;
    @Bind(R.id.llNewAddress)
    LinearLayout llNewAddress;
}
