/*
 * Generic response envelope filled by Gson. There are no setters, so code, msg and data are set by
 * reflection and are null when absent.
 */
package com.dortanor.base.api.result;

/**
 * 接口返回的统一结构：code 为 "200" 表示成功，"205" 表示登录失效；msg 为提示信息；data 为数据
 */
public class ApiResult<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
