/*
 * Binds the messages of one chat conversation to list rows. getView picks one of two row layouts
 * by message direction, fills the time header, avatar and name, then lets bindContent fill the
 * bubble by message type and shows status last. Outgoing messages still in CREATE state are sent
 * from here on a worker thread, with a 500 ms Timer reporting progress. Received single-chat
 * messages are acknowledged as read while they are shown. Row listeners hold a position or
 * message, so each bind resets every row view.
 */
package com.melvetro.gohealth.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.DateUtils;
import com.easemob.util.ImageUtils;
import com.easemob.util.LatLng;
import com.melvetro.gohealth.ChatActivity;
import com.melvetro.gohealth.R;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.model.ChatListInfo;
import com.melvetro.gohealth.utils.ImageLoader;
import com.melvetro.gohealth.utils.PrefUtils;
import com.melvetro.gohealth.utils.SmileUtils;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * 聊天消息列表：左边为收到的消息，右边为发出的消息。状态为 CREATE 的发出消息在显示时发送
 */
public class ChatMessageAdapter extends BaseAdapter {
    /**
     * The hosting ChatActivity, stored as Activity; bindContent casts it back to read
     * playingMessageId.
     */
    final Activity activity;
    final Context context;
    final String chatId;
    /**
     * Compared with ChatActivity.CHATTYPE_SINGLE to decide whether read ticks are shown.
     */
    final int chatType;
    /** 单聊对方的头像 */
    final String headUrl;
    /** 群聊成员的昵称和头像，与 accounts 一一对应 */
    final List<ChatListInfo> list;
    /**
     * This is the activity's own list object, not a copy. A sender's index here is used to find
     * their entry in list.
     */
    final List<String> accounts;
    /**
     * Fetched once in the constructor. Counts and positions are read from it on every call, so the
     * rows follow new messages after a refresh.
     */
    final EMConversation conversation;
    private final String myHeadUrl;
    private final LayoutInflater inflater;
    /** 正在重发的消息 */
    public String resendMsgId;

    public ChatMessageAdapter(ChatActivity activity, String chatId, int chatType, String headUrl, List<ChatListInfo> list) {
        this.activity = activity;
        this.context = activity;
        this.chatId = chatId;
        this.chatType = chatType;
        this.headUrl = headUrl;
        this.list = list;
        this.accounts = activity.accounts;
        this.conversation = EMChatManager.getInstance().getConversation(chatId);
        this.myHeadUrl = PrefUtils.getString(activity, Constants.keyUhead);
        this.inflater = LayoutInflater.from(activity);
    }

    /** 会话在本页显示，其中的消息都算已读 */
    public void refresh() {
        conversation.resetUnreadMsgCount();
        notifyDataSetChanged();
    }

    public EMMessage getMessage(int position) {
        // Positions index the conversation's messages in the order it holds them, and getItemId
        // reuses the position.
        return conversation.getMessage(position);
    }

    @Override
    public int getCount() {
        return conversation.getAllMessages().size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two row types, matching the two values of EMMessage.Direct that getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal, 0 or 1, selects the recycled row type, so a convertView passed to getView
        // was inflated from the layout this message needs.
        return getMessage(position).direct.ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getMessage(position);
        boolean received = message.direct == EMMessage.Direct.RECEIVE;
        MessageViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(received ? R.layout.row_received_message : R.layout.row_sent_message, parent, false);
            holder = new MessageViewHolder();
            holder.timeText = (TextView) convertView.findViewById(R.id.timestamp);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_userid);
            holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.bubble_left);
            holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.bubble_right);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_thumbnail);
            holder.bubbleIcon = (ImageView) convertView.findViewById(R.id.iv_voice);
            holder.durationText = (TextView) convertView.findViewById(R.id.tv_length);
            holder.fileNameText = (TextView) convertView.findViewById(R.id.tv_file_name);
            holder.sizeText = (TextView) convertView.findViewById(R.id.tv_size);
            holder.locationText = (TextView) convertView.findViewById(R.id.tv_location);
            holder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
            holder.readIcon = (ImageView) convertView.findViewById(R.id.iv_read);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
            holder.progressText = (TextView) convertView.findViewById(R.id.percentage);
            holder.failIcon = (ImageView) convertView.findViewById(R.id.msg_status);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        // 与上一条相隔一分钟以上才显示时间
        if (position == 0 || message.getMsgTime() - getMessage(position - 1).getMsgTime() > 60000) {
            // For example, a message 45000 ms after the previous one hides its time, while one
            // 61000 ms after shows it. The first row always shows its time.
            holder.timeText.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            holder.timeText.setVisibility(View.GONE);
        }

        // 头像：单聊对方为 headUrl，群聊按成员取，自己的在登录时保存
        String avatarUrl = myHeadUrl;
        // Cleared first because a recycled row may still carry the blacklist listener from an
        // earlier group row.
        holder.avatar.setOnLongClickListener(null);
        if (received) {
            avatarUrl = headUrl;
            if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                // The sender's index in accounts also indexes list. An index of -1, a null list or
                // an index past list's end gives no info, so the raw sender id and the default
                // avatar are shown.
                int i = accounts.indexOf(message.getFrom());
                ChatListInfo info = list != null && i >= 0 && i < list.size() ? list.get(i) : null;
                // Group avatars are relative paths joined to Constants.baseUrl.
                avatarUrl = info == null ? null : Constants.baseUrl + info.getPicturepath();
                holder.nameText.setText(info == null ? message.getFrom() : info.getNickname());
                holder.nameText.setVisibility(View.VISIBLE);
                holder.avatar.setOnLongClickListener(new BlacklistClickListener(this, position));
            } else {
                holder.nameText.setVisibility(View.GONE);
            }
        }
        // Null occurs for unknown group members and whenever headUrl was passed as null.
        if (avatarUrl == null) {
            holder.avatar.setImageResource(R.drawable.default_avatar);
        } else {
            ImageLoader.display(context, avatarUrl, holder.avatar);
        }

        // bindContent must run before the status block. It hides readIcon, and the outgoing branch
        // below may show it again.
        bindContent(message, position, holder, received ? holder.leftLayout : holder.rightLayout, received);

        // Status views are hidden first so a recycled row keeps no old spinner or fail icon.
        holder.progressBar.setVisibility(View.GONE);
        holder.progressText.setVisibility(View.GONE);
        holder.failIcon.setVisibility(View.GONE);
        if (!received) {
            if (message.status == EMMessage.Status.CREATE) {
                // send switches the status to INPROGRESS, so the check just below shows the
                // spinner for this message at once.
                send(message, holder);
            }
            // The read tick appears only in single chats, once the other side has acknowledged the
            // message.
            holder.readIcon.setVisibility(message.isAcked && chatType == ChatActivity.CHATTYPE_SINGLE ? View.VISIBLE : View.GONE);
            if (message.status == EMMessage.Status.INPROGRESS) {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else if (message.status == EMMessage.Status.FAIL) {
                holder.failIcon.setVisibility(View.VISIBLE);
                holder.failIcon.setOnClickListener(new ResendClickListener(this, position));
            }
        } else {
            if (message.status == EMMessage.Status.INPROGRESS) {
                holder.progressBar.setVisibility(View.VISIBLE);
            }
            // 单聊中显示即已读（语音在播放时才算已读）
            if (!message.isAcked && message.getChatType() == EMMessage.ChatType.Chat && message.getType() != EMMessage.Type.VOICE) {
                // The flag is set only after the call succeeds. If the call fails, the flag stays
                // false and the next bind tries again; once it is set, the ack is not repeated.
                try {
                    EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                    message.isAcked = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return convertView;
    }

    private void bindContent(EMMessage message, int position, MessageViewHolder holder, LinearLayout bubble, boolean received) {
        // Every content view is hidden and both bubble listeners are cleared, so a recycled row
        // shows only what this message type sets.
        View[] parts = { holder.contentText, holder.thumbnail, holder.bubbleIcon, holder.durationText, holder.fileNameText,
                holder.sizeText, holder.locationText, holder.addressText };
        for (View part : parts) {
            part.setVisibility(View.GONE);
        }
        holder.readIcon.setVisibility(View.GONE);
        bubble.setOnClickListener(null);
        bubble.setOnLongClickListener(null);
        switch (message.getType()) {
        case TXT:
            String content = ((TextMessageBody) message.getBody()).getMessage();
            // Call records written by VoiceCallActivity carry this flag and get the voice_call
            // prefix.
            if (message.getBooleanAttribute("is_voice_call", false)) {
                content = context.getString(R.string.voice_call) + content;
            }
            holder.contentText.setText(SmileUtils.getSmiledText(context, content), TextView.BufferType.SPANNABLE);
            holder.contentText.setVisibility(View.VISIBLE);
            bubble.setOnLongClickListener(new TxtMessageLongClickListener(this, position));
            break;
        case IMAGE:
            // The image is decoded from the local file with a 160 by 160 target on every bind.
            // showThumbnail uses a placeholder if no bitmap comes back.
            Bitmap image = ImageUtils.decodeScaleImage(((FileMessageBody) message.getBody()).getLocalUrl(), 160, 160);
            showThumbnail(holder, image);
            bubble.setOnClickListener(new OpenMessageClickListener(this, message));
            bubble.setOnLongClickListener(new ImageMessageLongClickListener(this, position));
            break;
        case VOICE:
            holder.durationText.setText(((VoiceMessageBody) message.getBody()).getLength() + "\"");
            holder.durationText.setVisibility(View.VISIBLE);
            holder.bubbleIcon.setVisibility(View.VISIBLE);
            // Only the message ChatActivity marks as playing, and only while
            // VoiceMessagePlayer.playing is true, gets the running animation. Other rows get a
            // still icon.
            if (message.getMsgId().equals(((ChatActivity) activity).playingMessageId) && VoiceMessagePlayer.playing) {
                holder.bubbleIcon.setImageResource(received ? R.drawable.voice_from_icon : R.drawable.voice_to_icon);
                ((AnimationDrawable) holder.bubbleIcon.getDrawable()).start();
            } else {
                holder.bubbleIcon.setImageResource(received ? R.drawable.chatfrom_voice_playing : R.drawable.chatto_voice_playing);
            }
            // The player gets this row's icon and unread-marker views along with the message.
            bubble.setOnClickListener(new VoiceMessagePlayer(message, holder.bubbleIcon, holder.readIcon, this, activity, chatId));
            bubble.setOnLongClickListener(new VoiceMessageLongClickListener(this, position));
            break;
        case VIDEO:
            VideoMessageBody video = (VideoMessageBody) message.getBody();
            String thumb = video.getLocalThumb();
            // The thumbnail is decoded only when its local file exists; otherwise the placeholder
            // is used.
            showThumbnail(holder, thumb != null && new File(thumb).exists() ? BitmapFactory.decodeFile(thumb) : null);
            holder.durationText.setText(video.getLength() + "\"");
            holder.durationText.setVisibility(View.VISIBLE);
            // Formatter turns the byte count into a short size string in units such as KB or MB.
            holder.sizeText.setText(Formatter.formatFileSize(context, video.getVideoFileLength()));
            holder.sizeText.setVisibility(View.VISIBLE);
            bubble.setOnClickListener(new OpenMessageClickListener(this, message));
            bubble.setOnLongClickListener(new VideoMessageLongClickListener(this, position));
            break;
        case FILE:
            NormalFileMessageBody file = (NormalFileMessageBody) message.getBody();
            holder.fileNameText.setText(file.getFileName());
            holder.fileNameText.setVisibility(View.VISIBLE);
            holder.sizeText.setText(Formatter.formatFileSize(context, file.getFileSize()));
            holder.sizeText.setVisibility(View.VISIBLE);
            bubble.setOnClickListener(new OpenMessageClickListener(this, message));
            break;
        case LOCATION:
            LocationMessageBody location = (LocationMessageBody) message.getBody();
            holder.locationText.setText(R.string.location_prefix);
            holder.locationText.setVisibility(View.VISIBLE);
            holder.addressText.setText(location.getAddress());
            holder.addressText.setVisibility(View.VISIBLE);
            // Tapping opens the map at the message's coordinates along with its address.
            bubble.setOnClickListener(new OpenMapClickListener(this,
                    new LatLng(location.getLatitude(), location.getLongitude()), location.getAddress()));
            break;
        default:
            break;
        }
        // 收到的语音未播放时显示未读标记
        if (received && message.getType() == EMMessage.Type.VOICE && !message.isAcked) {
            // Received voice messages count as unread until played, which is why the read ack in
            // getView skips voice.
            holder.readIcon.setVisibility(View.VISIBLE);
        }
    }

    private void showThumbnail(MessageViewHolder holder, Bitmap bitmap) {
        // A null bitmap from either caller falls back to the gallery icon.
        if (bitmap != null) {
            holder.thumbnail.setImageBitmap(bitmap);
        } else {
            holder.thumbnail.setImageResource(android.R.drawable.ic_menu_gallery);
        }
        holder.thumbnail.setVisibility(View.VISIBLE);
    }

    /** 在后台发送，进度由定时任务显示 */
    private void send(EMMessage message, MessageViewHolder holder) {
        // The status moves to INPROGRESS first, so redrawing the row before the send ends does not
        // start it again.
        message.status = EMMessage.Status.INPROGRESS;
        Timer timer = new Timer();
        // A message matching resendMsgId gets RetrySendProgressTask instead. Either task runs
        // every 500 ms from time zero on its own Timer, which is passed to the task.
        if (message.getMsgId().equals(resendMsgId)) {
            timer.schedule(new RetrySendProgressTask(this, holder, message, timer), 0, 500);
        } else {
            timer.schedule(new SendProgressTask(this, holder, message, timer), 0, 500);
        }
        // The send itself runs on a new thread that gets this row's holder and the message.
        new Thread(new MessageSendTask(this, holder, message)).start();
    }
}
