package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dortanor.aidraw.R;

/**
 * layout/activity_register.xml (e phone, c password, d confirm; g/h eyes, i clear phone, k register
 * button, l title bar, f agreement row; b/o/s the three input rows, n code row, m forget link, p tips)
 */
public final class ActivityRegisterBinding implements ViewBinding {

    private final View a;
    public final View b;
    public final EditText c;
    public final EditText d;
    public final EditText e;
    public final IncludeAgreementBinding f;
    public final ImageView g;
    public final ImageView h;
    public final ImageView i;
    public final TextView k;
    public final IncludeTitleBinding l;
    public final View m;
    public final View n;
    public final View o;
    public final TextView p;
    public final View s;

    private ActivityRegisterBinding(View rootView) {
        this.a = rootView;
        this.b = rootView.findViewById(R.id.layout_phone);
        this.c = rootView.findViewById(R.id.et_password);
        this.d = rootView.findViewById(R.id.et_confirm);
        this.e = rootView.findViewById(R.id.et_phone);
        this.f = IncludeAgreementBinding.bind(rootView.findViewById(R.id.agreement_layout));
        this.g = rootView.findViewById(R.id.eye_1);
        this.h = rootView.findViewById(R.id.eye_2);
        this.i = rootView.findViewById(R.id.clear_phone);
        this.k = rootView.findViewById(R.id.btn_register);
        this.l = IncludeTitleBinding.bind(rootView.findViewById(R.id.title_bar));
        this.m = rootView.findViewById(R.id.tv_forget_password);
        this.n = rootView.findViewById(R.id.layout_code_login);
        this.o = rootView.findViewById(R.id.layout_password);
        this.p = rootView.findViewById(R.id.tv_tips);
        this.s = rootView.findViewById(R.id.layout_confirm);
    }

    @Override
    public View getRoot() {
        return a;
    }

    public static ActivityRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityRegisterBinding bind(View rootView) {
        return new ActivityRegisterBinding(rootView);
    }
}
