package app.data.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import app.config2.AppConfig;
import app.repo.result.RequestResponse;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.server.StubServer;

/** The failures callers check, as ApiRepository hands them on: network down, then a server error code. */
// A fresh sandbox (its own instrumentation set): the app and its task bus start here, as at launch.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.data"})
public class ApiRepositoryFailureTest {

    @Test
    public void networkDownAndAServerErrorReachTheCallerAsFailures() throws Exception {
        RuntimeEnvironment.getApplication();
        Thread.sleep(2000); // the init thread registers the loaders

        AtomicReference<RequestResponse<?>> down = new AtomicReference<>();
        CountDownLatch signedIn = new CountDownLatch(1);
        ApiRepository.INSTANCE.autoLogin(r -> { down.set(r); signedIn.countDown(); return null; });
        signedIn.await(30, TimeUnit.SECONDS);
        assertNotNull(down.get());
        assertFalse(down.get().getSuccess());

        Properties wire = new Properties();
        wire.load(AppConfig.class.getResourceAsStream("/app/net/protocol.properties"));
        StubServer server = StubServer.start(Integer.parseInt(wire.getProperty("port")));
        try {
            // No one signed in with this server: it answers 401.
            AtomicReference<RequestResponse<?>> refused = new AtomicReference<>();
            CountDownLatch answered = new CountDownLatch(1);
            ApiRepository.INSTANCE.updateNotificationSettings(true, false, true, false, true,
                    r -> { refused.set(r); answered.countDown(); return null; });
            answered.await(30, TimeUnit.SECONDS);
            assertNotNull(refused.get());
            assertFalse(refused.get().getSuccess());
        } finally {
            server.stop();
        }
    }
}
