/*
 * Wraps the message-centre requests of one shared MessageAction so callers receive results through
 * an IPostListener. Each public method builds an AsyTaskListener whose doInBackground makes a
 * single MessageAction call, and passes it with the listener to the inherited execute. Seven of
 * the nine calls carry the user's token plus a request entity. aboutUs and yongHu take neither and
 * return a ResponseEntity. Deleting a comment and reading a comment's handling result both take a
 * CommentIdWebEntity and produce a DeleteCommentEntity. The two differ only in the MessageAction
 * method called.
 */
package com.zalvafen.video.dyyj.action.impl;

import com.app.base.BaseActionImpl;
import com.zalvafen.video.dyyj.action.MessageAction;
import com.zalvafen.video.dyyj.entity.DeleteCommentEntity;
import com.zalvafen.video.dyyj.entity.FeedBackEntity;
import com.zalvafen.video.dyyj.entity.MessageListEntity;
import com.zalvafen.video.dyyj.entity.ReportEntity;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.entity.SysMessageEntity;
import com.zalvafen.video.dyyj.web.entity.CommentIdWebEntity;
import com.zalvafen.video.dyyj.web.entity.DelMessageWebEntity;
import com.zalvafen.video.dyyj.web.entity.FeedBackWebEntity;
import com.zalvafen.video.dyyj.web.entity.MessageInfoEntity;
import com.zalvafen.video.dyyj.web.entity.PageSizeWebEntity;
import com.zalvafen.video.dyyj.web.entity.ReportWebEntity;

import java.util.List;

public class MessageActionImpl extends BaseActionImpl {

    /**
     * Created once per instance and used by every task below.
     */
    private MessageAction messageAction = new MessageAction();

    /**
     * 消息列表
     *
     * @param listener
     */
    public void getMessageList(final String token, final PageSizeWebEntity pageSizeWebEntity, IPostListener<List<MessageListEntity>> listener) {
        execute(new AsyTaskListener<List<MessageListEntity>>() {

            @Override
            public List<MessageListEntity> doInBackground() {

                // Paging comes from pageSizeWebEntity; the task result is the list exactly as
                // MessageAction returns it, including null.
                return messageAction.getMessageList(token, pageSizeWebEntity);
            }

        }, listener);
    }


    /**
     * 删除消息列表
     *
     * @param listener
     */
    public void delMessageList(final String token, final DelMessageWebEntity del, IPostListener<ResponseEntity> listener) {
        execute(new AsyTaskListener<ResponseEntity>() {

            @Override
            public ResponseEntity doInBackground() {
                // The public name is delMessageList but it forwards to
                // MessageAction.deleteMessageList, so both names matter when tracing deletions.
                return messageAction.deleteMessageList(token, del);
            }

        }, listener);
    }


    /**
     * 获取举报详情
     *
     * @param listener
     */
    public void getReportDetail(final String token, final ReportWebEntity reportWebEntity, IPostListener<ReportEntity> listener) {
        execute(new AsyTaskListener<ReportEntity>() {

            @Override
            public ReportEntity doInBackground() {
                return messageAction.getReportDetail(token, reportWebEntity);
            }

        }, listener);
    }

    /**
     * 获取删除评论
     *
     * @param listener
     */
    public void getDeleteComment(final String token, final CommentIdWebEntity commentIdWebEntity, IPostListener<DeleteCommentEntity> listener) {
        execute(new AsyTaskListener<DeleteCommentEntity>() {

            @Override
            public DeleteCommentEntity doInBackground() {
                // Same argument and result types as getCommentResult below; only the MessageAction
                // method differs, so calling the wrong one still compiles.
                return messageAction.getDeleteComment(token, commentIdWebEntity);
            }

        }, listener);
    }


    /**
     * 获取评论处理结果
     *
     * @param listener
     */
    public void getCommentResult(final String token, final CommentIdWebEntity commentIdWebEntity, IPostListener<DeleteCommentEntity> listener) {
        execute(new AsyTaskListener<DeleteCommentEntity>() {

            @Override
            public DeleteCommentEntity doInBackground() {
                return messageAction.getCommentResult(token, commentIdWebEntity);
            }

        }, listener);
    }

    /**
     * 意见反馈详情
     *
     * @param listener
     */
    public void getFeedBackDetail(final String token, final FeedBackWebEntity feedBackWebEntity, IPostListener<FeedBackEntity> listener) {
        execute(new AsyTaskListener<FeedBackEntity>() {

            @Override
            public FeedBackEntity doInBackground() {
                return messageAction.getFeedBackDetail(token, feedBackWebEntity);
            }

        }, listener);
    }

    /**
     * 系统消息
     *
     * @param listener
     */
    public void getSystMessage(final String token, final MessageInfoEntity messageEntity, IPostListener<SysMessageEntity> listener) {
        execute(new AsyTaskListener<SysMessageEntity>() {

            @Override
            public SysMessageEntity doInBackground() {
                return messageAction.getSystMessage(token, messageEntity);
            }

        }, listener);
    }

    /**
     * 关于我们
     */
    public void aboutUs(IPostListener<ResponseEntity> listener) {
        execute(new AsyTaskListener<ResponseEntity>() {

            @Override
            public ResponseEntity doInBackground() {
                // aboutUs and yongHu send no token and no request entity; each returns whatever
                // ResponseEntity MessageAction builds.
                return messageAction.aboutUs();
            }

        }, listener);
    }

    /**
     * 用户使用协议
     */
    public void yongHu(IPostListener<ResponseEntity> listener) {
        execute(new AsyTaskListener<ResponseEntity>() {

            @Override
            public ResponseEntity doInBackground() {
                return messageAction.yongHu();
            }

        }, listener);
    }

}
