/*
 * Shows the sleep-timer choices from R.array.exit_timer_choices as a plain list. A tap sets
 * SleepTimer and closes the screen.
 */
package com.tortemex.fhdt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalbeto.android.R;
import com.tortemex.fhdt.util.SleepTimer;

// 定时关闭：选择后设置 SleepTimer 并关闭
public class ExitTimerActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Minutes for list positions 2 to 5. Positions 0 and 1 are handled separately, so the string
	 * array must keep this order and have no more than six entries.
	 */
	private static final int[] MINUTES = { 10, 20, 30, 60 };

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.exit_timer_choices)));
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	@Override public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (position == 0) {
			SleepTimer.set(0);
		} else if (position == 1) {
			SleepTimer.set(SleepTimer.AFTER_CURRENT);
		} else {
			// Position 3 maps to MINUTES[1] = 20, giving 20 * 60 * 1000 = 1,200,000 ms. The long
			// literal makes the multiplication use long arithmetic.
			SleepTimer.set(MINUTES[position - 2] * 60 * 1000L);
		}
		finish();
	}
}
