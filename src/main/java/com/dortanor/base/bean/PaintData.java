/*
 * A painting task passed between screens as a Parcelable. The Parcel constructor must read fields
 * in exactly the order writeToParcel writes them: taskCode, taskStatus, taskParamInput,
 * targetData, isAdd. A new field must go at the same position in both methods, or every value
 * after it is read wrongly. Only the status and the add flag can change after creation.
 */
package com.dortanor.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 画图任务
 */
@Keep
public class PaintData implements Parcelable {

    // 任务编号
    private String taskCode;
    // 任务状态，取值见 PaintDetailActivity 的 TASK_STATUS_*：0、1、2（已出图，targetData 为图片地址）、3、5
    private int taskStatus;
    // 任务参数，JSON 字符串数组：[0] 描述，[2] 比例 "w:h"
    private String taskParamInput;
    // 结果图片地址
    private String targetData;
    // 本地标记：列表里的添加项
    private boolean isAdd;

    public PaintData() {
    }

    protected PaintData(Parcel in) {
        taskCode = in.readString();
        taskStatus = in.readInt();
        taskParamInput = in.readString();
        targetData = in.readString();
        // The boolean travels as one byte: true is written as 1, and any nonzero byte reads back
        // as true.
        isAdd = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskCode);
        dest.writeInt(taskStatus);
        dest.writeString(taskParamInput);
        dest.writeString(targetData);
        // Must stay last, matching the read order in the Parcel constructor.
        dest.writeByte(isAdd ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild objects and arrays from a Parcel.
     */
    public static final Creator<PaintData> CREATOR = new Creator<PaintData>() {
        @Override
        public PaintData createFromParcel(Parcel source) {
            return new PaintData(source);
        }

        @Override
        public PaintData[] newArray(int size) {
            return new PaintData[size];
        }
    };

    public String getTaskCode() {
        return taskCode;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    /**
     * Changes only the status; targetData is left as it was.
     */
    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskParamInput() {
        return taskParamInput;
    }

    public String getTargetData() {
        return targetData;
    }

    public boolean isAdd() {
        return isAdd;
    }

    /**
     * Marks an entry created locally for the list's add slot rather than one received from the
     * server.
     */
    public void setAdd(boolean add) {
        isAdd = add;
    }
}
