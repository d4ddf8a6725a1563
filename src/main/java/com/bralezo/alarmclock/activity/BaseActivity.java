package com.bralezo.alarmclock.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * Subclasses set their layout with setContentView; initViews and then initListeners run right
 * after it.
 */
public class BaseActivity extends Activity
{
	protected LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initViews();
		initListeners();
	}

	protected void initViews() {
	}

	protected void initListeners() {
	}
}
