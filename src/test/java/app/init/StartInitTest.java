package app.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.auth.provider.AuthState;
import app.module.ModuleManager;
import app.module.callback.ActivityModuleCallback;
import com.evsatia.roambox.RoamApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// Its own instrumentation set gives it a fresh sandbox, so the app starts here for the first time.
@Config(application = RoamApplication.class, instrumentedPackages = {"app.init"})
public class StartInitTest {
    @Test
    public void onCreateRunsTheInitPathAndRegistersTheModules() throws Exception {
        RoamApplication app = (RoamApplication) RuntimeEnvironment.getApplication();
        ActivityModuleCallback callback = null;
        for (int i = 0; i < 100 && callback == null; i++) {
            try {
                callback = ModuleManager.Companion.getInstance().getModule(ActivityModuleCallback.class);
            } catch (RuntimeException notYet) {
                Thread.sleep(100);
            }
        }
        assertNotNull(callback);
        assertNotNull(ModuleManager.Companion.getInstance().getModule(AuthState.class));
        app.getConfigPrefs().putString("t", "v");
        assertEquals("v", app.getConfigPrefs().getString("t", ""));
    }
}
