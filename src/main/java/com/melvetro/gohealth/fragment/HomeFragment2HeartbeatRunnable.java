/*
 * Heartbeat loop started by message 19. Every second it calls tick on bleService while that is
 * non-null, and it ends once its thread is interrupted.
 */
package com.melvetro.gohealth.fragment;

class HomeFragment2HeartbeatRunnable
  implements Runnable
{
  final HomeFragment2Handler handler;

  HomeFragment2HeartbeatRunnable(HomeFragment2Handler handler)
  {
    this.handler = handler;
  }

  @Override
  public void run()
  {
    // Poll the device once per second
    while (!Thread.interrupted())
    {
      try
      {
        Thread.sleep(1000L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
        // An interrupt during sleep clears the interrupted flag, so this return is what ends the
        // loop in that case.
        return;
      }
      if (this.handler.fragment.bleService != null)
        this.handler.fragment.bleService.tick();
    }
  }
}
