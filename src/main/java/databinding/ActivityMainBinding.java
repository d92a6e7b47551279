package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;

/**
 * activity_main 的 ViewBinding（字段名沿用调用处的单字母名）：
 * 创作 b/k/e，作品 c/m/g，画廊 h/j/d，我的 o/l/f（按钮/图标/文字）
 */
public final class ActivityMainBinding implements ViewBinding {

    @NonNull
    private final View a;
    @NonNull
    public final View b;
    @NonNull
    public final View c;
    @NonNull
    public final TextView d;
    @NonNull
    public final TextView e;
    @NonNull
    public final TextView f;
    @NonNull
    public final TextView g;
    @NonNull
    public final View h;
    @NonNull
    public final ImageView j;
    @NonNull
    public final ImageView k;
    @NonNull
    public final ImageView l;
    @NonNull
    public final ImageView m;
    @NonNull
    public final View o;

    private ActivityMainBinding(View rootView) {
        this.a = rootView;
        this.b = rootView.findViewById(R.id.btn_paint);
        this.c = rootView.findViewById(R.id.btn_gallery);
        this.h = rootView.findViewById(R.id.btn_home);
        this.o = rootView.findViewById(R.id.btn_mine);
        this.k = rootView.findViewById(R.id.iv_paint);
        this.m = rootView.findViewById(R.id.iv_gallery);
        this.j = rootView.findViewById(R.id.iv_home);
        this.l = rootView.findViewById(R.id.iv_mine);
        this.e = rootView.findViewById(R.id.tv_paint);
        this.g = rootView.findViewById(R.id.tv_gallery);
        this.d = rootView.findViewById(R.id.tv_home);
        this.f = rootView.findViewById(R.id.tv_mine);
    }

    @NonNull
    @Override
    public View getRoot() {
        return a;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        return new ActivityMainBinding(rootView);
    }
}
