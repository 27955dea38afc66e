package com.zalvafen.video.dyyj.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.download.DownFile;
import com.zalvafen.video.dyyj.db.entity.DownloadVideoDbEntity;
import com.zalvafen.video.dyyj.db.entity.PlayVideoDbEntity;
import com.zalvafen.video.dyyj.db.entity.SearchHistoryDbEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbDaoTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void searchHistoryAddListDeleteClear() {
		SearchHistoryDbImpl dao = new SearchHistoryDbImpl(context);
		for (String text : new String[] { "猫", "it's" }) {
			SearchHistoryDbEntity entity = new SearchHistoryDbEntity();
			entity.setSearchText(text);
			dao.addSearchHistory(entity);
		}
		assertTrue(dao.isExistSearchHistory("it's"));
		assertFalse(dao.isExistSearchHistory("狗"));
		List<SearchHistoryDbEntity> all = dao.getAll();
		assertEquals("it's", all.get(0).getSearchText());
		assertEquals("猫", all.get(1).getSearchText());
		assertTrue(dao.delPlayHistory("猫"));
		assertFalse(dao.delPlayHistory("猫"));
		assertEquals(1, dao.getAll().size());
		dao.delSearchHistory();
		assertEquals(0, new SearchHistoryDbImpl(context).getAll().size());
	}

	@Test
	public void playHistoryAddUpdateDelete() {
		PlayVideoHistoryDbImpl dao = new PlayVideoHistoryDbImpl(context);
		PlayVideoDbEntity entity = new PlayVideoDbEntity();
		entity.setVideoId(7);
		entity.setTypeId(2);
		entity.setTitle("视频");
		entity.setCover("http://c/7.png");
		entity.setPlayTime("00:00:10");
		entity.setDuration("00:05:00");
		dao.addPlayHistory(entity);
		assertTrue(dao.isExistPlayHistory(7));
		assertFalse(dao.isExistPlayHistory(8));
		dao.updatePlayHistory("00:01:00", 7);
		PlayVideoDbEntity read = new PlayVideoHistoryDbImpl(context).getUserId().get(0);
		assertEquals("00:01:00", read.getPlayTime());
		assertEquals("00:05:00", read.getDuration());
		assertEquals(2, read.getTypeId());
		assertEquals("视频", read.getTitle());
		assertTrue(dao.delPlayHistory(7));
		assertFalse(dao.delPlayHistory(7));
		assertEquals(0, dao.getUserId().size());
	}

	@Test
	public void downloadAddUpdateDelete() {
		DownloadVideoyDbImpl dao = new DownloadVideoyDbImpl(context);
		DownFile file = new DownFile();
		file.setVideoId(3);
		file.setTitle("下载");
		file.setCover("c1");
		file.setDownUrl("http://v/3.m3u8");
		file.setTotalLength(100);
		file.setDownLength(10);
		dao.addDownloadHistory(file);
		assertTrue(dao.isExistDownload(3));
		assertFalse(dao.isExistDownload(4));
		dao.updateDownload(100, 40, 3);
		assertEquals(40, dao.getAll().get(0).getDownLength());
		dao.updateDownload(100, 100, 3, "c2", 1);
		DownloadVideoDbEntity read = dao.getAll().get(0);
		assertEquals(100, read.getDownLength());
		assertEquals("c2", read.getCover());
		assertEquals(1, read.getIsFinish());
		assertEquals("http://v/3.m3u8", read.getDownUrl());
		dao.delDownLoadHistory(3);
		assertFalse(dao.isExistDownload(3));
	}
}
