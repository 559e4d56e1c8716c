/*
 * Reduces ViewPager's three page callbacks to one. Scroll progress and scroll-state changes are
 * ignored, and each selected position goes to doSwitch; for example, settling on the third page
 * calls doSwitch(2).
 */
package com.selrorel.oa.lfoa.utils;

import android.support.v4.view.ViewPager;

/**
 * 只把选中页的位置交给 PageSelected
 */
public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    private PageSelected pageSelected;

    public MyOnPageChangeListener(PageSelected pageSelected) {
        this.pageSelected = pageSelected;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        pageSelected.doSwitch(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface PageSelected {
        void doSwitch(int position);
    }
}
