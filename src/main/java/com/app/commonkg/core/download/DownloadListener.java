package com.app.commonkg.core.download;

import java.io.File;

public interface DownloadListener {

	/** Called on the download's thread; file is null when the download failed. */
	void onDownloaded(int tag, File file);
}
