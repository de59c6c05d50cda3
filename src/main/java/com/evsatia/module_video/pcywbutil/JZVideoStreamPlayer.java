package com.evsatia.module_video.pcywbutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.localization.Localizer;
import app.resid.VideoQuality;
import app.subtitle.SrtParser;
import cn.jzvd.JzvdStd;

import com.evsatia.module_video.R;

/**
 * The video detail screen's player: Jiaozi's standard player with the app's buttons on top (play
 * modes, favourite, a menu, and an end-of-play overlay with purchase, replay, next and login),
 * a centre tip, SRT subtitles, and a free-time limit for previews. Button taps go to the
 * OnCustomUiClickListener; the host hears of an episode played to its end through
 * OnPlayerEventListener (its Context).
 */
public class JZVideoStreamPlayer extends JzvdStd {

    /** Implemented by the hosting activity. */
    public interface OnPlayerEventListener {
        /** The episode played to its end. */
        void onReplayRequested();
    }

    public interface OnCustomUiClickListener {
        void onClick(View v);

        boolean onMenuItemClick(MenuItem item);
    }

    // Set in init(), which Jzvd's constructor calls: no field initializers here.
    public View nextRepeatLayout;
    public TextView nextRepeatTips;
    public TextView buyCustom;
    public TextView repeatCustom;
    public TextView nextCustom;
    public TextView loginCustom;
    public TextView modeBasic;
    public TextView modeMember;
    public ImageView favoriteButton;
    public TextView centerLoadingTips;
    public TextView subtitleView;

    private boolean preview;
    private boolean vipUser;
    private long freeTime;
    private boolean freeTimeReached;
    private Runnable onBackPressListener;
    private Runnable onReachFreeTimeListener;
    private OnCustomUiClickListener customUiClickListener;

    public JZVideoStreamPlayer(Context context) {
        super(context);
    }

    public JZVideoStreamPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_video_stream_player;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        nextRepeatLayout = findViewById(R.id.player_next_repeat_layout);
        nextRepeatTips = findViewById(R.id.player_next_repeat_tips);
        buyCustom = findViewById(R.id.player_purchase);
        repeatCustom = findViewById(R.id.player_replay);
        nextCustom = findViewById(R.id.player_next);
        loginCustom = findViewById(R.id.player_login);
        modeBasic = findViewById(R.id.player_mode_basic);
        modeMember = findViewById(R.id.player_mode_member);
        favoriteButton = findViewById(R.id.player_favorite);
        centerLoadingTips = findViewById(R.id.player_center_tips);
        subtitleView = findViewById(R.id.player_subtitle);
        for (View v : new View[]{buyCustom, repeatCustom, nextCustom, loginCustom, modeBasic, modeMember,
                favoriteButton, findViewById(R.id.player_more)}) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.player_more) {
            PopupMenu menu = new PopupMenu(getContext(), v);
            menu.getMenu().add(0, R.id.menu_video_action, 0, Localizer.instance.getLocalizedString(60019));
            menu.setOnMenuItemClickListener(item ->
                    customUiClickListener != null && customUiClickListener.onMenuItemClick(item));
            menu.show();
            return;
        }
        if (id == R.id.player_favorite || id == R.id.player_purchase || id == R.id.player_replay
                || id == R.id.player_next || id == R.id.player_login || id == R.id.player_mode_basic
                || id == R.id.player_mode_member) {
            // The favourite button turns over before the host reads its new state.
            if (id == R.id.player_favorite) {
                v.setSelected(!v.isSelected());
            }
            if (customUiClickListener != null) {
                customUiClickListener.onClick(v);
            }
            return;
        }
        super.onClick(v);
    }

    @Override
    protected void clickBack() {
        if (onBackPressListener != null) {
            onBackPressListener.run();
        } else {
            super.clickBack();
        }
    }

    /** Settings for the next setUp: playMode is a VideoQuality index. */
    public void newConfig(boolean preview, boolean loggedIn, boolean payDialog, boolean historyKey, int playMode, boolean vip) {
        applyConfig(preview, loggedIn, historyKey, playMode == VideoQuality.VIP);
    }

    /** Settings for a changeUrl at the same episode: playMode is the tapped mode button's id. */
    public void newConfigOnNewUrl(boolean preview, boolean loggedIn, boolean payDialog, boolean historyKey, int playMode, boolean vip) {
        applyConfig(preview, loggedIn, historyKey, playMode == R.id.player_mode_member);
    }

    private void applyConfig(boolean preview, boolean loggedIn, boolean historyKey, boolean memberMode) {
        this.preview = preview;
        this.freeTimeReached = false;
        modeBasic.setSelected(!memberMode);
        modeMember.setSelected(memberMode);
        // The member mode is offered when the episode has a member quality.
        modeMember.setVisibility(historyKey ? View.VISIBLE : View.GONE);
        loginCustom.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
    }

    public void setVipUser(boolean vipUser) {
        this.vipUser = vipUser;
    }

    /** How far (ms) a preview plays before it stops and the free-time listener is told. */
    public void setFreeTime(long freeTime) {
        this.freeTime = freeTime;
    }

    public void setOnBackPressListener(Runnable listener) {
        this.onBackPressListener = listener;
    }

    public void setOnReachFreeTimeListener(Runnable listener) {
        this.onReachFreeTimeListener = listener;
    }

    public void setOnCustomUiClickListener(OnCustomUiClickListener listener) {
        this.customUiClickListener = listener;
    }

    public View getNextRepeatLayout() {
        return nextRepeatLayout;
    }

    public void updateCenterLoadingTips(boolean show, String tips) {
        centerLoadingTips.setText(tips);
        centerLoadingTips.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Loads an SRT file (null: none) whose cue times are shifted by offset ms. */
    public void loadSubtitle(String path, long offset) {
        if (path == null || !SrtParser.getInstance().load(path, offset)) {
            SrtParser.getInstance().reset();
            clearSubtitleView();
            return;
        }
        subtitleView.setVisibility(View.VISIBLE);
    }

    public void clearSubtitleView() {
        subtitleView.setText("");
        subtitleView.setVisibility(View.GONE);
    }

    public void onUserTapFav(boolean favorite) {
        favoriteButton.setSelected(favorite);
    }

    public boolean isFullScreen() {
        return screen == SCREEN_FULLSCREEN;
    }

    /** Leaves full screen if the player is in it; false when there was nothing to leave. */
    public boolean fullScreenChange() {
        return backPress();
    }

    /** The replay button: plays again from the start. */
    public void tapStart() {
        freeTimeReached = false;
        if (state == STATE_PAUSE || state == STATE_PLAYING) {
            mediaInterface.seekTo(0);
        }
        if (state != STATE_PLAYING) {
            clickStart();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        centerLoadingTips.setVisibility(View.GONE);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (subtitleView.getVisibility() == View.VISIBLE) {
            subtitleView.setText(SrtParser.getInstance().getTextAt(position));
        }
        if (preview && !vipUser && freeTime > 0 && position >= freeTime && !freeTimeReached) {
            freeTimeReached = true;
            if (state == STATE_PLAYING) {
                mediaInterface.pause();
                onStatePause();
            }
            if (onReachFreeTimeListener != null) {
                onReachFreeTimeListener.run();
            }
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (getContext() instanceof OnPlayerEventListener) {
            ((OnPlayerEventListener) getContext()).onReplayRequested();
        }
    }
}
