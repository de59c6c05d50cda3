package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One encrypted round trip of BaseRequest.execute() against a responder on 127.0.0.1, and the failures callers check. */
@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {
    private HttpServer server;
    private String reply;
    private String seenType;

    static class Probe extends BaseRequest<JSONObject> {
        Probe() {
            super(17, new ResultListener() {
                public void onJsonObject(JSONObject json) {
                    try { json.put("25", "u1"); } catch (Exception ignored) { }
                }
                public void onJsonArray(JSONArray json) { }
                public boolean isCancelled() { return false; }
            }, true);
        }

        @Override
        public JSONObject parseResponse(String response) {
            try { return new JSONObject(response); } catch (Exception e) { return null; }
        }
    }

    @Before
    public void start() throws Exception {
        NetConfig.setPackage(org.robolectric.RuntimeEnvironment.getApplication());
        NetConfig.setCountry("c");
        NetConfig.setRegion("r");
        NetConfig.setPackageLabel("b");
        NetConfig.setLanguage("en");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String json = CryptoUtil.decryptToString(Base64.decodeBase64(body), AppConfig.getUserId(),
                    AppConfig.getString(45), StandardCharsets.UTF_8);
            try { seenType = String.valueOf(new JSONObject(json).getInt("17")); } catch (Exception e) { seenType = null; }
            byte[] out = CryptoUtil.encryptToString(reply.getBytes(StandardCharsets.UTF_8), AppConfig.getUserId(),
                    AppConfig.getString(45)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) { os.write(out); }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private Probe send(String answer) {
        reply = answer;
        Probe probe = new Probe();
        probe.setToken("http://127.0.0.1:" + server.getAddress().getPort() + "/api");
        probe.execute();
        return probe;
    }

    @Test
    public void encryptedRoundTripIsDecodedAndParsed() {
        Probe probe = send("{\"38\":200,\"41\":\"\",\"21\":{\"26\":\"host\"}}");
        assertEquals("17", seenType);
        assertTrue(probe.isSuccess());
        assertEquals("host", probe.getResponse().optString("26"));
    }

    @Test
    public void serverErrorCodeAndEmptyDataLeaveNoResponse() {
        Probe failed = send("{\"38\":127,\"41\":\"kicked\",\"21\":{\"26\":\"x\"}}");
        assertFalse(failed.isSuccess());
        assertEquals(127, failed.getCode());
        assertEquals("kicked", failed.getMessage());
        assertNull(failed.getResponse());

        Probe empty = send("{\"38\":200,\"41\":\"\"}");
        assertTrue(empty.isSuccess());
        assertNull(empty.getResponse());
    }

    @Test
    public void networkDownGivesNoHttpOk() throws Exception {
        int port;
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) { port = closed.getLocalPort(); }
        Probe probe = new Probe();
        probe.setToken("http://127.0.0.1:" + port + "/api");
        probe.execute();
        assertFalse(probe.isResultOk());
        assertEquals(AppConfig.getString(37), probe.getMessage());
    }
}
