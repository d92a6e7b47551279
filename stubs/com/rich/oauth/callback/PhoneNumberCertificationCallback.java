// Stand-in for the carrier one-click login SDK: reply of the number certification.
package com.rich.oauth.callback;

public interface PhoneNumberCertificationCallback {

    void onPhoneNumberCertificationSuccess(String result);
}
