/*
 * Stores images as files in a cache directory. Each file is named by the supplied
 * FileNameGenerator, and a reserve directory is used when the main one cannot be created. Both
 * save methods write into a sibling ".tmp" file first. They rename it onto the final name only
 * after a complete write, so a partly written image is not left under the name that get() resolves
 * through buildFile. Subclasses inherit buffer size, compression format and quality as mutable
 * protected fields.
 */
package com.c.cache.disc.impl;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.IoUtils.CopyListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class BaseDiskCache implements DiskCache {

	public static final Bitmap.CompressFormat	DEFAULT_COMPRESS_FORMAT	= Bitmap.CompressFormat.PNG;

	protected final File						cacheDir;
	protected final File						reserveCacheDir;

	protected final FileNameGenerator			fileNameGenerator;

	protected int								bufferSize					= IoUtils.DEFAULT_BUFFER_SIZE;

	protected Bitmap.CompressFormat				compressFormat				= DEFAULT_COMPRESS_FORMAT;
	protected int								quality						= 100;

	/**
	 * reserveCacheDir may be null because buildFile checks it before use; cacheDir and
	 * fileNameGenerator are required.
	 */
	public BaseDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
		if (cacheDir == null) {
			throw new IllegalArgumentException("cacheDir argument must be not null");
		}
		if (fileNameGenerator == null) {
			throw new IllegalArgumentException("fileNameGenerator argument must be not null");
		}

		this.cacheDir = cacheDir;
		this.reserveCacheDir = reserveCacheDir;
		this.fileNameGenerator = fileNameGenerator;
	}

	@Override
	public File get(String imageUri) {
		// Returns the resolved path whether or not the file exists, so callers must check
		// existence themselves.
		return buildFile(imageUri);
	}

	@Override
	public boolean save(String imageUri, InputStream imageStream, CopyListener listener) throws IOException {
		File imageFile = buildFile(imageUri);
		File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
		// loaded stays false if copyStream throws, so the finally block deletes the temp file
		// while the exception propagates.
		boolean loaded = false;
		try {
			BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);
			try {
				// A false result leaves loaded false, and the finally block then deletes the
				// partial temp file.
				loaded = IoUtils.copyStream(imageStream, os, listener, bufferSize);
			} finally {
				IoUtils.closeSilently(os);
			}
		} finally {
			// The input stream is closed here on every path, so callers must not reuse it after
			// save.
			IoUtils.closeSilently(imageStream);
			// A failed rename counts as a failed save, so the temp file is removed instead of
			// lingering beside the missing final file.
			if (loaded && !tmpFile.renameTo(imageFile)) {
				loaded = false;
			}
			if (!loaded) {
				tmpFile.delete();
			}
		}
		return loaded;
	}

	@Override
	public boolean save(String imageUri, Bitmap bitmap) throws FileNotFoundException {
		File imageFile = buildFile(imageUri);
		File tmpFile = new File(imageFile.getAbsolutePath() + ".tmp");
		// The FileOutputStream is opened before the try, so a FileNotFoundException propagates
		// before there is anything to clean up.
		BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), bufferSize);

		boolean savedSuccessfully = false;
		try {
			savedSuccessfully = bitmap.compress(compressFormat, quality, os);
		} finally {
			IoUtils.closeSilently(os);
			if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
				savedSuccessfully = false;
			}
			if (!savedSuccessfully) {
				tmpFile.delete();
			}
		}
		// The bitmap is recycled whenever compress returns, whether or not the save succeeded, so
		// callers must not draw it afterwards.
		bitmap.recycle();
		return savedSuccessfully;
	}

	/** Builds file for image URI using {@link FileNameGenerator file name generator} */
	protected File buildFile(String imageUri) {
		String fileName = fileNameGenerator.generate(imageUri);
		File dir = cacheDir;

		// Example: if cacheDir is missing and mkdirs fails but the reserve exists, the file goes
		// into reserveCacheDir. If the reserve cannot be created either, cacheDir is still used
		// and writes there will fail.
		if (!cacheDir.exists()) {
			if (!cacheDir.mkdirs()) {
				if (reserveCacheDir != null && (reserveCacheDir.exists() || reserveCacheDir.mkdirs())) {
					dir = reserveCacheDir;
				}
			}
		}

		return new File(dir, fileName);
	}
}
