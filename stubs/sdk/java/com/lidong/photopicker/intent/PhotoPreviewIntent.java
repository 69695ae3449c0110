// Stand-in for the PhotoPicker library, which no registry serves: the request for the photo preview screen. The stand-in has no preview screen inside the app; whoever answers the request returns the kept paths in the extra "preview_result".
package com.lidong.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPreviewIntent extends Intent {

    public static final String ACTION = "com.lidong.photopicker.PREVIEW";

    public PhotoPreviewIntent(Context context) {
        super(ACTION);
        setPackage(context.getPackageName());
    }

    public void setCurrentItem(int position) {
        putExtra("current_item", position);
    }

    public void setPhotoPaths(ArrayList<String> paths) {
        putStringArrayListExtra("photo_paths", paths);
    }

    public void setIsSupportDelete(boolean supportDelete) {
        putExtra("support_delete", supportDelete);
    }
}
