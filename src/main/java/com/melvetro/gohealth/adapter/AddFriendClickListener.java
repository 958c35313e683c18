/*
 * Click handler for one friend-search row. It looks up the row's AddFriendInfo through the adapter
 * and asks the adapter to request that user as a friend. It then restyles the tapped button and
 * sets its label to a fixed text.
 */
package com.melvetro.gohealth.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;

import com.melvetro.gohealth.R;
import com.melvetro.gohealth.model.AddFriendInfo;

class AddFriendClickListener implements View.OnClickListener {
    final FriendListAdapter adapter;
    final int position;
    final Button button;
    AddFriendClickListener(FriendListAdapter adapter, int position, Button button) {
        this.adapter = adapter;
        this.position = position;
        this.button = button;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        // The position is fixed when the listener is built, so it must still point at this row's
        // AddFriendInfo when the click comes.
        AddFriendInfo addFriendInfo = (AddFriendInfo) this.adapter.getItem(position);
        this.adapter.requestAddFriend(addFriendInfo.getUserid());
        button.setBackgroundResource(R.color.white);
        button.setTextColor(button.getResources().getColor(R.color.qian_black));
        button.setText("等待验证");
    }
}
