/*
 * Stand-in for the app's backend: its data. The seed (stubs/server/seed.json) holds the content;
 * everything users do (sign-in, profile, favourites, history and progress, settings, feedback,
 * reports, orders) is kept here in memory for the life of the server.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Store {
    /** Content kinds as the app numbers them (favourite/history type): comic, gallery, video, novel. */
    static final int COMIC = 0, GALLERY = 1, VIDEO = 2, NOVEL = 3;

    final JsonObject seed;
    final Path files;
    /** Base URL of the files; the "host" (key 26) every content reply carries. */
    final String filesUrl;
    private final Map<String, String> md5s = new HashMap<>();

    final Map<String, User> byToken = new HashMap<>();
    final Map<String, User> byUid = new HashMap<>();
    final Map<String, User> byDevice = new HashMap<>();
    final Map<String, User> byProvider = new HashMap<>();
    final Set<String> revoked = new HashSet<>();
    final List<Feedback> feedback = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<JsonObject> receipts = new ArrayList<>();
    private int nextUser = 10001, nextFeedback = 1, nextOrder = 1;

    static class User {
        int num;
        String uid, token, device, provider, providerId, email = "";
        boolean account;
        long created = System.currentTimeMillis();
        /** Profile fields by wire key (16..21: nickname, ..., avatar, gender, ...). */
        final JsonObject profile = new JsonObject();
        /** Playback/notification settings by wire key (34..38). */
        final JsonObject settings = new JsonObject();
        /** kind -> content id -> time added (newest last). */
        final Map<Integer, LinkedHashMap<String, Long>> favourites = new HashMap<>();
        /** kind -> content id -> last visit (episode, position, duration, time). */
        final Map<Integer, LinkedHashMap<String, Visit>> history = new HashMap<>();
    }

    static class Visit {
        String episode = "";
        long position, duration, time;
    }

    static class Feedback {
        int id;
        String uid, content, contact;
        int type;
        JsonArray images = new JsonArray();
        long time;
        String reply;
        long replyTime;
        boolean replyRead;
    }

    static class Order {
        String id, uid, product;
        int type, status; // status 0 = awaiting payment, 2 = cancelled; nothing is ever paid here
        boolean test;
        long created, updated;
    }

    Store(Path seedFile, Path files, String filesUrl) throws IOException {
        this.seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        this.files = files.toAbsolutePath().normalize();
        this.filesUrl = filesUrl;
    }

    // ---- content ----

    JsonArray list(String name) {
        return seed.getAsJsonArray(name);
    }

    JsonObject find(String listName, String id) {
        for (JsonElement e : list(listName)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String listOf(int kind) {
        return kind == COMIC ? "manga" : kind == GALLERY ? "galleries" : kind == VIDEO ? "videos" : null;
    }

    JsonObject content(int kind, String id) {
        String name = listOf(kind);
        return name == null || id == null ? null : find(name, id);
    }

    /** Upper-case MD5 of a served file ("" when it is missing), as the app checks downloads. */
    synchronized String md5(String name) {
        return md5s.computeIfAbsent(name, n -> {
            try {
                byte[] d = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(files.resolve(n)));
                StringBuilder b = new StringBuilder();
                for (byte x : d) {
                    b.append(String.format("%02X", x));
                }
                return b.toString();
            } catch (Exception e) {
                return "";
            }
        });
    }

    // ---- users ----

    synchronized User guest(String device) {
        User u = device == null || device.isEmpty() ? null : byDevice.get(device);
        if (u == null) {
            u = newUser(false);
            u.device = device;
            if (device != null && !device.isEmpty()) {
                byDevice.put(device, u);
            }
        }
        return u;
    }

    /** Google (1) / Facebook (2) sign-in: the account for that provider id, created on first use. */
    synchronized User signIn(int provider, String providerId, String email, User current) {
        String key = provider + ":" + providerId;
        User u = byProvider.get(key);
        boolean existed = u != null;
        if (u == null) {
            // A guest signing in becomes the account; otherwise a new account is made.
            u = current != null && !current.account ? current : newUser(true);
            u.account = true;
            u.provider = String.valueOf(provider);
            u.providerId = providerId;
            byProvider.put(key, u);
        }
        if (email != null && !email.isEmpty()) {
            u.email = email;
        }
        // A new sign-in gets a new token; the old one is revoked (its holder is kicked out).
        if (existed && u != current) {
            revoked.add(u.token);
            byToken.remove(u.token);
            u.token = UUID.randomUUID().toString();
            byToken.put(u.token, u);
        }
        return u;
    }

    private User newUser(boolean account) {
        User u = new User();
        u.num = nextUser++;
        u.uid = String.valueOf(u.num);
        u.token = UUID.randomUUID().toString();
        u.account = account;
        u.profile.addProperty("16", (account ? "user" : "guest") + u.num);
        u.profile.addProperty("27", "avatar.png");
        u.profile.addProperty("19", 0);
        byUid.put(u.uid, u);
        byToken.put(u.token, u);
        return u;
    }

    /** The user a token or uid names; null if none. A revoked token is a kick-out (code 126). */
    synchronized User user(String tokenOrUid) {
        if (tokenOrUid == null || tokenOrUid.isEmpty()) {
            return null;
        }
        if (revoked.contains(tokenOrUid)) {
            throw new StubServer.Reply(126, "signed in on another device");
        }
        User u = byToken.get(tokenOrUid);
        return u != null ? u : byUid.get(tokenOrUid);
    }

    /** Purchases can't be verified here, so nobody is ever VIP. */
    boolean isVip(User u) {
        return false;
    }

    synchronized Feedback addFeedback(User u, int type, String content, String contact, JsonArray images) {
        Feedback f = new Feedback();
        f.id = nextFeedback++;
        f.uid = u.uid;
        f.type = type;
        f.content = content;
        f.contact = contact;
        if (images != null) {
            f.images = images;
        }
        f.time = System.currentTimeMillis();
        // The support desk's answer: an acknowledgement naming the ticket.
        f.reply = "Thanks, we received your feedback #" + f.id + " and will look into it.";
        f.replyTime = f.time + 1;
        feedback.add(f);
        return f;
    }

    synchronized Order addOrder(User u, String product, int type, boolean test) {
        Order o = new Order();
        o.id = "O" + (100000 + nextOrder++);
        o.uid = u.uid;
        o.product = product;
        o.type = type;
        o.test = test;
        o.created = o.updated = System.currentTimeMillis();
        orders.add(o);
        return o;
    }

    /** Images the app uploaded (the avatar), served under /files/ by name. */
    final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
}
