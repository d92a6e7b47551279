/*
 * Binds the mine fragment layout: a top bar with title and back views, the portrait, user name and
 * login texts, a VIP group with title, description and usage count texts, and a RecyclerView for
 * menu entries. All fields are looked up once when the binding is created and stay fixed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;

/**
 * fragment_mine 的 ViewBinding
 */
public final class FragmentMineBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final View topBar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final ImageView ivPortrait;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final TextView tvLogin;
    @NonNull
    public final View groupVip;
    @NonNull
    public final View ivBack;
    @NonNull
    public final TextView tvVipDesc;
    @NonNull
    public final TextView tvVipTitle;
    @NonNull
    public final TextView tvUsageCount;
    @NonNull
    public final RecyclerView rvMenu;

    /**
     * Every field is a direct findViewById under the root. There are no included layouts here, so
     * no nested bindings are built.
     */
    private FragmentMineBinding(View rootView) {
        this.rootView = rootView;
        this.topBar = rootView.findViewById(R.id.top_bar);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.ivPortrait = rootView.findViewById(R.id.iv_portrait);
        this.tvUserName = rootView.findViewById(R.id.tv_user_name);
        this.tvLogin = rootView.findViewById(R.id.tv_login);
        this.groupVip = rootView.findViewById(R.id.group_vip);
        this.ivBack = rootView.findViewById(R.id.iv_back);
        this.tvVipDesc = rootView.findViewById(R.id.tv_vip_desc);
        this.tvVipTitle = rootView.findViewById(R.id.tv_vip_title);
        this.tvUsageCount = rootView.findViewById(R.id.tv_usage_count);
        this.rvMenu = rootView.findViewById(R.id.rv_menu);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, LayoutInflater attaches the layout and returns parent, so
        // getRoot then returns parent and lookups search all of it. With false, parent only
        // supplies layout params and the layout root is returned.
        return bind(inflater.inflate(R.layout.fragment_mine, parent, attachToParent));
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        return new FragmentMineBinding(rootView);
    }
}
