// Stand-in for the chat SDK, written from the app's callers: the outcome of a file upload or download.
package com.easemob.cloud;

public interface CloudOperationCallback {
    void onSuccess(String result);

    void onError(String message);

    void onProgress(int progress);
}
