// Stand-in for the carrier gateway (CMCC quick login): the listener of its second-consent dialog.
package app.api;

public interface SecondAuthDialogListener {

    void onDialogEvent(String eventName, String eventCode, String eventMsg);
}
