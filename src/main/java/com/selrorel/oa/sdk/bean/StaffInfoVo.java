/*
 * Staff profile in which only staffId and openId can be changed after creation. birthday stays
 * text and must be parsed as a long before use; for example, "0" is the start of 1970 UTC.
 */
package com.selrorel.oa.sdk.bean;

/**
 * 员工资料，birthday 为距 1970 年的毫秒数文本
 */
public class StaffInfoVo {
    private String name;
    private String sex;
    private String birthday;
    private String phone;
    private String portraitUrl;
    private String staffId;
    private String openId;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhone() {
        return phone;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
