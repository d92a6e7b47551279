package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * 无数据的接口返回，服务端回 data: {}
 */
@Keep
public class EmptyData {
}
