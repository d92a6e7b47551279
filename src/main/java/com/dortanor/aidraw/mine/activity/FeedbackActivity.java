/*
 * Collects feedback text and a contact from two inputs and passes them to FeedbackPresenter. The
 * presenter reports back through onDone, which toasts and closes the screen. initView wires the
 * back and submit buttons; initData loads nothing.
 */
package com.dortanor.aidraw.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.dortanor.aidraw.R;
import com.dortanor.base.base.BaseActivity;

import app.presenter.FeedbackPresenter;

import app.callback.ActionListener;

import k4.ActivityFeedbackBinding;

import app.ui.ClickGuard;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter, ActivityFeedbackBinding>
		implements ActionListener {


	private void onSubmitClick(View view) {
		// Taps that ClickGuard reports as too fast return early, so one tap sends at most one
		// submission.
		if (ClickGuard.getInstance().isFastClick()) {
			return;
		}
		// Both values are trimmed, so input made only of spaces counts as empty and is refused.
		String feedbackContent = binding.contentInput.getText().toString().trim();
		String contactInfo = binding.contactInput.getText().toString().trim();
		// Content is checked before contact, so each tap shows at most one toast, naming the first
		// missing field.
		if (TextUtils.isEmpty(feedbackContent)) {
			showToast(R.string.input_feedback_content);
			return;
		}
		if (TextUtils.isEmpty(contactInfo)) {
			showToast(R.string.input_contact);
			return;
		}
		if (presenter != null) {
			presenter.submitFeedback(feedbackContent, contactInfo);
		}

	}

	private void onBackClick(View view) {
		onBackPressed();
	}

	/**
	 * 初始化导航条
	 */
	private void initToolbar() {
		binding.titleBar.titleText.setText(getString(R.string.help_feedback));
		binding.titleBar.backButton.setOnClickListener(view -> onBackClick(view));
		binding.titleBar.toolbarLayout.setBackgroundColor(Color.WHITE);
		binding.titleBar.titleText.setTextColor(ContextCompat.getColor(this, R.color.color_title_one));
		binding.titleBar.backButton.setImageResource(R.mipmap.ic_back_dark);
		QMUIStatusBarHelper.setStatusBarLightMode(this);
	}

	/**
	 * 启动
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, FeedbackActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		initToolbar();
		binding.submitButton.setOnClickListener(view -> onSubmitClick(view));
	}

	@Override
	protected FeedbackPresenter createPresenter() {
		return new FeedbackPresenter(this, this);
	}

	@Override
	protected ActivityFeedbackBinding createViewBinding() {
		return ActivityFeedbackBinding.inflate(getLayoutInflater());
	}

	@Override
	public void onDone() {
		showToast("提交成功");
		finish();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
