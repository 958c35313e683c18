/*
 * Animates rateProgressBar from the fragment's current progress up to a target, one step every 20
 * ms, on the thread started by message 3.
 */
package com.melvetro.gohealth.fragment;

class HomeFragment2ProgressRunnable
  implements Runnable
{
  final HomeFragment2Handler handler;
  final int target;

  HomeFragment2ProgressRunnable(HomeFragment2Handler handler, int target)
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
      this.handler.fragment.rateProgressBar.setProgress(this.handler.fragment.progress);
      try
      {
        Thread.sleep(20L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }
  }
}
