/*
 * Handles a tap on a friend request's refuse button: it sends type "2" for the request at its
 * captured position through the owning FriendRequestAdapter, then hides both buttons and shows the
 * refused label so the row cannot be acted on again.
 */
package com.melvetro.gohealth.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvetro.gohealth.model.AddFriendInfo;

class RefuseClickListener implements View.OnClickListener {
    final FriendRequestAdapter owner;

    final int position;
    final Button accept;
    final Button refuse;
    final TextView state;

    RefuseClickListener(FriendRequestAdapter friendRequestAdapter, int position, Button accept, Button refuse,
            TextView state) {
        this.owner = friendRequestAdapter;
        this.position = position;
        this.accept = accept;
        this.refuse = refuse;
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        final AddFriendInfo item = (AddFriendInfo) owner.getItem(position);
        // Only the views change; the item's state stays as loaded, so a later rebind draws the row
        // from item.getState().
        owner.sendFriendAction(item.getUserid(), "2");
        
        // 接受或者拒绝之后不能再操作
        accept.setVisibility(View.GONE);
        refuse.setVisibility(View.GONE);

        state.setVisibility(View.VISIBLE);
        state.setText("已拒绝");
    }
}
