/*
 * Stand-in for the app's backend: the content family (comic, video, gallery home pages, columns,
 * details, chapters and episodes) and the app family (config, notices, version, language pack,
 * product list), built from the seed in the shapes the app's models parse.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubs.server.Dispatcher.Req;
import stubs.server.Store.User;
import stubs.server.Store.Visit;

class Content {
    /** Page-order separator: AppHelper key 243; a page's path starts with its number and this. */
    static final String SEP = "243";
    /** The video quality key the app compares with (Localizer 30414 free/smooth). */
    static final String FREE_QUALITY = "30414";

    final Store store;

    Content(Store store) {
        this.store = store;
    }

    // ---- shared pieces ----

    /**
     * An image or file reference (app.model.Progress): 80 path, 81 file name (files are served
     * flat, so the name is the path), 82 MD5, 83 width, 84 height.
     */
    JsonObject image(String path, int w, int h) {
        JsonObject o = new JsonObject();
        o.addProperty("80", path);
        o.addProperty("81", path);
        o.addProperty("82", store.md5(path));
        o.addProperty("83", w);
        o.addProperty("84", h);
        return o;
    }

    JsonObject cover(JsonObject c) {
        return image(c.get("cover").getAsString(), 60, 80);
    }

    static String id(JsonObject c) {
        return c.get("id").getAsString();
    }

    static String title(JsonObject c) {
        return c.get("title").getAsString();
    }

    static boolean vip(JsonObject c) {
        return c.get("vip").getAsBoolean();
    }

    static JsonArray strings(JsonElement e) {
        return e == null ? new JsonArray() : e.getAsJsonArray().deepCopy();
    }

    /** Columns (app.model.Tag): 77 weight, 78 column id, 79 name. */
    JsonArray columns(String name) {
        JsonArray a = new JsonArray();
        for (JsonElement e : store.list(name)) {
            JsonObject c = e.getAsJsonObject(), t = new JsonObject();
            t.addProperty("77", c.get("weight").getAsInt());
            t.addProperty("78", id(c));
            t.addProperty("79", c.get("name").getAsString());
            a.add(t);
        }
        return a;
    }

    static String opt(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /**
     * Banners (app.model.Purchase2): 86 action (0 open detail, 1 web link, 2 VIP page, 3 none, 4 store
     * link), 87 target content id, 217 title, 88 picture, 89 web link, 236 store link, 90 {218 kind,
     * 219 id} what it opens (kind: the seed's, else the channel's).
     */
    JsonArray banners(String channel) {
        JsonArray a = new JsonArray();
        int i = 0;
        for (JsonElement e : store.seed.getAsJsonObject("banners").getAsJsonArray(channel)) {
            JsonObject b = e.getAsJsonObject(), o = new JsonObject();
            String kind = b.has("kind") ? b.get("kind").getAsString() : channel;
            o.addProperty("85", i++);
            o.addProperty("86", b.get("action").getAsInt());
            o.addProperty("87", opt(b, "target"));
            o.addProperty("217", b.get("title").getAsString());
            o.add("88", image(b.get("image").getAsString(), 120, 50));
            o.addProperty("89", opt(b, "link"));
            o.addProperty("236", opt(b, "store"));
            JsonObject d = new JsonObject();             // what it opens: content kind, content id
            d.addProperty("218", kind.equals("manga") ? Store.COMIC : kind.equals("gallery") ? Store.GALLERY : Store.VIDEO);
            d.addProperty("219", opt(b, "target"));
            o.add("90", d);
            a.add(o);
        }
        return a;
    }

    List<JsonObject> items(String list, String column) {
        // A column is named by its id (Tag key 78) or its name (79).
        for (JsonElement e : store.list(list.equals("manga") ? "mangaColumns" : list.equals("videos") ? "videoColumns" : "galleryColumns")) {
            if (column != null && column.equals(e.getAsJsonObject().get("name").getAsString())) {
                column = id(e.getAsJsonObject());
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            if (column == null || column.equals(e.getAsJsonObject().get("column").getAsString())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** A paged list: {98 hasMore, 75 page, 76 size, 26 host, key: [items of the page]}. */
    JsonObject paged(Req r, List<JsonObject> all, String key, java.util.function.Function<JsonObject, JsonObject> map) {
        int page = r.page(), size = r.pageSize();
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            a.add(map.apply(all.get(i)));
        }
        JsonObject o = new JsonObject();
        o.addProperty("98", page * size < all.size());
        o.addProperty("75", page);
        o.addProperty("76", size);
        o.addProperty("26", store.filesUrl);
        o.add(key, a);
        return o;
    }

    static boolean favourite(User u, int kind, String id) {
        return u != null && u.favourites.containsKey(kind) && u.favourites.get(kind).containsKey(id);
    }

    static Visit lastVisit(User u, int kind, String id) {
        return u == null || !u.history.containsKey(kind) ? null : u.history.get(kind).get(id);
    }

    /** Whether the user may open this episode/chapter (null episode: the title itself). */
    boolean open(int kind, JsonObject c, String episode, User u) {
        if (store.isVip(u)) {
            return true;
        }
        if (kind == Store.GALLERY || episode == null) {
            return !vip(c);
        }
        JsonObject ep = kind == Store.COMIC ? chapter(c, episode) : videoEpisode(c, episode);
        return ep != null && !(kind == Store.COMIC ? ep.get("locked").getAsBoolean() : ep.get("paid").getAsBoolean());
    }

    /**
     * A favourite (no visit) or history (visit) entry; the id key tells the app its kind. 97: a
     * favourite's view count (the app shows it as text); in history the chapter/episode title
     * (a gallery's author).
     */
    JsonObject asset(int kind, JsonObject c, long time, Visit v) {
        JsonObject o = new JsonObject();
        o.addProperty("202", id(c));
        o.addProperty("92", title(c));
        o.add("88", cover(c));
        o.addProperty("198", time);
        o.addProperty("97", v == null ? String.valueOf(c.get("views").getAsInt()) : c.get("author").getAsString());
        if (kind == Store.COMIC) {
            o.addProperty("91", id(c));
            o.addProperty("93", c.getAsJsonArray("chapters").size());
            if (v != null) {
                o.addProperty("97", chapterTitle(c, v.episode));
                o.addProperty("144", v.episode);
            }
        } else if (kind == Store.GALLERY) {
            o.addProperty("168", id(c));
            o.addProperty("169", c.get("images").getAsInt());
        } else {
            o.addProperty("157", id(c));
            if (v != null) {
                JsonObject ep = videoEpisode(c, v.episode);
                o.addProperty("97", ep == null ? "" : title(ep));
                o.addProperty("144", v.episode);
                o.addProperty("158", v.position);
                o.addProperty("165", v.duration);
            } else {
                o.addProperty("158", durationMs(c));      // shown as the video's length
            }
        }
        return o;
    }

    /** The creator (app.model.Badge): the item's author from the seed's authors, 229 id, 230 name, 231 avatar path. */
    JsonObject badge(JsonObject c) {
        String name = c.get("author").getAsString();
        JsonObject a = new JsonObject();
        for (JsonElement e : store.list("authors")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                a = e.getAsJsonObject();
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("229", opt(a, "id"));
        b.addProperty("230", name);
        b.addProperty("231", opt(a, "avatar"));
        return b;
    }

    // ---- comic: 17 home, 18 column, 19 detail, 20 chapters, 21 episode ----

    /** A comic in a list (app.model.Placement): 91 id, 92 title, 88 cover, 93 chapters, 95 VIP only, 97 views. */
    JsonObject comicItem(JsonObject m) {
        JsonObject o = new JsonObject();
        o.addProperty("91", id(m));
        o.addProperty("92", title(m));
        o.add("88", cover(m));
        o.addProperty("93", m.getAsJsonArray("chapters").size());
        o.addProperty("94", 0);
        o.addProperty("95", vip(m));
        o.addProperty("96", 0);
        o.addProperty("97", String.valueOf(m.get("views").getAsInt()));
        return o;
    }

    JsonElement comicHome(Req r) {
        JsonObject o = paged(r, items("manga", null), "131", this::comicItem);
        o.add("99", columns("mangaColumns"));
        o.add("130", banners("manga"));
        return o;
    }

    JsonElement comicColumn(Req r) {
        return paged(r, items("manga", r.str("78")), "131", this::comicItem);
    }

    JsonObject comic(Req r) {
        JsonObject m = store.find("manga", r.str("91") == null ? "" : r.str("91"));
        if (m == null) {
            throw new StubServer.Reply(404, "no such comic");
        }
        return m;
    }

    static JsonObject chapter(JsonObject m, String id) {
        for (JsonElement e : m.getAsJsonArray("chapters")) {
            if (id(e.getAsJsonObject()).equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String chapterTitle(JsonObject m, String id) {
        JsonObject c = chapter(m, id);
        return c == null ? "" : title(c);
    }

    JsonElement comicDetail(Req r) {
        JsonObject m = comic(r);
        User u = r.user(false);
        String id = id(m);
        JsonObject o = new JsonObject();
        o.addProperty("91", id);
        o.addProperty("92", title(m));
        o.addProperty("94", 0);
        o.addProperty("161", m.get("orientation").getAsInt());  // orientation: 0 portrait, 1 landscape
        o.addProperty("132", m.get("summary").getAsString());
        o.add("133", strings(m.get("tags")));
        o.addProperty("93", m.getAsJsonArray("chapters").size());
        o.addProperty("97", m.get("views").getAsString());
        o.addProperty("96", 1);
        o.addProperty("134", 0);
        o.addProperty("135", m.getAsJsonArray("chapters").size());
        o.addProperty("136", false);
        o.addProperty("95", vip(m));
        o.addProperty("137", "");
        o.addProperty("26", store.filesUrl);
        o.add("88", cover(m));
        o.add("141", image("m" + id + "_text.zip", 0, 0));   // the book's text-cover zip
        o.addProperty("142", favourite(u, Store.COMIC, id));
        Visit v = lastVisit(u, Store.COMIC, id);
        if (v != null) {                                       // reading progress: last chapter
            JsonObject t = new JsonObject();
            t.addProperty("144", v.episode);
            t.addProperty("145", v.time);
            o.add("143", t);
        }
        o.add("232", badge(m));
        o.addProperty("233", System.currentTimeMillis());
        return o;
    }

    /** Chapters (app.model.Link): 144 chapter id (a number), 92 title, 88 cover, 147 locked (1). */
    JsonElement comicChapters(Req r) {
        JsonObject m = comic(r);
        JsonArray a = new JsonArray();
        for (JsonElement e : m.getAsJsonArray("chapters")) {
            JsonObject c = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("144", id(c));
            o.addProperty("92", title(c));
            o.add("88", image(page(m, c, 1), 60, 90));
            o.addProperty("147", c.get("locked").getAsBoolean() ? 2 : 0);
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("26", store.filesUrl);
        o.add("148", a);
        return o;
    }

    static String page(JsonObject m, JsonObject c, int n) {
        return n + SEP + "m" + id(m) + "_" + id(c) + ".png";
    }

    /**
     * One chapter: 155 its pages and 156 their masks (none when it is locked for the caller), 147
     * locked (2). A mask (app.model.ListPayload): 153 the page's file name, 154 its rects {149 left,
     * 150 top, 151 right, 152 bottom} in the page's pixels.
     */
    JsonElement comicEpisode(Req r) {
        JsonObject m = comic(r);
        JsonObject c = chapter(m, r.str("144") == null ? "" : r.str("144"));
        if (c == null) {
            throw new StubServer.Reply(404, "no such chapter");
        }
        boolean open = open(Store.COMIC, m, id(c), r.user(false));
        JsonArray pages = new JsonArray(), masks = new JsonArray();
        if (open) {
            for (int n = 1; n <= store.seed.get("pagesPerChapter").getAsInt(); n++) {
                pages.add(image(page(m, c, n), 60, 90));
            }
            for (JsonElement e : c.has("masks") ? c.getAsJsonArray("masks") : new JsonArray()) {
                JsonObject mask = new JsonObject();
                JsonArray rects = new JsonArray();
                for (JsonElement box : e.getAsJsonObject().getAsJsonArray("rects")) {
                    JsonObject rect = new JsonObject();
                    for (int k = 0; k < 4; k++) {
                        rect.add(String.valueOf(149 + k), box.getAsJsonArray().get(k));
                    }
                    rects.add(rect);
                }
                mask.addProperty("153", page(m, c, e.getAsJsonObject().get("page").getAsInt()));
                mask.add("154", rects);
                masks.add(mask);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("91", id(m));
        o.addProperty("144", id(c));
        o.addProperty("92", title(c));
        o.addProperty("26", store.filesUrl);
        o.add("88", cover(m));
        o.addProperty("147", open ? 0 : 2);
        o.add("155", pages);
        o.add("156", masks);
        return o;
    }

    // ---- video: 22 home, 23 column, 24 detail ----

    /** A video's length: its episodes' durations (ms) summed. */
    static long durationMs(JsonObject v) {
        long ms = 0;
        for (JsonElement e : v.getAsJsonArray("episodes")) {
            ms += e.getAsJsonObject().get("duration").getAsLong();
        }
        return ms;
    }

    /** A video in a list (app.model.MediaItem): 157 id, 92 title, 88 cover, 93 episodes, 158 seconds, 95 VIP. */
    JsonObject videoItem(JsonObject v) {
        long ms = durationMs(v);
        JsonObject o = new JsonObject();
        o.addProperty("157", id(v));
        o.addProperty("92", title(v));
        o.add("88", cover(v));
        o.addProperty("93", v.getAsJsonArray("episodes").size());
        o.addProperty("158", ms / 1000);
        o.addProperty("95", vip(v));
        o.addProperty("97", String.valueOf(v.get("views").getAsInt()));
        o.addProperty("94", 0);
        return o;
    }

    JsonElement videoHome(Req r) {
        JsonObject o = paged(r, items("videos", null), "160", this::videoItem);
        o.add("99", columns("videoColumns"));
        o.add("130", banners("video"));
        return o;
    }

    JsonElement videoColumn(Req r) {
        return paged(r, items("videos", r.str("78")), "160", this::videoItem);
    }

    static JsonObject videoEpisode(JsonObject v, String id) {
        for (JsonElement e : v.getAsJsonArray("episodes")) {
            if (id(e.getAsJsonObject()).equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonElement videoDetail(Req r) {
        JsonObject v = store.find("videos", r.str("157") == null ? "" : r.str("157"));
        if (v == null) {
            throw new StubServer.Reply(404, "no such video");
        }
        User u = r.user(false);
        String media = store.seed.get("media").getAsString(), srt = store.seed.get("subtitle").getAsString();
        JsonArray episodes = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("episodes")) {
            JsonObject ep = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("144", id(ep));
            o.addProperty("92", title(ep));
            o.addProperty("97", id(ep));
            o.add("88", cover(v));
            o.add("159", image(srt, 0, 0));
            o.add("141", image(ep.get("subtitle").getAsString(), 0, 0));   // the episode's own subtitle
            o.addProperty("158", ep.get("duration").getAsLong());
            o.addProperty("161", v.get("views").getAsInt());
            JsonObject files = new JsonObject();      // quality -> media file; none for a paid episode
            if (open(Store.VIDEO, v, id(ep), u)) {
                files.add(FREE_QUALITY, image(ep.has("media") ? ep.get("media").getAsString() : media, 0, 0));
            }
            o.add("162", files);
            o.addProperty("163", 0L);
            o.addProperty("164", 0L);                 // subtitle offset
            o.addProperty("147", ep.get("paid").getAsBoolean() ? 2 : 0);
            episodes.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("157", id(v));
        o.addProperty("92", title(v));
        o.addProperty("132", v.get("summary").getAsString());
        o.addProperty("93", v.getAsJsonArray("episodes").size());
        JsonArray freeQ = new JsonArray();
        freeQ.add(FREE_QUALITY);
        o.add("133", strings(v.get("tags")));      // the tag chips
        o.add("166", freeQ);
        o.addProperty("158", System.currentTimeMillis());
        o.addProperty("95", vip(v));
        o.addProperty("94", 0);
        o.addProperty("26", store.filesUrl);
        o.add("88", cover(v));
        o.addProperty("97", String.valueOf(v.get("views").getAsInt()));
        o.add("159", image(srt, 0, 0));
        o.add("167", episodes);
        o.addProperty("142", favourite(u, Store.VIDEO, id(v)));
        Visit last = lastVisit(u, Store.VIDEO, id(v));
        if (last != null) {                         // watching progress: 145 when, 165 where (s)
            JsonObject h = new JsonObject();
            h.addProperty("144", last.episode);
            h.addProperty("145", last.time);
            h.addProperty("165", last.position);
            o.add("143", h);
        }
        o.add("232", badge(v));
        o.addProperty("233", System.currentTimeMillis());
        return o;
    }

    // ---- gallery: 25 home, 26 column, 27 detail ----

    /** A gallery in a list (app.model.Banner): 168 id, 92 title, 88 cover, 97 views, 95 VIP, 169 images. */
    JsonObject galleryItem(JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("168", id(g));
        o.addProperty("92", title(g));
        o.add("88", cover(g));
        o.addProperty("97", String.valueOf(g.get("views").getAsInt()));
        o.addProperty("95", vip(g));
        o.addProperty("169", g.get("images").getAsInt());
        o.addProperty("94", 0);
        return o;
    }

    JsonElement galleryHome(Req r) {
        JsonObject o = paged(r, items("galleries", null), "170", this::galleryItem);
        o.add("99", columns("galleryColumns"));
        o.add("130", banners("gallery"));
        return o;
    }

    JsonElement galleryColumn(Req r) {
        return paged(r, items("galleries", r.str("78")), "170", this::galleryItem);
    }

    /** 171: the images in order; a VIP-only gallery shows non-VIP callers its first image only. */
    JsonElement galleryDetail(Req r) {
        JsonObject g = store.find("galleries", r.str("168") == null ? "" : r.str("168"));
        if (g == null) {
            throw new StubServer.Reply(404, "no such gallery");
        }
        User u = r.user(false);
        int shown = open(Store.GALLERY, g, null, u) ? g.get("images").getAsInt() : 1;
        JsonArray images = new JsonArray();
        for (int n = 1; n <= shown; n++) {
            images.add(image(n + SEP + "g" + id(g) + ".png", 80, 60));
        }
        JsonObject o = new JsonObject();
        o.addProperty("168", id(g));
        o.addProperty("92", title(g));
        o.addProperty("94", g.get("images").getAsInt());
        o.addProperty("132", g.get("author").getAsString());
        o.addProperty("26", store.filesUrl);
        o.add("88", cover(g));
        o.add("133", strings(g.get("tags")));
        o.addProperty("97", String.valueOf(g.get("views").getAsInt()));
        o.addProperty("161", 0);
        o.addProperty("137", "138");                 // display mode 0 (hidden string 138)
        o.addProperty("136", false);
        o.addProperty("95", vip(g));
        o.addProperty("169", 0);
        o.add("171", images);
        o.addProperty("142", favourite(u, Store.GALLERY, id(g)));
        o.add("232", badge(g));
        o.addProperty("233", System.currentTimeMillis());
        return o;
    }

    // ---- app: 5 config, 15 notices, 16 version, 32 language pack, 40 products ----

    JsonElement appConfig(Req r) {
        JsonObject c = store.seed.getAsJsonObject("appConfig");
        JsonObject age = new JsonObject();
        age.addProperty("46", c.get("minAge").getAsInt());
        age.addProperty("47", c.get("maxAge").getAsInt());
        age.addProperty("48", false);
        JsonObject retry = new JsonObject();
        retry.addProperty("53", c.get("retries").getAsInt());
        retry.addProperty("54", false);
        JsonObject o = new JsonObject();
        // The about page's links: 26 the web host, 44 the service agreement's and 43 the privacy
        // policy's page under it (files of this server).
        o.addProperty("26", store.filesUrl);
        o.addProperty("43", c.get("privacy").getAsString());
        o.addProperty("44", c.get("agreement").getAsString());
        for (String k : new String[] {"45", "49", "50", "51"}) {
            o.add(k, age.deepCopy());
        }
        o.add("52", retry);
        o.add("55", strings(c.get("tags")));
        o.addProperty("56", 0);
        o.addProperty("57", c.get("color").getAsString());
        o.addProperty("58", c.get("email").getAsString());       // the about page's contacts
        o.addProperty("59", c.get("telegram").getAsString());
        o.add("234", strings(c.get("tabs")));       // the home tabs: 0 comic, 1 gallery, 2 video
        return o;
    }

    JsonElement notices(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : store.list("notices")) {
            JsonObject n = e.getAsJsonObject(), o = new JsonObject();
            // The notice dialog (app.pages.NoticeDialog) titles a page with 64 and shows the
            // images 66, each loaded from the host 26.
            o.addProperty("26", store.filesUrl);
            o.addProperty("60", title(n));
            o.addProperty("61", n.get("body").getAsString());
            o.addProperty("62", n.get("time").getAsLong());
            o.addProperty("63", true);
            o.addProperty("64", title(n));
            o.addProperty("65", n.has("image") ? store.filesUrl + n.get("image").getAsString() : "");
            JsonArray images = new JsonArray();
            if (n.has("image")) {
                images.add(n.get("image").getAsString());
            }
            o.add("66", images);
            a.add(o);
        }
        return a;
    }

    /** 73: whether the version (74, app.model.Message; 68 version code) is newer than the caller's. */
    JsonElement version(Req r) {
        JsonObject v = store.seed.getAsJsonObject("version");
        int code = v.get("code").getAsInt();
        int callers = r.envelope.has("16") ? r.envelope.get("16").getAsInt() : 0;
        JsonObject m = new JsonObject();
        m.addProperty("67", "RoamBox");
        m.addProperty("68", code);
        m.addProperty("69", v.get("name").getAsString());
        m.addProperty("70", System.currentTimeMillis());
        m.addProperty("71", "");
        m.addProperty("63", v.get("force").getAsBoolean());
        m.addProperty("26", v.get("notes").getAsString());
        m.addProperty("72", store.filesUrl + v.get("file").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("73", code > callers);
        o.add("74", m);
        return o;
    }

    /** Where the language pack is: 26 host, 226 {80 file, 81 language, 82 version}. */
    JsonElement languagePack(Req r) {
        JsonObject lp = store.seed.getAsJsonObject("languagePack");
        JsonObject a = new JsonObject();
        a.addProperty("80", lp.get("file").getAsString());
        a.addProperty("81", lp.get("language").getAsString());
        a.addProperty("82", lp.get("version").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("26", store.filesUrl);
        o.add("226", a);
        return o;
    }

    /**
     * The product groups (app.model.Catalog): group 0 (193, the one SubscriptionCache indexes),
     * whose page 0 (191: pay method 0, Google) lists the products (app.model.Beacon: 184 order,
     * 222 product id, 185 Play SKU id, 186 discount text, 187 days, 188 original price, 189 price,
     * 190 title, 221 show the discount).
     */
    JsonElement products(Req r) {
        JsonArray beacons = new JsonArray();
        int i = 0;
        for (JsonElement e : store.list("products")) {
            JsonObject p = e.getAsJsonObject(), b = new JsonObject();
            b.addProperty("184", i++);
            b.addProperty("222", id(p));
            b.addProperty("185", p.get("sku").getAsString());
            b.addProperty("186", p.get("discount").getAsString());
            b.addProperty("187", p.get("days").getAsInt());
            b.addProperty("188", p.get("originalPrice").getAsDouble());
            b.addProperty("189", p.get("price").getAsDouble());
            b.addProperty("190", title(p));
            b.addProperty("221", !p.get("discount").getAsString().isEmpty());
            beacons.add(b);
        }
        JsonObject page = new JsonObject();
        page.addProperty("184", 0);
        page.addProperty("191", 0);
        page.add("88", image("b_manga1.png", 120, 50));
        page.add("192", beacons);
        JsonArray pages = new JsonArray();
        pages.add(page);
        JsonObject cat = new JsonObject();
        cat.addProperty("193", 0);
        cat.addProperty("194", "VIP");
        cat.addProperty("26", store.filesUrl);
        cat.add("195", pages);
        JsonArray a = new JsonArray();
        a.add(cat);
        return a;
    }
}
