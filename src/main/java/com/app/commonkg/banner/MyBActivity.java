/*
 * Detail screen for one ad. startDetail builds an intent that carries the encoded AdInfo under
 * PrefKeys.EXTRA_AD_DATA and targets the class BManager resolves. onCreate decodes that string
 * into a new AdInfo and shows it in an InterstitialView with no title bar.
 */
package com.app.commonkg.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.app.commonkg.install.AdInfo;
import com.app.commonkg.install.PrefKeys;
import com.app.commonkg.interstitial.InterstitialView;

/**
 * 广告类
 */
public class MyBActivity extends Activity {

	public static final String EXTRA_KEY = PrefKeys.DETAIL_KEY;

	/**
	 * @param source 广告数据
	 * @param context 上下文
	 */
	public static void startDetail(Context context, String source) {
		context.startActivity(createDetailIntent(context, source));
	}

	/**
	 * 跳转详情页
	 * 
	 * @param context Context
	 * @param source 广告数据
	 * @return Intent
	 */
	public static Intent createDetailIntent(Context context, String source) {
		Intent result = new Intent();
		// Starting an activity from a Context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		result.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		result.putExtra(PrefKeys.EXTRA_AD_DATA, source);
		result.setClass(context, BManager.getMainChildActivity(context));
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		String source = getIntent().getStringExtra(PrefKeys.EXTRA_AD_DATA);

		AdInfo info = new AdInfo();
		info.decode(source);
		setContentView(new InterstitialView(this, new Handler(), info));

	}

}
