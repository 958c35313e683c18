package com.melvetro.gohealth;

class DeleteGroupSuccess implements Runnable {
    final DeleteGroupTask deleteTask;

    DeleteGroupSuccess(DeleteGroupTask deleteTask) {
        this.deleteTask = deleteTask;
    }

    @Override
    public void run() {
        this.deleteTask.activity.progressDialog.dismiss();
        // -1 is Activity.RESULT_OK, and the chat screen is closed too.
        this.deleteTask.activity.setResult(-1);
        this.deleteTask.activity.finish();
        ChatActivity.instance.finish();
    }
}
