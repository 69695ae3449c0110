/*
 * Shows the details of one hidden-danger record fetched from the server. The ID and type come in
 * through the extras. initViewsAndEvents sets the title and starts loadHiddenDetails, and the
 * success callback fills the text views, the main image and, when there are attachments, a photo
 * grid. A failed request only dismisses the loading dialog and shows the server's message, leaving
 * the views as the layout defines them.
 */
package com.pridezo.store.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.network.callback.RequestCallback;
import com.pridezo.common.network.callback.RequestManager;
import com.pridezo.common.network.callback.RequestParams;
import com.pridezo.common.selectphoto.PhotoSelectHelper;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.common.utils.GsonUtils;
import com.pridezo.common.utils.SharedPreferencesHelper;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.widgets.GridViewForScrollView;
import com.pridezo.constants.ApiUrls;
import com.pridezo.store.view.vo.HiddenDetailsBean;
import com.pridezo.ui.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Explain：隐患详情
 */
public class HiddenDetailsActivity extends BaseActivity {
    @Bind(R.id.gvPreviewPhoto)
    GridViewForScrollView gvPreviewPhoto;
    @Bind(R.id.imgHiddenDanger)
    ImageView imgHiddenDanger;
    @Bind(R.id.tvHiddenDangerType)
    TextView tvHiddenDangerType;
    @Bind(R.id.tvHiddenDangerAttach)
    TextView tvHiddenDangerAttach;
    @Bind(R.id.tvFindDate)
    TextView tvFindDate;
    @Bind(R.id.tvLimitChangeDate)
    TextView tvLimitChangeDate;
    @Bind(R.id.tvImproveMeasures)
    TextView tvImproveMeasures;
    @Bind(R.id.llPicHidden)
    LinearLayout llPicHidden;
    @Bind(R.id.tvHiddenDetailsDesc)
    TextView tvHiddenDetailsDesc;
    /**
     * Both values come from the extras and are sent unchanged as request parameters by
     * loadHiddenDetails.
     */
    private String hiddenDangerId;//隐患ID
    private String hiddenDangerType;//隐患类型


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_hidden_details;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        hiddenDangerId = extras.getString("hiddenDangerId");
        hiddenDangerType = extras.getString("hiddenDangerType");
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString(R.string.mine_hidden_details);
        loadHiddenDetails();

    }

    /**
     * 加载隐患信息
     */
    public void loadHiddenDetails() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("hiddenDangerId", hiddenDangerId);
        requestParams.put("hiddenDangerType", hiddenDangerType);
        // The Observable is created first and then passed to RequestManager.request along with the
        // detail URL; request routes the outcome to one of the two callback methods below.
        Observable<String> myReleaseCall = RequestManager.getInstance().getCommonApi().getHiddenDangerDetail(requestParams.getParams());
        RequestManager.getInstance().request(myReleaseCall, ApiUrls.ServiceUrls.hiddenDangerDetailUrl, new RequestCallback() {
            @Override
            public void requestSuccess(String url, String data, String message) {
                // The dialog is dismissed before parsing, so it also goes away when parsing yields
                // null and the method returns early.
                LoadingDialog.dismissCurrent();
                HiddenDetailsBean result = GsonUtils.fromJson(data, HiddenDetailsBean.class);
                if (result == null) {
                    return;
                }
                //隐患图片
                ImageLoaderUtils.displayImage(UrlUtils.buildDefaultUrl("ap/",result.getHiddenDangerImage()), imgHiddenDanger, ImageLoaderUtils.defaultDisplayOptions());
                tvHiddenDangerType.setText(result.getHiddenDangerLevelDesc());
                tvHiddenDangerAttach.setText(result.getHiddenDangerContent());
                tvFindDate.setText(result.getFindDate());
                tvLimitChangeDate.setText(result.getLimitChangeDate());
                tvImproveMeasures.setText(result.getImproveMeasures());
                // The notice ends with the hotline stored under "city_hotline" in shared
                // preferences.
                tvHiddenDetailsDesc.setText("为了您家庭的安全，请参考【建议限改措施】，在整改日期前完成整改，如有疑问请拨打" + SharedPreferencesHelper.getInstance().getString("city_hotline"));
                // A null result has already returned above, and this guard covers only the
                // attachment block.
                if (result != null) {
                    List<HiddenDetailsBean.DangerImageBean> attachments = result.getDangerImage();
                    // The grid and its container are shown only for a non-empty list; a null or
                    // empty list leaves both at the layout's visibility.
                    if (attachments != null && attachments.size() != 0) {
                        llPicHidden.setVisibility(View.VISIBLE);
                        gvPreviewPhoto.setVisibility(View.VISIBLE);
                        ArrayList<String> sources = new ArrayList<>();
                        // Example: two attachments with summaries a and b give a two-item list,
                        // buildUrl("dp/", a, "/s0") then buildUrl("dp/", b, "/s0"), in list order,
                        // which is handed to a PhotoSelectHelper bound to gvPreviewPhoto.
                        for (int i = 0; i < attachments.size(); i++) {
                            String srcUrl = UrlUtils.buildUrl("dp/", attachments.get(i).getImageSummary(), "/s0");
                            sources.add(srcUrl);
                        }
                        new PhotoSelectHelper(HiddenDetailsActivity.this, gvPreviewPhoto, false).addPhotos(sources);
                    }
                }

            }

            @Override
            public void requestFail(String url, String msgType, int errorCode, String message) {
                // Dismisses the dialog and shows the server's message as a short toast; the
                // request is not retried.
                LoadingDialog.dismissCurrent();
                ToastUtils.showToastWithDuration(HiddenDetailsActivity.this, message, Toast.LENGTH_SHORT);
            }
        });
    }
}
