/*
 * Tests BaseDiskCache's save and get against real files in a JUnit temporary folder, through an
 * anonymous subclass that fills in the remaining members. It covers a complete save, a save
 * cancelled by its copy listener, and the fall-back to a reserve directory when the cache
 * directory cannot be created.
 */
package com.c.cache.disc.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BaseDiskCacheTest {
	private static final String URI = "http://example.com/a.png";
	private static final byte[] DATA = "image bytes".getBytes();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private BaseDiskCache cache(File dir, File reserve) {
		// Only save and get are under test. remove, close and clear do nothing here, and
		// getDirectory returns the cacheDir field set by the constructor.
		return new BaseDiskCache(dir, reserve, new HashCodeFileNameGenerator()) {
			@Override
			public File getDirectory() {
				return cacheDir;
			}

			@Override
			public boolean remove(String imageUri) {
				return false;
			}

			@Override
			public void close() {
			}

			@Override
			public void clear() {
			}
		};
	}

	@Test
	public void savedStreamIsWhatGetFinds() throws Exception {
		// The directory does not exist yet, so save has to create it.
		File dir = new File(folder.getRoot(), "cache");
		BaseDiskCache cache = cache(dir, null);
		assertTrue(cache.save(URI, new ByteArrayInputStream(DATA), null));
		File file = cache.get(URI);
		assertEquals(dir, file.getParentFile());
		assertArrayEquals(DATA, Files.readAllBytes(file.toPath()));
		// Only the finished file is left in the directory.
		assertEquals(1, dir.list().length);
	}

	@Test
	public void cancelledSaveLeavesNoFile() throws Exception {
		File dir = folder.newFolder("cache");
		BaseDiskCache cache = cache(dir, null);
		// A listener that always answers false cancels the copy, and save reports the cancel by
		// returning false.
		assertFalse(cache.save(URI, new ByteArrayInputStream(DATA), (current, total) -> false));
		assertFalse(cache.get(URI).exists());
		// Nothing is left behind, not even a partly written file.
		assertEquals(0, dir.list().length);
	}

	@Test
	public void getUsesTheReserveDirWhenTheCacheDirCannotBeMade() throws Exception {
		// The parent path is a plain file, so no directory can be made under it, and get has to
		// fall back to the reserve directory.
		File blocked = new File(folder.newFile("plain-file"), "cache");
		File reserve = new File(folder.getRoot(), "reserve");
		assertEquals(reserve, cache(blocked, reserve).get(URI).getParentFile());
	}
}
