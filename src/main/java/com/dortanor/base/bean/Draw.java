/*
 * Data record for a drawing task, parsed from JSON with Gson through objectFromData and passed
 * between components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order. The two nullable Long fields are preceded by a one-byte presence
 * flag, and each boolean travels as a single byte. isSelect/getIsSelect and isAdd/getIsAdd are
 * pairs that read the same field.
 */
package com.dortanor.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.Gson;

@Keep
public class Draw implements Parcelable {

    /**
     * Gson fills fields, private ones included, by matching JSON keys to field names; keys that
     * are absent leave Java defaults. For example {"taskId":"t1"} gives taskId "t1", recordId
     * null, category 0 and isSelect false.
     */
    public static Draw objectFromData(String str) {
        return new Gson().fromJson(str, Draw.class);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no nullable long, so a flag byte comes first. recordId 42 writes 1 and then
        // 42L, while null writes only 0.
        if (recordId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(recordId);
        }
        if (this.time == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.time);
        }
        // Strings are written directly because Parcel strings can carry null.
        dest.writeString(this.userId);
        dest.writeString(this.text);
        dest.writeString(this.rate);
        dest.writeString(this.imagePath);
        dest.writeString(this.taskId);
        dest.writeInt(this.category);
        // Each boolean is written as a byte 1 or 0, and the constructor reads it back with
        // readByte() != 0.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAdd ? (byte) 1 : (byte) 0);
        dest.writeString(this.finishTime);
        dest.writeString(this.promptEn);
        dest.writeString(this.description);
        dest.writeString(this.imageBase64);
        dest.writeString(this.submitTime);
        dest.writeString(this.imageUrl);
        dest.writeString(this.action);
        // progress sits in the stream after action even though it is declared elsewhere; only the
        // stream position has to match the constructor.
        dest.writeString(this.progress);
        dest.writeString(this.startTime);
        dest.writeString(this.failReason);
        dest.writeString(this.id);
        dest.writeString(this.state);
        dest.writeString(this.prompt);
        dest.writeString(this.status);
    }

    /**
     * No-argument constructor used when building a record field by field, and available to Gson.
     */
    public Draw() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Reordering or adding a field
     * on one side only shifts every later value; for example, swapping text and rate here would
     * swap their contents.
     */
    protected Draw(Parcel in) {
        // A flag of 0 means null; any other value means a long follows.
        if (in.readByte() == 0) {
            this.recordId = null;
        } else {
            this.recordId = in.readLong();
        }
        if (in.readByte() == 0) {
            this.time = null;
        } else {
            this.time = in.readLong();
        }
        this.userId = in.readString();
        this.text = in.readString();
        this.rate = in.readString();
        this.imagePath = in.readString();
        this.taskId = in.readString();
        this.category = in.readInt();
        this.isSelect = in.readByte() != 0;
        this.isAdd = in.readByte() != 0;
        this.finishTime = in.readString();
        this.promptEn = in.readString();
        this.description = in.readString();
        this.imageBase64 = in.readString();
        this.submitTime = in.readString();
        this.imageUrl = in.readString();
        this.action = in.readString();
        // Read after action to match the write order.
        this.progress = in.readString();
        this.startTime = in.readString();
        this.failReason = in.readString();
        this.id = in.readString();
        this.state = in.readString();
        this.prompt = in.readString();
        this.status = in.readString();
    }

    /**
     * recordId and time are boxed so they can hold null, and they are package-private, unlike most
     * other fields.
     */
    Long recordId;

    Long time;

    String userId;
    String text;
    String rate;
    private String progress;
    String imagePath;

    private String taskId;
    /**
     * A primitive, so it is 0 when the key is missing from the JSON, and it is always parcelled.
     */
    private int category;
    private boolean isSelect;
    private boolean isAdd;
    private String finishTime;
    private String promptEn;
    private String description;
    private String imageBase64;
    private String submitTime;
    private String imageUrl;
    private String action;
    private String startTime;
    private String failReason;
    private String id;
    private String state;
    private String prompt;
    private String status;

    /**
     * Assigns each field directly from the parameter of the same name, with no checks.
     */
    public Draw(Long recordId, Long time, String userId, String text, String rate, String imagePath, String taskId, int category, boolean isSelect, boolean isAdd, String finishTime, String promptEn, String description, String imageBase64, String submitTime, String imageUrl, String action, String progress, String startTime, String failReason, String id, String state, String prompt, String status) {
        this.recordId = recordId;
        this.time = time;
        this.userId = userId;
        this.text = text;
        this.rate = rate;
        this.imagePath = imagePath;
        this.taskId = taskId;
        this.category = category;
        this.isSelect = isSelect;
        this.isAdd = isAdd;
        this.finishTime = finishTime;
        this.promptEn = promptEn;
        this.description = description;
        this.imageBase64 = imageBase64;
        this.submitTime = submitTime;
        this.imageUrl = imageUrl;
        this.action = action;
        this.progress = progress;
        this.startTime = startTime;
        this.failReason = failReason;
        this.id = id;
        this.state = state;
        this.prompt = prompt;
        this.status = status;
    }

    public Long getRecordId() {
        return recordId;
    }

    public String getUserId() {
        return userId;
    }

    public String getText() {
        return text;
    }

    public String getRate() {
        return rate;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getPromptEn() {
        return promptEn;
    }

    public void setPromptEn(String promptEn) {
        this.promptEn = promptEn;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * getIsAdd/setIsAdd and isAdd/setAdd act on the same field, so a change through one is visible
     * through the other.
     */
    public boolean getIsAdd() {
        return this.isAdd;
    }

    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    /**
     * getIsSelect/setIsSelect and isSelect/setSelect share the isSelect field.
     */
    public boolean getIsSelect() {
        return this.isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public Long getTime() {
        return time;
    }

    /**
     * Android reads this static field when rebuilding a Draw from a Parcel. createFromParcel hands
     * off to the protected constructor, and newArray returns an array of the given size filled
     * with nulls.
     */
    public static final Creator<Draw> CREATOR = new Creator<Draw>() {
        @Override
        public Draw createFromParcel(Parcel source) {
            return new Draw(source);
        }

        @Override
        public Draw[] newArray(int size) {
            return new Draw[size];
        }
    };
}
