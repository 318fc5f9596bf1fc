/*
 * Each request is routed by its path under /suixiang/ and, for minfo/call.action, by opttype.
 * Every handler reads or changes the one StubState while holding its lock, so handlers run one at
 * a time. Callers outside seed that state and read back what the app sent through the public
 * methods. A handler's refusal becomes a JSON error reply, and a RuntimeException becomes a 500
 * carrying its text.
 */
package com.wx.suixiang.stub.server;

// Stands in for the app's backend: minfo/call.action (opttype + jdata), mobile/call.action (input), the welfare-task
// URLs, the task log URL, the ad union's article list (cpu.baidu.com/), and the pages, pictures and package it hands
// out. Every reply is worked out from StubState.

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.wx.suixiang.utils.TripleDesCipher;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StubServer {

    private static final int PAGE_SIZE = 6;
    private static final int COMMENT_PAGE_SIZE = 10;
    private static final Map<String, String> SHARE_APP_IDS = new HashMap<>();
    private static final Map<String, String> PAGE_TITLES = new HashMap<>();
    private static final String QQ_GROUP_URL = "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=100200300&card_type=group&source=qrcode";

    static {
        PAGE_TITLES.put("msg", "消息");
        PAGE_TITLES.put("user", "个人资料");
        PAGE_TITLES.put("help", "帮助中心");
        PAGE_TITLES.put("shoutu", "收徒");
        PAGE_TITLES.put("adv", "推广");
        SHARE_APP_IDS.put("com.tencent.mm", "wxsuixiangstub01");
        SHARE_APP_IDS.put("com.tencent.mobileqq", "qqsuixiangstub01");
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final HttpServer http;
    private final StubState state;
    private final String base;
    private volatile String exitPopup = "1";

    private StubServer(HttpServer http, StubState state) {
        this.http = http;
        this.state = state;
        this.base = "http://127.0.0.1:" + http.getAddress().getPort() + "/suixiang/";
    }

    public static StubServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        StubServer server = new StubServer(http, new StubState());
        http.createContext("/suixiang/", server::handle);
        http.start();
        return server;
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds a user as a WeChat login would, its new-user red packet opened or not, signed in today or not. */
    public void addUser(String openid, boolean redPacketOpened, boolean signedToday) {
        synchronized (state) {
            StubState.User u = state.newUser(openid, state.nextUsercode());
            u.xrhbOpened = redPacketOpened;
            if (signedToday) u.signDays.add(LocalDate.now());
        }
    }

    /** Sets the release version the bottom menu announces (the app updates when it is above its versionCode). */
    public void setReleaseVersion(int version) {
        synchronized (state) {
            state.release.addProperty("version", version);
        }
    }

    /** Sets the bottom menu's ctrl.exitPopup ("1": back shows the exit sheet). */
    public void setExitPopup(String flag) {
        exitPopup = flag;
    }

    /** The device info a user uploaded last (JSON), or null. */
    public String deviceInfo(String openid) {
        synchronized (state) {
            StubState.User u = state.users.get(openid);
            return u == null || u.deviceInfo == null ? null : gson.toJson(u.deviceInfo);
        }
    }

    /** The task reports received so far (report url and task log url pars), as JSON texts. */
    public List<String> reports() {
        synchronized (state) {
            return new java.util.ArrayList<>(state.reports);
        }
    }

    /** The verification code last sent to a phone (what the SMS would have carried), or null. */
    public String sentCode(String phone) {
        synchronized (state) {
            return state.codesByPhone.get(phone);
        }
    }

    /** The shares recorded so far (SHARE_INFO requests, OTHER_ART_SHARE_SAVE pars), as JSON texts. */
    public List<String> shares() {
        synchronized (state) {
            List<String> out = new java.util.ArrayList<>();
            for (JsonObject s : state.shares) out.add(gson.toJson(s));
            return out;
        }
    }

    // ------------------------------------------------------------------------------------------------ transport

    private static final class Call {
        JsonObject env = new JsonObject();
        JsonObject pars = new JsonObject();
        String userID = "";
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/suixiang/".length());
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> form = form(ex, body);
            synchronized (state) {
                if (path.equals("minfo/call.action")) {
                    sendJson(ex, minfo(form.get("opttype"), call(form.get("jdata"))));
                } else if (path.equals("mobile/call.action")) {
                    sendJson(ex, mobile(JsonParser.parseString(form.get("input")).getAsJsonObject()));
                } else if (path.equals("task/report") || path.equals("v1/app/content/fltaskUrlLog")) {
                    state.reports.add(gson.toJson(call(new String(body, StandardCharsets.UTF_8)).pars));
                    sendJson(ex, taskReply("ok", ""));
                } else if (path.startsWith("task/")) {
                    sendJson(ex, task(path.substring(5), call(new String(body, StandardCharsets.UTF_8))));
                } else if (path.startsWith("cpu.baidu.com/detail/")) {   // an article of another source ("bd"), served here
                    send(ex, 200, "text/html; charset=utf-8", articlePage(path.replaceAll("\\D", "")).getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("cpu.baidu.com/")) {   // the ad union's article list (a task's articles), served here
                    send(ex, 200, "text/html; charset=utf-8", page("task", form).getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("page/")) {
                    send(ex, 200, "text/html; charset=utf-8", page(path.substring(5), form).getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("img/")) {
                    send(ex, 200, "image/png", picture(path.substring(4)));
                } else if (path.startsWith("apk/")) {
                    // an empty zip: the release the update check points at
                    send(ex, 200, "application/vnd.android.package-archive", new byte[]{0x50, 0x4b, 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
                } else {
                    send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Fields from the query string and from an urlencoded or multipart body. */
    private static Map<String, String> form(HttpExchange ex, byte[] body) {
        Map<String, String> out = new HashMap<>();
        urlencoded(ex.getRequestURI().getRawQuery(), out);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            urlencoded(new String(body, StandardCharsets.ISO_8859_1), out);
        } else if (type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find()) {
                String text = new String(body, StandardCharsets.ISO_8859_1);
                for (String part : text.split("--" + Pattern.quote(m.group(1)))) {
                    int split = part.indexOf("\r\n\r\n");
                    Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                    if (split < 0 || !name.find() || name.start() > split) continue;
                    String value = part.substring(split + 4);
                    if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                    out.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
        return out;
    }

    private static void urlencoded(String text, Map<String, String> out) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The BaseRequest envelope; pars is an object, or for the task URLs a 3DES text decrypted with the task token. */
    private Call call(String jdata) {
        Call c = new Call();
        if (jdata == null || jdata.trim().isEmpty()) return c;
        c.env = JsonParser.parseString(jdata).getAsJsonObject();
        c.userID = s(c.env, "userID");
        JsonElement pars = c.env.get("pars");
        if (pars != null && pars.isJsonObject()) {
            c.pars = pars.getAsJsonObject();
        } else if (pars != null && pars.isJsonPrimitive()) {
            String plain = TripleDesCipher.create(StubState.taskToken(c.userID)).decode(pars.getAsString());
            if (plain != null && plain.trim().startsWith("{")) c.pars = JsonParser.parseString(plain).getAsJsonObject();
        }
        return c;
    }

    private void sendJson(HttpExchange ex, JsonElement reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ------------------------------------------------------------------------------------------------ helpers

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int i(JsonObject o, String key, int dflt) {
        try {
            return Integer.parseInt(s(o, key).trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            String key = (String) kv[k];
            if (v == null) o.add(key, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(key, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(key, (Number) v);
            else o.addProperty(key, String.valueOf(v));
        }
        return o;
    }

    private static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            if (item instanceof JsonElement) a.add((JsonElement) item);
            else a.add(String.valueOf(item));
        }
        return a;
    }

    private static JsonObject ok(JsonElement datas) {
        return obj("ret", "ok", "return_msg", "", "datas", datas);
    }

    private static JsonObject fail(String msg) {
        return obj("ret", "error", "return_msg", msg, "datas", null);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** The user a request is for: the openid in pars when it names a user, else the envelope's userID. */
    private StubState.User user(Call c, String parsKey) {
        StubState.User u = state.users.get(s(c.pars, parsKey));
        return u != null ? u : state.users.get(c.userID);
    }

    private String img(String name) {
        return base + "img/" + name + ".png";
    }

    private String pageUrl(String name, String query) {
        return base + "page/" + name + (query == null ? "" : "?" + query);
    }

    private String articleUrl(StubState.Item item, String requestId) {
        if ("bd".equals(item.origin)) return base + "cpu.baidu.com/detail/" + item.id + ".html";
        return pageUrl("article", "articleID=" + item.id + "&requestID=" + enc(requestId) + "&readprice="
                + enc(item.price + "金币") + "&artClassify=" + item.classify + "&sqq=0");
    }

    private String typeName(StubState.Item item) {
        StubState.Category c = state.category("video".equals(item.kind) ? state.videoTypes : state.articleTypes, item.type);
        return c == null ? "" : c.name;
    }

    private JsonArray pics(StubState.Item item) {
        JsonArray a = new JsonArray();
        for (int n = 1; n <= item.pics; n++) a.add(img("art" + item.id + "_" + n));
        return a;
    }

    /** One row of an article / video list (ArtVideoListResponse.DatasBean, ExitAppResponse.DatasBean). */
    private JsonObject row(StubState.Item item, String requestId) {
        return obj("art_id", item.id, "art_url", articleUrl(item, requestId), "art_source", item.origin,
                "art_classify", item.classify, "art_picmode", item.pics >= 3 ? "M_TT_PB3" : "M_TL_PR",
                "art_title", item.title, "art_typename", typeName(item), "read_cnt", String.valueOf(item.read),
                "read_desc", "阅读赚" + item.price + "金币", "read_bold", item.read > 15000 ? "1" : "0", "art_pic", pics(item));
    }

    private String taskListUrl() {
        return base + "task/list";
    }

    // ------------------------------------------------------------------------------------------------ minfo/call.action

    private JsonObject minfo(String opttype, Call c) {
        switch (String.valueOf(opttype)) {
            case "BOTTOM_MENU": return bottomMenu(c);
            case "ART_LIST":
                if (c.pars.has("art_type")) return list(c, state.articleTypes, state.articles, true);
                if (c.pars.has("page")) return favourites(c);
                return types(state.articleTypes);
            case "VIDEO_TYPE": return types(state.videoTypes);
            case "VIDEO_LIST": return list(c, state.videoTypes, state.videos, false);
            case "ART_DETAIL": return detail(c);
            case "COLLECT_ADD": return collect(c, true);
            case "COLLECT_CANCEL": return collect(c, false);
            case "COMMENT_ONE_GET": return commentList(c, true);
            case "COMMENT_TWO_GET": return commentList(c, false);
            case "COMMENT_ONE_ADD": return addComment(c, true);
            case "COMMENT_TWO_ADD": return addComment(c, false);
            case "PRAISE_UP": return praise(c);
            case "LOGIN_MB": return loginPhone(c);
            case "LOGIN_WX": return loginWx(c);
            case "VERIFY_CODE": return verifyCode(c);
            case "BIND_PHONE": return bindPhone(c);
            case "UPLOAD_DEV_INFO": return uploadDevInfo(c);
            case "INF_ME": return mineInfo(c);
            case "ME_ST": return mineShare(c);
            case "USER_SIGN": return userSign(c);
            case "SIGN_JIFEI": return signShareReward(c);
            case "SHARE_INFO": return shareInfo(c);
            case "OTHER_ART_SHARE": return otherArtShare(c);
            case "OTHER_ART_SHARE_SAVE": return otherArtShareSave(c);
            case "EXIT_APP": return exitApp(c);
            case "OPEN_RED_PACKET": return openRedPacket(c);
            case "HUDONG_REWARD": return huDongReward(c);
            default: return fail("unknown opttype " + opttype);
        }
    }

    private JsonObject types(List<StubState.Category> types) {
        JsonArray datas = new JsonArray();
        for (StubState.Category t : types) datas.add(obj("art_typeid", t.id, "art_typename", t.name));
        return ok(datas);
    }

    /** A page of a category: it goes on after the filter_id of last_req for the type, else after (page-1) pages. */
    private JsonObject list(Call c, List<StubState.Category> types, List<StubState.Item> all, boolean articles) {
        String typeId = s(c.pars, "art_type");
        if (state.category(types, typeId) == null) return fail("没有这个分类: " + typeId);
        List<StubState.Item> items = state.itemsOf(types, all, typeId);
        boolean refresh = "down".equals(s(c.pars, "touch_action"));
        String filterId = "";
        JsonElement lastReq = c.pars.get("last_req");
        if (lastReq != null && lastReq.isJsonArray()) {
            for (JsonElement e : lastReq.getAsJsonArray()) {
                if (typeId.equals(s(e.getAsJsonObject(), "art_type"))) filterId = s(e.getAsJsonObject(), "filter_id");
            }
        }
        int start = refresh ? 0 : Math.max(0, i(c.pars, "page", 1) - 1) * PAGE_SIZE;
        for (int k = 0; k < items.size(); k++) {
            if (items.get(k).id.equals(filterId)) start = k + 1;
        }
        String reqTime = String.valueOf(System.currentTimeMillis());
        JsonArray datas = new JsonArray();
        String lastId = filterId;
        for (int k = start; k < Math.min(items.size(), start + PAGE_SIZE); k++) {
            datas.add(row(items.get(k), reqTime));
            lastId = items.get(k).id;
        }
        JsonObject reply = ok(datas.size() == 0 ? null : datas);   // nothing (more): no datas, only the tip
        reply.add("last_req", arr(obj("art_type", typeId, "filter_id", lastId, "req_time", reqTime)));
        reply.addProperty("tip", datas.size() == 0 ? (refresh ? "暂无新内容" : "没有更多内容了")
                : refresh ? "为您推荐了" + datas.size() + "条内容" : "");
        if (articles && refresh && datas.size() > 0) {
            StubState.Item top = items.get(0);
            for (StubState.Item item : items) if (item.read > top.read) top = item;
            reply.add("topNotify", arr(obj("pic_mode", "M_TL_PR", "title", top.title, "color", "#EC472D",
                    "type_name", "置顶", "read_cnt", String.valueOf(top.read), "read_price", top.price + "金币", "pic", pics(top),
                    "open_type", "2".equals(top.classify) ? "web" : "art", "url", articleUrl(top, reqTime))));
        } else {
            reply.add("topNotify", new JsonArray());
        }
        return reply;
    }

    private JsonObject favourites(Call c) {
        StubState.User u = user(c, "openid");
        if (u == null) return fail("请先登录");
        int page = Math.max(1, i(c.pars, "page", 1));
        JsonArray datas = new JsonArray();
        for (int k = (page - 1) * 10; k < Math.min(u.favourites.size(), page * 10); k++) {
            datas.add(row(state.item(u.favourites.get(k)), ""));
        }
        return ok(datas);
    }

    private JsonObject detail(Call c) {
        StubState.User u = user(c, "openid");
        String artId = s(c.pars, "art_id");
        if (state.item(artId) == null) return fail("文章不存在");
        boolean stored = u != null && u.favourites.contains(artId);
        return ok(obj("storeStt", stored ? "1" : "0", "commentCount", String.valueOf(state.commentCount(artId))));
    }

    private JsonObject collect(Call c, boolean add) {
        StubState.User u = user(c, "openid");
        if (u == null) return fail("请先登录");
        String artId = s(c.pars, "art_id");
        if (state.item(artId) == null) return fail("文章不存在");
        u.favourites.remove(artId);
        if (add) u.favourites.add(0, artId);
        return ok(null);
    }

    private String time(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(millis));
    }

    private JsonObject commentList(Call c, boolean firstLevel) {
        StubState.User u = user(c, "openid");
        String artId = s(c.pars, "art_id");
        int rootId = firstLevel ? 0 : i(c.pars, "top_id", -1);
        List<StubState.Comment> list = state.commentsOf(artId, rootId);
        int size = Math.max(1, i(c.pars, "pagesize", COMMENT_PAGE_SIZE));
        int page = Math.max(1, i(c.pars, "page", 1));
        int lastPage = Math.max(1, (list.size() + size - 1) / size);
        JsonArray datas = new JsonArray();
        for (int k = (page - 1) * size; k < Math.min(list.size(), page * size); k++) {
            StubState.Comment cm = list.get(k);
            StubState.User author = state.users.get(cm.openid);
            JsonObject row = obj("pid", cm.id, "userName", author.username, "headImg", img("head_" + author.usercode),
                    "content", cm.content, "time", time(cm.time), "upCount", cm.likers.size(),
                    "isZan", u != null && cm.likers.contains(u.openid) ? 1 : 0);
            if (firstLevel) row.addProperty("commentCount", state.commentsOf(artId, cm.id).size());
            datas.add(row);
        }
        JsonObject reply = ok(datas);
        reply.add("next", obj("page", Math.min(page, lastPage) + 1));
        return reply;
    }

    private JsonObject addComment(Call c, boolean firstLevel) {
        StubState.User u = user(c, "openid");
        if (u == null) return fail("请先登录");
        String artId = s(c.pars, "art_id");
        String content = s(c.pars, "content");
        if (state.item(artId) == null) return fail("文章不存在");
        if (content.trim().isEmpty()) return fail("评论内容不能为空");
        int rootId = 0;
        if (!firstLevel) {
            StubState.Comment to = state.comment(i(c.pars, "comment_id", -1));
            if (to == null) return fail("评论不存在");
            rootId = to.rootId == 0 ? to.id : to.rootId;
        }
        StubState.Comment cm = state.addComment(artId, rootId, u.openid, content);
        JsonObject datas = obj("uname", u.username, "upic", img("head_" + u.usercode), "content", cm.content,
                "cid", cm.id, "intime", time(cm.time));
        if (firstLevel) {
            datas.addProperty("allup", 0);
            datas.addProperty("allcomment", 0);
            datas.addProperty("isCommentUp", "0");
        }
        return ok(datas);
    }

    private JsonObject praise(Call c) {
        StubState.User u = user(c, "openid");
        if (u == null) return fail("请先登录");
        StubState.Comment cm = state.comment(i(c.pars, "comment_id", -1));
        if (cm == null) return fail("评论不存在");
        if (!cm.likers.add(u.openid)) return fail("您已赞过");
        return ok(null);
    }

    // ------------------------------------------------------------------------------------------------ sign-in, user

    private JsonObject loginReply(StubState.User u) {
        return ok(obj("openid", u.openid, "usercode", u.usercode, "umengShareId", u.umengShareId,
                "gotoBindMobile", u.gotoBindMobile));
    }

    private JsonObject loginPhone(Call c) {
        StubState.User u = state.userByPhone(s(c.pars, "mobile"));
        String pwd = TripleDesCipher.create(TripleDesCipher.decKeyName).decode(s(c.pars, "pwd"));
        if (u == null) return fail("该手机号未注册");
        if (!u.pwd.equals(pwd)) return fail("手机号或密码错误");
        return loginReply(u);
    }

    private JsonObject loginWx(Call c) {
        String code = s(c.pars, "code");
        // Unlike WeChat's own login, which exchanges the code with WeChat's servers for the
        // openid, this accepts only codes that start with "wxcode-" and builds the openid from the
        // rest. For example, "wxcode-abc" gives "wx-abc", and an openid not yet known creates a
        // user with gotoBindMobile set to 1.
        if (!code.startsWith("wxcode-") || code.length() == "wxcode-".length()) return fail("微信授权失败");
        String openid = "wx-" + code.substring("wxcode-".length());
        StubState.User u = state.users.get(openid);
        if (u == null) {
            u = state.newUser(openid, state.nextUsercode());
            u.gotoBindMobile = 1;
        }
        return loginReply(u);
    }

    private JsonObject verifyCode(Call c) {
        String phone = s(c.pars, "phone");
        if (phone.length() != 11) return fail("手机号不正确");
        // Unlike a real SMS code, no text message goes out here; bindPhone and sentCode read the
        // code back from codesByPhone.
        state.newCode(phone);
        return ok(null);
    }

    private JsonObject bindPhone(Call c) {
        StubState.User u = user(c, "openid");
        if (u == null) return fail("请先登录");
        String phone = s(c.pars, "phone");
        String code = state.codesByPhone.get(phone);
        if (code == null || !code.equals(s(c.pars, "code"))) return fail("验证码错误");
        StubState.User owner = state.userByPhone(phone);
        if (owner != null && owner != u) return fail("该手机号已绑定其他账号");
        String pwd = TripleDesCipher.create(TripleDesCipher.decKeyName).decode(s(c.pars, "pwd"));
        if (pwd == null || pwd.isEmpty()) return fail("密码不能为空");
        u.phone = phone;
        u.pwd = pwd;
        u.gotoBindMobile = 0;
        state.codesByPhone.remove(phone);
        return ok(null);
    }

    private JsonObject uploadDevInfo(Call c) {
        StubState.User u = user(c, "openid");
        if (u == null) return fail("请先登录");
        u.deviceInfo = c.pars;
        return ok(null);
    }

    private JsonObject bottomMenu(Call c) {
        StubState.User u = user(c, "openid");
        String query = u == null ? null : "openid=" + enc(u.openid);
        JsonArray cacheArtType = new JsonArray();
        for (StubState.Category t : state.articleTypes) cacheArtType.add(t.id);
        for (StubState.Category t : state.videoTypes) cacheArtType.add(t.id);
        JsonArray hot = new JsonArray();
        for (StubState.Item item : state.articles) {
            if (item.read > 15000) hot.add(obj("title", item.title, "url", img("hot" + item.id), "linkUrl", articleUrl(item, ""), "opttype", ""));
        }
        JsonObject menu = obj("highlight", 1, "highlightIndex", 4, "list", arr(
                obj("url", "", "bpic", img("tab_home")),
                obj("url", "", "bpic", img("tab_video")),
                obj("url", pageUrl("quest", query), "bpic", img("tab_quest")),
                obj("url", "", "bpic", img("tab_mine")),
                obj("url", pageUrl("shoutu", query), "bpic", img("tab_center"))));
        JsonObject datas = obj("artVidMenuVersion", "1",
                "rbFloat", obj("display", "1", "picUrl", img("float_rb"), "linkUrl", "", "opttype", "task"),
                "rtFloat", obj("display", "1", "picUrl", img("float_rt"), "linkUrl", pageUrl("invite", query), "opttype", ""),
                "ltFloat", obj("display", "0", "picUrl", img("float_lt"), "linkUrl", "", "opttype", "me"),
                "scrollHotQuery", hot,
                "tx", obj("tipMsg", "已赚/" + (u == null ? 0 : u.coins()) + "金币", "linkUrl", pageUrl("account", query), "tipBtn", "去提现"),
                "ctrl", obj("search", "1", "comment", "1", "exitPopup", exitPopup),
                "cacheArtType", cacheArtType,
                "menu", menu,
                "version", obj("version", state.release.get("version").getAsString(), "message", s(state.release, "message"),
                        "newapkpath", base + "apk/suixiang.apk", "force", s(state.release, "force")));
        if (u != null) {
            datas.add("guide", obj("xrhb", u.xrhbOpened ? 1 : 0, "fxst", u.signShareRewarded != null ? 1 : 0,
                    "fxwz", u.fxwzOpened ? 1 : 0, "stUrl", pageUrl("invite", query)));
            if (!u.signedToday()) {
                JsonArray signs = new JsonArray();
                int done = u.streak() % 7;
                for (int d = 0; d < 7; d++) {
                    signs.add(obj("check", d < done ? 1 : 0, "gold", StubState.SIGN_GOLD[d], "day", "第" + (d + 1) + "天"));
                }
                datas.add("signs", signs);
            }
            JsonArray popup = new JsonArray();
            if (!u.fxwzOpened) popup.add(obj("picUrl", img("popup_fxwz"), "linkUrl", "", "opttype", "home"));
            datas.add("popup", popup);
        }
        return ok(datas);
    }

    private JsonObject mineInfo(Call c) {
        StubState.User u = user(c, "openid");
        if (u == null) return fail("请先登录");
        String q = "openid=" + enc(u.openid);
        JsonObject userInfo = obj(
                "msg", obj("picUrl", img("msg"), "redDotSign", "0", "linkUrl", pageUrl("msg", q)),
                "info", obj("username", u.username, "headurl", img("head_" + u.usercode), "usercode", u.usercode,
                        "stLevelPicUrl", img("level_st"), "shareLevelPicUrl", "", "userLinkUrl", pageUrl("user", q)),
                "account", obj("account", u.coins(), "income", String.format("%.2f", u.cents() / 100.0),
                        "todayAccount", u.coinsOn(LocalDate.now()), "accountUrl", pageUrl("account", q),
                        "incomeUrl", pageUrl("income", q), "todayAccountUrl", pageUrl("today", q)));
        JsonObject menu = obj(
                "center", arr(obj("picUrl", img("c_task"), "title", "福利任务", "linkUrl", pageUrl("quest", q)),
                        obj("picUrl", img("c_invite"), "title", "邀请好友", "linkUrl", pageUrl("invite", q)),
                        obj("picUrl", img("c_account"), "title", "我的钱包", "linkUrl", pageUrl("account", q))),
                "invt", obj("picUrl", img("invt"), "title", "邀请好友赚金币", "redDotSign", "1", "linkUrl", pageUrl("invite", q),
                        "titleTip", obj("value", "邀请码 " + u.usercode, "color", "#EC472D")),
                "share", arr(obj("picUrl", img("s_wx"), "title", "微信好友", "linkUrl", "", "shareType", "weixin"),
                        obj("picUrl", img("s_tl"), "title", "朋友圈", "linkUrl", "", "shareType", "weixintmline"),
                        obj("picUrl", img("s_qq"), "title", "QQ好友", "linkUrl", "", "shareType", "qq"),
                        obj("picUrl", img("s_qr"), "title", "二维码", "linkUrl", "", "shareType", "qrcode")),
                "banner", arr(obj("picUrl", img("banner_task"), "linkUrl", "", "opttype", "task"),
                        obj("picUrl", img("banner_video"), "linkUrl", "", "opttype", "video")),
                "bottom", arr(obj("picUrl", img("b_help"), "title", "帮助中心", "redDotSign", "0", "linkUrl", pageUrl("help", q), "opentype", ""),
                        obj("picUrl", img("b_store"), "title", "给我们好评", "redDotSign", "0", "linkUrl", "", "opentype", "store"),
                        obj("picUrl", img("b_qq"), "title", "QQ交流群", "redDotSign", "0", "linkUrl", QQ_GROUP_URL, "opentype", "qq"),
                        obj("picUrl", img("b_collect"), "title", "我的收藏", "redDotSign", "0", "linkUrl", "suixiang://collect", "opentype", "")));
        return ok(obj("userInfo", userInfo, "menu", menu));
    }

    private JsonObject mineShare(Call c) {
        StubState.User u = user(c, "openid");
        if (u == null) return fail("请先登录");
        String url = pageUrl("invite", "code=" + u.usercode + "&from=" + enc(s(c.pars, "shareType")));
        return ok(obj("url", url, "title", u.username + "邀请你一起看新闻赚金币", "text", "填写邀请码 " + u.usercode + " 领取新人红包",
                "pic", img("invite_share"), "wxurl", url));
    }

    private JsonObject userSign(Call c) {
        StubState.User u = user(c, "openid");
        if (u == null) return fail("请先登录");
        if (u.signedToday()) return fail("今天已经签到过了");
        int gold = StubState.SIGN_GOLD[u.streak() % 7];
        u.signDays.add(LocalDate.now());
        u.credit(gold, 0, "sign");
        return ok(obj("inPicUrl", img("sign_in"), "shareContent", "分享到朋友圈再领" + gold + "金币",
                "tipContent", arr("已连续签到" + u.streak() + "天，获得" + gold + "金币", "分享后奖励立即到账，每天1次/人"),
                "outPicUrl", img("sign_out"), "picSize", "750,1334", "qrcodeSize", "220,220", "qrcodePosition", "265,980",
                "usercodeFontSize", "28", "usercodeColor", "#333333", "usercodePosition", "300,1240"));
    }

    private JsonObject signShareReward(Call c) {
        StubState.User u = user(c, "openid");
        if (u == null) return fail("请先登录");
        if (!u.signedToday()) return fail("请先签到");
        if (LocalDate.now().equals(u.signShareRewarded)) return fail("今天的分享奖励已经领取过了");
        int gold = StubState.SIGN_GOLD[(u.streak() - 1) % 7];
        u.signShareRewarded = LocalDate.now();
        u.credit(gold, 0, "sign share");
        return obj("ret", "ok", "return_msg", "", "datas", String.valueOf(gold));
    }

    // ------------------------------------------------------------------------------------------------ share

    private JsonObject shareInfo(Call c) {
        TripleDesCipher cipher = TripleDesCipher.create(TripleDesCipher.decKeyName);
        String plain = cipher.decode(s(c.pars, "data"));
        if (plain == null || plain.isEmpty()) return fail("分享参数错误");
        JsonObject req = JsonParser.parseString(URLDecoder.decode(URLDecoder.decode(plain, StandardCharsets.UTF_8),
                StandardCharsets.UTF_8)).getAsJsonObject();
        String target = s(req, "shareTarget");
        String pkg = target.startsWith("weixin") ? "com.tencent.mm" : "qq".equals(target) ? "com.tencent.mobileqq" : "";
        String context = "qq".equals(target) ? s(req, "shareQQUrl") : s(req, "shareWxUrl");
        JsonObject reply = obj("packageName", pkg, "wxAppID", pkg.isEmpty() ? "" : SHARE_APP_IDS.get(pkg),
                "shareType", "web", "shareContext", context);
        JsonObject record = req.deepCopy();
        record.addProperty("userID", c.userID);
        state.shares.add(record);
        return obj("ret", "ok", "return_msg", "", "datas", cipher.encode(gson.toJson(reply)));
    }

    private JsonObject otherArtShare(Call c) {
        StubState.User u = user(c, "openid");
        String pageUrl = s(c.pars, "url");
        String artId = s(c.pars, "artID");
        String sharekey = Long.toHexString(System.nanoTime());
        String url = pageUrl("share", "src=" + enc(pageUrl) + "&key=" + sharekey + (u == null ? "" : "&code=" + u.usercode));
        JsonObject reply = ok(obj("title", "推荐你看这篇文章", "text", pageUrl, "image", img("share_art"), "url", url,
                "wxurl", url, "artTypID", "", "shareTimeLineDomain", base, "shareGroupmessageDomain", base,
                "sharekey", sharekey, "artID", artId));
        reply.addProperty("code", "200");
        return reply;
    }

    private JsonObject otherArtShareSave(Call c) {
        JsonObject record = c.pars.deepCopy();
        record.addProperty("userID", c.userID);
        state.shares.add(record);
        return ok(null);
    }

    private JsonObject mobile(JsonObject input) {
        if (input.size() == 1) {   // SharePkgWxIdRequest: the one encrypted share id
            String id = input.entrySet().iterator().next().getValue().getAsString();
            TripleDesCipher cipher = TripleDesCipher.create("");
            String pkg = cipher.decode(id);
            String appId = pkg == null ? null : SHARE_APP_IDS.get(pkg);
            return obj("shareappid", appId == null ? "" : cipher.encode(pkg) + "," + cipher.encode(appId));
        }
        StubState.User u = state.users.get(s(input, "openid"));   // ShareInfoRequest
        return obj("umengShareId", u == null ? "" : u.umengShareId);
    }

    // ------------------------------------------------------------------------------------------------ rewards, exit

    private JsonObject exitApp(Call c) {
        StubState.User u = user(c, "openid");
        if (u == null) return fail("请先登录");
        int open = 0;
        for (StubState.Task t : state.tasks) if (u.turns(t.pid) < t.successnum) open++;
        JsonObject top = obj("title", "今日已赚" + u.coinsOn(LocalDate.now()) + "金币", "content", arr(
                obj("color", "#EC472D", "text", "账户余额/" + u.coins() + "金币", "link", pageUrl("account", "openid=" + enc(u.openid)), "type", "h5"),
                obj("color", "#EC472D", "text", "福利任务/还有" + open + "个未完成", "link", taskListUrl(), "type", "fltask"),
                obj("text", "明日签到/还能领金币")));
        JsonArray datas = new JsonArray();
        for (StubState.Item item : state.articles) {
            if (!u.favourites.contains(item.id) && datas.size() < 3) datas.add(row(item, ""));
        }
        return obj("ret", "ok", "return_msg", "", "top", top, "datas", datas);
    }

    private JsonObject openRedPacket(Call c) {
        StubState.User u = user(c, "openid");
        if (u == null) return fail("请先登录");
        String type = s(c.pars, "type");
        int cents;
        if ("xrhb".equals(type)) {
            if (u.xrhbOpened) return fail("红包已经领取过了");
            u.xrhbOpened = true;
            cents = 88;
        } else if ("fxwz".equals(type)) {
            if (u.fxwzOpened) return fail("红包已经领取过了");
            u.fxwzOpened = true;
            cents = 30;
        } else {
            return fail("没有这个红包");
        }
        u.credit(0, cents, "red packet " + type);
        return ok(obj("profit", String.format("%.2f", cents / 100.0)));
    }

    private JsonObject huDongReward(Call c) {
        StubState.User u = user(c, "openid");
        if (u == null) return fail("请先登录");
        u.credit(10, 0, "hudong");
        return ok(obj("msg", "获得10金币"));
    }

    // ------------------------------------------------------------------------------------------------ welfare tasks

    private JsonObject taskReply(String retCode, String body) {
        return obj("retCode", retCode, "body", body);
    }

    private JsonObject encrypted(Call c, JsonObject body) {
        return taskReply("ok", TripleDesCipher.create(StubState.taskToken(c.userID)).encode(gson.toJson(body)));
    }

    private JsonObject task(String action, Call c) {
        StubState.User u = state.users.get(c.userID);
        if (u == null) return taskReply("error", "请先登录");
        if ("list".equals(action)) {
            JsonArray list = new JsonArray();
            for (StubState.Task t : state.tasks) {
                list.add(obj("pid", t.pid, "taskurl", base + "task/click", "name", t.name, "reward", t.reward,
                        "rewardtype", t.rewardtype, "successnum", t.successnum, "turnindex", u.turns(t.pid)));
            }
            return encrypted(c, obj("top", obj("listtime", String.valueOf(System.currentTimeMillis()),
                    "todayAcount", u.coinsOn(LocalDate.now()), "topDesc", "完成任务领取金币和零钱"), "taskList", list));
        }
        StubState.Task t = state.task(s(c.pars, "pid"));
        if (t == null) return taskReply("error", "任务不存在");
        if ("click".equals(action)) {
            return encrypted(c, obj("pid", t.pid, "listtime", s(c.pars, "listtime"), "successnum", t.successnum,
                    "clearcookie", t.clearcookie, "openurl", pageUrl("task", "pid=" + t.pid), "jifeiurl", base + "task/jifei",
                    "reporturl", base + "task/report", "advcompanyurl", pageUrl("adv", null)));
        }
        if ("jifei".equals(action)) {
            int turns = u.turns(t.pid);
            if (turns >= t.successnum) return taskReply("error", "任务已完成");
            turns++;
            u.taskTurns.put(LocalDate.now() + "/" + t.pid, turns);
            if (turns == t.successnum) {
                if (t.rewardtype == 0) u.credit(t.reward, 0, "task " + t.pid);
                else u.credit(0, t.reward, "task " + t.pid);
            }
            return taskReply("ok", gson.toJson(obj("successnum", String.valueOf(t.successnum),
                    "turnindex", String.valueOf(turns), "reward", String.valueOf(t.reward))));
        }
        return taskReply("error", "no such task action: " + action);
    }

    // ------------------------------------------------------------------------------------------------ pages, pictures

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    private String page(String name, Map<String, String> q) {
        StubState.User u = state.users.get(String.valueOf(q.get("openid")));
        switch (name) {
            case "article": return articlePage(q.get("articleID"));
            case "task": {
                StubState.Task t = state.task(String.valueOf(q.get("pid")));
                if (t == null) return html("任务不存在", "");
                StringBuilder b = new StringBuilder("<ul>");
                for (StubState.Item item : state.articles) {
                    b.append("<li><a href=\"").append(esc(articleUrl(item, ""))).append("\">").append(esc(item.title)).append("</a></li>");
                }
                return html(t.name, b.append("</ul><iframe src=\"").append(pageUrl("adv", "pid=" + t.pid)).append("\"></iframe>").toString());
            }
            case "quest": {
                StringBuilder b = new StringBuilder("<ul>");
                for (StubState.Task t : state.tasks) {
                    b.append("<li>").append(esc(t.name)).append(u == null ? "" : " " + u.turns(t.pid) + "/" + t.successnum)
                            .append("</li>");
                }
                b.append("</ul><a href=\"").append(esc(base + "cpu.baidu.com/list?tasktype=1&pid=1&jifeiurl=" + enc(base + "task/jifei")))
                        .append("\">浏览资讯赚金币</a><a href=\"").append(esc(pageUrl("hudong", "bfzyap=1"))).append("\">互动广告</a>");
                return html("福利任务", b.toString());
            }
            case "account":
            case "income":
            case "today": {
                if (u == null) return html("我的钱包", "<p>请先登录</p>");
                StringBuilder b = new StringBuilder("<p>金币 " + u.coins() + "，零钱 " + String.format("%.2f", u.cents() / 100.0)
                        + " 元，今日 " + u.coinsOn(LocalDate.now()) + " 金币</p><ul>");
                for (StubState.Credit cr : u.ledger) {
                    b.append("<li>").append(cr.day).append(" ").append(esc(cr.reason)).append(" ")
                            .append(cr.coins != 0 ? cr.coins + "金币" : String.format("%.2f元", cr.cents / 100.0)).append("</li>");
                }
                return html("我的钱包", b.append("</ul>").toString());
            }
            case "invite": {
                String code = q.containsKey("code") ? q.get("code") : u == null ? "" : u.usercode;
                return html("邀请好友", "<p>邀请码 " + esc(code) + "</p>");
            }
            case "hudong": return html("互动广告", "<a href=\"" + esc(pageUrl("adv", "from=hudong")) + "\">立即参与</a>");
            case "share": return html("分享", "<p><a href=\"" + esc(String.valueOf(q.get("src"))) + "\">查看原文</a></p>");
            default: {
                String title = PAGE_TITLES.getOrDefault(name, name);
                return html(title, u == null ? "" : "<p>" + esc(u.username) + "</p>");
            }
        }
    }

    private String articlePage(String id) {
        StubState.Item item = state.item(String.valueOf(id));
        if (item == null) return html("文章不存在", "");
        StringBuilder b = new StringBuilder("<p>" + esc(item.source) + " · " + item.read + "阅读</p>");
        for (int n = 1; n <= item.pics; n++) b.append("<img src=\"").append(img("art" + item.id + "_" + n)).append("\">");
        for (String p : item.body) b.append("<p>").append(esc(p)).append("</p>");
        b.append("<h2 id=\"comments\">评论</h2><ul id=\"list\">");
        for (StubState.Comment cm : state.commentsOf(item.id, 0)) {
            b.append("<li id=\"c").append(cm.id).append("\"><b>").append(esc(state.users.get(cm.openid).username)).append("</b> ")
                    .append(esc(cm.content)).append("<ul>");
            for (StubState.Comment r : state.commentsOf(item.id, cm.id)) {
                b.append("<li><b>").append(esc(state.users.get(r.openid).username)).append("</b> ").append(esc(r.content)).append("</li>");
            }
            b.append("</ul></li>");
        }
        b.append("</ul><script>")
                .append("function item(c){var li=document.createElement('li');var b=document.createElement('b');")
                .append("b.textContent=c.uname;li.appendChild(b);li.appendChild(document.createTextNode(' '+c.content));return li;}")
                .append("function refreshCommentList(j){var c=JSON.parse(j);var li=item(c);li.id='c'+c.cid;")
                .append("li.appendChild(document.createElement('ul'));var l=document.getElementById('list');l.insertBefore(li,l.firstChild);}")
                .append("function replyBack(j){var l=document.getElementById('list');l.appendChild(item(JSON.parse(j)));}")
                .append("function srcollTocom(){document.getElementById('comments').scrollIntoView();}")
                .append("function initAndroidShareParmFunc(target,classify){mobile.shareArticle(target,'")
                .append(esc(pageUrl("share", "src=" + enc(articleUrl(item, ""))))).append("','").append(esc(item.title))
                .append("','").append(esc(item.source)).append("','").append(esc(img("art" + item.id + "_1"))).append("');}")
                .append("</script>");
        return html(item.title, b.toString());
    }

    /** A small picture of one colour, picked from the name. */
    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.4f, 0.9f);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 80; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
