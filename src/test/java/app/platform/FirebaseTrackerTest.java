package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.analytics.trackers.FirebaseTracker;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTrackerTest {
    @Test
    public void shareEventReachesTheTrackerWithItsKeys() {
        FirebaseTracker.trackShare(RuntimeEnvironment.getApplication(), "7", "Moon");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Tracker");
        assertEquals(1, logs.size());
        // Event name and keys are table tokens: share 30082, id 30082, name 30072.
        String msg = logs.get(0).msg;
        assertTrue(msg, msg.startsWith("30082 Bundle[") && msg.contains("30082=7") && msg.contains("30072=Moon"));
    }
}
