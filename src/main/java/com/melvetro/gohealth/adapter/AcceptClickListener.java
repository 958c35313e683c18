/*
 * Handles a tap on a friend request's accept button: it sends type "1" for the request at its
 * captured position through the owning FriendRequestAdapter, then hides both buttons and shows the
 * accepted label so the row cannot be acted on again.
 */
package com.melvetro.gohealth.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvetro.gohealth.model.AddFriendInfo;

class AcceptClickListener implements View.OnClickListener {
    /** The FriendRequestAdapter which owns this listener. */
    final FriendRequestAdapter owner;

    final int position;
    final Button accept;
    final Button refuse;
    final TextView state;

    AcceptClickListener(FriendRequestAdapter friendRequestAdapter, int position, Button accept, Button refuse, TextView state) {
        this.owner = friendRequestAdapter;
        this.position = position;
        this.accept = accept;
        this.refuse = refuse;
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        final AddFriendInfo item = (AddFriendInfo) owner.getItem(position);

        // The request goes out before the views change, and FriendRequestCallback only toasts the
        // outcome.
        owner.sendFriendAction(item.getUserid(), "1");

        // 接受或者拒绝之后不能再操作
        accept.setVisibility(View.GONE);
        refuse.setVisibility(View.GONE);

        state.setVisibility(View.VISIBLE);
        state.setText("已接受");
    }
}
