/*
 * Calls each Api method against the test server and checks its data and its failures, including an
 * unreachable server and a server that sends badly shaped replies. call hands a fresh Reply to the
 * request, waits until either callback has run and returns it; ok and fails build on call to
 * assert success or an exact code and message. Tests that change stored passwords or names change
 * them back at the end, since the other test classes log in with the same accounts.
 */
package com.selrorel.oa.sdk.api;

import static com.selrorel.oa.lfoa.controller.ForgetPwdController.FORGET_PWD_FLAG;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selrorel.oa.lfoa.AppTestBase;
import com.selrorel.oa.lfoa.utils.Tools;
import com.selrorel.oa.sdk.bean.LoginBO;
import com.selrorel.oa.sdk.bean.StaffBO;
import com.selrorel.oa.sdk.bean.StaffInfoVo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiTest extends AppTestBase {

    @SuppressWarnings("rawtypes")
    static class Reply implements CallbackListener {
        Object data; String code, msg; boolean done;
        public void onSuccess(Object d) { data = d; code = "success"; done = true; }
        public void onFailed(String c, String m) { code = c; msg = m; done = true; }
    }

    private Api api() {
        // Reads the base url from Tools on each call, so after Tools.setWebBaseUrl later calls go
        // to the new server.
        return Api.getInstance(app, Tools.getWebBaseUrl(app));
    }

    private Reply call(Consumer<Reply> request) {
        Reply r = new Reply();
        request.accept(r);
        waitUntil("reply", () -> r.done);
        return r;
    }

    @SuppressWarnings("unchecked")
    private <T> T ok(Consumer<Reply> request) {
        Reply r = call(request);
        // On failure the assert message is the reply's msg, which says why.
        assertEquals(r.msg, "success", r.code);
        // T is whatever the caller expects, for example LoginBO for login; a wrong T shows up as a
        // ClassCastException at the caller.
        return (T) r.data;
    }

    private void fails(String code, String msg, Consumer<Reply> request) {
        Reply r = call(request);
        assertEquals(code, r.code);
        assertEquals(msg, r.msg);
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the whole body; used to fetch uploaded files and the server's test endpoint.
            return in.readAllBytes();
        }
    }

    private File file(byte[] bytes) throws Exception {
        File f = File.createTempFile("upload", ".png");
        Files.write(f.toPath(), bytes);
        return f;
    }

    @Test
    public void loginAnswersEachStaffAndWrongPasswordGivesServerMessage() {
        LoginBO zhang = ok(r -> api().login("zhangsan", "123456", "cid", r));
        assertEquals("1001", zhang.getId());
        assertEquals("open-zhangsan-7f3a", zhang.getOpenId());
        LoginBO li = ok(r -> api().login("lisi", "lisi@2024", "cid", r));
        assertEquals("1002", li.getId());
        assertEquals("open-lisi-2b9c", li.getOpenId());
        // A known user with another user's password fails with the server's 401 code and its text.
        fails("401", "用户名或密码错误", r -> api().login("lisi", "123456", "cid", r));
    }

    @Test
    public void customerInfoAndStaffCarryEachStaffsRecord() {
        StaffInfoVo zhang = ok(r -> api().getCustomerInfo("1001", r));
        // Birthday comes back as epoch milliseconds and sex as a code: 1 for zhangsan, 2 for lisi.
        assertEquals("张三 1 642470400000 13800000001",
                zhang.getName() + " " + zhang.getSex() + " " + zhang.getBirthday() + " " + zhang.getPhone());
        StaffInfoVo li = ok(r -> api().getCustomerInfo("1002", r));
        assertEquals("李四 2 13900000002", li.getName() + " " + li.getSex() + " " + li.getPhone());
        // Api.apiResponse still holds the latest reply, the one for 1002.
        assertEquals("1002", Api.apiResponse.getResult().getStaffId());
        StaffBO zs = ok(r -> api().getStaff("1001", r));
        assertEquals("E1001 高级工程师 研发部", zs.getNumber() + " " + zs.getPositionName() + " " + zs.getDepartmentName());
        StaffBO ls = ok(r -> api().getStaff("1002", r));
        assertEquals("E1002 行政专员 行政部", ls.getNumber() + " " + ls.getPositionName() + " " + ls.getDepartmentName());
    }

    @Test
    public void likesAreCountedPerStaff() {
        // Each pair is today's likes then all likes; ok returns them as objects and + joins their
        // text.
        assertEquals("2 4", ok(r -> api().getLikesOfToday("1001", r)) + " " + ok(r -> api().getAllLikes("1001", r)));
        assertEquals("0 1", ok(r -> api().getLikesOfToday("1002", r)) + " " + ok(r -> api().getAllLikes("1002", r)));
    }

    @Test
    public void checkMobileAvailableAcceptsOnlyTheAccountsOwnMobile() {
        ok(r -> api().checkMobileAvailable("13800000001", "zhangsan", r));
        // That number belongs to lisi, so it does not match zhangsan.
        fails("500", "手机号与账号不匹配", r -> api().checkMobileAvailable("13900000002", "zhangsan", r));
    }

    @Test
    public void smsCodeResetsForgottenPassword() throws Exception {
        String phone = "13900000002";
        // getSmsCode answers a code, which goes into the JSON template that sendSmsCode sends to
        // the phone.
        String code = ok(r -> api().getSmsCode(phone, FORGET_PWD_FLAG, r));
        ok(r -> api().sendSmsCode(phone, FORGET_PWD_FLAG, "{\"code\":\"" + code + "\",\"product\":\"移动办公\"}", r));
        // The test endpoint returns the last text sent to that phone; its first run of six digits
        // is taken as the code.
        String sms = new String(get(server.baseUrl() + "/test/sms/last?phone=" + phone), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("(\\d{6})").matcher(sms);
        assertTrue(sms, m.find());
        String received = m.group(1);
        // The wrong code never equals the received one: 111111 when received is 000000, else
        // 000000.
        fails("500", "验证码错误", r -> api().checkSms(phone, FORGET_PWD_FLAG, received.equals("000000") ? "111111" : "000000", r));
        ok(r -> api().checkSms(phone, FORGET_PWD_FLAG, received, r));
        ok(r -> api().forgetPassword("lisi", phone, "lisi@new1", received, r));
        assertEquals("1002", this.<LoginBO>ok(r -> api().login("lisi", "lisi@new1", "cid", r)).getId());
        // Puts back the password other tests log in with.
        ok(r -> api().changePassword("1002", "lisi@new1", "lisi@2024", r));
    }

    @Test
    public void changePasswordChecksOldPassword() {
        fails("500", "原密码错误", r -> api().changePassword("1003", "wrong1", "wangwu999", r));
        ok(r -> api().changePassword("1003", "wangwu888", "wangwu999", r));
        assertEquals("1003", this.<LoginBO>ok(r -> api().login("wangwu", "wangwu999", "cid", r)).getId());
        // Restores wangwu's password for the other tests.
        ok(r -> api().changePassword("1003", "wangwu999", "wangwu888", r));
    }

    @Test
    public void updateCustomerChangesOnlyTheFieldsSent() {
        // Only name and sex are sent; birthday and phone keep their stored values, as the
        // read-back shows.
        ok(r -> api().updateCustomer("1003", "", "王小五", "1", "", "", r));
        StaffInfoVo w = ok(r -> api().getCustomerInfo("1003", r));
        assertEquals("王小五 1 790560000000 13700000003",
                w.getName() + " " + w.getSex() + " " + w.getBirthday() + " " + w.getPhone());
        // Restores the name 王五 and sex code 0 that the personal-info tests expect.
        ok(r -> api().updateCustomer("1003", "", "王五", "0", "", "", r));
    }

    @Test
    public void uploadFileNewGivesUrlServingTheBytesAndBecomesThePortrait() throws Exception {
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 13, 10, 1, 2, 3};
        String path = file(bytes).getPath();
        String url = ok(r -> api().uploadFileNew(path, r));
        assertArrayEquals(bytes, get(url));
        // The shorter updateCustomer sets the portrait of 1003 to the uploaded url, which
        // getCustomerInfo then reports.
        ok(r -> api().updateCustomer("1003", url, r));
        assertEquals(url, this.<StaffInfoVo>ok(r -> api().getCustomerInfo("1003", r)).getPortraitUrl());
    }

    @Test
    public void aliUrlThenUploadFileStoresBytesByPut() throws Exception {
        byte[] bytes = "portrait bytes".getBytes(StandardCharsets.UTF_8);
        String file = file(bytes).getPath();
        // getAliUrl answers "url$name", split here on the literal $.
        String[] urlAndName = this.<String>ok(r -> api().getAliUrl("tok-5e2d91", "lfoa", "png", "head/1001", r)).split("\\$");
        // The token must not appear in any log line.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("tok-5e2d91")));
        assertTrue(urlAndName[0].endsWith(urlAndName[1]));
        // A missing local file and an unparseable host both fail with code 12 and the same text.
        fails("12", "上传服务器失败", r -> api().uploadFile(urlAndName[0], file + ".missing", urlAndName[1], r));
        fails("12", "上传服务器失败", r -> api().uploadFile("http://bad host/x", file, urlAndName[1], r));
        assertEquals(urlAndName[1], ok(r -> api().uploadFile(urlAndName[0], file, urlAndName[1], r)));
        // The stored bytes are fetched back from the same url with a plain GET.
        assertArrayEquals(bytes, get(urlAndName[0]));
    }

    @Test
    public void unreachableServerGivesCode12() throws Exception {
        int port;
        // Binds a free port and closes it at once, so nothing is likely listening there when login
        // runs.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Tools.setWebBaseUrl(app, "http://127.0.0.1:" + port + "/ic");
        // A connection failure maps to code 12 with a fixed message.
        fails("12", "访问网络发生错误", r -> api().login("zhangsan", "123456", "cid", r));
    }

    @Test
    public void wrongShapedFailedOrUnreadableRepliesReachOnFailed() throws Exception {
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Replies by path: getStaff gets code 200 with data of the wrong shape,
            // uploadFileToOss gets a 500 with a description, and every other path gets HTML under
            // a JSON content type.
            byte[] b = (path.endsWith("/getStaff") ? "{\"code\":\"200\",\"data\":[\"x\"],\"desc\":\"数据格式不对\"}"
                    : path.endsWith("/uploadFileToOss") ? "{\"code\":\"500\",\"desc\":\"存储已满\"}"
                    : "<html>busy</html>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        bad.start();
        try {
            Tools.setWebBaseUrl(app, "http://127.0.0.1:" + bad.getAddress().getPort() + "/ic");
            // A success code with data of the wrong shape still reaches onFailed, carrying the
            // reply's own code and desc.
            fails("200", "数据格式不对", r -> api().getStaff("1001", r));
            String path = file(new byte[]{1, 2, 3}).getPath();
            // A failure code from the server is passed on together with its desc.
            fails("500", "存储已满", r -> api().uploadFileNew(path, r));
            // getAliUrl and getLikesOfToday both receive the HTML page and fail with code 12, each
            // with its own message.
            fails("12", "获取阿里云url失败", r -> api().getAliUrl("tok", "lfoa", "png", "head/1001", r));
            fails("12", "返回数据无法解析", r -> api().getLikesOfToday("1001", r));
        } finally {
            // Stops the server even when an assert failed, without waiting.
            bad.stop(0);
        }
    }
}
