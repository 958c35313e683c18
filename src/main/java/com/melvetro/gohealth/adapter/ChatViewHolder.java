package com.melvetro.gohealth.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The holder class used to contain user or group avatar and name.
 */
class ChatViewHolder {
    /**
     * The TextViews which display user or group name and unread counts of
     * conversation.
     */
    TextView nameView, unreadCountView;

    /**
     * The TextViews used show the last message and time in a conversation.
     */
    TextView messageView, timeView;

    /** The ImageView used to show user avatar. */
    ImageView avatarView;

    /** Indicate the status of a message. */
    View stateView;

    /**
     * Row container whose background alternates with position parity in ChatListAdapter.
     */
    RelativeLayout layout;
}
