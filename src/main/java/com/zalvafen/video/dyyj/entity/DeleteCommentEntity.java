/*
 * Groups an object entity, a comment entity and a result entity into one holder with a getter and
 * setter each; all three stay null until set.
 */
package com.zalvafen.video.dyyj.entity;

public class DeleteCommentEntity {
     private ObjectEntity object;
     private CommentListEntity comment;
     private ResultEntity result;
	public ObjectEntity getObject() {
		return object;
	}
	public void setObject(ObjectEntity object) {
		this.object = object;
	}
	public CommentListEntity getComment() {
		return comment;
	}
	public void setComment(CommentListEntity comment) {
		this.comment = comment;
	}
	public ResultEntity getResult() {
		return result;
	}
	public void setResult(ResultEntity result) {
		this.result = result;
	}
}
