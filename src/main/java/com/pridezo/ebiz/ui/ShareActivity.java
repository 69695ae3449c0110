/*
 * Shows a share sheet that sends a web link to WeChat, either to a chat or to Moments.
 * getBundleExtras reads a shareType code and that type's content from the extras.
 * initViewsAndEvents creates the WeChat API and calls initShareContent, which fills shareTitle,
 * shareDescription and webUrl. For some types it also starts loading a thumbnail image, whose
 * listener later stores a compressed copy in thumbBitmap. Tapping a grid cell calls
 * onShareItemClicked, which calls shareToWeixin; that method packs the stored fields into a WeChat
 * webpage message and sends it.
 */
package com.pridezo.ebiz.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import butterknife.Bind;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.FileIoUtil;
import com.pridezo.constants.WechatPay;
import com.pridezo.common.utils.ImageLoaderUtils;
import com.pridezo.common.utils.ToastUtils;
import com.pridezo.common.utils.UrlUtils2;
import com.pridezo.common.utils.AppUtils;
import com.pridezo.constants.ApiUrls;
import com.pridezo.ebiz.bean.VendorDetailBean;
import com.pridezo.lib.eventbus.EventCenter;
import com.pridezo.ui.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareActivity extends BaseActivity {

    @Bind(R.id.rlAll)
    RelativeLayout rlCancel;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.imgSj)
    ImageView imgSj;

    private VendorDetailBean vendorDetail;

    //红包兑换码
    private String billNo;
    private String redPacketTitle;
    private String redPacketContent;

    private String newsTitle;
    private String newsImage;
    private String newsMessage;
    private String newsUrl;

    String inviteContent, inviteIcon, inviteUrl, inviteTitle;

    private String shareType;
    /**
     * Share type codes compared with the shareType extra. Code "5" is checked only as a literal,
     * next to typeInvite.
     */
    private String typeVendor = "1";
    //红包类型
    private String typeRedPacket = "2";
    //资讯类型
    private String typeNews = "3";
    //邀请码
    private String typeInvite = "4";

    private IWXAPI wxApi;
    /**
     * Set either directly in initShareContent or later from the image loader's callbacks.
     * shareToWeixin reads whatever it holds at tap time.
     */
    private Bitmap thumbBitmap;

    /**
     * Parallel to thumbLabels. Index i of both arrays makes grid cell i, and onShareItemClicked
     * relies on this order: 0 is chat, 1 is Moments.
     */
    private int[] thumbIcons = new int[]{R.drawable.selector_weixin, R.drawable.selector_pyq};
    private String[] thumbLabels = new String[]{"微信", "微信朋友圈"};

    /**
     * These three start empty and are overwritten only by the matching branch of initShareContent.
     * A vendor share with no vendorDetail therefore sends empty strings.
     */
    private String webUrl = "";
    private String shareTitle = "";
    private String shareDescription = "";
    DisplayImageOptions displayOptions;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Only the branch matching shareType reads its keys. The other content fields stay null.
        shareType = extras.getString("shareType");

        if (typeVendor.equals(shareType)) {
            vendorDetail = (VendorDetailBean) extras
                    .getSerializable("vendorDetailBean");
        } else if (typeRedPacket.equals(shareType)) {

            billNo = extras.getString("billNo");
            redPacketTitle = extras.getString("shareTitle");
            redPacketContent = extras.getString("shareContent");
        } else if (typeNews.equals(shareType)) {

            newsTitle = extras.getString("shareTitle");
            newsImage = extras.getString("shareImage");
            newsMessage = extras.getString("shareMsg");
            newsUrl = extras.getString("newsUrl");
            // The raw URL is replaced by its UrlUtils2.formatUrl result before being stored. The
            // invite URL gets the same treatment.
            newsUrl = UrlUtils2.formatUrl(newsUrl, true, false);

        } else if (shareType.equals(typeInvite) || shareType.equals("5")) {

            inviteContent = extras.getString("inviteShareContent");
            inviteIcon = extras.getString("inviteShareIcon");
            inviteUrl = extras.getString("inviteShareUrl");
            inviteUrl = UrlUtils2.formatUrl(inviteUrl, true, false);
            inviteTitle = extras.getString("inviteShareTitle");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_share;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        displayOptions = ImageLoaderUtils.displayOptionsWithDrawable(mContext.getResources().getDrawable(R.mipmap.ic_launcher));
        // wxApi must exist before a grid tap reaches shareToWeixin, which sends through it.
        wxApi = WXAPIFactory.createWXAPI(this, WechatPay.wechatAppId);
        // The click lands in onClick, which closes the activity.
        rlCancel.setOnClickListener(this);
        initShareContent();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void eventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }


    private void initShareContent() {

        int defaultIcon = R.mipmap.ic_launcher;
        List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        if (typeVendor.equals(shareType)) {

            tvTitle.setText("分享到");
            // With no vendorDetail, nothing is loaded and the share fields keep their empty
            // defaults.
            if (vendorDetail != null) {
                String url = vendorDetail.getVendorThumbnail();
                if (!TextUtils.isEmpty(url)) {
                    // The image is shown in imgSj. On success a compressed copy becomes the
                    // thumbnail; on failure the launcher icon is used instead.
                    ImageLoader.getInstance().displayImage(url, imgSj, displayOptions,
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    thumbBitmap = BitmapFactory.decodeResource(
                                            getResources(), R.mipmap.ic_launcher);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    thumbBitmap = compressBitmap(loadedImage);

                                }
                            });

                } else {

                    thumbBitmap = BitmapFactory.decodeResource(
                            getResources(), R.mipmap.ic_launcher);
                }

                shareTitle = vendorDetail.getVendorName();
                // For example, vendor id 42 gives h5Url + "share/42".
                webUrl = ApiUrls.h5Url + "share/" + vendorDetail.getVendorId();
                shareDescription = vendorDetail.getVendorIntroduce();
            }

        } else if (typeRedPacket.equals(shareType)) {

            tvTitle.setText("发给");
            // Blank extras fall back to fixed red-packet texts. No thumbnail is prepared here,
            // because shareToWeixin decodes a fixed drawable for this type.
            shareTitle = TextUtils.isEmpty(redPacketTitle) ? "我用e城家消费获得了现金红包，小伙伴们快来抢吧！" : redPacketTitle;
            shareDescription = TextUtils.isEmpty(redPacketContent) ? "e城家，每次消费都返现\n会赚钱的app！" : redPacketContent;
            // billNo is appended as-is, so a missing extra appears as "null" in the link.
            webUrl = ApiUrls.h5Url + "grabRedPacket/" + billNo;
        } else if (typeNews.equals(shareType)) {

            if (!TextUtils.isEmpty(newsImage)) {

                ImageLoader.getInstance().displayImage(newsImage, imgSj, displayOptions,
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                thumbBitmap = BitmapFactory.decodeResource(
                                        getResources(), R.mipmap.ic_launcher);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                thumbBitmap = compressBitmap(loadedImage);

                            }
                        });

            } else {

                thumbBitmap = BitmapFactory.decodeResource(
                        getResources(), R.mipmap.ic_launcher);
            }

            tvTitle.setText("发给");
            // Each blank news field falls back to the same fixed caption.
            shareTitle = !TextUtils.isEmpty(newsTitle) ? newsTitle : "e城家资讯";
            shareDescription = !TextUtils.isEmpty(newsMessage) ? newsMessage : "e城家资讯";
            webUrl = newsUrl;
        } else if (typeInvite.equals(shareType) || "5".equals(shareType)) {
            if (!TextUtils.isEmpty(inviteIcon)) {
                ImageLoader.getInstance().displayImage(inviteIcon, imgSj, displayOptions,
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                // On failure the red-packet icon is used for both type 4 and type
                                // 5. When no icon URL is given, only type 4 gets it and type 5
                                // gets the launcher icon.
                                thumbBitmap = BitmapFactory.decodeResource(
                                        getResources(), R.mipmap.ic_hongbao_weixin);
                            }

                            @Override
                            public void onLoadingComplete(final String imageUri, View view, final Bitmap loadedImage) {
                                thumbBitmap = compressBitmap(loadedImage);
                            }
                        });
            } else {
                thumbBitmap = BitmapFactory.decodeResource(getResources(), typeInvite.equals(shareType)?R.mipmap.ic_hongbao_weixin:defaultIcon);
            }
            // The invite texts are copied without defaults.
            shareTitle = inviteTitle;
            shareDescription = inviteContent;
            webUrl = inviteUrl;
        }

        for (int i = 0; i < thumbIcons.length; i++) {
            // The keys "ItemImage" and "ItemText" must match the from-array given to SimpleAdapter
            // below.
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage", thumbIcons[i]);
            map.put("ItemText", thumbLabels[i]);
            items.add(map);
        }

        // SimpleAdapter puts each map's ItemImage into imageView1 and its ItemText into textView1
        // of item_share.
        SimpleAdapter adapter = new SimpleAdapter(this, items,
                R.layout.item_share, new String[]{"ItemImage", "ItemText"},
                new int[]{R.id.imageView1, R.id.textView1});
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                onShareItemClicked(position);

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click that arrives here finishes the activity. Only rlCancel registers this
        // listener in the shown code.
        switch (v.getId()) {
            default:
                finish();
                break;
        }
    }

    /**
     * 分享给微信好友或朋友圈
     */
    private void shareToWeixin(int flag) {

        // Without WeChat, only a toast is shown and nothing is sent.
        if (!AppUtils.getInstance().isWeChatAvailable(this)) {
            ToastUtils.showToastWithDuration(ShareActivity.this, "您还没有安装微信，请先安装微信再进行分享！", Toast.LENGTH_SHORT);
        } else {
            // 初始化一个WXWebpageObject对象
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webUrl;
            // 用WXMediaMessage包装一下
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareTitle;
            msg.description = shareDescription;
            Bitmap thumb = null;

            // Types 1, 3 and 4 use the prepared thumbBitmap, and type 2 decodes hongbao_weixin.
            // For any other code, including "5", thumb stays null.
            if (typeVendor.equals(shareType)
                    || typeNews.equals(shareType) || typeInvite.equals(shareType)) {
                thumb = thumbBitmap;
            } else if (typeRedPacket.equals(shareType)) {
                thumb = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.hongbao_weixin);
            }
            // 设置缩略图
            msg.setThumbImage(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // transaction字段用于唯一标识一个请求
            req.transaction = String.valueOf(System.currentTimeMillis());

            req.message = msg;
            // Flag 1 selects a chat and flag 2 selects Moments. Any other flag leaves scene at its
            // default.
            if (flag == 1) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (flag == 2) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }

            wxApi.sendReq(req);
            finish();
        }
    }

    /**
     * Positions follow the thumbIcons order. finish runs here even when shareToWeixin only showed
     * the not-installed toast, so the sheet closes either way.
     */
    private void onShareItemClicked(int item) {
        switch (item) {
            case 0:
                shareToWeixin(1);
                finish();
                break;
            case 1:
                shareToWeixin(2);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 将图片缩放到约30KB以下
     */
    private Bitmap compressBitmap(
            Bitmap bitmap) {
        // A null bitmap, which the loader may pass, is returned as null.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The JPEG bytes at quality 100 are used only to measure size. The size is in whole KB,
        // because the integer division truncates.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int size = baos.toByteArray().length / 1024;
        // 缩减倍数
        if (size > 30) {
            // Dividing each side by sqrt(multiples) divides the pixel count by multiples. For
            // example, 120 KB gives multiples 4 and a square root of 2, so 800x600 becomes
            // 400x300.
            double multiples = (double) size / 30;
            double width = bitmap.getWidth() / (Math.sqrt(multiples));
            double height = bitmap.getHeight() / (Math.sqrt(multiples));
            bitmap = scaleBitmap(bitmap, width, height);
            FileIoUtil.closeQuietly(baos);
        } else {
            // Images of 30 KB or less are returned as the same, unscaled instance.
            FileIoUtil.closeQuietly(baos);
        }
        return bitmap;
    }

    /**
     * 缩放图片到指定大小
     *
     * @param newWidth  要缩放的宽度
     * @param newHeight 要缩放的高度
     */
    private Bitmap scaleBitmap(Bitmap bitmap, double newWidth,
                               double newHeight) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The factors are target over source per axis, for example 400/800 = 0.5. createBitmap
        // then applies them over the full source rectangle with filtering on.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBm = Bitmap.createBitmap(bitmap, 0, 0, (int) width,
                (int) height, matrix, true);
        return resizedBm;
    }

}
