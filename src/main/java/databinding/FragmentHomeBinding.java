/*
 * Binds the home fragment layout: a more button, a top area, a banner pager of GalleryData and a
 * RecyclerView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.base.bean.GalleryData;
import com.zhpan.bannerview.BannerViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;

/**
 * fragment_home 的 ViewBinding
 */
public final class FragmentHomeBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final View moreButton;
    @NonNull
    public final View topLayout;
    @NonNull
    public final BannerViewPager<GalleryData> banner;
    @NonNull
    public final RecyclerView recyclerView;

    private FragmentHomeBinding(View rootView) {
        this.rootView = rootView;
        this.moreButton = rootView.findViewById(R.id.more_button);
        this.topLayout = rootView.findViewById(R.id.top_layout);
        // The GalleryData type argument is not checked at runtime because of erasure. The field
        // holds whatever banner view the layout has under that id.
        this.banner = rootView.findViewById(R.id.banner);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Forwards attachToParent to LayoutInflater. When it is true, the inflater returns parent
        // rather than the new layout, so the binding's root and all lookups are based on parent.
        // With false, parent only supplies layout params.
        return bind(inflater.inflate(R.layout.fragment_home, parent, attachToParent));
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        return new FragmentHomeBinding(rootView);
    }
}
