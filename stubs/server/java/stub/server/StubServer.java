// Stand-in for the app's backend (Global.evvedexURL) and the Tencent map web service (under /ws/), on in-memory state.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.util.stream.Collectors.toList;

public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String COOKIE = "JSESSIONID", TF = "yyyy-MM-dd HH:mm:ss";
    static final long DAY = 86400000L;
    static final String[] STATUS = {"已取消", "待付款", "已付款", "商家处理中", "商家已接单", "配送中", "已完成"};

    static class M extends LinkedHashMap<String, Object> {
        M p(String k, Object v) { put(k, v); return this; }
        String s(String k) { Object v = get(k); return v == null ? "" : v.toString(); }
        double d(String k) { Object v = get(k); return v instanceof Number ? ((Number) v).doubleValue() : num(s(k)); }
        int i(String k) { return (int) d(k); }
        @SuppressWarnings("unchecked") <T> List<T> l(String k) { Object v = get(k); return v == null ? new ArrayList<T>() : (List<T>) v; }
        M copy(String... ks) { M m = new M(); for (String k : ks) m.put(k, get(k)); return m; }
    }

    class Req {
        final Map<String, String> q = new HashMap<>();
        HttpExchange ex;
        M sess, user;
        byte[] file;
        String fileName = "";
        String s(String k) { String v = q.get(k); return v == null ? "" : v.trim(); }
        double d(String k) { return num(s(k)); }
        int i(String k) { return (int) d(k); }
        int uid() { return user.i("userId"); }
    }

    final M seed;
    final Map<String, Function<Req, Object>> routes = new HashMap<>();
    final Set<String> login = new HashSet<>();
    final Map<String, M> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<Integer, M> shops = new LinkedHashMap<>(), goods = new HashMap<>();
    final List<M> users = new ArrayList<>(), addrs = new ArrayList<>(), orders = new ArrayList<>(), comments = new ArrayList<>(),
            ledger = new ArrayList<>(), packets = new ArrayList<>(), exchanges = new ArrayList<>(), vips = new ArrayList<>(), feedback = new ArrayList<>();
    final List<String> follows = new ArrayList<>();
    final Map<Integer, List<String>> words = new HashMap<>();
    final Random rnd = new Random();
    final long started = System.currentTimeMillis();
    int seq = 10000;
    HttpServer http;

    StubServer() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) in = new FileInputStream("stubs/server/data/seed.json");
        try (Reader rd = new InputStreamReader(in, StandardCharsets.UTF_8)) { seed = (M) conv(JsonParser.parseReader(rd)); }
        for (M s : list("shops")) {
            shops.put(s.i("shopId"), s);
            for (M g : s.<M>l("goods")) goods.put(g.i("goodsId"), g.p("kind", "shop").p("shopId", s.i("shopId")).p("shopName", s.s("shopName")).p("goodsLogo", "img/goods" + g.i("goodsId") + ".png"));
        }
        for (M g : list("tgGoods")) goods.put(g.i("goodsId"), g.p("kind", "tg").p("shopName", shops.get(g.i("shopId")).s("shopName")));
        for (M g : list("jfGoods")) goods.put(g.i("goodsId"), g.p("kind", "jf"));
        for (M u : list("users")) {
            M n = newUser(u.s("phone"), u.s("password"));
            n.putAll(u);
            n.p("balance", 0).p("points", 0);
            ledger(n, "balance", u.d("balance"), "充值");
            ledger(n, "points", u.d("points"), "注册赠送");
            for (M p : packets) if (p.i("userId") == n.i("userId")) p.put("fullName", n.s("fullName"));
        }
        byte[] apk = new byte[64];
        rnd.nextBytes(apk);
        apk[0] = 'P';
        apk[1] = 'K';
        files.put(((M) seed.get("app")).s("url"), apk);
        routes();
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer();
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.http.createContext("/", s::handle);
            s.http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); }

    /** The request lines answered, in order, for tests that look at what the app sent. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    /** The last SMS/mail code sent to a phone or email ("captcha" gives the last captcha). */
    public synchronized String lastCode(String key) { return codes.get(key); }

    /** Test hook for the status changes that payment and the shop would make. */
    public synchronized void setOrderStatus(int orderId, int status) {
        for (M o : orders) if (o.i("orderId") == orderId) o.put("orderStatus", status);
    }

    public static void main(String[] a) throws InterruptedException {
        StubServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8089);
        System.out.println("Stub server at " + s.baseUrl());
        Thread.currentThread().join();
    }

    void handle(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestURI().toString());
        String path = ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/+", "/").replaceFirst("^/", "");
        int code = 200;
        Object out;
        try {
            Req r = new Req();
            r.ex = ex;
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) bo.write(buf, 0, n);
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            query(r.q, ex.getRequestURI().getRawQuery());
            if (ct.startsWith("application/x-www-form-urlencoded")) query(r.q, new String(bo.toByteArray(), StandardCharsets.UTF_8));
            if (ct.startsWith("multipart/form-data")) multipart(r, bo.toByteArray(), ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            synchronized (this) {
                r.sess = session(ex);
                r.user = r.sess == null ? null : user(r.sess.i("uid"));
                Function<Req, Object> f = routes.get(path);
                if (f != null) out = login.contains(path) && r.user == null ? fail("sessionOut") : f.apply(r);
                else if (files.containsKey(path)) out = files.get(path);
                else if (path.startsWith("img/")) files.put(path, (byte[]) (out = png(path.hashCode(), 160, 160)));
                else if (path.endsWith(".html")) out = "<html><body><h3>" + path + "</h3></body></html>";
                else { code = 404; out = "not found"; }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = String.valueOf(e);
        }
        byte[] b = out instanceof byte[] ? (byte[]) out : (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? (path.endsWith(".apk") ? "application/vnd.android.package-archive"
                : path.matches(".*\\.jpe?g") ? "image/jpeg" : "image/png") : path.endsWith(".html") ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8");
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    static void query(Map<String, String> q, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            else if (!kv.isEmpty()) q.put(dec(kv), "");
        }
    }

    static String dec(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (UnsupportedEncodingException e) { throw new IllegalStateException(e); }
    }

    static void multipart(Req r, byte[] body, String boundary) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !part.substring(0, h).contains("name=\"upload_file\"")) continue;
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
            r.fileName = m.find() ? m.group(1) : "";
            r.file = part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
        }
    }

    /** Headers would send "Set-cookie"; the app looks for "Set-Cookie" case-sensitively. */
    @SuppressWarnings("unchecked")
    static void setCookie(HttpExchange ex, String v) {
        try {
            Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            sun.misc.Unsafe u = (sun.misc.Unsafe) f.get(null);
            ((Map<String, List<String>>) u.getObject(ex.getResponseHeaders(), u.objectFieldOffset(Headers.class.getDeclaredField("map"))))
                    .put("Set-Cookie", Collections.singletonList(v));
        } catch (ReflectiveOperationException | RuntimeException e) {
            ex.getResponseHeaders().add("Set-Cookie", v);
        }
    }

    M session(HttpExchange ex) {
        M best = null;
        List<String> hs = ex.getRequestHeaders().get("Cookie");
        if (hs != null) for (String h : hs) for (String c : h.split(";")) {
            String[] kv = c.trim().split("=", 2);
            M s = kv.length == 2 && kv[0].equals(COOKIE) ? sessions.get(kv[1]) : null;
            if (s != null && (best == null || s.i("seq") > best.i("seq"))) best = s;
        }
        return best;
    }

    M newSession(Req r) {
        String id = Long.toHexString(rnd.nextLong() & Long.MAX_VALUE) + (++seq);
        M s = new M().p("seq", seq).p("uid", 0);
        sessions.put(id, s);
        setCookie(r.ex, COOKIE + "=" + id + "; Path=/");
        return r.sess = s;
    }

    static Object conv(JsonElement e) {
        if (e.isJsonObject()) { M m = new M(); e.getAsJsonObject().entrySet().forEach(x -> m.put(x.getKey(), conv(x.getValue()))); return m; }
        if (e.isJsonArray()) { List<Object> l = new ArrayList<>(); e.getAsJsonArray().forEach(x -> l.add(conv(x))); return l; }
        if (e.isJsonNull()) return null;
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isNumber() ? (p.getAsDouble() == Math.rint(p.getAsDouble()) ? (Object) p.getAsLong() : (Object) p.getAsDouble()) : p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsString();
    }

    static Object n2(double v) { double r = Math.round(v * 100) / 100.0; return r == Math.rint(r) ? (Object) (long) r : (Object) r; }

    static String fmt(double v) { return String.valueOf(n2(v)); }

    static double num(String s) { try { return Double.parseDouble(s.trim()); } catch (RuntimeException e) { return 0; } }

    static String time(long ms, String f) { return new SimpleDateFormat(f).format(new Date(ms)); }

    static String now() { return time(System.currentTimeMillis(), TF); }

    static double dist(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }

    static double dist(Req r, M s) { return dist(r.d("dimesion"), r.d("longitude"), s.d("lat"), s.d("lng")); }

    static byte[] png(int seed, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((seed & 0xff) / 255f, 0.5f, 0.9f)));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillOval(w / 4, h / 4, w / 2, h / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new UncheckedIOException(e); }
        return out.toByteArray();
    }

    static M res(String type, String msg) { return new M().p("res_type", type).p("lyrss_msg", msg).p("lyrss_code", "").p("info_type", ""); }

    static M ok(String msg) { return res("success", msg); }

    static M fail(String msg) { return res("feature", msg); }

    static M mapOk() { return new M().p("status", 0).p("message", "query ok"); }

    static M paged(List<?> all, Req r, String rowsKey, String pageKey) {
        int rows = r.i("rows") > 0 ? r.i("rows") : 15, page = Math.max(1, r.i("page")), pages = (all.size() + rows - 1) / rows;
        int n = Math.min(page, pages);
        M m = new M().p(rowsKey, page > pages ? new ArrayList<>() : new ArrayList<>(all.subList((page - 1) * rows, Math.min(all.size(), page * rows)))).p("total", all.size());
        return m.p("page", pageKey == null ? (Object) n : new M().p(pageKey, n));
    }

    List<M> list(String k) { return seed.l(k); }

    M user(int id) { for (M u : users) if (u.i("userId") == id) return u; return null; }

    M userBy(String name) {
        for (M u : users) if (!name.isEmpty() && (name.equals(u.s("userName")) || name.equals(u.s("phone")) || name.equals(u.s("email")))) return u;
        return null;
    }

    M newUser(String phone, String pw) {
        int id = users.size() + 1;
        M u = new M().p("userId", id).p("userNo", String.format("U%06d", id)).p("userName", phone).p("fullName", "用户" + phone.substring(Math.max(0, phone.length() - 4)))
                .p("headImg", "").p("email", "").p("phone", phone).p("state", 1).p("isPhoneAuth", 1).p("isEmailAuth", 1).p("QQ", "").p("password", pw).p("balance", 0).p("points", 0);
        users.add(u);
        long now = System.currentTimeMillis();
        for (M b : list("redPacketBatches")) {
            long stop = now + b.i("days") * DAY;
            M p = new M();
            p.putAll(b);
            packets.add(p.p("redPacketId", ++seq).p("userId", id).p("favorConditions", b.get("conditions")).p("redpacketJe", b.get("preferValue"))
                    .p("startTime", time(Math.min(now, stop - 30 * DAY), TF)).p("stopTime", time(stop, TF)).p("useState", 0).p("shopId", 0).p("shopName", "")
                    .p("randomCode", Long.toHexString(rnd.nextLong() & Long.MAX_VALUE)).p("activeState", 1).p("proRulState", 1).p("isExclusive", 0).p("useMemLevel", 0).p("fullName", u.s("fullName")));
        }
        return u;
    }

    M userJson(M u) {
        M m = new M();
        m.putAll(u);
        for (String k : new String[]{"password", "balance", "points", "vipMs"}) m.remove(k);
        int id = u.i("userId");
        return m.p("t2", fmt(u.d("balance"))).p("t4", fmt(u.d("points"))).p("redpNum", (int) packets.stream().filter(p -> p.i("userId") == id && usable(p)).count())
                .p("relatpNum", myAddrs(id).size()).p("qq", u.s("QQ"));
    }

    void ledger(M u, String kind, double amount, String text) {
        double bal = u.d(kind) + amount;
        u.put(kind, n2(bal));
        ledger.add(0, new M().p("userId", u.i("userId")).p("kind", kind).p("resTypeText", text).p("payTime", now()).p("balance", fmt(bal)).p("amount", (amount >= 0 ? "+" : "") + fmt(amount)));
    }

    void issue(String key, String what) {
        String c = String.format("%06d", rnd.nextInt(1000000));
        codes.put(key, c);
        System.out.println("[stub] " + what + " code for " + key + ": " + c);
    }

    boolean has(String key, String code) { return !key.isEmpty() && !code.isEmpty() && code.equals(codes.get(key)); }

    static boolean usable(M p) { return p.i("useState") == 0 && p.s("stopTime").compareTo(now()) > 0; }

    static boolean meets(M p, double sum, int n) { return p.i("conditions") == 2 ? n >= p.d("conditionsValue") : sum >= p.d("conditionsValue"); }

    static boolean vip(M u) { return u.s("QQ").compareTo(now()) > 0; }

    List<M> myAddrs(int uid) {
        List<M> l = addrs.stream().filter(a -> a.i("userId") == uid && a.i("del") == 0).collect(toList());
        l.sort(Comparator.comparingInt(a -> -a.i("isDefault")));
        return l;
    }

    M myAddr(Req r, int id) { for (M a : myAddrs(r.uid())) if (a.i("relatPeopleId") == id) return a; return null; }

    M myOrder(Req r, String id) { for (M o : orders) if (o.i("userId") == r.uid() && o.s("orderId").equals(id.trim())) return o; return null; }

    boolean followed(Req r, int shopId) { return r.user != null && follows.contains(r.uid() + ":" + shopId); }

    List<M> proms(M s) { List<M> l = new ArrayList<>(); for (M p : list("promRules")) if (s.l("promos").contains(p.get("proRulId"))) l.add(p); return l; }

    int sold(int shopId, int goodsId) {
        int n = 0;
        for (M o : orders) if (o.i("orderStatus") >= 0 && o.i("shopId") == shopId) for (M l : o.<M>l("lines")) if (goodsId == 0 || l.i("goodsId") == goodsId) n += l.i("goodsNumber");
        return n;
    }

    double stars(Predicate<M> p, double dflt) { return comments.stream().filter(p).mapToInt(c -> c.i("t1")).average().orElse(dflt); }

    M shopJson(M s, Req r) {
        int id = s.i("shopId");
        List<M> pr = new ArrayList<>();
        for (M p : proms(s)) pr.add(new M().p("proRulId", p.s("proRulId")).p("proRulName", p.s("proRulName")).p("proRulPreIcon", p.s("icon")));
        return s.copy("shopId", "shopName", "shopHeadImg", "startPrice", "sendPrice", "sendT").p("disTance", Math.round(dist(r, s))).p("monthNum", s.i("monthNum") + sold(id, 0))
                .p("shopStar", (int) Math.round(stars(c -> c.i("shopId") == id, s.d("shopStar")))).p("attenId", followed(r, id) ? 1 : 0).p("promRulList", pr);
    }

    List<M> shopList(Req r, Collection<M> in) {
        String kw = r.s("keyWord"), order = r.s("order");
        if (!kw.isEmpty() && r.user != null) {
            List<String> w = words.computeIfAbsent(r.uid(), k -> new ArrayList<>());
            w.remove(kw);
            w.add(0, kw);
        }
        List<M> out = new ArrayList<>();
        for (M s : in) {
            int city = s.i("city"), shi = r.i("shi");
            if (shi != 0 && shi != city && shi != city / 10000 * 10000) continue;
            if (!r.s("majorB").isEmpty() && s.i("majorB") != r.i("majorB")) continue;
            if (!r.s("proRulId").isEmpty() && proms(s).stream().noneMatch(p -> p.i("proRulId") == r.i("proRulId"))) continue;
            if (!kw.isEmpty() && !(s.s("shopName") + s.s("majorBusiness")).contains(kw)
                    && goods.values().stream().noneMatch(g -> g.i("shopId") == s.i("shopId") && g.s("goodsName").contains(kw))) continue;
            out.add(shopJson(s, r));
        }
        if (!order.isEmpty()) {
            String k = order.substring(order.indexOf('.') + 1), key = k.equals("orderNum") ? "monthNum" : k.equals("t") ? "sendT" : k;
            Comparator<M> c = Comparator.comparingDouble(m -> m.d(key));
            out.sort(r.s("orderType").equalsIgnoreCase("DESC") ? c.reversed() : c);
        }
        return out;
    }

    M goodsJson(M g) {
        int id = g.i("goodsId");
        return g.copy("goodsId", "goodsName", "goodsDesc", "goodsLogo", "price", "shopId", "shopName", "catId", "catName")
                .p("orderNum", g.i("orderNum") + sold(g.i("shopId"), id)).p("star", n2(stars(c -> c.i("goodsId") == id, g.d("star"))));
    }

    M tgJson(M g, Req r) {
        M s = shops.get(g.i("shopId"));
        return g.copy("goodsId", "goodsName", "goodsDesc", "price", "shopId", "shopName", "catId", "brandId")
                .p("goodsThumb", g.containsKey("goodsThumb") ? g.s("goodsThumb") : g.s("goodsLogo")).p("marPrice", g.containsKey("marPrice") ? g.get("marPrice") : g.get("price"))
                .p("orderNum", g.i("orderNum") + sold(g.i("shopId"), g.i("goodsId"))).p("disTance", s == null ? "" : String.valueOf(Math.round(dist(r, s))));
    }

    M commentJson(M c) {
        M u = user(c.i("userId"));
        boolean anon = c.i("anon") == 1 || u == null;
        return new M().p("fullName", anon ? "匿名用户" : u.s("fullName")).p("headImg", anon ? "" : u.s("headImg")).p("time", c.s("time"))
                .p("commentContent", c.s("commentContent")).p("t1", c.s("t1")).p("pictureUrls", String.join(",", c.<String>l("pics")));
    }

    M promJson(M p, M s) {
        return p.copy("proRulId", "proRulName", "conditions", "conditionsValue", "conditionsText", "preferScheme", "preferValue", "preferText", "icon")
                .p("favorConditions", p.get("conditions")).p("proRulDesc", p.s("conditionsText") + p.s("preferText")).p("proRulType", 2).p("shopId", s.i("shopId"))
                .p("shopName", s.s("shopName")).p("isExclusive", 0).p("proRulState", 1).p("isExpired", 0).p("proRulPri", 0).p("userId", 0).p("fullName", "")
                .p("startTime", "2016-01-01 00:00:00").p("stopTime", "2099-12-31 23:59:59");
    }

    static String sn(int id) { return time(System.currentTimeMillis(), "yyyyMMddHHmmss") + id; }

    M newOrder(M u, M shop, int type, M addr) {
        int id = ++seq;
        M a = null;
        if (addr != null) { a = new M(); a.putAll(addr); }
        M o = new M().p("orderId", id).p("orderSn", sn(id)).p("userId", u.i("userId")).p("shopId", shop.i("shopId")).p("orderType", type).p("orderStatus", 0).p("isComm", 0)
                .p("time", System.currentTimeMillis()).p("addr", a).p("lines", new ArrayList<M>());
        orders.add(0, o);
        return o;
    }

    void line(M o, M g, int n, double price) {
        o.<M>l("lines").add(new M().p("orderGoodsId", ++seq).p("goodsId", g.i("goodsId")).p("goodsName", g.s("goodsName")).p("goodsNumber", n).p("goodsPrice", n2(price)));
    }

    M orderJson(M o) {
        M s = shops.get(o.i("shopId"));
        return o.copy("orderId", "orderSn", "orderStatus", "shopId", "goodsNum", "oderPrice", "sendPrice", "orderType", "isComm").p("orderStatusText", STATUS[o.i("orderStatus") + 1])
                .p("orderTime", time((long) o.d("time"), TF)).p("shopName", s.s("shopName")).p("shopHeadImg", s.s("shopHeadImg")).p("startPrice", s.get("startPrice")).p("storePhone", s.s("phone"));
    }

    List<M> records(Req r, String kind) { return ledger.stream().filter(l -> l.i("userId") == r.uid() && l.s("kind").equals(kind)).collect(toList()); }

    List<M> near(double[] c, double radius, String kw, String cat, int limit) {
        return list("places").stream().filter(p -> dist(c[0], c[1], p.d("lat"), p.d("lng")) <= radius && (p.s("title") + p.s("address") + p.s("category")).contains(kw) && p.s("category").contains(cat))
                .sorted(Comparator.comparingDouble((M p) -> dist(c[0], c[1], p.d("lat"), p.d("lng")))).limit(limit).map(p -> p.copy("title", "address")).collect(toList());
    }

    void on(String path, Function<Req, Object> f) { routes.put(path, f); }

    void auth(String path, Function<Req, Object> f) { on(path, f); login.add(path); }

    void routes() {
        // account
        on("app_common/login.action", r -> {
            M u = userBy(r.s("userName"));
            if (u == null || !u.s("password").equals(r.s("password"))) return fail("用户名或密码错误");
            newSession(r).put("uid", u.i("userId"));
            return ok("登录成功");
        });
        auth("app_common/getUserInfo.action", r -> userJson(r.user));
        on("app_common/register.action", r -> {
            String phone = r.s("phone"), pw = r.s("password");
            if (phone.isEmpty() || pw.isEmpty()) return fail("请输入手机号和密码");
            if (!pw.equals(r.s("passRepeat"))) return fail("两次输入的密码不一致");
            if (userBy(phone) != null) return fail("该手机号已注册");
            if (!has(phone, r.s("code"))) return fail("验证码错误");
            newUser(phone, pw);
            return ok("注册成功");
        });
        on("app_common/sendCode.action", r -> {
            String phone = r.s("phone"), email = r.s("email");
            if (!email.isEmpty()) {
                if (userBy(email) != null) return fail("该邮箱已被绑定");
                issue(email, "mail");
                return ok("验证码已发送到邮箱");
            }
            if (phone.isEmpty()) return fail("请输入手机号");
            if (userBy(phone) != null) return fail("该手机号已注册");
            issue(phone, "SMS");
            return ok("验证码已发送");
        });
        auth("app_common/sendMyCode.action", r -> {
            if (r.i("type") == 0) { issue(r.user.s("phone"), "SMS"); return ok("验证码已发送"); }
            if (r.user.i("isEmailAuth") == 1) return fail("请先绑定邮箱");
            issue(r.user.s("email"), "mail");
            return ok("验证码已发送到邮箱");
        });
        auth("app_common/updateEmailPhone.action", r -> {
            M u = r.user;
            String phone = r.s("phone"), email = r.s("email");
            if (!has(u.s("phone"), r.s("code")) && !has(u.s("email"), r.s("code"))) return fail("身份验证码错误");
            boolean mail = !email.isEmpty() && !email.equals(u.s("email"));
            if (!mail && (phone.isEmpty() || phone.equals(u.s("phone")))) return fail("没有需要修改的信息");
            String target = mail ? email : phone;
            if (!has(target, r.s("code2"))) return fail("新验证码错误");
            if (userBy(target) != null) return fail(mail ? "该邮箱已被绑定" : "该手机号已被绑定");
            if (mail) u.p("email", email).p("isEmailAuth", 0);
            else u.p("phone", phone).p("userName", phone);
            return ok(mail ? "邮箱绑定成功" : "手机号绑定成功");
        });
        auth("app_common/updateUserInfo.action", r -> {
            if (r.q.containsKey("fullName") && r.s("fullName").isEmpty()) return fail("昵称不能为空");
            for (String k : new String[]{"fullName", "headImg"}) if (r.q.containsKey(k)) r.user.put(k, r.s(k));
            return ok("修改成功");
        });
        auth("app_common/updatePassword.action", r -> {
            if (!r.user.s("password").equals(r.s("password"))) return fail("原密码错误");
            if (r.s("newpass").isEmpty() || !r.s("newpass").equals(r.s("passRepeat"))) return fail("两次输入的新密码不一致");
            r.user.put("password", r.s("newpass"));
            return ok("密码修改成功");
        });
        on("code.gif", r -> {
            String c = String.format("%04d", rnd.nextInt(10000));
            newSession(r).put("captcha", c);
            codes.put("captcha", c);
            System.out.println("[stub] captcha: " + c);
            return png(c.hashCode(), 100, 40);
        });
        on("app_common/sendTicketApp.action", r -> {
            if (r.sess == null || r.sess.s("captcha").isEmpty() || !r.sess.s("captcha").equalsIgnoreCase(r.s("code"))) return fail("图形验证码错误");
            r.sess.remove("captcha");
            M u = userBy(r.s("userName"));
            if (u == null) return fail("用户不存在");
            issue(u.s("phone"), "SMS");
            return ok("验证码已发送");
        });
        on("app_common/checkTicket.action", r -> {
            M u = userBy(r.s("userName"));
            if (u == null) return fail("用户不存在");
            if (!has(u.s("phone"), r.s("t1"))) return fail("短信验证码错误");
            if (r.s("password").isEmpty() || !r.s("password").equals(r.s("passRepeat"))) return fail("两次输入的密码不一致");
            u.put("password", r.s("password"));
            return ok("密码重置成功");
        });
        // addresses
        auth("mem/saveRelatPeople.action", r -> {
            int id = r.i("relatPeople.relatPeopleId");
            M a = id == 0 ? null : myAddr(r, id);
            if (id != 0 && a == null) return fail("地址不存在");
            if (r.s("relatPeople.relPeName").isEmpty() && id == 0 || r.s("relatPeople.relPePhone").isEmpty() && id == 0) return fail("请填写联系人和电话");
            if (a == null) addrs.add(a = new M().p("relatPeopleId", ++seq).p("userId", r.uid()).p("del", 0).p("isDefault", 0));
            for (String k : new String[]{"relPeName", "relPeSex", "relPePhone", "relPeTel", "relPeArea", "relPeAddr", "note"})
                if (id == 0 || r.q.containsKey("relatPeople." + k)) a.put(k.equals("note") ? "relPeNote" : k, r.s("relatPeople." + k));
            if (r.s("relatPeople.isDefault").equals("1") || myAddrs(r.uid()).stream().noneMatch(x -> x.i("isDefault") == 1)) {
                for (M x : myAddrs(r.uid())) x.put("isDefault", 0);
                a.put("isDefault", 1);
            }
            return ok("保存成功");
        });
        auth("mem/listMyRelatPeople.action", r -> myAddrs(r.uid()));
        auth("mem/deleteRelatPeopleLogical.action", r -> {
            for (String id : r.s("ids").split(",")) { M a = myAddr(r, (int) num(id)); if (a != null) a.p("del", 1).p("isDefault", 0); }
            List<M> l = myAddrs(r.uid());
            if (!l.isEmpty() && l.get(0).i("isDefault") == 0) l.get(0).put("isDefault", 1);
            return ok("删除成功");
        });
        // home page, shops
        on("app_common/getDicContentTreeList.action", r -> r.s("kindId").equals("161017") ? list("cities") : new ArrayList<>());
        on("module/getAdByAdpositionId.action", r -> {
            String now = now(), base = "http://" + r.ex.getRequestHeaders().getFirst("Host") + "/";
            List<M> out = new ArrayList<>();
            for (M a : list("ads"))
                if ((r.s("adPositionId").isEmpty() || a.i("adPositionId") == r.i("adPositionId")) && a.s("onlineTime").compareTo(now) <= 0 && a.s("downlineTime").compareTo(now) > 0
                        && (r.i("size") <= 0 || out.size() < r.i("size")))
                    out.add(a.copy("adId", "adPositionId", "adName", "onlineTime", "downlineTime", "picturePath").p("pictureAdress", base + a.s("link")).p("picturePoint", "")
                            .p("adState", 1).p("delFlag", 0).p("createUser", 1).p("createTime", a.s("onlineTime")).p("t1", "").p("t2", ""));
            return out;
        });
        on("programa/getNavListByPos.action", r -> list("navs").stream().filter(n -> n.i("pos") == r.i("navPos")).map(n -> n.copy("thumb", "navName", "navUrl")).collect(toList()));
        on("shop/getAllCategory.action", r -> list("categories").stream().filter(c -> r.s("parentId").isEmpty() || c.i("parentId") == r.i("parentId")).map(c -> c.copy("id", "text")).collect(toList()));
        on("mark/selectPromRulesListByUser.action", r -> list("promRules").stream().map(p -> p.copy("proRulId", "proRulName")).collect(toList()));
        on("mem/getShopListToUser.action", r -> paged(shopList(r, shops.values()), r, "rows", "currentPage"));
        on("shop/selectUserGoodsListByShopId.action", r -> {
            Map<Integer, M> cats = new LinkedHashMap<>();
            M s = shops.get(r.i("shopId"));
            if (s != null) for (M g : s.<M>l("goods"))
                cats.computeIfAbsent(g.i("catId"), k -> new M().p("catId", k).p("catName", g.s("catName")).p("goodsList", new ArrayList<M>())).<M>l("goodsList").add(goodsJson(g));
            return new ArrayList<>(cats.values());
        });
        on("mem/getShopXxAndPrList.action", r -> {
            M s = shops.get(r.i("store.shopId"));
            if (s == null) return fail("店铺不存在");
            int id = s.i("shopId");
            List<List<Object>> h = s.l("hours");
            M st = s.copy("shopHeadImg", "shopName", "majorBusiness", "activePublic", "shopArea", "shopAdress", "shopServRange")
                    .p("shopStar", fmt(stars(c -> c.i("shopId") == id, s.d("shopStar")))).p("startPrice", s.s("startPrice"));
            M d = new M().p("store", st).p("psDtoList", proms(s).stream().map(p -> new M().p("icon", p.s("icon")).p("proRulName", p.s("proRulName"))).collect(toList()))
                    .p("isAtten", followed(r, id) ? 1 : 0).p("sendT", s.i("sendT"));
            for (int i = 0; i < 3; i++) d.p("startTime" + (i + 1), i < h.size() ? h.get(i).get(0) : "").p("stopTime" + (i + 1), i < h.size() ? h.get(i).get(1) : "");
            st.p("startTime1", d.get("startTime1")).p("stopTime1", d.get("stopTime1"));
            return d;
        });
        auth("module/addAttentionStore.action", r -> {
            if (!shops.containsKey(r.i("shopId"))) return fail("店铺不存在");
            String k = r.uid() + ":" + r.i("shopId");
            follows.remove(k);
            follows.add(0, k);
            return ok("关注成功");
        });
        auth("module/delAttentionStore.action", r -> { follows.remove(r.uid() + ":" + r.i("shopId")); return ok("已取消关注"); });
        auth("module/selectAttentionStoreByPageAll.action", r -> {
            List<M> l = new ArrayList<>();
            for (String f : follows) if (f.startsWith(r.uid() + ":")) l.add(shopJson(shops.get(Integer.parseInt(f.substring(f.indexOf(':') + 1))), r));
            return paged(l, r, "rows", "currentPage");
        });
        // comments shown
        on("module/selectCommForStore_user.action", r -> {
            String f = r.s("manyiFlog");
            return paged(comments.stream().filter(c -> c.i("shopId") == r.i("shopId") && (f.isEmpty() || (c.i("t1") >= 4) == f.equals("1"))).map(this::commentJson).collect(toList()), r, "commList", "currentPage");
        });
        on("module/countCommForStore.action", r -> {
            List<M> l = comments.stream().filter(c -> c.i("shopId") == r.i("shopId")).collect(toList());
            int my = (int) l.stream().filter(c -> c.i("t1") >= 4).count();
            return new M().p("zsl", l.size()).p("my", my).p("bmy", l.size() - my).p("zpf", n2(Math.round(l.stream().mapToInt(c -> c.i("t1")).average().orElse(0) * 10) / 10.0));
        });
        on("module/findAllComment_goods.action", r -> {
            M g = goods.get(r.i("goodsId"));
            if (g == null) return fail("商品不存在");
            return paged(comments.stream().filter(c -> c.i("goodsId") == r.i("goodsId")).map(this::commentJson).collect(toList()), r, "contentList", "currentPage").p("goods", tgJson(g, r));
        });
        // orders
        auth("mark/selectActivePriForStore.action", r -> {
            M s = shops.get(r.i("shopId")), best = null;
            if (s != null) for (M p : proms(s))
                if (meets(p, r.d("orderPrice"), r.i("goodsNum")) && (best == null || (p.i("preferScheme") == 1 ? r.d("sendPrice") : p.d("preferValue"))
                        > (best.i("preferScheme") == 1 ? r.d("sendPrice") : best.d("preferValue")))) best = p;
            return best == null ? "{}" : promJson(best, s);
        });
        auth("mark/selectMyRpForStore.action", r -> packets.stream().filter(p -> p.i("userId") == r.uid() && usable(p)).map(p -> {
            M m = new M();
            m.putAll(p);
            return m.p("isEnable", meets(p, r.d("orderPrice"), r.i("goodsNum")) ? 1 : 0);
        }).collect(toList()));
        auth("shop/saveOrderGoods.action", r -> {
            String[] ids = r.s("goodsIds").split(","), ns = r.s("goodsNumbers").split(","), t2 = (r.s("t2") + ",0,0").split(",");
            M addr = myAddr(r, r.i("relatPeopleId")), shop = null, prom = null, rp = null;
            if (addr == null) return fail("请选择收货地址");
            if (ids.length != ns.length || ids[0].isEmpty()) return fail("请选择商品");
            double sum = 0;
            int cnt = 0, pid = (int) num(t2[0]), rid = (int) num(t2[1]);
            for (int k = 0; k < ids.length; k++) {
                M g = goods.get((int) num(ids[k]));
                int n = (int) num(ns[k]);
                if (g == null || !g.s("kind").equals("shop") || n < 1 || shop != null && shop.i("shopId") != g.i("shopId")) return fail("商品信息有误");
                shop = shops.get(g.i("shopId"));
                sum += g.d("price") * n;
                cnt += n;
            }
            for (M p : proms(shop)) if (p.i("proRulId") == pid) prom = p;
            for (M p : packets) if (p.i("redPacketId") == rid && p.i("userId") == r.uid() && usable(p)) rp = p;
            if (pid != 0 && (prom == null || !meets(prom, sum, cnt))) return fail("优惠活动不可用");
            if (rid != 0 && (rp == null || !meets(rp, sum, cnt))) return fail("红包不可用");
            double send = vip(r.user) ? 0 : shop.d("sendPrice"), off = 0;
            for (M p : Arrays.asList(prom, rp)) if (p != null && p.i("preferScheme") == 1) send = 0; else if (p != null && p.i("preferScheme") == 2) off += p.d("preferValue");
            M o = newOrder(r.user, shop, 1, addr);
            for (int k = 0; k < ids.length; k++) { M g = goods.get((int) num(ids[k])); line(o, g, (int) num(ns[k]), g.d("price")); }
            o.p("goodsNum", cnt).p("sendPrice", n2(send)).p("oderPrice", n2(Math.max(0, sum - off) + send)).p("remark", r.s("t3")).p("prom", prom == null ? null : promJson(prom, shop)).p("packet", rp);
            if (rp != null) rp.put("useState", 1);
            return ok(o.s("orderId"));
        });
        auth("shop/getUserOrderList.action", r -> paged(orders.stream().filter(o -> o.i("userId") == r.uid()).map(this::orderJson).collect(toList()), r, "rows", "curPage"));
        auth("shop/selectOrderDetail.action", r -> {
            M o = myOrder(r, r.s("orderId"));
            if (o == null) return fail("订单不存在");
            return new M().p("order", o.copy("orderId", "orderSn", "oderPrice", "sendPrice", "goodsNum").p("orderTime", time((long) o.d("time"), "yyyy/MM/dd HH:mm:ss")).p("t3", o.s("remark")))
                    .p("ralatPeople", o.get("addr") == null ? new M() : o.get("addr")).p("orderGoods", o.get("lines")).p("orderOper", new ArrayList<>())
                    .p("redPacketDTO", o.get("packet")).p("promRules", o.get("prom")).p("orderStatus", o.i("orderStatus")).p("orderStatusText", STATUS[o.i("orderStatus") + 1]);
        });
        auth("shop/cancelOrder.action", r -> {
            M o = myOrder(r, r.s("orderIdList"));
            if (o == null || o.i("orderStatus") != 0) return fail("该订单不能取消");
            o.put("orderStatus", -1);
            if (o.get("packet") != null) ((M) o.get("packet")).put("useState", 0);
            return ok("订单已取消");
        });
        auth("shop/takeOrder.action", r -> {
            M o = myOrder(r, r.s("orderIdList"));
            if (o == null || o.i("orderStatus") < 1 || o.i("orderStatus") > 4) return fail("该订单不能确认收货");
            o.put("orderStatus", 5);
            return ok("已确认收货");
        });
        auth("shop/payOrderStatus.action", r -> {
            M o = myOrder(r, r.s("orderId"));
            if (o == null || o.i("orderStatus") != 0) return fail("该订单不能支付");
            o.put("orderStatus", 1);
            return ok("支付成功");
        });
        // comments
        auth("shop/getGoodsByOrderIdToPhone.action", r -> {
            M o = myOrder(r, r.s("orderId"));
            if (o == null) return fail("订单不存在");
            return new M().p("list", o.<M>l("lines").stream().map(l -> l.copy("orderGoodsId", "goodsId", "goodsName")).collect(toList())).p("jifen", seed.i("commentPoints"));
        });
        auth("module/addCommentPl.action", r -> {
            M j, o;
            try { j = (M) conv(JsonParser.parseString(r.s("jsonDate"))); } catch (RuntimeException e) { return fail("评价内容有误"); }
            if ((o = myOrder(r, j.s("orderId"))) == null || o.i("orderStatus") != 5 || o.i("isComm") != 0) return fail("该订单暂不能评价");
            List<M> add = new ArrayList<>();
            for (M c : j.<M>l("comm")) {
                M line = null;
                for (M l : o.<M>l("lines")) if (l.i("orderGoodsId") == c.i("commentMainId")) line = l;
                if (line == null) return fail("评价的商品不在订单中");
                List<String> pics = new ArrayList<>();
                for (M p : c.<M>l("comPictures")) pics.add(p.s("pictureUrl"));
                add.add(new M().p("commentId", ++seq).p("userId", r.uid()).p("orderId", o.i("orderId")).p("goodsId", line.i("goodsId")).p("shopId", o.i("shopId"))
                        .p("t1", Math.max(1, Math.min(5, c.i("t1")))).p("commentContent", c.s("commentContent")).p("pics", pics).p("time", now()).p("anon", j.i("isAnonymity") == 0 ? 1 : 0));
            }
            if (add.isEmpty()) return fail("请填写评价");
            comments.addAll(0, add);
            o.put("isComm", 1);
            ledger(r.user, "points", seed.d("commentPoints"), "评价奖励");
            return ok("评价成功");
        });
        on("UploadServlet", r -> {
            if (r.file == null) return fail("没有上传文件");
            String url = "upload/" + (++seq) + (r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')).toLowerCase() : ".jpg");
            files.put(url, r.file);
            return new M().p("url", url);
        });
        // wallet
        auth("mark/getMyRedPacketList.action", r -> paged(packets.stream().filter(p -> p.i("userId") == r.uid() && usable(p) == (r.i("useState") == 0))
                .map(p -> new M().p("money", p.i("preferScheme") == 2 ? p.s("preferValue") : "").p("batchName", p.s("batchName")).p("favorConditions", p.s("conditionsText"))
                        .p("preferScheme", p.s("preferText")).p("startTime", p.s("startTime")).p("stopTime", p.s("stopTime"))).collect(toList()), r, "rows", "currentPage"));
        auth("module/selectUserYuEChangeRecordList.action", r -> paged(records(r, "balance"), r, "rows", "currentPage"));
        auth("module/getMyPayRecord.action", r -> paged(records(r, "points"), r, "rows", "currentPage"));
        auth("mem/userRecharge.action", r -> {
            if (r.d("money") <= 0) return fail("请输入充值金额");
            ledger(r.user, "balance", r.d("money"), "充值");
            return ok("充值成功");
        });
        // group purchase, points mall
        on("shop/selectFjTgGoodsList.action", r -> {
            Map<Integer, M> by = new LinkedHashMap<>();
            list("tgGoods").stream().filter(g -> Arrays.asList("catId", "brandId", "shopId").stream().allMatch(k -> r.s(k).isEmpty() || g.i(k) == r.i(k)))
                    .sorted(Comparator.comparingDouble((M g) -> dist(r, shops.get(g.i("shopId")))))
                    .forEach(g -> by.computeIfAbsent(g.i("shopId"), k -> new M().p("shopId", k).p("shopName", g.s("shopName")).p("goodsList", new ArrayList<M>())).<M>l("goodsList").add(tgJson(g, r)));
            return new ArrayList<>(by.values());
        });
        auth("shop/saveFjTgOrderGoods.action", r -> {
            M g = goods.get(r.i("goodsId"));
            int n = r.i("goodsNum");
            if (g == null || !g.s("kind").equals("tg")) return fail("商品不存在");
            if (n < 1) return fail("请选择购买数量");
            List<M> a = myAddrs(r.uid());
            M o = newOrder(r.user, shops.get(g.i("shopId")), 2, a.isEmpty() ? null : a.get(0));
            line(o, g, n, g.d("marPrice"));
            o.p("goodsNum", n).p("sendPrice", 0).p("oderPrice", n2(g.d("marPrice") * n));
            return ok(o.s("orderId"));
        });
        on("shop/listGoodsPage_jfsc_user.action", r -> paged(list("jfGoods").stream().filter(g -> r.s("catId").isEmpty() || g.i("catId") == r.i("catId"))
                .map(g -> g.copy("goodsId", "goodsName", "goodsThumb", "goodsDesc", "giveInte", "marPrice")).collect(toList()), r, "goodsList", "currentPage"));
        auth("shop/saveJfDhOrderGoods.action", r -> {
            M g = goods.get(r.i("goodsId"));
            if (g == null || !g.s("kind").equals("jf")) return fail("商品不存在");
            if (myAddr(r, r.i("relatPeopleId")) == null) return fail("请选择收货地址");
            if (r.user.d("points") < g.d("giveInte")) return fail("积分不足");
            ledger(r.user, "points", -g.d("giveInte"), "积分兑换");
            int id = ++seq;
            exchanges.add(0, new M().p("userId", r.uid()).p("orderId", id).p("orderSn", sn(id)).p("oderPrice", g.i("giveInte")).p("orderTime", now()).p("goodsImg", g.s("goodsThumb"))
                    .p("goodsId", g.i("goodsId")).p("goodsName", g.s("goodsName")).p("goodsNum", 1).p("orderStatus", 1).p("orderStatusText", "已兑换").p("isComm", 0).p("relatPeopleId", r.i("relatPeopleId")));
            return ok("兑换成功");
        });
        auth("shop/getUserJfDhList.action", r -> paged(exchanges.stream().filter(e -> e.i("userId") == r.uid()).collect(toList()), r, "rows", "curPage"));
        on("module/getPayWayList.action", r -> list("payWays"));
        // member cards, album
        auth("shop/listMember.action", r -> paged(list("memberCards").stream().filter(c -> r.s("enable").isEmpty() || c.s("enable").equals(r.s("enable"))).collect(toList()), r, "rows", "currentPage"));
        auth("shop/savePayMember.action", r -> {
            M c = null;
            for (M x : list("memberCards")) if (x.i("memberId") == r.i("memberId")) c = x;
            if (c == null) return fail("会员卡不存在");
            long until = Math.max(System.currentTimeMillis(), (long) r.user.d("vipMs")) + c.i("expiryDate") * DAY;
            r.user.p("vipMs", until).p("QQ", time(until, TF));
            vips.add(0, new M().p("userId", r.uid()).p("memberId", c.i("memberId")).p("memberName", c.s("memberName")).p("memberType", c.s("memberType")).p("price", c.get("price"))
                    .p("payTime", now()).p("expiryTime", r.user.s("QQ")));
            return ok("开通成功");
        });
        auth("shop/listPayMemberMine.action", r -> paged(vips.stream().filter(v -> v.i("userId") == r.uid()).collect(toList()), r, "rows", null));
        auth("module/listComPictureMine.action", r -> {
            List<M> l = new ArrayList<>();
            for (M c : comments) if (c.i("userId") == r.uid()) for (String u : c.<String>l("pics"))
                l.add(new M().p("commentTime", c.s("time")).p("commentContent", c.s("commentContent")).p("pictureUrl", u));
            return paged(l, r, "rows", null);
        });
        // search, settings, feedback
        on("module/selectSearchWord.action", r -> r.user == null ? new ArrayList<>() : words.getOrDefault(r.uid(), new ArrayList<>()).stream()
                .limit(r.i("rows") > 0 ? r.i("rows") : 15).map(w -> new M().p("keyWord", w)).collect(toList()));
        on("module/clearSearchList.action", r -> { if (r.user != null) words.remove(r.uid()); return ok("搜索记录已清除"); });
        on("app_common/uploadApp.action", r -> { M a = new M(); a.putAll((M) seed.get("app")); return a.p("time", time(started, TF)); });
        on("module/saveMess.action", r -> {
            if (r.s("content").isEmpty()) return fail("请输入反馈内容");
            feedback.add(new M().p("userId", r.user == null ? 0 : r.uid()).p("content", r.s("content")).p("time", now()));
            return ok("提交成功");
        });
        // Tencent map web service
        on("ws/geocoder/v1", r -> {
            String[] ll = r.s("location").split(",");
            // Status 310 mirrors the service's parameter error. The key that the service requires
            // is never checked here, so no key errors occur.
            if (ll.length != 2 || num(ll[0]) == 0) return new M().p("status", 310).p("message", "请求参数信息有误");
            double[] c = {num(ll[0]), num(ll[1])};
            // Gives only the location and up to ten places within 1000 m, each with title and
            // address alone, whether or not get_poi is sent. The service also returns the address,
            // its components and fuller place records.
            return mapOk().p("result", new M().p("location", new M().p("lat", c[0]).p("lng", c[1])).p("pois", near(c, 1000, "", "", 10)));
        });
        on("ws/place/v1/search", r -> {
            Matcher m = Pattern.compile("nearby\\(([^,]+),([^,]+),(\\d+)").matcher(r.s("boundary"));
            if (!m.find()) return new M().p("status", 310).p("message", "请求参数信息有误");
            String f = r.s("filter");
            // Matching is by substring and straight-line distance. A filter naming several
            // categories is taken here as one string, where the service matches any of them.
            List<M> l = near(new double[]{num(m.group(1)), num(m.group(2))}, num(m.group(3)), r.s("keyword"), f.startsWith("category=") ? f.substring(9) : "", 1000);
            int size = r.i("page_size") > 0 ? r.i("page_size") : 10, from = Math.min(l.size(), (Math.max(1, r.i("page_index")) - 1) * size);
            // Records hold only title and address, where the service also returns fields such as
            // id, category and location.
            return mapOk().p("count", l.size()).p("data", new ArrayList<>(l.subList(from, Math.min(l.size(), from + size))));
        });
        on("ws/place/v1/suggestion", r -> {
            String region = r.s("region"), kw = r.s("keyword");
            List<M> l = new ArrayList<>();
            // Only title and address come back, where the service also gives the location and the
            // province and city of each suggestion.
            if (!kw.isEmpty()) for (M p : list("places"))
                if ((region.isEmpty() || p.s("city").contains(region) || region.contains(p.s("city"))) && (p.s("title") + p.s("address")).contains(kw)) l.add(p.copy("title", "address"));
            return mapOk().p("count", l.size()).p("data", l);
        });
    }
}
