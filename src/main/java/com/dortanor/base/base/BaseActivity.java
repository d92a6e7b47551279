/*
 * Generic base for screens that pair a presenter with a view binding. onCreate inflates the
 * binding and sets it as content, makes the status bar translucent with dark mode, registers the
 * activity on the shared ActivityStack, creates the presenter once, and then calls initView and
 * initData in that order. onDestroy detaches the presenter and removes the activity from the
 * stack.
 */
package com.dortanor.base.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import androidx.viewbinding.ViewBinding;
import app.ui.ActivityStack;
import mvp.BasePresenter;

/**
 * Describe: Activity基类
 */
public abstract class BaseActivity<P extends BasePresenter, VB extends ViewBinding> extends RxAppCompatActivity {

    protected P presenter;
    /**
     * Taken from the runtime class, so each subclass gets its own simple name without overriding
     * it.
     */
    protected String tag = getClass().getSimpleName();
    protected Activity activity;
    protected VB binding;

    /* 创建P层 */
    protected abstract P createPresenter();

    /* 创建ViewBinding */
    protected abstract VB createViewBinding();

    /**
     * 初始化状态栏
     */
    protected void initStatusBar() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is created before the presenter exists, so createViewBinding must not use
        // presenter.
        binding = createViewBinding();
        setContentView(binding.getRoot());
        initStatusBar();
        ActivityStack.getInstance().push(this);
        activity = this;
        // A presenter assigned earlier is kept, and a second one is not created.
        if (presenter == null) {
            presenter = createPresenter();
        }
        // initView runs before initData, so data loading can assume the views are already set up.
        initView();
        initData();

    }

    /**
     * 初始化布局
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        // The activity is removed from the stack before the superclass teardown runs.
        ActivityStack.getInstance().finishActivity(this);
        super.onDestroy();
    }

    /**
     * 显示加载框
     */
    public void showLoadingDialog() {

    }

    /**
     * 关闭加载框
     */
    public void cancelLoadingDialog() {

    }

    public void showToast(String msg) {
        // Uses the activity field, which is only set during onCreate.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }
}
