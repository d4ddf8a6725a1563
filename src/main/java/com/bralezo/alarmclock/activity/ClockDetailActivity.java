package com.bralezo.alarmclock.activity;

public class ClockDetailActivity extends BaseActivity
{
}
