/*
 * An event carrying a File, passed in at construction and returned unchanged.
 */
package com.evvedex.o2o.eventbus_bean;

import java.io.File;

public class HeadImgFileEvent {

	private File file;

	public HeadImgFileEvent(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

}
