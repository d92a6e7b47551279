package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;

/**
 * layout/include_agreement.xml (b: user agreement, c: agree box, d: privacy policy)
 */
public final class IncludeAgreementBinding implements ViewBinding {

    private final View a;
    public final TextView b;
    public final CheckBox c;
    public final TextView d;

    private IncludeAgreementBinding(View rootView) {
        this.a = rootView;
        this.b = rootView.findViewById(R.id.tv_user_agreement);
        this.c = rootView.findViewById(R.id.cb_agree);
        this.d = rootView.findViewById(R.id.tv_privacy_policy);
    }

    @Override
    public View getRoot() {
        return a;
    }

    public static IncludeAgreementBinding bind(View rootView) {
        return new IncludeAgreementBinding(rootView);
    }
}
