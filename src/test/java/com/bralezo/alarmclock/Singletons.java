package com.bralezo.alarmclock;

import java.lang.reflect.Field;

/**
 * Robolectric gives every test a new Application but keeps static fields: singletons that hold
 * an earlier test's Context are dropped here.
 */
public class Singletons {
	public static void clear(Class<?> cls, String field) throws Exception {
		Field f = cls.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}
}
