/*
 * Stand-in for the app's backend (the real one can't be had): a small HTTP server on this machine's
 * loopback that answers every /service/rest/app/... call the app makes, holds its data in memory and
 * computes each answer from what it holds and what it is sent. Replies are always HTTP 200 with
 * {"status":200,"message":...,"result":...}; errors carry another status in the body.
 *
 * Data: loaded at start from the seed file stubs/server/seed.json (read from the file system, relative
 * to the project root, the working directory of Maven and the launcher). Seed keys: app (version, about),
 * companies, users (with plain passwords), friends (pairs), friendRequests (from, to, state 0/1/2),
 * teams (members), teamNews, activities (start/end in days from today, teams, enrolled members),
 * messages (to = user id or null for all), honors, steps (userId, first day from today, daily step
 * counts), sleep (userId, first day, [sleep, deep, light, awake] per day), scale (userId, day, values).
 * Pictures (avatars, team and activity logos, share pictures) are plain one-shape PNGs made here; the
 * update APK is a small zip made here; uploaded avatars and photos are kept in memory and served under
 * /files/.... The token sent back as tokenId is not checked: userId names the caller.
 *
 * Use: BackendServer.start() -> "http://127.0.0.1:PORT" (free port), BackendServer.stop();
 * main(port) for manual runs. The app is pointed at it with -Dgohealth.baseUrl=<that URL>.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {
    public static final String SEED = "stubs/server/seed.json";
    private static final String PREFIX = "/service/rest/app/";
    private static final String DEFAULT_AVATAR = "/files/avatar/0.png";
    private static final String APK = "/files/app/gohealth.apk";
    private static final int[] PALETTE = {0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static BackendServer current;

    // ---------------------------------------------------------------- seed / held data
    static class User {
        String id, account, password, phone, nickname, sex, birthday, height, weight, email, signature, avatar, mark, companyId;
        int goal = 10000;
    }
    static class Team { String id, companyId, name, createTime; List<String> members = new ArrayList<>(); }
    static class News { String id, teamId, title, createTime, source, content; }
    static class Activity {
        String id, title, group, content; int start, end;
        List<String> teams = new ArrayList<>(), members = new ArrayList<>(), images = new ArrayList<>();
    }
    static class Message { String id, to, title, createTime, content; }
    static class Honor { String userId, companyId, honorType, gTime, steptsNum, shareUrl; }
    static class FriendRequest { String from, to, state; }
    static class Series { String userId; int day; List<Object> values; }
    static class Scale { String userId, weight, bmi, fat, water, bone, muscle, visceral; int day; transient LocalDateTime time; }
    static class Seed {
        Map<String, String> app; List<Map<String, String>> companies; List<User> users; List<List<String>> friends;
        List<FriendRequest> friendRequests; List<Team> teams; List<News> teamNews; List<Activity> activities;
        List<Message> messages; List<Honor> honors; List<Series> steps, sleep; List<Scale> scale;
    }

    private final LocalDate today = LocalDate.now();
    private final Seed seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> companies = new HashMap<>();
    private final Set<String> friendships = new LinkedHashSet<>();
    /** userId -> day -> {steps, distance m, kcal} */
    private final Map<String, TreeMap<LocalDate, int[]>> steps = new HashMap<>();
    /** userId -> day -> {sleep, deep, light (minutes), awake (times)} */
    private final Map<String, TreeMap<LocalDate, int[]>> sleeps = new HashMap<>();
    private final List<Scale> scales = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String[]> feedback = new ArrayList<>();
    private int counter;
    private HttpServer http;
    private String baseUrl;

    BackendServer(String seedJson) throws IOException {
        seed = GSON.fromJson(seedJson, Seed.class);
        for (Map<String, String> c : seed.companies) companies.put(c.get("id"), c.get("name"));
        for (User u : seed.users) users.put(u.id, u);
        for (List<String> f : seed.friends) friendships.add(pair(f.get(0), f.get(1)));
        for (Series s : seed.steps) {
            for (int i = 0; i < s.values.size(); i++) {
                int n = ((Number) s.values.get(i)).intValue();
                putSteps(s.userId, today.plusDays(s.day + i), n, (int) (n * 0.77), (int) (n / 23.54));
            }
        }
        for (Series s : seed.sleep) {
            for (int i = 0; i < s.values.size(); i++) {
                List<?> v = (List<?>) s.values.get(i);
                int[] rec = new int[4];
                for (int k = 0; k < 4; k++) rec[k] = ((Number) v.get(k)).intValue();
                sleeps.computeIfAbsent(s.userId, k -> new TreeMap<>()).put(today.plusDays(s.day + i), rec);
            }
        }
        for (Scale s : seed.scale) {
            s.time = today.plusDays(s.day).atTime(8, 0);
            scales.add(s);
        }
        files.put(DEFAULT_AVATAR, png(0x9E9E9E));
        int i = 0;
        for (Team t : seed.teams) files.put("/files/team/" + t.id + ".png", png(PALETTE[i++ % PALETTE.length]));
        for (Activity a : seed.activities) files.put("/files/act/" + a.id + ".png", png(PALETTE[i++ % PALETTE.length]));
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(apk)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(seed.app.get("version").getBytes(StandardCharsets.UTF_8));
        }
        files.put(APK, apk.toByteArray());
    }

    // ---------------------------------------------------------------- API for tests and the launcher
    /** Starts the server on 127.0.0.1 on a free port and returns its base URL. */
    public static String start() throws IOException {
        return start(0);
    }

    public static synchronized String start(int port) throws IOException {
        stop();
        BackendServer s = new BackendServer(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        s.baseUrl = "http://127.0.0.1:" + s.http.getAddress().getPort();
        current = s;
        return s.baseUrl;
    }

    public static synchronized void stop() {
        if (current != null) {
            current.http.stop(0);
            current = null;
        }
    }

    public static void main(String[] args) throws IOException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + url + "  (run the app with -Dgohealth.baseUrl=" + url + ")");
    }

    // ---------------------------------------------------------------- HTTP
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] body = files.get(path);
                if (body == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, contentType(path), body);
                return;
            }
            if (path.startsWith("/chunyu/")) {
                String page = "<html><body><h3>问诊</h3><p>" + ex.getRequestURI().getRawQuery() + "</p></body></html>";
                send(ex, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = new HashMap<>();
            List<byte[]> uploads = new ArrayList<>();
            parseForm(rawQuery(ex), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("multipart/form-data")) parseMultipart(body, type, p, uploads);
            else if (body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8), p);
            String host = ex.getRequestHeaders().getFirst("Host");
            Object reply;
            synchronized (this) {
                reply = route(path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path, p, uploads,
                        host != null ? "http://" + host : baseUrl);
            }
            send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(fail(500, "服务器错误")).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The query as the client sent it; raw UTF-8 bytes arrive as ISO-8859-1 chars. */
    private static String rawQuery(HttpExchange ex) {
        String q = ex.getRequestURI().getRawQuery();
        return q == null ? "" : new String(q.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static void parseForm(String s, Map<String, String> p) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            p.put(decode(eq < 0 ? kv : kv.substring(0, eq)), eq < 0 ? "" : decode(kv.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s; // a bare % or other unencoded text: keep it as sent
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> p, List<byte[]> uploads) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        int at = all.indexOf(boundary);
        while (at >= 0) {
            int from = at + boundary.length();
            int next = all.indexOf(boundary, from);
            if (next < 0 || all.startsWith("--", from)) break;
            String part = all.substring(from + 2, next - 2); // skip CRLF after the boundary and before the next
            int split = part.indexOf("\r\n\r\n");
            String head = part.substring(0, split), data = part.substring(split + 4);
            String name = attr(head, "name");
            if (attr(head, "filename") != null) uploads.add(data.getBytes(StandardCharsets.ISO_8859_1));
            else if (name != null) p.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            at = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length); // Content-Length: the APK download needs it
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- envelope
    private static Map<String, Object> ok(String message, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 200);
        m.put("message", message);
        if (result != null) m.put("result", result);
        return m;
    }

    private static Map<String, Object> fail(int status, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        return m;
    }

    /** A JSON object from alternating keys and values. */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---------------------------------------------------------------- routes
    private Object route(String path, Map<String, String> p, List<byte[]> uploads, String base) throws IOException {
        switch (path) {
            case "user/login": return login(p);
            case "aboutus/version":
                return ok("ok", obj("version", seed.app.get("version"), "downUrl", base + APK, "content", seed.app.get("about")));
            case "honor/shareHonor": return shareHonor(p, base);
            case "chat/getNickAndPicByAccounts": {
                List<Object> list = new ArrayList<>();
                for (String account : p.getOrDefault("account", "").split(",")) {
                    User u = byAccount(account);
                    list.add(obj("account", account, "nickname", u == null ? account : u.nickname,
                            "picturepath", u == null ? DEFAULT_AVATAR : avatar(u)));
                }
                return ok("ok", list);
            }
            case "chat/getPicurlByAccount":
            case "chat/getNicknameByAccount": {
                User u = byAccount(p.get("account"));
                if (u == null) return fail(404, "用户不存在");
                return ok("ok", path.endsWith("PicurlByAccount") ? avatar(u) : u.nickname);
            }
            case "chunyu/sign":
                return ok("ok", obj("url", base + "/chunyu/", "sign", md5(p.get("secret") + ":" + p.get("atime"))));
            default:
        }
        User me = users.get(p.get("userId"));
        if (me == null) return fail(401, "请重新登录");
        switch (path) {
            case "user/userBaseMessage":
                return ok("ok", obj("picturepath", avatar(me), "nickname", me.nickname, "description", me.signature,
                        "birthday", me.birthday, "sex", me.sex, "email", me.email, "height", me.height,
                        "weight", me.weight, "password", md5(me.password)));
            case "user/userInfoSet": return userInfoSet(me, p);
            case "user/updatePassword":
                if (!me.password.equals(p.get("oldPwd"))) return fail(400, "原密码错误");
                if (p.getOrDefault("newPwd", "").isEmpty()) return fail(400, "新密码不能为空");
                me.password = p.get("newPwd");
                return ok("修改成功", null);
            case "index": return index(me);
            case "suggestion/userSuggestion":
                if (p.getOrDefault("content", "").trim().isEmpty()) return fail(400, "请输入反馈内容");
                feedback.add(new String[]{me.id, p.get("content"), LocalDateTime.now().toString()});
                return ok("提交成功，谢谢您的反馈", null);
            case "message/complatMessage": {
                List<Object> data = new ArrayList<>();
                List<Message> mine = new ArrayList<>();
                for (Message m : seed.messages) if (m.to == null || m.to.equals(me.id)) mine.add(m);
                mine.sort(Comparator.comparing((Message m) -> m.createTime).reversed());
                for (Message m : mine) data.add(obj("messageId", m.id, "title", m.title, "createTime", m.createTime));
                return ok(data.isEmpty() ? "暂无消息" : "ok", obj("totalCount", String.valueOf(data.size()), "data", data));
            }
            case "message/detailMessage":
                for (Message m : seed.messages) {
                    if (m.id.equals(p.get("messageId")) && (m.to == null || m.to.equals(me.id))) {
                        return ok("ok", obj("title", m.title, "createTime", m.createTime, "content", m.content));
                    }
                }
                return fail(404, "消息不存在");
            case "user/myHonorList": {
                List<Object> list = new ArrayList<>();
                for (Honor h : seed.honors) {
                    if (h.userId.equals(me.id)) {
                        list.add(obj("eName", companies.get(h.companyId), "gTime", h.gTime, "honorType", h.honorType,
                                "steptsNum", h.steptsNum, "shareUrl", h.shareUrl == null ? null : base + h.shareUrl));
                    }
                }
                return ok(list.isEmpty() ? "暂无荣誉" : "ok", list);
            }
            case "Blue/uploadBlueWristOrHistoryDataByDateForTianTian": {
                LocalDate d = day(p.get("blueuploaddate"));
                if (d == null) return fail(400, "日期错误");
                int n = num(p.get("steps")), cal = num(p.get("calories"));
                putSteps(me.id, d, n, num(p.get("distance")), cal > n ? cal / 1000 : cal); // calories*1000 from the bracelet path
                return ok("上传成功", null);
            }
            case "Blue/uploadBlueWristOrHistorySleepDataByDateForTianTian": {
                LocalDate d = day(p.get("blueuploaddate"));
                if (d == null) return fail(400, "日期错误");
                sleeps.computeIfAbsent(me.id, k -> new TreeMap<>()).put(d,
                        new int[]{num(p.get("sleep")), num(p.get("deep")), num(p.get("light")), num(p.get("awake"))});
                return ok("上传成功", null);
            }
            case "walking/myWalkingData": return walkingData(me, p);
            case "Blue/obtainBlueWristOrHistorySleepDataByDateForTianTian": {
                List<Object> list = new ArrayList<>();
                for (Map.Entry<LocalDate, int[]> e : sleeps.getOrDefault(me.id, new TreeMap<>()).descendingMap().entrySet()) {
                    int[] v = e.getValue();
                    list.add(obj("uploaddate", e.getKey().toString(), "sleep", str(v[0]), "deep", str(v[1]),
                            "light", str(v[2]), "awake", str(v[3])));
                }
                return ok(list.isEmpty() ? "暂无睡眠数据" : "ok", list);
            }
            case "Blue/getBlueWristDateForDays": {
                List<Object> list = new ArrayList<>();
                for (LocalDate d : stepsOf(me.id).descendingKeySet()) list.add(obj("flag", "1", "typedate", d.toString()));
                return ok("ok", obj("flag", list));
            }
            case "Blue/uploadHealthScale": {
                if (real(p.get("weight")) <= 0) return fail(400, "没有测量数据");
                Scale s = new Scale();
                s.userId = me.id;
                s.time = LocalDateTime.now();
                s.weight = dec(p.get("weight")); s.bmi = dec(p.get("BMI")); s.fat = dec(p.get("fat"));
                s.water = dec(p.get("water")); s.bone = dec(p.get("bone")); s.muscle = dec(p.get("muscle"));
                s.visceral = dec(p.get("visceral"));
                scales.add(s);
                me.weight = s.weight;
                return ok("上传成功", null);
            }
            case "Blue/HealthScaleTab": return scaleTab(me, p);
            case "Blue/getBlueHealthStandardByUid": {
                boolean male = "0".equals(me.sex);
                boolean older = age(me) >= 40;
                return ok("ok", obj("water", male ? "55%-65%" : "45%-60%", "visceralMuscle", "1-9",
                        "fat", male ? (older ? "11%-22%" : "10%-20%") : (older ? "20%-30%" : "18%-28%"),
                        "bone", male ? "2.5-3.2" : "1.8-2.5"));
            }
            case "friend/myFriend": {
                List<Object> list = new ArrayList<>();
                for (String id : friendsOf(me.id)) {
                    User f = users.get(id);
                    list.add(obj("userid", f.id, "nickname", f.nickname, "url", avatar(f), "healthlevel", str(level(f.id))));
                }
                return ok(list.isEmpty() ? "暂无好友" : "ok", list);
            }
            case "user/friendsRank": {
                List<String> ids = new ArrayList<>();
                ids.add(me.id);
                ids.addAll(friendsOf(me.id));
                List<Map<String, Object>> rows = rank(ids, p.getOrDefault("type", "1"));
                return ok("ok", obj("friendRankVos", rows, "myRank", myRank(rows, me.id)));
            }
            case "friend/getFrienddetail": return friendDetail(me, users.get(p.get("friendId")));
            case "friend/myNewOrInterestFriend": return newOrInterest(me, p);
            case "friend/addFriend": return addFriend(me, users.get(p.get("friendId")));
            case "friend/acceptFriend": {
                for (FriendRequest r : seed.friendRequests) {
                    if (r.to.equals(me.id) && r.from.equals(p.get("friendId")) && "0".equals(r.state)) {
                        boolean accept = "1".equals(p.get("type"));
                        r.state = accept ? "1" : "2";
                        if (accept) friendships.add(pair(r.from, r.to));
                        return ok(accept ? "已添加好友" : "已拒绝", null);
                    }
                }
                return fail(404, "没有该好友请求");
            }
            case "friend/deleteMyFriend":
                if (!friendships.remove(pair(me.id, p.get("friendId")))) return fail(404, "对方不是您的好友");
                return ok("删除成功", null);
            case "team": {
                List<Object> data = new ArrayList<>();
                for (Team t : seed.teams) {
                    if (t.members.contains(me.id)) {
                        data.add(obj("teamId", t.id, "teamName", t.name, "url", teamLogo(t), "teamPeople",
                                str(t.members.size()), "createTime", t.createTime));
                    }
                }
                return ok(data.isEmpty() ? "您还没有加入团队" : "ok", obj("data", page(data, p)));
            }
            case "company": {
                Team t = team(p.get("teamId"));
                if (t == null) return fail(404, "团队不存在");
                String[] top = teamTop(t);
                return ok("ok", obj("url", teamLogo(t), "walkingTalent", top[0], "luckyStar", top[1]));
            }
            case "company/rankPage":
            case "company/rank": {
                Team t = team(p.get("teamId"));
                if (t == null) return fail(404, "团队不存在");
                List<Map<String, Object>> rows = rank(t.members, p.getOrDefault("type", "6"));
                int size = Math.max(1, num(p.getOrDefault("pageSize", "10")));
                int cur = Math.max(1, num(p.getOrDefault("curPage", "1")));
                int total = Math.max(1, (rows.size() + size - 1) / size);
                List<Map<String, Object>> shown = path.equals("company/rank") ? rows
                        : rows.subList(Math.min(rows.size(), (cur - 1) * size), Math.min(rows.size(), cur * size));
                return ok("ok", obj("myRank", myRank(rows, me.id), "teamRankVos", shown, "curPage", cur, "totalPage", total));
            }
            case "activity/dynamic": {
                List<Object> data = new ArrayList<>();
                if ("2".equals(p.get("flag"))) {
                    for (News n : seed.teamNews) {
                        if (n.teamId.equals(p.get("teamId"))) data.add(obj("activityId", n.id, "title", n.title, "createTime", n.createTime));
                    }
                } else {
                    for (Activity a : seed.activities) {
                        if (a.teams.contains(p.get("teamId"))) {
                            data.add(obj("activityId", a.id, "title", a.title, "url", actLogo(a), "state", state(a),
                                    "startTime", date(a.start), "endTime", date(a.end), "createTime", date(a.start - 7)));
                        }
                    }
                }
                return ok(data.isEmpty() ? "目前没有内容" : "ok", obj("data", page(data, p)));
            }
            case "activity/userActivity": {
                List<Object> data = new ArrayList<>();
                for (Activity a : seed.activities) {
                    if (a.members.contains(me.id) && state(a).equals(p.get("type"))) {
                        data.add(obj("activityId", a.id, "title", a.title, "url", actLogo(a), "createTime", date(a.start - 7)));
                    }
                }
                return ok(data.isEmpty() ? "目前没有内容" : "ok", obj("data", page(data, p)));
            }
            default:
        }
        if (path.equals("company/activityDetail") && "2".equals(p.get("flag"))) {
            for (News n : seed.teamNews) {
                if (n.id.equals(p.get("activityId"))) {
                    return ok("ok", obj("title", n.title, "createTime", n.createTime, "source", n.source, "content", n.content));
                }
            }
            return fail(404, "动态不存在");
        }
        Activity a = null;
        for (Activity x : seed.activities) if (x.id.equals(p.get("activityId"))) a = x;
        if (a == null) return fail(404, "活动不存在或没有该接口");
        switch (path) {
            case "activity/logomessage": {
                LocalDate from = today.plusDays(a.start), to = min(today, today.plusDays(a.end));
                int days = 0;
                for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) if (stepsOn(me.id, d)[0] > 0) days++;
                return ok("ok", obj("acttitle", a.title, "actdistance", km(sum(me.id, from, to, 1)), "actplayday", str(days)));
            }
            case "company/activityDetail":
                return ok("ok", obj("title", a.title, "group", a.group, "startTime", date(a.start), "endTime", date(a.end),
                        "content", a.content));
            case "company/activityMembers": {
                List<Object> list = new ArrayList<>();
                for (String id : a.members) {
                    User u = users.get(id);
                    list.add(obj("name", u.nickname, "headUrl", avatar(u), "userlevel", str(level(id))));
                }
                return ok(list.isEmpty() ? "还没有人报名" : "ok", list);
            }
            case "company/activityImages": {
                List<Object> list = new ArrayList<>();
                for (String f : a.images) list.add(obj("fileurl", f));
                return ok(list.isEmpty() ? "还没有图片" : "ok", list);
            }
            case "activity/uploadactPicture": {
                if (uploads.isEmpty()) return fail(400, "没有图片");
                List<Object> list = new ArrayList<>();
                for (byte[] img : uploads) {
                    String f = "/files/act/" + a.id + "/" + (++counter) + ".jpg";
                    files.put(f, img);
                    a.images.add(f);
                    list.add(obj("fileurl", f));
                }
                return ok("上传成功", list);
            }
            case "actrank/activityRank": return activityRank(me, a, p.getOrDefault("state", "1"));
            default: return fail(404, "没有该接口");
        }
    }

    // ---------------------------------------------------------------- account
    private Object login(Map<String, String> p) {
        User u = byAccount(p.get("account"));
        if (u == null) {
            for (User x : users.values()) if (x.phone != null && x.phone.equals(p.get("account"))) u = x;
        }
        if (u == null || !u.password.equals(p.get("password"))) return fail(400, "用户名或密码错误");
        return ok("登录成功", obj("id", u.id, "name", u.account, "nickName", u.nickname, "token", md5(u.id + ":" + u.password),
                "headUrl", avatar(u), "mark", u.mark));
    }

    private Object userInfoSet(User me, Map<String, String> p) {
        Map<String, Object> result = null;
        if (p.containsKey("nickName")) me.nickname = p.get("nickName");
        if (p.containsKey("signature")) me.signature = p.get("signature");
        if (p.containsKey("height")) me.height = p.get("height");
        if (p.containsKey("weight")) me.weight = p.get("weight");
        if (p.containsKey("birthday")) me.birthday = p.get("birthday");
        if (p.containsKey("sex")) me.sex = p.get("sex");
        if (p.containsKey("email")) me.email = p.get("email");
        if (p.containsKey("headUrl")) {
            String b64 = p.get("headUrl");
            b64 = b64.substring(b64.indexOf("base64,") < 0 ? 0 : b64.indexOf("base64,") + 7).replace(' ', '+');
            byte[] img = Base64.getMimeDecoder().decode(b64);
            if (img.length == 0) return fail(400, "头像数据错误");
            me.avatar = "/files/avatar/" + me.id + "_" + (++counter) + ".jpg";
            files.put(me.avatar, img);
            result = obj("picturepath", me.avatar);
        }
        if (filled(me.height) && filled(me.weight) && filled(me.birthday) && filled(me.sex)) me.mark = "1";
        return ok("修改成功", result);
    }

    private Object index(User me) {
        int[] t = stepsOn(me.id, today);
        int honors = 0;
        for (Honor h : seed.honors) if (h.userId.equals(me.id)) honors++;
        return ok("ok", obj("username", me.nickname, "userHeight", me.height, "userWeight", me.weight, "userIcon", avatar(me),
                "rank", str(level(me.id)), "iIntegral", str(points(me.id)), "honor", str(honors), "stepSize", str(t[0]),
                "mileage", km(t[1]), "heat", str(t[2]), "aimStepSize", str(me.goal), "sex", me.sex, "age", str(age(me))));
    }

    private Object shareHonor(Map<String, String> p, String base) throws IOException {
        String path = "/files/share/h_" + (++counter) + ".png";
        files.put(path, png("1".equals(p.get("honorType")) ? 0xF4B400 : 0x4285F4));
        User u = byAccount(p.get("username"));
        for (Honor h : seed.honors) {
            if (u != null && h.userId.equals(u.id) && h.gTime.equals(p.get("gTime")) && h.honorType.equals(p.get("honorType"))) {
                h.shareUrl = path;
            }
        }
        return ok("ok", obj("eName", p.get("eName"), "gTime", p.get("gTime"), "honorType", p.get("honorType"),
                "steptsNum", p.get("stepsNum"), "shareUrl", base + path));
    }

    // ---------------------------------------------------------------- walking, sleep, scale
    private Object walkingData(User me, Map<String, String> p) {
        String stage = p.getOrDefault("stage", "1");
        LocalDate end = day(p.get("endTime"));
        if (end == null) end = today.minusDays(1);
        LocalDate start = day(p.get("startTime"));
        if (start == null) start = stage.equals("3") ? end.minusYears(1).plusDays(1) : stage.equals("2") ? end.minusMonths(1).plusDays(1) : end.minusDays(6);
        if (start.isAfter(end)) { LocalDate x = start; start = end; end = x; }
        if (start.isBefore(end.minusDays(400))) start = end.minusDays(400);
        List<Object> xaxis = new ArrayList<>();
        if (stage.equals("3")) {
            for (YearMonth m = YearMonth.from(start); !m.isAfter(YearMonth.from(end)); m = m.plusMonths(1)) {
                xaxis.add(bucket(me, m.getMonthValue() + "月", max(start, m.atDay(1)), min(end, m.atEndOfMonth())));
            }
        } else {
            for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
                xaxis.add(bucket(me, d.format(DateTimeFormatter.ofPattern("MM-dd")), d, d));
            }
        }
        int sleep = 0;
        for (int[] v : sleeps.getOrDefault(me.id, new TreeMap<>()).subMap(start, true, end, true).values()) sleep += v[0];
        LocalDate first = LocalDate.of(1970, 1, 1);
        return ok("ok", obj("stepSize", str(sum(me.id, start, end, 0)), "km", km(sum(me.id, start, end, 1)),
                "kcal", str(sum(me.id, start, end, 2)), "sleep", one(sleep / 60.0),
                "walkingStaticData", obj("totalStepSize", str(sum(me.id, first, today, 0)),
                        "totalMileage", km(sum(me.id, first, today, 1)), "totalCalorie", str(sum(me.id, first, today, 2))),
                "axisData", obj("xaxis", xaxis, "yaxis", new ArrayList<>())));
    }

    /** One chart bar: totals over [from, to], goal rate = average steps per day / goal, sleep hours per night. */
    private Map<String, Object> bucket(User me, String text, LocalDate from, LocalDate to) {
        long days = to.toEpochDay() - from.toEpochDay() + 1;
        int steps = sum(me.id, from, to, 0);
        double deep = 0, light = 0;
        int nights = 0;
        for (int[] v : sleeps.getOrDefault(me.id, new TreeMap<>()).subMap(from, true, to, true).values()) {
            deep += v[1];
            light += v[2];
            nights++;
        }
        nights = Math.max(1, nights);
        return obj("text", text, "steptsValue", str(steps), "kmValue", km(sum(me.id, from, to, 1)),
                "calValue", str(sum(me.id, from, to, 2)), "steptRate", str((int) Math.round(steps * 100.0 / days / me.goal)),
                "deepSleep", one(deep / 60 / nights), "lightSleep", one(light / 60 / nights));
    }

    private Object scaleTab(User me, Map<String, String> p) {
        List<Object> statistical = new ArrayList<>();
        Scale last = null;
        List<Scale> mine = new ArrayList<>();
        for (Scale s : scales) if (s.userId.equals(me.id)) mine.add(s);
        mine.sort(Comparator.comparing((Scale s) -> s.time));
        for (Scale s : mine) {
            last = s;
            if ("1".equals(p.get("type")) && s.time.isBefore(LocalDateTime.now().minusDays(90))) continue;
            statistical.add(obj("time", s.time.format(DateTimeFormatter.ofPattern("MM-dd")), "visceralMuscle", s.visceral,
                    "fat", s.fat, "muscle", s.muscle, "water", s.water));
        }
        double h = real(me.height) / 100;
        String weight = last != null ? last.weight : me.weight;
        String bmi = last != null && real(last.bmi) > 0 ? last.bmi : one(h > 0 ? real(weight) / (h * h) : 0);
        return ok(statistical.isEmpty() ? "暂无测量数据" : "ok", obj("bmiTabValue", obj("bmi", bmi,
                "bone", last != null ? last.bone : "0", "weight", filled(weight) ? weight : "0", "standardWeight", one(22 * h * h)),
                "statistical", statistical));
    }

    // ---------------------------------------------------------------- friends
    private Object friendDetail(User me, User f) {
        if (f == null) return fail(404, "用户不存在");
        TreeMap<LocalDate, int[]> days = stepsOf(f.id);
        int best = 0;
        long total = 0;
        int ten = 0;
        for (int[] v : days.values()) {
            best = Math.max(best, v[0]);
            total += v[0];
            if (v[0] >= 10000) ten++;
        }
        return ok("ok", obj("userid", f.id, "account", f.account, "nickname", f.nickname, "picturepath", avatar(f),
                "grade", str(level(f.id)), "score", str(points(f.id)), "description", f.signature, "bestScore", str(best),
                "avgscore", str(days.isEmpty() ? 0 : (int) (total / days.size())),
                "stepsRateStr", (days.isEmpty() ? 0 : ten * 100 / days.size()) + "%",
                "relation", friendships.contains(pair(me.id, f.id)) ? "1" : "0"));
    }

    /** type 1: friend requests sent to me; type 2: people matching input (empty: a few who aren't friends yet). */
    private Object newOrInterest(User me, Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        if ("1".equals(p.get("type"))) {
            for (FriendRequest r : seed.friendRequests) {
                if (r.to.equals(me.id)) list.add(person(users.get(r.from), r.state));
            }
            return ok(list.isEmpty() ? "暂无好友请求" : "ok", list);
        }
        String input = p.getOrDefault("input", "").trim();
        for (User u : users.values()) {
            if (u == me) continue;
            boolean friend = friendships.contains(pair(me.id, u.id));
            boolean hit = input.isEmpty() ? !friend && list.size() < 5
                    : u.nickname.contains(input) || u.account.contains(input) || (u.phone != null && u.phone.contains(input));
            if (hit) list.add(person(u, friend ? "1" : "0"));
        }
        return ok(list.isEmpty() ? "没有找到该用户" : "ok", list);
    }

    private Map<String, Object> person(User u, String state) {
        return obj("userid", u.id, "nickname", u.nickname, "picturepath", avatar(u), "steps", str(stepsOn(u.id, today)[0]), "state", state);
    }

    private Object addFriend(User me, User f) {
        if (f == null || f == me) return fail(400, "不能添加该用户");
        if (friendships.contains(pair(me.id, f.id))) return fail(400, "你们已经是好友了");
        for (FriendRequest r : seed.friendRequests) {
            if (r.from.equals(f.id) && r.to.equals(me.id) && "0".equals(r.state)) { // both asked: friends now
                r.state = "1";
                friendships.add(pair(me.id, f.id));
                return ok("已添加好友", null);
            }
            if (r.from.equals(me.id) && r.to.equals(f.id) && "0".equals(r.state)) return ok("已发送好友请求，等待验证", null);
        }
        FriendRequest r = new FriendRequest();
        r.from = me.id;
        r.to = f.id;
        r.state = "0";
        seed.friendRequests.add(r);
        return ok("已发送好友请求，等待验证", null);
    }

    private List<String> friendsOf(String id) {
        List<String> list = new ArrayList<>();
        for (User u : users.values()) if (friendships.contains(pair(id, u.id))) list.add(u.id);
        return list;
    }

    private static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    // ---------------------------------------------------------------- ranks
    /**
     * A rank metric for a user: 1 all-time steps, 2 steps of the last 7 days, 3 ten-thousand-step rate (% of
     * the last 7 days), 4 km of the last 7 days, 5 points, 6 (or other) today's steps.
     */
    double metric(String id, String type) {
        LocalDate week = today.minusDays(6);
        switch (type) {
            case "1": return sum(id, LocalDate.of(1970, 1, 1), today, 0);
            case "2": return sum(id, week, today, 0);
            case "3": return rate(id, week, today);
            case "4": return sum(id, week, today, 1) / 1000.0;
            case "5": return points(id);
            default: return stepsOn(id, today)[0];
        }
    }

    /** Users sorted by the metric, highest first. */
    private List<Map<String, Object>> rank(Collection<String> ids, String type) {
        List<String> order = new ArrayList<>(ids);
        order.sort(Comparator.comparingDouble((String id) -> -metric(id, type)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : order) {
            User u = users.get(id);
            double v = metric(id, type);
            // rows carry the shown kind 1..5: today's steps (6) show as steps (1)
            rows.add(obj("userId", id, "userName", u.nickname, "headUrl", avatar(u), "type", type.equals("6") ? "1" : type,
                    "value", type.equals("4") ? two(v) : str((long) v), "millionsteps", str((int) rate(id, today.minusDays(6), today))));
        }
        return rows;
    }

    private static String myRank(List<Map<String, Object>> rows, String id) {
        for (int i = 0; i < rows.size(); i++) if (id.equals(rows.get(i).get("userId"))) return str(i + 1);
        return "0";
    }

    /** Walking talent: most steps in the last 7 full days; lucky star: a member who reached the goal, picked by the week. */
    private String[] teamTop(Team t) {
        LocalDate from = today.minusDays(7), to = today.minusDays(1);
        String talent = "";
        int most = 0;
        List<String> lucky = new ArrayList<>();
        for (String id : t.members) {
            int n = sum(id, from, to, 0);
            if (n > most) { most = n; talent = users.get(id).nickname; }
            for (int[] v : stepsOf(id).subMap(from, true, to, true).values()) {
                if (v[0] >= users.get(id).goal) { lucky.add(users.get(id).nickname); break; }
            }
        }
        if (lucky.size() > 1) lucky.remove(talent);
        return new String[]{talent, lucky.isEmpty() ? "" : lucky.get(Math.floorMod(from.toEpochDay() / 7 + t.id.hashCode(), lucky.size()))};
    }

    /**
     * Activity ranks over [start, min(end, today)]: 1 team km, 2 member km, 3 team cohesion (% of member-days
     * walked), 4 squad execution (average % of the goal reached per member-day), 5 team overall (mean of 3 and 4).
     */
    private Object activityRank(User me, Activity a, String category) {
        LocalDate from = today.plusDays(a.start), to = min(today, today.plusDays(a.end));
        List<Object[]> rows = new ArrayList<>(); // {name, head, value, member ids}
        if (category.equals("2")) {
            for (String id : a.members) {
                rows.add(new Object[]{users.get(id).nickname, avatar(users.get(id)), sum(id, from, to, 1) / 1000.0, List.of(id)});
            }
        } else {
            for (String tid : a.teams) {
                Team t = team(tid);
                double km = 0, walked = 0, reached = 0, cells = 0;
                for (String id : t.members) {
                    km += sum(id, from, to, 1) / 1000.0;
                    for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                        int n = stepsOn(id, d)[0];
                        cells++;
                        if (n > 0) walked++;
                        reached += Math.min(100.0, n * 100.0 / users.get(id).goal);
                    }
                }
                double cohesion = cells == 0 ? 0 : walked * 100 / cells, execution = cells == 0 ? 0 : reached / cells;
                double v = category.equals("1") ? km : category.equals("3") ? cohesion : category.equals("4") ? execution : (cohesion + execution) / 2;
                rows.add(new Object[]{t.name, teamLogo(t), v, t.members});
            }
        }
        rows.sort(Comparator.comparingDouble((Object[] r) -> -(Double) r[2]));
        List<Object> list = new ArrayList<>();
        String mine = "0";
        for (Object[] r : rows) {
            if (mine.equals("0") && ((List<?>) r[3]).contains(me.id)) mine = str(list.size() + 1);
            double v = (Double) r[2];
            list.add(obj("nickname", r[0], "headUrl", r[1], "value", category.equals("1") || category.equals("2") ? two(v) : str(Math.round(v)),
                    "state", category));
        }
        return ok(list.isEmpty() ? "暂无排名" : "ok", obj("activityRankBean", list, "myRank", mine));
    }

    // ---------------------------------------------------------------- steps and derived values
    private void putSteps(String id, LocalDate d, int n, int distance, int kcal) {
        stepsOf(id).put(d, new int[]{n, distance, kcal});
    }

    private TreeMap<LocalDate, int[]> stepsOf(String id) {
        return steps.computeIfAbsent(id, k -> new TreeMap<>());
    }

    private int[] stepsOn(String id, LocalDate d) {
        return stepsOf(id).getOrDefault(d, new int[3]);
    }

    /** Sum of one field (0 steps, 1 metres, 2 kcal) over [from, to]. */
    private int sum(String id, LocalDate from, LocalDate to, int field) {
        int total = 0;
        if (from.isAfter(to)) return 0;
        for (int[] v : stepsOf(id).subMap(from, true, to, true).values()) total += v[field];
        return total;
    }

    /** Percentage of the days in [from, to] with at least 10000 steps. */
    private double rate(String id, LocalDate from, LocalDate to) {
        int days = 0;
        for (int[] v : stepsOf(id).subMap(from, true, to, true).values()) if (v[0] >= 10000) days++;
        return days * 100.0 / (to.toEpochDay() - from.toEpochDay() + 1);
    }

    /** Points: one per thousand steps of each day; level: one more per hundred points. */
    private int points(String id) {
        int p = 0;
        for (int[] v : stepsOf(id).values()) p += v[0] / 1000;
        return p;
    }

    private int level(String id) {
        return 1 + points(id) / 100;
    }

    private int age(User u) {
        LocalDate b = day(u.birthday);
        return b == null ? 0 : Period.between(b, today).getYears();
    }

    private String state(Activity a) {
        return a.start > 0 ? "0" : a.end < 0 ? "2" : "1";
    }

    // ---------------------------------------------------------------- small helpers
    private User byAccount(String account) {
        for (User u : users.values()) if (u.account.equals(account)) return u;
        return null;
    }

    private Team team(String id) {
        for (Team t : seed.teams) if (t.id.equals(id)) return t;
        return null;
    }

    private static String avatar(User u) {
        return u.avatar != null ? u.avatar : DEFAULT_AVATAR;
    }

    private static String teamLogo(Team t) {
        return "/files/team/" + t.id + ".png";
    }

    private static String actLogo(Activity a) {
        return "/files/act/" + a.id + ".png";
    }

    private static List<Object> page(List<Object> data, Map<String, String> p) {
        int size = Math.max(1, num(p.getOrDefault("pageSize", "10"))), no = Math.max(1, num(p.getOrDefault("pageNo", "1")));
        return data.subList(Math.min(data.size(), (no - 1) * size), Math.min(data.size(), no * size));
    }

    private String date(int offset) {
        return today.plusDays(offset).toString();
    }

    /** yyyy-M-d, yyyy-MM-dd, yyyyMMdd, optionally followed by a time; null if none of these. */
    static LocalDate day(String s) {
        if (s == null) return null;
        s = s.trim().split(" ")[0];
        try {
            if (s.matches("\\d{8}")) return LocalDate.parse(s, DateTimeFormatter.BASIC_ISO_DATE);
            String[] f = s.split("-");
            return LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
        } catch (Exception e) {
            return null;
        }
    }

    private static LocalDate min(LocalDate a, LocalDate b) {
        return a.isBefore(b) ? a : b;
    }

    private static LocalDate max(LocalDate a, LocalDate b) {
        return a.isAfter(b) ? a : b;
    }

    private static int num(String s) {
        return (int) Math.round(real(s));
    }

    private static double real(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** A decimal as sent, or "0" when it isn't one (the detail screen may send "null"). */
    private static String dec(String s) {
        return s != null && s.trim().matches("-?\\d+(\\.\\d+)?") ? s.trim() : "0";
    }

    private static boolean filled(String s) {
        return s != null && !s.trim().isEmpty();
    }

    private static String str(long n) {
        return String.valueOf(n);
    }

    private static String one(double v) {
        return String.format(Locale.US, "%.1f", v);
    }

    private static String two(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String km(int metres) {
        return two(metres / 1000.0);
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain placeholder picture: one filled circle of the given colour on white (a small RGB PNG). */
    private static byte[] png(int rgb) throws IOException {
        int n = 96;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < n; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < n; x++) {
                int dx = x - n / 2, dy = y - n / 2, c = dx * dx + dy * dy <= 40 * 40 ? rgb : 0xFFFFFF;
                raw.write(c >> 16 & 0xFF);
                raw.write(c >> 8 & 0xFF);
                raw.write(c & 0xFF);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(n).putInt(n).put((byte) 8).put((byte) 2).put(new byte[3]).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
