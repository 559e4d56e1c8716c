/*
 * Base addresses: the request root and the prefix for image links.
 */
package com.selrorel.oa.sdk.api;

public class Constant {
	public static  final String CONSTANT_BASE_URL = "http://203.0.113.10:9092/ic";

	public static final String BASE_ALI_IMG = "http://oss-bucket.example/";
}
