/*
 * Collects a phone number, a password and its confirmation, and passes the phone and password to
 * the presenter once local checks pass. initView first puts the shared layout into register mode,
 * then wires the listeners and masks both password fields. After that, every text change
 * recomputes the clear and eye icon visibility and the button background. A tap on the register
 * button reads and trims the three fields and runs validateInputs, which stops at the first
 * failure with a toast. Only then does it call presenter.register, and registerSuc closes the
 * screen.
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
import com.dortanor.aidraw.R;
import com.dortanor.aidraw.login.view.RegisterView;
import com.dortanor.aidraw.mine.activity.WebActivity;
import com.dortanor.base.base.BaseActivity;

import config.AgreementUrls;

import databinding.ActivityRegisterBinding;

import register.RegisterPresenter;

import app.ui.ClickGuard;

/**
 * Registration screen. One TextWatcher serves all three inputs (etPhone, etPassword, etConfirm), and one click listener
 * serves the buttons.
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter, ActivityRegisterBinding> implements RegisterView, View.OnClickListener, TextWatcher {

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity; this screen is
     * pushed on top of the caller, and finishing it returns there.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {

        // Runs before the text watchers are attached, so the button background reflects whatever
        // text the fields hold at creation; later changes go through onTextChanged.
        refreshRegisterState();

        // 返回点击
        binding.titleBar.ivBack.setOnClickListener(v -> onBackClicked(v));
        binding.clearPhone.setOnClickListener(this);
        binding.eye1.setOnClickListener(this);
        binding.eye2.setOnClickListener(this);
        binding.etPhone.addTextChangedListener(this);
        binding.etPassword.addTextChangedListener(this);
        binding.etConfirm.addTextChangedListener(this);
        binding.btnRegister.setOnClickListener(this);

        binding.tvTips.setOnClickListener(this);
        binding.tvTips.setText(R.string.register_register_text2);
        binding.tvForgetPassword.setOnClickListener(this);

        binding.agreementLayout.tvPrivacyPolicy.setOnClickListener(this);
        binding.agreementLayout.tvUserAgreement.setOnClickListener(this);
        // Both eye icons start unselected, so these first calls select them and apply
        // PasswordTransformationMethod: the fields open masked, and a selected icon means masked
        // text.
        togglePasswordVisibility(binding.eye1, binding.etPassword);
        togglePasswordVisibility(binding.eye2, binding.etConfirm);
    }

    @Override
    protected RegisterPresenter createPresenter() {
        // The activity is passed for both arguments; it implements RegisterView, so presenter
        // callbacks such as registerSuc land here.
        return new RegisterPresenter(this, this);
    }

    @Override
    protected ActivityRegisterBinding createViewBinding() {
        return ActivityRegisterBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        // Applies to every view routed here, eye toggles included; a click that ClickGuard reports
        // as fast is dropped with no effect.
        if (ClickGuard.getInstance().isFastClick()) return;

        switch (v.getId()) {
            case R.id.btn_register:
                attemptRegister();
                break;

            case R.id.eye_1:
                togglePasswordVisibility(binding.eye1, binding.etPassword);
                break;

            case R.id.eye_2:
                togglePasswordVisibility(binding.eye2, binding.etConfirm);
                break;

            case R.id.iv_back:
                finish();
                break;

            case R.id.clear_phone:
                // Clearing the text fires onTextChanged, which then hides this clear icon again.
                binding.etPhone.getText().clear();
                break;

            case R.id.tv_user_agreement:
                // Opens the agreement page in WebActivity with a localized title; whether the
                // checkbox is ticked is checked separately in validateInputs.
                WebActivity.start(this, getString(R.string.user_agreement), AgreementUrls.USER_AGREEMENT_URL);
                break;

            case R.id.tv_privacy_policy:
                WebActivity.start(this, getString(R.string.privacy_policy), AgreementUrls.PRIVACY_POLICY_URL);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The arguments are ignored and all three fields are reread, since the same callback fires
        // for whichever field changed; trimming makes text of only spaces count as empty.
        String phone = binding.etPhone.getText().toString().trim();
        String password = binding.etPassword.getText().toString().trim();
        String confirmPassword = binding.etConfirm.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift as text
            // appears.
            binding.clearPhone.setVisibility(View.INVISIBLE);
        } else {
            binding.clearPhone.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(password)) {
            binding.eye1.setVisibility(View.INVISIBLE);
        } else {
            binding.eye1.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            binding.eye2.setVisibility(View.INVISIBLE);
        } else {
            binding.eye2.setVisibility(View.VISIBLE);
        }

        // Only the background drawable changes; the button stays clickable either way, so an
        // incomplete form is still caught by validateInputs.
        if (isInputFilled(phone, password, confirmPassword)) {
            binding.btnRegister.setBackgroundResource(R.drawable.login_btn_enable);
        } else {
            binding.btnRegister.setBackgroundResource(R.drawable.login_btn_disable);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void registerSuc() {
        // Finishing returns to the screen that started this one; nothing about the new account is
        // passed back.
        showToast("注册成功");
        finish();
    }

    //检测输入框是否填写完成
    private boolean isInputFilled(String phone, String password, String confirmPassword) {
        // Example: phone "13800138000", password "abc" and confirm "" pass the first two checks
        // and return false at the third.
        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            return false;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            return false;
        }

        return true;
    }

    // 尝试注册
    private void attemptRegister() {
        // The trimmed values are what get validated and sent, so " abc " in both password fields
        // registers as "abc"; the confirmation is used only for the match check and is not sent.
        String phone = binding.etPhone.getText().toString().trim();
        String password = binding.etPassword.getText().toString().trim();
        String confirmPassword = binding.etConfirm.getText().toString().trim();

        // 表单校验
        if (!validateInputs(phone, password, confirmPassword)) {
            return;
        }

        // 执行注册请求
        presenter.register(phone, password);
    }

    private void togglePasswordVisibility(ImageView eyeIcon, EditText editText) {
        // Null-guarded, so a layout lacking either view is skipped silently.
        if (eyeIcon == null || editText == null) return;

        // Selected means masked: a selected icon is unselected and the text shown plainly, and an
        // unselected one is selected and the text masked.
        if (eyeIcon.isSelected()) {
            eyeIcon.setSelected(false);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            eyeIcon.setSelected(true);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        //光标始终在最后
        editText.setSelection(editText.getText().toString().length());
    }

    private void onBackClicked(View view) {
        // Delegates to the platform back handling, so the title bar arrow behaves like the system
        // back key.
        onBackPressed();
    }

    /**
     * 校验输入框内容合法性
     */
    private boolean validateInputs(String phone, String password, String confirmPassword) {
        // 手机号非空校验
        if (TextUtils.isEmpty(phone)) {
            // Checks run in this order and return at the first failure, so the user sees one toast
            // at a time.
            showToast(R.string.login_phone_hint);
            return false;
        }

        // 手机号长度校验
        if (phone.length() != 11) {
            // Length is counted after trimming: " 13800138000 " passes as 11 characters, while
            // "1380013800" with ten fails here.
            showToast("请输入正确的手机号");
            return false;
        }

        // 密码非空校验
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.login_password_hint);
            return false;
        }

        // 确认密码非空校验
        if (TextUtils.isEmpty(confirmPassword)) {
            showToast(R.string.register_register_hint2);
            return false;
        }

        // 密码一致性校验
        if (!password.equals(confirmPassword)) {
            // Both values are already trimmed, so "abc" and "abc " count as equal.
            showToast("两次输入的密码不一致");
            return false;
        }

        // The keyboard is hidden only once the field checks pass, so the agreement toast and a
        // submit happen with it down; earlier failures leave it open.
        KeyboardUtils.hideSoftInput(binding.btnRegister);
        // 协议勾选校验
        if (!binding.agreementLayout.cbAgree.isChecked()) {
            showToast("请勾选同意《用户协议》和《隐私政策》");
            return false;
        }


        return true;
    }

    /**
     * This puts the shared layout into register mode by hiding layoutCodeLogin and tvForgetPassword, showing
     * layoutPassword, layoutConfirm and layoutPhone, and setting the button label.
     */
    private void refreshRegisterState() {
        binding.layoutCodeLogin.setVisibility(View.GONE);
        binding.layoutPassword.setVisibility(View.VISIBLE);
        binding.layoutConfirm.setVisibility(View.VISIBLE);
        binding.layoutPhone.setVisibility(View.VISIBLE);

        binding.tvForgetPassword.setVisibility(View.GONE);
        binding.btnRegister.setText(R.string.gridrank_congratulate2);

        // Same completeness rule as onTextChanged, applied once to the initial contents.
        String phone = binding.etPhone.getText().toString().trim();
        String password = binding.etPassword.getText().toString().trim();
        String confirmPassword = binding.etConfirm.getText().toString().trim();

        if (isInputFilled(phone, password, confirmPassword)) {
            binding.btnRegister.setBackgroundResource(R.drawable.login_btn_enable);
        } else {
            binding.btnRegister.setBackgroundResource(R.drawable.login_btn_disable);
        }
    }
}
