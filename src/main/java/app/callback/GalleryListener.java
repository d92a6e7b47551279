/*
 * View callback that receives the loaded list of gallery entries.
 */
package app.callback;

import com.dortanor.base.bean.GalleryData;

import java.util.List;

import mvp.BaseView;

public interface GalleryListener extends BaseView {

    void onGalleryLoaded(List<GalleryData> galleryDataList);
}
