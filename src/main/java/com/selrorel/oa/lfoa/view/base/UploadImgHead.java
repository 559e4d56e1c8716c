/*
 * Signals whether a head-image upload succeeded or failed; neither callback carries data.
 */
package com.selrorel.oa.lfoa.view.base;

public interface UploadImgHead {

    void uploadSuc();

    void uploadFailed();

}
