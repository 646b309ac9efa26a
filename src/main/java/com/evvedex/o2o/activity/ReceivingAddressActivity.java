/*
 * Lists the user's saved delivery addresses. It works in two modes, chosen by the "confirm_order"
 * extra. init starts an async fetch and builds the adapter. The fetch callback replaces the list
 * and posts an AddressCountEvent with its size. Tapping an item's edit control opens
 * ChangeAddressActivity. Tapping the row returns the address to the caller only in
 * order-confirmation mode. An AddAddressSuccessEvent clears the list and fetches again. finish
 * flags the result when no list has been loaded.
 */
package com.evvedex.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvedex.o2o.R;
import com.evvedex.o2o.adapter.SelectAddressAdapter;
import com.evvedex.o2o.bean.Address;
import com.evvedex.o2o.constant.Global;
import com.evvedex.o2o.eventbus_bean.AddAddressSuccessEvent;
import com.evvedex.o2o.eventbus_bean.AddressCountEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.welvidor.net.util.BaseClient;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.List;

public class ReceivingAddressActivity extends Activity {
	@Bind(R.id.lv_address)
	ListView lv_address;
	private SelectAddressAdapter adapter;
	@Bind(R.id.progress_wheel)
	ProgressWheel progress_wheel;
	/**
	 * Non-empty only when the caller passed the confirm_order extra; it switches row taps into
	 * pick-and-return mode.
	 */
	String confirm_order = null;
	/**
	 * Stays null until a fetch returns more than two characters, and is reset to null on
	 * AddAddressSuccessEvent. finish reads it to decide the isAddressNull flag.
	 */
	private List<Address> addresses;

	@OnClick(R.id.ll_add_news)
	void ll_add_news() {
		Intent intent = new Intent(this, AddNewAddressActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receiving_address);
		ButterKnife.bind(this);
		// Registered here and unregistered in onDestroy, so onEventMainThread only fires while the
		// activity exists.
		EventBus.getDefault().register(this);
		init();
	}

	private void init() {
		confirm_order = getIntent().getStringExtra("confirm_order");
		getAddressInfo();
		// The adapter takes whatever addresses holds at this point; the fetch callback later
		// supplies the parsed list through setData.
		adapter = new SelectAddressAdapter(this, addresses);
		lv_address.setAdapter(adapter);
		adapter.setOnChooseListener(new SelectAddressAdapter.ChooseListener() {
			@Override
			public void onChoose(int position) {
				Intent intent = new Intent(ReceivingAddressActivity.this, ChangeAddressActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("address", addresses.get(position));
				// Tells ChangeAddressActivity this is the only saved address, e.g. a list of size
				// 1 sets isRemainOne; larger lists leave the key absent.
				if (addresses.size() == 1) {
					bundle.putBoolean("isRemainOne", true);
				}
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// only return a selection when opened from order confirmation
				if (!com.evvedex.o2o.util.T.isNullorEmpty(confirm_order)) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("address", addresses.get(position));
					intent.putExtras(bundle);
					// addresses is non-null here, so the overridden finish keeps this result
					// instead of replacing it.
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
	}

	/**
	 * Sends no parameters; the wheel stays visible until either callback hides it.
	 */
	private void getAddressInfo() {
		progress_wheel.setVisibility(View.VISIBLE);
		String[][] params = new String[][] {};
		BaseClient.get(Global.select_address, params, new BaseClient.StringHandler() {
			@Override
			public void onSuccess(String result) {
				if (progress_wheel != null) {
					progress_wheel.setVisibility(View.GONE);
				}
				// A body of two characters or fewer, such as an empty JSON array "[]", leaves the
				// list unchanged and posts a count of 0.
				if (result.length() > 2) {
					Gson gson = new Gson();
					Type listType = new TypeToken<List<Address>>() {
					}.getType();
					addresses = gson.fromJson(result, listType);
					adapter.setData(addresses);
					adapter.notifyDataSetChanged();
					// The count posted is the parsed list's size, e.g. a three-element array posts
					// 3.
					EventBus.getDefault().post(new AddressCountEvent(addresses.size()));
				} else {
					EventBus.getDefault().post(new AddressCountEvent(0));
				}
			}

			@Override
			public void onFailure(int statusCode, String body, Throwable error) {
				if (progress_wheel != null) {
					progress_wheel.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Clearing the adapter first empties the screen while the fresh list loads.
	 */
	public void onEventMainThread(AddAddressSuccessEvent event) {
		if (event.getMessage().equals("success")) {
			addresses = null;
			adapter.setData(addresses);
			adapter.notifyDataSetChanged();
			getAddressInfo();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void finish() {
		// When no address list was loaded, the caller is told through the isAddressNull extra
		// (set before finishing, when the result is handed back).
		if (addresses == null) {
			Intent intent = new Intent();
			intent.putExtra("isAddressNull", true);
			// This replaces any result set earlier, but only when no list was loaded.
			setResult(RESULT_OK, intent);
		}
		super.finish();
	}

	public void back(View v) {
		finish();
	}
}
