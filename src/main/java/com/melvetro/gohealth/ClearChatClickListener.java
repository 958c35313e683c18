/*
 * Click handler for clearing a group's chat history. It opens the app's AlertDialog activity with
 * a cancel option and a confirmation message.
 */
package com.melvetro.gohealth;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ClearChatClickListener implements OnClickListener {
    GroupDetailsActivity activity;
    ClearChatClickListener(GroupDetailsActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(final View view) {
        Intent intent = new Intent(activity, AlertDialog.class);
        intent.putExtra("cancel", true);
        intent.putExtra("titleIsCancel", true);
        intent.putExtra("msg", "确定清空此群的聊天记录吗？");
        // The user's answer returns through GroupDetailsActivity's onActivityResult under request
        // code 3.
        activity.startActivityForResult(intent, 3);
    }

}
