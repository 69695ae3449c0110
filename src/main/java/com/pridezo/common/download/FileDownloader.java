package com.pridezo.common.download;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.e;
import okhttp3.f;
import okhttp3.v;
import okhttp3.x;
import okhttp3.z;

import rx.b_2;

/**
 * Wraps one call at a time; a second download() replaces the held call, so cancel() only reaches
 * the latest one.
 */
public class FileDownloader {

	private e call;
	/**
	 * Client is built once per instance with a single 10000 ms timeout.
	 */
	private v client = new v.a_2().a(10000L, TimeUnit.MILLISECONDS).a();

	private FileDownloader() {
	}

	public static FileDownloader create() {
		return new FileDownloader();
	}

	/**
	 * Starts an asynchronous request; the listener is reached through notifyError, notifyFinished,
	 * or progress posted from ResponseSaver.
	 */
	public void download(final String directory, final String fileName, String url, final DownloadListener listener) {
		x request = new x.a_2().a(url).b();
		call = client.a(request);
		final ResponseSaver saver = new ResponseSaver(directory, fileName);
		call.a(new f() {
			@Override
			public void a(e call, IOException e) {
				notifyError(listener, e);
			}

			@Override
			public void a(e call, z response) throws IOException {
				try {
					// A cancelled call still reports through onError rather than being dropped
					// silently.
					if (call.c()) {
						notifyError(listener, new RuntimeException("down is cancel"));
						return;
					}
					File file = saver.saveResponse(response,listener);
					notifyFinished(listener, file);
				} catch (Exception e) {
					notifyError(listener, e);
				}
			}
		});
	}

	/**
	 * Hands the exception to the listener through an rx chain that ends on the observeOn
	 * scheduler, so onError does not run on the network thread.
	 */
	private void notifyError(final DownloadListener listener, Exception e) {
		b_2.b((Object) e).b(rx.e.a_2.d()).c(rx.e.a_2.d()).a(rx.a.b.a_2.a()).a(new rx.b.b(){
			@Override
			public void call(Object o) {
				deliverError((Exception)o);
			}

			public void deliverError(Exception e){
				listener.onError(e);
			}
		});
	}

	private void notifyFinished(final DownloadListener listener, final File file) {
		b_2.b(file).b(rx.e.a_2.d()).c(rx.e.a_2.d()).a(rx.a.b.a_2.a()).a(new rx.b.b(){
			@Override
			public void call(Object o) {
				deliverFile((File)o);
			}

			public void deliverFile(File delivered){
				// Delivers the captured file; it is the same object as the emitted one.
				listener.onSuccess(file);
			}
		});
	}

	/**
	 * Safe to call before download() or more than once; an already cancelled call is left alone.
	 */
	public void cancel() {
		if (call != null) {
			if(!call.c()) {
				call.b();
			}
		}
	}
}
