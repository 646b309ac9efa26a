/*
 * Serializable holder for one album entry: comment time, comment content and picture URL, all kept
 * as strings with plain setters and getters and no checks.
 */
package com.evvedex.o2o.bean;

import java.io.Serializable;

public class MyFoodAblumBean implements Serializable {

	private String commentTime;
	private String commentContent;
	private String pictureUrl;

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

}
