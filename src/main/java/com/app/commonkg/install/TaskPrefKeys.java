/*
 * One constant string, kg_pending_reports, shared as a preferences name.
 */
package com.app.commonkg.install;

public class TaskPrefKeys {
	public static final String pendingPrefsName = "kg_pending_reports";
}
