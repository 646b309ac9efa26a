/*
 * Lets the user type order remarks and hands the text back to the calling screen. commit returns
 * the text as the "order_remarks" extra with RESULT_OK and closes. back only closes, so the caller
 * receives RESULT_CANCELED with no data.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvedex.o2o.R;

public class OrderRemarksActivity extends Activity {

	@Bind(R.id.et_remarks)EditText et_remarks;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_remarks);
		ButterKnife.bind(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}
	
	public void back(View view){
		finish();
	}
	
	public void commit(View view){
		// An empty field still returns an empty string.
		String order_remarks = et_remarks.getText().toString();
		setResult(RESULT_OK,new Intent().putExtra("order_remarks", order_remarks));
		finish();
	}
}
