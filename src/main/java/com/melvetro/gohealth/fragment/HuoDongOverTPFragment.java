/*
 * Shows the photo grid for a finished activity and lets the user add photos to it. It mirrors the
 * running-activity page but uses FinishedPhotoAdapter, its own button and grid ids, a different
 * broadcast action, and no analytics calls. Photos are requested once, on the first visible hint,
 * and OverTPLoadCallback receives the HDTuPianResp along with this fragment. The upload button
 * opens a bottom popup, startCamera uses request code 1, and onActivityResult turns a returned
 * path into an ImageUploadTask on a new thread that reports back through handler. The receiver
 * registered in initViews is removed in onDestroyView.
 */
package com.melvetro.gohealth.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvetro.gohealth.R;
import com.melvetro.gohealth.ShowImgFromWsActivity;
import com.melvetro.gohealth.adapter.FinishedPhotoAdapter;
import com.melvetro.gohealth.api.Constants;
import com.melvetro.gohealth.api.HttpCaller;
import com.melvetro.gohealth.model.HDTuPian;
import com.melvetro.gohealth.model.HDTuPianResp;
import com.melvetro.gohealth.upload.ImageUploadTask;
import com.melvetro.gohealth.upload.activity.UseCameraActivity;
import com.melvetro.gohealth.utils.PrefUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动结束后的图片
 */
public class HuoDongOverTPFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    GridView gridView;
    FinishedPhotoAdapter adapter;

    Button uploadButton;
    String activityId;

    /**
     * Built with this fragment and given to every ImageUploadTask as the route back from the
     * upload thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new OverTPHandler(this);

    /**
     * A field, so the dialog shown in uploadImages stays reachable after that method returns while
     * the thread is still running.
     */
    ProgressDialog progressDialog;
    HuoDongOverTPReceiver receiver;

    /**
     * Limits the photo request to the first visible hint of this fragment instance.
     */
    boolean firstLoad = true;
    String lastText = "";

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.huodong_over_tupian_layout, container, false);
        context = getActivity();
        initViews();
        // Read after initViews, which does not use it. A missing argument becomes the text "null"
        // in the request URL.
        activityId = getArguments().getString("activityId");
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && firstLoad) {
            loadData();
            firstLoad = false;
        }
    }

    private void initViews() {
        loadLayout = (LinearLayout) rootView.findViewById(R.id.load_layout);
        uploadButton = (Button) rootView.findViewById(R.id.btn_over_shangchaun);
        uploadButton.setOnClickListener(this);
        gridView = (GridView) rootView.findViewById(R.id.gv_over_baoming);
        gridView.setOnItemClickListener(this);
        adapter = new FinishedPhotoAdapter(context);
        gridView.setAdapter(adapter);
        receiver = new HuoDongOverTPReceiver(this);
        // Action "gengxin1" differs from the running-activity page's "gengxin", so a broadcast
        // sent for one page's receiver does not reach the other's.
        IntentFilter filter = new IntentFilter("gengxin1");
        filter.setPriority(0);
        getActivity().registerReceiver(receiver, filter);
    }

    final void loadData() {
        try {
            HttpCaller httpCaller = new HttpCaller(context);
            // Builds the same images query as the running-activity page, but without logging it.
            String url = Constants.activityImagesUrl + "userId=" + PrefUtils.getString(context, Constants.keyUid)
                    + "&activityId=" + activityId
                    + "&tokenId=" + PrefUtils.getString(context, Constants.keyToken);
            httpCaller.httpGet(url, null,
                    HDTuPianResp.class, new OverTPLoadCallback(this));

        } catch (Exception e) {
            // Failures are only printed, and the grid keeps its current items.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the adapter field set in initViews, which is the object the grid uses. Each
        // fileurl gets Constants.baseUrl in front of it, and the tapped index is passed along, so
        // position 0 opens the first photo.
        List<HDTuPian> tuPians = adapter.getItems();
        ArrayList<String> urls = new ArrayList<String>();
        for (HDTuPian t: tuPians) {
            urls.add(Constants.baseUrl + t.getFileurl());
        }
        Intent intent = new Intent(context, ShowImgFromWsActivity.class);
        intent.putStringArrayListExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_over_shangchaun:
                showPicPopup();
                break;
        }
    }

    @SuppressLint("InflateParams")
    public void showPicPopup() {
        final Dialog dialog = new Dialog(context, R.style.popDown);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.share_item_popupwindows, null);
        // A minimum width beyond any screen stretches the layout to the full width its window
        // allows.
        layout.setMinimumWidth(10000);
        TextView content = (TextView) layout.findViewById(R.id.text);
        content.setText("上传图片");
        Button cameraButton = (Button) layout.findViewById(R.id.item_popupwindows_camera);
        Button photoButton = (Button) layout.findViewById(R.id.item_popupwindows_Photo);
        Button cancelButton = (Button) layout.findViewById(R.id.item_popupwindows_cancel);
        cameraButton.setOnClickListener(new OverTPCameraListener(this, dialog));
        photoButton.setOnClickListener(new OverTPPhotoListener(this, dialog));
        cancelButton.setOnClickListener(new DismissClickListener(this, dialog));
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.x = 0;
        attributes.y = -1000;
        // Gravity BOTTOM anchors the popup to the bottom edge. It is applied before the content is
        // set and the dialog is shown.
        attributes.gravity= Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(attributes);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }
    public void startCamera() {
        Intent intent = new Intent(getActivity(), UseCameraActivity.class);
        // Request code 1 is the only one that onActivityResult handles.
        startActivityForResult(intent, 1);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        String imgPath=data.getStringExtra("image_path");
                        // Only RESULT_OK with a non-empty "image_path" extra starts an upload;
                        // otherwise nothing happens.
                        if (imgPath != null && !imgPath.equals("")) {
                            List<String> list = new ArrayList<>();
                            list.add(imgPath);
                            uploadImages(list);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Shows the dialog first, then sends the files with the same userId, activityId and tokenId
     * used by the GET as form params.
     */
    private void uploadImages(List<String> imgList) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("上传中...");
        progressDialog.show();
        List<File> files = new ArrayList<>();
        for (int i = 0, len=imgList.size(); i < len; i++) {
            String path = imgList.get(i);
            File f = new File(path);
            if (f != null) {
                files.add(f);
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", PrefUtils.getString(getActivity(), Constants.keyUid));
        params.put("activityId", activityId);
        params.put("tokenId", PrefUtils.getString(getActivity(), Constants.keyToken));

        // Each call starts a separate thread, so overlapping uploads run concurrently and the
        // later one replaces the progressDialog field.
        Thread thread = new Thread(
                new ImageUploadTask(Constants.baseUrl + "/service/rest/app/activity/uploadactPicture",
                        files, params, handler));
        thread.start();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the registration in initViews; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        context.unregisterReceiver(receiver);
    }
}
