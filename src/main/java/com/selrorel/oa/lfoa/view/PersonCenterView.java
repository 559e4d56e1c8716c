/*
 * Exposes only the customer-info success and failure callbacks and declares nothing more.
 */
package com.selrorel.oa.lfoa.view;

import com.selrorel.oa.lfoa.view.base.GetCustomerInfo;

public interface PersonCenterView extends GetCustomerInfo{

}
