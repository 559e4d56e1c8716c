/*
 * Reports a customer-info lookup: a StaffInfoVo on success, or a code and message on failure.
 */
package com.selrorel.oa.lfoa.view.base;

import com.selrorel.oa.sdk.bean.StaffInfoVo;

public interface GetCustomerInfo {

    void getCustomerInfoSuc(StaffInfoVo staffInfoVo);

    void getCustomerInfoFailed(String code, String msg);
}
