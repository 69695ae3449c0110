/*
 * Runs a grid of up to three photos: tapping an add tile offers camera or gallery, and tapping a
 * photo opens a preview that may delete it. The host activity must forward its onActivityResult
 * here. A camera result is appended, while picker or preview results replace the list. Each is
 * followed by background compression of every selected photo into DiskCache, keyed by the photo's
 * path plus the 1024x768 target. getUploadFiles later reads those cached files, compressing any
 * missing ones on the calling thread, and deleteCompressedFiles removes them.
 */
package com.pridezo.common.selectphoto;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

import com.pridezo.base.BaseActivity;
import com.pridezo.common.utils.AppLogger;
import com.pridezo.common.utils.DiskCache;
import com.pridezo.common.utils.LoadingDialog;
import com.pridezo.common.utils.PermissionUtils;
import com.pridezo.common.widgets.GridViewForScrollView;
import com.pridezo.common.widgets.ListDialog;
import com.lidong.photopicker.ImageCaptureManager;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.lidong.photopicker.intent.PhotoPreviewIntent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoSelectHelper {

    private GridViewForScrollView gridView;
    private BaseActivity activity;
    private PhtotoSelectAdapter adapter;
    private boolean addMode = true;
    /**
     * Grid metrics are read once the grid has been laid out, and they feed the adapter's square
     * item size.
     */
    private int gridWidth;
    private int columnCount;
    private int horizontalSpacing;
    private ImageCaptureManager cameraHelper;
    private boolean supportDelete = true;
    /**
     * 网格布局完成后计算图片尺寸的监听
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * init runs here, so the adapter exists before any other method is called.
     */
    public PhotoSelectHelper(BaseActivity activity, GridViewForScrollView gridView, boolean supportDelete) {
        this.activity = activity;
        this.gridView = gridView;
        this.supportDelete = supportDelete;
        init();
    }

    public void addPhotos(ArrayList<String> photoPaths) {
        if (photoPaths != null && photoPaths.size() > 0)
            adapter.addListBottom(photoPaths);
    }

    /**
     * Removes the tap handling set in init, so taps no longer open the source dialog or the
     * preview.
     */
    public void clearItemClickListener() {
        gridView.setOnItemClickListener(null);
    }

    /**
     * Replaces the init handler; the tapped cell's view is passed on and the position is dropped.
     */
    public void setItemClickListener(final View.OnClickListener clickListener) {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickListener != null)
                    clickListener.onClick(view);
            }
        });
    }

    /**
     * removeOnGlobalLayoutListener needs API 16, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void registerLayoutListener() {
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The sizes are read in a posted Runnable, after the layout callback has returned.
                gridView.post(new Runnable() {
                    @Override
                    public void run() {
                        AppLogger.logErrorWithThread("调用了onGlobalLayout");
                        gridWidth = gridView.getWidth();
                        columnCount = gridView.getNumColumns();
                        horizontalSpacing = gridView.getHorizontalSpacing();
                        if (gridWidth != 0) {
                            // This uses integer maths: a 1080 px grid with 3 columns and 12 px
                            // spacing gives 1080 / 3 - 12 = 348 px per square item.
                            adapter.setItemSize((gridWidth / columnCount - horizontalSpacing));

                            // The listener stays registered while the width is still 0 and is
                            // removed after the first non-zero reading, so the size is set once.
                            gridView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                        }
                    }
                });
            }
        };

        gridView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void init() {
        adapter = new PhtotoSelectAdapter(activity, supportDelete);
        registerLayoutListener();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index the adapter's full list, placeholder tiles included.
                String path = adapter.getList().get(position);
                if (path.equals("FIRST_ADD_PHOTO") || path.equals("LAST_ADD_PHOTO")) {
                    addMode = true;
                    showSourceDialog();
                } else {
                    addMode = false;
                    if (PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                        // A placeholder at index 0 only appears when there are no photos, and the
                        // trailing one sits after them. So a photo's grid position equals its
                        // index in getSelectedPhotos.
                        openPreview(position);
                    }
                }
            }
        });
    }


    private void showSourceDialog() {
        List<String> items = new ArrayList<>();
        items.add("拍照");
        items.add("从手机相册选择");
        new ListDialog(activity, items, new ListDialog.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Item 0 is the camera and item 1 the gallery, matching the order of the list
                // built above; each checks its own permission first.
                switch (position) {
                    case 0:
                        if (PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.CAMERA})) {
                            openCamera();
                        }
                        break;
                    case 1:
                        if (PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
                            openMultiPicker();
                        }
                        break;
                }
            }
        }, null).show();
    }

    private void openMultiPicker() {
        PhotoPickerIntent intent = new PhotoPickerIntent(activity);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setShowCarema(false); // 是否显示拍照
        // Three matches the adapter, which stops offering an add tile at three entries.
        intent.setMaxTotal(3); // 最多选择照片数量
        // The current photos are handed over so the picker starts with them selected; its result
        // replaces the whole list.
        intent.setSelectedPaths(adapter.getSelectedPhotos());
        activity.startActivityForResult(intent, 123);
    }

    private void openCamera() {
        try {
            // The same capture helper is kept, because onActivityResult reads the photo path it
            // recorded when the intent was dispatched.
            if (cameraHelper == null) {
                cameraHelper = new ImageCaptureManager(activity);
            }
            Intent intent = cameraHelper.dispatchTakePictureIntent();
            activity.startActivityForResult(intent, 1);
        } catch (IOException e) {
            activity.showToast("请检查相机是否可用，或者查看应用是否权限");
            e.printStackTrace();
        }
    }

    private void openPreview(int position) {
        PhotoPreviewIntent intent = new PhotoPreviewIntent(activity);
        intent.setCurrentItem(position);
        intent.setPhotoPaths(adapter.getSelectedPhotos());
        intent.setIsSupportDelete(supportDelete);
        activity.startActivityForResult(intent, 456);
    }

    /**
     * Results other than RESULT_OK, such as a cancelled camera or picker, leave the list
     * unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // A camera shot is added to the end of the current list, unlike picker and
                    // preview results, which replace the list.
                    if (cameraHelper != null && cameraHelper.getCurrentPhotoPath() != null) {
                        cameraHelper.galleryAddPic();
                        String wholeFIlePath = cameraHelper.getCurrentPhotoPath();
                        adapter.addListBottom(wholeFIlePath);
                        compressSelectedPhotos();
                    }
                    break;
                case 123:
                    replacePhotos(data.getStringArrayListExtra("select_result"));
                    break;
                case 456:
                    replacePhotos(data.getStringArrayListExtra("preview_result"));
                    break;
            }
        }
    }

    /**
     * Clearing first makes the list exactly the returned paths. For example, after deleting one of
     * three photos in preview, only the remaining two stay.
     */
    private void replacePhotos(ArrayList<String> paths) {
        adapter.clear();
        adapter.addListBottom(paths);
        compressSelectedPhotos();
    }


    /**
     * Runs off the main thread and re-encodes every selected photo each time, skipping paths whose
     * file no longer exists. Any exception ends the pass silently.
     */
    private void compressSelectedPhotos() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    if (adapter.getSelectedPhotos().size() != 0) {
                        for (String photoPath : adapter.getSelectedPhotos()) {
                            int width = 1024;
                            int height = 768;
                            // The key format, e.g. /x/a.jpg becoming /x/a.jpgw_1024_h_768, must
                            // stay identical here, in getUploadFiles and in deleteCompressedFiles,
                            // or the cached files will not be found.
                            String key = photoPath + "w_" + width + "_h_" + height;
                            DiskCache diskCache = DiskCache.getInstance(activity);
                            if (diskCache != null) {
                                File originalFile = new File(photoPath);
                                if (!originalFile.exists()) {
                                    continue;
                                }

                                Bitmap sampledImage = BitmapCompressor.decodeSampled(photoPath, width, height);
                                diskCache.put(key, sampledImage);
                            }
                        }

                    }
                } catch (Exception e) {
                }
                return null;
            }
        }.execute();
    }

    /**
     * Runs on the caller's thread and may decode uncached photos there. It returns an empty map
     * when there are no photos or DiskCache is unavailable, and null when the storage permission
     * check fails.
     */
    public Map<String, File> getUploadFiles() {
        Map<String, File> uploadFiles = new HashMap<>();
        if (PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            if (adapter.getSelectedPhotos().size() != 0) {
                LoadingDialog.show(activity, "正在处理图片...");
                int count = 1;
                DiskCache diskCache = DiskCache.getInstance(activity);
                if (diskCache != null) {
                    for (String photoPath : adapter.getSelectedPhotos()) {
                        int width = 1024;
                        int height = 768;
                        String key = photoPath + "w_" + width + "_h_" + height;
                        File originalFile = new File(photoPath);

                        if (!originalFile.exists()) {
                            continue;
                        }
                        File sampledImage = diskCache.getFile(key);
                        if (null != sampledImage && sampledImage.exists()) {
                            // The key is the field name followed by a quoted filename fragment,
                            // e.g. descImages1"; filename="abc.jpg for a cached file named abc.
                            // count only grows when a file is added, so the numbering stays
                            // contiguous.
                            uploadFiles.put("descImages" + count + "\"; filename=\"" + sampledImage.getName() + ".jpg", sampledImage);
                            count++;
                        } else {
                            Bitmap image = BitmapCompressor.decodeSampled(photoPath, width, height);
                            diskCache.put(key, image);
                            File diskFile = diskCache.getFile(key);
                            if (null != diskFile && diskFile.exists()) {
                                uploadFiles.put("descImages" + count + "\"; filename=\"" + diskFile.getName() + ".jpg", diskFile);
                                count++;
                            }

                        }
                    }
                }
            }
            LoadingDialog.dismissCurrent();
        } else {
            LoadingDialog.dismissCurrent();
            activity.showToast("没有读写内存卡权限，上传图片失败,请检查权限");
            // Asks for the permission again using PermissionUtils.requestCode, so the caller gets
            // null now and may retry after the permission is granted.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionUtils.requestCode);
            uploadFiles = null;
        }
        return uploadFiles;
    }

    /**
     * Deletes the cached compressed file for each currently selected photo, using the same key as
     * the compression steps. Photos removed from the list earlier keep their cached files.
     */
    public void deleteCompressedFiles() {
        if (PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            ArrayList<String> photoPaths = adapter.getSelectedPhotos();
            if (photoPaths.size() != 0) {
                DiskCache diskCache = DiskCache.getInstance(activity);
                if (diskCache != null) {
                    for (String photoPath : photoPaths) {
                        int width = 1024;
                        int height = 768;
                        String key = photoPath + "w_" + width + "_h_" + height;

                        File sampledImage = diskCache.getFile(key);
                        if (!sampledImage.exists()) {
                            continue;
                        }
                        sampledImage.delete();
                    }
                }
            }
        }
    }
}
