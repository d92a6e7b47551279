/*
 * Binds the details layout. It holds a top bar and a base item, each through its own nested
 * binding. It also holds an upscale section and a variation section, each with a container and a
 * RecyclerView, a tip text for variations, and save and create texts.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dortanor.aidraw.R;

/**
 * details 的 ViewBinding
 */
public final class DetailsBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final LayoutTopBarBinding topLayout;
    @NonNull
    public final ItemBaseBinding baseLayout;
    @NonNull
    public final View upscaleLayout;
    @NonNull
    public final RecyclerView upscaleRecycleView;
    @NonNull
    public final View variationLayout;
    @NonNull
    public final TextView variationTipsTxt;
    @NonNull
    public final RecyclerView variationRecycleView;
    @NonNull
    public final TextView saveTxt;
    @NonNull
    public final TextView createTxt;

    /**
     * topLayout and baseLayout are built by passing the include roots found by id to the nested
     * bind methods. The rest are direct findViewById lookups on the same root, done once.
     */
    private DetailsBinding(View rootView) {
        this.rootView = rootView;
        this.topLayout = LayoutTopBarBinding.bind(rootView.findViewById(R.id.top_layout));
        this.baseLayout = ItemBaseBinding.bind(rootView.findViewById(R.id.base_layout));
        this.upscaleLayout = rootView.findViewById(R.id.upscale_layout);
        this.upscaleRecycleView = rootView.findViewById(R.id.upscale_recycle_view);
        this.variationLayout = rootView.findViewById(R.id.variation_layout);
        this.variationTipsTxt = rootView.findViewById(R.id.variation_tips_txt);
        this.variationRecycleView = rootView.findViewById(R.id.variation_recycle_view);
        this.saveTxt = rootView.findViewById(R.id.save_txt);
        this.createTxt = rootView.findViewById(R.id.create_txt);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates the details layout detached from any parent, so the caller attaches getRoot.
        return bind(inflater.inflate(R.layout.details, null, false));
    }

    @NonNull
    public static DetailsBinding bind(@NonNull View rootView) {
        // The constructor is private, so this and inflate are the only entry points.
        return new DetailsBinding(rootView);
    }
}
