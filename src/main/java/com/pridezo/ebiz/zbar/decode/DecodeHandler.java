/*
 * Runs on the decode thread and answers two messages: a decode request carrying a preview frame
 * with its width and height in arg1 and arg2, and a quit request that stops this thread's looper.
 * A frame is rotated a quarter turn and decoded within the activity's crop rectangle. On success,
 * and only when the camera is ready, a greyscale JPEG of the cropped area is written to external
 * storage. The outcome is then posted to the activity's capture handler as decode_succeeded with
 * the text, or as decode_failed.
 */
package com.pridezo.ebiz.zbar.decode;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pridezo.ebiz.ui.pay.CaptureActivity;
import com.pridezo.ebiz.zbar.image.YuvFrameSource;
import com.pridezo.ui.R;
import com.zbar.lib.ZbarManager;

import java.io.File;
import java.io.FileOutputStream;

final class DecodeHandler extends Handler {

	CaptureActivity activity = null;

	DecodeHandler(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode) {
			decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			Looper.myLooper().quit();
		}
	}

	/**
	 * Rotates the camera frame and decodes it within the crop rectangle, then reports the result to the capture handler.
	 */
	private void decodeFrame(byte[] data, int width, int height) {
		/** 相机数据是横着的，需要转换
		 * 原始数据有width x height 个字节，转换后应该也是width x height个字节
		 * */
		byte[] rotated = new byte[data.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Moves pixel (x, y) to row x, column height-1-y of a height-wide image, a
				// clockwise quarter turn; with width 4 and height 3, pixel (1, 0) at index 1 lands
				// at 1*3+3-0-1 = 5. Only the first width*height bytes are moved; any bytes after
				// them stay zero.
				rotated[x * height + height - y - 1] = data[x + y * width];
			}
		}
		/** 对旋转后的数据解析二维码，旋转后宽高需要交换 */
		ZbarManager zBarManager = new ZbarManager();
		String result = zBarManager.decode(rotated, height, width, true,
				activity.getCropLeft(), activity.getCropTop(),
				activity.getCropWidth(), activity.getCropHeight());

		if (result != null) {
			if(activity.isCameraReady()) {
				YuvFrameSource rawSource = new YuvFrameSource(rotated, height, width, activity.getCropLeft(), activity.getCropTop(), activity.getCropWidth(), activity.getCropHeight(), false);
				int[] pixels = rawSource.renderGreyscalePixels();
				int size = rawSource.getWidth();

				/** 创建ARGB_8888位图对象 */
				Bitmap qrcodeBitmap = Bitmap.createBitmap(pixels, 0, size,
						size, rawSource.getHeight(), Bitmap.Config.ARGB_8888);
				/** SD卡根目录 */
				String path = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/Qrcode/";
				File bitmapFile = null;
				try {
					File file = new File(path);
					if (!file.exists()) {
						file.mkdirs();
					}
					// The same file is deleted and recreated each time, so only the latest
					// successful scan is kept; any exception is printed and the result is still
					// reported below.
					bitmapFile = new File(path + "Qrcode.jpg");
					if (bitmapFile.exists()) {
						bitmapFile.delete();
					}
					bitmapFile.createNewFile();
					FileOutputStream fos = new FileOutputStream(bitmapFile);
					qrcodeBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
							fos);
					fos.flush();
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}


			if (activity.getCaptureHandler() != null) {
				Message message = new Message();
				message.obj = result;
				message.what = R.id.decode_succeeded;
				activity.getCaptureHandler().sendMessage(message);	
				return;
			}
			
		} else {
			if (activity.getCaptureHandler() != null) {
				activity.getCaptureHandler().sendEmptyMessage(R.id.decode_failed);
			}
		}
	}
}
