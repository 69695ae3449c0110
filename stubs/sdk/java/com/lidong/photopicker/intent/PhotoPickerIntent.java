// Stand-in for the PhotoPicker library, which no registry serves: the request for the photo picker screen. The stand-in has no picker screen inside the app; whoever answers the request returns the chosen paths in the extra "select_result".
package com.lidong.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.lidong.photopicker.SelectModel;

import java.util.ArrayList;

public class PhotoPickerIntent extends Intent {

    public static final String ACTION = "com.lidong.photopicker.PICK";

    public PhotoPickerIntent(Context context) {
        super(ACTION);
        setPackage(context.getPackageName());
    }

    public void setSelectModel(SelectModel model) {
        putExtra("select_model", model.name());
    }

    public void setShowCarema(boolean show) {
        putExtra("show_camera", show);
    }

    public void setMaxTotal(int total) {
        putExtra("max_total", total);
    }

    public void setSelectedPaths(ArrayList<String> paths) {
        putStringArrayListExtra("selected_paths", paths);
    }
}
