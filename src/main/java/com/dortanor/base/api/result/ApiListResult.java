package com.dortanor.base.api.result;

import java.util.List;

/**
 * 列表接口的返回结构，data 为列表
 */
public class ApiListResult<T> extends ApiResult<List<T>> {
}
