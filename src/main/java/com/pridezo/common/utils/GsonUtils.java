/*
 * Wraps one shared Gson instance that parses and writes JSON, and logs and swallows any exception
 * instead of passing it on. Its String adapter turns a JSON null and the literal text "null" into
 * an empty string when reading. It writes a null String as an empty string. This means String
 * values read through this adapter come back non-null.
 */
package com.pridezo.common.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class GsonUtils {

	private static GsonBuilder gsonBuilder = new GsonBuilder()
			.registerTypeAdapter(String.class, new TypeAdapter<String>() {
				@Override
				public String read(JsonReader reader) throws IOException {
					return readString(reader);
				}

				@Override
				public void write(JsonWriter out, String value)
						throws IOException {
					writeString(out, value);
				}

				public void writeString(JsonWriter out, String value)
						throws IOException {
					if (value == null) {
						out.value("");
					} else {
						out.value(value);
					}

				}

				public String readString(JsonReader in) throws IOException {
					// A JSON null token must be consumed with nextNull before returning; otherwise
					// the reader would still be positioned on it.
					if (in.peek() == JsonToken.NULL) {
						in.nextNull();
						return "";
					} else {
						String value = in.nextString();
						if (value.equals("null")) {
							value = "";
						}
						return value;
					}
				}
			});

	private static Gson gson = gsonBuilder.create();

	public static <T> T fromJson(String json, Class<T> clazz) {
		T t = null;
		try {
			t = gson.fromJson(json, clazz);
		} catch (Exception e) {
			// On failure the full stack trace is logged and null is returned, so callers must
			// null-check the result.
			AppLogger.logErrorWithThread(Log.getStackTraceString(e));
		}
		return t;
	}

	public static <T> T fromJsonWithType(String json, Type type) {
		T t = null;
		try {
			t = gson.fromJson(json, type);
		} catch (Exception e) {
			// Only a fixed message is logged here, without the exception itself.
			AppLogger.logErrorWithThread("Gson解析异常");
			return null;
		}
		return t;
	}

	public static String toJson(Object obj) {
		// Starts as an empty string, so a serialization failure returns "" rather than null.
		String json = "";
		try {
			json = gson.toJson(obj);
		} catch (Exception e) {
			AppLogger.logErrorWithThread("Gson解析异常");
		}
		return json;
	}
}
