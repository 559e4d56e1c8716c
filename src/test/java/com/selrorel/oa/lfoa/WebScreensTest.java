/*
 * Tests the screens built on a bridged WebView: the generic CustomActivity and its typed title
 * bars, the notice screen, the two-tab sign screens and the bottom dialog. The static helpers play
 * the web page's side of the JS bridge: send feeds a bridge message through the WebViewClient as
 * the page would, idle runs queued main-thread work, and toPage and answer read back the last
 * javascript: address the bridge loaded into the page. Photo tests answer the started pick, camera
 * and multi-select activities with results, then read the message the screen pushed to the page.
 */
package com.selrorel.oa.lfoa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.selrorel.oa.lfoa.activity.*;
import com.selrorel.oa.lfoa.fragment.PanicGettingDialog;
import com.selrorel.oa.lfoa.widget.base.Bar;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.net.URLEncoder;
import java.util.*;

public class WebScreensTest extends AppTestBase {
    /**
     * Each message from the native side reaches the page as a javascript: address that starts with
     * this call and carries the JSON message after it.
     */
    static final String JS = "javascript:WebViewJavascriptBridge._handleMessageFromNative(";

    static void idle() {
        // Runs pending main-looper tasks so posted callbacks and bridge replies have happened
        // before the test reads any state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    /** Plays the page: sends a bridge message with callback id = name and returns the answer, if any yet. */
    static String send(BridgeWebView web, String name, Object data) throws Exception {
        return send(web, name, data, name);
    }

    static String send(BridgeWebView web, String name, Object data, String id) throws Exception {
        web.getWebViewClient().shouldOverrideUrlLoading(web, "lfbridge://message/?handlerName=" + name
                + "&callbackId=" + id + "&data=" + URLEncoder.encode(String.valueOf(data), "UTF-8"));
        idle();
        // Null when the last loaded address is not a reply to this id, for example when the
        // handler has not answered yet.
        return answer(web, id);
    }

    /** The last message the bridge loaded into the page, or null. */
    static JSONObject toPage(BridgeWebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        try {
            // Strips the prefix and the two characters that close the call, leaving the JSON; an
            // address without the prefix gives null.
            return url.startsWith(JS) ? new JSONObject(url.substring(JS.length(), url.length() - 2)) : null;
        } catch (JSONException e) {
            // A malformed message fails the test as an assertion instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    static String answer(BridgeWebView web, String id) {
        JSONObject m = toPage(web);
        // Matches on responseId, so a message the native side starts on its own, which has a
        // handlerName but no responseId, is never taken as an answer.
        return m != null && id.equals(m.optString("responseId", null)) ? m.optString("responseData") : null;
    }

    static String page(String name) {
        // The screens swap this prefix for the server's base url, as the loaded-address asserts
        // show: page("a.html") is loaded as baseUrl + "/html/a.html".
        return "http://web_url_prefix/html/" + name;
    }

    CustomActivity custom(String type) {
        // The screen reads url, title and type from these extras; type picks which title bar is
        // visible.
        return start(CustomActivity.class, new Intent(app, CustomActivity.class)
                .putExtra("url", page("a.html")).putExtra("title", "标题").putExtra("type", type));
    }

    static BridgeWebView web(Activity a) {
        return (BridgeWebView) a.findViewById(R.id.webview_custom);
    }

    static String title(View bar) {
        return ((TextView) bar.findViewById(R.id.txt_bar_title)).getText().toString();
    }

    void assertOpened(String page, String title, String type) {
        Intent i = nextStarted(CustomActivity.class);
        assertEquals(page(page), i.getStringExtra("url"));
        assertEquals(title, i.getStringExtra("title"));
        assertEquals(type, i.getStringExtra("type"));
    }

    @Test
    public void customActivityShowsPageTitleAndTheBarOfItsType() {
        String[] types = {"signNight", "signOutside", "report", "signNightSetting", "other"};
        int[] bars = {R.id.bar_sign_night, R.id.bar_sign_outside, R.id.bar_report, R.id.bar_sign_night_setting, R.id.bar_custom};
        for (int t = 0; t < types.length; t++) {
            CustomActivity a = custom(types[t]);
            // types and bars line up by index, so for each type only bars[t] is visible; "other"
            // falls back to the plain custom bar.
            assertEquals(server.baseUrl() + "/html/a.html", shadowOf(web(a)).getLastLoadedUrl());
            for (int bar : bars) {
                assertEquals(bar == bars[t], a.findViewById(bar).getVisibility() == View.VISIBLE);
            }
        }
        // A null type also shows the custom bar, titled from the title extra.
        assertEquals("标题", title(custom(null).findViewById(R.id.bar_custom)));
    }

    @Test
    public void customActivitySendsPickedShotAndMultiPickedPhotosToThePage() throws Exception {
        CustomActivity a = custom(null);
        BridgeWebView web = web(a);
        // The handler answers "ok" at once; the photo comes later as a separate message to the
        // page function named in the request.
        assertEquals("ok", send(web, "selectPhoto", "{'count':1,'function':'onPick'}"));
        // Item 1 of the choice dialog picks from the gallery; item 0, used below, takes a picture.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/9")));
        JSONObject m = toPage(web);
        assertEquals("onPick", m.getString("handlerName"));
        assertEquals("liefengimg://photo/content://media/9", m.getString("data"));

        send(web, "selectPhoto", "{'count':1,'function':'onShot'}");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent shot = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(shot, Activity.RESULT_OK, photo);
        m = toPage(web);
        assertEquals("onShot", m.getString("handlerName"));
        assertTrue(new File(m.getString("data").replace("liefengimg://camera/", "")).isFile());
        assertEquals("ok", send(web, "takePhoto", "{'function':'onShot'}"));
        ShadowActivity.IntentForResult take = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
        // takePhoto skips the choice dialog and starts the camera directly with request code 2.
        assertEquals(2, take.requestCode);

        // The selector reads its images from the media store, filled here with three paths in this
        // order.
        mediaStore("/p/c.jpg", "/p/b.jpg", "/p/a.jpg");
        assertEquals("ok", send(web, "selectMutiPhoto", "{'count':2,'function':'onMulti'}"));
        Intent multi = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity selector = start(me.nereo.multi_image_selector.MultiImageSelectorActivity.class, multi);
        View root = selector.getWindow().getDecorView();
        ListView list = all(root, ListView.class).get(0);
        assertEquals(3, list.getCount());
        // With a limit of 2, clicking all three rows keeps the first two and refuses the third
        // with a toast.
        for (int i = 0; i < 3; i++) list.performItemClick(null, i, i);
        assertEquals("最多选择2张图片", toast());
        // The first Button in the selector's view tree is its confirm control; its result intent
        // is then handed back to the custom screen.
        all(root, Button.class).get(0).performClick();
        shadowOf(a).receiveResult(multi, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        m = toPage(web);
        assertEquals("onMulti", m.getString("handlerName"));
        assertEquals("liefengimg://photo//p/c.jpg,liefengimg://photo//p/b.jpg", m.getString("data"));

        shadowOf(a).receiveResult(multi, Activity.RESULT_CANCELED, null);
        // A cancelled multi-select shows the retry toast.
        assertEquals("请重新选择图片", toast());
    }

    /** Android's MediaStore holding these image files (a stand-in provider: no SQLite on every host). */
    static void mediaStore(String... paths) {
        // Registers a provider for the "media" authority whose every query, whatever its uri,
        // selection or sort order, returns one DATA column with the given paths in order; writes
        // do nothing.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                for (String path : paths) rows.addRow(new Object[]{path});
                return rows;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
    }

    /**
     * Collects depth-first the views of the given type under v, v included, each parent before its
     * children.
     */
    static <T> List<T> all(View v, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(v)) found.add(type.cast(v));
        // The ViewGroup check sits in the loop condition, so a plain view ends the loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) v).getChildAt(i), type));
        }
        return found;
    }

    @Test
    public void notifyActivityBarFollowsThePageTitle() {
        NotifyActivity a = start(NotifyActivity.class, new Intent(app, NotifyActivity.class)
                .putExtra("url", page("n.html")).putExtra("title", "通知").putExtra("type", "report"));
        BridgeWebView web = web(a);
        assertEquals(server.baseUrl() + "/html/n.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bar_report).getVisibility());
        View bar = a.findViewById(R.id.bar_custom);
        assertEquals("通知", title(bar));
        // Once the WebView reports a page title, the screen puts it in its bar.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "公告");
        idle();
        assertEquals(web.getTitle(), title(bar)); // Robolectric's WebView title is its page address
    }

    @Test
    public void signScreensShowTwoBridgedPagesWithTabs() throws Exception {
        SignActivity sign = start(SignActivity.class, new Intent(app, SignActivity.class));
        ViewPager pager = (ViewPager) sign.findViewById(R.id.viewpager_sign);
        assertPages(pager, "sign/signMiss.html", "sign/signSuc.html");
        // The miss tab maps to pager page 1 and shows its own icon while hiding the other; the
        // success tab maps back to page 0.
        tap(sign.getWindow().getDecorView(), R.id.llayout_sign_miss);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, sign.findViewById(R.id.txt_sign_miss_icon).getVisibility());
        assertEquals(View.INVISIBLE, sign.findViewById(R.id.txt_sign_suc_icon).getVisibility());
        tap(sign.getWindow().getDecorView(), R.id.llayout_sign_suc);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, sign.findViewById(R.id.txt_sign_suc_icon).getVisibility());
        tap(sign.getWindow().getDecorView(), R.id.llayout_back);
        assertTrue(sign.isFinishing());

        SignHistoryActivity history = start(SignHistoryActivity.class, new Intent(app, SignHistoryActivity.class));
        pager = (ViewPager) history.findViewById(R.id.viewpager_sign_history);
        assertPages(pager, "sign/signCalendar.html", "sign/signList.html");
        TextView list = (TextView) history.findViewById(R.id.txt_list);
        // List tab colour before any tap; choosing the list tab changes it and choosing the
        // calendar tab restores it.
        int white = list.getCurrentTextColor();
        tap(history.getWindow().getDecorView(), R.id.rlayout_list);
        assertEquals(1, pager.getCurrentItem());
        assertNotEquals(white, list.getCurrentTextColor());
        tap(history.getWindow().getDecorView(), R.id.rlayout_calendar);
        assertEquals(white, list.getCurrentTextColor());
        tap(history.getWindow().getDecorView(), R.id.txt_more);
        // "More" opens a CustomActivity with no type, so that screen shows the plain bar.
        assertOpened("sign/signMore.html", "更多", null);
        tap(history.getWindow().getDecorView(), R.id.llayout_back);
        assertTrue(history.isFinishing());
    }

    void assertPages(ViewPager pager, String... pages) throws Exception {
        List<String> loaded = new ArrayList<>();
        // Each pager page is a BridgeWebView; every one records the page it loaded and must answer
        // scrollToBottom with "ok".
        for (BridgeWebView web : all(pager, BridgeWebView.class)) {
            loaded.add(shadowOf(web).getLastLoadedUrl().replace(server.baseUrl() + "/html/", ""));
            assertEquals("ok", send(web, "scrollToBottom", ""));
        }
        // Sorted so the check does not depend on the order the pager holds its pages; callers pass
        // the expected names already sorted.
        Collections.sort(loaded);
        assertEquals(Arrays.asList(pages), loaded);
    }

    @Test
    public void barsGoBackAndOpenTheirScreens() {
        Activity about = start(AboutUsActivity.class, new Intent(app, AboutUsActivity.class));
        // The about screen's title bar is found by class, as the first Bar in its view tree.
        View plain = all(about.getWindow().getDecorView(), Bar.class).get(0);
        assertEquals("关于我们", title(plain));
        tap(plain, R.id.llayout_back);
        assertTrue(about.isFinishing());

        // Each typed bar's extra control opens a CustomActivity for its page and title; only the
        // night-sign bar's setting control passes a type, signNightSetting.
        View bar = custom("report").findViewById(R.id.bar_report);
        tap(bar, R.id.img_history_report);
        assertOpened("report/history.html", "历史报事", null);
        bar = custom("signOutside").findViewById(R.id.bar_sign_outside);
        tap(bar, R.id.txt_record);
        assertOpened("sign/signRecord.html", "外勤记录", null);
        bar = custom("signNightSetting").findViewById(R.id.bar_sign_night_setting);
        tap(bar, R.id.txt_add_setting_item);
        assertOpened("sign/signEdit.html", "添加", null);
        bar = custom("signNight").findViewById(R.id.bar_sign_night);
        tap(bar, R.id.txt_add_setting_item);
        assertOpened("sign/signSetting.html", "设置", "signNightSetting");
        tap(bar, R.id.txt_history);
        nextStarted(SignHistoryActivity.class);
        // custom(null) is enough here because findViewById also reaches hidden bars; each bar's
        // back control must finish its screen.
        for (int id : new int[]{R.id.bar_report, R.id.bar_sign_outside, R.id.bar_sign_night_setting, R.id.bar_sign_night}) {
            CustomActivity a = custom(null);
            tap(a.findViewById(id), R.id.llayout_back);
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void panicGettingDialogShowsAtTheBottomAndEitherControlDismissesIt() {
        CustomActivity a = custom(null);
        for (int id : new int[]{R.id.txt_dialog_dismiss, R.id.img_dialog_dismiss}) {
            // A new dialog for each control, since the previous one is dismissed by the end of its
            // loop pass.
            PanicGettingDialog d = new PanicGettingDialog();
            d.show(a.getSupportFragmentManager(), "panic");
            idle();
            assertTrue(d.getDialog().isShowing());
            assertEquals(android.view.Gravity.BOTTOM, d.getDialog().getWindow().getAttributes().gravity);
            tap(d.getDialog().getWindow().getDecorView(), id);
            // Dismissing tears the dialog down, so getDialog returns null rather than a hidden
            // dialog.
            assertNull(d.getDialog());
        }
    }
}
