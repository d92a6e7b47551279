/*
 * Binds a tabbed screen: a title row, a go control, a ViewPager2 and a material TabLayout. inflate
 * creates the layout, and bind passes its root to the constructor, which resolves all four views
 * by id once. The pager and tab strip are exposed separately, so whoever uses this binding has to
 * link them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;

/**
 * tabs 的 ViewBinding
 */
public final class TabsBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final View llTitle;
    @NonNull
    public final View imageGo;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final TabLayout tabLayout;

    private TabsBinding(View rootView) {
        this.rootView = rootView;
        this.llTitle = rootView.findViewById(R.id.ll_title);
        this.imageGo = rootView.findViewById(R.id.image_go);
        // ViewPager2 shows no pages until an adapter is set; this binding only supplies the widget
        // reference.
        this.viewPager = rootView.findViewById(R.id.view_pager);
        this.tabLayout = rootView.findViewById(R.id.tab_layout);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forwarded unchanged to the inflater before the result is bound.
        return bind(inflater.inflate(R.layout.tabs, parent, attachToParent));
    }

    @NonNull
    public static TabsBinding bind(@NonNull View rootView) {
        return new TabsBinding(rootView);
    }
}
