package com.app.commonkg.banner.inter;

/**
 * What an ad's detail screen, and the page that WebPanel shows, can ask of its host.
 */
public interface MyBMJavaInterCallback {

	void download(String url, String packageName, String fileName, int attachId, String title,
			int position, int clickType);

	void exit();

	void share(String url, String title);

	void updateClickState(int adId, int x, int y);
}
