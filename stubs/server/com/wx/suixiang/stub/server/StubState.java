/*
 * The constructor must run first: it parses articles.json into the category, item and task lists
 * and the release object, then registers one demo user, so a fresh state already holds usercode
 * D0001 and nextUsercode returns D0002. Coin and cent balances are never stored but summed from
 * each user's ledger, and the per-day task turns and sign-in checks key on LocalDate.now(), so
 * they start over at local midnight. Lookups are linear scans, and the list queries walk their
 * lists backwards to return the newest entries first.
 */
package com.wx.suixiang.stub.server;

// Stands in for the app's backend: the in-memory state behind StubServer (users and their coins, sign-ins,
// favourites, comments and likes, welfare-task turns, verification codes) and the data it ships in articles.json.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wx.suixiang.utils.TripleDesCipher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class StubState {

    static final class Item {
        String id, type, title, source, kind, origin, classify;   // origin "bd": another source's article; classify: as the app reads art_classify
        int pics, read, price;   // price: the coins a read earns
        List<String> body = new ArrayList<>();
    }

    static final class Category {
        String id, name;
        boolean all;
    }

    static final class Task {
        String pid, name;
        int reward, rewardtype, successnum, clearcookie;
    }

    static final class Credit {
        final LocalDate day;
        final int coins, cents;
        final String reason;

        Credit(LocalDate day, int coins, int cents, String reason) {
            this.day = day;
            this.coins = coins;
            this.cents = cents;
            this.reason = reason;
        }
    }

    static final class User {
        String openid, usercode, username, phone, pwd, umengShareId;
        int gotoBindMobile;
        boolean xrhbOpened, fxwzOpened;
        LocalDate signShareRewarded;
        final List<LocalDate> signDays = new ArrayList<>();
        final List<Credit> ledger = new ArrayList<>();
        final List<String> favourites = new ArrayList<>();   // newest first
        final Map<String, Integer> taskTurns = new HashMap<>();  // day + "/" + pid -> turns done
        JsonElement deviceInfo;

        int coins() {
            int sum = 0;
            for (Credit c : ledger) sum += c.coins;
            return sum;
        }

        int cents() {
            int sum = 0;
            for (Credit c : ledger) sum += c.cents;
            return sum;
        }

        int coinsOn(LocalDate day) {
            int sum = 0;
            for (Credit c : ledger) if (c.day.equals(day)) sum += c.coins;
            return sum;
        }

        void credit(int coins, int cents, String reason) {
            ledger.add(new Credit(LocalDate.now(), coins, cents, reason));
        }

        boolean signedToday() {
            return signDays.contains(LocalDate.now());
        }

        /** Days signed in a row up to today (or up to yesterday when today is not signed yet). */
        int streak() {
            LocalDate day = signedToday() ? LocalDate.now() : LocalDate.now().minusDays(1);
            int n = 0;
            while (signDays.contains(day)) {
                n++;
                day = day.minusDays(1);
            }
            return n;
        }

        int turns(String pid) {
            Integer n = taskTurns.get(LocalDate.now() + "/" + pid);
            return n == null ? 0 : n;
        }
    }

    static final class Comment {
        int id, rootId;   // rootId 0: a first-level comment
        String artId, openid, content;
        long time;
        final Set<String> likers = new HashSet<>();
    }

    static final int[] SIGN_GOLD = {10, 20, 30, 40, 50, 60, 100};

    final List<Category> articleTypes = new ArrayList<>();
    final List<Category> videoTypes = new ArrayList<>();
    final List<Item> articles = new ArrayList<>();
    final List<Item> videos = new ArrayList<>();
    final List<Task> tasks = new ArrayList<>();
    final JsonObject release;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> codesByPhone = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<JsonObject> shares = new ArrayList<>();
    final List<String> reports = new ArrayList<>();
    private int nextCommentId = 1;
    private final Random random = new Random();

    StubState() throws IOException {
        JsonObject data;
        try (Reader in = new InputStreamReader(openData(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        readCategories(data.getAsJsonArray("articleTypes"), articleTypes);
        readCategories(data.getAsJsonArray("videoTypes"), videoTypes);
        readItems(data.getAsJsonArray("articles"), "article", articles);
        readItems(data.getAsJsonArray("videos"), "video", videos);
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject o = e.getAsJsonObject();
            Task t = new Task();
            t.pid = o.get("pid").getAsString();
            t.name = o.get("name").getAsString();
            t.reward = o.get("reward").getAsInt();
            t.rewardtype = o.get("rewardtype").getAsInt();
            t.successnum = o.get("successnum").getAsInt();
            t.clearcookie = o.get("clearcookie").getAsInt();
            tasks.add(t);
        }
        release = data.getAsJsonObject("release");

        User demo = newUser("demo-openid", "D0001");
        demo.phone = "13800000000";
        demo.pwd = "123456";
    }

    /** articles.json from the class path, else from the source folder (it is not copied to the build output). */
    private static InputStream openData() throws IOException {
        InputStream in = StubState.class.getResourceAsStream("articles.json");
        if (in != null) {
            return in;
        }
        File file = new File(System.getProperty("user.dir"), "stubs/server/com/wx/suixiang/stub/server/articles.json");
        return Files.newInputStream(file.toPath());
    }

    private static void readCategories(JsonArray array, List<Category> out) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            Category c = new Category();
            c.id = o.get("id").getAsString();
            c.name = o.get("name").getAsString();
            c.all = o.has("all") && o.get("all").getAsBoolean();
            out.add(c);
        }
    }

    private static void readItems(JsonArray array, String kind, List<Item> out) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            Item item = new Item();
            item.kind = kind;
            item.id = o.get("id").getAsString();
            item.type = o.get("type").getAsString();
            item.title = o.get("title").getAsString();
            item.source = o.get("source").getAsString();
            item.pics = o.get("pics").getAsInt();
            item.read = o.get("read").getAsInt();
            item.price = o.get("price").getAsInt();
            item.origin = o.has("origin") ? o.get("origin").getAsString() : "";
            item.classify = o.has("classify") ? o.get("classify").getAsString() : "video".equals(kind) ? "1" : "0";
            for (JsonElement p : o.getAsJsonArray("body")) item.body.add(p.getAsString());
            out.add(item);
        }
    }

    User newUser(String openid, String usercode) {
        User u = new User();
        u.openid = openid;
        u.usercode = usercode;
        u.username = "用户" + usercode;
        // the share ids: the share packages (WeChat, QQ) the app may use, each 3DES-encoded with the default key
        TripleDesCipher cipher = TripleDesCipher.create("");
        u.umengShareId = cipher.encode("com.tencent.mm") + "," + cipher.encode("com.tencent.mobileqq");
        users.put(openid, u);
        return u;
    }

    String nextUsercode() {
        return String.format("D%04d", users.size() + 1);
    }

    User userByPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    Item item(String id) {
        for (Item i : articles) if (i.id.equals(id)) return i;
        for (Item i : videos) if (i.id.equals(id)) return i;
        return null;
    }

    Category category(List<Category> list, String id) {
        for (Category c : list) if (c.id.equals(id)) return c;
        return null;
    }

    /** The items of a category, newest (highest id) first; an "all" category holds every item. */
    List<Item> itemsOf(List<Category> types, List<Item> items, String typeId) {
        Category c = category(types, typeId);
        List<Item> out = new ArrayList<>();
        for (int i = items.size() - 1; i >= 0; i--) {
            Item item = items.get(i);
            if (c != null && (c.all || c.id.equals(item.type))) out.add(item);
        }
        return out;
    }

    Task task(String pid) {
        for (Task t : tasks) if (t.pid.equals(pid)) return t;
        return null;
    }

    Comment comment(int id) {
        for (Comment c : comments) if (c.id == id) return c;
        return null;
    }

    Comment addComment(String artId, int rootId, String openid, String content) {
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.artId = artId;
        c.rootId = rootId;
        c.openid = openid;
        c.content = content;
        c.time = System.currentTimeMillis();
        comments.add(c);
        return c;
    }

    /** First-level comments of an article (rootId 0) or the replies to one comment, newest first. */
    List<Comment> commentsOf(String artId, int rootId) {
        List<Comment> out = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if (c.artId.equals(artId) && c.rootId == rootId) out.add(c);
        }
        return out;
    }

    int commentCount(String artId) {
        int n = 0;
        for (Comment c : comments) if (c.artId.equals(artId)) n++;
        return n;
    }

    String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codesByPhone.put(phone, code);
        return code;
    }

    /** The task token the JniHelper stand-in derives from the stored openid (contract: "Task token"). */
    static String taskToken(String openid) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(("suixiang-task:" + (openid == null ? "" : openid)).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) hex.append(String.format("%02x", b));
            return hex.substring(0, 24);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
