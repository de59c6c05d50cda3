package app.platform;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import app.logging.LogRouter;
import app.logging.LogTarget;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogRouterTest {
    @Test
    public void tagLabelsOnlyTheNextMessage() {
        LogRouter router = new LogRouter();
        List<String> lines = new ArrayList<>();
        router.plant(new LogTarget() {
            @Override
            public void write(int level, String tag, String msg) {
                lines.add(level + "|" + tag + "|" + msg);
            }

            @Override
            public boolean isLoggable(int level, String tag) {
                return true;
            }
        });
        router.setTag("Net");
        router.warn("sent %d", 3);
        router.info("100%");
        assertEquals(Log.WARN + "|Net|sent 3", lines.get(0));
        assertEquals(Log.INFO + "|null|100%", lines.get(1));
    }
}
