/*
 * Wraps an already inflated include_agreement view, resolving the agreement checkbox and the two
 * policy text views once in the constructor. Callers reach these views through the fields.
 */
package k4;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;

/**
 * layout/include_agreement.xml
 */
public final class IncludeAgreementBinding implements ViewBinding {

    private final View rootView;
    public final CheckBox cbAgree;
    public final TextView tvUserAgreement;
    public final TextView tvPrivacyPolicy;

    private IncludeAgreementBinding(View rootView) {
        this.rootView = rootView;
        this.cbAgree = rootView.findViewById(R.id.cb_agree);
        this.tvUserAgreement = rootView.findViewById(R.id.tv_user_agreement);
        this.tvPrivacyPolicy = rootView.findViewById(R.id.tv_privacy_policy);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Only bind exists, so this binding always attaches to a view that some other layout already
     * inflated and included.
     */
    public static IncludeAgreementBinding bind(View rootView) {
        return new IncludeAgreementBinding(rootView);
    }
}
