package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import app.module.ModuleManager;
import app.module.callback.ActivityModuleCallback;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CloseAllTest {
    public static class Screen extends BaseActivity {
        @Override public boolean isSecureScreen() { return false; }
    }

    @Test
    public void closeAllBroadcastFinishesEveryLiveActivity() {
        List<Integer> actions = new ArrayList<>();
        ModuleManager.Companion.getInstance().registerModule(ActivityModuleCallback.class,
                (ActivityModuleCallback) (activity, action) -> actions.add(action));
        ActivityController<Screen> below = Robolectric.buildActivity(Screen.class).setup();
        below.pause();
        Screen top = Robolectric.buildActivity(Screen.class).setup().get();

        Intent close = new Intent("30275").addCategory(Intent.CATEGORY_DEFAULT).putExtra("30276", 127)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(close);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(below.get().isFinishing());
        assertTrue(top.isFinishing());
        assertEquals(List.of(127), actions);
    }
}
