/*
 * Stand-in for the app's backend (the real one can't be had). A small HTTP server on 127.0.0.1 that
 * speaks the app's wire protocol (app.net.BaseRequest / CryptoUtil) and answers from its own seed
 * (stubs/server/seed.json) and in-memory state. It also serves the files the app downloads
 * (stubs/server/files) under /files/<name>. See stubs/server/README.md for the wire table.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {
    /** Success code in the reply envelope (NetUtils.getSmallSize()). */
    public static final int OK = 200;

    final Properties settings;
    final Path home;
    final HttpServer http;
    final Store store;
    final Dispatcher dispatcher;
    final String baseUrl;

    StubServer(Properties settings, Path home, int port) throws IOException {
        this.settings = settings;
        this.home = home;
        String host = settings.getProperty("host", "127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        baseUrl = "http://" + host + ":" + http.getAddress().getPort();
        store = new Store(home.resolve("seed.json"), home.resolve("files"), baseUrl + "/files/");
        dispatcher = new Dispatcher(store);
        http.createContext("/api", this::api);
        http.createContext("/files/", this::file);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** Starts a server on the given port (0 = any free port) and returns it. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(loadSettings(), findHome(), port);
        server.http.start();
        return server;
    }

    /** Starts at the port the app's settings (app/net/protocol.properties) name. */
    public static StubServer start() throws IOException {
        return start(Integer.parseInt(loadSettings().getProperty("port")));
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** http://host:port/api, the address the app posts to. */
    public String getApiUrl() {
        return baseUrl + "/api";
    }

    public static void main(String[] args) throws IOException {
        Properties p = loadSettings();
        int port = Integer.parseInt(args.length > 0 ? args[0]
                : System.getProperty("stub.port", p.getProperty("port", "8787")));
        StubServer server = start(port);
        System.out.println("stand-in backend on " + server.getApiUrl() + " (files under " + server.baseUrl + "/files/)");
    }

    // ---- settings and crypto (the same as app.net.CryptoUtil) ----

    static Properties loadSettings() throws IOException {
        Properties p = new Properties();
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("app/net/protocol.properties")) {
            if (in != null) {
                p.load(in);
                return p;
            }
        }
        Path file = Paths.get("src/main/resources/app/net/protocol.properties");
        try (InputStream in = Files.newInputStream(file)) {
            p.load(in);
        }
        return p;
    }

    /** stubs/server under the working directory (the project root), or -Dstub.home. */
    static Path findHome() {
        return Paths.get(System.getProperty("stub.home", "stubs/server"));
    }

    byte[] cipher(int mode, byte[] data) throws Exception {
        String t = settings.getProperty("transformation");
        String key = settings.getProperty("key");
        String iv = settings.getProperty("iv");
        Cipher c = Cipher.getInstance(t);
        c.init(mode, new SecretKeySpec(key.getBytes(), t), new IvParameterSpec((iv != null && !iv.isEmpty() ? iv : key).getBytes()));
        return c.doFinal(data);
    }

    /** Base64 of the cipher text of the UTF-8 JSON, as BaseRequest sends and reads. */
    public String encode(String json) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, json.getBytes(StandardCharsets.UTF_8)));
    }

    public String decode(String body) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(body.trim())), StandardCharsets.UTF_8);
    }

    // ---- HTTP ----

    private void api(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                send(ex, 405, "POST only".getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject envelope;
            try {
                envelope = JsonParser.parseString(decode(body)).getAsJsonObject();
            } catch (Exception e) {
                // Not our cipher or not JSON: a plain HTTP error, which BaseRequest keeps as its message.
                send(ex, 400, "undecryptable request".getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            JsonObject reply = dispatcher.handle(envelope);
            System.out.println("   server: wire " + envelope.get("17") + " -> " + reply.get("38") + " " + reply.get("41"));
            send(ex, 200, encode(reply.toString()).getBytes(StandardCharsets.UTF_8), "text/plain");
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] uploaded = store.uploads.get(name);
        if (uploaded != null) {
            send(ex, 200, uploaded, "image/jpeg");
            return;
        }
        Path f = store.files.resolve(name).normalize();
        if (name.isEmpty() || !f.startsWith(store.files) || !Files.isRegularFile(f)) {
            send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        send(ex, 200, Files.readAllBytes(f), contentType(name));
    }

    static String contentType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".wav")) return "audio/wav";
        if (name.endsWith(".srt")) return "application/x-subrip";
        if (name.endsWith(".zip")) return "application/zip";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        return "text/plain";
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** An error answer: a reply envelope with this code and message. */
    static class Reply extends RuntimeException {
        final int code;

        Reply(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("38", code);
        o.addProperty("41", message);
        if (data != null) {
            o.add("21", data);
        }
        return o;
    }
}
