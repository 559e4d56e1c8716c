/*
 * Receives a request's outcome: the payload on success, or the status and message on failure.
 */
package com.selrorel.oa.sdk.api;

public interface CallbackListener<T> {
	void onSuccess(T data);
	void onFailed(String status,String msg);
}
