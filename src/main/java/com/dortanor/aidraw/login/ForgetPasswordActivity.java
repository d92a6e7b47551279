/*
 * Password reset screen: the user enters a phone number, requests a verification code, then
 * submits phone, code and new password to ForgetPasswordPresenter. One TextWatcher on all three
 * fields drives the clear and visibility icons and the submit button's look. One click handler,
 * throttled by ClickGuard, routes the icon and button taps. When the presenter reports that a code
 * was sent, a 60-second stream locks the get-code button and shows the seconds left. A successful
 * reset shows a toast and closes the screen.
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

import com.blankj.utilcode.util.ToastUtils;
import com.dortanor.aidraw.R;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.base.bean.VerCodeData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import k4.ActivityForgetPasswordBinding;

import app.ui.ClickGuard;

import y4.ForgetPasswordPresenter;

import app.login2.VerCodeCallback;

public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenter, ActivityForgetPasswordBinding> implements VerCodeCallback, View.OnClickListener, TextWatcher {
    /**
     * Length of the resend lockout; the countdown emits countdownSeconds + 1 values, from this
     * number down to 0.
     */
    private int countdownSeconds = 60;

    /**
     * Used only for the submit button's look; it checks for non-empty values and does no length
     * check.
     */
    private boolean allFieldsFilled(String phone, String password, String code) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        return true;
    }

    /**
     * Fields are trimmed first, so input made only of spaces counts as empty. The presenter takes
     * phone, code, then password, which differs from the order the fields are read.
     */
    private void submitReset() {
        String phone = binding.etPhone.getText().toString().trim();
        String password = binding.etPassword.getText().toString().trim();
        String verificationCode = binding.etCode.getText().toString().trim();
        if (!validateInput(phone, verificationCode, password)) {
            return;
        }
        presenter.resetPassword(phone, verificationCode, password);
    }

    /**
     * A selected icon means the text is masked. Tapping a selected icon shows the plain text, and
     * tapping an unselected one masks it. The cursor is then placed at the end of the text.
     */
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

    public static void start(Context context) {
        context.startActivity(new Intent(context, ForgetPasswordActivity.class));
    }

    /**
     * With countdownSeconds 60, tick 0 gives 60 and tick 60 gives 0.
     */
    private Long remainingSeconds(Long tick) {
        return countdownSeconds - tick;
    }

    private void startCountdown() {
        // Disabled before the stream starts so a second code request cannot be sent during the
        // lockout.
        binding.tvGetCode.setClickable(false);
        // Emits 60, 59, ..., 0 one second apart on the main thread, then completes;
        // bindToLifecycle ties it to the activity's lifecycle.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(aLong -> remainingSeconds(aLong))
                .take(countdownSeconds + 1)
                .subscribe(new Observer<Long>() {

                    public void onSubscribe(Disposable d) {
                    }

                    public void onNext(Long countdown) {
                        // The final value 0 restores the label and clickability; onComplete
                        // repeats the same reset right after.
                        if (countdown == 0) {
                            binding.tvGetCode.setText(R.string.get_code);
                            binding.tvGetCode.setClickable(true);
                            return;
                        }
                        // Otherwise the label shows the seconds remaining, for example 59 after
                        // one second.
                        binding.tvGetCode.setText(countdown + "秒后重新获取");
                    }

                    public void onError(Throwable e) {
                    }

                    public void onComplete() {
                        binding.tvGetCode.setText(R.string.get_code);
                        binding.tvGetCode.setClickable(true);
                    }
                });
    }

    /**
     * Checks run in order: phone empty, phone length exactly 11, code, password. The first failure
     * shows a toast and stops; for example, a 10-character number gets the second toast.
     */
    private boolean validateInput(String phone, String verificationCode, String password) {
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return false;
        }
        if (phone.length() != 11) {
            showToast("请输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            showToast("请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return false;
        }
        return true;
    }

    @Override
    public void initView() {
        // The back arrow uses its own listener, so it is not throttled by ClickGuard.
        binding.titleBar.ivBack.setOnClickListener(view -> onBackClicked(view));
        binding.tvGetCode.setOnClickListener(this);
        binding.tvLogin.setOnClickListener(this);
        binding.ivClearPhone.setOnClickListener(this);
        binding.ivTogglePwd.setOnClickListener(this);
        binding.etPhone.addTextChangedListener(this);
        binding.etPassword.addTextChangedListener(this);
        binding.etCode.addTextChangedListener(this);
        // Called once at setup to flip the icon's selected state and apply the matching
        // transformation.
        togglePasswordVisibility(binding.ivTogglePwd, binding.etPassword);
    }

    @Override
    public void initData() {
    }

    @Override
    protected ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter(this, this);
    }

    @Override
    protected ActivityForgetPasswordBinding createViewBinding() {
        return ActivityForgetPasswordBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onVerCodeLoaded(VerCodeData verCodeBean) {
        // Starts the lockout as soon as the presenter reports success, before looking at the
        // payload.
        startCountdown();
        // The server may return the captcha directly; fill it in.
        if (verCodeBean != null && !TextUtils.isEmpty(verCodeBean.getCaptcha())) {
            // Only a non-empty captcha overwrites the code field, so a payload without one leaves
            // the user's input alone.
            binding.etCode.setText(verCodeBean.getCaptcha());
        }
        if (verCodeBean != null && !TextUtils.isEmpty(verCodeBean.getTips())) {
            // Any non-empty server tip is shown as a toast.
            showToast(verCodeBean.getTips());
        }
    }

    @Override
    public void onResetSuccess() {
        // Closes the screen after a successful reset, returning to whatever started it.
        ToastUtils.showShort("修改成功");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads all three fields instead of using s, because the same watcher is attached to each
        // of them.
        String phone = binding.etPhone.getText().toString().trim();
        String password = binding.etPassword.getText().toString().trim();
        String code = binding.etCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift.
            binding.ivClearPhone.setVisibility(View.INVISIBLE);
        } else {
            binding.ivClearPhone.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(password)) {
            binding.ivTogglePwd.setVisibility(View.INVISIBLE);
        } else {
            binding.ivTogglePwd.setVisibility(View.VISIBLE);
        }
        // Only the background changes; the button stays clickable, and submitReset validates again
        // on tap.
        if (allFieldsFilled(phone, password, code)) {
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
        // Rapid repeat taps are dropped for every view routed here.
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
            case R.id.tv_get_code: {
                String phone = binding.etPhone.getText().toString().trim();
                // Same phone checks as validateInput, so a code is requested only for an
                // 11-character number.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                } else if (phone.length() != 11) {
                    showToast("请输入正确的手机号");
                } else {
                    presenter.sendVerCode(phone);
                }
                break;
            }
            case R.id.tv_login:
                submitReset();
                break;
            default:
                break;
        }
    }
}
