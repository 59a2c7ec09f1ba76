/*
 * Stand-in for the platform's backend, which cannot be had. A small HTTP server (JDK
 * com.sun.net.httpserver + Gson) that keeps every datum in memory and computes every answer from
 * the requests the app sends to Constant.BASE_URL. Seed data (banners, notices, messages, trades,
 * banks, branches, regions) is read from backend/seed.json (class path, else
 * stubs/resources/backend/seed.json). Steps that only a merchant or the back office takes are the
 * public methods below (also under /admin/... over HTTP). The SMS gateway is this process' stdout.
 *
 * Every instance has its own data; the only static state is constants (never written) and Gson.
 * SMS codes are printed to stdout only (lastSmsCode(mobile) for tests), never put in an answer.
 * Requests and back-office calls are serialised on the instance (synchronized on this).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandInServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final int PAGE_SIZE = 10;
    /** Order states in which the principal and the commission are still on their way. */
    private static final List<String> PENDING = Arrays.asList("9", "1", "2", "3", "4", "5", "6");
    /** Withdrawal states in which the money has left the balance but not arrived yet. */
    private static final List<String> IN_FLIGHT = Arrays.asList("0", "1", "4");
    /** Trade keys copied as strings into a TaskStatus (order_info / order/batch). */
    private static final String[] TRADE_KEYS = {"trade_id", "trade_sn", "trade_type", "trade_type_desc", "search_type",
            "goods_name", "search_img", "price", "buy_num", "reward_points", "shop_name", "kwd", "kwd2", "area",
            "order_way", "price_range", "discount", "classify", "order_url", "qr_code", "order_cate", "order_activity",
            "order_activity_cate", "pdd_order_form", "is_chat", "size", "color", "order_prompt", "comments_type",
            "eval_content", "low_price", "high_price"};

    private HttpServer server;
    private ExecutorService pool;
    private final Random random = new SecureRandom();
    private long secondDayDelay = 86400;
    private int seq = 1000;

    private final Map<String, UserRec> users = new LinkedHashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();      // mobile -> {code, expiresAt}
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, Integer> requests = new HashMap<>();      // app API path -> requests received
    private final Set<String> failing = new HashSet<>();                 // app API paths whose next request fails
    private final List<JsonObject> banners = new ArrayList<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private final List<Msg> messages = new ArrayList<>();
    private final Set<String> readFlags = new HashSet<>();               // userId + "/" + messageId
    private final Map<String, Trade> trades = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Binding> bindings = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> bankAccounts = new HashMap<>();   // userId -> bank
    private final Map<String, Map<String, String>> alipayAccounts = new HashMap<>(); // userId -> alipay
    private final Map<String, Withdrawal> withdrawals = new LinkedHashMap<>();
    private final List<JsonObject> banks = new ArrayList<>();
    private final List<String[]> branches = new ArrayList<>();           // bank_num, province, city, sub_branch
    private final List<String[]> regions = new ArrayList<>();            // region_id, pid, region_name
    private final Map<String, byte[]> files = new HashMap<>();           // uploads/... and generated static/...
    private final String serviceQq;

    static final class UserRec {
        String id, mobile, password, tradePassword = "", qq = "", weixin = "";
        String groupId = "0", partnerId = "0", needIdentity = "1", noLimit = "0", buyNums = "1";
        double points;
        int withdrawalSum;
        long regTime;
    }

    static final class Trade {
        JsonObject j;
        int stock;

        String s(String key) {
            JsonElement e = j.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        List<String> list(String key) {
            List<String> out = new ArrayList<>();
            if (j.has(key)) for (JsonElement e : j.getAsJsonArray(key)) out.add(e.getAsString());
            return out;
        }

        JsonObject cpt(String cptId) {
            if (j.has("cpt")) for (JsonElement e : j.getAsJsonArray("cpt")) {
                if (e.getAsJsonObject().get("cpt_id").getAsString().equals(cptId)) return e.getAsJsonObject();
            }
            return null;
        }
    }

    static final class Order {
        String sn, id, userId, tradeId, bindingId, status = "0", dayIndex, isCart, paySn = "", expressSn = "";
        String canReceived = "1", kwdImg = "", chatImg = "", orderImg = "", commentsPic = "", withdrawalId;
        double payMoney, orderAmount, claimedAmount;
        long created, first, second, cancel, deal, canReceive, printTime, commentTime, completeTime;
        List<String> cancelReasons = new ArrayList<>();
    }

    static final class Binding {
        String id, userId, slot, accountName, consignee, sex, province, city, region, address, receiveMobile;
        String accountImg, addrImg, shopImg, status = "0", frozenReasons = "", startTime = "", endTime = "";
        List<String> reasons = new ArrayList<>();
    }

    static final class Withdrawal {
        String id, sn, userId, kind, status = "0";   // kind: "deposit" (principal) or "point"
        double amount, userAmount;
        long addTime;
        List<String> orderSns = new ArrayList<>();
    }

    static final class Msg {
        String id, contents, body;
        long created;
    }

    // ------------------------------------------------------------------ lifecycle

    public StandInServer() {
        JsonObject seed = JsonParser.parseString(readSeed()).getAsJsonObject();
        serviceQq = seed.get("service_qq").getAsString();
        long now = now();
        for (JsonElement e : seed.getAsJsonArray("banners")) banners.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("notices")) notices.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject o = e.getAsJsonObject();
            addMessage(o.get("contents").getAsString(), o.get("body").getAsString(), now - o.get("days_ago").getAsLong() * 86400);
        }
        for (JsonElement e : seed.getAsJsonArray("trades")) addTrade(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("banks")) banks.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("branches")) branches.add(strings(e.getAsJsonArray()));
        for (JsonElement e : seed.getAsJsonArray("regions")) regions.add(strings(e.getAsJsonArray()));
    }

    private static String readSeed() {
        try (InputStream in = StandInServer.class.getResourceAsStream("/backend/seed.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            File f = new File("stubs/resources/backend/seed.json");
            if (f.isFile()) return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("backend/seed.json not found on the class path nor under stubs/resources");
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Backend stand-in listening on " + s.baseUrl() + " (back office: " + s.baseUrl() + "admin/help)");
    }

    /** Starts a new instance with fresh seed data; port 0 picks a free port. */
    public static StandInServer start(int port) {
        StandInServer s = new StandInServer();
        try {
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.pool);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** "http://127.0.0.1:&lt;port&gt;/", the value for the app's pcr.baseUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    // ------------------------------------------------------------------ HTTP

    private static final class Req {
        final Map<String, List<String>> m = new HashMap<>();
        String base;

        String get(String k) {
            List<String> v = m.get(k);
            return v == null || v.isEmpty() ? "" : v.get(0);
        }

        List<String> list(String k) {
            List<String> v = m.get(k);
            return v == null ? new ArrayList<String>() : v;
        }

        void parse(String form) {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
                if (k.endsWith("[]")) k = k.substring(0, k.length() - 2);
                m.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Req r = new Req();
            r.parse(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) r.parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = host == null ? baseUrl() : "http://" + host + "/";
            Object answer;
            byte[] raw = null;
            String type = "application/json; charset=utf-8";
            synchronized (this) {
                if (path.startsWith("admin/")) {
                    answer = admin(path.substring(6), r);
                } else if ("GET".equals(ex.getRequestMethod())) {
                    answer = null;
                    if (path.startsWith("static/") || path.startsWith("uploads/")) {
                        raw = file(path);
                        type = raw != null && raw.length > 1 && raw[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
                    } else {
                        String html = page(path, r);
                        if (html != null) raw = html.getBytes(StandardCharsets.UTF_8);
                        type = "text/html; charset=utf-8";
                    }
                } else {
                    expire();
                    requests.merge(path, 1, Integer::sum);
                    if (failing.remove(path)) throw new IllegalStateException("failNext " + path);
                    answer = api(path, r);
                }
            }
            if (answer != null) raw = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            int code = 200;
            if (raw == null) {
                code = 404;
                raw = GSON.toJson(fail("404", "未知接口: " + path)).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, raw.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(raw);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] raw = GSON.toJson(fail("9999", "服务器内部错误: " + e)).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, raw.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(raw);
            }
        } finally {
            ex.close();
        }
    }

    private Object api(String path, Req r) {
        switch (path) {
            case "verify/sms": return sendSms(r);
            case "auth/user_register": return register(r);
            case "auth/passlogin": return login(r);
            case "auth/change_loginpass": return changePassword(r, false);
            case "auth/change_tradepass": return changePassword(r, true);
            case "auth/change_wx_qq": return changeWxQq(r);
            case "member/user_info": return userInfo(r);
            case "banner/get_banner": return bannerList(r);
            case "banner/notice_list": return noticeList(r);
            case "banner/message_list": return messageList(r);
            case "banner/message_detail": return messageDetail(r);
            case "trade/lists": return tradeList(r);
            case "order/add_order": return addOrder(r);
            case "order/order_info": return orderInfo(r);
            case "order/check_tkl_url": return checkUrl(r);
            case "order/check_tkl_url_cpt": return checkCptUrl(r);
            case "order/first_returnvisit_order":
            case "order/cpt_first_pay_order": return firstDay(r);
            case "order/second_returnvisit_order_st": return secondDay(r);
            case "order/pay_order": return payOrder(r);
            case "order/cancel": return cancelOrder(r);
            case "order/batch": return orderBatch(r);
            case "order/comments": return comments(r);
            case "order/complete": return complete(r);
            case "order/reject_refund": return rejectRefund(r);
            case "member/check_mobile": return checkMobile(r);
            case "member/user_binding_add": return bindingAdd(r);
            case "member/user_binding": return bindingInfo(r);
            case "member/withdrawal_add": return "bank".equals(r.get("account_type")) ? bankAdd(r) : alipayAdd(r);
            case "": return "member.withdrawal.get".equals(r.get("method")) ? bankGet(r) : null;
            case "web/web_bank": return ok(banks);
            case "web/get_bank_info": return branchList(r);
            case "web/get_addr": return regionList(r);
            case "member/wait_withdrawal_list": return waitWithdrawalList(r);
            case "member/withdrawal_deposit": return withdrawDeposit(r);
            case "member/withdrawal_point": return withdrawPoints(r);
            case "member/withdrawal_deposit_detail": return withdrawalDetail(r);
            case "member/withdrawal_cancel":
            case "member/deposit_cancel": return withdrawalCancel(r);
            case "member/capital_record": return withdrawalRecords(r, "deposit");
            case "member/withdrawal_record": return withdrawalRecords(r, null);
            case "member/point_record": return withdrawalRecords(r, "point");
            case "member/commission_record": return commissionRecords(r);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ envelope and helpers

    private static Map<String, Object> env(String resultCode, String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", resultCode);
        m.put("resBusCode", code);
        m.put("resultMessage", msg);
        m.put("resBusMessage", msg);
        m.put("resData", data);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return env("EXECUTE_SUCCESS", "0001", "操作成功", data);
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return env("EXECUTE_SUCCESS", "0001", msg, data);
    }

    private static Map<String, Object> fail(String code, String msg) {
        return env("EXECUTE_FAIL", code, msg, "");
    }

    private static Map<String, Object> relogin() {
        return fail("2222", "账号登录已失效，请重新登录");
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String t(long epoch) {
        return epoch > 0 ? String.valueOf(epoch) : "";
    }

    /** Money and points as plain decimal strings: 59.9, 5, 0.5. */
    static String num(double d) {
        return new java.math.BigDecimal(d).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static int pageNo(Req r) {
        double p = parse(r.get("page"));
        return Double.isNaN(p) || p < 1 ? 1 : (int) p;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static String[] strings(JsonArray a) {
        String[] s = new String[a.size()];
        for (int i = 0; i < s.length; i++) s[i] = a.get(i).getAsString();
        return s;
    }

    private static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    private String nextId() {
        return String.valueOf(++seq);
    }

    private String sn(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + nextId();
    }

    private UserRec user(Req r) {
        return users.get(r.get("user_id"));
    }

    private UserRec userByMobile(String mobile) {
        for (UserRec u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private Order ownOrder(Req r, UserRec u) {
        Order o = orders.get(r.get("order_sn"));
        return o != null && o.userId.equals(u.id) ? o : null;
    }

    /** Saves a Base64 image (optional data: prefix) and returns its server-relative path, or "". */
    private String save(String base64) {
        if (base64 == null || base64.trim().isEmpty()) return "";
        String b = base64.trim();
        if (b.startsWith("data:")) b = b.substring(b.indexOf(',') + 1);
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(b);
            if (bytes.length == 0) return "";
            String path = "uploads/" + UUID.randomUUID() + (bytes[0] == (byte) 0x89 ? ".png" : ".jpg");
            files.put(path, bytes);
            return path;
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private boolean codeMatches(String mobile, String code) {
        String[] c = smsCodes.get(mobile);
        if (c == null || !c[0].equals(code.trim()) || Long.parseLong(c[1]) < now()) return false;
        smsCodes.remove(mobile);
        return true;
    }

    /** A status-0 order past its cancel_time is cancelled and its stock comes back. */
    private void expire() {
        long now = now();
        for (Order o : orders.values()) {
            if ("0".equals(o.status) && o.cancel > 0 && now > o.cancel) {
                o.status = "99";
                o.cancelReasons = new ArrayList<>(Collections.singletonList("超时未完成，系统自动取消"));
                trades.get(o.tradeId).stock++;
            }
        }
    }

    // ------------------------------------------------------------------ auth

    private Object sendSms(Req r) {
        String mobile = r.get("mobile").trim();
        if (!isMobile(mobile)) return fail("10001", "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new String[]{code, String.valueOf(now() + 300)});
        lastSms.put(mobile, code);
        System.out.println("[SMS stand-in] to " + mobile + ": 您的验证码是 " + code + "，5分钟内有效");
        return ok("验证码已发送", new LinkedHashMap<String, Object>());
    }

    private Object register(Req r) {
        String mobile = r.get("mobile").trim(), password = r.get("password");
        if (!isMobile(mobile)) return fail("10001", "手机号格式不正确");
        if (password.length() < 6) return fail("10001", "密码至少6位");
        if (userByMobile(mobile) != null) return fail("10001", "手机号已注册");
        if (!codeMatches(mobile, r.get("pverifycode"))) return fail("10001", "验证码错误或已过期");
        return ok("注册成功", userJson(users.get(newUser(mobile, password))));
    }

    private String newUser(String mobile, String password) {
        UserRec u = new UserRec();
        u.id = nextId();
        u.mobile = mobile;
        u.password = password;
        u.regTime = now();
        users.put(u.id, u);
        return u.id;
    }

    private Object login(Req r) {
        UserRec u = userByMobile(r.get("user_name").trim());
        if (u == null || !u.password.equals(r.get("password"))) return fail("10001", "用户名或者密码错误");
        return ok("登录成功", userJson(u));
    }

    private Object changePassword(Req r, boolean trade) {
        UserRec u = userByMobile(r.get("mobile").trim());
        if (u == null) return fail("10001", "用户不存在");
        if (r.get("password").length() < 6) return fail("10001", "密码至少6位");
        if (!codeMatches(u.mobile, r.get("verify_code"))) return fail("10001", "验证码错误或已过期");
        if (trade) u.tradePassword = r.get("password");
        else u.password = r.get("password");
        return ok("修改成功", "");
    }

    private Object changeWxQq(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        String v = r.get("new_account").trim(), type = r.get("type");
        if (v.isEmpty() || !("qq".equals(type) || "weixin".equals(type))) return fail("10001", "请输入账号");
        if (v.equals("qq".equals(type) ? u.qq : u.weixin)) return fail("1901", "不能与原账号相同");
        if ("qq".equals(type)) u.qq = v;
        else u.weixin = v;
        return ok("修改成功", "");
    }

    // ------------------------------------------------------------------ user info

    private Map<String, Object> userJson(UserRec u) {
        double frozen = 0, wathPoints = 0, withDeposit = 0, wathDeposit = 0, wathRefund = 0;
        int[] counts = new int[4];
        for (Withdrawal w : withdrawals.values()) {
            if (!w.userId.equals(u.id) || !IN_FLIGHT.contains(w.status)) continue;
            if ("point".equals(w.kind)) frozen += w.amount;
            else wathDeposit += w.amount;
        }
        for (Order o : orders.values()) {
            if (!o.userId.equals(u.id)) continue;
            if (PENDING.contains(o.status)) {
                wathPoints += parse(trades.get(o.tradeId).s("reward_points"));
                wathRefund += o.orderAmount;
            }
            if ("7".equals(o.status) && o.withdrawalId == null) withDeposit += o.orderAmount;
            int i = Arrays.asList("0", "9", "3", "5").indexOf(o.status);
            if (i >= 0) counts[i]++;
        }
        int unread = 0;
        for (Msg m : messages) if (!readFlags.contains(u.id + "/" + m.id)) unread++;
        Map<String, Object> m = map("user_id", u.id, "user_name", u.mobile, "moblie", u.mobile, "nickname", u.mobile,
                "avatar", "", "qq", u.qq, "weixin", u.weixin, "group_id", u.groupId, "partner_id", u.partnerId,
                "need_identity", u.needIdentity, "no_limit", u.noLimit, "buy_nums", u.buyNums,
                "user_points", num(u.points), "can_user_point", num(u.points), "frozen_points", num(frozen),
                "wath_points", num(wathPoints), "with_deposit", num(withDeposit), "wath_deposit", num(wathDeposit),
                "wath_refund_deposit", num(wathRefund), "trade_possword", u.tradePassword.isEmpty() ? "0" : "1",
                "withdrawal_sum", String.valueOf(u.withdrawalSum), "place_order", String.valueOf(counts[0]),
                "audit_order", String.valueOf(counts[1]), "harvest_order", String.valueOf(counts[2]),
                "return_order", String.valueOf(counts[3]), "message_count", String.valueOf(unread),
                "expire_time", "", "is_novice", "0", "reg_time", t(u.regTime));
        for (Binding b : bindings.values()) {
            if (b.userId.equals(u.id)) m.put("1".equals(b.slot) ? "binding_weixin" : "binding_weixin2", map(
                    "binding_id", b.id, "binding_name", b.accountName, "binding_status", b.status,
                    "frozen_reasons", b.frozenReasons, "start_time", b.startTime,
                    "end_time", b.endTime));
        }
        return m;
    }

    private static final String[] BANK_KEYS = {"account_id", "account_name", "account_card", "bank_name",
            "bank_short_name", "province", "city", "sub_branch", "identity_card", "bank_phone", "binding_status"};
    private static final String[] ALIPAY_KEYS = {"account_id", "alipay_account", "account_name", "img_url",
            "id_card_img", "bank_card_img", "binding_status", "check_reason"};

    private static Map<String, Object> fill(Map<String, String> stored, String[] keys, String emptyStatus) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, stored != null && stored.get(k) != null ? stored.get(k) : "");
        if (stored == null) m.put("binding_status", emptyStatus);
        return m;
    }

    private Map<String, Object> accountJson(String userId) {
        return map("bank", fill(bankAccounts.get(userId), BANK_KEYS, ""),
                "alipay", fill(alipayAccounts.get(userId), ALIPAY_KEYS, "0"),
                "tenpay", map("account_name", ""));
    }

    private Object userInfo(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        return ok(map("user", userJson(u), "account", accountJson(u.id), "marketing_QQ", serviceQq));
    }

    // ------------------------------------------------------------------ banners, notices, messages

    private Object bannerList(Req r) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            out.add(map("img_url", banners.get(i).get("img_url").getAsString(),
                    "web_url", URLEncoder.encode(r.base + "pages/banner/" + i, StandardCharsets.UTF_8)));
        }
        return out.isEmpty() ? fail("9404", "暂无广告") : ok(out);
    }

    private Object noticeList(Req r) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < notices.size(); i++) {
            out.add(map("contents", notices.get(i).get("contents").getAsString(), "url", r.base + "pages/notice/" + i));
        }
        return ok(out);
    }

    private Object messageList(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        if (messages.isEmpty()) return ok(null);
        List<Msg> all = new ArrayList<>(messages);
        Collections.reverse(all);
        List<Object> out = new ArrayList<>();
        for (Msg m : page(all, pageNo(r))) {
            out.add(map("id", m.id, "url", r.base + "pages/message/" + m.id, "is_reading",
                    readFlags.contains(u.id + "/" + m.id) ? 1 : 0, "contents", m.contents, "created_time", t(m.created)));
        }
        return ok(map("list_data", out));
    }

    private Object messageDetail(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        for (Msg m : messages) {
            if (m.id.equals(r.get("anno_id"))) {
                readFlags.add(u.id + "/" + m.id);
                return ok("");
            }
        }
        return fail("10001", "消息不存在");
    }

    // ------------------------------------------------------------------ task hall

    private Object tradeList(Req r) {
        List<Trade> list = new ArrayList<>();
        String type = r.get("trade_type"), plus = r.get("is_plus"), range = r.get("goods_price_interval");
        for (Trade t : trades.values()) {
            if (t.stock <= 0) continue;
            if (!type.isEmpty() && !type.equals(t.s("trade_type"))) continue;
            if (!plus.isEmpty() && !"0".equals(plus) && !plus.equals(t.s("is_plus"))) continue;
            if (!range.isEmpty()) {
                String[] ab = range.split("-");
                double price = parse(t.s("price"));
                if (!(price >= parse(ab[0])) || (ab.length > 1 && price > parse(ab[1]))) continue;
            }
            list.add(t);
        }
        String pointSort = r.get("reward_point_sort"), priceSort = r.get("goods_price_sort");
        if (!pointSort.isEmpty() && !"0".equals(pointSort)) {
            int dir = "1".equals(pointSort) ? 1 : -1;
            list.sort((a, b) -> dir * Double.compare(parse(a.s("reward_points")), parse(b.s("reward_points"))));
        } else if (!priceSort.isEmpty() && !"0".equals(priceSort)) {
            int dir = "1".equals(priceSort) ? 1 : -1;
            list.sort((a, b) -> dir * Double.compare(parse(a.s("price")), parse(b.s("price"))));
        }
        List<Object> out = new ArrayList<>();
        for (Trade t : page(list, pageNo(r))) {
            out.add(map("id", t.s("trade_id"), "plat_id", t.s("plat_id"), "img_url", t.s("img_url"),
                    "item_title", t.s("item_title"), "trade_type_des", t.s("trade_type_des"),
                    "price", t.s("price"), "reward_points", t.s("reward_points")));
        }
        return ok(map("listData", out));
    }

    private Object addOrder(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        Binding b = bindings.get(r.get("account_id"));
        if (b == null || !b.userId.equals(u.id)) return fail("6101", "您尚未绑定买号，请先绑定买号");
        if (!"1".equals(b.status)) return fail("6101", "所选买号尚未通过审核，请先绑定可用的买号");
        Trade t = trades.get(r.get("trade_id"));
        long now = now();
        int today = 0;
        LocalDate day = LocalDate.now();
        for (Order o : orders.values()) {
            if (o.userId.equals(u.id) && "0".equals(o.status)) return fail("6109", "您还有未完成的任务（" + o.sn + "），请先完成");
        }
        for (Order o : orders.values()) {
            if (!o.userId.equals(u.id) || "99".equals(o.status) || !b.id.equals(o.bindingId)) continue;
            if (Instant.ofEpochSecond(o.first).atZone(ZoneId.systemDefault()).toLocalDate().equals(day)) today++;
            if (t != null && now - o.first < 15 * 86400 && trades.get(o.tradeId).s("shop_name").equals(t.s("shop_name"))) {
                return fail("6113", "同一买号同一商家任务15天内不能重复接手");
            }
        }
        if (today >= Integer.parseInt(u.buyNums)) return fail("2", "您今日可接任务已达到上限");
        if (t == null || t.stock <= 0) return fail("6008", "该任务已被抢完，请选择其他任务");
        Order o = new Order();
        o.sn = sn("P");
        o.id = nextId();
        o.userId = u.id;
        o.tradeId = t.s("trade_id");
        o.bindingId = b.id;
        o.created = seq;
        o.first = now;
        o.cancel = now + 3600;
        boolean twoDay = isTwoDay(t);
        o.dayIndex = twoDay ? "1" : "0";
        o.isCart = twoDay ? "1" : "0";
        o.second = twoDay ? now + secondDayDelay : 0;
        t.stock--;
        orders.put(o.sn, o);
        return ok("接单成功", map("order_sn", o.sn));
    }

    private static boolean isTwoDay(Trade t) {
        return "103".equals(t.s("trade_type")) || "107".equals(t.s("trade_type"));
    }

    private Map<String, Object> taskStatus(Order o) {
        Trade t = trades.get(o.tradeId);
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : TRADE_KEYS) m.put(k, t.s(k));
        m.put("set_kwd_eval", t.list("set_kwd_eval"));
        m.put("kwds_comments", t.list("kwds_comments"));
        m.put("pic_order_url", t.list("pic_order_url"));
        List<Object> cpt = new ArrayList<>();
        if (t.j.has("cpt")) for (JsonElement e : t.j.getAsJsonArray("cpt")) {
            cpt.add(map("cpt_id", e.getAsJsonObject().get("cpt_id").getAsString(), "img", e.getAsJsonObject().get("img").getAsString()));
        }
        m.put("cpt_img", cpt);
        Binding b = bindings.get(o.bindingId);
        m.putAll(map("order_sn", o.sn, "order_id", o.id, "user_id", o.userId, "account_id", o.bindingId,
                "account_name", b == null ? "" : b.accountName, "order_status", o.status, "day_index", o.dayIndex,
                "is_cart_order", o.isCart, "first_start_time", t(o.first), "second_start_time", t(o.second),
                "cancel_time", "0".equals(o.status) ? t(o.cancel) : "", "can_received", o.canReceived,
                "can_receive_time", t(o.canReceive), "order_amount", num(o.orderAmount), "pay_sn", o.paySn,
                "snatch_gold", "0", "express_sn", o.expressSn, "print_time", t(o.printTime),
                "comment_time", t(o.commentTime)));
        return m;
    }

    private Object orderInfo(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        Order o = ownOrder(r, u);
        return o == null ? fail("6128", "任务不存在") : ok(taskStatus(o));
    }

    private Object checkUrl(Req r) {
        Trade t = trades.get(r.get("trade_id"));
        String url = r.get("tkl_url").trim();
        if (t != null && !url.isEmpty()) {
            if (url.equals(t.s("order_url"))) return ok("核对成功", "");
            for (String token : t.list("accept_tokens")) if (url.contains(token)) return ok("核对成功", "");
        }
        return fail("10001", "链接地址错误");
    }

    private Object checkCptUrl(Req r) {
        String url = r.get("tkl_url").trim();
        for (Trade t : trades.values()) {
            if (!t.s("trade_sn").equals(r.get("trade_sn"))) continue;
            JsonObject c = t.cpt(r.get("cpt_id"));
            if (c != null && !url.isEmpty()) {
                for (JsonElement token : c.getAsJsonArray("accept_tokens")) {
                    if (url.contains(token.getAsString())) return ok("核对成功", "");
                }
            }
        }
        return fail("10001", "竞品链接不正确，请重新核对");
    }

    private Object firstDay(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        Order o = ownOrder(r, u);
        if (o == null) return fail("6128", "任务不存在");
        if (!"0".equals(o.status) || !isTwoDay(trades.get(o.tradeId)) || "2".equals(o.dayIndex)) {
            return fail("10001", "当前任务状态不能提交第一天任务");
        }
        o.dayIndex = "2";
        o.cancel = o.second + 86400;
        return ok("第一天任务提交成功", map("deal_time", t(o.second)));
    }

    private Object secondDay(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        Order o = ownOrder(r, u);
        if (o == null) return fail("6128", "任务不存在");
        if (!"0".equals(o.status) || !"2".equals(o.dayIndex)) return fail("10001", "当前任务状态不能开始第二天任务");
        long now = now();
        if (now < o.second) return fail("10001", "第二天任务尚未开始");
        o.second = now;
        o.cancel = now + 3600;
        return ok("");
    }

    private Object payOrder(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        Order o = ownOrder(r, u);
        if (o == null) return fail("6128", "任务不存在");
        if (!"0".equals(o.status)) return fail("10001", "任务状态已改变，不能提交");
        if (isTwoDay(trades.get(o.tradeId)) && !"2".equals(o.dayIndex)) return fail("10001", "请先完成第一天任务");
        double money = parse(r.get("pay_money"));
        if (r.get("pay_sn").trim().isEmpty() || Double.isNaN(money) || money <= 0) return fail("10001", "请填写订单编号和实付金额");
        o.kwdImg = save(r.m.containsKey("kwd_img") ? r.get("kwd_img") : r.get("kwd_img2"));
        o.chatImg = save(r.get("chat_img"));
        o.orderImg = save(r.get("order_img"));
        o.paySn = r.get("pay_sn").trim();
        o.payMoney = money;
        o.orderAmount = money;
        o.status = "9";
        o.deal = now() + 86400;
        return ok("任务提交成功", map("deal_time", t(o.deal)));
    }

    private Object cancelOrder(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        Order o = ownOrder(r, u);
        if (o == null) return fail("6128", "任务不存在");
        if (!"0".equals(o.status)) return fail("10001", "当前任务状态不能取消");
        o.status = "99";
        o.cancelReasons = new ArrayList<>(r.list("reason"));
        trades.get(o.tradeId).stock++;
        return ok("取消任务成功", "");
    }

    private Object orderBatch(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        List<String> states = new ArrayList<>();
        for (String s : r.get("order_status").split(",")) if (!s.trim().isEmpty()) states.add(s.trim());
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId.equals(u.id) && (states.isEmpty() || states.contains(o.status))) list.add(o);
        }
        list.sort((a, b) -> Long.compare(b.created, a.created));
        List<Object> out = new ArrayList<>();
        for (Order o : page(list, pageNo(r))) out.add(taskStatus(o));
        return ok(map("list_des", map("count", list.size()), "list_data", out));
    }

    private Object comments(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        Order o = ownOrder(r, u);
        if (o == null) return fail("6128", "任务不存在");
        if (!"3".equals(o.status) || !"0".equals(o.canReceived)) return fail("10001", "当前任务不能确认收货");
        o.commentsPic = save(r.get("comments_pic"));
        o.status = "4";
        o.commentTime = now();
        return ok("确认收货成功", map("estimated_time", t(o.commentTime + 3 * 86400), "estimated_money", num(o.orderAmount)));
    }

    private Object complete(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        Order o = ownOrder(r, u);
        if (o == null) return fail("6128", "任务不存在");
        if (!"5".equals(o.status)) return fail("10001", "当前任务不能确认返款");
        o.status = "7";
        o.completeTime = now();
        u.points += parse(trades.get(o.tradeId).s("reward_points"));
        return ok("确认返款成功", "");
    }

    private Object rejectRefund(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        Order o = ownOrder(r, u);
        if (o == null) return fail("6128", "任务不存在");
        if (!"5".equals(o.status)) return fail("10001", "当前任务不能驳回返款");
        double claimed = parse(r.get("order_amount"));
        if (Double.isNaN(claimed) || claimed <= 0) return fail("10001", "请输入正确的金额");
        o.claimedAmount = claimed;
        o.status = "6";
        return ok("已驳回，等待商家处理", "");
    }

    // ------------------------------------------------------------------ buyer accounts

    private Object checkMobile(Req r) {
        String mobile = r.get("mobile").trim(), own = r.get("binding_id");
        int used = 0;
        for (Binding b : bindings.values()) if (b.receiveMobile.equals(mobile) && !b.id.equals(own)) used = 1;
        return ok(map("is_used", used));
    }

    private Object bindingAdd(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        for (String k : new String[]{"account_name", "consignee", "receive_mobile", "province", "city", "region", "address", "sex"}) {
            if (r.get(k).trim().isEmpty()) return fail("10001", "请完善买号信息");
        }
        Binding b = bindings.get(r.get("binding_id"));
        if (b != null && !b.userId.equals(u.id)) b = null;
        if (b == null) {
            if (r.get("account_img").isEmpty() || r.get("receive_addr_img").isEmpty() || r.get("shop_record_img").isEmpty()) {
                return fail("10001", "请上传全部截图");
            }
            Set<String> taken = new HashSet<>();
            for (Binding x : bindings.values()) if (x.userId.equals(u.id)) taken.add(x.slot);
            if (taken.size() >= 2) return fail("10001", "最多只能绑定2个买号");
            b = new Binding();
            b.id = nextId();
            b.userId = u.id;
            b.slot = taken.contains("1") ? "2" : "1";
            bindings.put(b.id, b);
        }
        b.accountName = r.get("account_name").trim();
        b.consignee = r.get("consignee").trim();
        b.receiveMobile = r.get("receive_mobile").trim();
        b.province = r.get("province");
        b.city = r.get("city");
        b.region = r.get("region");
        b.address = r.get("address").trim();
        b.sex = r.get("sex");
        String img = save(r.get("account_img"));
        if (!img.isEmpty()) b.accountImg = img;
        img = save(r.get("receive_addr_img"));
        if (!img.isEmpty()) b.addrImg = img;
        img = save(r.get("shop_record_img"));
        if (!img.isEmpty()) b.shopImg = img;
        b.status = "0";
        b.reasons.clear();
        return ok("提交成功，请等待审核", map("need_popup", "0", "account_name", b.accountName, "tkl_url", ""));
    }

    private Object bindingInfo(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        Binding b = bindings.get(r.get("binding_id"));
        if (b == null || !b.userId.equals(u.id)) {
            b = null;
            for (Binding x : bindings.values()) if (x.userId.equals(u.id) && (b == null || "2".equals(x.status))) b = x;
        }
        if (b == null) return fail("10001", "买号不存在");
        return ok(map("unCheckReason", b.reasons, "accountName", b.accountName, "receiverName", b.consignee,
                "sex", b.sex, "province", b.province, "city", b.city, "district", b.region,
                "detailLocation", b.address, "phoneNumber", b.receiveMobile, "bind_id", b.id));
    }

    // ------------------------------------------------------------------ withdrawal accounts, banks, regions

    private Object bankAdd(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        String card = r.get("account_card").replace(" ", ""), idCard = r.get("id_card_no").trim();
        String branch = r.get("sub_branch").trim();
        if (card.isEmpty() || r.get("account_name").trim().isEmpty() || idCard.isEmpty() || branch.isEmpty()
                || r.get("province").isEmpty() || r.get("city").isEmpty()) {
            return fail("10001", "请完善银行卡信息");
        }
        for (Map.Entry<String, Map<String, String>> e : bankAccounts.entrySet()) {
            if (!e.getKey().equals(u.id) && idCard.equals(e.getValue().get("identity_card"))) return fail("2031", "该身份证已被其他账号绑定");
        }
        String bankNum = "", bankName = "";
        for (String[] b : branches) if (b[3].equals(branch)) bankNum = b[0];
        for (JsonObject b : banks) {
            String name = b.get("bank_name").getAsString();
            if (b.get("bank_num").getAsString().equals(bankNum) || (bankNum.isEmpty() && branch.startsWith(name))) {
                bankNum = b.get("bank_num").getAsString();
                bankName = name;
            }
        }
        Map<String, String> a = bankAccounts.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
        if (!a.containsKey("account_id")) a.put("account_id", nextId());
        a.put("account_name", r.get("account_name").trim());
        a.put("account_card", card);
        a.put("bank_name", bankName);
        a.put("bank_short_name", bankNum);
        a.put("province", r.get("province"));
        a.put("city", r.get("city"));
        a.put("sub_branch", branch);
        a.put("identity_card", idCard);
        a.put("bank_phone", r.get("bank_phone").trim());
        a.put("binding_status", "2");
        return ok("提交成功", a.get("account_id"));
    }

    /**
     * The form reads the answer's city into its "province" slot and district into its "city" slot
     * (BandUpmpFragment:614-621, sent back at :474-475), so city carries the province and district
     * the city: a re-submit then keeps both.
     */
    private Object bankGet(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        Map<String, String> a = bankAccounts.get(u.id);
        if (a == null) return fail("10001", "尚未绑定银行卡");
        Map<String, Object> m = fill(a, BANK_KEYS, "");
        m.keySet().removeAll(Arrays.asList("account_id", "bank_phone", "binding_status"));
        m.put("city", a.get("province"));
        m.put("district", a.get("city"));
        return ok(m);
    }

    private Object alipayAdd(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        if (r.get("alipay_account").trim().isEmpty() || r.get("account_name").trim().isEmpty()) return fail("10001", "请填写支付宝账号和姓名");
        String img = save(r.get("alipay_img")), idImg = save(r.get("id_card_img")), cardImg = save(r.get("bank_card_img"));
        if (img.isEmpty() || idImg.isEmpty() || cardImg.isEmpty()) return fail("10001", "请上传全部截图");
        Map<String, String> a = alipayAccounts.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
        if (!a.containsKey("account_id")) a.put("account_id", nextId());
        a.put("alipay_account", r.get("alipay_account").trim());
        a.put("account_name", r.get("account_name").trim());
        a.put("img_url", img);
        a.put("id_card_img", idImg);
        a.put("bank_card_img", cardImg);
        a.put("binding_status", "2");
        a.put("check_reason", "");
        return ok("提交成功，请等待审核", a.get("account_id"));
    }

    private static String stripSuffix(String s) {
        return s.trim().replaceFirst("[省市]$", "");
    }

    private Object branchList(Req r) {
        String p = stripSuffix(r.get("province")), c = stripSuffix(r.get("city"));
        List<Object> out = new ArrayList<>();
        for (String[] b : branches) {
            if (b[0].equals(r.get("short_name")) && (p.isEmpty() || stripSuffix(b[1]).equals(p))
                    && (c.isEmpty() || stripSuffix(b[2]).equals(c))) {
                out.add(map("sub_branch", b[3]));
            }
        }
        return out.isEmpty() ? fail("10001", "该地区暂无该银行的网点") : ok(out);
    }

    private Object regionList(Req r) {
        List<Object> out = new ArrayList<>();
        for (String[] g : regions) if (g[1].equals(r.get("pid"))) out.add(map("region_id", g[0], "region_name", g[2]));
        return ok(out);
    }

    // ------------------------------------------------------------------ withdrawals

    private Object waitWithdrawalList(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        List<Object> data = new ArrayList<>();
        double all = 0, with = 0, wath = 0;
        int allCount = 0, wathCount = 0;
        for (Order o : orders.values()) {
            if (!o.userId.equals(u.id)) continue;
            Trade t = trades.get(o.tradeId);
            if ("7".equals(o.status)) {
                allCount++;
                all += o.orderAmount;
                if (o.withdrawalId == null) {
                    with += o.orderAmount;
                    data.add(map("order_sn", o.sn, "order_money", num(o.orderAmount), "goods_img", t.s("search_img"),
                            "goods_name", t.s("goods_name"), "shop_name", t.s("shop_name"), "size", t.s("size"),
                            "complete_time", t(o.completeTime), "buy_num", t.s("buy_num")));
                }
            } else if (PENDING.contains(o.status)) {
                wathCount++;
                wath += o.orderAmount;
            }
        }
        return ok(map("data", data, "count", map("count_sum", String.valueOf(allCount), "count_amount", num(all)),
                "with_return", map("with_amount", num(with), "with_count", String.valueOf(data.size())),
                "wath_return", map("wath_amount", num(wath), "wath_count", String.valueOf(wathCount))));
    }

    private Map<String, Object> checkTradePassword(UserRec u, Req r) {
        if (u.tradePassword.isEmpty()) return fail("10001", "请先设置提现密码");
        if (!u.tradePassword.equals(r.get("with_password"))) return fail("1402", "您输入的密码有误");
        if (!bankAccounts.containsKey(u.id)) return fail("10001", "请先绑定银行卡");
        return null;
    }

    private Withdrawal newWithdrawal(UserRec u, String kind, double amount, double userAmount) {
        Withdrawal w = new Withdrawal();
        w.id = nextId();
        w.sn = sn("W");
        w.userId = u.id;
        w.kind = kind;
        w.amount = amount;
        w.userAmount = userAmount;
        w.addTime = now();
        withdrawals.put(w.id, w);
        return w;
    }

    private Object withdrawDeposit(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        Map<String, Object> bad = checkTradePassword(u, r);
        if (bad != null) return bad;
        List<Order> chosen = new ArrayList<>();
        double sum = 0;
        for (String sn : r.list("deposit_orders")) {
            Order o = orders.get(sn.trim());
            if (o != null && o.userId.equals(u.id) && "7".equals(o.status) && o.withdrawalId == null && !chosen.contains(o)) {
                chosen.add(o);
                sum += o.orderAmount;
            }
        }
        if (sum <= 1) return fail("2024", "提现金额不能小于或等于1");
        Withdrawal w = newWithdrawal(u, "deposit", sum, sum < 200 ? sum - 1 : sum);
        for (Order o : chosen) {
            o.withdrawalId = w.id;
            w.orderSns.add(o.sn);
        }
        return ok("提现成功", "");
    }

    private Object withdrawPoints(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        Map<String, Object> bad = checkTradePassword(u, r);
        if (bad != null) return bad;
        double amount = parse(r.get("with_point"));
        if (Double.isNaN(amount) || amount <= 1) return fail("10001", "请输入正确的提现符点");
        if ("0".equals(u.noLimit) && (amount < 100 || amount % 100 != 0)) return fail("10001", "提现符点须为100的整数倍");
        if (amount > u.points) return fail("10001", "可提现符点不足");
        if (u.withdrawalSum >= 2) return fail("2018", "本期提现次数已用完");
        u.points -= amount;
        u.withdrawalSum++;
        newWithdrawal(u, "point", amount, amount * ("1".equals(u.groupId) ? 0.8 : 0.9));
        return ok("提现成功", "");
    }

    private Object withdrawalDetail(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        Withdrawal w = withdrawals.get(r.get("withdrawal_id"));
        if (w == null || !w.userId.equals(u.id)) return fail("10001", "提现记录不存在");
        List<Object> data = new ArrayList<>();
        for (String sn : w.orderSns) {
            Order o = orders.get(sn);
            Trade t = trades.get(o.tradeId);
            data.add(map("size", t.s("size"), "item_number", t.s("buy_num"), "order_sn", o.sn,
                    "trade_points", t.s("reward_points"), "item_title", t.s("goods_name"), "order_amount", num(o.orderAmount),
                    "shop_name", t.s("shop_name"), "img_url", t.s("search_img"), "created_time", t(o.first)));
        }
        return ok(map("withdrawal", map("withdrawal_amount", num(w.amount), "withdrawal_status", w.status,
                "withdrawal_sn", w.sn, "add_time", t(w.addTime)), "data", data));
    }

    /** Gives the money of a cancelled or refused withdrawal back. */
    private void giveBack(Withdrawal w) {
        UserRec u = users.get(w.userId);
        if ("point".equals(w.kind)) {
            u.points += w.amount;
            u.withdrawalSum = Math.max(0, u.withdrawalSum - 1);
        } else {
            for (String sn : w.orderSns) orders.get(sn).withdrawalId = null;
        }
    }

    private Object withdrawalCancel(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        Withdrawal w = withdrawals.get(r.get("withdrawal_id"));
        if (w == null || !w.userId.equals(u.id)) return fail("10001", "提现记录不存在");
        if (!"0".equals(w.status)) return fail("10001", "该提现已在处理中，不能撤销");
        w.status = "6";
        giveBack(w);
        return ok("撤销成功", map("withdrawal_sum", String.valueOf(u.withdrawalSum)));
    }

    private Map<String, Object> withdrawalJson(Withdrawal w) {
        String desc = "point".equals(w.kind) ? "符点提现 " + num(w.amount) + " 符点"
                : "本金提现 " + w.orderSns.size() + " 单" + (w.userAmount < w.amount ? "，手续费" + num(w.amount - w.userAmount) + "元" : "");
        return map("withdrawal_id", w.id, "type", w.kind, "add_time", t(w.addTime),
                "withdrawal_desc", desc, "withdrawal_amount", num(w.amount), "user_amount", num(w.userAmount),
                "withdrawal_status", w.status, "order_sns", new ArrayList<>(w.orderSns));
    }

    private Object withdrawalRecords(Req r, String kind) {
        UserRec u = user(r);
        if (u == null) return relogin();
        List<Object> all = new ArrayList<>();
        for (Withdrawal w : withdrawals.values()) {
            if (w.userId.equals(u.id) && (kind == null || kind.equals(w.kind))) all.add(0, withdrawalJson(w));
        }
        return ok(map("data", page(all, pageNo(r))));
    }

    private Object commissionRecords(Req r) {
        UserRec u = user(r);
        if (u == null) return relogin();
        List<Order> done = new ArrayList<>();
        for (Order o : orders.values()) if (o.userId.equals(u.id) && "7".equals(o.status)) done.add(o);
        done.sort((a, b) -> Long.compare(b.completeTime, a.completeTime));
        List<Object> out = new ArrayList<>();
        for (Order o : page(done, pageNo(r))) {
            out.add(map("score_nums", trades.get(o.tradeId).s("reward_points"), "action_time", t(o.completeTime)));
        }
        return ok(map("data", out));
    }

    // ------------------------------------------------------------------ static pages and images

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3><div>" + body + "</div></body></html>";
    }

    private static final String[][] H5 = {
            {"newbie_teaching", "新手教程", "接任务前请先绑定买号并等待审核；审核通过后在任务大厅选择买号即可接任务，按步骤完成并提交订单信息。"},
            {"normal_question", "常见问题", "本金在商家返款并由您确认后可提现；佣金以符点计，满100符点可提现。"},
            {"breaklaw_question", "违规说明", "同一买号同一商家15天内不能重复接任务；虚假提交将被冻结买号。"},
            {"bindAli", "支付宝绑定说明", "请上传支付宝账户页、身份证和银行卡的截图，提交后等待审核。"},
            {"identify", "身份认证说明", "身份信息仅用于提现审核。"},
            {"about", "关于我们", "任务平台客户端：接任务、做任务、提现。"}};

    private String page(String path, Req r) {
        if (path.isEmpty()) return html("Backend stand-in", "API root. Back office: <a href=\"admin/help\">admin/help</a>");
        if (path.equals("H5/udesk")) return html("在线客服", "客服稍后联系 " + esc(r.get("mobile")) + "，QQ：" + esc(serviceQq));
        for (String[] h : H5) if (path.equals("H5/" + h[0])) return html(h[1], h[2]);
        String[] p = path.split("/");
        if (p.length == 3 && p[0].equals("pages")) {
            if (p[1].equals("banner") && p[2].matches("\\d+") && Integer.parseInt(p[2]) < banners.size()) {
                JsonObject b = banners.get(Integer.parseInt(p[2]));
                return html(b.get("title").getAsString(), b.get("body").getAsString());
            }
            if (p[1].equals("notice") && p[2].matches("\\d+") && Integer.parseInt(p[2]) < notices.size()) {
                JsonObject n = notices.get(Integer.parseInt(p[2]));
                return html("公告", n.get("body").getAsString());
            }
            if (p[1].equals("message")) for (Msg m : messages) if (m.id.equals(p[2])) return html(m.contents, m.body);
        }
        return null;
    }

    private byte[] file(String path) {
        if (path.startsWith("static/") && (path.endsWith(".png") || path.endsWith(".jpg")) && !files.containsKey(path)) {
            files.put(path, png(path.contains("banner") ? 360 : 160, path.contains("banner") ? 150 : 160, path.hashCode()));
        }
        return files.get(path);
    }

    /** A small RGB PNG: a colour taken from the path with a lighter square in the middle. */
    static byte[] png(int w, int h, int seed) {
        int r = 80 + (seed & 0x7f), g = 80 + ((seed >> 8) & 0x7f), b = 80 + ((seed >> 16) & 0x7f);
        byte[] raw = new byte[h * (1 + w * 3)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                boolean mid = Math.abs(x - w / 2) < w / 5 && Math.abs(y - h / 2) < h / 5;
                raw[i++] = (byte) (mid ? 240 : r);
                raw[i++] = (byte) (mid ? 240 : g);
                raw[i++] = (byte) (mid ? 240 : b);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        byte[] ihdr = {(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }

    // ------------------------------------------------------------------ back office (tests, /admin/...)

    private static IllegalArgumentException bad(String what) {
        return new IllegalArgumentException(what);
    }

    private Order orderIn(String orderSn, String... from) {
        Order o = orders.get(orderSn);
        if (o == null) throw bad("no order " + orderSn);
        if (from.length > 0 && !Arrays.asList(from).contains(o.status)) {
            throw new IllegalStateException("order " + orderSn + " is in state " + o.status + ", expected " + Arrays.toString(from));
        }
        return o;
    }

    private Binding binding(String bindingId) {
        Binding b = bindings.get(bindingId);
        if (b == null) throw bad("no binding " + bindingId);
        return b;
    }

    private UserRec userRec(String userId) {
        UserRec u = users.get(userId);
        if (u == null) throw bad("no user " + userId);
        return u;
    }

    /** Adds a user as if registered; returns its user_id. */
    public synchronized String addUser(String mobile, String password) {
        if (!isMobile(mobile) || password == null || password.length() < 6 || userByMobile(mobile) != null) {
            throw bad("mobile invalid or taken, or password shorter than 6");
        }
        return newUser(mobile, password);
    }

    public synchronized void setTradePassword(String userId, String password) {
        userRec(userId).tradePassword = password;
    }

    /** Starts a new withdrawal period: the points-withdrawal count goes back to 0. */
    public synchronized void resetWithdrawalSum(String userId) {
        userRec(userId).withdrawalSum = 0;
    }

    /** Buyer account: review passed (status 1). */
    public synchronized void approveBinding(String bindingId) {
        Binding b = binding(bindingId);
        b.status = "1";
        b.reasons.clear();
    }

    /** Buyer account: review refused (status 2) with the reasons shown to the user. */
    public synchronized void rejectBinding(String bindingId, String... reasons) {
        Binding b = binding(bindingId);
        b.status = "2";
        b.reasons = new ArrayList<>(Arrays.asList(reasons));
    }

    /** Buyer account: frozen (status 4) for a number of days. */
    public synchronized void freezeBinding(String bindingId, String reason, int days) {
        Binding b = binding(bindingId);
        b.status = "4";
        b.frozenReasons = reason;
        b.startTime = t(now());
        b.endTime = t(now() + days * 86400L);
    }

    /**
     * Withdrawal account review. type "bank" or "alipay"; status for bank "1"/"2" (bound),
     * for alipay "1" passed, "2" under review, "3" refused (reason shown).
     */
    public synchronized void setPayAccountStatus(String userId, String type, String status, String reason) {
        Map<String, String> a = ("bank".equals(type) ? bankAccounts : alipayAccounts).get(userId);
        if (a == null) throw bad("no " + type + " account for user " + userId);
        a.put("binding_status", status);
        if (!"bank".equals(type)) a.put("check_reason", reason == null ? "" : reason);
    }

    /** Merchant ships: 9/1/2 -> 3, the user may confirm receipt at once (can_received "0"). */
    public synchronized void ship(String orderSn) {
        Order o = orderIn(orderSn, "9", "1", "2");
        o.status = "3";
        o.canReceived = "0";
        o.canReceive = now();
        o.printTime = now();
        o.expressSn = "YT" + (1000000000L + random.nextInt(900000000));
    }

    /** Raw state change for the merchant steps that have no hook of their own (9 -> 1 -> 2). */
    public synchronized void setOrderStatus(String orderSn, String status) {
        orderIn(orderSn).status = status;
    }

    /** Merchant refunds the principal: 4 (or 6 after a dispute) -> 5; amount null keeps the paid amount. */
    public synchronized void refund(String orderSn, String amount) {
        Order o = orderIn(orderSn, "4", "6");
        if (amount != null && !amount.isEmpty()) {
            if (!(parse(amount) > 0)) throw bad("amount " + amount);
            o.orderAmount = parse(amount);
        }
        o.status = "5";
    }

    /** Withdrawal review: 0..6; "3" (refused) and "6" (revoked) give the money back. */
    public synchronized void setWithdrawalStatus(String withdrawalId, String status) {
        Withdrawal w = withdrawals.get(withdrawalId);
        if (w == null) throw bad("no withdrawal " + withdrawalId);
        boolean back = "3".equals(status) || "6".equals(status);
        if (back && !("3".equals(w.status) || "6".equals(w.status))) giveBack(w);
        w.status = status;
    }

    /** Posts a message to every user; returns its id. body is the HTML of its page. */
    public synchronized String addMessage(String contents, String body) {
        return addMessage(contents, body, now());
    }

    private String addMessage(String contents, String body, long created) {
        Msg m = new Msg();
        m.id = nextId();
        m.contents = contents;
        m.body = body;
        m.created = created;
        messages.add(m);
        return m.id;
    }

    /** Adds a trade given as a seed.json "trades" entry (JSON text); returns its trade_id. */
    public synchronized String addTrade(String json) {
        return addTrade(JsonParser.parseString(json).getAsJsonObject());
    }

    private String addTrade(JsonObject j) {
        Trade t = new Trade();
        t.j = j;
        String type = t.s("trade_type");
        String desc = "103".equals(type) ? "回访任务" : "107".equals(type) ? "竞品任务" : "常规任务";
        if (!j.has("trade_id")) j.addProperty("trade_id", nextId());
        if (!j.has("trade_sn")) j.addProperty("trade_sn", "T" + t.s("trade_id"));
        if (!j.has("plat_id")) j.addProperty("plat_id", "14");
        if (!j.has("trade_type_desc")) j.addProperty("trade_type_desc", desc);
        if (!j.has("trade_type_des")) j.addProperty("trade_type_des", desc);
        if (!j.has("search_type")) j.addProperty("search_type", "7");
        if (!j.has("item_title")) j.addProperty("item_title", t.s("goods_name"));
        if (!j.has("img_url")) j.addProperty("img_url", t.s("search_img"));
        t.stock = j.has("stock") ? j.get("stock").getAsInt() : 10;
        trades.put(t.s("trade_id"), t);
        return t.s("trade_id");
    }

    /** The next app request to the API path fails as a broken server's does: HTTP 500. */
    public synchronized void failNext(String path) {
        failing.add(path);
    }

    /** Delay between taking a two-day task and the start of its second day (default 86400 s). */
    public synchronized void setSecondDayDelay(long seconds) {
        secondDayDelay = seconds;
    }

    // ---- read accessors (plain maps, the same shapes the app receives)

    /** How many app requests to the API path (e.g. "auth/passlogin") have come in. */
    public synchronized int requests(String path) {
        return requests.getOrDefault(path, 0);
    }

    /** The last SMS code issued to the mobile (also after it was used), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /** The user as in member/user_info resData.user (balances, counts, bindings); null if unknown. */
    public synchronized Map<String, Object> user(String userId) {
        UserRec u = users.get(userId);
        return u == null ? null : userJson(u);
    }

    public synchronized String userIdOf(String mobile) {
        UserRec u = userByMobile(mobile);
        return u == null ? null : u.id;
    }

    /** member/user_info resData.account: bank, alipay, tenpay. */
    public synchronized Map<String, Object> account(String userId) {
        return accountJson(userId);
    }

    public synchronized String orderStatus(String orderSn) {
        expire();
        Order o = orders.get(orderSn);
        return o == null ? null : o.status;
    }

    /** The order as a TaskStatus map plus pay_money, claimed_amount, cancel_reason, image paths, withdrawal_id. */
    public synchronized Map<String, Object> order(String orderSn) {
        expire();
        Order o = orders.get(orderSn);
        if (o == null) return null;
        Map<String, Object> m = taskStatus(o);
        m.putAll(map("pay_money", num(o.payMoney), "claimed_amount", num(o.claimedAmount),
                "cancel_reason", new ArrayList<>(o.cancelReasons), "kwd_img", o.kwdImg, "chat_img", o.chatImg,
                "order_img", o.orderImg, "comments_pic", o.commentsPic, "deal_time", t(o.deal),
                "complete_time", t(o.completeTime), "withdrawal_id", o.withdrawalId == null ? "" : o.withdrawalId));
        return m;
    }

    /** The user's orders, newest first, as {@link #order(String)} maps. */
    public synchronized List<Map<String, Object>> orders(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Order o : orders.values()) if (o.userId.equals(userId)) out.add(0, order(o.sn));
        return out;
    }

    public synchronized List<Map<String, Object>> bindings(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Binding b : bindings.values()) {
            if (!b.userId.equals(userId)) continue;
            out.add(map("binding_id", b.id, "slot", b.slot, "binding_status", b.status, "account_name", b.accountName,
                    "consignee", b.consignee, "sex", b.sex, "province", b.province, "city", b.city, "region", b.region,
                    "address", b.address, "receive_mobile", b.receiveMobile, "account_img", b.accountImg,
                    "receive_addr_img", b.addrImg, "shop_record_img", b.shopImg, "uncheck_reasons", new ArrayList<>(b.reasons),
                    "frozen_reasons", b.frozenReasons, "start_time", b.startTime, "end_time", b.endTime));
        }
        return out;
    }

    /** The user's withdrawals, newest first (type "deposit" or "point"). */
    public synchronized List<Map<String, Object>> withdrawals(String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Withdrawal w : withdrawals.values()) if (w.userId.equals(userId)) out.add(0, withdrawalJson(w));
        return out;
    }

    /** Bytes served under a server-relative path (uploads/..., static/...), or null. */
    public synchronized byte[] fileAt(String path) {
        return file(path);
    }

    // ---- the same over HTTP: /admin/<name>?param=... (GET or POST), answered in the usual envelope

    private Object admin(String name, Req r) {
        try {
            switch (name) {
                case "add_user": return ok(addUser(r.get("mobile"), r.get("password")));
                case "set_trade_password": setTradePassword(r.get("user_id"), r.get("password")); break;
                case "reset_withdrawal_sum": resetWithdrawalSum(r.get("user_id")); break;
                case "approve_binding": approveBinding(r.get("binding_id")); break;
                case "reject_binding": rejectBinding(r.get("binding_id"), r.list("reason").toArray(new String[0])); break;
                case "freeze_binding": freezeBinding(r.get("binding_id"), r.get("reason"), (int) parse(r.get("days"))); break;
                case "set_pay_account_status": setPayAccountStatus(r.get("user_id"), r.get("type"), r.get("status"), r.get("reason")); break;
                case "ship": ship(r.get("order_sn")); break;
                case "set_order_status": setOrderStatus(r.get("order_sn"), r.get("status")); break;
                case "refund": refund(r.get("order_sn"), r.get("amount")); break;
                case "set_withdrawal_status": setWithdrawalStatus(r.get("withdrawal_id"), r.get("status")); break;
                case "add_message": return ok(addMessage(r.get("contents"), r.get("body")));
                case "add_trade": return ok(addTrade(r.get("json")));
                case "set_second_day_delay": setSecondDayDelay((long) parse(r.get("seconds"))); break;
                case "state": {
                    String id = r.get("user_id").isEmpty() ? userIdOf(r.get("mobile")) : r.get("user_id");
                    if (id == null || !users.containsKey(id)) {
                        List<Object> all = new ArrayList<>();
                        for (UserRec u : users.values()) all.add(map("user_id", u.id, "mobile", u.mobile));
                        return ok(map("users", all));
                    }
                    return ok(map("user", user(id), "account", account(id), "bindings", bindings(id),
                            "orders", orders(id), "withdrawals", withdrawals(id)));
                }
                case "help": return ok(Arrays.asList("add_user?mobile&password", "set_trade_password?user_id&password",
                        "reset_withdrawal_sum?user_id", "approve_binding?binding_id", "reject_binding?binding_id&reason[]",
                        "freeze_binding?binding_id&reason&days", "set_pay_account_status?user_id&type=bank|alipay&status&reason",
                        "ship?order_sn", "set_order_status?order_sn&status", "refund?order_sn&amount",
                        "set_withdrawal_status?withdrawal_id&status", "add_message?contents&body", "add_trade?json",
                        "set_second_day_delay?seconds", "state?user_id|mobile"));
                default: return null;
            }
            return ok("");
        } catch (RuntimeException e) {
            return fail("10001", String.valueOf(e.getMessage()));
        }
    }
}
