package com.app.commonkg.banner;

/**
 * 广告回调接口
 */
public interface MyBMDevListner {

	/**
	 * 安装回调
	 * @param adId 安装回调对应标识
	 */
	public void onInstall(int adId);

	/**
	 * onShow 悬浮广告时回调
	 */
	public void onShowBanner();

}
