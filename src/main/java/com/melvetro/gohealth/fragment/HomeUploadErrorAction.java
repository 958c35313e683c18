/*
 * Rx error handler for a data upload: any Throwable shows the same upload-failed toast on the
 * fragment's activity. The error itself is not logged.
 */
package com.melvetro.gohealth.fragment;

import com.melvetro.gohealth.api.ToastUtils;

import rx.functions.Action1;

class HomeUploadErrorAction
  implements Action1<Throwable>
{
  final HomeFragment fragment;

  HomeUploadErrorAction(HomeFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void call(Throwable error)
  {
    showUploadError(error);
  }

  public void showUploadError(Throwable error)
  {
    ToastUtils.showToast(this.fragment.getActivity(), "上传数据失败");
  }
}
