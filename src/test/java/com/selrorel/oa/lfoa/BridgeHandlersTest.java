/*
 * Drives the JavaScript bridge handlers of CustomActivity. Each handler is called by name on its
 * BridgeWebView with JSON or plain data, and each test checks what comes back: the answer to the
 * page, the screen that is started, the dialog that is shown or the data that is stored. Every
 * test first loads a.html through custom(). Handlers that answer later, such as dialogs, location
 * and uploads, are read back with answer() after the looper is idled or a wait succeeds.
 * PublicFunc is also called directly for location fan-out, the customer info push and map joining.
 */
package com.selrorel.oa.lfoa;

import static com.selrorel.oa.lfoa.WebScreensTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.ListView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.selrorel.oa.lfoa.activity.CustomActivity;
import com.selrorel.oa.lfoa.activity.SignActivity;
import com.selrorel.oa.lfoa.controller.PublicFunc;
import com.selrorel.oa.lfoa.fragment.SignMoreDialog;
import com.selrorel.oa.sdk.api.Api;
import com.selrorel.oa.sdk.api.CallbackListener;
import com.selrorel.oa.sdk.bean.StaffInfoVo;
import com.selrorel.oa.sdk.baseRequest.UserInfo;

import cc.cloudist.acplibrary.ACProgressFlower;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;

public class BridgeHandlersTest extends AppTestBase {

    /**
     * Every test starts from this screen, with the "url" extra pointing at a.html.
     */
    CustomActivity custom() {
        return start(CustomActivity.class, new Intent(app, CustomActivity.class).putExtra("url", page("a.html")));
    }

    /**
     * Date and time pickers are framework AlertDialogs, so their buttons are found this way.
     * Idling afterwards lets the click's answer reach the page. The alert and confirm dialogs are
     * support-library AlertDialogs and are clicked directly instead.
     */
    static void press(int button) {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void doActionByKeyCountSignDoCloseAndTheDefaultHandler() throws Exception {
        CustomActivity a = custom();
        BridgeWebView web = web(a);
        // doAction opens another CustomActivity with url and title copied from the JSON. It adds a
        // "type" extra only when the JSON has one, as the next checks show.
        assertEquals("ok", send(web, "doAction", "{'url':'u2','title':'二'}"));
        Intent two = nextStarted(CustomActivity.class);
        assertEquals("u2", two.getStringExtra("url"));
        assertEquals("二", two.getStringExtra("title"));
        assertFalse(two.hasExtra("type"));
        assertEquals("ok", send(web, "doAction", "{'url':'u3','title':'三','type':'report'}"));
        assertEquals("report", nextStarted(CustomActivity.class).getStringExtra("type"));
        // sign needs no data and only starts SignActivity.
        assertEquals("ok", send(web, "sign", ""));
        nextStarted(SignActivity.class);
        // An unregistered handler name falls to the default handler. That handler answers an empty
        // string and toasts the data it received.
        assertEquals("", send(web, "noSuchHandler", "你好"));
        assertEquals("你好", toast());
        // doClose finishes the activity that hosts the page.
        assertEquals("ok", send(web, "doClose", ""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void setTitleDoLocationRefreshAndScrollToBottom() throws Exception {
        CustomActivity a = custom();
        BridgeWebView web = web(a);
        // setTitle and doLocation each set the custom title bar text and load the given url in the
        // same web view.
        send(web, "setTitle", "{'title':'甲','url':'http://page/b.html'}", "");
        assertEquals("甲", title(a.findViewById(R.id.bar_custom)));
        assertEquals("http://page/b.html", shadowOf(web).getLastLoadedUrl());
        send(web, "doLocation", "{'title':'乙','url':'http://page/c.html'}", "");
        assertEquals("乙", title(a.findViewById(R.id.bar_custom)));
        assertEquals("http://page/c.html", shadowOf(web).getLastLoadedUrl());
        // refresh loads the url the activity was started with, so the last url goes back to a.html
        // under /html/ rather than the page set above.
        send(web, "refresh", "");
        assertEquals(server.baseUrl() + "/html/a.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("ok", send(web, "scrollToBottom", ""));
    }

    @Test
    public void getUserAnswersTheLoginAndPushCustomerInfoTheStoredIds() throws Exception {
        // getUser hands back the stored login bean unchanged; for zhangsan that bean holds staffId
        // 1001.
        loginAs("zhangsan", "123456");
        CustomActivity a = custom();
        String user = send(web(a), "getUser", "");
        assertEquals(UserInfo.getLoginBean(app), user);
        assertEquals("1001", new JSONObject(user).getString("staffId"));

        // The customer info request completes asynchronously, so the test waits for
        // Api.apiResponse before pushing. The pushed name comes from the 1002 record, while
        // staffId and openId still belong to the logged-in user.
        a.api.getCustomerInfo("1002", new CallbackListener<StaffInfoVo>() {
            public void onSuccess(StaffInfoVo data) {}
            public void onFailed(String status, String msg) {}
        });
        waitUntil("customer info", () -> Api.apiResponse != null);
        String[] pushed = new String[1];
        PublicFunc.getInstance().pushCustomerInfo(a, a.api, data -> pushed[0] = data);
        JSONObject info = new JSONObject(pushed[0]).getJSONObject("data");
        assertEquals("李四", info.getString("name"));
        assertEquals("1001", info.getString("staffId"));
        assertEquals("open-zhangsan-7f3a", info.getString("openId"));
    }

    @Test
    public void getLocationAnswersOneFixThenStops() throws Exception {
        BridgeWebView web = web(custom());
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS enabled, getLocation gives no immediate answer; the answer comes with the first
        // fix.
        assertNull(send(web, "getLocation", ""));
        gps.simulateLocation(fix(30.5, 114.25));
        idle();
        JSONObject answer = new JSONObject(answer(web, "getLocation"));
        assertEquals("30.5", answer.getString("latitude"));
        assertEquals("114.25", answer.getString("longitude"));
        // Bridge answers are delivered by loading a url. If the second fix, five seconds later,
        // were answered, about:blank would no longer be the last loaded url.
        web.loadUrl("about:blank");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        gps.simulateLocation(fix(31, 115));
        idle();
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void twoLocationRequestsBeforeAFixAreEachAnsweredOnce() throws Exception {
        CustomActivity a = custom();
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        int[] answers = new int[2];
        // Both requests are made before any fix. Each counter must end at exactly one after two
        // fixes, so the first fix answers both requests and the second fix answers neither.
        PublicFunc.getInstance().getLocation(a, data -> answers[0]++);
        PublicFunc.getInstance().getLocation(a, data -> answers[1]++);
        gps.simulateLocation(fix(30.5, 114.25));
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        gps.simulateLocation(fix(31, 115));
        idle();
        assertArrayEquals(new int[]{1, 1}, answers);
    }

    /**
     * Builds a GPS fix at the given coordinates, stamped with the current wall-clock time and the
     * current elapsed-realtime time.
     */
    static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    @Test
    public void dialAndSendMessageOpenDialerAndComposer() throws Exception {
        BridgeWebView web = web(custom());
        // Each handler answers "ok" and builds its uri from the raw number: ACTION_DIAL with tel:,
        // and ACTION_SENDTO with smsto:.
        assertEquals("ok", send(web, "dial", "13800000001"));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
        assertEquals("ok", send(web, "sendMessage", "13900000002"));
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000002", sms.getDataString());
    }

    @Test
    public void alertAnswersAfterItsButtonAndConfirmCallsYesFnOrNoFn() throws Exception {
        BridgeWebView web = web(custom());
        // alert answers nothing until its positive button is pressed, and then answers "ok".
        assertNull(send(web, "alert", "{'title':'提示','content':'内容'}"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("ok", answer(web, "alert"));
        String confirm = "{'title':'t','content':'c','yesFn':'onYes','noFn':'onNo','yesText':'是','noText':'否'}";
        // confirm runs once per button. The positive button calls the page handler named in yesFn
        // and the negative one the handler named in noFn. The data sent is the key name itself
        // ("yesFn" or "noFn"), not its value.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            send(web, "confirm", confirm, "");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            idle();
            JSONObject call = toPage(web);
            boolean yes = button == DialogInterface.BUTTON_POSITIVE;
            assertEquals(yes ? "onYes" : "onNo", call.getString("handlerName"));
            assertEquals(yes ? "yesFn" : "noFn", call.getString("data"));
        }
    }

    @Test
    public void datePickerAnswersDateTimeAndDateTime() throws Exception {
        BridgeWebView web = web(custom());
        // The last argument of send is the id under which each picker's answer is read back: d, t
        // or dt.
        assertNull(send(web, "datePicker", "{'option':'date'}", "d"));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2024, 2, 7);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("2024-03-07", answer(web, "d"));
        send(web, "datePicker", "{'option':'time'}", "t");
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(9, 5);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("09:05", answer(web, "t"));
        // date_time shows the date dialog first and the time dialog after it is confirmed. The
        // answer joins both with a space, and month 11 becomes 12.
        send(web, "datePicker", "{'option':'date_time'}", "dt");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2025, 11, 31);
        press(DialogInterface.BUTTON_POSITIVE);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(23, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("2025-12-31 23:00", answer(web, "dt"));
    }

    @Test
    public void doLoadingShowsAndHidesProgressAndGetSignOtherShowsSignMore() throws Exception {
        CustomActivity a = custom();
        BridgeWebView web = web(a);
        // "true" shows an ACProgressFlower and "false" hides that same dialog, so the dialog
        // captured after the first call is checked both times.
        assertEquals("ok", send(web, "doLoading", "true"));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ACProgressFlower && progress.isShowing());
        assertEquals("ok", send(web, "doLoading", "false"));
        assertFalse(progress.isShowing());
        // getSignOther shows a SignMoreDialog fragment added under the tag "a".
        assertEquals("ok", send(web, "getSignOther", ""));
        assertTrue(((SignMoreDialog) a.getFragmentManager().findFragmentByTag("a")).getDialog().isShowing());
    }

    @Test
    public void uploadImgAnswersTheServerUrlsInOrderOrEmptyOnFailure() throws Exception {
        CustomActivity a = custom();
        BridgeWebView web = web(a);
        File picked = new File(app.getCacheDir(), "picked.jpg"), shot = new File(app.getCacheDir(), "shot.jpg");
        File[] multi = {new File(app.getCacheDir(), "first.jpg"), new File(app.getCacheDir(), "second.jpg")};
        File[] images = {picked, multi[0], multi[1]};
        // Writes three real JPEGs sized 8x10, 9x9 and 10x8, so the two multi-select uploads can
        // later be told apart by width.
        for (int i = 0; i < 3; i++) {
            try (FileOutputStream out = new FileOutputStream(images[i])) {
                Bitmap.createBitmap(8 + i, 10 - i, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // The photo entry in pics names a content uri, so picked.jpg is registered first. The
        // camera entry names the shot file's path directly.
        mediaStore(picked.getPath());
        Files.write(shot.toPath(), "camera".getBytes());
        String pics = "liefengimg://photo/content://media/external/images/media/5,liefengimg://camera/" + shot;
        send(web, "uploadImg", new JSONObject().put("pics", pics));
        waitUntil("upload", () -> answer(web, "uploadImg") != null);
        // Urls come back comma-separated, in the order of pics. The camera file is uploaded byte
        // for byte and then deleted; gallery files are kept.
        String[] urls = answer(web, "uploadImg").split(",");
        assertEquals(2, urls.length);
        assertTrue(urls[0].startsWith(server.baseUrl() + "/files/") && urls[0].endsWith(".jpg"));
        assertEquals("camera", new String(new URL(urls[1]).openStream().readAllBytes()));
        assertFalse(shot.exists());

        mediaStore(multi[0].getPath(), multi[1].getPath());
        // selectMutiPhoto starts the selector for a result. The test ticks its first two items,
        // confirms, and feeds the result back. The page then receives a call whose data is already
        // in the pics format that uploadImg takes.
        send(web, "selectMutiPhoto", "{'count':2,'function':'onMulti'}");
        Intent select = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity selector = start(MultiImageSelectorActivity.class, select);
        ListView list = all(selector.getWindow().getDecorView(), ListView.class).get(0);
        for (int i = 0; i < 2; i++) list.performItemClick(null, i, i);
        all(selector.getWindow().getDecorView(), Button.class).get(0).performClick();
        shadowOf(a).receiveResult(select, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        send(web, "uploadImg", new JSONObject().put("pics", toPage(web).getString("data")), "multi");
        waitUntil("multi upload", () -> answer(web, "multi") != null);
        urls = answer(web, "multi").split(",");
        assertEquals(2, urls.length);
        for (int i = 0; i < 2; i++) {
            // Widths 9 and 10 show that the uploads follow the selection order and keep their
            // size.
            assertEquals(9 + i, BitmapFactory.decodeStream(new URL(urls[i]).openStream()).getWidth());
            assertTrue(multi[i].isFile());
        }

        // An entry outside the liefengimg scheme fails the upload, and the answer is then an empty
        // string.
        send(web, "uploadImg", "{'pics':'http://elsewhere/x.jpg'}", "bad");
        waitUntil("failed upload", () -> answer(web, "bad") != null);
        assertEquals("", answer(web, "bad"));

        // getArrayFromMap joins values by key from 0 to count-1. Inserting keys in the order 2, 0,
        // 1 still yields a,b,c.
        HashMap<Integer, String> map = new HashMap<>();
        map.put(2, "c");
        map.put(0, "a");
        map.put(1, "b");
        assertEquals("a,b,c", PublicFunc.getInstance().getArrayFromMap(map, 3));
    }
}
