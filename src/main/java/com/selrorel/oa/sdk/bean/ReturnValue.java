package com.selrorel.oa.sdk.bean;

/**
 * 无数据的返回值
 */
public class ReturnValue {
}
