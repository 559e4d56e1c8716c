/*
 * Holds the custom push-service permission string declared for this application.
 */
package com.selrorel.oa.lfoa;

public final class Manifest {
  public static final class permission {
    public static final String lfoa = "getui.permission.GetuiService.com.selrorel.oa.lfoa";
  }
}
