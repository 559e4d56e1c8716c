/*
 * Drives MainActivity after a real login. It covers tab switching and restyling, reload on a new
 * intent, home likes, portrait upload, the bridged message and address pages, the personal centre,
 * double back to exit, finishing without a saved user, and the shake dialog for the server
 * address. openMain logs in, clears queued starts, attaches a counter to the shared Volley queue
 * and builds the activity. Tests wait on loads[0], which rises by one per finished getStaff
 * request, to know when the home and centre pages have fetched customer info.
 */
package com.selrorel.oa.lfoa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.dtr.zxing.activity.CaptureActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.selrorel.oa.lfoa.activity.LoginActivity;
import com.selrorel.oa.lfoa.activity.MainActivity;
import com.selrorel.oa.lfoa.activity.MyQrCodeActivity;
import com.selrorel.oa.lfoa.activity.PersonalInfoActivity;
import com.selrorel.oa.lfoa.activity.SettingActivity;
import com.selrorel.oa.lfoa.fragment.*;
import com.selrorel.oa.lfoa.utils.Tools;
import com.selrorel.oa.sdk.baseRequest.BaseRequest;
import com.selrorel.oa.sdk.baseRequest.UserInfo;
import com.umeng.update.UmengUpdateAgent;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Main screen and its four tabs (jobs 6-9), after a login against the server stand-in. */
public class MainScreenTest extends AppTestBase {
    /**
     * These three arrays run in parallel by tab index: the tab's text view, its normal top icon
     * and its selected top icon.
     */
    private static final int[] TABS = {R.id.txt_homepage, R.id.txt_message, R.id.txt_address_list, R.id.txt_personal_center};
    private static final int[] ICONS = {R.mipmap.ic_homepage, R.mipmap.ic_message, R.mipmap.ic_address_list, R.mipmap.ic_personal_center};
    private static final int[] SELECTED = {R.mipmap.ic_homepage_selected, R.mipmap.ic_message_selected,
            R.mipmap.ic_address_list_selected, R.mipmap.ic_personal_center_selected};

    /**
     * Set by each openMain; element 0 counts finished getStaff requests.
     */
    private int[] loads;

    @Test
    public void mainTabsSwitchAndRestyleAndNewIntentReloads() {
        int[] checks = {0};
        // The listener counts update checks across both logins in this test.
        UmengUpdateAgent.setUpdateListener((status, info) -> checks[0]++);
        ActivityController<MainActivity> c = openMain("zhangsan", "123456");
        MainActivity main = c.get();
        assertEquals(1, checks[0]); // the login screen's own check; the Main it opens skips it
        Class<?>[] pages = {HomePageFragment.class, MessageFragment.class, AddressListFragment.class, PersonalCenterFragment.class};
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager_main);
        // After each click, the chosen tab turns normal_green with its selected icon, and the
        // other three turn normal_gray with their normal icons.
        for (int i = 3; i >= 0; i--) {
            click(main, TABS[i]);
            assertEquals(i, pager.getCurrentItem());
            assertSame(pages[i], page(main, i).getClass());
            for (int t = 0; t < 4; t++) {
                TextView tab = (TextView) main.findViewById(TABS[t]);
                assertEquals(main.getResources().getColor(t == i ? R.color.normal_green : R.color.normal_gray), tab.getCurrentTextColor());
                assertEquals(t == i ? SELECTED[t] : ICONS[t], resId(tab.getCompoundDrawables()[1]));
            }
        }
        // Home and centre each fetch customer info once, giving two loads.
        waitUntil("first load", () -> loads[0] == 2);
        click(main, R.id.txt_personal_center);
        // A new intent resets the pager to the home tab and makes home and centre fetch again,
        // taking the count from 2 to 4.
        c.newIntent(new Intent(app, MainActivity.class));
        assertEquals(0, pager.getCurrentItem());
        waitUntil("home and centre reloaded", () -> loads[0] == 4);

        // With a saved user, the login screen goes straight on to Main, and this Main runs the
        // update check. The listener is then cleared so later tests are not counted.
        start(LoginActivity.class, new Intent(app, LoginActivity.class));
        start(MainActivity.class, nextStarted(MainActivity.class));
        UmengUpdateAgent.setUpdateListener(null);
        assertEquals(2, checks[0]); // Main opened for a saved user checks
    }

    @Test
    public void homeTabShowsLikesBridgedPageAndScan() {
        MainActivity main = openMain("lisi", "lisi@2024").get();
        TextView today = view(main, 0, R.id.txt_praise), total = view(main, 0, R.id.txt_praise_history);
        // Both counters must match the server's likes for lisi: none today, one in total.
        waitUntil("likes", () -> "今日被赞(0)".equals(today.getText().toString()) && "历史被赞(1)".equals(total.getText().toString()));
        assertBridgedPage(view(main, 0, R.id.webview_homepage), "home.html", "1002");
        waitUntil("customer info", () -> loads[0] == 2);
        // After customer info arrives, the head still shows the img_def_head resource.
        assertEquals(R.mipmap.img_def_head, resId(((ImageView) view(main, 0, R.id.img_head)).getDrawable()));
        click(main, R.id.img_scan);
        nextStarted(CaptureActivity.class);
    }

    @Test
    public void portraitIsPickedCroppedUploadedAndReloadedOnlyWhenItsUrlChanges() throws Exception {
        ActivityController<MainActivity> c = openMain("lisi", "lisi@2024");
        MainActivity main = c.get();
        ImageView head = view(main, 0, R.id.img_head), centreHead = view(main, 3, R.id.img_head);
        waitUntil("first load", () -> loads[0] == 2);
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The cropped bitmap shows on the home head at once and is then uploaded. Afterwards the
        // staff record holds a portraitUrl under /files/, and the local selrorelImg folder is
        // empty.
        pickAndCrop(main, cropped);
        assertSame(cropped, bitmap(head));
        waitForToast("上传头像成功");
        assertTrue(staffRecord("1002").matches(".*\"portraitUrl\":\"http[^\"]*/files/.*"));
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "selrorelImg").list().length);
        // The centre head is filled through Volley's image loader, so the clock must run before it
        // appears.
        settle("centre shows the new portrait", () -> bitmap(centreHead) != null);

        // After a new intent, the home head shows the portrait downloaded from the server, which
        // is a different bitmap from the cropped one.
        c.newIntent(new Intent(app, MainActivity.class));
        settle("home shows the server's portrait", () -> bitmap(head) != null && bitmap(head) != cropped);
        // The head is cleared and the page reloads with an unchanged portrait url. The head stays
        // empty, so the image is fetched again only when its url changes.
        head.setImageDrawable(null);
        int before = loads[0];
        c.newIntent(new Intent(app, MainActivity.class));
        settle("reload with the same url", () -> loads[0] == before + 2);
        assertNull(head.getDrawable());
    }

    @Test
    public void messageAndAddressListTabsShowTheirBridgedPages() {
        MainActivity main = openMain("zhangsan", "123456").get();
        // Each tab loads its own page, and its bridge answers getUser with the logged-in staffId.
        assertBridgedPage(view(main, 1, R.id.webview_viewpager), "message.html", "1001");
        assertBridgedPage(view(main, 2, R.id.webview_viewpager), "addressList.html", "1001");
    }

    @Test
    public void personalCentreShowsUserAndOpensItsScreens() {
        MainActivity main = openMain("zhangsan", "123456").get();
        click(main, R.id.txt_personal_center);
        TextView name = view(main, 3, R.id.txt_name);
        waitUntil("name", () -> "张三".equals(name.getText().toString()));
        ListView list = view(main, 3, R.id.list_personal_center);
        // Four fixed entries in this order, each with its own icon. Item 3 opens settings and item
        // 1 opens my QR code.
        String[] titles = {"我的排班", "我的二维码", "应用二维码", "设置"};
        int[] icons = {R.mipmap.ic_mywork, R.mipmap.ic_my_qrcode, R.mipmap.ic_app_qrcode, R.mipmap.ic_setting};
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            View item = list.getAdapter().getView(i, null, list);
            assertEquals(titles[i], ((TextView) item.findViewById(R.id.txt_bar_title)).getText().toString());
            assertEquals(icons[i], resId(((ImageView) item.findViewById(R.id.img_head)).getDrawable()));
        }
        list.performItemClick(null, 3, 3);
        nextStarted(SettingActivity.class);
        list.performItemClick(null, 1, 1);
        nextStarted(MyQrCodeActivity.class);

        waitUntil("first load", () -> loads[0] == 2);
        // The info row starts PersonalInfoActivity for a result, and that screen fetches customer
        // info too (count 4). Passing its result code back makes Main refresh home and centre
        // again (count 6), which refills the cleared name.
        tap(view(main, 3, R.id.llayout_to_personal_info));
        IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        PersonalInfoActivity info = start(PersonalInfoActivity.class, open.intent);
        waitUntil("info loaded", () -> loads[0] == 4);
        click(info, R.id.llayout_back);
        name.setText("");
        shadowOf(main).receiveResult(open.intent, shadowOf(info).getResultCode(), null);
        waitUntil("home and centre reloaded", () -> loads[0] == 6 && "张三".equals(name.getText().toString()));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity main = openMain("zhangsan", "123456").get();
        // The first back only toasts. After a real 2.1-second sleep, the next back toasts again
        // instead of exiting. A back right after that finishes the activity.
        back(main);
        assertEquals("再按一次退出程序", toast());
        Thread.sleep(2100);
        ShadowToast.reset();
        back(main);
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void resumingWithoutSavedUserFinishes() {
        ActivityController<MainActivity> c = openMain("zhangsan", "123456");
        // Resume checks the saved user name. While it is set, the activity stays; once it is
        // cleared, the next resume finishes it.
        c.pause().resume();
        assertFalse(c.get().isFinishing());
        UserInfo.setUserName(app, "");
        c.pause().resume();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void shakeAsksForServerAddressOnlyInDevelopBuild() throws Exception {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<MainActivity> c = openMain("zhangsan", "123456");
        MainActivity main = c.get();
        // With the normal app name, a shake shows no dialog.
        main.hearShake();
        assertNull(ShadowDialog.getLatestDialog());
        Resources res = main.getResources();
        // Swaps the activity's resources for ones that answer a develop build name for app_name,
        // which turns on the server-address dialog.
        Field field = AppCompatActivity.class.getDeclaredField("mResources");
        field.setAccessible(true);
        field.set(main, new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.app_name ? "LFOA develop" : super.getString(id);
            }
        });
        main.hearShake();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's custom frame holds one EditText, prefilled with the current server base
        // url.
        EditText address = (EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        assertEquals(server.baseUrl(), address.getText().toString());
        address.setText(" 127.0.0.1:9092/ic/ ");
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("http://127.0.0.1:9092/ic", Tools.getWebBaseUrl(app));
        // One sensor listener is registered while the activity lives, and destroying the activity
        // removes it.
        assertEquals(1, sensors.getListeners().size());
        c.pause().stop().destroy();
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void cancelledPickAsksAgainAndFailedUploadSaysSo() throws Exception {
        MainActivity main = openMain("wangwu", "wangwu888").get();
        tap(view(main, 0, R.id.img_head));
        IntentForResult select = shadowOf(main).getNextStartedActivityForResult();
        // Cancelling the picker toasts a request to pick again.
        shadowOf(main).receiveResult(select.intent, Activity.RESULT_CANCELED, null);
        assertEquals("请重新选择图片", toast());
        ShadowToast.reset();
        // A plain file at the selrorelImg path blocks that folder. The crop then ends in the
        // upload-failed toast, without the pick-again toast.
        File storage = new File(Environment.getExternalStorageDirectory(), "selrorelImg");
        storage.getParentFile().mkdirs();
        assertTrue(storage.createNewFile());
        pickAndCrop(main, Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        waitForToast("上传头像失败");
        assertFalse(ShadowToast.showedToast("请重新选择图片"));
    }

    private ActivityController<MainActivity> openMain(String account, String password) {
        // loginAs returns the intent that login started. Clearing queued starts means later
        // lookups see only Main's own starts. The counter is attached before Main is built, so its
        // first loads are counted.
        Intent intent = loginAs(account, password);
        shadowOf(app).clearNextStartedActivities();
        loads = loadsOfCustomerInfo();
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private void pickAndCrop(MainActivity main, Bitmap cropped) throws Exception {
        // A 4x4 PNG serves as the picked file; the crop request must name its file uri.
        File picked = File.createTempFile("pick", ".png");
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picked));
        tap(view(main, 0, R.id.img_head));
        IntentForResult select = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), select.intent.getComponent().getClassName());
        // Requests started from a support Fragment reach the activity with a fragment index packed
        // above the low 16 bits, so masking with 0xffff recovers the plain request code, 3.
        assertEquals(3, select.requestCode & 0xffff);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        // select_result carries the chosen paths in the form the selector returns them.
        shadowOf(main).receiveResult(select.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        assertEquals(Tools.CROP_PIC, crop.requestCode & 0xffff);
        // The crop hands its bitmap back in the "data" extra.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
    }

    /** Like waitUntil, but also lets the clock run, as Volley's image loader hands on its answers after a delay. */
    private static void settle(String what, BooleanSupplier condition) {
        // Each poll first advances the main looper clock by 200 ms.
        waitUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    private static void tap(View v) {
        v.performClick();
        // Idling runs whatever the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(Activity a) {
        // Only the key-down event is sent; the exit handling reacts to it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private void assertBridgedPage(BridgeWebView web, String html, String staffId) {
        assertEquals(server.baseUrl() + "/html/" + html, shadowOf(web).getLastLoadedUrl());
        // The answer is loaded as a url in which the login JSON is escaped inside the data string,
        // hence the backslashed quotes in the staffId check.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "lfbridge://message/?handlerName=getUser&callbackId=c1");
        String answer = shadowOf(web).getLastLoadedUrl();
        assertTrue(answer, answer.contains("\"responseId\":\"c1\"") && answer.contains("\\\"staffId\\\":\\\"" + staffId));
    }

    /** Counts the customer-info answers handed to the app (Volley calls this after delivering one). */
    private int[] loadsOfCustomerInfo() {
        try {
            Field f = BaseRequest.class.getDeclaredField("requestQueue");
            f.setAccessible(true);
            int[] n = {0};
            ((RequestQueue) f.get(BaseRequest.getInstance(app))).addRequestFinishedListener(r -> {
                if (r.getUrl().endsWith("/staff/getStaff")) n[0]++;
            });
            return n;
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes a test failure.
            throw new AssertionError(e);
        }
    }

    private String staffRecord(String id) throws Exception {
        // Fetches the stored staff record as UTF-8 so the test can check what the upload saved.
        return new String(new URL(server.baseUrl() + "/api/work/staff/getStaff?staffId=" + id).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Fragment page(MainActivity m, int i) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so a tab's
        // fragment is found without the adapter.
        return m.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_main + ":" + i);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T view(MainActivity m, int page, int id) {
        // The unchecked cast lets callers assign to the view type they expect; a wrong type fails
        // at the assignment.
        return (T) page(m, page).getView().findViewById(id);
    }

    private static int resId(Drawable d) {
        // -1 means the drawable was not created from a resource.
        return shadowOf(d).getCreatedFromResId();
    }

    private static Bitmap bitmap(ImageView v) {
        // Returns a bitmap only for BitmapDrawables not made from a resource, that is, images set
        // at run time. The default head resource therefore counts as no bitmap.
        return v.getDrawable() instanceof BitmapDrawable && resId(v.getDrawable()) == -1 ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
    }
}
