package com.melvetro.gohealth.fragment;

class HomeHeartbeatRunnable
  implements Runnable
{
  final HomeHandler handler;

  HomeHeartbeatRunnable(HomeHandler handler)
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
        return;
      }
      // tick is skipped while bluetoothService is null. The loop itself keeps sleeping and checking.
      if (this.handler.fragment.bluetoothService != null)
        this.handler.fragment.bluetoothService.tick();
    }
  }
}
