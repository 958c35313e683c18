/*
 * Click handler that plays one voice message with MediaPlayer and animates its icon while it
 * plays. The static playing flag and current instance, together with
 * ChatActivity.playingMessageId, allow one playback at a time. A click first stops whatever is
 * playing, and a click on the message already playing only stops it. stopPlayback restores the
 * still icon, releases the player, clears the shared state and refreshes the adapter.
 */
package com.melvetro.gohealth.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMChatDB;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.melvetro.gohealth.ChatActivity;
import com.melvetro.gohealth.R;

import java.io.File;

public class VoiceMessagePlayer implements View.OnClickListener {

    /**
     * 静态变量,当前是否正在播放
     */
    public static boolean playing = false;

    /**
     * 静态变量,当前VoiceMessagePlayer实例
     */
    public static VoiceMessagePlayer current = null;

    /**
     * Set only by startAnimation, yet stopPlayback calls stop on it, so stopPlayback needs a prior
     * successful play on this instance.
     */
    private AnimationDrawable animation = null;
    MediaPlayer player = null;
    BaseAdapter adapter;
    Activity activity;
    EMMessage message;
    VoiceMessageBody body;
    ImageView voiceIcon;
    ImageView unreadIcon;
    private EMMessage.ChatType chatType;

    /**
     * chatId is accepted but not stored.
     */
    public VoiceMessagePlayer(EMMessage message,
                              ImageView voiceIcon,
                              ImageView unreadIcon,
                              BaseAdapter adapter,
                              Activity activity,
                              String chatId) {
        this.message = message;
        // The message body must be a VoiceMessageBody, or this cast throws.
        this.body = (VoiceMessageBody) message.getBody();
        this.unreadIcon = unreadIcon;
        this.adapter = adapter;
        this.voiceIcon = voiceIcon;
        this.activity = activity;
        this.chatType = message.getChatType();
    }

    /**
     * 停止语音播放
     */
    public void stopPlayback() {
        this.animation.stop();
        if (this.message.direct == EMMessage.Direct.RECEIVE)
            this.voiceIcon.setImageResource(R.drawable.chatfrom_voice_playing);
        else {
            this.voiceIcon.setImageResource(R.drawable.chatto_voice_playing);
        }
        if (this.player != null) {
            this.player.stop();
            // The released player is kept in the field; the next play assigns a fresh MediaPlayer.
            this.player.release();
        }
        playing = false;
        ((ChatActivity) this.activity).playingMessageId = null;
        this.adapter.notifyDataSetChanged();
    }

    public void play(String filePath) {
        // If the file is missing, nothing happens: no toast, and playingMessageId is not changed.
        if (new File(filePath).exists()) {
            ((ChatActivity) this.activity).playingMessageId = this.message.getMsgId();
            AudioManager am = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
            this.player = new MediaPlayer();

            // With the speaker option on, audio goes to the speakerphone on the ring stream.
            // Otherwise the mode switches to in-call with the speakerphone off on the voice-call
            // stream.
            if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
                am.setMode(AudioManager.MODE_NORMAL);
                am.setSpeakerphoneOn(true);
                this.player.setAudioStreamType(AudioManager.STREAM_RING);
            } else {
                am.setSpeakerphoneOn(false);
                am.setMode(AudioManager.MODE_IN_CALL);
                this.player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            }

            try {
                this.player.setDataSource(filePath);
                this.player.prepare();
                this.player.setOnCompletionListener(new PlaybackCompletionListener(this));
                // playing and current are set before start, so a click during playback finds this
                // instance to stop.
                playing = true;
                current = this;
                this.player.start();
                startAnimation();
                try {
                    // Only received messages not yet acked are marked read. The unread icon is
                    // hidden and the ack stored in EMChatDB only if the icon was visible, and a
                    // read ack goes to the sender except in group chats. If any step throws,
                    // isAcked goes back to false so a later play tries again.
                    if ((!this.message.isAcked) && (this.message.direct == EMMessage.Direct.RECEIVE)) {
                        this.message.isAcked = true;

                        if ((this.unreadIcon != null)
                                && (this.unreadIcon.getVisibility() == View.VISIBLE)) {
                            this.unreadIcon.setVisibility(View.INVISIBLE);
                            EMChatDB.getInstance().updateMessageAck(this.message.getMsgId(), true);
                        }

                        if (this.chatType != EMMessage.ChatType.GroupChat) {
                            EMChatManager.getInstance().ackMessageRead(this.message.getFrom(), this.message.getMsgId());
                        }
                    }
                } catch (Exception e) {
                    this.message.isAcked = false;
                }
            } catch (Exception e) {
            }
        }
    }

    private void startAnimation() {
        if (this.message.direct == EMMessage.Direct.RECEIVE)
            this.voiceIcon.setImageResource(R.drawable.voice_from_icon);
        else {
            this.voiceIcon.setImageResource(R.drawable.voice_to_icon);
        }

        // The cast requires the icon's drawable to be an AnimationDrawable.
        this.animation = ((AnimationDrawable) this.voiceIcon.getDrawable());
        this.animation.start();
    }

    public void onClick(View v) {
        if (playing) {
            // Clicking the message that is playing just stops it, which makes the click a toggle.
            // Clicking another message stops the old one and goes on to play this one.
            if ((((ChatActivity) this.activity).playingMessageId != null) && (((ChatActivity) this.activity).playingMessageId.equals(this.message.getMsgId()))) {
                current.stopPlayback();
                return;
            }
            current.stopPlayback();
        }

        // Sent messages play their local file directly. Received ones play only on SUCCESS and
        // only if the local path is an existing regular file. INPROGRESS shows a toast, and FAIL
        // shows the same toast and runs a ChatFetchTask for this player.
        if (this.message.direct == EMMessage.Direct.SEND) {
            play(this.body.getLocalUrl());
        } else if (this.message.status == EMMessage.Status.SUCCESS) {
            File file = new File(this.body.getLocalUrl());
            if ((file.exists()) && (file.isFile())) {
                play(this.body.getLocalUrl());
            } else {
                System.err.println("file not exist");
            }
        } else if (this.message.status == EMMessage.Status.INPROGRESS) {
            Toast.makeText(this.activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
        } else if (this.message.status == EMMessage.Status.FAIL) {
            Toast.makeText(this.activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();
            new ChatFetchTask(this).execute();
        }
    }
}
