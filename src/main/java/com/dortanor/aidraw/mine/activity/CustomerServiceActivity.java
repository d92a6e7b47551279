/*
 * Shows a QR image and lets the user save it to the device. initData asks CustomerServicePresenter
 * to load; it answers through showCustomerData, which keeps the image URL in wxQr and draws it
 * with Glide. The save button reads that same wxQr, so saving works only after data has arrived.
 * On newer Android the image is saved at once; on older versions the storage permission is
 * requested first and the result decides between saving and a settings dialog.
 */
package com.dortanor.aidraw.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.dortanor.aidraw.R;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.base.bean.CustomerData;

import helper.ImageLoaderHelper;

import d5.CustomerServicePresenter;

import e5.CustomerServiceView;

import k4.ActivityCustomerServiceBinding;

import app.ui.ClickGuard;
import app.util.DialogManager;
import app.util.ImageStorage;

public class CustomerServiceActivity extends BaseActivity<CustomerServicePresenter, ActivityCustomerServiceBinding>
		implements CustomerServiceView, View.OnClickListener {

	private String wxQr;

	private final ImageLoaderHelper permissions = new ImageLoaderHelper(this);

	/**
	 * Callback for the storage permission request made on older Android versions. It saves wxQr
	 * when granted and otherwise opens the settings dialog.
	 */
	private void onStoragePermissionResult(Boolean granted) {
		if (granted) {
			// 全部授权完成：可以继续
			ImageStorage.saveImageFromUrl(this, wxQr, "");
		} else {
			// 拒绝了
			DialogManager.getInstance().showSettingsDialog(this, "需要获取存储权限！");
		}

	}
	private void onBackClick(View view) {
		onBackPressed();
	}
	/**
	 * 初始化导航条
	 */
	private void initToolbar() {
		binding.titleBar.titleText.setText(getString(R.string.customer_service));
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
		Intent intent = new Intent(context, CustomerServiceActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void initData() {
		presenter.loadData();
	}

	@Override
	public void initView() {
		initToolbar();
		binding.btnSave.setOnClickListener(this);
	}

	@Override
	protected CustomerServicePresenter createPresenter() {
		return new CustomerServicePresenter(this,this);
	}

	@Override
	protected ActivityCustomerServiceBinding createViewBinding() {
		return ActivityCustomerServiceBinding.inflate(getLayoutInflater());
	}

	@Override
	public void showCustomerData(CustomerData data) {
		// A null result leaves wxQr unset, so a later save tap shows the failure toast.
		if (data == null) {
			return;
		}
		// Kept so the save button can download the same image later without asking the presenter
		// again.
		this.wxQr = data.getWxQr();
		Glide.with(this)
				.load(data.getWxQr())
				.apply(new RequestOptions())
				.centerCrop()
				.into(binding.qrImage);


	}

	@Override
	public void onClick(View view) {
		// Taps that ClickGuard reports as too fast are ignored, so one save is not started twice.
		if (ClickGuard.getInstance().isFastClick()) {
			return;
		}
		if (view.getId() == R.id.btn_save) {
			// 点击了保存
			if (TextUtils.isEmpty(wxQr)) {
				showToast("保存失败");
				return;
			}
			// Build.VERSION_CODES.Q is API 29, so direct saving happens only on API 30 and above.
			// Lower versions first request WRITE_EXTERNAL_STORAGE.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
				// android 11 及以上
				ImageStorage.saveImageFromUrl(this, wxQr, "");
			} else {
				// android 11以下
				permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.subscribe(aBoolean -> onStoragePermissionResult(aBoolean));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
}
