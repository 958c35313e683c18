/*
 * Builds the album list from the media store in two queries: first a map from image id to
 * thumbnail path, then every image, newest first, grouped by bucket id. The result is cached in
 * buckets and reused until a refresh is requested. init must run first, because getBuckets uses
 * the resolver it sets.
 */
package com.melvetro.gohealth.upload;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.melvetro.gohealth.upload.model.ImageBucket;
import com.melvetro.gohealth.upload.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从媒体库读取手机相册：按相册分组的图片及其缩略图
 */
public class ImageBucketLoader {
	private ContentResolver resolver;
	private List<ImageBucket> buckets;

	public void init(Context context) {
		resolver = context.getContentResolver();
	}

	/**
	 * 读取相册列表，refresh为false时返回上次读取的结果
	 */
	public List<ImageBucket> getBuckets(boolean refresh) {
		if (buckets != null && !refresh) {
			return buckets;
		}
		Map<String, String> thumbs = new HashMap<String, String>();
		Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA },
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// A later thumbnail row for the same image id replaces an earlier one.
				thumbs.put(cursor.getString(0), cursor.getString(1));
			}
			cursor.close();
		}
		// LinkedHashMap keeps buckets in the order they are first met, so with newest-first rows
		// an album's place follows its newest image. For example, rows A in Camera, B in
		// Screenshots and C in Camera give Camera (A, C, count 2) and then Screenshots (B, count
		// 1).
		Map<String, ImageBucket> byId = new LinkedHashMap<String, ImageBucket>();
		cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA },
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ImageBucket bucket = byId.get(cursor.getString(1));
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.name = cursor.getString(2);
					bucket.images = new ArrayList<ImageItem>();
					byId.put(cursor.getString(1), bucket);
				}
				ImageItem item = new ImageItem();
				item.localPath = cursor.getString(3);
				// This is null when the image has no thumbnail row.
				item.thumbPath = thumbs.get(cursor.getString(0));
				bucket.images.add(item);
				bucket.count++;
			}
			cursor.close();
		}
		buckets = new ArrayList<ImageBucket>(byId.values());
		return buckets;
	}
}
