/*
 * Shows one titled web page. start puts the title and URL into extras. initView sets the title and
 * back button and installs a plain WebViewClient, and initData loads the URL.
 */
package com.dortanor.aidraw.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.dortanor.base.base.BaseActivity;

import k4.ActivityWebBinding;
import mvp.BasePresenter;

/**
 * 网页：标题栏加 WebView，打开用户协议、隐私政策等页面
 */
public class WebActivity extends BaseActivity<BasePresenter, ActivityWebBinding> {

    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        // A static page needs no presenter, so none is created.
        return null;
    }

    @Override
    protected ActivityWebBinding createViewBinding() {
        return ActivityWebBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.titleBar.ivBack.setOnClickListener(v -> onBackPressed());
        binding.titleBar.tvTitle.setText(getIntent().getStringExtra(KEY_TITLE));
        // With a WebViewClient set, links clicked in the page load inside this WebView instead of
        // opening an outside browser.
        binding.webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        // The URL comes from the extra that start() stored under KEY_URL.
        binding.webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
