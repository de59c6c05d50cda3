package app.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.net.NetUtils;

import org.junit.Test;

/** A reply stamped by RecordLoaders succeeds only with the HTTP OK result and the success code. */
public class BaseModelTest {

    @Test
    public void successNeedsBothCodesAndFailureReportsTheServerCodeFirst() {
        BaseModel reply = new BaseModel();
        reply.setResult(NetUtils.getLargeSize());
        reply.setCode(NetUtils.getSmallSize());
        assertTrue(reply.isSucceeded());

        reply.setCode(1201);
        assertFalse(reply.isSuccess());
        assertEquals(1201, reply.getErrorCode());

        BaseModel offline = new AppBase();
        offline.setResult(-1);
        assertFalse(offline.isSuccess());
        assertEquals(0, offline.getErrorCode());
        assertEquals(-1, offline.getStatusCode());
    }
}
