package com.pridezo.ebiz.zbar.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Forwards the camera's auto-focus result to a handler, once per configuration.
 */
final class AutoFocusCallbackHandler implements Camera.AutoFocusCallback {

  private static final String TAG = AutoFocusCallbackHandler.class.getSimpleName();
  /**
   * Null means no one is waiting. It is set by configure and cleared after one delivery.
   */
  private Handler messageHandler;
  private int messageId;

  AutoFocusCallbackHandler() {
  }

  void configure(Handler messageHandler, int messageId) {
    this.messageHandler = messageHandler;
    this.messageId = messageId;
  }

  @Override
  public void onAutoFocus(boolean success, Camera camera) {
    if (messageHandler != null) {
      // The focus result is carried as the message obj.
      Message message = messageHandler.obtainMessage(messageId, Boolean.valueOf(success));
      // Deliver the focus result to the handler after 1500 ms.
      messageHandler.sendMessageDelayed(message, 1500L);
      // Cleared so that a later callback with no new configure only logs.
      messageHandler = null;
    } else {
      Log.d(TAG, "Got auto-focus callback, but no handler for it");
    }
  }

}
