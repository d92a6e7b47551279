/*
 * Forwards a phone-number certification response to the caller's callback as JSON text. The
 * manager argument is not kept.
 */
package rich;

import com.rich.oauth.callback.PhoneNumberCertificationCallback;

import org.json.JSONObject;

public class PhoneCertificationResponseListener implements Callbacks.ResponseListener {
    public final PhoneNumberCertificationCallback certificationCallback;
    public PhoneCertificationResponseListener(PhoneCertificationManager manager, PhoneNumberCertificationCallback callback) {
        this.certificationCallback = callback;
    }
    @Override
    public void handleResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        // Every response reaches the success callback, whatever its status fields contain.
        certificationCallback.onPhoneNumberCertificationSuccess(jsonObject.toString());
    }
}
