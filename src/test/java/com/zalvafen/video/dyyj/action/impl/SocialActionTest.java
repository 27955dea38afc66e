package com.zalvafen.video.dyyj.action.impl;

import static com.zalvafen.video.dyyj.action.impl.Calls.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalvafen.video.dyyj.entity.CollectionEntity;
import com.zalvafen.video.dyyj.entity.CommentListEntity;
import com.zalvafen.video.dyyj.entity.DeleteCommentEntity;
import com.zalvafen.video.dyyj.entity.FeedBackEntity;
import com.zalvafen.video.dyyj.entity.MessageListEntity;
import com.zalvafen.video.dyyj.entity.ReportEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.entity.SysMessageEntity;
import com.zalvafen.video.dyyj.web.entity.AddCommentWebEntity;
import com.zalvafen.video.dyyj.web.entity.CollectionListWebEntity;
import com.zalvafen.video.dyyj.web.entity.CommentIdWebEntity;
import com.zalvafen.video.dyyj.web.entity.CommentListWebEntity;
import com.zalvafen.video.dyyj.web.entity.DelMessageWebEntity;
import com.zalvafen.video.dyyj.web.entity.FeedBackWebEntity;
import com.zalvafen.video.dyyj.web.entity.MessageInfoEntity;
import com.zalvafen.video.dyyj.web.entity.PageSizeWebEntity;
import com.zalvafen.video.dyyj.web.entity.ReportWebEntity;
import com.zalvafen.video.dyyj.web.entity.SendReportEntity;
import com.zalvafen.video.dyyj.web.entity.TypeWebEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Comments, reports, favourites, messages and feedback upload, per user, through the *ActionImpl classes. */
@RunWith(HttpRunner.class)
public class SocialActionTest {
	private final CommentActionImpl comment = new CommentActionImpl();
	private final MessageActionImpl message = new MessageActionImpl();

	private int firstVideoId() {
		return await(new HomeActionImpl()::getHomeData).getRecommendList().get(0).getVideoId();
	}

	private ResponseEntity addComment(String token, int videoId, String text, int anonymous) {
		AddCommentWebEntity web = new AddCommentWebEntity(1, videoId, text);
		web.setAnonymous(anonymous);
		return await(l -> comment.AddComment(web, token, l));
	}

	private MessageListEntity lastMessage(String token, int type) {
		List<MessageListEntity> all = await(l -> message.getMessageList(token, new PageSizeWebEntity(1, 50), l));
		for (MessageListEntity m : all)
			if (m.getType() == type)
				return m;
		return null;
	}

	@Test
	public void commentsReportsAndTheirMessages() {
		String writer = Calls.newUserToken(), reporter = Calls.newUserToken();
		int videoId = firstVideoId();
		String text = "好看" + System.nanoTime();
		assertTrue(addComment(writer, videoId, text, 1).isSuccess());
		assertFalse(addComment(writer, videoId, "违规内容", 0).isSuccess());
		assertFalse(addComment(null, videoId, "没有登录", 0).isSuccess());

		List<CommentListEntity> list = await(l -> comment.getCommentList(null, new CommentListWebEntity(1, 50, 1, videoId), l));
		CommentListEntity mine = null;
		for (CommentListEntity c : list) {
			assertFalse(c.getContent().contains("违规"));
			if (c.getContent().equals(text))
				mine = c;
		}
		assertEquals(1, mine.getAnonymous());
		List<CommentListEntity> paged = await(l -> comment.getCommentList(writer, 1, 1, videoId, l));
		assertFalse(paged.isEmpty());

		int badId = lastMessage(writer, 5).getItemId();
		DeleteCommentEntity checked = await(l -> message.getCommentResult(writer, id(badId), l));
		assertEquals(3, checked.getResult().getResult());
		ResponseEntity report = await(l -> new SystemSetActionImpl().sendReport(reporter, new SendReportEntity(1, badId, "有广告"), l));
		assertTrue(report.isSuccess());
		MessageListEntity deleted = lastMessage(writer, 3);
		DeleteCommentEntity deletion = await(l -> message.getDeleteComment(writer, id(deleted.getItemId()), l));
		assertEquals(4, deletion.getResult().getResult());
		assertEquals("违规内容", deletion.getComment().getContent());

		ReportWebEntity reportWeb = new ReportWebEntity();
		reportWeb.setReportId(lastMessage(reporter, 2).getItemId());
		ReportEntity result = await(l -> message.getReportDetail(reporter, reportWeb, l));
		assertEquals(2, result.getReport().getResult());
		assertEquals("有广告", result.getReport().getContent());
		ReportEntity others = await(l -> message.getReportDetail(writer, reportWeb, l));
		assertNull(others);
	}

	private static CommentIdWebEntity id(int commentId) {
		CommentIdWebEntity web = new CommentIdWebEntity();
		web.setCommentId(commentId);
		return web;
	}

	@Test
	public void favouritesAddListCancelAndBatchCancel() {
		String token = Calls.newUserToken();
		CollectionActionImpl favourites = new CollectionActionImpl();
		int videoId = firstVideoId();
		int liveId = await(new HomeActionImpl()::getHomeData).getLiveList().get(0).getLiveId();
		assertTrue(await((Calls.Call<ResponseEntity>) l -> favourites.submitCollection(token, new TypeWebEntity(1, videoId), l)).isSuccess());
		assertFalse(await((Calls.Call<ResponseEntity>) l -> favourites.submitCollection(token, new TypeWebEntity(1, videoId), l)).isSuccess());
		assertTrue(await((Calls.Call<ResponseEntity>) l -> favourites.submitCollection(token, new TypeWebEntity(2, liveId), l)).isSuccess());
		List<CollectionEntity> list = await(l -> favourites.getCollectionLsit(token, new PageSizeWebEntity(1, 20), l));
		assertEquals(2, list.size());
		assertEquals(2, list.get(0).getObjectType());
		assertEquals(liveId, list.get(0).getObjectId());
		List<CollectionEntity> other = await(l -> favourites.getCollectionLsit(Calls.newUserToken(), new PageSizeWebEntity(1, 20), l));
		assertTrue(other.isEmpty());

		assertTrue(await((Calls.Call<ResponseEntity>) l -> favourites.cancelCollection(token, new TypeWebEntity(2, liveId), l)).isSuccess());
		CollectionListWebEntity one = new CollectionListWebEntity();
		one.setType(1);
		one.setItemId(videoId);
		assertTrue(await((Calls.Call<ResponseEntity>) l -> favourites.cancelCollectionList(token, Collections.singletonList(one), l)).isSuccess());
		List<CollectionEntity> empty = await(l -> favourites.getCollectionLsit(token, new PageSizeWebEntity(1, 20), l));
		assertTrue(empty.isEmpty());
		List<CollectionEntity> noToken = await(l -> favourites.getCollectionLsit(null, new PageSizeWebEntity(1, 20), l));
		assertNull(noToken);
	}

	@Test
	public void feedbackUploadAndMessageDetailsAndDelete() throws Exception {
		String token = Calls.newUserToken();
		File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Boolean sent = await(l -> new SystemSetActionImpl().commitFeedBack(RuntimeEnvironment.getApplication(), token,
				Arrays.asList(image.getPath()), "播放卡顿", l));
		assertTrue(sent);
		FeedBackWebEntity feedback = new FeedBackWebEntity();
		feedback.setFeedbackId(lastMessage(token, 4).getItemId());
		FeedBackEntity detail = await(l -> message.getFeedBackDetail(token, feedback, l));
		assertEquals("播放卡顿", detail.getContent());
		assertEquals(1, detail.getImageList().size());
		assertTrue(BitmapFactory.decodeStream(new java.net.URL(detail.getImageList().get(0)).openStream()).getWidth() > 0);
		assertFalse(await((Calls.Call<Boolean>) l -> new SystemSetActionImpl().commitFeedBack(RuntimeEnvironment.getApplication(),
				null, null, "没有登录", l)));

		MessageListEntity info = lastMessage(token, 1);
		MessageInfoEntity infoWeb = new MessageInfoEntity();
		infoWeb.setMessageId(info.getMessageId());
		SysMessageEntity sys = await(l -> message.getSystMessage(token, infoWeb, l));
		assertEquals(info.getTitle(), sys.getTitle());

		List<MessageListEntity> before = await(l -> message.getMessageList(token, new PageSizeWebEntity(1, 50), l));
		DelMessageWebEntity del = new DelMessageWebEntity();
		del.setMessageIds(Arrays.asList(info.getMessageId()));
		assertTrue(await((Calls.Call<ResponseEntity>) l -> message.delMessageList(token, del, l)).isSuccess());
		List<MessageListEntity> after = await(l -> message.getMessageList(token, new PageSizeWebEntity(1, 50), l));
		assertEquals(before.size() - 1, after.size());
		List<MessageListEntity> emptyPage = await(l -> message.getMessageList(token, new PageSizeWebEntity(9, 50), l));
		assertTrue(emptyPage.isEmpty());
	}
}
