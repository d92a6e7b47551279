/*
 * Password login screen, with WeChat authorisation as a second path. updateLoginButton fixes the
 * password-login layout, and the TextWatcher keeps the icons and the button's look in step with
 * the two fields. The ClickGuard-throttled onClick routes login, registration, password reset,
 * WeChat and the agreement links. Both login paths require the agreement checkbox, and a WeChat
 * code arriving as a String on the default EventBus is passed to LoginPresenter.wxLogin. EventBus
 * registration happens in initData and is undone in onDestroy, and loginSuc stores the session and
 * finishes.
 */
package com.dortanor.aidraw.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.rich.oauth.core.RichAuth;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.dortanor.aidraw.R;
import com.dortanor.aidraw.login.view.LoginView;
import com.dortanor.aidraw.mine.activity.WebActivity;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.base.bean.LoginInfo;

import config.AgreementUrls;

import k4.ActivityLoginBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import cache.UserCache;

import app.ui.ClickGuard;

import app.login.LoginEvent;

import y4.LoginPresenter;

public class LoginActivity extends BaseActivity<LoginPresenter, ActivityLoginBinding> implements LoginView, View.OnClickListener, TextWatcher {
    /**
     * Static, so it is not tied to one activity instance; it is rebuilt and registered again on
     * every WeChat login attempt.
     */
    public static IWXAPI wxApi;

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so wxAuthSuccess receives events only
        // while this screen exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Controls only the button background; the full checks run in validateLogin when the button is
     * tapped.
     */
    private boolean canLogin(String phone, String password) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        return true;
    }

    private void submitLogin() {
        String phone = binding.etPhone.getText().toString().trim();
        String password = binding.etPassword.getText().toString().trim();
        // Validation includes the agreement checkbox, so presenter.login runs only after consent
        // is ticked.
        if (!validateLogin(phone, password)) {
            return;
        }
        presenter.login(phone, password);
    }

    private void togglePasswordVisibility(ImageView toggleIcon, EditText editText) {
        if (toggleIcon == null || editText == null) {
            return;
        }
        if (toggleIcon.isSelected()) {
            toggleIcon.setSelected(false);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            toggleIcon.setSelected(true);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        editText.setSelection(editText.getText().toString().length());
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Checks run in order: phone empty, phone length exactly 11, password empty, then agreement.
     * The keyboard is hidden once the field checks pass, even if the agreement check then fails.
     */
    private boolean validateLogin(String phone, String password) {
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.login_phone_hint);
            return false;
        } else if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return false;
        } else if (TextUtils.isEmpty(password)) {
            showToast(R.string.login_password_hint);
            return false;
        } else {
            KeyboardUtils.hideSoftInput(binding.tvLogin);
            if (!binding.agreementLayout.cbAgree.isChecked()) {
                showToast("请勾选同意《用户协议》和《隐私政策》");
                return false;
            }
            return true;
        }
    }

    /**
     * Besides setting the button background, this fixes the password-login layout: the code-login
     * views and the switch link are hidden and the forgot-password link is shown.
     */
    private void updateLoginButton() {
        binding.layoutPasswordLogin.setVisibility(View.VISIBLE);
        binding.layoutCodeLogin.setVisibility(View.GONE);
        binding.tvCodeLogin.setVisibility(View.GONE);
        binding.tvSwitchLogin.setVisibility(View.GONE);
        binding.tvForgetPassword.setVisibility(View.VISIBLE);
        binding.tvLogin.setText(R.string.to_login);
        String phone = binding.etPhone.getText().toString().trim();
        String password = binding.etPassword.getText().toString().trim();
        if (canLogin(phone, password)) {
            binding.tvLogin.setBackgroundResource(R.drawable.login_btn_enable);
        } else {
            binding.tvLogin.setBackgroundResource(R.drawable.login_btn_disable);
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    private void loginWithWechat() {
        // Same agreement gate as password login; no auth request is sent until the box is ticked.
        if (!binding.agreementLayout.cbAgree.isChecked()) {
            showToast("请勾选同意《用户协议》和《隐私政策》");
            return;
        }
        wxApi = WXAPIFactory.createWXAPI(this, "", true);
        wxApi.registerApp("");
        if (wxApi == null) {
            return;
        }
        // Stops with a toast when WeChat is not installed.
        if (!wxApi.isWXAppInstalled()) {
            showToast("未安装微信！");
            return;
        }
        // Asks WeChat for an auth code with the snsapi_userinfo scope, sending a fixed state value
        // with the request.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_example_aidraw";
        wxApi.sendReq(req);
    }

    /**
     * Receives any String posted to the default EventBus and treats it as the WeChat auth code;
     * nothing happens without a presenter.
     */
    @Subscribe
    public void wxAuthSuccess(String code) {
        if (this.presenter != null) {
            presenter.wxLogin(code);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Runs before the listeners are attached, so the initial layout and button state come from
        // the current field contents.
        updateLoginButton();
        binding.titleBar.ivBack.setOnClickListener(view -> onBackClicked(view));
        binding.ivClearPhone.setOnClickListener(this);
        binding.ivTogglePwd.setOnClickListener(this);
        binding.etPhone.addTextChangedListener(this);
        binding.etPassword.addTextChangedListener(this);
        binding.tvLogin.setOnClickListener(this);
        binding.tvRegister.setOnClickListener(this);
        binding.tvForgetPassword.setOnClickListener(this);
        binding.ivWechat.setOnClickListener(this);
        binding.agreementLayout.tvUserAgreement.setOnClickListener(this);
        binding.agreementLayout.tvPrivacyPolicy.setOnClickListener(this);
        // Called once at setup to flip the icon's selected state and apply the matching
        // transformation.
        togglePasswordVisibility(binding.ivTogglePwd, binding.etPassword);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this, this);
    }

    @Override
    protected ActivityLoginBinding createViewBinding() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    public void loginSuc(LoginInfo loginBean) {
        showToast("登录成功");
        // Records the sign-in with Umeng analytics under the user name.
        MobclickAgent.onProfileSignIn(loginBean.getUserName());
        UserCache.setSsoToken(loginBean.getApp_sso_token());
        UserCache.setUsername(loginBean.getUserName());
        UserCache.setLogin(true);
        // Other subscribers learn of the login through this event; the RichAuth login page is
        // closed as well, so it does not stay on top.
        EventBus.getDefault().post(new LoginEvent(true));
        RichAuth.getInstance().closeOauthPage();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so no bus events are delivered during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads both fields because this watcher is attached to the phone and password fields
        // alike.
        String phone = binding.etPhone.getText().toString().trim();
        String password = binding.etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            binding.ivClearPhone.setVisibility(View.INVISIBLE);
        } else {
            binding.ivClearPhone.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(password)) {
            binding.ivTogglePwd.setVisibility(View.INVISIBLE);
        } else {
            binding.ivTogglePwd.setVisibility(View.VISIBLE);
        }
        if (canLogin(phone, password)) {
            binding.tvLogin.setBackgroundResource(R.drawable.login_btn_enable);
        } else {
            binding.tvLogin.setBackgroundResource(R.drawable.login_btn_disable);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are dropped for every view routed here; the back arrow has its own
        // listener and is not throttled.
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_toggle_pwd:
                togglePasswordVisibility(binding.ivTogglePwd, binding.etPassword);
                break;
            case R.id.iv_clear_phone:
                binding.etPhone.getText().clear();
                break;
            case R.id.tv_privacy_policy:
                // Opens the privacy policy in WebActivity with its string-resource title.
                WebActivity.start(this, getString(R.string.privacy_policy), AgreementUrls.PRIVACY_POLICY_URL);
                break;
            case R.id.tv_login:
                submitLogin();
                break;
            case R.id.tv_forget_password:
                // Forgot-password and registration open on top of this screen without finishing
                // it.
                ForgetPasswordActivity.start(this);
                break;
            case R.id.tv_register:
                RegisterActivity.start(this);
                break;
            case R.id.iv_wechat:
                loginWithWechat();
                break;
            case R.id.tv_user_agreement:
                WebActivity.start(this, getString(R.string.user_agreement), AgreementUrls.USER_AGREEMENT_URL);
                break;
            default:
                break;
        }
    }
}
