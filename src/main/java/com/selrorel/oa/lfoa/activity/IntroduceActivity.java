/*
 * Shows a two-page swipeable introduction on the first launch, or forwards straight to
 * SplashActivity. onCreate first compares the installed versionName with the one stored in
 * UserInfo. When they differ, it clears the stored user name and login data so the user must log
 * in again, then stores the current version. It then reads the first-launch flag and either leaves
 * for the splash screen or builds the pager. The login button records the launch and leaves the
 * same way, and a page listener moves the arrow indicator between the two tag images.
 */
package com.selrorel.oa.lfoa.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selrorel.oa.lfoa.R;
import com.selrorel.oa.sdk.baseRequest.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：app首次打开的介绍页面
 */

public class IntroduceActivity extends BaseActivity {
    /**
     * Page indices used by onPageSelected: 0 is the introduce_1 page and 1 is the introduce_2
     * page, matching the order they are added in init.
     */
    public static final int first = 0;
    public static final int second = 1;

    @Bind(R.id.viewpager_introduce)
    ViewPager viewpager_introduce;

    @Bind(R.id.img_intro_tag1)
    ImageView img_intro_tag1;
    @Bind(R.id.img_intro_tag2)
    ImageView img_intro_tag2;
    @Bind(R.id.btn_to_login)
    Button btn_to_login;

    @OnClick(R.id.btn_to_login)
    void clickToLogin() {
        // The launch is recorded before leaving, and finish takes the intro off the back stack so
        // Back does not return to it.
        UserInfo.setIsFirstLaunch(this);
        startActivity(new Intent(IntroduceActivity.this, SplashActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The version check runs on every start, before the first-launch branch, so an upgrade
        // clears the login cache even when the intro is skipped.
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            String currentVersionName = UserInfo.getVersionName(this);
            String version = packageInfo.versionName;
            if (!version.equals(currentVersionName)) {
                // 自动登录时，改变版本，清空user登陆缓存,重新登陆
                UserInfo.setUserName(this, "");
                // The login bean is reset to an empty JSON object rather than being removed.
                UserInfo.setLoginBean(this, "{}");
            }
            // 版本号
            UserInfo.setVersionName(this, version);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the stored version and login data stay as they were,
            // and the launch check below still runs.
            e.printStackTrace();
        }
        // The flag is kept as a String, so the intro is skipped only when it equals "true"
        // exactly.
        if (UserInfo.getIsFirstLaunch(this).equals("true")) {
            startActivity(new Intent(IntroduceActivity.this, SplashActivity.class));
            finish();
        } else {
            setContentView(R.layout.activity_introduce);
            // init uses viewpager_introduce, so it must run only after the layout has been set.
            init();
        }
    }

    private void init() {

        LayoutInflater lf = LayoutInflater.from(this);
        // Each page is inflated with no parent, so the pager becomes the parent when the adapter
        // adds the page.
        View introduce_1 = lf.inflate(R.layout.introduce_1, null);
        View introduce_2 = lf.inflate(R.layout.introduce_2, null);
        //每个页面的view数据
        final ArrayList<View> viewList = new ArrayList<View>();
        viewList.add(introduce_1);
        viewList.add(introduce_2);
        // The adapter keeps this list, and the list's order sets the page order.
        IntroPagerAdapter introPagerAdapter = new IntroPagerAdapter(viewList);
        viewpager_introduce.setAdapter(introPagerAdapter);
        viewpager_introduce.setOnPageChangeListener(new IntroPageChangeListener());
    }

    /**
     * Swaps the two indicator images when a page settles. The icons shown before any swipe come
     * from the layout, because setting the adapter does not report page 0.
     */
    public class IntroPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // For example, swiping to page 1 sets tag1 to the point icon and tag2 to the arrow
            // icon. Any index other than 0 or 1 leaves both images unchanged.
            switch (position) {
                case first:
                    img_intro_tag1.setImageDrawable(ContextCompat.getDrawable(IntroduceActivity.this, R.mipmap.ic_arrow));
                    img_intro_tag2.setImageDrawable(ContextCompat.getDrawable(IntroduceActivity.this, R.mipmap.ic_point));
                    break;
                case second:
                    img_intro_tag1.setImageDrawable(ContextCompat.getDrawable(IntroduceActivity.this, R.mipmap.ic_point));
                    img_intro_tag2.setImageDrawable(ContextCompat.getDrawable(IntroduceActivity.this, R.mipmap.ic_arrow));

                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Serves a fixed list of already inflated views. The same View objects are removed and added
     * again as the pager scrolls, so no page is ever rebuilt.
     */
    public class IntroPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public IntroPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This removes the exact view that instantiateItem added at this position.
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself is returned as the key, which is why isViewFromObject can
            // compare by identity.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            // This is 2 here, matching the two indices handled in onPageSelected.
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }
}
