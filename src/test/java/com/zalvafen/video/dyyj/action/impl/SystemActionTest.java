/*
 * A single Robolectric test of CommonActionImpl's size and clearing calls. It puts one
 * search-history row in the database and a 300 KB file in the image cache, then checks that the
 * reported sizes change and that clearing removes both.
 */
package com.zalvafen.video.dyyj.action.impl;

import static com.zalvafen.video.dyyj.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalvafen.video.dyyj.db.dao.SearchHistoryDbImpl;
import com.zalvafen.video.dyyj.db.entity.SearchHistoryDbEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Cache and database sizes, clearing the cache. */
@RunWith(RobolectricTestRunner.class)
public class SystemActionTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void cacheAndDatabaseSizesAndClear() throws IOException {
		SearchHistoryDbEntity entity = new SearchHistoryDbEntity();
		entity.setSearchText("清除");
		new SearchHistoryDbImpl(context).addSearchHistory(entity);
		CommonActionImpl common = new CommonActionImpl();
		String size = await(l -> common.getDatabaseSize(context, l));
		// Any size text starting with 0 fails here, so the added row must make the database count
		// as non-empty.
		assertFalse(size.startsWith("0"));
		File cached = new File(context.getCacheDir(), "imageload/cover");
		// Files.write does not create folders, so the imageload directory is made first; the 300 ×
		// 1024 bytes give a size the formatted text must reflect.
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), new byte[300 * 1024]);
		String full = await(l -> common.getCacheSize(context, l));
		String cleared = await(l -> common.clearCache(context, l)); // measured after clearing
		assertFalse(cached.exists());
		assertNotEquals(full, cleared);
		String after = await(l -> common.getCacheSize(context, l));
		// Clearing must report the same size that a fresh measurement gives, and it must also
		// empty the search history.
		assertEquals(after, cleared);
		assertTrue(new SearchHistoryDbImpl(context).getAll().isEmpty());
	}
}
