package app.data.api;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;

/** Test helper: signs in as the device's guest through ApiRepository and waits for the answer. */
public final class GuestSession {
    private GuestSession() {}

    public static void signIn() throws InterruptedException {
        CountDownLatch signedIn = new CountDownLatch(1);
        ApiRepository.INSTANCE.autoLogin(result -> {
            signedIn.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(signedIn.await(20, TimeUnit.SECONDS));
    }
}
