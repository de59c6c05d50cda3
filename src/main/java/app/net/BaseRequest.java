/*
 * Base for one encrypted JSON call. execute picks the endpoint and builds the body from app
 * settings plus the listener's payload. It then encrypts and Base64-encodes the body and sends it
 * with a header map padded with random entries. The reply lands in the public fields result, code,
 * message and response. Only a compressed reply is decoded, decrypted and parsed, and subclasses
 * turn its payload into ResponseEntity through parseResponse.
 */
package app.net;

import app.core.resource.Logging;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;

public abstract class BaseRequest<ResponseEntity> {
    public static final Logging log = AppConfig.getLogger();
    public final int type;
    /**
     * Also passed to sendRequest. When false, execute stops after a good transport result and sets
     * code to the success value without reading the reply.
     */
    public final boolean compressed;
    /**
     * Listener that writes the payload into the body; without it, buildRequestBody gives null and
     * execute stops.
     */
    public final ResultListener params;
    /**
     * Chooses how the reply payload is read: true takes it as a JSON array, false as an object.
     * Must be set before execute.
     */
    public boolean encrypted = false;
    public String token;
    /**
     * Transport result from NetUtils.sendRequest; isResultOk compares it with getLargeSize.
     */
    public int result;
    /**
     * Starts at 0 and changes only through the reply's code field or the uncompressed path in
     * execute.
     */
    public int code;
    public String message;
    public ResponseEntity response;

    public BaseRequest(int codeType, ResultListener obj, boolean compress) {
        type = codeType;
        compressed = compress;
        params = obj;
        response = null;
    }

    public static String buildNonceHeader() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppConfig.getAuthToken(), AppConfig.getDeviceId());

        // Pad with a random number of random entries
        int counter = new Random(System.currentTimeMillis()).nextInt(10) + 1;
        for (int i = 0; i < counter; ++i) {
            int len = new Random(System.currentTimeMillis()).nextInt(5) + 3;
            String key = RandomStringUtils.random(len, true, false);
            int size = new Random(System.currentTimeMillis()).nextInt(10) + 1;
            String value = RandomStringUtils.random(size, true, true);
            params.put(key, value);
        }

        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (b.length() > 0) {
                b.append(";");
            }
            b.append(String.format(AppConfig.getString(31), entry.getKey(), entry.getValue()));
        }

        return b.toString();
    }

    /**
     * Fixed headers are a configured name/value pair, the language and the nonce header from
     * buildNonceHeader. The same random padding follows, so both the header map and the nonce
     * header get fresh extra entries on each call.
     */
    public static Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppConfig.getString(27), AppConfig.getString(28));
        params.put(AppConfig.getString(29), AppConfig.getLanguage());
        params.put(AppConfig.getString(30), buildNonceHeader());

        // Pad with a random number of random entries
        int counter = new Random(System.currentTimeMillis()).nextInt(10) + 1;
        for (int i = 0; i < counter; ++i) {
            int len = new Random(System.currentTimeMillis()).nextInt(5) + 3;
            String key = RandomStringUtils.random(len, true, false);
            int size = new Random(System.currentTimeMillis()).nextInt(10) + 1;
            String value = RandomStringUtils.random(size, true, true);
            params.put(key, value);
        }

        return params;
    }

    /**
     * Maps twelve known reply codes to their own configured message. Any other code uses a pattern
     * that includes the code itself, e.g. 130 logs both 130 and the message.
     */
    public static void logError(int code, String message) {
        if (code == 101) {
            log.error(MessageFormat.format(AppConfig.getString(43), message));
        } else if (code == 102) {
            log.error(MessageFormat.format(AppConfig.getString(44), message));
        } else if (code == 123) {
            log.error(MessageFormat.format(AppConfig.getString(46), message));
        } else if (code == 124) {
            log.error(MessageFormat.format(AppConfig.getString(47), message));
        } else if (code == 125) {
            log.error(MessageFormat.format(AppConfig.getString(48), message));
        } else if (code == 126) {
            log.error(MessageFormat.format(AppConfig.getString(49), message));
        } else if (code == 127) {
            log.error(MessageFormat.format(AppConfig.getString(50), message));
        } else if (code == 128) {
            log.error(MessageFormat.format(AppConfig.getString(51), message));
        } else if (code == 129) {
            log.error(MessageFormat.format(AppConfig.getString(52), message));
        } else if (code == 1201) {
            log.error(MessageFormat.format(AppConfig.getString(53), message));
        } else if (code == 1202) {
            log.error(MessageFormat.format(AppConfig.getString(54), message));
        } else if (code == 1203) {
            log.error(MessageFormat.format(AppConfig.getString(55), message));
        } else {
            log.error(MessageFormat.format(AppConfig.getString(56), code, message));
        }
    }

    /**
     * Logs and returns null when the listener is missing or the package name, channel, region or
     * base URL is empty. The device token is added only when non-empty. The listener's isCancelled
     * flag picks the payload shape: true fills a JSON array, false a JSON object, both under the
     * same key. A JSONException also yields null.
     */
    public final String buildRequestBody() {
        if (params == null) {
            log.error(AppConfig.getString(14));
            return null;
        }
        if (StringUtils.isEmpty(AppConfig.getPackageName())) {
            AppConfig.getLogger().error(AppConfig.getString(57));
            return null;
        }
        if (StringUtils.isEmpty(AppConfig.getChannel())) {
            AppConfig.getLogger().error(AppConfig.getString(22));
            return null;
        }
        if (StringUtils.isEmpty(AppConfig.getRegion())) {
            AppConfig.getLogger().error(AppConfig.getString(23));
            return null;
        }
        if (StringUtils.isEmpty(AppConfig.getBaseUrl())) {
            AppConfig.getLogger().error(AppConfig.getString(58));
            return null;
        }

        String result = null;
        JSONObject json = new JSONObject();
        try {
            json.put(AppConfig.getString(15), AppConfig.getPackageName());
            json.put(AppConfig.getString(16), AppConfig.getVersionCode());
            json.put(AppConfig.getString(17), getType());
            if (AppConfig.getChannel() != null) {
                json.put(AppConfig.getString(18), AppConfig.getChannel());
            }
            if (AppConfig.getRegion() != null) {
                json.put(AppConfig.getString(19), AppConfig.getRegion());
            }
            json.put(AppConfig.getString(20), AppConfig.getLastModified());
            if (!StringUtils.isEmpty(AppConfig.getDeviceToken())) {
                json.put(AppConfig.getString(59), AppConfig.getDeviceToken());
            }
            if (AppConfig.getBaseUrl() != null) {
                json.put(AppConfig.getString(60), AppConfig.getBaseUrl());
            }
            if (params.isCancelled()) {
                JSONArray inJson = new JSONArray();
                params.onJsonArray(inJson);
                json.put(AppConfig.getString(21), inJson);
            } else {
                JSONObject inJson = new JSONObject();
                params.onJsonObject(inJson);
                json.put(AppConfig.getString(21), inJson);
            }
            result = json.toString();
        } catch (JSONException e) {
            log.error(e, "");
        }

        return result;
    }

    public void setToken(String value) {
        token = value;
    }

    public boolean isSuccess() {
        // Both the transport result and the reply code must match. An uncompressed call passes the
        // code check because execute assigns the code directly.
        return isResultOk() && code == NetUtils.getSmallSize();
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getResult() {
        return result;
    }

    public ResponseEntity getResponse() {
        return response;
    }

    public abstract ResponseEntity parseResponse(String response);

    public boolean isResultOk() {
        return result == NetUtils.getLargeSize();
    }

    public void setEncrypted(boolean newEncrypted) {
        encrypted = newEncrypted;
    }

    /**
     * A set token replaces the configured package label as the endpoint. An empty endpoint, an
     * empty body or a failed encryption stops before sending and leaves result, code and response
     * unchanged.
     */
    public void execute() {
        String url = StringUtils.isEmpty(token) ? AppConfig.getPackageLabel() : token;
        if (StringUtils.isEmpty(url)) {
            log.error(AppConfig.getString(12));
            return;
        }
        String raw = buildRequestBody();
        if (StringUtils.isEmpty(raw)) {
            log.error(AppConfig.getString(13));
            return;
        }
        log.info(MessageFormat.format(AppConfig.getString(39), url));
        log.info(MessageFormat.format(AppConfig.getString(40), raw));
        // The user id serves as the key and a configured string as the IV; decryption below uses
        // the same pair.
        String b64 = CryptoUtil.encryptToString(
                raw.getBytes(StandardCharsets.UTF_8), AppConfig.getUserId(),
                AppConfig.getString(45));
        if (StringUtils.isEmpty(b64)) {
            log.error(AppConfig.getString(25));
            return;
        }
        log.info(MessageFormat.format(AppConfig.getString(26), b64));

        Map<String, String> params = buildParams();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        result = NetUtils.sendRequest(url, b64, params, compressed, buf);
        // On transport failure, any reply bytes become the message; otherwise a configured default
        // message is used.
        if (!isResultOk()) {
            if (buf.size() > 0) {
                message = new String(buf.toByteArray(), StandardCharsets.UTF_8);
            } else {
                message = AppConfig.getString(37);
            }
            return;
        }

        if (!compressed) {
            code = NetUtils.getSmallSize();
            return;
        }

        // Compressed replies arrive as Base64 text. An empty decode or a failed decryption is
        // logged and leaves code and response untouched.
        byte[] byteArray = Base64.decodeBase64(buf.toByteArray());
        if (byteArray.length == 0) {
            log.error(AppConfig.getString(32));
            return;
        }
        String response = CryptoUtil.decryptToString(
                byteArray, AppConfig.getUserId(), AppConfig.getString(45),
                StandardCharsets.UTF_8);
        if (StringUtils.isEmpty(response)) {
            log.error(AppConfig.getString(33));
            return;
        }
        log.info(MessageFormat.format(AppConfig.getString(42), response));

        try {
            JSONObject resp = new JSONObject(response);
            if (resp.has(AppConfig.getString(38))) {
                code = resp.getInt(AppConfig.getString(38));
            }
            if (resp.has(AppConfig.getString(41))) {
                message = resp.getString(AppConfig.getString(41));
            }
            // The payload is parsed only when the reply code equals the success value and the
            // payload key is present. Otherwise code and message go to logError and response is
            // not set.
            if (code == NetUtils.getSmallSize() && resp.has(AppConfig.getString(21))) {
                if (encrypted) {
                    response = resp.getJSONArray(AppConfig.getString(21)).toString();
                } else {
                    response = resp.getJSONObject(AppConfig.getString(21)).toString();
                }
                this.response = parseResponse(response);
            } else {
                logError(code, message);
            }
        } catch (JSONException e) {
            log.error(e, "");
        }
    }
}
