/*
 * Shows a bottom sheet that sends a link card to WeChat, either to a chat or to the timeline.
 * onCreate builds the views and image options, reads the intent's shareType, and fills the shared
 * fields fxUrl, fxTitle and fxText. For types 1 and 3 it also fills fxImage, which an image loader
 * callback sets later after shrinking the picture. Tapping a grid cell calls share, which maps the
 * position to a WeChat scene and hands off to shareWechatType, where those fields become a
 * web-page message sent through the WeChat API. Tapping the backdrop or the cancel button only
 * finishes the activity.
 */
package com.pridezo.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pridezo.bean.VendorDetailBean;
import com.pridezo.data.Urls;
import com.pridezo.ui.R;
import com.pridezo.utils.ToastManager;
import com.pridezo.volley.RequestManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener for the backdrop and the cancel button, and as a Weibo share
 * response handler whose only effect is a toast.
 */
public class ShareActivity extends Activity implements IWeiboHandler.Response, View.OnClickListener {

    /**
     * 标题
     */
    private TextView tvTitle;
    /**
     * Set only for shareType 1, from the serializable intent extra; it supplies the vendor's name,
     * id, introduction and thumbnail URL.
     */
    private VendorDetailBean vendorDetailBean;

    private GridView gridView;

    private SimpleAdapter saImageItems;
    /**
     * Grid icons, paired by index with name2. The loop in initDatas walks image2's length and
     * reads name2 at the same index, so both arrays must keep the same length and order. Index 0
     * must stay the chat entry and index 1 the timeline entry to match share.
     */
    private int[] image2 = {

            R.drawable.login_logo_back_weixin, R.drawable.login_logo_back_pyq};

    private String[] name2 = {"微信", "微信朋友圈"};

    private RelativeLayout rlCancel;

    private Button btnCancel;
    private Intent intent;

    private ImageView imgSj;

    /**
     * Title, description and link of the outgoing WeChat card. They start empty and initDatas
     * fills them by shareType, so an unrecognised type sends empty text and an empty link.
     */
    private String fxUrl = "";
    private String fxTitle = "";
    private String fxText = "";
    /**
     * Thumbnail for types 1 and 3. It stays null until the image loader callback fires, then holds
     * either the shrunk loaded bitmap or the decoded fallback icon.
     */
    private Bitmap fxImage;
    /**
     * WeChat API handle, created at the end of onCreate and used only when a message is sent.
     */
    private IWXAPI api;
    /**
     * Read from the intent extra of the same name: 1 is a vendor, 2 a red-packet bill and 3 a news
     * item; any other value leaves the fx fields at their defaults.
     */
    private String shareType;
    private String shareTitle;
    private String shareContent;
    private String billNo;

    /**
     * Raw extras for shareType 3, copied into the fx fields with fallbacks for empty strings.
     */
    private String zxTitle;
    private String zxImageUrl;
    private String zxMsg;
    private String zxUrl;

    /**
     * Built in initViews and reused by both image loads, so it must exist before initDatas runs.
     */
    private DisplayImageOptions defaultOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initViews must create defaultOptions and the views, and intent must be
        // assigned, before initDatas reads extras and starts the image load.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);
        initViews();
        intent = getIntent();

        initDatas();

        api = WXAPIFactory.createWXAPI(ShareActivity.this, "YOUR_WECHAT_APP_ID");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics page session under the same page name that onPause ends, so the two
        // strings must match.
        MobclickAgent.onPageStart("ShareActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShareActivity");
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        // The options show the placeholder icon while loading and when loading fails, decode in
        // RGB_565, and cache in memory and on disk.
        defaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ecej_icon)
                .showImageOnFail(R.drawable.ecej_icon).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).displayer(new SimpleBitmapDisplayer())
                .cacheOnDisk(true).build();
        gridView = (GridView) findViewById(R.id.share_gridView);
        rlCancel = (RelativeLayout) findViewById(R.id.rlAll);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        imgSj = (ImageView) findViewById(R.id.imgSj);

        // Both the full-screen layout and the cancel button route to onClick, which closes the
        // sheet.
        rlCancel.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**
     * @Description: 分享方式
     */
    private void initDatas() {
        shareType = intent.getStringExtra("shareType");
        // The same list, adapter and grid listener are built for every type; only the header text
        // and the fx fields differ.
        List<HashMap<String, Object>> shareList = new ArrayList<HashMap<String, Object>>();

        // 商家拓展分享
        if ("1".equals(shareType)) {
            tvTitle.setText("分享到");
            vendorDetailBean = (VendorDetailBean) getIntent().getSerializableExtra("vendorDetailBean");
            // If the bean extra is missing, the fx fields stay empty and no image is loaded.
            if (vendorDetailBean != null) {
                String vendorThumbnail = vendorDetailBean.getVendorThumbnail();
                // The loader also shows the picture in imgSj. Its callbacks run later, so fxImage
                // is filled only after this method has returned. A failed load or a null bitmap
                // falls back to the app icon, and a loaded bitmap is shrunk by imageZoom.
                ImageLoader.getInstance().displayImage(vendorThumbnail, imgSj, defaultOptions, new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        fxImage = BitmapFactory.decodeResource(ShareActivity.this.getResources(),
                                R.drawable.ecej_icon);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        fxImage = loadedImage != null ? imageZoom(loadedImage)
                                : BitmapFactory.decodeResource(ShareActivity.this.getResources(), R.drawable.ecej_icon);
                    }
                });
                fxTitle = vendorDetailBean.getVendorName();
                // The link is the share host, the vendor share path and the vendor id joined as
                // plain strings.
                fxUrl = Urls.shareHost + Urls.SHARE + vendorDetailBean.getVendorId();
                fxText = vendorDetailBean.getVendorIntroduce();
            }
        } else if ("2".equals(shareType)) {
            billNo = intent.getStringExtra("billNo");
            shareTitle = intent.getStringExtra("shareTitle");
            shareContent = intent.getStringExtra("shareContent");
            tvTitle.setText("发给");
            // Only an empty string triggers the default text. A missing extra is null, which fails
            // this check and is kept as is; the content check below works the same way.
            if ("".equals(shareTitle)) {
                fxTitle = "我用e城e家消费获得了现金红包，小伙伴们快来抢吧！";
            } else {
                fxTitle = shareTitle;
            }
            if ("".equals(shareContent)) {
                fxText = "e城e家，每次消费都返现\n会赚钱的app！";
            } else {
                fxText = shareContent;
            }

            // The link ends with the bill number. Type 2 loads no picture, because shareWechatType
            // uses a bundled red-packet image as its thumbnail.
            fxUrl = Urls.shareHost + Urls.GRAB_RED_PACKET + billNo;

        } else if ("3".equals(shareType)) {
            zxTitle = intent.getStringExtra("shareTitle");
            zxImageUrl = intent.getStringExtra("shareImage");
            zxMsg = intent.getStringExtra("shareMsg");
            zxUrl = intent.getStringExtra("newsUrl");

            // Same load-and-shrink path as the vendor case, fed by the shareImage extra.
            ImageLoader.getInstance().displayImage(zxImageUrl, imgSj, defaultOptions, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    fxImage = BitmapFactory.decodeResource(ShareActivity.this.getResources(),
                            R.drawable.ecej_icon);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    fxImage = loadedImage != null ? imageZoom(loadedImage)
                            : BitmapFactory.decodeResource(ShareActivity.this.getResources(), R.drawable.ecej_icon);
                }
            });
            tvTitle.setText("发给");
            if ("".equals(zxTitle)) {
                fxTitle = "e城e家资讯";
            } else {
                fxTitle = zxTitle;
            }
            if ("".equals(zxMsg)) {
                fxText = "e城e家资讯";
            } else {
                fxText = zxMsg;
            }
            // newsUrl is used as given, without the share host prefix.
            fxUrl = zxUrl;
        }
        // Each map binds ItemImage to imageView1 and ItemText to textView1 of item_share through
        // the SimpleAdapter below.
        for (int i = 0; i < image2.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage", image2[i]);
            map.put("ItemText", name2[i]);
            shareList.add(map);
        }

        saImageItems = new SimpleAdapter(this, shareList, R.layout.item_share, new String[]{"ItemImage", "ItemText"},
                new int[]{R.id.imageView1, R.id.textView1});

        gridView.setAdapter(saImageItems);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // arg2 is the clicked cell's position, which share maps to a WeChat scene.
                share(arg2);
            }

        });

    }

    @Override
    public void onClick(View v) {
        // Shared by the backdrop and the cancel button; any click here dismisses the sheet without
        // sharing.
        finish();
    }

    /**
     * Type 1 sends to a chat and type 2 to the timeline; any other value leaves the request's
     * scene unset. When WeChat is missing or cannot take the request, only a toast is shown and
     * the activity stays open.
     */
    private void shareWechatType(int type) {
        boolean installed = isWXAppInstalledAndSupported(this);
        if (!installed) {
            ToastManager.makeToast(ShareActivity.this, "您还没有安装微信，请先安装微信再进行分享！");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = fxUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = fxTitle;
            msg.description = fxText;

            Bitmap thum = null;
            // Types 1 and 3 use the loaded picture and type 2 a bundled image; any other type
            // passes a null thumbnail.
            if ("1".equals(shareType) || "3".equals(shareType)) {
                thum = fxImage;
            } else if ("2".equals(shareType)) {
                thum = BitmapFactory.decodeResource(getResources(), R.drawable.hongbao_weixin);
            }

            msg.setThumbImage(thum);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction id that tags this
            // request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            if (type == 1) {
                // 分享到微信会话
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else if (type == 2) {
                // 分享到微信朋友圈
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            api.sendReq(req);
            ShareActivity.this.finish();
        }
    }

    /**
     * @return boolean
     * @Description: 判断 用户是否安装微信客户端
     */
    public static boolean isWXAppInstalledAndSupported(Context context) {
        // Builds its own API handle from the given context, so the check can stay static. The
        // result is true only when WeChat is installed and also supports the API.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled() && api.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    private void share(int position) {

        // Position 0 is the chat entry and position 1 the timeline entry, matching image2 and
        // name2; any other position does nothing.
        switch (position) {
            case 0:
                shareWechatType(1);
                ShareActivity.this.finish();
                break;
            case 1:
                shareWechatType(2);
                ShareActivity.this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Code 0 shows a success toast, 1 a cancel toast and 2 a failure toast with the error
        // message; other codes are ignored.
        switch (baseResp.errCode) {

            case 0:
                ToastManager.makeToast(ShareActivity.this, "分享成功");
                break;
            case 1:
                ToastManager.makeToast(ShareActivity.this, "取消分享");
                break;
            case 2:
                ToastManager.makeToast(ShareActivity.this, "分享失败" + "Error Message: " + baseResp.errMsg);
                break;
        }

    }

    /**
     * 压缩图片
     */
    private Bitmap imageZoom(Bitmap bitMap) {
        // Estimates the size by re-encoding as JPEG at quality 100. When the result exceeds 30 KB,
        // each side is divided by the square root of the size ratio, so the area shrinks by that
        // ratio. For 120 KB the ratio is 4 and its root 2, so a 600 by 400 image becomes 300 by
        // 200. At or below 30 KB the input bitmap is returned unchanged.
        Bitmap bit = bitMap;
        double maxSize = 30;
        // 图片允许最大空间 单位：KB
        // 将bitmap放至数组中，意在获得bitmap的大小（与实际读取的原文件要大）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The byte count is divided by 1024 in integer arithmetic below, so a 30.9 KB encoding
        // counts as 30 and is left alone.
        byte[] b = baos.toByteArray();
        // 将字节换成KB
        double mid = b.length / 1024;
        // 判断bitmap占用空间是否大于允许最大空间 如果大于则压缩 小于则不压缩
        if (mid > maxSize) {
            // 获取bitmap大小 是允许最大大小的多少倍
            double i = mid / maxSize;
            // 开始压缩 此处用到平方根 将宽带和高度压缩掉对应的平方根倍 （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
            bit = zoomImage(bitMap, bitMap.getWidth() / Math.sqrt(i), bitMap.getHeight() / Math.sqrt(i));
        }
        return bit;
    }

    /***
     * 图片的缩放方法
     *
     * @param bgimage  ：源图片资源
     * @param newWidth ：缩放后宽度
     * @param newHeight ：缩放后高度
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // Each scale factor is the target size over the current size, so going from 600 to 300
        // gives 0.5 on that axis. The whole source is redrawn through the matrix with filtering
        // on.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RequestManager.cancelAll(this);
    }

}
