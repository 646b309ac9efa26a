/*
 * Holds one comment: its id, its content text, its attached pictures, t1, and the list position it
 * belongs to.
 */
package com.evvedex.o2o.bean;

import java.util.ArrayList;

public class CommentItem {

	private int commentMainId;
	private int t1;
	private String commentContent;//内容
	/**
	 * May be null until set. The getter hands back this same list, so changes made through it
	 * reach this object.
	 */
	private ArrayList<CommentPic> comPictures;
	private int itemPosition;

	public int getItemPosition() {
		return itemPosition;
	}

	public void setItemPosition(int itemPosition) {
		this.itemPosition = itemPosition;
	}

	public ArrayList<CommentPic> getComPictures() {
		return comPictures;
	}

	public void setComPictures(ArrayList<CommentPic> comPictures) {
		this.comPictures = comPictures;
	}

	public int getCommentMainId() {
		return commentMainId;
	}

	public void setCommentMainId(int commentMainId) {
		this.commentMainId = commentMainId;
	}

	public int getT1() {
		return t1;
	}

	public void setT1(int t1) {
		this.t1 = t1;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

}
