package com.selrorel.oa.lfoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.igexin.sdk.PushManager;
import com.selrorel.oa.lfoa.activity.CustomActivity;
import com.selrorel.oa.lfoa.activity.IntroduceActivity;
import com.selrorel.oa.lfoa.activity.LoginActivity;
import com.selrorel.oa.lfoa.activity.SplashActivity;
import com.selrorel.oa.lfoa.utils.Tools;
import com.selrorel.oa.sdk.baseRequest.UserInfo;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

    /**
     * Indicator icons are compared by the resource id their drawable was created from.
     */
    private static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private IntroduceActivity launch() {
        return start(IntroduceActivity.class, new Intent(app, IntroduceActivity.class));
    }

    @Test
    public void firstLaunchShowsIntroThenSplashOpensLogin() {
        IntroduceActivity intro = launch();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.viewpager_introduce);
        assertEquals(2, pager.getAdapter().getCount());
        // The selected page's indicator shows ic_arrow and the other shows ic_point. Moving back
        // to page 0 swaps the two icons.
        pager.setCurrentItem(1, false);
        assertEquals(R.mipmap.ic_point, icon(intro, R.id.img_intro_tag1));
        assertEquals(R.mipmap.ic_arrow, icon(intro, R.id.img_intro_tag2));
        pager.setCurrentItem(0, false);
        assertEquals(R.mipmap.ic_arrow, icon(intro, R.id.img_intro_tag1));
        assertEquals(R.mipmap.ic_point, icon(intro, R.id.img_intro_tag2));

        // The button finishes the intro and starts splash. Splash then opens login, and by then
        // version.txt is in the cache list and the push client id exists.
        click(intro, R.id.btn_to_login);
        assertTrue(intro.isFinishing());
        Intent splashIntent = nextStarted(SplashActivity.class);

        SplashActivity splash = start(SplashActivity.class, splashIntent);
        waitUntil("splash to finish", splash::isFinishing);
        nextStarted(LoginActivity.class);
        assertTrue(Tools.getCacheList().contains("cache/version.txt"));
        assertNotNull(PushManager.getInstance().getClientid(app));
    }

    @Test
    public void laterLaunchSkipsIntroAndNewVersionClearsLogin() {
        // Pressing the intro button once is remembered, so later launches finish at once and go
        // straight to splash.
        click(launch(), R.id.btn_to_login);
        loginAs("lisi", "lisi@2024");
        assertTrue(launch().isFinishing());
        nextStarted(SplashActivity.class);
        assertEquals("1002", UserInfo.getUserName(app));

        // A stored version name that differs from the app's makes the next launch clear the user
        // name and login bean, then store the current version.
        UserInfo.setVersionName(app, "1.1.4");
        assertTrue(launch().isFinishing());
        nextStarted(SplashActivity.class);
        assertEquals("", UserInfo.getUserName(app));
        assertEquals("{}", UserInfo.getLoginBean(app));
        assertEquals(Tools.getVersion(app), UserInfo.getVersionName(app));
    }

    @Test
    public void pagesGetListedCacheFilesFromAssetsAndBridgeMessages() throws Exception {
        waitUntil("splash", start(SplashActivity.class, new Intent(app, SplashActivity.class))::isFinishing);
        CustomActivity page = start(CustomActivity.class,
                new Intent(app, CustomActivity.class).putExtra("url", server.baseUrl() + "/page.html"));
        WebView web = (WebView) page.findViewById(R.id.webview_custom);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A request whose path is a cached file is answered from the asset at that same path. Any
        // other path gets null and loads normally.
        byte[] served = client.shouldInterceptRequest(web, server.baseUrl() + "/cache/version.txt").getData().readAllBytes();
        assertEquals(new String(page.getAssets().open("cache/version.txt").readAllBytes()), new String(served));
        assertNull(client.shouldInterceptRequest(web, server.baseUrl() + "/other.txt"));

        assertTrue(client.shouldOverrideUrlLoading(web, "lfbridge://message/?handlerName=getUser&callbackId=7&data="));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"responseId\":\"7\""));
    }
}
