/*
 * Sets up app-wide services when the process starts. It keeps a static handle to itself,
 * initializes MMKV storage and pre-initializes Umeng without consent. It then runs Umeng
 * analytics, Bugly crash reporting and RichAuth setup, each of which does nothing unless
 * UserCache.getAgree() is true.
 */
package com.dortanor.aidraw;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.ProcessUtils;
import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.core.RichAuth;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.util.AppUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import cache.UserCache;

public class App extends Application {

    /**
     * Assigned in onCreate; it stays null until the framework calls onCreate.
     */
    public static App instance;

    public static App getInstance() {
        return instance;
    }

    // 读取指定进程的 /proc/<pid>/cmdline，失败时返回 null
    private String getProcessCmdline(int pid) {
        String cmdLine = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // Only the first line is read. Trim also strips the NUL bytes that end /proc cmdline
            // entries, because String.trim removes every char up to and including U+0020.
            cmdLine = reader.readLine();
            if (!TextUtils.isEmpty(cmdLine)) {
                cmdLine = cmdLine.trim();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the reader even when the read failed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cmdLine;
    }

    private void initMMKV(){
        MMKV.initialize(this);
    }

    public void initBugly(){
        if (UserCache.getAgree()) {
            // bugly
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
            strategy.setAppChannel(AppUtils.getUmengChannel());  //设置渠道
            strategy.setAppVersion(com.blankj.utilcode.util.AppUtils.getAppVersionName());      //App的版本
            strategy.setAppPackageName(com.blankj.utilcode.util.AppUtils.getAppPackageName());  //App的包名
            String processName = ProcessUtils.getCurrentProcessName();
            String cmdLine = getProcessCmdline(android.os.Process.myPid());

            // 设置是否为上报进程
            strategy.setUploadProcess(cmdLine == null || cmdLine.equals(processName));

            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
        }
    }

    public void initRichAuth(){
        if (!UserCache.getAgree()) {
            return;
        }
        // Both callbacks are empty, so a failed RichAuth init is silently ignored.
        RichAuth.getInstance().init(this, "YOUR_RICHAUTH_APP_ID", new InitCallback() {
            @Override
            public void onInitSuccess() {

            }

            @Override
            public void onInitFailure(String msg) {

            }
        });
    }

    public void initUmeng(){
        if (UserCache.getAgree()) {
            UMConfigure.setLogEnabled(true);
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", AppUtils.getUmengChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");

            // 选用MobclickAgent.PageMode.AUTO模式
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // MMKV is set up first, before any of the consent checks run.
        initMMKV();
        // 友盟预初始化
        UMConfigure.preInit(this,"YOUR_UMENG_APP_KEY", AppUtils.getUmengChannel());
        // 友盟初始化
        initUmeng();
        // bugly错误追踪
        initBugly();
        // 闪验初始化
        initRichAuth();

    }
}
