package com.selrorel.oa.lfoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.selrorel.oa.lfoa.activity.IntroduceActivity;
import com.selrorel.oa.lfoa.activity.LoginActivity;
import com.selrorel.oa.lfoa.activity.SplashActivity;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstLaunchShowsIntroThenSplashOpensLogin() {
        IntroduceActivity intro = start(IntroduceActivity.class, new Intent(app, IntroduceActivity.class));
        ViewPager pager = (ViewPager) intro.findViewById(R.id.viewpager_introduce);
        assertEquals(2, pager.getAdapter().getCount());

        click(intro, R.id.btn_to_login);
        assertTrue(intro.isFinishing());
        Intent splashIntent = nextStarted(SplashActivity.class);

        SplashActivity splash = start(SplashActivity.class, splashIntent);
        waitUntil("splash to finish", splash::isFinishing);
        nextStarted(LoginActivity.class);
    }
}
