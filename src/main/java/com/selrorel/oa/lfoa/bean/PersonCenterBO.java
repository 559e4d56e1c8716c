/*
 * Holder for one personal-center row. drawableId is 0 and title is null until they are set.
 */
package com.selrorel.oa.lfoa.bean;

/**
 * 个人中心列表的一项：图标和标题
 */
public class PersonCenterBO {
    private int drawableId;
    private String title;

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
