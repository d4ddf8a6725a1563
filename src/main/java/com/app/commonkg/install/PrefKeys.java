package com.app.commonkg.install;

/**
 * Names, texts and addresses the ad code shares. The ad server is http://localhost:8765 unless
 * the system property kg.server names another.
 */
public class PrefKeys {
	public static final String SKIP_NOTICE = "未检测到SD卡，暂不显示广告";
	public static final String DETAIL_KEY = "kg_detail";
	public static final String EXTRA_AD_DATA = "kg_ad_data";
	public static final String INSTALLED_NOTICE = "安装成功";
	public static final String DEFAULT_CHANNEL = "default";
	public static final String logTag = "commonkg";

	public static String server = System.getProperty("kg.server", "http://localhost:8765");
	public static String serverUrl = server + "/ad";
	public static String pageUrl = server + "/page?id=";
	public static String pageUrlSuffix = "&post.lang=zh";

	public static final String indexPrefsName = "kg_ad_index";
	public static final String pendingKey = "kg_pending";
	/** Folders on external storage: rootDir + id for list icons, iconDirPrefix + id for rows. */
	public static final String rootDir = "kgad";
	public static final String iconDirPrefix = "kgad/icon";
	/** The folder under rootDir/ui/ that holds the screens' pictures. */
	public static final String imageDir = "img";

	public static final String downloadLabel = "下载";
	public static final String closeLabel = "关闭";
	public static final String headerPrefix = "喜欢《";
	public static final String headerSuffix = "的人还喜欢：";
	public static final String installedHeader = "已下载，您还可以试试：";
}
