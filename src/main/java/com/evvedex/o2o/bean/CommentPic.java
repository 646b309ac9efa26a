/*
 * Holds one picture URL, which can be set but has no getter here.
 */
package com.evvedex.o2o.bean;

public class CommentPic {

	private String pictureUrl;

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

}
