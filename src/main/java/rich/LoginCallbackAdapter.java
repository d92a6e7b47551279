/*
 * Adapts the SDK's ModelCallback interface onto a LoginListener by forwarding each callback to the
 * listener method with the same meaning, often under a different name; for example,
 * onFailureResult goes to onLoginFailureListener and onSuccessResult goes to
 * onLoginSuccessListener. No state is kept beyond the listener and the facade built around this
 * adapter. Most forwards are skipped when the listener is null.
 */
package rich;

import android.content.Context;

import app.api.LoginResult;

import com.rich.oauth.callback.LoginListener;
import com.rich.oauth.callback.ModelCallback;

import org.json.JSONObject;

public class LoginCallbackAdapter implements ModelCallback {

    public LoginListener loginListener;

    /**
     * Created once in the constructor with this adapter as its argument; nothing in this class
     * reads it afterwards.
     */
    public LoginFacade callbackBridge;

    public LoginCallbackAdapter(LoginListener loginListener) {
        this.loginListener = loginListener;
        // loginListener is assigned first, so the adapter handed to LoginFacade already holds its
        // listener.
        callbackBridge = new LoginFacade(this);
    }

    @Override
    public void onAuthLoginListener(Context context, LoginResult loginResult) {
        if (loginListener != null) {
            loginListener.onAuthLoginListener(context, loginResult);
        }
    }

    @Override
    public void onCheckBoxChecked(Context context, JSONObject jsonObject) {
        if (loginListener != null) {
            loginListener.onCheckboxChecked(context, jsonObject);
        }
    }

    @Override
    public void onCheckedChangeListener(boolean isCheck) {
        // Unlike the null-checked forwards, this one calls the listener directly, so loginListener
        // must be non-null whenever this callback can fire.
        loginListener.onCheckboxCheckedChange(isCheck);
    }

    @Override
    public void onFailureResult(String result, int requestCode) {
        if (loginListener != null) {
            loginListener.onLoginFailureListener(result, requestCode);
        }
    }

    @Override
    public void onGetAccessCodeFailureResult(String result, int requestCode) {
        if (loginListener != null) {
            loginListener.onAccesscodeFailureListener(result, requestCode);
        }
    }

    @Override
    public void onGetAccessCodeSuccessResult(String result, int requestCode) {
        if (loginListener != null) {
            loginListener.onAccesscodeSuccessListener(result, requestCode);
        }
    }

    @Override
    public void onLoginClickComplete(Context context, JSONObject jsonObject) {
        // Like onLoginClickStart below, this forward has no null check and requires a non-null
        // loginListener.
        loginListener.onLoginClickComplete(context, jsonObject);
    }

    @Override
    public void onLoginClickStart(Context context, JSONObject jsonObject) {
        loginListener.onLoginClickStart(context, jsonObject);
    }

    @Override
    public void onPreLoginFailuresResult(String result, int requestCode) {
        if (loginListener != null) {
            loginListener.onPreLoginFailureListener(result, requestCode);
        }
    }

    @Override
    public void onPreLoginSuccessResult(String result, int requestCode) {
        if (loginListener != null) {
            loginListener.onPreLoginSuccessListener(result, requestCode);
        }
    }

    @Override
    public void onPressBackListener(Context context) {
        if (loginListener != null) {
            loginListener.onPressBackListener(context);
        }
    }

    @Override
    public void onSuccessResult(String result, int requestCode) {
        if (loginListener != null) {
            loginListener.onLoginSuccessListener(result, requestCode);
        }
    }
}
