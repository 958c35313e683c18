/*
 * Serializable so lists of items can travel in an Intent extra; selected starts false.
 */
package com.melvetro.gohealth.upload.model;

import java.io.Serializable;

/**
 * 相册中的一张图片：原图路径、缩略图路径(可为空)和是否已选中
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String thumbPath;
	public String localPath;
	public boolean selected = false;
}
