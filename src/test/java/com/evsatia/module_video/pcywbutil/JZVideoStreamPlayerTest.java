package com.evsatia.module_video.pcywbutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JZVideoStreamPlayerTest {

    /** The player as the detail screen's layout (video_activity_detail) holds it. */
    private JZVideoStreamPlayer player() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(com.evsatia.roambox.R.style.AppTheme);
        activity.setContentView(app.main.video.R.layout.video_activity_detail);
        return activity.findViewById(app.main.video.R.id.jzstd_video_stream_player);
    }

    @After
    public void release() {
        Jzvd.releaseAllVideos();
    }

    @Test
    public void startsTheSystemEngineOnTheUrl() {
        JZVideoStreamPlayer player = player();
        String url = "http://127.0.0.1:8080/media/v1/e1.mp4";
        player.setUp(url, "60177", 0, JZMediaSystem.class);
        player.startVideo();
        assertTrue(player.mediaInterface instanceof JZMediaSystem);
        assertEquals(url, player.jzDataSource.getCurrentUrl());
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        assertEquals("60177", player.titleTextView.getText().toString());
    }

    /** A preview stops at its free time once and tells the host; a full play doesn't. */
    @Test
    public void previewReachesItsFreeTimeOnce() {
        JZVideoStreamPlayer player = player();
        int[] reached = {0};
        player.setOnReachFreeTimeListener(() -> reached[0]++);
        player.setFreeTime(5000);
        player.newConfig(false, false, false, false, 0, false);
        player.onProgress(60, 6000, 10000);
        assertEquals(0, reached[0]);
        player.newConfig(true, false, false, false, 0, false);
        assertEquals(View.VISIBLE, player.loginCustom.getVisibility());
        player.onProgress(40, 4000, 10000);
        player.onProgress(60, 6000, 10000);
        player.onProgress(70, 7000, 10000);
        assertEquals(1, reached[0]);
    }
}
