/*
 * OaServer: a stand-in for the office server that the SDK class
 * com.selrorel.oa.sdk.api.Api talks to. It is a small but working JDK-only (Java 17) HTTP server
 * that keeps all state in memory; every answer is computed from the request and that state.
 *
 * Run:   java stubs/server/OaServer.java PORT        (from the project root; PORT 0 = any free port)
 * Tests: OaServer s = OaServer.start(0); s.baseUrl() -> "http://127.0.0.1:PORT/ic"; s.stop();
 * Binds 127.0.0.1 only. All paths live under the context /ic.
 *
 * API replies are HTTP 200 with {"code":"200","data":...,"desc":"..."} on success and another
 * code ("401", "404", "500") with a message in desc on failure. Parameters are read from the
 * query string and from an application/x-www-form-urlencoded (UTF-8) body; POST and GET both work.
 *   POST /ic/api/work/auth/login                      account, password, clientId -> LoginBO
 *   POST /ic/api/work/auth/checkMobileAvailable       mobile, account
 *   POST /ic/api/common/sms/getVerifyCode             phoneNum, action -> new 6-digit code (data)
 *   POST /ic/api/common/sms/send                      phoneNum, action, paramString ({"code","product"})
 *   POST /ic/api/common/sms/verifySmsCode             phoneNum, action, code
 *   POST /ic/api/work/auth/updatePwdByForget          account, mobile, password, code
 *   POST /ic/api/work/staff/getStaff                  staffId -> staff record (StaffInfoVo + StaffBO)
 *   POST /ic/api/work/auth/updatePwdAfterLogin        staffId, oldpassword, newpassword
 *   POST /ic/api/work/staff/updateStaff               staffId [, portraitUrl, name, sex, birthday, phone]
 *   GET  /ic/api/work/event/getLikesOfToday?staffId=  likes since local midnight (number)
 *   GET  /ic/api/work/event/getAllLikes?staffId=      all likes (number)
 *   POST /ic/api/common/file/uploadFileToOss          multipart (part name="file") -> file URL
 *   GET  /ic/files/<id>/<filename>                    serves an uploaded file
 *   POST /ic/api/OSSObjectApi!generatePresignedURL.action  tokenid, bucketName, fileType, filePath
 *        -> raw {"status":"4000","url":".../ic/oss/<bucket>/<key>","filename":"<key>"} ("4001" = bad bucket)
 *   PUT  /ic/oss/<bucket>/<key>   stores the body (only for issued keys);  GET serves it back
 *   GET  /ic/test/sms/last?phone=  test-only: text of the last SMS "sent" to that phone (data)
 *   GET  /ic/test/push/client?account=  test-only: the clientId of that account's last good login (data)
 *
 * Seed data: staff are loaded from a tab-separated file with a header line, default
 * stubs/server/staff.tsv (relative to the working directory), overridable with -Doa.seed=PATH.
 * Columns: id account password mobile name sex(0/1/2) birthday(epoch millis) portraitUrl number
 *          positionName departmentName openId likeTimes
 * likeTimes is a comma-separated list (may be empty); each entry is either absolute epoch millis
 * or a form resolved against "now" at load time: "today" (= now), "-Nd" (N days ago),
 * "-Nh" (N hours ago), "-Nm" (N minutes ago).
 */
package com.selrorel.oa.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every request under /ic goes through handle, which reads the whole body first. GET requests
 * under /files go to serveFile, and /oss paths go to ossObject. The upload path goes to the
 * multipart parser. For every other path, handle merges the query and the form body into one
 * parameter map, and api answers under the shared lock. Each map of state is read and written only
 * while holding that lock, and seq alone is shared through its atomic counter.
 */
public class OaServer {
    static final String CTX = "/ic";

    static final class Staff {
        String id, account, password, mobile, name, sex, birthday, portraitUrl, number, positionName,
                departmentName, openId;
        final List<Long> likes = new ArrayList<>();
    }

    record Stored(String name, byte[] bytes) {}

    private final HttpServer http;
    private final ExecutorService pool;
    private final Object lock = new Object();
    private final Map<String, Staff> staff = new LinkedHashMap<>();         // id -> staff
    private final Map<String, String> codes = new HashMap<>();              // phone \0 action -> code
    private final Map<String, Map<String, String>> sentCodes = new HashMap<>(); // phone -> action -> code
    private final Map<String, String> lastSms = new HashMap<>();            // phone -> message text
    private final Map<String, String> clientIds = new HashMap<>();          // account -> push clientId
    private final Map<String, Stored> files = new HashMap<>();              // upload id -> file
    private final Set<String> issuedKeys = new HashSet<>();                 // bucket/key presigned
    private final Map<String, byte[]> oss = new HashMap<>();                // bucket/key -> bytes
    private final AtomicLong seq = new AtomicLong(1);
    private final SecureRandom random = new SecureRandom();

    private OaServer(int port, Path seed) throws IOException {
        loadSeed(seed);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "oa-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext(CTX, this::handle);
        http.start();
    }

    public static OaServer start(int port) {
        try {
            return new OaServer(port, Path.of(System.getProperty("oa.seed", "stubs/server/staff.tsv")));
        } catch (IOException e) {
            throw new IllegalStateException("cannot start OaServer: " + e, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + CTX; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        OaServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("OaServer (office server stand-in) listening on " + s.baseUrl());
    }

    // ---------------------------------------------------------------- seed

    private void loadSeed(Path seed) throws IOException {
        if (!Files.isRegularFile(seed))
            throw new IOException("seed file not found: " + seed.toAbsolutePath() + " (set -Doa.seed=PATH)");
        List<String> lines = Files.readAllLines(seed, StandardCharsets.UTF_8);
        long now = System.currentTimeMillis();
        for (String line : lines.subList(Math.min(1, lines.size()), lines.size())) {
            if (line.isBlank()) continue;
            String[] c = Arrays.copyOf(line.split("\t", -1), 13);
            for (int i = 0; i < c.length; i++) c[i] = c[i] == null ? "" : c[i].trim();
            Staff s = new Staff();
            s.id = c[0]; s.account = c[1]; s.password = c[2]; s.mobile = c[3]; s.name = c[4]; s.sex = c[5];
            s.birthday = c[6]; s.portraitUrl = c[7]; s.number = c[8]; s.positionName = c[9];
            s.departmentName = c[10]; s.openId = c[11];
            for (String t : c[12].split(",")) if (!t.isBlank()) s.likes.add(likeTime(t.trim(), now));
            staff.put(s.id, s);
        }
    }

    static long likeTime(String t, long now) {
        if (t.equalsIgnoreCase("today")) return now;
        Matcher m = Pattern.compile("-(\\d+)([dhm])").matcher(t);
        if (m.matches()) {
            long n = Long.parseLong(m.group(1));
            return now - n * switch (m.group(2)) { case "d" -> 86_400_000L; case "h" -> 3_600_000L; default -> 60_000L; };
        }
        return Long.parseLong(t);
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(CTX.length());
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/files/") && method.equals("GET")) { serveFile(ex, path); return; }
            if (path.startsWith("/oss/")) { ossObject(ex, method, path, body); return; }
            String ctype = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
            if (path.equals("/api/common/file/uploadFileToOss")) { sendJson(ex, 200, upload(ex, ctype, body)); return; }
            Map<String, String> p = parseForm(ex.getRequestURI().getRawQuery());
            if (!ctype.toLowerCase(Locale.ROOT).startsWith("multipart/"))
                p.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            String reply;
            synchronized (lock) { reply = api(ex, path, p); }
            if (reply == null) sendJson(ex, 404, fail("404", "接口不存在: " + CTX + path));
            else sendJson(ex, 200, reply);
        } catch (Exception e) {
            try { sendJson(ex, 500, fail("500", "服务器内部错误: " + e)); } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
    }

    /** Answers one form-style API call; null = unknown path. Runs under lock. */
    private String api(HttpExchange ex, String path, Map<String, String> p) {
        switch (path) {
            case "/api/work/auth/login": {
                Staff s = byAccount(p.get("account"));
                if (s == null || !s.password.equals(p.get("password"))) return fail("401", "用户名或密码错误");
                clientIds.put(s.account, p.get("clientId"));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("id", s.id); d.put("staffId", s.id); d.put("openId", s.openId);
                d.put("account", s.account); d.put("name", s.name); d.put("mobile", s.mobile);
                return ok(d, "登录成功");
            }
            case "/api/work/auth/checkMobileAvailable": {
                Staff s = byAccount(p.get("account"));
                if (s == null || blank(p.get("mobile")) || !s.mobile.equals(p.get("mobile")))
                    return fail("500", "手机号与账号不匹配");
                return ok(null, "手机号可用");
            }
            case "/api/common/sms/getVerifyCode": {
                String phone = p.get("phoneNum"), action = p.getOrDefault("action", "");
                if (blank(phone)) return fail("500", "手机号码不能为空");
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(phone + "\0" + action, code);
                return ok(code, "获取验证码成功");
            }
            case "/api/common/sms/send": {
                String phone = p.get("phoneNum"), action = p.getOrDefault("action", "");
                if (blank(phone)) return fail("500", "手机号码不能为空");
                String code = codes.get(phone + "\0" + action);
                if (code == null) return fail("500", "请先获取验证码");
                String product = jsonField(p.getOrDefault("paramString", ""), "product");
                String text = "【" + (blank(product) ? "移动办公" : product) + "】您的验证码为" + code
                        + "，5分钟内有效，请勿泄露给他人。";
                sentCodes.computeIfAbsent(phone, k -> new HashMap<>()).put(action, code);
                lastSms.put(phone, text);
                return ok(null, "短信发送成功");
            }
            case "/api/common/sms/verifySmsCode": {
                String code = codes.get(p.get("phoneNum") + "\0" + p.getOrDefault("action", ""));
                if (code == null || !code.equals(p.get("code"))) return fail("500", "验证码错误");
                return ok(null, "验证码正确");
            }
            case "/api/work/auth/updatePwdByForget": {
                Staff s = byAccount(p.get("account"));
                if (s == null) return fail("404", "账号不存在");
                String mobile = p.get("mobile");
                if (!s.mobile.equals(mobile)) return fail("500", "手机号与账号不匹配");
                Map<String, String> sent = sentCodes.getOrDefault(mobile, Map.of());
                if (blank(p.get("code")) || !sent.containsValue(p.get("code"))) return fail("500", "验证码错误");
                if (blank(p.get("password"))) return fail("500", "新密码不能为空");
                s.password = p.get("password");
                sentCodes.remove(mobile);
                codes.keySet().removeIf(k -> k.startsWith(mobile + "\0"));
                return ok(null, "密码重置成功");
            }
            case "/api/work/staff/getStaff": {
                Staff s = staff.get(p.get("staffId"));
                return s == null ? fail("404", "员工不存在") : ok(staffJson(s), "查询成功");
            }
            case "/api/work/auth/updatePwdAfterLogin": {
                Staff s = staff.get(p.get("staffId"));
                if (s == null) return fail("404", "员工不存在");
                if (!s.password.equals(p.get("oldpassword"))) return fail("500", "原密码错误");
                if (blank(p.get("newpassword"))) return fail("500", "新密码不能为空");
                s.password = p.get("newpassword");
                return ok(null, "密码修改成功");
            }
            case "/api/work/staff/updateStaff": {
                Staff s = staff.get(p.get("staffId"));
                if (s == null) return fail("404", "员工不存在");
                String sex = p.get("sex"), birthday = p.get("birthday");
                if (!blank(sex) && !sex.matches("[012]")) return fail("500", "性别取值错误");
                if (!blank(birthday) && !birthday.matches("-?\\d+")) return fail("500", "生日格式错误");
                if (!blank(p.get("portraitUrl"))) s.portraitUrl = p.get("portraitUrl");
                if (!blank(p.get("name"))) s.name = p.get("name");
                if (!blank(sex)) s.sex = sex;
                if (!blank(birthday)) s.birthday = birthday;
                if (!blank(p.get("phone"))) s.mobile = p.get("phone");
                return ok(null, "更新成功");
            }
            case "/api/work/event/getLikesOfToday":
            case "/api/work/event/getAllLikes": {
                Staff s = staff.get(p.get("staffId"));
                if (s == null) return fail("404", "员工不存在");
                long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                long n = path.endsWith("getAllLikes") ? s.likes.size()
                        : s.likes.stream().filter(t -> t >= midnight).count();
                return ok(n, "查询成功");
            }
            case "/api/OSSObjectApi!generatePresignedURL.action": {
                Map<String, Object> d = new LinkedHashMap<>();
                String bucket = p.get("bucketName");
                if (blank(bucket) || !bucket.matches("[A-Za-z0-9._-]+")) {
                    d.put("status", "4001"); d.put("url", ""); d.put("filename", "");
                    return json(d);
                }
                StringBuilder key = new StringBuilder();
                for (String seg : p.getOrDefault("filePath", "").split("[/\\\\]+")) {
                    String clean = seg.replaceAll("[^A-Za-z0-9._-]", "_");
                    if (!clean.isEmpty() && !clean.matches("\\.+")) key.append(clean).append('/');
                }
                String ext = p.getOrDefault("fileType", "").replaceAll("[^A-Za-z0-9]", "");
                key.append(System.currentTimeMillis()).append('_').append(seq.getAndIncrement())
                        .append(ext.isEmpty() ? "" : "." + ext);
                issuedKeys.add(bucket + "/" + key);
                d.put("status", "4000"); d.put("url", hostUrl(ex) + "/oss/" + bucket + "/" + key);
                d.put("filename", key.toString());
                return json(d);
            }
            case "/test/sms/last": {
                String text = lastSms.get(p.get("phone"));
                return text == null ? fail("404", "该手机号没有收到短信") : ok(text, "查询成功");
            }
            case "/test/push/client":
                return ok(clientIds.get(p.get("account")), "查询成功");
            default:
                return null;
        }
    }

    private Staff byAccount(String account) {
        for (Staff s : staff.values()) if (s.account.equals(account)) return s;
        return null;
    }

    private static Map<String, Object> staffJson(Staff s) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("staffId", s.id); d.put("id", s.id); d.put("name", s.name); d.put("sex", s.sex);
        d.put("birthday", s.birthday); d.put("phone", s.mobile); d.put("mobile", s.mobile);
        d.put("portraitUrl", s.portraitUrl); d.put("number", s.number); d.put("positionName", s.positionName);
        d.put("departmentName", s.departmentName); d.put("openId", s.openId); d.put("account", s.account);
        return d;
    }

    // ---------------------------------------------------------------- files

    private String upload(HttpExchange ex, String ctype, byte[] body) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ctype);
        if (!ctype.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") || !bm.find())
            return fail("500", "请求必须是 multipart/form-data");
        for (Part part : multipart(body, bm.group(1).trim())) {
            if (!"file".equals(part.name) || part.filename == null) continue;
            String name = part.filename.replaceAll(".*[/\\\\]", "");
            if (name.isBlank()) name = "file";
            String id = Long.toString(seq.getAndIncrement());
            synchronized (lock) { files.put(id, new Stored(name, part.data)); }
            String enc = URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
            return ok(hostUrl(ex) + "/files/" + id + "/" + enc, "上传成功");
        }
        return fail("500", "未找到上传文件(file)");
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String[] seg = path.split("/");          // "", "files", id, name
        Stored f;
        synchronized (lock) { f = seg.length >= 3 ? files.get(seg[2]) : null; }
        if (f == null) sendJson(ex, 404, fail("404", "文件不存在"));
        else send(ex, 200, contentType(f.name()), f.bytes());
    }

    private void ossObject(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        String key = path.substring("/oss/".length());
        synchronized (lock) {
            if (method.equals("PUT")) {
                if (!issuedKeys.contains(key)) { sendJson(ex, 403, fail("403", "未签名的上传地址")); return; }
                oss.put(key, body);
                sendJson(ex, 200, ok(null, "上传成功"));
                return;
            }
            byte[] b = oss.get(key);
            if (!method.equals("GET") || b == null) { sendJson(ex, 404, fail("404", "对象不存在")); return; }
            send(ex, 200, contentType(key), b);
        }
    }

    static final Map<String, String> TYPES = Map.of("png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg",
            "gif", "image/gif", "webp", "image/webp", "bmp", "image/bmp", "txt", "text/plain;charset=UTF-8",
            "json", "application/json;charset=UTF-8", "pdf", "application/pdf");

    static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return name.contains(".") ? TYPES.getOrDefault(ext, "application/octet-stream") : "application/octet-stream";
    }

    record Part(String name, String filename, byte[] data) {}

    static List<Part> multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start), hdrEnd = indexOf(body, crlf2, start);
            if (next < 0 || hdrEnd < 0 || hdrEnd > next) break;
            String headers = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
            int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            parts.add(new Part(headerParam(headers, "name"), headerParam(headers, "filename"),
                    Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, end))));
            pos = next;
        }
        return parts;
    }

    static String headerParam(String headers, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- http / json helpers

    private String hostUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || !host.matches("[A-Za-z0-9.\\-\\[\\]:]+")) host = "127.0.0.1:" + port();
        return "http://" + host + CTX;
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException ignored) { /* malformed escape: skip the pair */ }
        }
        return m;
    }

    /** Reads one string field out of a flat JSON object (the SMS paramString). */
    static String jsonField(String json, String field) {
        Matcher m = Pattern.compile("\"" + field + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).replaceAll("\\\\(.)", "$1") : null;
    }

    static boolean blank(String s) { return s == null || s.isBlank(); }

    static String ok(Object data, String desc) { return envelope("200", data, desc); }

    static String fail(String code, String desc) { return envelope(code, null, desc); }

    static String envelope(String code, Object data, String desc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code); m.put("data", data); m.put("desc", desc);
        return json(m);
    }

    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, o);
        return sb.toString();
    }

    static void writeJson(StringBuilder sb, Object o) {
        if (o == null) sb.append("null");
        else if (o instanceof Number || o instanceof Boolean) sb.append(o);
        else if (o instanceof Map<?, ?> map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : map.entrySet()) {
                sb.append(sep);
                sep = ",";
                writeJson(sb, String.valueOf(e.getKey()));
                writeJson(sb.append(':'), e.getValue());
            }
            sb.append('}');
        } else if (o instanceof Collection<?> list) {
            String sep = "";
            sb.append('[');
            for (Object v : list) { writeJson(sb.append(sep), v); sep = ","; }
            sb.append(']');
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }

    static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String ctype, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", ctype);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : (body.length == 0 ? -1 : body.length));
        if (!head && body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }
}
