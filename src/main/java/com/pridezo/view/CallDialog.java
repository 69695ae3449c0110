/*
 * Builds and shows a sheet anchored at the bottom of the screen. It lists two phone numbers and a
 * cancel row, and reports which row was tapped. showSheet inflates the layout and fills the two
 * number labels. It then wires each row to the caller's OnCallDialogSelected with a fixed position
 * code, pins the window to the bottom edge and shows the dialog. The dialog it returns is already
 * visible.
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
import android.widget.TextView;

import com.pridezo.ui.R;

public class CallDialog {

	private CallDialog (){}

	public static Dialog showSheet(Context context,String receptionMobile,String reserveMobile, final OnCallDialogSelected onCallDialogSelected, DialogInterface.OnCancelListener cancelListener ){
		final Dialog dlg = new Dialog(context, R.style.CallDialog);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.call_dialog, null);

		// The minimum width is far above any screen width, so the sheet asks for as much width as
		// the window allows and spans the screen.
		final int cFullFillWidth = 10000;
		layout.setMinimumWidth(cFullFillWidth);

		//接待人手机
		TextView tvReceptionMobile=(TextView) layout.findViewById(R.id.tvReception);
		tvReceptionMobile.setText(receptionMobile);
		//预约人手机
		TextView tvReserveMobile=(TextView) layout.findViewById(R.id.tvReserve);
		tvReserveMobile.setText(reserveMobile);

		LinearLayout llReception=(LinearLayout) layout.findViewById(R.id.llReception);
		LinearLayout llReserve=(LinearLayout) layout.findViewById(R.id.llReserve);
		LinearLayout llCancel=(LinearLayout) layout.findViewById(R.id.llCancel);



		// Each row reports a fixed code (0 for reception, 1 for reserve, 2 for cancel) and only
		// then dismisses, so the callback runs while the sheet is still showing.
		// onCallDialogSelected must be non-null.
		llReception.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onCallDialogSelected.onClick(0);
				dlg.dismiss(); 
			}});

		llReserve.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onCallDialogSelected.onClick(1);
				dlg.dismiss(); 
			}});


		llCancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onCallDialogSelected.onClick(2);
				dlg.dismiss(); 
			}});

		// The negative y offset is paired with BOTTOM gravity to keep the window at the lower
		// edge. onWindowAttributesChanged then applies the edited params.
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;

		dlg.onWindowAttributesChanged(lp);
		// Tapping outside cancels the dialog instead of picking a row, so only cancelListener
		// hears it and onCallDialogSelected does not. A null cancelListener is simply not
		// registered.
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
