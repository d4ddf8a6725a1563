/*
 * Lets AdListView close its host dialog without knowing the dialog's type; AdListDialog implements
 * it.
 */
package com.app.commonkg.interstitial;

public interface DismissListener {

	public void dismissDialog();

}
