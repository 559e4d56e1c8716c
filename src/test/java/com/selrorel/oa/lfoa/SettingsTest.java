/*
 * Covers the settings screen and the change-password screen: the version label, the rows that open
 * other screens, the update check, logout and the forced logout when no user is stored.
 * openSettings reaches settings the way a user does, through the fourth row of the personal centre
 * list, and keeps the ActivityController so a test can pause and resume the screen. The password
 * test changes lisi's password on the server and changes it back in its finally block.
 */
package com.selrorel.oa.lfoa;

import static com.selrorel.oa.lfoa.PersonalInfoTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.igexin.sdk.PushManager;
import com.selrorel.oa.lfoa.activity.AboutUsActivity;
import com.selrorel.oa.lfoa.activity.ChangePwdActivity;
import com.selrorel.oa.lfoa.activity.LoginActivity;
import com.selrorel.oa.lfoa.activity.MainActivity;
import com.selrorel.oa.lfoa.activity.MessageRemindActivity;
import com.selrorel.oa.lfoa.activity.SettingActivity;
import com.selrorel.oa.sdk.api.Api;
import com.selrorel.oa.sdk.api.CallbackListener;
import com.selrorel.oa.sdk.baseRequest.UserInfo;
import com.umeng.update.UmengUpdateAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class SettingsTest extends AppTestBase {

    private ActivityController<SettingActivity> openSettings(String account, String password) {
        MainActivity main = start(MainActivity.class, loginAs(account, password));
        click(main, R.id.txt_personal_center);
        ListView list = (ListView) main.findViewById(R.id.list_personal_center);
        // getView builds the row for position 3 so performItemClick gets a real view; position and
        // id are both 3.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        // Built through a controller rather than start so
        // changedPasswordIsStoredAndSettingsThenLogsOut can drive pause and resume itself.
        return Robolectric.buildActivity(SettingActivity.class, nextStarted(SettingActivity.class)).setup();
    }

    private void confirm(ChangePwdActivity screen, String old, String pwd, String again) {
        type(screen, R.id.edit_old_pwd, old);
        type(screen, R.id.edit_new_pwd, pwd);
        type(screen, R.id.edit_new_pwd_again, again);
        // Clears the toasts recorded so far just before the click, so the toast read afterwards
        // comes from this attempt.
        ShadowToast.reset();
        click(screen, R.id.btn_confirm_change);
    }

    @Test
    public void settingsShowVersionOpenTheirScreensCheckUpdateAndLogOut() {
        SettingActivity settings = openSettings("zhangsan", "123456").get();
        assertEquals("当前版本1.1.5", text(settings, R.id.txt_version_info));
        click(settings, R.id.rlayout_message_remind);
        // Each opened screen is also started, to show its intent builds that screen.
        start(MessageRemindActivity.class, nextStarted(MessageRemindActivity.class));
        click(settings, R.id.rlayout_about_us);
        AboutUsActivity about = start(AboutUsActivity.class, nextStarted(AboutUsActivity.class));
        ArrayList<View> named = new ArrayList<>();
        // The app name must appear in the about screen's text; the match is by text, whatever view
        // holds it.
        about.getWindow().getDecorView().findViewsWithText(named, "LFOA", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(named.isEmpty());
        assertEquals("当前版本1.1.5", text(about, R.id.txt_version_info));
        click(settings, R.id.rlayout_change_password);
        nextStarted(ChangePwdActivity.class);
        click(settings, R.id.rlayout_version_info);
        // With no newer version registered, the version row reports the current one as the latest.
        assertEquals("当前已是最新版本", toast());

        assertTrue(settings.findViewById(R.id.btn_logout).isEnabled());
        // Logout clears the stored user name and login bean, turns push off, opens login and
        // finishes settings.
        click(settings, R.id.btn_logout);
        assertEquals("", UserInfo.getUserName(app));
        assertEquals("{}", UserInfo.getLoginBean(app));
        assertFalse(PushManager.getInstance().isPushTurnedOn(app));
        nextStarted(LoginActivity.class);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void versionRowShowsUpdateDialogWhenNewerVersionExists() {
        loginAs("zhangsan", "123456");
        // Registers 1.1.6, newer than the 1.1.5 on the label, so the version row must offer a
        // dialog instead of the latest-version toast.
        UmengUpdateAgent.registerNewVersion("1.1.6", "修复若干问题");
        SettingActivity settings = start(SettingActivity.class, new Intent(app, SettingActivity.class));
        click(settings, R.id.rlayout_version_info);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 1.1.6", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void emptyUserOnResumeForcesLogout() {
        // Push is started first so the test can see the screen turn it off.
        PushManager.getInstance().initialize(app);
        // No login happens in this test, so the stored user name is empty when the screen resumes.
        SettingActivity settings = start(SettingActivity.class, new Intent(app, SettingActivity.class));
        assertFalse(settings.findViewById(R.id.btn_logout).isEnabled());
        assertTrue(settings.isFinishing());
        assertFalse(PushManager.getInstance().isPushTurnedOn(app));
        nextStarted(LoginActivity.class);
    }

    @Test
    public void changedPasswordIsStoredAndSettingsThenLogsOut() {
        ActivityController<SettingActivity> settings = openSettings("lisi", "lisi@2024");
        click(settings.get(), R.id.rlayout_change_password);
        // Settings stays paused while the change-password screen is in front and resumes below, so
        // its resume check runs after the change has cleared the user name.
        settings.pause();
        ChangePwdActivity screen = start(ChangePwdActivity.class, nextStarted(ChangePwdActivity.class));
        try {
            confirm(screen, "lisi@2024", "lisi66", "lisi66");
            waitForToast("密码修改成功");
            assertEquals("", UserInfo.getUserName(app));
            assertTrue(screen.isFinishing());
            settings.resume();
            // On resume with no stored user, settings logs out just as in
            // emptyUserOnResumeForcesLogout.
            assertTrue(settings.get().isFinishing());
            nextStarted(LoginActivity.class);

            // The new password works; the old one must then be refused through the login screen
            // itself.
            loginAs("lisi", "lisi66");
            UserInfo.setUserName(app, "");
            LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
            type(login, R.id.edit_login_name, "lisi");
            type(login, R.id.edit_password, "lisi@2024");
            click(login, R.id.btn_login);
            waitForToast("用户名或密码错误");
        } finally {
            boolean[] done = {false};
            // Changes 1002 back from lisi66 to lisi@2024; onFailed also ends the wait, so the test
            // still finishes when the change above never happened and lisi66 is not the stored
            // password.
            Api.getInstance(app, server.baseUrl()).changePassword("1002", "lisi66", "lisi@2024", new CallbackListener<Void>() {
                public void onSuccess(Void data) { done[0] = true; }
                public void onFailed(String code, String msg) { done[0] = true; }
            });
            waitUntil("password restored", () -> done[0]);
        }
    }

    @Test
    public void changePasswordButtonAndChecks() {
        loginAs("wangwu", "wangwu888");
        ChangePwdActivity screen = start(ChangePwdActivity.class, new Intent(app, ChangePwdActivity.class));
        View button = screen.findViewById(R.id.btn_confirm_change);
        type(screen, R.id.edit_old_pwd, "a");
        type(screen, R.id.edit_new_pwd, "b");
        // The confirm button stays disabled until all three fields hold text, and is disabled
        // again once any of them is emptied.
        assertFalse(button.isEnabled());
        type(screen, R.id.edit_new_pwd_again, "c");
        assertTrue(button.isEnabled());
        type(screen, R.id.edit_new_pwd, "");
        assertFalse(button.isEnabled());

        // Each row holds old, new and repeated password and the expected toast; a single space
        // counts as empty, and new passwords of 5 and 17 characters fall outside 6-16. Each row
        // breaks one rule only, so the toast names that rule.
        String[][] cases = {{" ", "abcdef", "abcdef", "旧密码不能为空"}, {"x", " ", "abcdef", "新密码不能为空"},
                {"x", "abcdef", " ", "确认密码不能为空"}, {"x", "abcdef", "abcdeg", "两次输入密码不一致"},
                {"x", "abcde", "abcde", "请输入6-16位之间的密码"},
                {"x", "abcdefghijklmnopq", "abcdefghijklmnopq", "请输入6-16位之间的密码"}};
        for (String[] c : cases) {
            confirm(screen, c[0], c[1], c[2]);
            assertEquals(c[3], toast());
        }
        // 16 characters is the top of the range, so this attempt passes the local checks and
        // reaches the server, which rejects the wrong old password.
        confirm(screen, "wrong!", "abcdefghijklmnop", "abcdefghijklmnop");
        waitForToast("原密码错误");
        assertFalse(screen.isFinishing());
        // The refused change leaves the screen open and the stored user name as it was.
        assertEquals("1003", UserInfo.getUserName(app));
    }
}
