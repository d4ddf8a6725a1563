package com.app.commonkg.install;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * One ad. Its text form, shared by the server's answer (one ad a line), the stored history and
 * the detail screen's intent extra, is key=value pairs separated by tabs.
 */
public class AdInfo {
	public int id;
	public int autoRefresh;
	public String category = "";
	public String description = "";
	public String downloadUrl = "";
	public String fileName = "";
	public String iconUrl = "";
	public String imageUrl = "";
	/** Seconds until the next request when autoRefresh is 1. */
	public int interval;
	public String key = "";
	public int layout;
	public String packageName = "";
	public int position;
	public String price = "";
	/** Size of the download in KB. */
	public float size;
	public int source;
	public int state;
	public int status;
	public int style;
	public int template;
	public String title = "";

	public String serialize() {
		StringBuilder sb = new StringBuilder();
		sb.append("id=").append(id);
		append(sb, "autoRefresh", "" + autoRefresh);
		append(sb, "category", category);
		append(sb, "description", description);
		append(sb, "downloadUrl", downloadUrl);
		append(sb, "fileName", fileName);
		append(sb, "iconUrl", iconUrl);
		append(sb, "imageUrl", imageUrl);
		append(sb, "interval", "" + interval);
		append(sb, "key", key);
		append(sb, "layout", "" + layout);
		append(sb, "packageName", packageName);
		append(sb, "position", "" + position);
		append(sb, "price", price);
		append(sb, "size", "" + size);
		append(sb, "source", "" + source);
		append(sb, "state", "" + state);
		append(sb, "status", "" + status);
		append(sb, "style", "" + style);
		append(sb, "template", "" + template);
		append(sb, "title", title);
		return sb.toString();
	}

	private static void append(StringBuilder sb, String name, String value) {
		sb.append('\t').append(name).append('=');
		if (value != null) {
			sb.append(value.replace('\t', ' ').replace('\n', ' ').replace('\r', ' '));
		}
	}

	/**
	 * Reads the form serialize() writes. Unknown names are skipped. Returns false when data is
	 * null, does not start with a numeric id or holds a number that can't be read.
	 */
	public boolean parse(String data) {
		if (data == null) {
			return false;
		}
		String[] pairs = data.trim().split("\t");
		try {
			if (!pairs[0].startsWith("id=")) {
				return false;
			}
			Integer.parseInt(pairs[0].substring(3));
			for (int i = 0; i < pairs.length; i++) {
				int eq = pairs[i].indexOf('=');
				if (eq > 0) {
					set(pairs[i].substring(0, eq), pairs[i].substring(eq + 1));
				}
			}
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	private void set(String name, String value) {
		if ("id".equals(name)) {
			id = Integer.parseInt(value);
		} else if ("autoRefresh".equals(name)) {
			autoRefresh = Integer.parseInt(value);
		} else if ("category".equals(name)) {
			category = value;
		} else if ("description".equals(name)) {
			description = value;
		} else if ("downloadUrl".equals(name)) {
			downloadUrl = value;
		} else if ("fileName".equals(name)) {
			fileName = value;
		} else if ("iconUrl".equals(name)) {
			iconUrl = value;
		} else if ("imageUrl".equals(name)) {
			imageUrl = value;
		} else if ("interval".equals(name)) {
			interval = Integer.parseInt(value);
		} else if ("key".equals(name)) {
			key = value;
		} else if ("layout".equals(name)) {
			layout = Integer.parseInt(value);
		} else if ("packageName".equals(name)) {
			packageName = value;
		} else if ("position".equals(name)) {
			position = Integer.parseInt(value);
		} else if ("price".equals(name)) {
			price = value;
		} else if ("size".equals(name)) {
			size = Float.parseFloat(value);
		} else if ("source".equals(name)) {
			source = Integer.parseInt(value);
		} else if ("state".equals(name)) {
			state = Integer.parseInt(value);
		} else if ("status".equals(name)) {
			status = Integer.parseInt(value);
		} else if ("style".equals(name)) {
			style = Integer.parseInt(value);
		} else if ("template".equals(name)) {
			template = Integer.parseInt(value);
		} else if ("title".equals(name)) {
			title = value;
		}
	}

	public String encode() {
		return serialize();
	}

	public void decode(String data) {
		parse(data);
	}

	/**
	 * The server's answer: UTF-8 text, one ad a line. Lines that are not ads are skipped.
	 */
	public static AdInfo[] parseAll(byte[] data) {
		ArrayList<AdInfo> list = new ArrayList<AdInfo>();
		String text;
		try {
			text = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new AdInfo[0];
		}
		String[] lines = text.split("\n");
		for (int i = 0; i < lines.length; i++) {
			AdInfo info = new AdInfo();
			if (info.parse(lines[i])) {
				list.add(info);
			}
		}
		return list.toArray(new AdInfo[list.size()]);
	}
}
