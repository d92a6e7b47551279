/*
 * Record for a gallery entry, parsed from JSON with Gson through objectFromData. It has private
 * fields with plain getters and setters and no other logic. Its numeric fields are boxed Long, so
 * a key that is absent or null in the JSON leaves them null, and callers must check before
 * unboxing.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

import com.google.gson.Gson;

@Keep
public class GalleryData {

    /**
     * Each call builds a new Gson and a new instance. JSON keys must match field names exactly,
     * for example "materialName", and keys with no matching field are skipped.
     */
    public static GalleryData objectFromData(String str) {

        return new Gson().fromJson(str, GalleryData.class);
    }

    private String appCode;

    private String coursewareCover;

    private String lecturerId;

    private String lecturerImg;

    private String lecturerName;

    /**
     * A boxed Long, so it stays null when the JSON lacks the key rather than defaulting to 0.
     */
    private Long materialClickVolume;

    private String materialContent;

    private String materialCover;

    private String materialDescription;

    /**
     * A boxed Long like the other counts, and null when the key is absent.
     */
    private Long materialFavourite;

    private String materialId;

    /**
     * A boxed Long, and null when the key is absent.
     */
    private Long materialLearns;

    /**
     * Stored as received; nothing in this class compares it against any content.
     */
    private String materialMd5;

    private String materialName;

    /**
     * Kept as text; this class does not parse it into a duration.
     */
    private String materialPlayTime;

    private String materialPreview;

    /**
     * A boxed Long with no range check, so null and negative values are kept as given.
     */
    private Long materialSize;

    private String materialType;

    private String parentId;

    private String scenesAbbreviation;

    private String scenesCourseware;

    private String scenesId;

    private String scenesName;

    /**
     * A boxed Long; code that sorts entries by it must handle null.
     */
    private Long sortNum;

    /**
     * Free text; this class accepts any value.
     */
    private String status;

    private String title;


    public String getAppCode() {
        return appCode;
    }

    public String getCoursewareCover() {
        return coursewareCover;
    }

    public String getLecturerId() {
        return lecturerId;
    }

    public String getLecturerImg() {
        return lecturerImg;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    /**
     * Returns the boxed value as is. Assigning it to a primitive long when the JSON lacked the key
     * throws a NullPointerException on unboxing.
     */
    public Long getMaterialClickVolume() {
        return materialClickVolume;
    }

    public String getMaterialContent() {
        return materialContent;
    }

    public String getMaterialCover() {
        return materialCover;
    }

    public String getMaterialDescription() {
        return materialDescription;
    }

    /**
     * Returns null when the JSON had no value, so unbox only after a check.
     */
    public Long getMaterialFavourite() {
        return materialFavourite;
    }

    public String getMaterialId() {
        return materialId;
    }

    public Long getMaterialLearns() {
        return materialLearns;
    }

    public String getMaterialMd5() {
        return materialMd5;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getMaterialPlayTime() {
        return materialPlayTime;
    }

    public String getMaterialPreview() {
        return materialPreview;
    }

    /**
     * May be null when the JSON had no value.
     */
    public Long getMaterialSize() {
        return materialSize;
    }

    public String getMaterialType() {
        return materialType;
    }

    public String getParentId() {
        return parentId;
    }

    public String getScenesAbbreviation() {
        return scenesAbbreviation;
    }

    public String getScenesCourseware() {
        return scenesCourseware;
    }

    public String getScenesId() {
        return scenesId;
    }

    public String getScenesName() {
        return scenesName;
    }

    /**
     * May be null; comparing entries by this value needs a null rule.
     */
    public Long getSortNum() {
        return sortNum;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The setters only assign and do no validation; a field set to null is left out by a default
     * Gson toJson.
     */
    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setCoursewareCover(String coursewareCover) {
        this.coursewareCover = coursewareCover;
    }

    public void setLecturerId(String lecturerId) {
        this.lecturerId = lecturerId;
    }

    public void setLecturerImg(String lecturerImg) {
        this.lecturerImg = lecturerImg;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public void setMaterialClickVolume(Long materialClickVolume) {
        this.materialClickVolume = materialClickVolume;
    }

    public void setMaterialContent(String materialContent) {
        this.materialContent = materialContent;
    }

    public void setMaterialCover(String materialCover) {
        this.materialCover = materialCover;
    }

    public void setMaterialDescription(String materialDescription) {
        this.materialDescription = materialDescription;
    }

    public void setMaterialFavourite(Long materialFavourite) {
        this.materialFavourite = materialFavourite;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setMaterialLearns(Long materialLearns) {
        this.materialLearns = materialLearns;
    }

    public void setMaterialMd5(String materialMd5) {
        this.materialMd5 = materialMd5;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setMaterialPlayTime(String materialPlayTime) {
        this.materialPlayTime = materialPlayTime;
    }

    public void setMaterialPreview(String materialPreview) {
        this.materialPreview = materialPreview;
    }

    /**
     * Accepts null and any long, including negative values.
     */
    public void setMaterialSize(Long materialSize) {
        this.materialSize = materialSize;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setScenesAbbreviation(String scenesAbbreviation) {
        this.scenesAbbreviation = scenesAbbreviation;
    }

    public void setScenesCourseware(String scenesCourseware) {
        this.scenesCourseware = scenesCourseware;
    }

    public void setScenesId(String scenesId) {
        this.scenesId = scenesId;
    }

    public void setScenesName(String scenesName) {
        this.scenesName = scenesName;
    }

    /**
     * Accepts null, which later sorting code must tolerate.
     */
    public void setSortNum(Long sortNum) {
        this.sortNum = sortNum;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
