/*
 * Holds one parsed server reply: a status code, where "200" means success, a payload of type T,
 * and a message.
 */
package com.selrorel.oa.sdk.api;

public class ApiResponse<T>{

	private String code; //200为正常返回
	private T data; //可能是一个对像,有可能是列表，所以采用泛型
	private String desc;

	public String getStatus() {
		return code;
	}

	public void setStatus(String status) {
		this.code = status;
	}

	public String getMsg() {
		return desc;
	}

	public void setMsg(String msg) {
		this.desc = msg;
	}

	public T getResult() {
		return data;
	}

	public void setResult(T result) {
		this.data = result;
	}


}
