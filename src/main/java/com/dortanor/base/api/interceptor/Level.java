/*
 * Log detail levels; BODY is the only one defined.
 */
package com.dortanor.base.api.interceptor;

/**
 * 日志级别：BODY 打印请求行、响应码和响应体
 */
public enum Level {
    BODY
}
