/*
 * Animates HomeFragment's rateBar in the same way as HomeFragment2ProgressRunnable: progress rises
 * by one every 20 ms until it reaches the target.
 */
package com.melvetro.gohealth.fragment;

class HomeProgressRunnable
  implements Runnable
{
  final HomeHandler handler;
  final int target;

  HomeProgressRunnable(HomeHandler handler, int target)
  {
    this.handler = handler;
    this.target = target;
  }

  @Override
  public void run()
  {
    // Step the progress view up to the target percentage
    while (this.handler.fragment.progress < this.target)
    {
      this.handler.fragment.progress = this.handler.fragment.progress + 1;
      this.handler.fragment.rateBar.setProgress(this.handler.fragment.progress);
      try
      {
        Thread.sleep(20L);
      }
      catch (InterruptedException e)
      {
        // An interrupt is only printed. The loop keeps stepping until the target is reached.
        e.printStackTrace();
      }
    }
  }
}
