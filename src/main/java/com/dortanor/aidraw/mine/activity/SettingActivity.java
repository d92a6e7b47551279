/*
 * Both actions follow the same path. A click passes a fast-click check, then a confirm dialog
 * opens, and confirming closes it and calls the matching presenter method. The presenter reports
 * completion through onDone, which clears the cached user, posts a RefreshEvent and closes the
 * screen. Any open dialog is dismissed in onDestroy so it does not outlive the window.
 */
package com.dortanor.aidraw.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dortanor.aidraw.R;
import com.dortanor.base.base.BaseActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

import app.callback.ActionListener;
import app.ui.ClickGuard;
import cache.UserCache;
import d5.SettingPresenter;
import dialog.SettingsDialog;
import event.RefreshEvent;
import k4.ActivitySettingBinding;

/**
 * 设置：退出登录、注销账号，均需确认；成功后清除本地登录信息并通知刷新
 */
public class SettingActivity extends BaseActivity<SettingPresenter, ActivitySettingBinding>
		implements ActionListener {

	/**
	 * Holds only the latest dialog; each confirm call builds a new one and overwrites this field.
	 */
	private SettingsDialog confirmDialog;

	/**
	 * 启动
	 */
	public static void start(Context context) {
		// No FLAG_ACTIVITY_NEW_TASK is added, so the caller should pass an activity context.
		Intent intent = new Intent(context, SettingActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void initView() {
		binding.titleBar.titleText.setText(R.string.setting);
		binding.titleBar.backButton.setOnClickListener(view -> onBackPressed());
		binding.titleBar.toolbarLayout.setBackgroundColor(Color.WHITE);
		binding.titleBar.titleText.setTextColor(ContextCompat.getColor(this, R.color.color_title_one));
		binding.titleBar.backButton.setImageResource(R.mipmap.ic_back_dark);
		// Light mode gives dark status bar icons, which stay visible over the white title bar set
		// above.
		QMUIStatusBarHelper.setStatusBarLightMode(this);
		// The presenter call is wrapped in a lambda, so it runs only after the user confirms in
		// the dialog.
		binding.tvLoginExit.setOnClickListener(view -> confirm(R.string.login_exit, R.string.tips_login_exit, () -> presenter.logout()));
		binding.tvLogout.setOnClickListener(view -> confirm(R.string.logout, R.string.tips_login_out, () -> presenter.destroyAccount()));
	}

	@Override
	public void initData() {

	}

	private void confirm(int title, int message, SettingsDialog.OnConfirmListener action) {
		// Drops quick repeat taps, so a double tap does not stack two dialogs.
		if (ClickGuard.getInstance().isFastClick()) {
			return;
		}
		// The lambda reads the field when the button is pressed, and the dialog is closed before
		// the action starts its request.
		confirmDialog = new SettingsDialog(this).title(getString(title)).message(getString(message)).onConfirm(() -> {
			confirmDialog.dismiss();
			action.onConfirm();
		});
		confirmDialog.show();
	}

	@Override
	protected SettingPresenter createPresenter() {
		// The activity is passed both as context and as the ActionListener through which onDone is
		// reached.
		return new SettingPresenter(this, this);
	}

	@Override
	protected ActivitySettingBinding createViewBinding() {
		return ActivitySettingBinding.inflate(getLayoutInflater());
	}

	@Override
	public void onDone() {
		// Local login data is cleared before the refresh event is posted, so screens refreshing on
		// it already see the user as logged out.
		UserCache.clearAll();
		EventBus.getDefault().post(new RefreshEvent());
		finish();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a still-open dialog from leaking the destroyed activity's window.
		if (confirmDialog != null) {
			confirmDialog.dismiss();
		}
		super.onDestroy();
	}
}
