/*
 * Splash screen that asks for privacy consent, then fetches app-control switches before opening
 * the main screen. If consent is not stored, or no presenter exists, it shows a PrivacyDialog that
 * swallows the back key. Confirming stores consent, starts the analytics, crash and auth SDKs and
 * requests app control; declining finishes the activity. The presenter answers through
 * showAppControl or showError, and both start a short countdown whose completion opens
 * MainActivity and finishes this screen. The dialog field is shared by the dialog callbacks,
 * dismissDialog and onDestroy.
 */
package com.dortanor.aidraw.launcher;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dortanor.aidraw.App;
import com.dortanor.aidraw.main.MainActivity;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.base.bean.AppControlInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import dialogs.PrivacyDialog;

import java.util.concurrent.TimeUnit;

import k4.ActivityLauncherBinding;

import cache.UserCache;

import app.control.AppControlPresenter;

import app.control.view.AppControlView;

public class LauncherActivity extends BaseActivity<AppControlPresenter, ActivityLauncherBinding> implements AppControlView {
    /**
     * Created lazily by showAgreementDialog and reused if already present; set back to null only
     * by dismissDialog.
     */
    private PrivacyDialog dialog;
    /**
     * Seconds to wait before entering main; it also bounds the countdown stream, which emits
     * countdown + 1 values.
     */
    private int countdown = 2;

    /**
     * Finishing after starting MainActivity takes the launcher off the back stack, so back from
     * main does not return here.
     */
    private void enterMain() {
        MainActivity.start(this, true);
        finish();
    }

    // Consumes the back key so the agreement dialog cannot be skipped.
    private static boolean isBackKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Returning true consumes both the down and the up event, so back never reaches the
        // dialog.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
    }

    /**
     * Cancel-listener target: cancels the dialog and drops the reference so a later
     * showAgreementDialog builds a fresh one. The interface argument is ignored and the field is
     * used instead.
     */
    private void dismissDialog(DialogInterface dialogInterface) {
        PrivacyDialog privacyDialog = this.dialog;
        if (privacyDialog != null) {
            privacyDialog.cancel();
            this.dialog = null;
        }
    }

    /**
     * Turns an interval tick into seconds left: with countdown 2, ticks 0, 1 and 2 give 2, 1 and
     * 0.
     */
    private Long remainingSeconds(Long tick) throws Exception {
        return countdown - tick;
    }

    private void showAgreementDialog() {
        if (this.dialog == null) {
            this.dialog = new PrivacyDialog(this);
        }
        this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                return LauncherActivity.isBackKey(dialogInterface, i, keyEvent);
            }
        });
        this.dialog.setListener(new PrivacyDialog.PrivacyListener() {

            @Override
            public void onConfirm() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Consent is recorded before the SDK initialisers run, so they start only once the
                // user has agreed.
                UserCache.setAgree(true);
                App.getInstance().initUmeng();
                App.getInstance().initBugly();
                App.getInstance().initRichAuth();
                // Continues the launch flow; with no presenter nothing further happens and the
                // activity stays on screen.
                if (presenter != null) {
                    presenter.requestAppControl();
                }
            }

            @Override
            public void onCancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Declining closes the launcher without entering the app.
                LauncherActivity.this.finish();
            }
        }).show();
        // Registered after show(); a cancel sets the dialog field back to null through
        // dismissDialog.
        this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                LauncherActivity.this.dismissDialog(dialogInterface);
            }
        });
    }

    // Waits a short countdown before opening the main screen.
    private void startCountdown() {
        // Emits at 0 s, 1 s and 2 s, then take(countdown + 1) completes, so onComplete fires about
        // two seconds after the call. The stream is tied to the activity lifecycle through
        // bindToLifecycle.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .map(tick -> remainingSeconds(tick))
                .take(countdown + 1)
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long countdown) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        enterMain();
                    }
                });
    }

    // Asks for consent first unless it was already given.
    private void init() {
        // A missing presenter also routes to the dialog, because the app-control request needs it.
        if (!UserCache.getAgree() || this.presenter == null) {
            showAgreementDialog();
        } else {
            presenter.requestAppControl();
        }
    }

    @Override
    public void initView() {
        init();
    }

    @Override
    public void initData() {
    }

    @Override
    protected AppControlPresenter createPresenter() {
        return new AppControlPresenter(this, this);
    }

    @Override
    protected ActivityLauncherBinding createViewBinding() {
        return ActivityLauncherBinding.inflate(getLayoutInflater());
    }

    @Override
    public void showAppControl(AppControlInfo info) {
        // A null response skips the cache writes but still proceeds to main.
        if (info == null) {
            startCountdown();
            return;
        }
        // Stores the pay, Alipay, WeChat pay and update switches in UserCache before the countdown
        // starts.
        UserCache.setPaySwitch(info.getPaySwitch());
        UserCache.setAlipaySwitch(info.getAliSwitch());
        UserCache.setWxpaySwitch(info.getWxSwitch());
        UserCache.setUpdateSwitch(info.getUpdateSwitch());
        startCountdown();
    }

    @Override
    public void showError() {
        // A failed request does not block startup; the countdown runs anyway.
        startCountdown();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-open dialog so it is not left attached to a destroyed window.
        PrivacyDialog privacyDialog = this.dialog;
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Running init again on a new intent either shows the dialog again or repeats the
        // app-control request, depending on stored consent.
        init();
    }
}
