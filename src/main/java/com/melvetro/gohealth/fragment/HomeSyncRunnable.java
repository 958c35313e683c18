package com.melvetro.gohealth.fragment;

/**
 * Posted with a delay from HomeHandler, so it runs on that handler's thread and can set the status
 * text.
 */
class HomeSyncRunnable
  implements Runnable
{
  final HomeHandler handler;

  HomeSyncRunnable(HomeHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public void run()
  {
    this.handler.fragment.braceletSdk.startSync();
    this.handler.fragment.boothButton.setText("正在同步");
    this.handler.fragment.showProgress();
  }
}
