/*
 * Opens an image or video message in its own viewer page, passing the local and remote paths. Any
 * other file message opens directly when its local file exists; otherwise it goes to the file
 * page, which also gets the message id.
 */
package com.melvetro.gohealth.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.util.FileUtils;
import com.melvetro.gohealth.ShowBigImage;
import com.melvetro.gohealth.ShowNormalFileActivity;
import com.melvetro.gohealth.ShowVideoActivity;

import java.io.File;

/**
 * 点击图片、视频或文件消息：打开大图、视频或文件，本地没有时由打开的页面先下载
 */
class OpenMessageClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final EMMessage message;

    OpenMessageClickListener(ChatMessageAdapter adapter, EMMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The cast requires that this listener is only attached to messages whose body is a
        // FileMessageBody.
        FileMessageBody body = (FileMessageBody) message.getBody();
        Intent intent;
        if (message.getType() == EMMessage.Type.IMAGE) {
            intent = new Intent(adapter.activity, ShowBigImage.class);
        } else if (message.getType() == EMMessage.Type.VIDEO) {
            intent = new Intent(adapter.activity, ShowVideoActivity.class);
        } else if (new File(body.getLocalUrl()).exists()) {
            FileUtils.openFile(new File(body.getLocalUrl()), adapter.activity);
            return;
        } else {
            // Only the file page receives msgid; all three pages receive both paths on the next
            // line.
            intent = new Intent(adapter.activity, ShowNormalFileActivity.class).putExtra("msgid", message.getMsgId());
        }
        intent.putExtra("localpath", body.getLocalUrl()).putExtra("remotepath", body.getRemoteUrl());
        adapter.activity.startActivity(intent);
    }
}
