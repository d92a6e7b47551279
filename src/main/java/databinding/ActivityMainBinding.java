/*
 * Holds typed references to the tab views of activity_main. For each of the paint, gallery, home
 * and mine tabs there is a container view, an icon and a label. The references are looked up once
 * from a single root view and never change. Callers get an instance from inflate or bind, since
 * the constructor is private.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;

/**
 * activity_main 的 ViewBinding
 */
public final class ActivityMainBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final View btnPaint;
    @NonNull
    public final View btnGallery;
    @NonNull
    public final TextView tvHome;
    @NonNull
    public final TextView tvPaint;
    @NonNull
    public final TextView tvMine;
    @NonNull
    public final TextView tvGallery;
    @NonNull
    public final View btnHome;
    @NonNull
    public final ImageView ivHome;
    @NonNull
    public final ImageView ivPaint;
    @NonNull
    public final ImageView ivMine;
    @NonNull
    public final ImageView ivGallery;
    @NonNull
    public final View btnMine;

    /**
     * Each field is found by id under rootView, and findViewById searches the root and its
     * descendants, so the layout must contain every id for the fields to be set.
     */
    private ActivityMainBinding(View rootView) {
        this.rootView = rootView;
        this.btnPaint = rootView.findViewById(R.id.btn_paint);
        this.btnGallery = rootView.findViewById(R.id.btn_gallery);
        this.btnHome = rootView.findViewById(R.id.btn_home);
        this.btnMine = rootView.findViewById(R.id.btn_mine);
        this.ivPaint = rootView.findViewById(R.id.iv_paint);
        this.ivGallery = rootView.findViewById(R.id.iv_gallery);
        this.ivHome = rootView.findViewById(R.id.iv_home);
        this.ivMine = rootView.findViewById(R.id.iv_mine);
        this.tvPaint = rootView.findViewById(R.id.tv_paint);
        this.tvGallery = rootView.findViewById(R.id.tv_gallery);
        this.tvHome = rootView.findViewById(R.id.tv_home);
        this.tvMine = rootView.findViewById(R.id.tv_mine);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        return new ActivityMainBinding(rootView);
    }
}
