/*
 * The state passed is one of JCVideoPlayer's CURRENT_STATE_ constants, read before the tap changes
 * anything.
 */
package com.pridezo.lib.video;

import android.view.View;

/**
 * Told when the start button of a JCVideoPlayer is tapped, with the player's current state.
 * Returning true means the tap was handled and the player does nothing itself.
 */
public interface StartOnClickListener {
    boolean onClick(View v, int state);
}
