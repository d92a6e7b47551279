// Stand-in for the carrier gateway (CMCC quick login): the answer to a second consent (true: check the box and log in).
package app.api;

public interface LoginResult {

    void onAuthLoginCallBack(boolean agreed);
}
