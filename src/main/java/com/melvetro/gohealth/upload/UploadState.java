/*
 * Static lists and counters shared across the upload pages. They live as long as the process, so
 * whoever finishes an upload must clear them, as UploadHandler does with selectedImages and
 * uploadedCount.
 */
package com.melvetro.gohealth.upload;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动图片上传的共享状态：已选图片(最多9张)与上传计数
 */
public class UploadState {
	public static List<String> selectedImages = new ArrayList<String>();
	public static List<String> selectedList = new ArrayList<String>();
	public static List<String> pathList = new ArrayList<String>();
	public static int uploadedCount = 0;
	public static boolean uploading = false;
}
