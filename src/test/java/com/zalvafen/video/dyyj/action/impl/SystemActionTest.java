package com.zalvafen.video.dyyj.action.impl;

import static com.zalvafen.video.dyyj.action.impl.Calls.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalvafen.video.dyyj.common.CommonAction;
import com.zalvafen.video.dyyj.db.dao.SearchHistoryDbImpl;
import com.zalvafen.video.dyyj.db.entity.SearchHistoryDbEntity;
import com.zalvafen.video.dyyj.entity.PlayHistoryEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.entity.UpdateVersionEntity;
import com.zalvafen.video.dyyj.entity.VideoDetailEntity;
import com.zalvafen.video.dyyj.web.entity.PageSizeWebEntity;
import com.zalvafen.video.dyyj.web.entity.PlayLogUpWebEntity;
import com.zalvafen.video.dyyj.web.entity.ShareUploadWebEntity;
import com.zalvafen.video.dyyj.web.entity.ShareWebEntity;
import com.zalvafen.video.dyyj.web.entity.VideoDetailWebEntity;
import com.zalvafen.video.dyyj.web.entity.VideoIdWebEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/** Update check, about and agreement, the logs, cache sizes and clearing. */
@RunWith(RobolectricTestRunner.class)
public class SystemActionTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void updateOnlyWhenServerIsNewer() {
		SystemSetActionImpl system = new SystemSetActionImpl();
		UpdateVersionEntity update = await(l -> system.checkUpdate(context, 1, l));
		assertTrue(update.getDownloadPath().startsWith("http://"));
		assertTrue(update.getVersionName().length() > 0);
		UpdateVersionEntity latest = await(l -> system.checkUpdate(context, 1000, l));
		assertNull(latest);
	}

	@Test
	public void aboutAndAgreementAreHtml() {
		MessageActionImpl message = new MessageActionImpl();
		ResponseEntity about = await(message::aboutUs);
		ResponseEntity agreement = await(message::yongHu);
		assertTrue(about.getData().contains("<"));
		assertTrue(agreement.getData().contains("<"));
		assertFalse(about.getData().equals(agreement.getData()));
	}

	@Test
	public void playShareDownloadAndDeviceLogs() {
		VideoActionImpl video = new VideoActionImpl();
		VideoDetailWebEntity web = new VideoDetailWebEntity();
		web.setVideoId(2);
		int plays = await((Calls.Call<VideoDetailEntity>) l -> video.getDetail(web, null, l)).getPlayCount();
		PlayLogUpWebEntity log = new PlayLogUpWebEntity(1, 2);
		log.setPlayTime("2026-01-01 10:00:00");
		log.setDuration(30);
		log.setPlatform(1);
		assertTrue(await((Calls.Call<ResponseEntity>) l -> video.upLogData(log, l)).isSuccess());
		assertEquals(plays + 1, await((Calls.Call<VideoDetailEntity>) l -> video.getDetail(web, null, l)).getPlayCount());
		List<PlayHistoryEntity> history = await(l -> new UserVideoActionImpl().getPlayHistory(new PageSizeWebEntity(1, 5), l));
		assertFalse(history.isEmpty());

		assertTrue(await((Calls.Call<ResponseEntity>) l -> video.upShareData(new ShareUploadWebEntity(1, 2, 1), l)).isSuccess());
		assertTrue(await((Calls.Call<ResponseEntity>) l -> video.upDownloadLog(new VideoIdWebEntity(2), l)).isSuccess());
		assertFalse(await((Calls.Call<ResponseEntity>) l -> video.upDownloadLog(new VideoIdWebEntity(-1), l)).isSuccess());
		assertTrue(await((Calls.Call<Boolean>) l -> new UserActionImpl().commitDeviceID("device-1", l)));
		ShareWebEntity share = new ShareWebEntity();
		share.setType(2);
		share.setItemId(1);
		share.setShareType(3);
		share.setPlatform(1);
		assertTrue(new CommonAction().shareInsert(share).isSuccess());
	}

	@Test
	public void cacheAndDatabaseSizesAndClear() throws IOException {
		SearchHistoryDbEntity entity = new SearchHistoryDbEntity();
		entity.setSearchText("清除");
		new SearchHistoryDbImpl(context).addSearchHistory(entity);
		CommonActionImpl common = new CommonActionImpl();
		String size = await(l -> common.getDatabaseSize(context, l));
		assertFalse(size.startsWith("0"));
		File cached = new File(context.getCacheDir(), "imageload/cover");
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), new byte[300 * 1024]);
		String full = await(l -> common.getCacheSize(context, l));
		String cleared = await(l -> common.clearCache(context, l)); // measured after clearing
		assertFalse(cached.exists());
		assertNotEquals(full, cleared);
		assertEquals(await((Calls.Call<String>) l -> common.getCacheSize(context, l)), cleared);
		assertTrue(new SearchHistoryDbImpl(context).getAll().isEmpty());
	}
}
