/*
 * Binds chat conversations to rows of a history list: each row shows an avatar, a name, an unread
 * count, the last message's summary and time, and a marker for a last message that failed to send.
 * A conversation counts as a group chat when its user name matches a group id known to the chat
 * SDK. Other rows take their nickname and picture from chatInfos, which the constructor fills from
 * a list in the same order as the conversations. getMessageSummary builds the summary from a label
 * chosen by message type.
 */
package com.melvetro.gohealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.model.ChatListInfo;
import com.melvetro.gohealth.utils.ImageLoader;
import com.melvetro.gohealth.utils.LogUtils;
import com.melvetro.gohealth.utils.SmileUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天条目适配器
 * 
 */
public class ChatListAdapter extends ArrayAdapter<EMConversation> {
    /** The context which refers to the context of chat history activity. */
    private Context context;

    /** The inflater which is used to get inflate layout. */
    private LayoutInflater inflater;
    
    /**
     * A non-group row's nickname and picture by its user name, taken from the list given parallel to
     * the conversation list, so a filtered or shortened list keeps each row's own entry.
     */
    Map<String, ChatListInfo> chatInfos = new HashMap<String, ChatListInfo>();

    public ChatListAdapter(Context context, int resource, List<EMConversation> objects, List<ChatListInfo> chatInfos) {
        super(context, resource, objects);
        this.context = context;
        // Pairs conversations with infos by index, so chatInfos must hold at least as many entries
        // as objects; a user name that appears twice keeps the info of its last occurrence.
        for (int i = 0; i < objects.size(); i++) {
            this.chatInfos.put(objects.get(i).getUserName(), chatInfos.get(i));
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
        }

        // The holder is read from the tag rather than tied to the inflate branch, so a recycled
        // view that already has one skips the lookups, and any view without one gets one.
        ChatViewHolder holder = (ChatViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ChatViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.unreadCountView = (TextView) convertView.findViewById(R.id.unread_msg_number);
            holder.messageView = (TextView) convertView.findViewById(R.id.message);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            holder.stateView = convertView.findViewById(R.id.msg_state);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.list_item_layout);
            convertView.setTag(holder);
        }
        // Even positions (0, 2, ...) get the plain background and odd ones the grey one; it is set
        // on every bind because a recycled view keeps the previous row's background.
        if (position % 2 == 0) {
            holder.layout.setBackgroundResource(R.drawable.mm_listitem);
        } else {
            holder.layout.setBackgroundResource(R.drawable.mm_listitem_grey);
        }
        // 获取与此用户/群组的会话
        EMConversation conversation = getItem(position);
        // 获取用户username或者群组groupid
        String userName = conversation.getUserName();

        // 判断是否是群聊
        EMContact emContact = null;
        boolean isGroup = false;
        // A linear scan over all groups on every bind; the first group whose id equals the user
        // name marks the row as a group chat.
        for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
            if (group.getGroupId().equals(userName)) {
                emContact = group;
                isGroup = true;
                break;
            }
        }

        if (isGroup) {
            holder.avatarView.setImageResource(R.drawable.group_icon); // 暂定群组发人群头像
            String groupName = emContact.getNick() != null ? emContact.getNick() : userName;
            holder.nameView.setText(groupName);
        } else {
            holder.avatarView.setImageResource(R.drawable.default_avatar);

            if (userName.equals("item_groups")) {
                holder.nameView.setText("群聊");
            } else if (userName.equals("item_new_friends")) {
                holder.nameView.setText("申请与通知");
            }
            
            // 此处判断去匹配好友
            ImageLoader.displayCircle(this.context, 
                    Constants.baseUrl+chatInfos.get(userName).getPicturepath(),
                    holder.avatarView);
            // Non-group rows take their shown name from chatInfos.
            holder.nameView.setText(chatInfos.get(userName).getNickname());
        }

        // Visibility is set in both branches because the view may be recycled from a row with
        // unread messages; INVISIBLE keeps the badge's space in the layout.
        if (conversation.getUnreadMsgCount() > 0) {
            // 显示与此用户的消息未读数
            holder.unreadCountView.setText(String.valueOf(conversation.getUnreadMsgCount()));
            holder.unreadCountView.setVisibility(View.VISIBLE);
        } else {
            holder.unreadCountView.setVisibility(View.INVISIBLE);
        }

        // Skipped for conversations with no messages, so the summary, time and failure marker stay
        // as the bound view had them.
        if (conversation.getMsgCount() != 0) {
            // 把最后一条消息的内容作为item的message内容
            EMMessage lastMessage = conversation.getLastMessage();
            // Set with BufferType.SPANNABLE so the TextView keeps the text returned by SmileUtils
            // as a Spannable.
            holder.messageView.setText(SmileUtils.getSmiledText(getContext(),
                    getMessageSummary(lastMessage, getContext())), TextView.BufferType.SPANNABLE);

            holder.timeView.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            // The failure marker shows only for a message this user sent whose status is FAIL;
            // received messages never show it.
            if (lastMessage.direct == EMMessage.Direct.SEND && lastMessage.status == EMMessage.Status.FAIL) {
                holder.stateView.setVisibility(View.VISIBLE);
            } else {
                holder.stateView.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    /**
     * 根据消息内容和消息类型获取消息内容提示
     */
    private String getMessageSummary(EMMessage message, Context context) {
        // Each known type fills summary and breaks; an unrecognised type is logged and yields an
        // empty string.
        String summary = "";
        switch (message.getType()) {
        case LOCATION:
            if (message.direct == EMMessage.Direct.RECEIVE) {
                // For a received location, the format string is filled with the sender's id from
                // getFrom().
                summary = String.format(getResourceString(context, R.string.location_recv),
                        message.getFrom());
            } else {
                summary = getResourceString(context, R.string.location_prefix);
            }
            break;
        case IMAGE:
            ImageMessageBody imageMessageBody = (ImageMessageBody) message.getBody();
            // The picture label is followed directly by the file name, with no separator added
            // here.
            summary = getResourceString(context, R.string.picture) + imageMessageBody.getFileName();
            break;
        case VOICE:
            summary = getResourceString(context, R.string.voice);
            break;
        case VIDEO:
            summary = getResourceString(context, R.string.video);
            break;
        case TXT:
            // A text message whose is_voice_call attribute is true gets the voice call label
            // before its text; a missing attribute counts as false.
            if (!message.getBooleanAttribute("is_voice_call", false)) {
                TextMessageBody txtBody = (TextMessageBody) message.getBody();
                summary = txtBody.getMessage();
            } else {
                TextMessageBody txtBody = (TextMessageBody) message.getBody();
                summary = getResourceString(context, R.string.voice_call) + txtBody.getMessage();
            }
            break;
        case FILE:
            summary = getResourceString(context, R.string.file);
            break;
        default:
            LogUtils.error("ChatAllHistoryAdapter", "error, unknow type");
            return "";
        }

        return summary;
    }

    String getResourceString(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
