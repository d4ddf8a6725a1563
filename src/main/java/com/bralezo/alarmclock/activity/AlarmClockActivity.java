/*
 * Collects a new alarm's title, remark, time, cycle and warning way, and stores it. BaseActivity
 * runs initViews and then initListeners once onCreate sets the layout, so the views exist before
 * listeners attach. Choosing a cycle past the stored ones shows the day checkboxes. Saving builds
 * an AlarmClockBean, inserts it through AlarmClockDao and closes the activity.
 */
package com.bralezo.alarmclock.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.bralezo.alarmclock.BaseApplication;
import com.bralezo.alarmclock.CommonStatic;
import com.bralezo.alarmclock.R;
import com.bralezo.alarmclock.bean.AlarmClockBean;
import com.bralezo.alarmclock.dao.AlarmClockDao;
import com.bralezo.alarmclock.util.DateUtil;

/**
 * The form for a new alarm. Saving inserts it, open, and returns RESULT_OK; leaving without
 * saving returns no result.
 */
public class AlarmClockActivity extends BaseActivity implements OnClickListener
{
	/** Stored cycles in the order of CommonStatic.cycleArray; the last, 自定义, is built from the days. */
	private static final String[] CYCLES = new String[] { CommonStatic.CYCLE_EVERYDAY,
			CommonStatic.CYCLE_WORK_DAY, CommonStatic.CYCLE_REST_DAY, CommonStatic.CYCLE_RING_ONE };

	private EditText titleEt, remarkEt;
	private TimePicker timeTp;
	private Spinner cycleSp, warnSp;
	private LinearLayout daysLlyt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Triggers initViews and initListeners through BaseActivity.setContentView.
		setContentView(R.layout.activity_alarm_clock_layout);
	}

	@Override
	protected void initViews() {
		super.initViews();
		titleEt = (EditText) findViewById(R.id.title_et);
		remarkEt = (EditText) findViewById(R.id.remark_et);
		timeTp = (TimePicker) findViewById(R.id.time_tp);
		timeTp.setIs24HourView(true);
		cycleSp = (Spinner) findViewById(R.id.cycle_sp);
		cycleSp.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, CommonStatic.cycleArray));
		warnSp = (Spinner) findViewById(R.id.warn_sp);
		warnSp.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, CommonStatic.howWarnArray));
		daysLlyt = (LinearLayout) findViewById(R.id.days_llyt);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		findViewById(R.id.save_btn).setOnClickListener(this);
		cycleSp.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Positions inside CYCLES hide the day checkboxes, and any position past them,
				// such as the custom entry, shows them.
				daysLlyt.setVisibility(position < CYCLES.length ? View.GONE : View.VISIBLE);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void onClick(View v) {
		AlarmClockBean alarm = new AlarmClockBean();
		alarm.setTitle(titleEt.getText().toString());
		// Zero-padded to HH:mm, so 7 and 5 give 07:05. This keeps the time column sortable as text
		// by findAllAlarmClock.
		alarm.setTime(String.format("%02d:%02d", timeTp.getCurrentHour(), timeTp.getCurrentMinute()));
		alarm.setCycle(getCycle());
		alarm.setDate(DateUtil.getNowDate());
		// The spinner position is stored as is, and ClockDetailActivity reads it back as an index
		// into howWarnArray.
		alarm.setHowWarn(warnSp.getSelectedItemPosition());
		alarm.setIfOpen(CommonStatic.TYPE_OPEN);
		alarm.setRemark(remarkEt.getText().toString());
		alarm.setSongPath("");
		alarm.setBgPath("");
		alarm.setType(CommonStatic.ALARM_CLOCK);
		AlarmClockDao dao = new AlarmClockDao(BaseApplication.Instance);
		// The new row id is not used, and the database is closed right after.
		dao.insertAlarmClock(alarm);
		dao.close();
		// RESULT_OK tells the caller that a row was added.
		setResult(RESULT_OK);
		finish();
	}

	/** The checked days of 自定义 are their numbers, 1 Monday to 7 Sunday, joined with commas. */
	private String getCycle() {
		int position = cycleSp.getSelectedItemPosition();
		if (position < CYCLES.length) {
			return CYCLES[position];
		}
		StringBuilder days = new StringBuilder();
		for (int i = 0; i < daysLlyt.getChildCount(); i++) {
			if (((CheckBox) daysLlyt.getChildAt(i)).isChecked()) {
				// Days are numbered by child position, so every child of the container must be a
				// CheckBox, in day order. Checking the first and third gives "1,3", and with none
				// checked the cycle is an empty string.
				days.append(days.length() > 0 ? "," : "").append(i + 1);
			}
		}
		return days.toString();
	}
}
