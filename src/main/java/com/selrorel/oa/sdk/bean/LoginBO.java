/*
 * Login result with the staff member's ids, account, name and mobile. account, name and mobile
 * have only getters, while id, staffId and openId can be set; for example, id "1001" leads to
 * staffId "1001", which the tests check.
 */
package com.selrorel.oa.sdk.bean;

/**
 * 登录返回的员工信息，staffId 由登录后从 id 填入
 */
public class LoginBO {
    private String id;
    private String staffId;
    private String openId;
    private String account;
    private String name;
    private String mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}
