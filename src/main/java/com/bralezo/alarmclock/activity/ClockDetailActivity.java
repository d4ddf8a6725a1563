/*
 * Loads one alarm by id when the layout is set and fills its text views. The cycle is turned into
 * text with CommonUtil, and the warning way into a label from howWarnArray. The delete button
 * removes the row and finishes with RESULT_OK.
 */
package com.bralezo.alarmclock.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.bralezo.alarmclock.BaseApplication;
import com.bralezo.alarmclock.CommonStatic;
import com.bralezo.alarmclock.R;
import com.bralezo.alarmclock.bean.AlarmClockBean;
import com.bralezo.alarmclock.dao.AlarmClockDao;
import com.bralezo.alarmclock.util.CommonUtil;

/**
 * Shows the alarm whose id is the "alarm_clock_id" extra; deleting it returns RESULT_OK.
 */
public class ClockDetailActivity extends BaseActivity implements OnClickListener
{
	private int alarmClockId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clock_detail_layout);
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Without the extra the id is -1, which matches no autoincrement row, so the lookup
		// returns null. The caller must pass a real id.
		alarmClockId = getIntent().getIntExtra("alarm_clock_id", -1);
		AlarmClockDao dao = new AlarmClockDao(BaseApplication.Instance);
		// The database is opened just for this read, and the bean keeps the values afterward.
		AlarmClockBean alarm = dao.findAlarmClockById(alarmClockId);
		dao.close();
		((TextView) findViewById(R.id.title_tv)).setText(alarm.getTitle());
		((TextView) findViewById(R.id.time_tv)).setText(alarm.getTime());
		((TextView) findViewById(R.id.cycle_tv)).setText(CommonUtil.getCycleText(alarm.getCycle()));
		((TextView) findViewById(R.id.warn_tv)).setText(CommonStatic.howWarnArray[alarm.getHowWarn()]);
		((TextView) findViewById(R.id.remark_tv)).setText(alarm.getRemark());
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		findViewById(R.id.delete_btn).setOnClickListener(this);
	}

	public void onClick(View v) {
		AlarmClockDao dao = new AlarmClockDao(BaseApplication.Instance);
		// Deletes by the id read in initViews; a missing row deletes nothing.
		dao.deleteAlarmClock(alarmClockId);
		dao.close();
		setResult(RESULT_OK);
		finish();
	}
}
