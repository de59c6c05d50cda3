package com.evsatia.module_me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import app.core.me.ViewIds;
import app.data.api.GuestSession;
import app.module.ModuleManager;
import app.permission.PermissionCallback;
import app.user.session.UserManager;
import com.evsatia.module_me.ui.activity.ReportActivity;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.server.StubServer;

/**
 * Reporting a video: the detail screen's hook opens the report screen with the video's id and
 * kind; a reason and a description are sent (request 145), the server keeps the report and the
 * screen closes. An empty description leaves submit disabled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.me"})
public class ReportFlowTest {

    @Test
    public void guestReportsAVideoAndTheServerKeepsIt() throws Exception {
        StubServer server = StubServer.start();
        try {
            GuestSession.signIn();
            String uid = UserManager.Companion.getInstance().getUserUid();
            assertFalse(uid.isEmpty());

            Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
            ModuleManager.instance.getModule(PermissionCallback.class).onPermissionResult(detail, "201", 2);
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ReportActivity report = Robolectric.buildActivity(ReportActivity.class, open).setup().get();

            EditText description = report.findViewById(ViewIds.me_activity_report_et_description);
            assertFalse(report.findViewById(ViewIds.me_activity_report_tv_submit).isEnabled());
            description.setText("   ");
            assertFalse(report.findViewById(ViewIds.me_activity_report_tv_submit).isEnabled());

            report.findViewById(ViewIds.me_activity_report_tv_content_wrong).performClick();
            description.setText("wrong subtitles");
            report.findViewById(ViewIds.me_activity_report_tv_submit).performClick();
            for (int i = 0; i < 80 && !report.isFinishing(); i++) {
                Thread.sleep(250);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(report.isFinishing());

            Field storeField = StubServer.class.getDeclaredField("store");
            storeField.setAccessible(true);
            Object store = storeField.get(server);
            Field reportsField = store.getClass().getDeclaredField("reports");
            reportsField.setAccessible(true);
            List<?> reports = (List<?>) reportsField.get(store);
            assertEquals(1, reports.size());
            JsonObject kept = (JsonObject) reports.get(0);
            assertEquals(uid, kept.get("uid").getAsString());
            assertEquals("201", kept.get("id").getAsString());
            assertEquals(2, kept.get("kind").getAsInt());
            assertEquals(2, kept.get("reason").getAsInt());
            assertEquals("wrong subtitles", kept.get("message").getAsString());
        } finally {
            server.stop();
        }
    }
}
