/*
 * Builds the form-encoded body of an ad request. The caller fills placement, type, count and
 * query, calls prepare() to read the app's package, the cooId from ChannelStore and the channel
 * from DownloadHelper.getChannel, and then calls toBytes(). Skipping prepare() sends empty app,
 * cooId and channel fields.
 */
package com.app.commonkg.install;

import android.content.Context;

import com.app.commonkg.banner.install.ChannelStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The body of a request to the ad server, sent as a form: the caller sets placement, type, count
 * and query; prepare() adds who asks.
 */
public class RequestBuilder {
	private Context context;
	public String placement = "";
	public int type;
	public String count = "";
	public String query = "";
	private String appPackage = "";
	private String cooId = "";
	private String channel = "";

	public RequestBuilder(Context context) {
		this.context = context;
	}

	public void prepare() {
		appPackage = context.getPackageName();
		cooId = ChannelStore.getCooId(context);
		channel = DownloadHelper.getChannel(context);
	}

	/**
	 * Each value is URL-encoded as UTF-8 and joined in a fixed order. For example, placement "a b"
	 * with type 2 starts the body as placement=a+b&type=2.
	 */
	public byte[] toBytes() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		sb.append("placement=").append(encode(placement));
		sb.append("&type=").append(type);
		sb.append("&count=").append(encode(count));
		sb.append("&query=").append(encode(query));
		sb.append("&app=").append(encode(appPackage));
		sb.append("&cooId=").append(encode(cooId));
		sb.append("&channel=").append(encode(channel));
		return sb.toString().getBytes("UTF-8");
	}

	/**
	 * Null becomes an empty field rather than the text null.
	 */
	private static String encode(String value) throws UnsupportedEncodingException {
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}
}
