/*
 * Has only getters, so code and desc stay null unless a reflection-based parser fills them.
 */
package com.selrorel.oa.sdk.api;

/**
 * 返回数据无法按预期类型解析时，只读取其中的 code 和 desc
 */
public class ErrorEvent {
    private String code;
    private String desc;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
