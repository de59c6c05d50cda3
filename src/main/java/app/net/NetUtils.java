package app.net;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP for BaseRequest: posts the Base64 body with the given headers and copies the reply body
 * into out. getLargeSize() is the HTTP result that means OK, getSmallSize() the server code that
 * means success.
 */
public final class NetUtils {

    private static final MediaType TEXT = MediaType.get("text/plain; charset=utf-8");

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private NetUtils() {
    }

    public static int getLargeSize() {
        return 200;
    }

    public static int getSmallSize() {
        return 200;
    }

    /**
     * Returns the HTTP status, or -1 when no answer came (no network, refused, timed out).
     */
    public static int sendRequest(String url, String body, Map<String, String> headers,
                                  boolean compressed, ByteArrayOutputStream out) {
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(body.getBytes(StandardCharsets.UTF_8), TEXT));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            ResponseBody reply = response.body();
            if (reply != null) {
                out.write(reply.bytes());
            }
            return response.code();
        } catch (Exception e) {
            AppConfig.getLogger().error(e, "");
            return -1;
        }
    }
}
