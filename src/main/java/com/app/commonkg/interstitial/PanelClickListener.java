/*
 * Routes WebPanel's button clicks by their Integer tag: 1 goes back, 2 forward, 3 reloads and 4
 * closes. The numbers match WebPanel's tag constants; any other tag is ignored.
 */
package com.app.commonkg.interstitial;

import android.view.View;

class PanelClickListener implements View.OnClickListener {

	final WebPanel panel;

	PanelClickListener(WebPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		int tag = (Integer) v.getTag();
		switch (tag) {
		case 1:
			panel.goBack(v);
			break;
		case 2:
			panel.goForward(v);
			break;
		case 3:
			panel.reload(v);
			break;
		case 4:
			panel.close(v);
			break;
		}

	}

}
