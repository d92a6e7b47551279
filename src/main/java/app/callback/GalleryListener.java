package app.callback;

import com.dortanor.base.bean.GalleryData;

import java.util.List;

import callback.BaseCallback;

public interface GalleryListener extends BaseCallback {

    void onGalleryLoaded(List<GalleryData> galleryDataList);
}
