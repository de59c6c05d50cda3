package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The stand-in backend answers the app's wire protocol. Requests are built and encrypted the way
 * app.net.BaseRequest and CryptoUtil do it (app.net isn't in the build yet, so the same JCE calls
 * are made here with the shared settings in app/net/protocol.properties).
 */
public class StubServerTest {
    private StubServer server;
    private final Properties wire = new Properties();

    @Before
    public void setUp() throws Exception {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("app/net/protocol.properties")) {
            wire.load(in);
        }
        server = StubServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private byte[] cipher(int mode, byte[] data) throws Exception {
        String t = wire.getProperty("transformation");
        Cipher c = Cipher.getInstance(t);
        c.init(mode, new SecretKeySpec(wire.getProperty("key").getBytes(), t),
                new IvParameterSpec(wire.getProperty("iv").getBytes()));
        return c.doFinal(data);
    }

    /** One round trip: the envelope of BaseRequest.buildRequestBody, posted as NetUtils does. */
    private JSONObject call(int type, JSONObject params, String device) throws Exception {
        JSONObject json = new JSONObject();
        json.put("15", "com.evsatia.roambox");
        json.put("16", 1);
        json.put("17", type);
        json.put("18", "channel");
        json.put("19", "US");
        json.put("20", 0L);
        json.put("59", device);
        json.put("60", server.getApiUrl());
        json.put("21", params);
        byte[] body = Base64.encodeBase64(cipher(Cipher.ENCRYPT_MODE, json.toString().getBytes(StandardCharsets.UTF_8)));
        HttpURLConnection con = (HttpURLConnection) new URL(server.getApiUrl()).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        try (OutputStream out = con.getOutputStream()) {
            out.write(body);
        }
        assertEquals(200, con.getResponseCode());
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = con.getInputStream()) {
            in.transferTo(buf);
        }
        byte[] plain = cipher(Cipher.DECRYPT_MODE, Base64.decodeBase64(buf.toByteArray()));
        return new JSONObject(new String(plain, StandardCharsets.UTF_8));
    }

    private static JSONObject params(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    @Test
    public void guestSignsInFavouritesAComicAndReadsOnlyItsFreeChapters() throws Exception {
        JSONObject login = call(35, params(), "device-1");
        assertEquals(200, login.getInt("38"));
        String token = login.getJSONObject("21").getString("25");

        assertTrue(call(11, params("25", token, "196", 0, "91", "101"), "device-1").getJSONObject("21").getBoolean("39"));
        JSONArray favourites = call(10, params("25", token, "196", 0, "75", 1, "76", 12), "device-1")
                .getJSONObject("21").getJSONArray("200");
        assertEquals(1, favourites.length());
        assertEquals("101", favourites.getJSONObject(0).getString("91"));

        JSONObject free = call(21, params("25", token, "91", "101", "144", "1"), "device-1").getJSONObject("21");
        assertEquals(3, free.getJSONArray("155").length());
        assertTrue(free.getJSONArray("155").getJSONObject(0).getString("80").startsWith("1" + "243"));
        JSONObject locked = call(21, params("25", token, "91", "101", "144", "3"), "device-1").getJSONObject("21");
        assertEquals(2, locked.getInt("147"));
        assertEquals(0, locked.getJSONArray("155").length());
        // Unlocking can't be paid for here: the locked chapter stays closed.
        assertFalse(call(9, params("25", token, "196", 0, "91", "101", "144", "3"), "device-1").getJSONObject("21").getBoolean("39"));
    }

    @Test
    public void signingInOnAnotherDeviceKicksOutTheOldToken() throws Exception {
        JSONObject google = params("4", params("172", 1, "175", "google-42"));
        String first = call(35, google, "device-1").getJSONObject("21").getString("25");
        String second = call(35, google, "device-2").getJSONObject("21").getString("25");
        assertFalse(first.equals(second));

        assertEquals(126, call(38, params("25", first), "device-1").getInt("38"));
        assertEquals(200, call(38, params("25", second), "device-2").getInt("38"));
    }
}
