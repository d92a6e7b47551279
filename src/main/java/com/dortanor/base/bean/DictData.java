/*
 * One data dictionary entry; only its value is mapped.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * 数据字典的一项
 */
@Keep
public class DictData {

    // 字典值，如头像地址
    private String dictValue;

    public String getDictValue() {
        return dictValue;
    }
}
