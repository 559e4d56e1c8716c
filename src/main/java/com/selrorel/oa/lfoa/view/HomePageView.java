/*
 * Groups the customer-info and head-image upload callbacks into one view contract.
 */
package com.selrorel.oa.lfoa.view;

import com.selrorel.oa.lfoa.view.base.GetCustomerInfo;
import com.selrorel.oa.lfoa.view.base.UploadImgHead;

public interface HomePageView extends GetCustomerInfo, UploadImgHead {
}
