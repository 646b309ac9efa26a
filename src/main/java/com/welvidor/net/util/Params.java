/*
 * Adds String[][] rows to RequestParams, taking each row's index 0 as the key and index 1 as the
 * value.
 */
package com.welvidor.net.util;

import com.loopj.android.http.RequestParams;

public class Params extends RequestParams {
	private static final long serialVersionUID = -3095867348060512797L;

	public void add(String[][] data){
		if (data != null) {
			int length = data.length;
			for(int i = 0; i < length; i ++){
				try {
					// A row that throws, for example one that is too short, is logged and skipped.
					this.add(data[i][0], data[i][1]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
