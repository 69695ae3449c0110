/*
 * Shows one video card (player, title and share label) in the container resolved from the given
 * group. bind builds the card on first use and fills it, while a null bean removes it. The
 * player's start listener routes taps by player state: one state runs a network check before
 * preparing playback, another continues playback. pause and clear act only on the card this class
 * built.
 */
package com.pridezo.ui.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridezo.common.network.NetworkMonitor;
import com.pridezo.common.utils.ActivityLauncher;
import com.pridezo.common.utils.DensityUtils2;
import com.pridezo.common.utils.EcswDialog;
import com.pridezo.common.utils.UrlUtils;
import com.pridezo.common.utils.ViewListUtils;
import com.pridezo.ebiz.ui.ShareActivity;
import com.pridezo.lib.video.JCVideoPlayer;
import com.pridezo.lib.video.StartOnClickListener;
import com.pridezo.tinker.app.AppContextHolder;
import com.pridezo.ui.R;
import com.pridezo.ui.home.bean.HomePageVideoBean;

public class VideoView {
    /**
     * The container comes from ViewListUtils.getContainer, while context is taken from the group
     * passed in; the two need not be the same view.
     */
    protected final ViewGroup parent;
    protected final Context context;
    protected final LayoutInflater inflater;
    protected final int itemType;
    /**
     * A 10dp bottom margin in pixels, applied when the card is attached.
     */
    private final int margin;
    private View rootView;
    private TextView shareView;
    private TextView titleView;
    private JCVideoPlayer player;

    public VideoView(ViewGroup parent, int itemType) {
        this.parent = ViewListUtils.getContainer(parent);
        this.context = parent.getContext();
        this.itemType = itemType;
        inflater = LayoutInflater.from(context);
        this.margin = DensityUtils2.dpToPx(context, 10);
    }

    /**
     * Repeated binds reuse the same views and only reset the player source, title and share
     * handler. The cover URL gets the "ap/" prefix.
     */
    public void bind(final HomePageVideoBean bean) {
        if (bean == null) {
            clear();
        } else {
            createView();
            player.setUp(bean.getVideoUrl(), UrlUtils.buildDefaultUrl("ap/", bean.getCoverPhoto()), "");
            titleView.setText(bean.getVideoName());
            setupShare(bean);
        }
    }

    private void setupShare(final HomePageVideoBean bean) {
        // The share label shows only when getShareSwitch() is 0.
        shareView.setVisibility(bean.getShareSwitch() == 0 ? View.VISIBLE : View.GONE);
        // The listener is replaced on each bind, so it always shares the most recently bound bean.
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("inviteShareUrl", bean.getShareAddress());
                bundle.putString("inviteShareTitle", bean.getVideoName());
                bundle.putString("inviteShareContent", bean.getActivityDesc());
                bundle.putString("shareType", "5");
                // Launched with the context held by AppContextHolder rather than the card's
                // context.
                ActivityLauncher.startActivityWithExtras(AppContextHolder.context, ShareActivity.class, bundle);
            }
        });
    }

    private void createView() {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.item_home_video, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, margin);
            player = (JCVideoPlayer) rootView.findViewById(R.id.player);
            shareView = (TextView) rootView.findViewById(R.id.tvShare);
            titleView = (TextView) rootView.findViewById(R.id.tvTitle);
            // Every state returns true. State 4 goes through the network check, state 1 continues
            // playback, and other states do nothing here.
            player.setStartListener(new StartOnClickListener() {
                @Override
                public boolean onClick(View v, int state) {
                    if (state == 4) {
                        if (checkNetworkAndPlay()) return true;
                    } else if (state == 1) {
                        player.playingVideo();
                    }
                    return true;
                }
            });
            // Added with params so the 10dp bottom margin takes effect.
            parent.addView(rootView, params);
        }
    }

    /**
     * An unknown network shows an error dialog and returns true. WiFi prepares playback at once
     * and returns false. Any other type asks first and prepares only when the right button is
     * pressed. The result does not change what the start listener returns.
     */
    private boolean checkNetworkAndPlay() {
        String networkType = NetworkMonitor.getNetworkType(context);
        boolean b;
        if (networkType == "UNKNOWN") {
            //无网络
            EcswDialog.showSingleButtonDialog(context, "温馨提示", "网络故障，请稍后重试", "确定", null);
            b = true;
        } else if (networkType == "WIFI") {
            player.prepareToPlay();
            b = false;
        } else {
            //非wifi网络
            EcswDialog.showTwoButtonDialog(context, "正在使用非WIFI网络网络\n播放将产生流量费用", "温馨提示", "知道了", "继续播放", new EcswDialog.Dialog2Listener() {
                @Override
                public void leftOnclick() {

                }

                @Override
                public void rightOnclick() {
                    player.prepareToPlay();
                }

                @Override
                public void dismiss() {

                }
            });
            b = false;
        }
        return b;
    }

    /**
     * Pauses only in states 2 or 0; before the first bind or after clear the player is null and
     * this does nothing.
     */
    public void pause() {
        if (player != null && (player.getState() == 2
                || player.getState() == 0)) {
            player.pauseVideo();
        }
    }

    /**
     * Null before the first non-null bind and after clear.
     */
    public View getView() {
        return rootView;
    }

    /**
     * Nulling player makes pause a no-op. The share and title fields are overwritten when the next
     * bind rebuilds the card.
     */
    public void clear() {
        if (rootView != null) {
            parent.removeView(rootView);
            rootView = null;
            player = null;
        }
    }
}
