/*
 * Callbacks for one download: a progress fraction with the total size, the saved file, or a
 * failure.
 */
package com.pridezo.common.download;

import java.io.File;

public interface DownloadListener {
	void onProgress(float progress, long total);

	void onSuccess(File response);

	void onError(Exception e);
}
