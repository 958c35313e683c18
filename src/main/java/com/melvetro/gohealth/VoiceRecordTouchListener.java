/*
 * Handles hold-to-talk recording for the chat screen. It writes AMR-NB into a voice folder under
 * the app's files directory. A self-rescheduling run reports loudness to the chat handler, and
 * stop either hands the clip to ChatActivity.sendVoice or deletes it. start, run and stop share
 * the recorder, stream, file and start time, and a null recorder means nothing is recording.
 */
package com.melvetro.gohealth;

import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 按住说话：按下开始录音（每100ms把音量级别交给 handler 显示），松开发送，上滑到按钮外松开取消
 */
class VoiceRecordTouchListener implements View.OnTouchListener, Runnable {
    final ChatActivity chatActivity;
    private MediaRecorder recorder;
    private FileOutputStream out;
    private File file;
    private long startTime;

    VoiceRecordTouchListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            v.setPressed(true);
            start();
            return true;
        case MotionEvent.ACTION_MOVE:
            // Y is relative to the view, so a negative value means the finger is above its top
            // edge. Only the hint changes; recording continues.
            chatActivity.recordingHint.setText(event.getY() < 0 ? "松开手指，取消发送" : "手指上滑，取消发送");
            return true;
        case MotionEvent.ACTION_UP:
            v.setPressed(false);
            // Sends only if the finger lifts at or below the top edge; lifting above it cancels.
            stop(event.getY() >= 0);
            return true;
        default:
            // Any other action, such as ACTION_CANCEL, stops and discards the clip. Returning
            // false leaves the event unconsumed.
            v.setPressed(false);
            stop(false);
            return false;
        }
    }

    private void start() {
        File dir = new File(chatActivity.getFilesDir(), "voice");
        dir.mkdirs();
        // The name is chatId followed by the current millis; for example, chatId abc at 1000 gives
        // abc1000.amr.
        file = new File(dir, chatActivity.chatId + System.currentTimeMillis() + ".amr");
        try {
            out = new FileOutputStream(file);
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(out.getFD());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On any failure, whatever was opened is released and the empty file removed. recorder
            // ends up null, so a later ACTION_UP finds nothing to stop.
            release();
            file.delete();
            Toast.makeText(chatActivity, "录音失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        chatActivity.recordingHint.setText("手指上滑，取消发送");
        chatActivity.recordingContainer.setVisibility(View.VISIBLE);
        chatActivity.handler.post(this);
    }

    /** 音量级别 0..volumeDrawables.length-1 */
    @Override
    public void run() {
        if (recorder != null) {
            int levels = chatActivity.volumeDrawables.length;
            // getMaxAmplitude gives the peak since the last call, from 0 to 32767. With 7
            // drawables, 16384 maps to 16384*7/32768 = 3 and 32767 maps to 6, the top level.
            chatActivity.handler.sendEmptyMessage(Math.min(levels - 1, recorder.getMaxAmplitude() * levels / 32768));
            chatActivity.handler.postDelayed(this, 100);
        }
    }

    private void stop(boolean send) {
        if (recorder == null) {
            return;
        }
        // The pending poll is removed first so run does not touch the recorder while it is being
        // released.
        chatActivity.handler.removeCallbacks(this);
        chatActivity.recordingContainer.setVisibility(View.INVISIBLE);
        // The duration is truncated to whole seconds: 1999 ms gives 1, and 999 ms gives 0, which
        // is rejected below.
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 刚开始就停止时没有录到数据
        }
        // release nulls recorder, so a second stop call returns early.
        release();
        if (!send) {
            file.delete();
        } else if (seconds < 1) {
            file.delete();
            Toast.makeText(chatActivity, "录音时间太短", Toast.LENGTH_SHORT).show();
        } else {
            chatActivity.sendVoice(file, seconds);
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        try {
            // Errors while closing are ignored, and out is cleared either way.
            if (out != null) {
                out.close();
            }
        } catch (Exception e) {
        }
        out = null;
    }
}
