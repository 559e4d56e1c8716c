/*
 * Combines the head-image upload, customer-info and staff lookup callbacks into one view contract
 * and declares nothing further.
 */
package com.selrorel.oa.lfoa.view;

import com.selrorel.oa.lfoa.view.base.GetCustomerInfo;
import com.selrorel.oa.lfoa.view.base.GetStaff;
import com.selrorel.oa.lfoa.view.base.UploadImgHead;

public interface PersonalInfoView extends UploadImgHead, GetCustomerInfo, GetStaff{

}
