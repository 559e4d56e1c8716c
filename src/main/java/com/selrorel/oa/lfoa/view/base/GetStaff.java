/*
 * Reports a staff lookup: a StaffBO on success, or a code and message on failure.
 */
package com.selrorel.oa.lfoa.view.base;

import com.selrorel.oa.sdk.bean.StaffBO;

public interface GetStaff {

    void getStaffSuc(StaffBO staffBO);

    void getStaffFailed(String code, String msg);
}
