/*
 * Feeds a list of alarms to a list view, one row per alarm showing time, title and cycle text.
 * Rows are recycled through a ViewHolder kept in the view's tag. Each row's background is picked
 * by its place in the list, so a single item, the first, the middle ones and the last can differ.
 * The list is held by reference, so changes to it show after notifyDataSetChanged.
 */
package com.bralezo.alarmclock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralezo.alarmclock.CommonStatic;
import com.bralezo.alarmclock.R;
import com.bralezo.alarmclock.bean.AlarmClockBean;
import com.bralezo.alarmclock.util.CommonUtil;

import java.util.ArrayList;

public class AlarmClockAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private ArrayList<AlarmClockBean> list;

	public AlarmClockAdapter(Context context, ArrayList<AlarmClockBean> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The row id is the alarm's database id.
	 */
	public long getItemId(int position) {
		return list.get(position).getAlarmClockId();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_alarm_clock, null);
			holder = new ViewHolder();
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.cycleTv = (TextView) convertView.findViewById(R.id.cycle_tv);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so the view lookups are skipped.
			holder = (ViewHolder) convertView.getTag();
		}
		AlarmClockBean alarm = list.get(position);
		holder.timeTv.setText(alarm.getTime());
		holder.titleTv.setText(alarm.getTitle());
		holder.cycleTv.setText(CommonUtil.getCycleText(alarm.getCycle()));
		// Set on every bind, because a recycled row may have shown another position.
		convertView.setBackgroundResource(CommonStatic.BG_RES[getBgIndex(position)]);
		return convertView;
	}

	/** Alone, first, middle or last in the list, the order of CommonStatic.BG_RES. */
	private int getBgIndex(int position) {
		// With four items, positions 0 to 3 give indexes 1, 2, 2 and 3; with one item the index is
		// 0.
		if (list.size() == 1) {
			return 0;
		} else if (position == 0) {
			return 1;
		} else if (position == list.size() - 1) {
			return 3;
		}
		return 2;
	}

	static class ViewHolder {
		TextView timeTv, titleTv, cycleTv;
	}
}
