/*
 * Backs a gas purchase confirmation screen. loadConfirmInfo fetches the bill for a code, keeps
 * that code as meterNo and stores the fee limits. Each new non-empty text from the input field
 * triggers queryGasPrice with meterNo. queryGasPrice checks the view's gas limit, asks for a
 * price, and shows it only if checkAmount accepts it against the stored limits. loadLadder
 * separately turns ladder entries into strings for an options list.
 */
package com.pridezo.epay.presenter;

import android.text.Editable;
import android.text.TextUtils;

import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.widgets.ClearEditText;
import com.pridezo.epay.contract.BlueCardConfirmContract;
import com.pridezo.epay.data.source.bluecard.BlueCardApi;
import com.pridezo.epay.view.vo.BlueCardConfirmInfoVo;
import com.pridezo.epay.view.vo.BlueCardLadderVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GasAmountPresenter implements ClearEditText.TextChangeCallback,BlueCardConfirmContract.BlueCardConfirmPresenter {
    BlueCardConfirmContract.BlueCardConfirmView view;
    /**
     * lastInput holds the previous text of the field. It starts empty, so the first non-empty
     * entry always counts as a change.
     */
    String lastInput = "", meterNo;
    /**
     * Set by text changes so that queries started by typing skip the loading dialog. Each query
     * clears it.
     */
    boolean inputChanged = false;
    /**
     * Marks a query that came from typing. On success it makes the view select lastInput, which
     * onEditableChanged has updated by the time a later response arrives.
     */
    boolean showPreviousInput = false;

    public GasAmountPresenter(BlueCardConfirmContract.BlueCardConfirmView view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    public void loadLadder(String cardNo) {
        BlueCardApi.getLadderDetail(cardNo, new RequestCallback() {

            @Override
            public void requestSuccess(String requestCode, String data, String message) {
                // If parsing gives null, no options are shown and no message appears.
                List<BlueCardLadderVo> lists = GsonUtils.fromJsonWithType(data, new TypeToken<List<BlueCardLadderVo>>() {
                }.getType());
                if (lists != null) {
                    List<String> items = new ArrayList<>();
                    for (BlueCardLadderVo item : lists) {
                        // Each option label is the item's own toString text.
                        items.add(item.toString());
                    }
                    view.showOptions(items);
                }
            }

            @Override
            public void requestFail(String requestCode, String data, int errorCode, String message) {
                view.showToast("网络不稳定，请稍后重试");
            }
        });
    }

    public void queryGasPrice(String platformCardNo, String gasAmount) {
        // A true result from isOverGasLimit blocks the request, and only a toast is shown.
        if (this.view.isOverGasLimit(gasAmount)) {
            this.view.showToast("超出购气限制");
        } else {
            // The loading dialog shows only for calls that did not come from the text watcher.
            if (!inputChanged) {
                view.showLoadingDialog("数据加载中,请稍候...");
            }
            inputChanged = false;
            BlueCardApi.getGasPrice(platformCardNo, gasAmount, new RequestCallback() {
                @Override
                public void requestSuccess(String requestCode, String data, String message) {
                    view.dismissLoadingDialog();
                    try {
                        JSONObject resp = new JSONObject(data);
                        String price = resp.optString("gasPrice");
                        // The check runs on the returned gasPrice, not on the gas amount sent. If
                        // it fails, checkAmount has already shown a toast and the price is not
                        // displayed.
                        if (checkAmount(price)) {
                            if (showPreviousInput) {
                                view.setSelectedAmount(lastInput);
                            }
                            showPreviousInput = false;
                            view.showGasPrice(resp.optString("gasPrice"), resp.optString("gasPriceDetail"));
                        }

                    } catch (JSONException e) {
                        // For malformed JSON the dialog is already dismissed, and the view shows
                        // nothing new.
                        e.printStackTrace();
                    }

                }

                @Override
                public void requestFail(String requestCode, String data, int errorCode, String message) {
                    view.dismissLoadingDialog();
                    // A failed price request shows the load error view, the same as a failed
                    // loadConfirmInfo.
                    view.showLoadError();
                    view.showToast(message);
                }
            });
        }
    }

    /**
     * Both limits stay 0 until loadConfirmInfo succeeds, so checkAmount accepts any price before
     * then.
     */
    private double minFee, maxFee;

    // Both limits at zero means no limit is applied
    private boolean checkAmount(String amount) {
        // An empty amount counts as 0. Example with minFee 20 and maxFee 300: "15" gives the
        // below-minimum toast and false, "350" gives the above-maximum toast and false, and "100"
        // returns true.
        double number = Double.valueOf((TextUtils.isEmpty(amount) ? "0" : amount));
        if (maxFee == 0 && minFee == 0) {
            return true;
        }
        if (number < minFee) {
            view.showToast("输入气量金额低于最小缴费金额");
            return false;
        }
        if (number > maxFee) {
            view.showToast("输入气量金额高于最大缴费金额");
            return false;
        }
        return true;
    }

    public void loadConfirmInfo(String code) {
        // meterNo is stored before the request, so later price queries use this code even if the
        // bill request fails.
        this.meterNo = code;
        BlueCardApi.queryBill(code, new RequestCallback() {

            @Override
            public void requestSuccess(String requestCode, String data, String message) {
                BlueCardConfirmInfoVo vo = GsonUtils.fromJson(data, BlueCardConfirmInfoVo.class);
                // The limits are stored before showConfirmInfo, so any price check after this
                // point uses them.
                minFee = vo.getFeeDownLimit();
                maxFee = vo.getFeeUpLimit();
                view.showConfirmInfo(vo);
            }

            @Override
            public void requestFail(String requestCode, String data, int errorCode, String message) {
                view.showToast(message);
                view.showLoadError();
            }
        });
    }

    @Override
    public void onEditableChanged(Editable editable) {
        // Empty text and text equal to the last value start no query.
        if (!editable.toString().equals("") && !editable.toString().equals(lastInput)) {
            inputChanged = true;
            showPreviousInput = true;
            queryGasPrice(meterNo, editable.toString());
        }
        // lastInput is updated even for empty text. So "50", then cleared, then "50" again starts
        // two queries.
        lastInput = editable.toString();
    }
}
