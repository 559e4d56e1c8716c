/*
 * Holds the status string that marks a successful server reply.
 */
package com.selrorel.oa.sdk.api;

public class ResponseStatus {
	public static final String SUCCESS="200";//成功

}
