package com.bralezo.alarmclock.activity;

public class AlarmClockActivity extends BaseActivity
{
}
