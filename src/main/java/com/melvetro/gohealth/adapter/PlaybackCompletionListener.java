package com.melvetro.gohealth.adapter;

import android.media.MediaPlayer;

/**
 * This class is used to listen on the completion of playback.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final VoiceMessagePlayer owner;

    PlaybackCompletionListener(VoiceMessagePlayer voicePlayer) {
        this.owner = voicePlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is released and the field cleared before stopPlayback is called, so playback
        // state is reset.
        owner.player.release();
        owner.player = null;
        owner.stopPlayback();
    }
}
