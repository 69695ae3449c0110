/*
 * Shows a bottom sheet with camera, photo album and cancel rows, and forwards the choice to
 * ProfileInfoActivity. showSheet follows the same steps as CallDialog.showSheet: it inflates the
 * camera layout and maps each row to a numeric code sent to profileInfoActivity.onClick. It then
 * anchors the window at the bottom, shows the dialog and returns it already visible.
 */
package com.pridezo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.pridezo.ui.R;
import com.pridezo.ui.profile.ProfileInfoActivity;

public class CameraDialog {

    private CameraDialog (){}

    public static Dialog showSheet(Context context, final ProfileInfoActivity profileInfoActivity,
                                   DialogInterface.OnCancelListener cancelListener ){
        final Dialog dlg = new Dialog(context, R.style.CallDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.profile_camera_dialog, null);

        // This oversized minimum width is limited by the window, so the sheet fills the screen
        // width.
        final int cFullFillWidth = 10000;
        layout.setMinimumWidth(cFullFillWidth);

        LinearLayout camera=(LinearLayout) layout.findViewById(R.id.llcamera);
        LinearLayout photos=(LinearLayout) layout.findViewById(R.id.llphotos);
        LinearLayout camera_cancel=(LinearLayout) layout.findViewById(R.id.camera_cancel);

        // Each row passes its code (3, 4 or 5) to profileInfoActivity.onClick and only then
        // dismisses, so the activity's handler runs while the sheet is still on screen.
        // profileInfoActivity must be non-null.
        camera.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                profileInfoActivity.onClick(3);//拍照
                dlg.dismiss();
            }});

        photos.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                profileInfoActivity.onClick(4);//相册
                dlg.dismiss();
            }});

        camera_cancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                profileInfoActivity.onClick(5);//取消
                dlg.dismiss();
            }});

        // With BOTTOM gravity, the negative y offset keeps the sheet at the lower edge.
        // onWindowAttributesChanged pushes the edited attributes to the window.
        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
        lp.gravity = Gravity.BOTTOM;

        dlg.onWindowAttributesChanged(lp);
        // A tap outside or a back press cancels without sending any code to profileInfoActivity;
        // only cancelListener learns of it. The listener is set only when non-null.
        dlg.setCanceledOnTouchOutside(true);

        if(cancelListener != null)
            dlg.setOnCancelListener(cancelListener);

        dlg.setContentView(layout);
        dlg.show();

        return dlg;
    }

    public interface OnCallDialogSelected {
        void onClick(int position);
    }

}
