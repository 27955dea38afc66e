package com.zalvafen.video.dyyj.action.impl;

import static com.zalvafen.video.dyyj.action.impl.Calls.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvafen.video.dyyj.entity.HomeDataEntity;
import com.zalvafen.video.dyyj.entity.LiveDetailEntity;
import com.zalvafen.video.dyyj.entity.LiveListEntity;
import com.zalvafen.video.dyyj.entity.RangeVideoEntity;
import com.zalvafen.video.dyyj.entity.SearchWordEntity;
import com.zalvafen.video.dyyj.entity.VideoCategoryListEntity;
import com.zalvafen.video.dyyj.entity.VideoDetailEntity;
import com.zalvafen.video.dyyj.entity.VideoListEntity;
import com.zalvafen.video.dyyj.web.entity.CategoryListWebEntity;
import com.zalvafen.video.dyyj.web.entity.LiveDetailWebEntity;
import com.zalvafen.video.dyyj.web.entity.LiveListWebEntity;
import com.zalvafen.video.dyyj.web.entity.LiveRecoWebEntity;
import com.zalvafen.video.dyyj.web.entity.RangeVideoWebEntity;
import com.zalvafen.video.dyyj.web.entity.SearchVideoWebEntity;
import com.zalvafen.video.dyyj.web.entity.VideoDetailWebEntity;
import com.zalvafen.video.dyyj.web.entity.VideoRecWebEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Home data, search and lists, rank, detail pages: HomeActionImpl and VideoActionImpl against the backend. */
@RunWith(RobolectricTestRunner.class)
public class CatalogActionTest {
	private final HomeActionImpl home = new HomeActionImpl();
	private final VideoActionImpl video = new VideoActionImpl();

	@Test
	public void homeDataAppInfoAndHotWords() {
		HomeDataEntity data = await(home::getHomeData);
		assertFalse(data.getRecommendList().isEmpty());
		assertNotNull(data.getRecommendList().get(0).getCover());
		assertFalse(data.getLiveList().isEmpty());
		assertFalse(data.getCategoryList().get(0).getVideoList().isEmpty());
		assertNotNull(await(home::getAppInfo));
		List<SearchWordEntity> words = await(home::searchWord);
		assertEquals(1, words.get(0).getSort());
		assertNotNull(words.get(0).getWord());
	}

	@Test
	public void searchCategoryAndLiveListsPage() {
		String word = await(home::searchWord).get(0).getWord();
		List<VideoCategoryListEntity> found = await(l -> home.searchVideo(null, new SearchVideoWebEntity(1, 10, word, 1), l));
		assertFalse(found.isEmpty());
		for (VideoCategoryListEntity v : found)
			assertTrue(v.getTitle() + v.getIntro(), (v.getTitle() + v.getIntro()).contains(word));
		List<VideoCategoryListEntity> none = await(l -> home.searchVideo(null, new SearchVideoWebEntity(1, 10, "没有这种视频zz", 1), l));
		assertTrue(none.isEmpty());

		int categoryId = await(home::getHomeData).getCategoryList().get(0).getCategoryId();
		List<VideoCategoryListEntity> page1 = await(l -> home.getCategoryList(new CategoryListWebEntity(1, 2, categoryId, 2), l));
		List<VideoCategoryListEntity> page2 = await(l -> home.getCategoryList(new CategoryListWebEntity(2, 2, categoryId, 2), l));
		assertEquals(2, page1.size());
		assertTrue(page1.get(1).getPlayCount() >= page2.get(0).getPlayCount());
		assertTrue(page1.get(0).getPlayCount() >= page1.get(1).getPlayCount());
		List<VideoCategoryListEntity> empty = await(l -> home.getCategoryList(new CategoryListWebEntity(99, 20, categoryId, 1), l));
		assertTrue(empty.isEmpty());

		LiveListWebEntity lives = new LiveListWebEntity(1, 20);
		lives.setSort(2);
		List<LiveListEntity> all = await(l -> home.getLiveList(lives, l));
		assertTrue(all.size() > 1);
		assertTrue(all.get(0).getPlayCount() >= all.get(1).getPlayCount());
	}

	@Test
	public void rankListIsRankedAndPaged() {
		List<RangeVideoEntity> first = await(l -> home.rankList(new RangeVideoWebEntity(1, 3, 1), l));
		List<RangeVideoEntity> second = await(l -> home.rankList(new RangeVideoWebEntity(2, 3, 1), l));
		assertEquals(1, first.get(0).getRank());
		assertEquals(4, second.get(0).getRank());
		assertNotNull(first.get(0).getVideo().getTitle());
	}

	@Test
	public void videoAndLiveDetailWithRecommendations() {
		int videoId = await(home::getHomeData).getRecommendList().get(0).getVideoId();
		VideoDetailWebEntity web = new VideoDetailWebEntity();
		web.setVideoId(videoId);
		VideoDetailEntity detail = await(l -> video.getDetail(web, null, l));
		assertEquals(videoId, detail.getVideoId());
		assertTrue(detail.getPlayObject().getUrl1().startsWith("http://"));
		List<VideoListEntity> recommended = await(l -> video.getVideoRecommand(new VideoRecWebEntity(1, 10, videoId), l));
		for (VideoListEntity v : recommended)
			assertTrue(v.getVideoId() != videoId);
		List<String> segments = await(l -> new ParseM3U8Impl().getUrl(detail.getPlayObject().getUrl1(), l));
		assertTrue(segments.get(0).endsWith(".ts"));
		String local = await(l -> new ParseM3U8Impl().get(detail.getPlayObject().getUrl1(), segments, "t", l));
		assertTrue(local.contains("/Mydyyj/t0.ts") && local.contains("#EXTM3U"));
		web.setVideoId(-5);
		VideoDetailEntity missing = await(l -> video.getDetail(web, null, l));
		assertNull(missing);

		int liveId = await(home::getHomeData).getLiveList().get(0).getLiveId();
		LiveDetailWebEntity live = new LiveDetailWebEntity();
		live.setLiveId(liveId);
		LiveDetailEntity liveDetail = await(l -> video.getLiveDetail(null, live, l));
		assertEquals(liveId, liveDetail.getLiveId());
		assertTrue(liveDetail.getStatus() >= 1 && liveDetail.getStatus() <= 4);
		List<LiveListEntity> liveRecommended = await(l -> video.getLiveRecommand(new LiveRecoWebEntity(1, 4, liveId), l));
		for (LiveListEntity l2 : liveRecommended)
			assertTrue(l2.getLiveId() != liveId);
	}
}
