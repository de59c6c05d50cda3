/*
 * Stand-in for the app's backend: one dispatcher keyed by the wire type (envelope key "17"), with
 * the account, user-data and shop families here and the content family in Content. Keys are the
 * app's hidden-string ids in decimal (AppHelper/AppConfig ids), as the app writes and reads them.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import stubs.server.Store.Feedback;
import stubs.server.Store.Order;
import stubs.server.Store.User;
import stubs.server.Store.Visit;

class Dispatcher {
    final Store store;
    final Content content;
    final Map<Integer, Function<Req, JsonElement>> table = new HashMap<>();

    Dispatcher(Store store) {
        this.store = store;
        this.content = new Content(store);
        // accounts
        table.put(35, this::signIn);            // 100 login / autoLogin (ProductParser)
        table.put(38, r -> userInfo(r.user(true)));      // 138 user state (sync.SettingsParser)
        table.put(3, this::editProfile);       // 102 profile edit (StatsParser)
        table.put(42, this::editProfile);      // 142 user info edit (ConsentParser)
        table.put(33, this::purchaseReport);    // 104 / 146 purchase report and verify (ProfileParser)
        table.put(34, this::anonymousId);       // 140 anonymous id, 147 profile (SecondaryProfileParser)
        table.put(40, this::signIn);            // 141 account + device info (PurchaseParser)
        table.put(36, this::bind);              // 101 bind / verification (EnabledParser)
        table.put(37, r -> flag(r.user(true) != null)); // 143 SMS code request (OptInParser)
        table.put(43, this::settings);         // 103 playback/notification settings (LegacyParser)
        // app
        table.put(5, content::appConfig);      // 105 remote config
        table.put(15, content::notices);       // 106 notices (array)
        table.put(16, content::version);       // 107 version / support message
        table.put(32, content::languagePack);  // 137 language pack location
        // content: comic 17-21, video 22-24, gallery 25-27
        table.put(17, content::comicHome);
        table.put(18, content::comicColumn);
        table.put(19, content::comicDetail);
        table.put(20, content::comicChapters);
        table.put(21, content::comicEpisode);
        table.put(22, content::videoHome);
        table.put(23, content::videoColumn);
        table.put(24, content::videoDetail);
        table.put(25, content::galleryHome);
        table.put(26, content::galleryColumn);
        table.put(27, content::galleryDetail);
        // user data
        table.put(10, this::favourites);       // 128-131 favourite lists
        table.put(11, this::addFavourite);     // 132 like / add favourite
        table.put(28, this::removeFavourite);  // 139 remove favourite
        table.put(12, this::removeBatch);      // 133 batch delete (favourites or history)
        table.put(8, this::history);          // 123-126 browse history
        table.put(9, this::visit);            // 127 view / unlock / progress
        table.put(13, this::submitFeedback);   // 119
        table.put(14, this::feedbackList);     // 120 (array)
        table.put(7, this::recentHistory);     // 122 recent browse history (array)
        table.put(39, this::readReply);        // 144
        table.put(50, this::report);           // 145
        // shop: nothing is ever paid here
        table.put(44, content::products);      // 121 product list (array)
        table.put(29, this::createOrder);      // 134
        table.put(30, this::cancelOrder);      // 135
        table.put(31, this::orderList);        // 136 (array)
        table.put(41, this::googleOrder);      // 147
    }

    JsonObject handle(JsonObject envelope) {
        if (!envelope.has("17") || !envelope.has("15") || envelope.get("15").getAsString().isEmpty()) {
            return StubServer.envelope(400, "bad envelope", null);
        }
        int type;
        try {
            type = envelope.get("17").getAsInt();
        } catch (RuntimeException e) {
            return StubServer.envelope(400, "bad type", null);
        }
        Function<Req, JsonElement> h = table.get(type);
        if (h == null) {
            return StubServer.envelope(404, "unknown type " + type, null);
        }
        try {
            return StubServer.envelope(StubServer.OK, "", h.apply(new Req(envelope, store)));
        } catch (StubServer.Reply e) {
            return StubServer.envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            return StubServer.envelope(500, "bad request: " + e, null);
        }
    }

    /** One request: the envelope and its params ("21"), with lenient key lookup. */
    static class Req {
        final JsonObject envelope;
        final JsonObject params;
        final Store store;

        Req(JsonObject envelope, Store store) {
            this.envelope = envelope;
            this.store = store;
            JsonElement p = envelope.get("21");
            if (p != null && p.isJsonObject()) {
                params = p.getAsJsonObject();
            } else {
                params = new JsonObject();
                if (p != null && p.isJsonArray()) {
                    params.add("200", p);
                }
            }
        }

        /** The first value under key, at the top level or nested (the missing payloads may nest). */
        JsonElement find(String key) {
            Deque<JsonElement> todo = new ArrayDeque<>();
            todo.add(params);
            while (!todo.isEmpty()) {
                JsonElement e = todo.poll();
                if (e.isJsonObject()) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.has(key) && !o.get(key).isJsonNull()) {
                        return o.get(key);
                    }
                    todo.addAll(o.asMap().values());
                } else if (e.isJsonArray()) {
                    e.getAsJsonArray().forEach(todo::add);
                }
            }
            return null;
        }

        String str(String... keys) {
            for (String k : keys) {
                JsonElement e = find(k);
                if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
                    return e.getAsString();
                }
            }
            return null;
        }

        int num(String key, int def) {
            JsonElement e = find(key);
            try {
                return e != null && e.isJsonPrimitive() ? (int) Double.parseDouble(e.getAsString()) : def;
            } catch (NumberFormatException x) {
                return def;
            }
        }

        boolean bool(String key) {
            JsonElement e = find(key);
            return e != null && e.isJsonPrimitive() && (e.getAsString().equals("true") || e.getAsString().equals("1"));
        }

        int page() {
            return Math.max(1, num("75", 1));
        }

        int pageSize() {
            int s = num("76", 12);
            return s > 0 ? s : 12;
        }

        /** The caller: by token or uid in key 25, else (if asked) the guest of this device. */
        User user(boolean orGuest) {
            User u = store.user(str("25"));
            if (u != null && u.account && u.device != null && envelope.has("59")
                    && !u.device.equals(envelope.get("59").getAsString())) {
                // The account signed in on another device since: this one is kicked out.
                throw new StubServer.Reply(126, "signed in on another device");
            }
            if (u == null && orGuest) {
                u = store.guest(envelope.has("59") ? envelope.get("59").getAsString() : null);
            }
            return u;
        }

        User mustUser() {
            User u = user(false);
            if (u == null) {
                throw new StubServer.Reply(401, "not signed in");
            }
            return u;
        }
    }

    static JsonObject flag(boolean value) {
        JsonObject o = new JsonObject();
        o.addProperty("39", value);
        return o;
    }

    /** The user record the app reads into AdvancedSettings (Settings keys plus 24). */
    JsonObject userInfo(User u) {
        JsonObject o = u.profile.deepCopy();
        o.addProperty("25", u.token);
        o.addProperty("24", u.uid);
        o.addProperty("26", store.filesUrl);
        o.addProperty("28", u.account ? 1 : 0);   // signed in with an account (rememberLogin)
        o.addProperty("29", 1);
        o.addProperty("30", 0L);                  // VIP expiry: never VIP here
        o.addProperty("31", "1".equals(u.provider) ? u.providerId : "");
        o.addProperty("32", "2".equals(u.provider) ? u.providerId : "");
        return o;
    }

    // ---- accounts ----

    /** 1 and 8: guest sign-in, token sign-in, or Google (172=1) / Facebook (172=2) sign-in with id 175. */
    JsonElement signIn(Req r) {
        User current = r.user(false);
        if (current == null && r.envelope.has("59")) {
            synchronized (store) {
                current = store.byDevice.get(r.envelope.get("59").getAsString());
            }
        }
        int provider = r.num("172", 0);
        String providerId = r.str("175");
        String email = r.str("173", "67");
        JsonElement account = r.params.get("254");
        if (provider == 0 && account != null && account.isJsonObject() && account.getAsJsonObject().has("25")) {
            // The app's sign-in body (UserReportPayload): 254 {25 id, 196 name, 4 email, 173 token};
            // it names no provider, so it is taken as Google's.
            provider = 1;
            providerId = account.getAsJsonObject().get("25").getAsString();
            email = account.getAsJsonObject().has("4") ? account.getAsJsonObject().get("4").getAsString() : null;
        }
        User u;
        if ((provider == 1 || provider == 2) && providerId != null) {
            u = store.signIn(provider, providerId, email, current);
            u.device = r.envelope.has("59") ? r.envelope.get("59").getAsString() : u.device;
        } else {
            u = current != null ? current : r.user(true);
        }
        JsonObject o = userInfo(u);
        JsonObject product = new JsonObject();   // ProductResponse.product: its value is the language
        product.addProperty("229", "lang");
        product.addProperty("230", "language");
        product.addProperty("231", store.seed.getAsJsonObject("languagePack").get("language").getAsString());
        o.add("232", product);
        return o;
    }

    JsonElement editProfile(Req r) {
        User u = r.mustUser();
        synchronized (store) {
            for (int k = 16; k <= 21; k++) {
                JsonElement v = r.find(String.valueOf(k));
                if (v != null && v.isJsonPrimitive()) {
                    u.profile.add(String.valueOf(k), v);
                }
            }
            // The avatar comes as a Base64 image under 88; the user record keeps its file name (27).
            JsonElement icon = r.find("88");
            if (icon != null && icon.isJsonPrimitive() && !icon.getAsString().isEmpty()) {
                String name = "avatar-" + u.uid + "-" + store.uploads.size() + ".jpg";
                store.uploads.put(name, Base64.getMimeDecoder().decode(icon.getAsString()));
                u.profile.addProperty("27", name);
            }
        }
        return userInfo(u);
    }

    /** Purchase data can't be verified with Google here: recorded nowhere, answered unpaid. */
    JsonElement purchaseReport(Req r) {
        User u = r.user(true);
        if (r.str("251") != null) {
            // The Play receipt is kept as reported; it isn't verified, so nobody becomes VIP.
            JsonObject receipt = new JsonObject();
            receipt.addProperty("uid", u.uid);
            receipt.addProperty("order", r.str("251"));
            synchronized (store) {
                store.receipts.add(receipt);
            }
        }
        return userInfo(u);
    }

    JsonElement anonymousId(Req r) {
        User u = r.user(true);
        String udid = r.str("59", "223");
        if (udid != null) {
            synchronized (store) {
                store.byDevice.putIfAbsent(udid, u);
            }
        }
        return userInfo(u);
    }

    /** Binds a Google/Facebook id (172 type, 175 id) to the caller; true when bound. */
    JsonElement bind(Req r) {
        User u = r.mustUser();
        int provider = r.num("172", 0);
        String id = r.str("175");
        if ((provider == 1 || provider == 2) && id != null) {
            return flag(store.signIn(provider, id, r.str("173"), u) == u);
        }
        return flag(id != null);   // a verification code: no SMS goes out here, any code is taken
    }

    JsonElement settings(Req r) {
        User u = r.mustUser();
        synchronized (store) {
            for (int k = 34; k <= 38; k++) {
                JsonElement v = r.find(String.valueOf(k));
                if (v != null && v.isJsonPrimitive()) {
                    u.settings.add(String.valueOf(k), v);
                }
            }
            JsonObject o = u.settings.deepCopy();
            o.addProperty("25", u.uid);
            return o;
        }
    }

    // ---- favourites and history ----

    static int kind(Req r) {
        return r.num("196", Store.COMIC);
    }

    /** The content id a request names: 91 comic, 168 gallery, 157 video. */
    static String contentId(Req r) {
        return r.str("91", "168", "157", "202");
    }

    JsonElement favourites(Req r) {
        User u = r.mustUser();
        int kind = kind(r);
        List<JsonObject> all = new ArrayList<>();
        synchronized (store) {
            List<Map.Entry<String, Long>> entries = new ArrayList<>(u.favourites.getOrDefault(kind, new LinkedHashMap<>()).entrySet());
            for (int i = entries.size() - 1; i >= 0; i--) {
                JsonObject c = store.content(kind, entries.get(i).getKey());
                if (c != null) {
                    all.add(content.asset(kind, c, entries.get(i).getValue(), null));
                }
            }
        }
        return page(r, all);
    }

    /** {98 hasMore, 26 host, 75 page, 76 size, 200 [entries of this page]}. */
    JsonObject page(Req r, List<JsonObject> all) {
        int page = r.page(), size = r.pageSize();
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            items.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("98", page * size < all.size());
        o.addProperty("26", store.filesUrl);
        o.addProperty("75", page);
        o.addProperty("76", size);
        o.add("200", items);
        return o;
    }

    JsonElement addFavourite(Req r) {
        User u = r.mustUser();
        int kind = kind(r);
        String id = contentId(r);
        if (store.content(kind, id) == null) {
            throw new StubServer.Reply(404, "no such content");
        }
        synchronized (store) {
            u.favourites.computeIfAbsent(kind, k -> new LinkedHashMap<>()).put(id, System.currentTimeMillis());
        }
        return flag(true);
    }

    JsonElement removeFavourite(Req r) {
        User u = r.mustUser();
        synchronized (store) {
            LinkedHashMap<String, Long> m = u.favourites.get(kind(r));
            return flag(m != null && m.remove(contentId(r)) != null);
        }
    }

    /** 200: ids (or objects holding one) to delete; from history when 216 is true, else favourites. */
    JsonElement removeBatch(Req r) {
        User u = r.mustUser();
        JsonElement items = r.find("200");
        boolean fromHistory = r.bool("216");
        boolean removed = false;
        if (items != null && items.isJsonArray()) {
            synchronized (store) {
                for (JsonElement e : items.getAsJsonArray()) {
                    String id = e.isJsonPrimitive() ? e.getAsString() : firstId(e.getAsJsonObject());
                    for (Map<String, ?> m : new ArrayList<Map<String, ?>>(fromHistory ? u.history.values() : u.favourites.values())) {
                        removed |= m.remove(id) != null;
                    }
                }
            }
        }
        return flag(removed);
    }

    private static String firstId(JsonObject o) {
        for (String k : new String[] {"91", "168", "157", "202"}) {
            if (o.has(k)) {
                return o.get(k).getAsString();
            }
        }
        return null;
    }

    JsonElement history(Req r) {
        User u = r.mustUser();
        int kind = kind(r);
        List<JsonObject> all = new ArrayList<>();
        synchronized (store) {
            List<Map.Entry<String, Visit>> entries = new ArrayList<>(u.history.getOrDefault(kind, new LinkedHashMap<>()).entrySet());
            for (int i = entries.size() - 1; i >= 0; i--) {
                JsonObject c = store.content(kind, entries.get(i).getKey());
                if (c != null) {
                    all.add(content.asset(kind, c, entries.get(i).getValue().time, entries.get(i).getValue()));
                }
            }
        }
        return page(r, all);
    }

    /**
     * A view of an episode/chapter/gallery: recorded in history with its progress (158 position,
     * 165 duration). The answer says whether the caller may open it: free content yes, locked or
     * paid content only for VIP (nobody is VIP here, and unlock purchases can't be verified).
     */
    JsonElement visit(Req r) {
        User u = r.mustUser();
        int kind = kind(r);
        String id = contentId(r);
        JsonObject c = store.content(kind, id);
        if (c == null) {
            throw new StubServer.Reply(404, "no such content");
        }
        String episode = r.str("144");
        synchronized (store) {
            LinkedHashMap<String, Visit> m = u.history.computeIfAbsent(kind, k -> new LinkedHashMap<>());
            Visit v = m.remove(id);
            if (v == null) {
                v = new Visit();
            }
            v.episode = episode != null ? episode : v.episode;
            v.position = r.num("158", (int) v.position);
            v.duration = r.num("165", (int) v.duration);
            v.time = System.currentTimeMillis();
            m.put(id, v);
        }
        return flag(content.open(kind, c, episode, u));
    }

    // ---- feedback, recent history, reports ----

    JsonElement submitFeedback(Req r) {
        User u = r.mustUser();
        String text = r.str("173");
        if (text == null) {
            throw new StubServer.Reply(400, "empty feedback");
        }
        JsonElement images = r.find("174");
        store.addFeedback(u, r.num("172", 0), text, r.str("4"), images != null && images.isJsonArray() ? images.getAsJsonArray() : null);
        return flag(true);
    }

    JsonElement feedbackList(Req r) {
        User u = r.mustUser();
        JsonArray a = new JsonArray();
        synchronized (store) {
            for (Feedback f : store.feedback) {
                if (!f.uid.equals(u.uid)) {
                    continue;
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("175", String.valueOf(f.id));
                reply.addProperty("176", f.replyTime);
                reply.addProperty("177", f.reply);
                reply.addProperty("237", f.replyRead);
                reply.addProperty("26", "");
                reply.add("178", new JsonArray());
                JsonObject o = new JsonObject();
                o.addProperty("179", String.valueOf(f.id));
                o.addProperty("25", base64(f.content));
                o.addProperty("64", f.contact == null ? "" : f.contact);
                o.addProperty("26", f.images.size() > 0 ? f.images.get(0).getAsString() : "");
                o.add("180", f.images);
                o.addProperty("181", f.time);
                o.addProperty("182", f.reply != null);
                o.add("183", reply);
                a.add(o);
            }
        }
        return a;
    }

    /** The app shows feedback content Base64-decoded; text that isn't Base64 already is encoded. */
    static String base64(String s) {
        try {
            Base64.getDecoder().decode(s.trim());
            return s;
        } catch (IllegalArgumentException e) {
            return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The "me" tab's recent browse history (app.model.Notice): the caller's visits of every kind,
     * newest first, at most one page (76, default 12): {196 kind, 197 content id, 26 host, 92 title,
     * 88 cover, 198 time}.
     */
    JsonElement recentHistory(Req r) {
        User u = r.mustUser();
        List<JsonObject> all = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<Integer, LinkedHashMap<String, Visit>> kind : u.history.entrySet()) {
                for (Map.Entry<String, Visit> e : kind.getValue().entrySet()) {
                    JsonObject c = store.content(kind.getKey(), e.getKey());
                    if (c != null) {
                        JsonObject o = new JsonObject();
                        o.addProperty("196", kind.getKey());
                        o.addProperty("197", e.getKey());
                        o.addProperty("26", store.filesUrl);
                        o.addProperty("92", Content.title(c));
                        o.add("88", content.cover(c));
                        o.addProperty("198", e.getValue().time);
                        all.add(o);
                    }
                }
            }
        }
        all.sort((a, b) -> Long.compare(b.get("198").getAsLong(), a.get("198").getAsLong()));
        JsonArray a = new JsonArray();
        all.stream().limit(r.pageSize()).forEach(a::add);
        return a;
    }

    /** 175: the feedback (reply) id; marks its reply read. */
    JsonElement readReply(Req r) {
        User u = r.mustUser();
        String id = r.str("175");
        synchronized (store) {
            for (Feedback f : store.feedback) {
                if (f.uid.equals(u.uid) && String.valueOf(f.id).equals(id)) {
                    f.replyRead = true;
                    return flag(true);
                }
            }
        }
        return flag(false);
    }

    /** A report on content: 91/168/157 content id, 196 kind, 172 reason, 26 message. */
    JsonElement report(Req r) {
        User u = r.mustUser();
        JsonObject rep = new JsonObject();
        rep.addProperty("uid", u.uid);
        rep.addProperty("kind", kind(r));
        rep.addProperty("id", contentId(r));
        rep.addProperty("reason", r.num("172", 0));
        rep.addProperty("message", r.str("26"));
        rep.addProperty("time", System.currentTimeMillis());
        synchronized (store) {
            store.reports.add(rep);
        }
        return flag(true);
    }

    // ---- orders: created and listed, never paid ----

    JsonObject order(Order o) {
        JsonObject p = product(o.product);
        JsonObject j = new JsonObject();
        j.addProperty("25", o.uid);
        j.addProperty("205", o.id);
        j.addProperty("185", o.product);
        j.addProperty("204", p.get("title").getAsString());
        j.addProperty("206", 1);
        j.addProperty("207", p.get("price").getAsDouble());
        j.addProperty("208", p.get("currency").getAsString());
        j.addProperty("209", o.created);
        j.addProperty("210", o.updated);
        j.addProperty("211", o.status);
        j.addProperty("212", o.type);
        j.addProperty("213", o.created + 30 * 60 * 1000L);
        j.addProperty("214", o.test ? "test" : "google");
        j.add("215", new JsonObject());
        return j;
    }

    JsonObject product(String id) {
        JsonObject p = store.find("products", id == null ? "" : id);
        if (p == null) {
            throw new StubServer.Reply(404, "no such product");
        }
        return p;
    }

    JsonElement createOrder(Req r) {
        User u = r.mustUser();
        String product = r.str("222");
        product(product);
        return order(store.addOrder(u, product, r.num("191", 0), r.bool("216")));
    }

    JsonElement cancelOrder(Req r) {
        User u = r.mustUser();
        String id = r.str("205");
        synchronized (store) {
            for (Order o : store.orders) {
                if (o.id.equals(id) && o.uid.equals(u.uid)) {
                    o.status = 2;
                    o.updated = System.currentTimeMillis();
                    return order(o);
                }
            }
        }
        throw new StubServer.Reply(404, "no such order");
    }

    JsonElement orderList(Req r) {
        User u = r.mustUser();
        JsonArray a = new JsonArray();
        synchronized (store) {
            for (Order o : store.orders) {
                if (o.uid.equals(u.uid)) {
                    JsonObject j = order(o);
                    j.remove("25");
                    a.add(j);
                }
            }
        }
        return a;
    }

    /** 147: a Google order can't be checked here; the account comes back as it is (unpaid). */
    JsonElement googleOrder(Req r) {
        User u = r.mustUser();
        JsonObject a = new JsonObject();
        a.addProperty("245", u.num);
        a.addProperty("25", u.uid);
        a.addProperty("67", u.email);
        a.addProperty("185", "");
        a.addProperty("246", "");
        return a;
    }
}
