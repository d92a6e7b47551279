/*
 * Binds the works screen: a title bar, a member button, an empty-state view, two RecyclerViews and
 * a SwipeRefreshLayout. inflate builds the layout, and bind hands its root to the constructor,
 * which resolves each view once by id. The two lists are separate fields, so each gets its own
 * adapter and layout manager.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;

/**
 * paint_work 的 ViewBinding
 */
public final class PaintWorkBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final View titleBar;
    @NonNull
    public final View memberButton;
    @NonNull
    public final View emptyView;
    @NonNull
    public final RecyclerView mineRecyclerView;
    @NonNull
    public final RecyclerView listRecyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    private PaintWorkBinding(View rootView) {
        this.rootView = rootView;
        this.titleBar = rootView.findViewById(R.id.title_bar);
        // This id is written in camel case in the layout, unlike the snake-case ids beside it, so
        // a layout rename must keep the exact spelling.
        this.memberButton = rootView.findViewById(R.id.memberButton);
        this.emptyView = rootView.findViewById(R.id.empty_view);
        this.mineRecyclerView = rootView.findViewById(R.id.mine_recycler_view);
        this.listRecyclerView = rootView.findViewById(R.id.list_recycler_view);
        // Typed as SwipeRefreshLayout, so callers can set its refresh listener and toggle the
        // spinner without casting.
        this.refreshLayout = rootView.findViewById(R.id.refresh_layout);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PaintWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forwarded unchanged to LayoutInflater.inflate, and bind receives
        // whatever view the inflater returns.
        return bind(inflater.inflate(R.layout.paint_work, parent, attachToParent));
    }

    @NonNull
    public static PaintWorkBinding bind(@NonNull View rootView) {
        return new PaintWorkBinding(rootView);
    }
}
