/*
 * count is kept by hand beside images; ImageBucketLoader increments both together.
 */
package com.melvetro.gohealth.upload.model;

import java.util.List;

/**
 * 一个相册：名称、图片数和其中的图片
 */
public class ImageBucket {
	public int count = 0;
	public String name;
	public List<ImageItem> images;
}
