/*
 * Holds one comment's time, author name, content, t1, head image and pictureUrls, all as strings
 * and exposed only through getters; pictureUrls is a single string, not a list.
 */
package com.evvedex.o2o.bean;

public class CommentList {

	private String time;
	private String fullName;
	private String commentContent;
	private String t1;
	private String headImg;
	private String pictureUrls;

	public String getTime() {
		return time;
	}

	public String getFullName() {
		return fullName;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public String getT1() {
		return t1;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getPictureUrls() {
		return pictureUrls;
	}

}
