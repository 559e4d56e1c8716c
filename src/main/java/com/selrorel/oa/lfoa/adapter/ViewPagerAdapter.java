/*
 * Pages are views built beforehand and held in the caller's list. instantiateItem inserts the view
 * for a position into the container and returns that same view, and destroyItem removes it again.
 * The identity test in isViewFromObject ties each returned object back to its view, and the page
 * count is the list size.
 */
package com.selrorel.oa.lfoa.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 事先创建好的页面列表的适配器，页面本身即是页面的键
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<View> mListViews;

    public ViewPagerAdapter(List<View> mListViews) {
        this.mListViews = mListViews;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mListViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mListViews.get(position), 0);
        return mListViews.get(position);
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
