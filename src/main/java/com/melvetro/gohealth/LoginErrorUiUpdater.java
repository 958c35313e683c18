/*
 * Posted when chat login fails. It closes the login progress dialog and toasts the error message
 * reported by the chat SDK.
 */
package com.melvetro.gohealth;

import com.melvetro.gohealth.api.ToastUtils;

class LoginErrorUiUpdater implements Runnable {
    final LoginImCallback parent;
    final String message;

    LoginErrorUiUpdater(LoginImCallback parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        parent.activity.progressDialog.dismiss();
        ToastUtils.showToast(parent.activity, message);
    }
}
