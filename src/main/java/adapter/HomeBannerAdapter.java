/*
 * Fills each banner page with one image. The banner base class takes the page layout from
 * getLayoutId and calls bindData for every page it shows, passing that page's GalleryData.
 */
package adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dortanor.aidraw.R;
import com.dortanor.base.bean.GalleryData;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * 画廊轮播图：每页显示一张素材图片
 */
public class HomeBannerAdapter extends BaseBannerAdapter<GalleryData> {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_banner;
    }

    @Override
    protected void bindData(BaseViewHolder<GalleryData> holder, GalleryData data, int position, int pageSize) {
        ImageView imageView = holder.findViewById(R.id.banner_image);
        // Glide.with(imageView) ties the load to the view's lifecycle, and into() replaces any
        // earlier request still pending on a reused page view.
        Glide.with(imageView).load(data.getMaterialContent()).into(imageView);
    }
}
