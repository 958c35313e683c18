/*
 * Posted after a successful chat login. It closes the login progress dialog and shows a
 * login-success toast.
 */
package com.melvetro.gohealth;

import com.melvetro.gohealth.api.ToastUtils;

class LoginSuccessUiUpdater implements Runnable {
    final LoginImCallback parent;

    LoginSuccessUiUpdater(LoginImCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.dismissProgressDialog();
        ToastUtils.showToast(parent.activity, "登录成功");
    }
}
