/* Stand-in for the Umeng update SDK's UpdateResponse: the newer version that
 * UmengUpdateAgent.update found (its version name and change log). */
package com.umeng.update;

public class UpdateResponse {
    public final String version;
    public final String updateLog;

    public UpdateResponse(String version, String updateLog) {
        this.version = version;
        this.updateLog = updateLog;
    }
}
