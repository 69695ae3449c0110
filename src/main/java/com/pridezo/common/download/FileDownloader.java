/*
 * Starts an asynchronous OkHttp GET and hands the body to ResponseSaver, which writes it to disk.
 * It then reports the saved file, or any failure, to a DownloadListener on the Android main thread
 * through RxJava. Only the most recent call is kept, so cancel reaches just that one.
 */
package com.pridezo.common.download;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FileDownloader {

	/**
	 * Overwritten by each download call, so cancel only affects the latest request.
	 */
	private Call call;
	private OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10000L, TimeUnit.MILLISECONDS).build();

	private FileDownloader() {
	}

	public static FileDownloader create() {
		return new FileDownloader();
	}

	public void download(final String directory, final String fileName, String url, final DownloadListener listener) {
		Request request = new Request.Builder().url(url).build();
		call = client.newCall(request);
		final ResponseSaver saver = new ResponseSaver(directory, fileName);
		// Callbacks run on an OkHttp worker thread, so the file write happens off the main thread.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				notifyError(listener, e);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					// A call cancelled before its response is handled is reported through onError
					// rather than dropped.
					if (call.isCanceled()) {
						notifyError(listener, new RuntimeException("down is cancel"));
						return;
					}
					if (!response.isSuccessful()) {
						// The unused body is closed before reporting so the connection is
						// released.
						response.close();
						notifyError(listener, new IOException("HTTP " + response.code()));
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

	private void notifyError(final DownloadListener listener, Exception e) {
		// observeOn moves delivery to the main thread, so listeners may touch UI; notifyFinished
		// makes the same hop for success.
		Observable.just((Object) e).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>(){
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
		Observable.just((Object) file).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>(){
			@Override
			public void call(Object o) {
				deliverFile((File)o);
			}

			public void deliverFile(File delivered){
				listener.onSuccess(file);
			}
		});
	}

	/**
	 * Does nothing before the first download or when the call is already cancelled.
	 */
	public void cancel() {
		if (call != null) {
			if(!call.isCanceled()) {
				call.cancel();
			}
		}
	}
}
