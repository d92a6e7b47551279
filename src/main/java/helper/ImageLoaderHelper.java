/*
 * Wraps a runtime permission request in an Observable tied to either an activity or a fragment.
 * request first checks every permission and emits at once if all are held. Otherwise it finds or
 * adds a headless PermissionFragment through the matching FragmentManager and lets it launch the
 * system request. The fragment keeps the emitter until the result arrives, then emits, completes
 * and clears it.
 */
package helper;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * 运行时权限申请：已全部授予时直接发出 true，否则经无界面的 Fragment 向系统申请，发出是否全部授予
 */
public class ImageLoaderHelper {

    private static final String TAG = "ImageLoaderHelper";

    private final FragmentActivity activity;
    private final Fragment fragment;

    public ImageLoaderHelper(FragmentActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public ImageLoaderHelper(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    /**
     * 须在主线程订阅；结果只发出一次
     */
    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            // requireContext throws if the fragment is not attached, so subscribe only while it
            // is.
            Context context = fragment != null ? fragment.requireContext() : activity;
            boolean granted = true;
            for (String permission : permissions) {
                // The &= keeps granted true only if every permission is held; with an empty list
                // it stays true and the Observable emits true without asking.
                granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            FragmentManager fm = fragment != null ? fragment.getChildFragmentManager() : activity.getSupportFragmentManager();
            // Looking up by TAG reuses a fragment added by an earlier request, so repeated calls
            // do not stack headless fragments.
            PermissionFragment requester = (PermissionFragment) fm.findFragmentByTag(TAG);
            if (requester == null) {
                requester = new PermissionFragment();
                // commitNow attaches the fragment synchronously, so it is in the manager before
                // request launches the system prompt.
                fm.beginTransaction().add(requester, TAG).commitNow();
            }
            requester.request(permissions, emitter);
        });
    }

    /**
     * 无界面的 Fragment，代为申请权限并接收结果
     */
    public static class PermissionFragment extends Fragment {

        private ObservableEmitter<Boolean> emitter;
        /**
         * Registering in a field initializer runs during construction, before the fragment reaches
         * the created state, which the Activity Result API requires.
         */
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
            this.emitter = emitter;
            launcher.launch(permissions);
        }

        private void onResult(Map<String, Boolean> result) {
            if (emitter != null) {
                // An empty result map yields false; otherwise the result is true only if no
                // permission in the map was denied.
                emitter.onNext(!result.isEmpty() && !result.containsValue(false));
                emitter.onComplete();
                // Clearing the emitter makes a later result with no pending request do nothing.
                emitter = null;
            }
        }
    }
}
