/* Stand-in for the Umeng update SDK's UmengUpdateListener: told the result of
 * UmengUpdateAgent.update. updateStatus is 0 (an update exists), 1 (no update) or 2 (not on Wi-Fi
 * while only-Wi-Fi checking is set); updateInfo describes the update when the status is 0, else it
 * is null. */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
