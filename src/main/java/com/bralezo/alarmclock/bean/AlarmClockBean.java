/*
 * A plain holder for one stored alarm, with a getter and setter per column. AlarmClockDao fills it
 * from a cursor and writes it back as ContentValues, and the activities and adapter read it for
 * display.
 */
package com.bralezo.alarmclock.bean;

/**
 * One row of the alarm_clock table.
 */
public class AlarmClockBean
{
	/**
	 * The autoincrement key. It stays 0 on a new alarm, because insertAlarmClock does not write
	 * it.
	 */
	private int alarmClockId;
	/**
	 * Set to an empty string by AlarmClockActivity.
	 */
	private String bgPath;
	/** Days 1 (Monday) to 7 (Sunday) joined with commas, or "-1" for a single ring. */
	private String cycle;
	/**
	 * The day the alarm was saved, from DateUtil.getNowDate() in AlarmClockActivity.
	 */
	private String date;
	/** CommonStatic.TYPE_WARN, TYPE_VIBRATE or TYPE_BOTH. */
	private int howWarn;
	/** CommonStatic.TYPE_OPEN or TYPE_CLOSE. */
	private int ifOpen;
	/**
	 * Free text from the form; it may be empty.
	 */
	private String remark;
	/**
	 * Empty for alarms saved from the form.
	 */
	private String songPath;
	/** "HH:mm" */
	private String time;
	/**
	 * Taken from the form as typed; it may be empty.
	 */
	private String title;
	/** CommonStatic.ALARM_CLOCK to ALARM_CUSTOM. */
	private int type;

	public int getAlarmClockId() {
		return alarmClockId;
	}

	public void setAlarmClockId(int alarmClockId) {
		this.alarmClockId = alarmClockId;
	}

	public String getBgPath() {
		return bgPath;
	}

	public void setBgPath(String bgPath) {
		this.bgPath = bgPath;
	}

	public String getCycle() {
		return cycle;
	}

	public void setCycle(String cycle) {
		this.cycle = cycle;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getHowWarn() {
		return howWarn;
	}

	public void setHowWarn(int howWarn) {
		this.howWarn = howWarn;
	}

	public int getIfOpen() {
		return ifOpen;
	}

	public void setIfOpen(int ifOpen) {
		this.ifOpen = ifOpen;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSongPath() {
		return songPath;
	}

	public void setSongPath(String songPath) {
		this.songPath = songPath;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
