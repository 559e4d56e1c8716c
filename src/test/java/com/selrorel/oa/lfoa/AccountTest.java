/*
 * Robolectric checks of the account screens against the office server that the test base starts:
 * login, the login form's local checks, the forgot-password path by SMS code into a password
 * reset, that path's checks, and the reset screen. Tests drive screens with the AppTestBase
 * helpers, read server-side records through test endpoints with get, and use stops to prove a
 * click was refused locally. One test changes the shared account's password and sets it back to
 * 123456 in a finally block, because the other tests log in with that password.
 */
package com.selrorel.oa.lfoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.selrorel.oa.lfoa.activity.ForgetPasswordActivity;
import com.selrorel.oa.lfoa.activity.LoginActivity;
import com.selrorel.oa.lfoa.activity.MainActivity;
import com.selrorel.oa.lfoa.activity.ResetPwdActivity;
import com.selrorel.oa.lfoa.controller.LoginController;
import com.selrorel.oa.sdk.baseRequest.BaseRequest;
import com.selrorel.oa.sdk.baseRequest.UserInfo;
import com.selrorel.oa.sdk.bean.LoginBO;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountTest extends AppTestBase {

    private static String get(String path) throws Exception {
        // Plain HTTP GET to the server. The JSON body's data field comes back as text, or as an
        // empty string when the field is absent.
        try (InputStream in = new URL(server.baseUrl() + path).openConnection().getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8")).optString("data");
        }
    }

    /** Clicks, then checks the toast and that nothing went to the server or opened a screen. */
    private void stops(Activity a, int id, String text) throws Exception {
        // Resetting first means the toast checked below can only come from this click.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        // The queue is private, so reflection reads it. cancelAll with a filter that counts and
        // answers false visits every held request without cancelling any, giving the number of
        // requests that reached the queue.
        Field f = BaseRequest.class.getDeclaredField("requestQueue");
        f.setAccessible(true);
        int[] pending = {0};
        ((RequestQueue) f.get(BaseRequest.getInstance(app))).cancelAll(r -> { pending[0]++; return false; });
        assertEquals(0, pending[0]);
        // Idling the main looper runs any work the click posted before the toast and
        // started-activity checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text, toast());
        // getNextStartedActivity also consumes the entry, so a later nextStarted sees only starts
        // made after this point.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private LoginActivity login() {
        // Each call builds and resumes a fresh login screen.
        return start(LoginActivity.class, new Intent(app, LoginActivity.class));
    }

    @Test
    public void loginSavesUserTurnsPushOnAndOpensMain() throws Exception {
        PushManager push = PushManager.getInstance();
        push.initialize(app);
        // Push is initialized and then turned off, so the later isPushTurnedOn can only be true if
        // the login turned it back on.
        push.turnOffPush(app);
        // The default of true means a missing extra also fails, so Main must be told explicitly
        // not to check for updates.
        assertFalse(loginAs("zhangsan", "123456").getBooleanExtra(LoginController.IS_CHECK_UPDATE, true));
        // The user name, the open id and the stored LoginBO JSON must all reflect account
        // zhangsan, whose staff id is 1001.
        assertEquals("1001", UserInfo.getUserName(app));
        assertEquals("open-zhangsan-7f3a", UserInfo.getOpenId(app));
        assertEquals("1001", new Gson().fromJson(UserInfo.getLoginBean(app), LoginBO.class).getStaffId());
        assertTrue(push.isPushTurnedOn(app));
        // The server's record of zhangsan's push client must equal this device's client id, which
        // shows the login sent it.
        assertEquals(push.getClientid(app), get("/test/push/client?account=zhangsan"));

        // With a login saved, a new login screen finishes during setup and opens Main without any
        // typing.
        assertTrue(login().isFinishing());
        nextStarted(MainActivity.class);
    }

    @Test
    public void loginButtonNeedsBothFieldsAndBadInputStopsWithToast() throws Exception {
        PushManager.getInstance().initialize(app);
        // Registering a newer version makes the login screen show an update dialog when it starts.
        UmengUpdateAgent.registerNewVersion("9.9.9", "");
        LoginActivity login = login();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        View button = login.findViewById(R.id.btn_login);
        // The button is enabled only when both fields hold text. A single space counts, yet the
        // clicks below still stop with the empty-field toasts.
        assertFalse(button.isEnabled());
        type(login, R.id.edit_login_name, " ");
        assertFalse(button.isEnabled());
        type(login, R.id.edit_password, " ");
        assertTrue(button.isEnabled());
        stops(login, R.id.btn_login, "用户名不能为空");
        type(login, R.id.edit_login_name, "zhangsan");
        stops(login, R.id.btn_login, "密码不能为空");
        // Five characters break the 6 to 16 length rule before any request is sent; wrong1 has six
        // characters, so it reaches the server.
        type(login, R.id.edit_password, "12345");
        stops(login, R.id.btn_login, "请输入6-16位之间的密码");
        type(login, R.id.edit_password, "wrong1");
        click(login, R.id.btn_login);
        // The server's refusal arrives asynchronously, and the login screen stays open.
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        type(login, R.id.edit_login_name, "");
        // Clearing the name disables the button again.
        assertFalse(button.isEnabled());
    }

    @Test
    public void forgotPasswordSmsCodeResetsPasswordForLogin() throws Exception {
        // The finally block restores password 123456 even when a check fails, so the other tests
        // can still log in.
        try {
            LoginActivity login = login();
            type(login, R.id.edit_login_name, "zhangsan");
            click(login, R.id.txt_forget_password);
            // The intent the link started is used to build the forgot-password screen, with the
            // account typed on the login screen.
            ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, nextStarted(ForgetPasswordActivity.class));
            type(forget, R.id.edit_phone, "13800000001");
            click(forget, R.id.btn_send_vali_code);
            waitForToast("验证码已经发送");
            // The code is read from the server's record of the last SMS sent to this number,
            // taking the first run of six digits.
            Matcher code = Pattern.compile("\\d{6}").matcher(get("/test/sms/last?phone=13800000001"));
            assertTrue(code.find());
            type(forget, R.id.edit_ident_code, code.group());
            click(forget, R.id.btn_next);
            assertTrue(forget.isFinishing());
            // Passing the code check closes the screen and saves the phone number for the reset
            // step.
            assertEquals("13800000001", UserInfo.getPhone(app));

            ResetPwdActivity reset = start(ResetPwdActivity.class, nextStarted(ResetPwdActivity.class));
            type(reset, R.id.edit_new_pwd, "newpass1");
            click(reset, R.id.btn_confirm);
            // The reset request is asynchronous, so the test waits for the screen to close before
            // reading its toast.
            waitUntil("reset", reset::isFinishing);
            assertEquals("密码修改成功，请登录", toast());
            // Logging in with the new password proves that the reset took effect on the server.
            loginAs("zhangsan", "newpass1");
        } finally {
            get("/api/work/auth/updatePwdAfterLogin?staffId=1001&oldpassword=newpass1&newpassword=123456");
        }
    }

    @Test
    public void forgotPasswordNeedsAccountPhoneAndCode() throws Exception {
        // With the account field empty, the forgot-password link refuses and opens nothing.
        stops(login(), R.id.txt_forget_password, "请输入你的账号");
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class,
                new Intent(app, ForgetPasswordActivity.class).putExtra(ResetPwdActivity.account, "zhangsan"));
        stops(forget, R.id.btn_send_vali_code, "手机号码不能为空");
        stops(forget, R.id.btn_next, "手机号码不能为空");
        // Ten digits fail the phone-format check for both buttons; the eleven-digit number typed
        // next passes it.
        type(forget, R.id.edit_phone, "1380000000");
        stops(forget, R.id.btn_send_vali_code, "请输入正确的手机号码格式");
        stops(forget, R.id.btn_next, "请输入正确的手机号码格式");
        type(forget, R.id.edit_phone, "13900000002");
        // Next also needs a code before any request is sent.
        stops(forget, R.id.btn_next, "验证码不能为空");
        click(forget, R.id.btn_send_vali_code);
        // The number is well formed, but the server finds that it doesn't belong to zhangsan, so
        // sending the code fails remotely.
        waitForToast("手机号与账号不匹配");
    }

    @Test
    public void resetTogglesEyeChecksLengthAndShowsServerError() throws Exception {
        // The code 000000 is meant to be refused by the server, and the last step checks that
        // refusal.
        ResetPwdActivity reset = start(ResetPwdActivity.class, new Intent(app, ResetPwdActivity.class)
                .putExtra(ResetPwdActivity.account, "zhangsan").putExtra(ResetPwdActivity.code, "000000")
                .putExtra(ResetPwdActivity.mobile, "13800000001"));
        EditText pwd = (EditText) reset.findViewById(R.id.edit_new_pwd);
        ImageView eye = (ImageView) reset.findViewById(R.id.ic_pwd);
        // The first tap shows the password as plain text with the ic_pwd_invisible icon. The
        // second tap returns to password input with ic_pwd_visible.
        click(reset, R.id.ic_pwd);
        assertEquals(InputType.TYPE_CLASS_TEXT, pwd.getInputType());
        assertEquals(R.mipmap.ic_pwd_invisible, shadowOf(eye.getDrawable()).getCreatedFromResId());
        click(reset, R.id.ic_pwd);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
        assertEquals(R.mipmap.ic_pwd_visible, shadowOf(eye.getDrawable()).getCreatedFromResId());

        // Empty and too-short passwords are refused locally, as on the login screen.
        stops(reset, R.id.btn_confirm, "新密码不能为空");
        type(reset, R.id.edit_new_pwd, "12345");
        stops(reset, R.id.btn_confirm, "请输入6-16位之间的密码");
        type(reset, R.id.edit_new_pwd, "newpass1");
        click(reset, R.id.btn_confirm);
        // A well-formed password with a wrong code gets the server's error, and the screen stays
        // open.
        waitForToast("验证码错误");
        assertFalse(reset.isFinishing());
    }
}
