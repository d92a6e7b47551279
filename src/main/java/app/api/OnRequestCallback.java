/*
 * Callback that gets a request, its response and an error value together.
 */
package app.api;

public interface OnRequestCallback {
    void onResult(ApiRequest apiReq, ApiResponse apiResp, ApiError errorCode);

}
