/*
 * Staff number, position name and department name. With no setters, each stays null unless a
 * reflection-based parser fills it.
 */
package com.selrorel.oa.sdk.bean;

/**
 * 员工的工号、职位和部门
 */
public class StaffBO {
    private String number;
    private String positionName;
    private String departmentName;

    public String getNumber() {
        return number;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getDepartmentName() {
        return departmentName;
    }
}
