package app.resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A job submitted with submitTask reaches the loader registered with registerLoader under its code; the outcome comes back as the jobs expect it. */
@RunWith(RobolectricTestRunner.class)
public class ResourceManagerTest {

    static class Loader extends LoadableResourceBase<String, String> {
        Loader() { super("loader", "990", true); }
        @Override
        public String fetch(Context context, String req) {
            if (req.equals("bad")) {
                setMeta(2, 127, "kicked");
                return null;
            }
            return req + "-done";
        }
    }

    static class Job extends KeyedResourceTask<String, String> {
        Object[] failure;
        Job(String tag, String param) { super(tag, "990", 3, param); }
        @Override
        public void updateProgress(int stage, int code, String message) {
            failure = new Object[] {stage, code, message};
        }
    }

    @Test
    public void jobsReachTheirLoaderAndGetItsOutcome() throws Exception {
        ResourceManager manager = ResourceManager.getInstance();
        manager.initialize(RuntimeEnvironment.getApplication());
        manager.registerLoader(new Loader());

        Job ok = new Job("a", "x");
        manager.submitTask(ok, true);
        assertEquals("x-done", ok.awaitResult());

        Job bad = new Job("b", "bad");
        manager.submitTask(bad, true);
        assertEquals(null, bad.awaitResult());
        // stage first, then the server code that ApiRepository.isRecorded reads
        assertArrayEquals(new Object[] {2, 127, "kicked"}, bad.failure);
    }
}
