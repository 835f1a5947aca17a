// Replacement for ExoPlayer 2's PlayerView (not served here): a FrameLayout that shows the player's
// video on a SurfaceView and, with the controller on, a play and a pause button. The buttons carry
// the app's exo_play/exo_pause ids and sit four levels below the view, as in ExoPlayer's layout.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {
    private final SurfaceView mSurfaceView;
    private final FrameLayout mController;
    private final ImageButton mPlayButton;
    private final ImageButton mPauseButton;
    private Player mPlayer;
    private boolean mUseController = true;

    private final Player.EventListener mPlayerListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateController();
        }
    };

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                setSurface(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                setSurface(null);
            }
        });
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mPlayButton = createButton(context, "exo_play", android.R.drawable.ic_media_play, true);
        mPauseButton = createButton(context, "exo_pause", android.R.drawable.ic_media_pause, false);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(mPlayButton);
        buttons.addView(mPauseButton);
        LinearLayout panel = new LinearLayout(context);
        panel.addView(buttons);
        mController = new FrameLayout(context);
        mController.addView(panel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updateController();
    }

    private ImageButton createButton(Context context, String idName, int icon, boolean play) {
        ImageButton button = new ImageButton(context);
        button.setId(getResources().getIdentifier(idName, "id", context.getPackageName()));
        button.setImageResource(icon);
        button.setOnClickListener(v -> {
            if (mPlayer != null) {
                mPlayer.setPlayWhenReady(play);
            }
        });
        return button;
    }

    public Player getPlayer() {
        return mPlayer;
    }

    public void setPlayer(Player player) {
        if (mPlayer == player) {
            return;
        }
        if (mPlayer != null) {
            mPlayer.removeListener(mPlayerListener);
            setSurface(null);
        }
        mPlayer = player;
        if (player != null) {
            player.addListener(mPlayerListener);
            if (mSurfaceView.getHolder().getSurface() != null && mSurfaceView.getHolder().getSurface().isValid()) {
                setSurface(mSurfaceView.getHolder());
            }
        }
        updateController();
    }

    public boolean getUseController() {
        return mUseController;
    }

    public void setUseController(boolean useController) {
        mUseController = useController;
        updateController();
    }

    private void setSurface(SurfaceHolder holder) {
        if (mPlayer instanceof SimpleExoPlayer) {
            ((SimpleExoPlayer) mPlayer).setVideoSurfaceHolder(holder);
        }
    }

    private void updateController() {
        mController.setVisibility(mUseController && mPlayer != null ? View.VISIBLE : View.GONE);
        boolean playing = mPlayer != null && mPlayer.getPlayWhenReady();
        mPlayButton.setVisibility(playing ? View.GONE : View.VISIBLE);
        mPauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
    }
}
