/*
 * Posted with a two-second delay by message 110. It starts the sync, shows the syncing text on the
 * button and shows progress.
 */
package com.melvetro.gohealth.fragment;

class HomeFragment2SyncRunnable
  implements Runnable
{
  final HomeFragment2Handler handler;

  HomeFragment2SyncRunnable(HomeFragment2Handler handler)
  {
    this.handler = handler;
  }

  @Override
  public void run()
  {
    this.handler.fragment.syncManager.startSync();
    this.handler.fragment.boothButton.setText("正在同步");
    this.handler.fragment.showProgress();
  }
}
