/*
 * Holds direct references to the views of the activity_member layout so an activity reaches them
 * through fields instead of repeated lookups. inflate builds the view tree and passes it to bind,
 * which runs the private constructor. Every field is resolved once there and never reassigned
 * afterwards. The included title bar gets its own LayoutTitleBarBinding, so its children are
 * reached through titleBar.
 */
package k4;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;
import com.dortanor.aidraw.mine.AutoPollRecyclerView;

/**
 * activity_member 的 ViewBinding
 */
public final class ActivityMemberBinding implements ViewBinding {

    @NonNull
    private final View rootView;
    @NonNull
    public final LayoutTitleBarBinding titleBar;
    @NonNull
    public final RecyclerView planRecycler;
    @NonNull
    public final TextView planHint;
    @NonNull
    public final AutoPollRecyclerView chargeRecycler;
    @NonNull
    public final RecyclerView rightsRecycler;
    @NonNull
    public final View tvSurePay;
    @NonNull
    public final View btnAlipay;
    @NonNull
    public final View btnWxpay;
    @NonNull
    public final TextView alipayText;
    @NonNull
    public final TextView wxpayText;

    /**
     * Each findViewById searches the whole tree under rootView by id, so each field holds
     * whichever view carries that id at bind time.
     */
    private ActivityMemberBinding(View rootView) {
        this.rootView = rootView;
        // The title_bar view itself becomes the root of the nested binding, so that binding's
        // lookups are limited to the included title view.
        this.titleBar = LayoutTitleBarBinding.bind(rootView.findViewById(R.id.title_bar));
        this.planRecycler = rootView.findViewById(R.id.plan_recycler);
        this.planHint = rootView.findViewById(R.id.plan_hint);
        this.chargeRecycler = rootView.findViewById(R.id.charge_recycler);
        this.rightsRecycler = rootView.findViewById(R.id.rights_recycler);
        this.tvSurePay = rootView.findViewById(R.id.tv_sure_pay);
        this.btnAlipay = rootView.findViewById(R.id.btn_alipay);
        this.btnWxpay = rootView.findViewById(R.id.btn_wxpay);
        this.alipayText = rootView.findViewById(R.id.alipay_text);
        this.wxpayText = rootView.findViewById(R.id.wxpay_text);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMemberBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and left unattached, so the caller must place getRoot() into the
        // window itself.
        return bind(inflater.inflate(R.layout.activity_member, null, false));
    }

    @NonNull
    public static ActivityMemberBinding bind(@NonNull View rootView) {
        return new ActivityMemberBinding(rootView);
    }
}
