/*
 * Pairs a position with a list of selected paths; both can be read and replaced, and the list is
 * stored by reference.
 */
package com.evvedex.o2o.bean;

import java.util.ArrayList;

public class CommentPicAdapterBean {

	private int position;
	private ArrayList<String> selectPath;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public ArrayList<String> getSelectPath() {
		return selectPath;
	}

	public void setSelectPath(ArrayList<String> selectPath) {
		this.selectPath = selectPath;
	}

}
