/*
 * Main alarm screen: it lists saved alarms, shows today's date, and runs a background loop that
 * calls UpdateAlarmUtil.updateAlarm about once a minute from onCreate until onDestroy interrupts
 * it. The initViews override binds the views, seeds a default 08:00 wake-up alarm on first run,
 * fills the date header and starts loadData, which reads every alarm on a worker thread and posts
 * the list to myHandler. On the UI thread, myHandler either installs a new adapter or shows the
 * empty tip. Returning with RESULT_OK from the add or detail screens reloads the list, and the
 * back key must be pressed twice within two seconds to leave.
 */
package com.bralezo.alarmclock.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bralezo.alarmclock.BaseApplication;
import com.bralezo.alarmclock.CommonStatic;
import com.bralezo.alarmclock.R;
import com.bralezo.alarmclock.adapter.AlarmClockAdapter;
import com.bralezo.alarmclock.bean.AlarmClockBean;
import com.bralezo.alarmclock.dao.AlarmClockDao;
import com.bralezo.alarmclock.util.CommonUtil;
import com.bralezo.alarmclock.util.DateUtil;
import com.bralezo.alarmclock.util.LogPrint;
import com.bralezo.alarmclock.util.SharedPrefManager;
import com.bralezo.alarmclock.util.UpdateAlarmUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MainActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {
	private TextView titleTv;
	private LinearLayout browseTypeLlyt;
	private PopupWindow browsePopupWindow;
	private PopupWindow morePopupWindow;
	private View arrowView;
	/**
	 * Browse filter picked in the type popup, starting at ALARM_ALL; each popup choice also sets
	 * the title text to match.
	 */
	private int curBrowseType;

	private Button addBtn, listBtn;
	private ListView clockLv;
	private AlarmClockAdapter adapter;
	/**
	 * The list handed to the current adapter, so onItemClick can map a list position straight to
	 * its bean.
	 */
	private ArrayList<AlarmClockBean> dataList;

	private LinearLayout advertLlyt;
	private LinearLayout tipLlyt;
	private TextView dayTv, dateTv, dateInfoTv;

	private SharedPrefManager spm;

	/**
	 * Message codes handled by myHandler; the worker thread in loadData sends either the fail or
	 * the success code, and exit sends EXIT_CODE.
	 */
	private static final int LOAD_DATA_FAIL_CODE = 0;
	private static final int LOAD_DATA_SUCCESS_CODE = 1;
	private static final int UPDATE_DATA_CODE = 2;

	private static final int EXIT_CODE = 10;
	/**
	 * True during the two-second window after the first back press; EXIT_CODE resets it.
	 */
	private boolean isExit = false;
	private Thread timeIntervalThread;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_layout);
		curBrowseType = CommonStatic.ALARM_ALL;

		// 启动线程
		startTimeIntervalThread();
	}

	@Override
	protected void initViews() {
		super.initViews();
		titleTv = (TextView) findViewById(R.id.title_tv);
		browseTypeLlyt = (LinearLayout) findViewById(R.id.browse_type_llyt);
		arrowView = findViewById(R.id.arrow_view);
		addBtn = (Button) findViewById(R.id.add_btn);
		listBtn = (Button) findViewById(R.id.list_btn);
		clockLv = (ListView) findViewById(R.id.alarm_lv);

		dayTv = (TextView) findViewById(R.id.day_tv);
		dateTv = (TextView) findViewById(R.id.date_tv);
		dateInfoTv = (TextView) findViewById(R.id.date_info_tv);
		tipLlyt = (LinearLayout) findViewById(R.id.tip_llyt);
		advertLlyt = (LinearLayout) findViewById(R.id.advert_llyt);

		// spm must be set before initDatabase, which reads and clears its first-run flag.
		spm = SharedPrefManager.getInstance(BaseApplication.Instance);

		initDatabase();
		setDataView();

		CommonStatic.openAdvert();
		CommonStatic.setShowWallBtn(listBtn);

		loadData();
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		addBtn.setOnClickListener(this);
		browseTypeLlyt.setOnClickListener(this);
		listBtn.setOnClickListener(this);
		clockLv.setOnItemClickListener(this);
	}

	private void setDataView() {
		// Calendar.MONTH is zero-based, so March gives 2 and the header shows "3月"; EEEE with
		// Locale.CHINA gives the full Chinese weekday name.
		Calendar c = Calendar.getInstance();
		dayTv.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
		dateTv.setText(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月");
		dateInfoTv.setText(new SimpleDateFormat("EEEE", Locale.CHINA).format(c.getTime()));
	}

	private void initDatabase() {
		AlarmClockDao dao = new AlarmClockDao(BaseApplication.Instance);
		// The default alarm is inserted only when the first-run flag is set and the table is
		// empty; the flag is cleared only inside this branch, so a first run that already finds
		// rows leaves it set.
		if(spm.getIsFirst() && dao.findAllAlarmClock().size() <= 0) {
			AlarmClockBean alarm = new AlarmClockBean();
			alarm.setBgPath("");
			alarm.setCycle(CommonStatic.CYCLE_EVERYDAY);
			alarm.setDate(DateUtil.getNowDate());
			alarm.setHowWarn(CommonStatic.TYPE_BOTH);
			alarm.setIfOpen(CommonStatic.TYPE_OPEN);
			alarm.setRemark("系统默认起床闹钟");
			alarm.setSongPath("");
			alarm.setTime("08:00");
			alarm.setTitle("起床闹钟");
			alarm.setType(CommonStatic.ALARM_CLOCK);
			dao.insertAlarmClock(alarm);
			spm.setIsFirst(false);
		}
		// The dao is closed on both paths, whether or not a row was inserted.
		dao.close();
	}
	
	private void setAdapter() {
		// A new adapter is built for each successful load rather than refreshing the old one.
		adapter = new AlarmClockAdapter(this, dataList);
		clockLv.setAdapter(adapter);
	}

	/**
	 * The read runs off the UI thread with its own dao, and the list it reads is posted back with
	 * the message code. A null or empty list shows the tip and drops any earlier adapter.
	 */
	private void loadData() {
		new Thread() {
			public void run() {
				AlarmClockDao dao = new AlarmClockDao(BaseApplication.Instance);
				ArrayList<AlarmClockBean> list = dao.findAllAlarmClock();
				dao.close();
				if (list != null && list.size() > 0) {
					myHandler.obtainMessage(LOAD_DATA_SUCCESS_CODE, list).sendToTarget();
				} else {
					myHandler.sendEmptyMessage(LOAD_DATA_FAIL_CODE);
				}

			};
		}.start();
	}

	/**
	 * Builds a wrap-content popup from layoutId; when isArrow is true, showing it rotates
	 * arrowView from 0 to 180 degrees about its centre over 200 ms and dismissing it rotates it
	 * back, with fillAfter keeping the end angle.
	 */
	private PopupWindow getTypePopupWindow(int layoutId, final boolean isArrow) {
		View popupView = inflater.inflate(layoutId, null);

		PopupWindow browseTypePopupWindow = new PopupWindow(popupView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) {
			@Override
			public void showAtLocation(View parent, int gravity, int x, int y) {
				super.showAtLocation(parent, gravity, x, y);
				// 右侧链接旋转180
				if (isArrow) {
					Animation animation = new RotateAnimation(0, 180,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					animation.setDuration(200);
					animation.setFillAfter(true);
					arrowView.startAnimation(animation);
				}
			}

			@Override
			public void dismiss() {
				super.dismiss();
				// 右侧链接旋转0
				if (isArrow) {
					Animation animation = new RotateAnimation(180, 0,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					animation.setDuration(200);
					animation.setFillAfter(true);
					arrowView.startAnimation(animation);
				}
			}
		};
		// Each browse choice dismisses the popup first, then records the type in curBrowseType and
		// sets the matching title.
		if (layoutId == R.layout.ui_browse_type_popup_window) {
			popupView.findViewById(R.id.all_tv).setOnClickListener(
					new OnClickListener() {
						public void onClick(View v) {
							browsePopupWindow.dismiss();
							curBrowseType = CommonStatic.ALARM_ALL;
							titleTv.setText(CommonUtil
									.getStringValue(R.string.activity_alarm_clock_main_title_all));
						}
					});
			popupView.findViewById(R.id.clock_tv).setOnClickListener(
					new OnClickListener() {
						public void onClick(View v) {
							browsePopupWindow.dismiss();
							curBrowseType = CommonStatic.ALARM_CLOCK;
							titleTv.setText(CommonUtil
									.getStringValue(R.string.activity_alarm_clock_main_title_clock));
						}
					});
			popupView.findViewById(R.id.birthday_tv).setOnClickListener(
					new OnClickListener() {
						public void onClick(View v) {
							browsePopupWindow.dismiss();
							curBrowseType = CommonStatic.ALARM_BIRTHDAY;
							titleTv.setText(CommonUtil
									.getStringValue(R.string.activity_alarm_clock_main_title_birthday_alarm));
						}
					});
			popupView.findViewById(R.id.memorial_tv).setOnClickListener(
					new OnClickListener() {
						public void onClick(View v) {
							browsePopupWindow.dismiss();
							curBrowseType = CommonStatic.ALARM_MEMORIAL;
							titleTv.setText(CommonUtil
									.getStringValue(R.string.activity_alarm_clock_main_title_memorial_day));
						}
					});
			popupView.findViewById(R.id.countdown_tv).setOnClickListener(
					new OnClickListener() {
						public void onClick(View v) {
							browsePopupWindow.dismiss();
							curBrowseType = CommonStatic.ALARM_COUNTDOWN;
							titleTv.setText(CommonUtil
									.getStringValue(R.string.activity_alarm_clock_main_title_countdown));
						}
					});
			popupView.findViewById(R.id.custom_tv).setOnClickListener(
					new OnClickListener() {
						public void onClick(View v) {
							browsePopupWindow.dismiss();
							curBrowseType = CommonStatic.ALARM_CUSTOM;
							titleTv.setText(CommonUtil
									.getStringValue(R.string.activity_alarm_clock_main_title_custom));
						}
					});
		}

		// In the "more" layout, only the clock entry opens a screen (AlarmClockActivity with the
		// add request code); the other entries just dismiss.
		if (layoutId == R.layout.ui_more_operate_popup_window) {
			popupView.findViewById(R.id.create_clock_tv).setOnClickListener(
					new OnClickListener() {
						public void onClick(View v) {
							morePopupWindow.dismiss();
							goAddAlarmActivity(AlarmClockActivity.class,
									CommonStatic.REQUEST_ADD_CLOCK_CODE);
						}
					});
			popupView.findViewById(R.id.create_birthday_tv).setOnClickListener(
					new OnClickListener() {
						public void onClick(View v) {
							morePopupWindow.dismiss();
						}
					});
			popupView.findViewById(R.id.create_memorial_tv)
					.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							morePopupWindow.dismiss();
						}
					});
			popupView.findViewById(R.id.create_countdown_tv).setOnClickListener(
					new OnClickListener() {
						public void onClick(View v) {
							morePopupWindow.dismiss();
						}
					});
			popupView.findViewById(R.id.create_custom_tv).setOnClickListener(
					new OnClickListener() {
						public void onClick(View v) {
							morePopupWindow.dismiss();
						}
					});
		}
		// A non-null background drawable together with focusable and outside-touchable settings
		// lets a touch outside the popup or the back key dismiss it.
		browseTypePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		browseTypePopupWindow.setFocusable(true);
		browseTypePopupWindow.setOutsideTouchable(true);
		browseTypePopupWindow.setAnimationStyle(R.style.PopDown_Center);
		return browseTypePopupWindow;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes dataList, which matches the adapter's order because both come from the
		// same loaded list.
		AlarmClockBean alarm = dataList.get(position);
		// Clock entries open ClockDetailActivity with the detail request code, so a RESULT_OK
		// return triggers a reload in onActivityResult.
		if (alarm.getType() == CommonStatic.ALARM_CLOCK) {
			goDetailAlarmActivity(alarm, ClockDetailActivity.class,
					CommonStatic.REQUEST_DETAIL_CLOCK_CODE);
		} else if (alarm.getType() == CommonStatic.ALARM_BIRTHDAY) {

		} else if (alarm.getType() == CommonStatic.ALARM_MEMORIAL) {

		} else if (alarm.getType() == CommonStatic.ALARM_COUNTDOWN) {

		} else if (alarm.getType() == CommonStatic.ALARM_CUSTOM) {

		}
	}

	/**
	 * Starts cls for a result so onActivityResult can reload the list when it reports RESULT_OK.
	 */
	private void goAddAlarmActivity(Class cls, int requestCode) {
		Intent intent = new Intent(MainActivity.this, cls);
		startActivityForResult(intent, requestCode);
	}

	private void goDetailAlarmActivity(AlarmClockBean alarm, Class cls,
			int requestCode) {
		Intent intent = new Intent(MainActivity.this, cls);
		// The detail screen gets only the alarm's id under "alarm_clock_id", not the bean itself.
		intent.putExtra("alarm_clock_id", alarm.getAlarmClockId());
		startActivityForResult(intent, requestCode);
	}

	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.add_btn:
			goAddAlarmActivity(AlarmClockActivity.class, CommonStatic.REQUEST_ADD_CLOCK_CODE);
			break;
		case R.id.browse_type_llyt:
			// The browse popup is rebuilt on every tap of the title bar.
			browsePopupWindow = getTypePopupWindow(
					R.layout.ui_browse_type_popup_window, true);
			if (browsePopupWindow.isShowing()) {
				browsePopupWindow.dismiss();
			} else {
				// With TOP gravity the y value is measured from the top of the screen: for a bar
				// whose top is at 50 px, with height 120 and top padding 10, y = 50 + 120 - 10 =
				// 160, so the popup opens just below the bar's content.
				int[] location = new int[2];
				browseTypeLlyt.getLocationOnScreen(location);
				browsePopupWindow.showAtLocation(browseTypeLlyt,
						Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
						location[1] + browseTypeLlyt.getHeight()
								- browseTypeLlyt.getPaddingTop());
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The Handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs there and can touch views posted from the loading thread.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA_FAIL_CODE:
				tipLlyt.setVisibility(View.VISIBLE);
				// Clearing the adapter hides any rows from an earlier load; dataList keeps its old
				// reference.
				clockLv.setAdapter(null);
				break;
			case LOAD_DATA_SUCCESS_CODE:
				tipLlyt.setVisibility(View.GONE);
				dataList = (ArrayList<AlarmClockBean>) msg.obj;
				setAdapter();
				break;
			// UPDATE_DATA_CODE is accepted but triggers no action.
			case UPDATE_DATA_CODE:
				break;
			case EXIT_CODE:
				isExit = false;
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes lead to the same reload, and a cancelled result leaves the list as it
		// is.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == CommonStatic.REQUEST_ADD_CLOCK_CODE) {
				loadData();
			} else if (requestCode == CommonStatic.REQUEST_DETAIL_CLOCK_CODE) {
				loadData();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Returning true consumes the back key so the default finish does not run; exit() decides
		// whether to leave, and other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			result = true;
			exit();
		}
		return result;
	}

	public void exit(){
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再点击一次退出！", Toast.LENGTH_SHORT).show();
			// The delayed EXIT_CODE clears isExit after 2000 ms, so a second press counts only
			// inside that window.
			myHandler.sendEmptyMessageDelayed(EXIT_CODE, 2000);
		} else {
			// On the second press, CommonStatic.openJfCp runs before finish().
			CommonStatic.openJfCp();
			finish();
		}
	}
	
	/**
	 * 开启线程每隔一分钟极实施更新闹钟
	 */
	private void startTimeIntervalThread() {
		// The loop runs an update about once a minute and ends only when the thread is
		// interrupted, which onDestroy does.
		timeIntervalThread = new Thread() {
			public void run() {
				super.run();
				while (true) {
					try {
						LogPrint.debug("===MainActivity：：：startTimeIntervalThread====");
						// The short 1 ms sleep gives an interrupt that arrives before the update a
						// chance to stop the loop.
						sleep(1);// 程序休眠
						TimeIntervalExecutor executor = new TimeIntervalExecutor();
						// run() is called directly, so the update executes on this background
						// thread, not on a new one.
						executor.run();
						
						// 每分钟执行一次
						sleep(60 * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			}
		};
		timeIntervalThread.start();
	}

	@Override
	protected void onDestroy() {
		// Interrupting the loop thread stops it while it sleeps between updates, so it does not
		// keep running after the activity is destroyed.
		timeIntervalThread.interrupt();
		super.onDestroy();
	}

	/**
	 * Wraps one update pass; every Exception is caught and printed so a failing update does not
	 * end the once-a-minute loop.
	 */
	public class TimeIntervalExecutor implements Runnable {
		public void run() {
			try {
				LogPrint.debug("===MainActivity：：：startTimeIntervalThread====");
				// 更新闹钟
				UpdateAlarmUtil.updateAlarm();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
