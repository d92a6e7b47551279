package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;

/**
 * layout/include_title.xml (b: back)
 */
public final class IncludeTitleBinding implements ViewBinding {

    private final View a;
    public final ImageView b;

    private IncludeTitleBinding(View rootView) {
        this.a = rootView;
        this.b = rootView.findViewById(R.id.iv_back);
    }

    @Override
    public View getRoot() {
        return a;
    }

    public static IncludeTitleBinding bind(View rootView) {
        return new IncludeTitleBinding(rootView);
    }
}
