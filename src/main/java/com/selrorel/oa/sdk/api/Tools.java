/*
 * Joins a base URL, a path and name=value pairs into a query URL: ("b", "/x", {"a","1"},
 * {"c","2"}) gives "b/x?a=1&c=2".
 */
package com.selrorel.oa.sdk.api;

public class Tools {

    public static String outputHttpUrl(String baseUrl, String sub_url,
                                       String[]... params) {
        // With no pairs, the result still ends in "?".
        String url = baseUrl + sub_url + "?";
        for (int i = 0; i < params.length; i++) {
            if (i == 0) {
                url = url + params[i][0] + "=" + params[i][1];
            } else {
                url = url + "&" + params[i][0] + "=" + params[i][1];
            }
        }
        return url;
    }



}
