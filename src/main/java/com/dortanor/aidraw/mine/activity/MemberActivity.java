/*
 * Membership purchase screen with three lists: plans in a three-column grid, recent charges in a
 * self-scrolling horizontal strip, and member rights in a two-column grid. initData builds empty
 * lists and adapters, then asks MemberPresenter for plans, charges and rights, which arrive
 * through showPlans, showCharges and showRights. selectedPlan and payType are the shared state
 * that pay reads to order the chosen plan through Alipay or WeChat Pay. The back key opens a
 * rights dialog instead of leaving, and the screen closes either from that dialog or after a
 * payment succeeds.
 */
package com.dortanor.aidraw.mine.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortanor.aidraw.R;
import com.dortanor.aidraw.mine.adapter.MemberChargeAdapter;
import com.dortanor.aidraw.mine.adapter.MemberPlanAdapter;
import com.dortanor.aidraw.mine.adapter.MemberRightsAdapter;
import com.dortanor.aidraw.pay.PayType;
import com.dortanor.aidraw.pay.alipay.AlipayHelp;
import com.dortanor.aidraw.pay.wxpay.WxPayHelp;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.base.bean.AlipayBean;
import com.dortanor.base.bean.MemberChargeData;
import com.dortanor.base.bean.MemberPlanData;
import com.dortanor.base.bean.MemberRightsData;
import com.dortanor.base.bean.WxPayBean;

import java.util.ArrayList;
import java.util.List;

import k4.ActivityMemberBinding;

import d5.MemberPresenter;

import e5.MemberView;

import dialogs.RightsDialog;

import callback.PayCallback;

import cache.UserCache;

import app.ui.ClickGuard;

public class MemberActivity extends BaseActivity<MemberPresenter, ActivityMemberBinding>
		implements MemberView, View.OnClickListener {

	private MemberPlanAdapter planAdapter;
	private List<MemberChargeData> chargeList;
	private MemberChargeAdapter chargeAdapter;
	private MemberRightsAdapter rightsAdapter;
	private List<MemberRightsData> rightsList;
    private List<MemberPlanData> planList;
	private MemberPlanData selectedPlan;
	private PayType payType = PayType.WXPAY;
	private RightsDialog payDialog;

	/**
	 * Marks only the tapped plan as selected; with three plans and pos 1 the flags become false,
	 * true, false. It then refreshes the grid and the hint below it.
	 */
	private void onPlanSelected(BaseQuickAdapter adapter, View view, int pos) {
		for (int i = 0; i < planList.size(); i++) {
			planList.get(i).setSelect(pos == i);
		}
		planAdapter.notifyDataSetChanged();
		selectedPlan = planList.get(pos);
		showPlanHint(pos);

	}

	private void onBackClick(View view) {
		onBackPressed();
	}

	/**
	 * 初始化导航条
	 */
	private void initToolbar() {
		binding.titleBar.titleText.setText(getString(R.string.member_center));
		binding.titleBar.backButton.setOnClickListener(v -> onBackClick(v));
	}

	private void onPayDialogCancel(DialogInterface dialog) {
		if (payDialog != null) {
			payDialog.cancel();
			payDialog = null;
		}
	}

	/**
	 * Needs a payment type, a selected plan and a presenter; a missing one ends the call with a
	 * toast or a log line. The plan id is then sent to the presenter method for the chosen type.
	 */
	private void pay() {
		if (payType == null) {
			showToast("请选择支付方式");
			return;
		}
		if (selectedPlan == null) {
			LogUtils.e("mSelectData is null");
			return;
		}
		LogUtils.e("mSelectData id " + selectedPlan.getPlanId());
		if (presenter == null) {
			LogUtils.e("presenter null");
			return;
		}
		if (payType == PayType.ALIPAY) {
			presenter.payByAlipay(selectedPlan.getPlanId());
		} else if (payType == PayType.WXPAY) {
			presenter.payByWxpay(selectedPlan.getPlanId());
		}
	}

	@SuppressLint("NotifyDataSetChanged")
	private void initPlanList() {
		GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
		binding.planRecycler.setLayoutManager(layoutManager);
		// planList is replaced here and handed to the adapter. showPlans later clears and refills
		// this same instance, so notifyDataSetChanged is enough to redraw.
		planList = new ArrayList<>();
		planAdapter = new MemberPlanAdapter(planList);
		binding.planRecycler.setAdapter(planAdapter);
		planAdapter.setOnItemClickListener((adapter, view, position) -> onPlanSelected(adapter, view, position));
		// Shows the first plan's hint before any data arrives, matching showPlans, which selects
		// the first plan by default.
		showPlanHint(0);
	}

	/**
	 * 显示当前选择的套餐备注
	 *
	 * @param pos （套餐编号）
	 */
	private void showPlanHint(int pos) {
		// Only positions 0 to 2 have a hint; any other position leaves the previous text in place.
		switch (pos) {
			case 0:
				binding.planHint.setText(StringUtils.getString(R.string.plan_note, StringUtils.getString(R.string.plan_note_0)));
				break;
			case 1:
				binding.planHint.setText(StringUtils.getString(R.string.plan_note, StringUtils.getString(R.string.plan_note_1)));
				break;
			case 2:
				binding.planHint.setText(StringUtils.getString(R.string.plan_note, StringUtils.getString(R.string.plan_note_2)));
				break;
		}
	}

	private void initChargeList() {
		// Rebuilt on every showCharges call, with a fresh layout manager and an adapter over
		// chargeList.
		LinearLayoutManager lm = new LinearLayoutManager(activity);
		lm.setOrientation(LinearLayoutManager.HORIZONTAL);
		binding.chargeRecycler.setLayoutManager(lm);
		chargeAdapter = new MemberChargeAdapter(chargeList);
		binding.chargeRecycler.setAdapter(chargeAdapter);

	}

	private void initRightsList() {
		GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
		binding.rightsRecycler.setLayoutManager(layoutManager);
		rightsAdapter = new MemberRightsAdapter(rightsList);
		binding.rightsRecycler.setAdapter(rightsAdapter);
	}

	private void showPayDialog() {

		// Dismisses any earlier dialog first, so repeated back presses never stack dialogs.
		if (payDialog != null) {
			payDialog.dismiss();
			payDialog = null;
		}

		payDialog = new RightsDialog(this, rightsList);
		payDialog.setCanceledOnTouchOutside(true);
		payDialog.setListener(new RightsDialog.DialogActionListener() {
			@Override
			public void onConfirm() {
				// Taps that ClickGuard reports as too fast are dropped, so one confirm starts at
				// most one order.
				if (ClickGuard.getInstance().isFastClick()) {
					return;
				}
				if (payDialog != null) {
					payDialog.dismiss();
				}
				pay();
			}

			@Override
			public void onCancel() {
				if (payDialog != null) {
					payDialog.dismiss();
				}
				// Declining the offer closes the whole screen; this and a successful payment are
				// the only paths here that finish it.
				finish();
			}
		}).show();
		// Touching outside or pressing back cancels the dialog, and onPayDialogCancel then clears
		// the reference so the next back press builds a new one.
		payDialog.setOnCancelListener(dialog -> onPayDialogCancel(dialog));

	}

	/**
	 * 启动
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, MemberActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void initData() {
		// The lists are created or emptied before the adapters are built, so the adapters never
		// receive a null list.
		if (rightsList == null) {
			rightsList = new ArrayList<>();
		}
		rightsList.clear();
		if (planList == null) {
			planList = new ArrayList<>();
		}
		planList.clear();
		initRightsList();
		initPlanList();
		if (presenter != null) {
			presenter.loadPlans();
			presenter.loadCharges();
			presenter.loadRights();
		}
		// Starts the charge strip's auto scroll. The strip stays empty until showCharges sets an
		// adapter.
		binding.chargeRecycler.startPolling();

	}

	@Override
	public void initView() {

		initToolbar();
		binding.tvSurePay.setOnClickListener(this);
		binding.btnAlipay.setOnClickListener(this);
		binding.btnWxpay.setOnClickListener(this);

		// Each payment button shows only when its UserCache switch is on.
		binding.btnAlipay.setVisibility(UserCache.getAlipaySwitch() ? View.VISIBLE : View.GONE);
		binding.btnWxpay.setVisibility(UserCache.getWxpaySwitch() ? View.VISIBLE : View.GONE);

		// Alipay becomes the default only when it is the sole enabled method. In every other case,
		// including both switches off, WeChat Pay is preselected.
		if (UserCache.getAlipaySwitch() && !UserCache.getWxpaySwitch()) {
			binding.btnAlipay.setBackgroundResource(R.drawable.bg_conner12_pay_select);
			binding.btnWxpay.setBackgroundResource(R.drawable.bg_conner12_pay_normal);
			binding.alipayText.setTextColor(Color.WHITE);
			binding.wxpayText.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
			payType = PayType.ALIPAY;
		} else {
			binding.btnAlipay.setBackgroundResource(R.drawable.bg_conner12_pay_normal);
			binding.btnWxpay.setBackgroundResource(R.drawable.bg_conner12_pay_select);
			binding.alipayText.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
			binding.wxpayText.setTextColor(Color.WHITE);
			payType = PayType.WXPAY;
		}
	}

	@Override
	protected MemberPresenter createPresenter() {
		return new MemberPresenter(this, this);
	}

	@Override
	protected ActivityMemberBinding createViewBinding() {
		return ActivityMemberBinding.inflate(getLayoutInflater());
	}

	@SuppressLint("NotifyDataSetChanged")
	@Override
	public void showPlans(List<MemberPlanData> list) {
		// A null list is ignored, but an empty list clears the grid and leaves selectedPlan
		// unchanged.
		if (list == null) {
			return;
		}
		if (planList == null) {
			planList = new ArrayList<>();
		}
		planList.clear();

		planList.addAll(list);
		if (planList != null && planList.size() > 0) {
			planList.get(0).setSelect(true);
			selectedPlan = planList.get(0);
		}
		if (planAdapter != null) {
			planAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showCharges(List<MemberChargeData> list) {
		// Null or empty charge lists are ignored, so the strip keeps its earlier items.
		if (list == null || !(list.size() > 0)) {
			return;
		}
		if (chargeList == null) {
			chargeList = new ArrayList<>();
		}
		chargeList.clear();
		chargeList.addAll(list);
		initChargeList();
	}

	@Override
	public void startAlipay(AlipayBean alipayBean) {
		AlipayHelp alipayHelp = new AlipayHelp();
		alipayHelp.pay(this, alipayBean.getPayBody(), new PayCallback() {
			@Override
			public void onSuccess(String resultInfo) {
				showToast(resultInfo);
				// On success the member state is stored in UserCache before the screen finishes,
				// so the flags are already set when the previous screen resumes.
				UserCache.setMember(true);
				UserCache.setMemberType("01");
				finish();


			}

			@Override
			public void onFail(String code, String msg) {
				showToast(msg);
			}
		});
	}

	@Override
	public void showRights(List<MemberRightsData> list) {
		if (list == null) {
			return;
		}
		if (rightsList == null) {
			rightsList = new ArrayList<>();
		}
		rightsList.clear();
		rightsList.addAll(list);
		// The rights adapter is rebuilt because showPayDialog passes rightsList to the dialog and
		// the grid must show the same items.
		initRightsList();
	}

	@Override
	public void startWxPay(WxPayBean wxPayBean) {
		WxPayHelp wxPayHelp = new WxPayHelp();
		wxPayHelp.pay(this, wxPayBean, new PayCallback() {
			@Override
			public void onSuccess(String resultInfo) {
				showToast(resultInfo);
				UserCache.setMember(true);
				UserCache.setMemberType("01");
				finish();
			}

			@Override
			public void onFail(String code, String msg) {
				showToast(msg);
			}
		});
	}

	@Override
	public void onBackPressed() {

		// super.onBackPressed is never called, so the back key only opens the rights dialog;
		// leaving depends on the dialog's cancel action.
		showPayDialog();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_sure_pay:
				if (ClickGuard.getInstance().isFastClick()) {
					return;
				}
				pay();
				break;
			case R.id.btn_wxpay:
				// Restyling happens only when the method actually changes, so repeated taps on the
				// active button do nothing.
				if (payType != PayType.WXPAY) {
					binding.btnAlipay.setBackgroundResource(R.drawable.bg_conner12_pay_normal);
					binding.btnWxpay.setBackgroundResource(R.drawable.bg_conner12_pay_select);
					binding.alipayText.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
					binding.wxpayText.setTextColor(Color.WHITE);
					payType = PayType.WXPAY;

				}
				break;
			case R.id.btn_alipay:
				if (payType != PayType.ALIPAY) {
					binding.btnAlipay.setBackgroundResource(R.drawable.bg_conner12_pay_select);
					binding.btnWxpay.setBackgroundResource(R.drawable.bg_conner12_pay_normal);
					binding.alipayText.setTextColor(Color.WHITE);
					binding.wxpayText.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
					payType = PayType.ALIPAY;

				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Dismissed before the activity is destroyed, so the dialog window does not outlive its
		// activity.
		if (payDialog != null) {
			payDialog.dismiss();
		}
		super.onDestroy();
	}


}
