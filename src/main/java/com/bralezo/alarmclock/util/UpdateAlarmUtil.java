/*
 * Sets off every open alarm that is due at the current minute and weekday by playing a sound,
 * vibrating, or both, according to the alarm's warn type. Matching needs an exact HH:mm, so an
 * alarm rings only if updateAlarm is called during that minute.
 */
package com.bralezo.alarmclock.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.bralezo.alarmclock.BaseApplication;
import com.bralezo.alarmclock.CommonStatic;
import com.bralezo.alarmclock.bean.AlarmClockBean;
import com.bralezo.alarmclock.dao.AlarmClockDao;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

public class UpdateAlarmUtil
{
	/**
	 * Sets off each open alarm due this minute on today's day (1 Monday to 7 Sunday) or set to ring
	 * once; one that rings once is then switched off.
	 */
	public static void updateAlarm() {
		Calendar c = Calendar.getInstance();
		String now = new SimpleDateFormat("HH:mm").format(c.getTime());
		// Calendar counts Sunday as 1 and Saturday as 7.
		String day = String.valueOf((c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
		AlarmClockDao dao = new AlarmClockDao(BaseApplication.Instance);
		for (AlarmClockBean alarm : dao.findAllAlarmClock()) {
			boolean once = CommonStatic.CYCLE_RING_ONE.equals(alarm.getCycle());
			if (alarm.getIfOpen() == CommonStatic.TYPE_OPEN && now.equals(alarm.getTime())
					&& (once || Arrays.asList(alarm.getCycle().split(",")).contains(day))) {
				warn(BaseApplication.Instance, alarm);
				if (once) {
					dao.closeAlarmClock(alarm.getAlarmClockId());
				}
			}
		}
		dao.close();
	}

	private static void warn(Context context, AlarmClockBean alarm) {
		if (alarm.getHowWarn() != CommonStatic.TYPE_VIBRATE) {
			String path = alarm.getSongPath();
			Uri uri = path == null || path.length() == 0
					? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM) : Uri.parse(path);
			MediaPlayer player = new MediaPlayer();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			try {
				player.setDataSource(context, uri);
				player.setAudioStreamType(AudioManager.STREAM_ALARM);
				player.prepare();
				player.start();
			} catch (IOException e) {
				// When setup fails, completion never fires, so the player is released here
				// instead.
				player.release();
				LogPrint.debug("UpdateAlarmUtil: " + e);
			}
		}
		// A warn type that is neither constant gets both sound and vibration.
		if (alarm.getHowWarn() != CommonStatic.TYPE_WARN) {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			// The pattern waits 0 ms, then gives three 1 s buzzes with 500 ms gaps; a repeat index
			// of -1 plays it once.
			vibrator.vibrate(new long[] { 0, 1000, 500, 1000, 500, 1000 }, -1);
		}
	}
}
