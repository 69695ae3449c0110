/*
 * Streams an HTTP response body into directory/fileName in 2 KB chunks, creating the directory if
 * needed. After every chunk it posts a progress callback through the callback executor from
 * AppExecutors.
 */
package com.pridezo.common.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public class ResponseSaver {

	private String directory;
	private String fileName;

	public ResponseSaver(String directory, String fileName) {
		this.directory = directory;
		this.fileName = fileName;
	}

	public File saveResponse(Response response,DownloadListener listener) throws Exception {
		return writeStream(response, listener);
	}

	private File writeStream(Response response,final DownloadListener listener) throws IOException {
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		byte[] data = new byte[2048];
		try {
			inputStream = response.body().byteStream();
			// Progress is current divided by this length; for a 4096-byte body, a first chunk of
			// 2048 bytes reports 0.5.
			final long total = response.body().contentLength();
			long current = 0;
			File file = new File(directory);
			if(!file.exists()){
				file.mkdirs();
			}
			File output = new File(file, fileName);
			// An existing file with the same name is overwritten.
			outputStream = new FileOutputStream(output);
			int bytes;
			while ((bytes = inputStream.read(data)) != -1) {
				current += bytes;
				outputStream.write(data, 0, bytes);
				// Copied into a final local so the Runnable sees this chunk's count, not a later
				// one.
				final long finalCurrent = current;
				AppExecutors.getInstance().callbackExecutor().execute(new Runnable(){
					@Override
					public void run() {
						if (listener != null) {
							listener.onProgress(finalCurrent * 1.0f / total, total);
						}
					}
				});
			}
			outputStream.flush();
			return output;
		} finally {
			try {
				response.body().close();
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
