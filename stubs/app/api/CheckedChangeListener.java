// Stand-in for the carrier gateway (CMCC quick login): the listener of the protocol checkbox.
package app.api;

public interface CheckedChangeListener {

    void onCheckedChanged(boolean isChecked);
}
