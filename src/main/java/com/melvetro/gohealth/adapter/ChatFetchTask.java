package com.melvetro.gohealth.adapter;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

/**
 * This AsyncTask class is used to fetch chat messages.
 */
class ChatFetchTask extends AsyncTask<Void, Void, Void> {
    
    /** The encapsulated VoiceMessagePlayer which contains this ChatFetchTask. */
    final VoiceMessagePlayer owner;

    /**
     * Holds the owning player so the task can read its message and adapter.
     */
    ChatFetchTask(VoiceMessagePlayer voicePlayer) {
        this.owner = voicePlayer;
    }
    
    @Override
    protected Void doInBackground(Void... params) {
        // Runs on the background thread and requests a fetch for the owner's message.
        fetchMessages(params);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the UI thread after doInBackground returns, so the adapter can be touched here.
        notifyAdapter(result);
    }

    /**
     * Invoked to fetch chat messages.
     * 
     * @param params the params passed with this AsyncTask.
     */
    @SuppressWarnings("deprecation")
    protected Void fetchMessages(Void... params) {
        EMChatManager.getInstance().asyncFetchMessage(owner.message);
        return null;
    }

    /**
     * Invoked to notify the adapter to update data.
     * 
     * @param result the result passed to this method.
     */
    protected void notifyAdapter(Void result) {
        super.onPostExecute(result);
        // Tells the list to redraw once the fetch request has been issued.
        owner.adapter.notifyDataSetChanged();
    }
}
