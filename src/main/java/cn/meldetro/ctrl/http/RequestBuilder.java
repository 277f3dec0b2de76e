/*
 * Builds the request body: system info from the application's holders, a JSON object with sys,
 * action and optional data, then a compressed byte body or a stream body built from the compressed
 * bytes and a file. Each builder returns null when its input is null or a step fails, and HttpTask
 * reports a null body as code 6.
 */
package cn.meldetro.ctrl.http;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.account.FileBodyStream;
import cn.meldetro.ctrl.account.StreamCodec;
import cn.meldetro.ctrl.response.DeviceInfoRequest;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.NetworkUtil;
import cn.meldetro.people.R;

import gao.mapper.FieldFilter;
import gao.mapper.ObjectMapper;
import gao.json.JsonException;
import gao.json.ObjectBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;

public class RequestBuilder {

	static DeviceInfoRequest buildSystemInfo(MCApplication application, long time) {
		// A time of zero or less means now, in whole seconds; for example 5500 ms gives 5.
		long utime = (time <= 0 ? System.currentTimeMillis() / 1000 : time);

		DeviceInfoRequest systemInfo = new DeviceInfoRequest();
		systemInfo.time = utime;
		systemInfo.zone = application.netHolder.timeZone;
		systemInfo.os = application.netHolder.osName;
		systemInfo.osno = application.netHolder.osVersion;
		systemInfo.model = application.netHolder.model;
		systemInfo.brand = application.netHolder.brand;
		systemInfo.channel = application.getString(R.string.version_3);
		systemInfo.ver = application.getString(R.string.version_1);
		systemInfo.verno = application.netHolder.versionNumberText;
		systemInfo.network = NetworkUtil.getActiveNetworkType(application);
		systemInfo.mid = application.netHolder.deviceId;
		systemInfo.token = application.tokenHolder.token;
		systemInfo.uid = application.prefsHolder.user_id;

		return systemInfo;
	}

	static String buildRequest(DeviceInfoRequest systemInfo, String action, Object data, FieldFilter serializer) {
		String body = null;
		try {
			ObjectBuilder oBuilder = new ObjectBuilder();
			// sys always uses the default filter; only data honours a caller filter, falling back
			// to the same default when null.
			oBuilder.put("sys", ObjectMapper.encode(systemInfo, StreamCodec.defaultFilter));
			oBuilder.put("action", action);

			if (data != null) {
				oBuilder.put("data", ObjectMapper.encode(data, serializer == null ? StreamCodec.defaultFilter : serializer));
			}
			// On JsonException body stays null, which createBody then turns into a null entity.
			body = oBuilder.toString();
		} catch (JsonException e) {
			Logger.log(e);
		}
		return body;
	}

	static ByteArrayEntity createBody(String requestStream) {
		ByteArrayEntity body = null;
		if (requestStream != null) {
			byte[] encrypted = StreamCodec.compress(requestStream);
			body = new ByteArrayEntity(encrypted);
		}
		return body;
	}

	static InputStreamEntity createFileBody(String requestStream, File file) {
		InputStreamEntity body = null;
		if (requestStream != null && file != null) {
			byte[] encrypted = StreamCodec.compress(requestStream);
			FileBodyStream out;
			try {
				out = new FileBodyStream(encrypted, file);
			} catch (FileNotFoundException e) {
				Logger.log(e);
				out = null;
			}
			if (out != null) {
				int length = 0;
				try {
					// The stream's available() count becomes the declared content length; zero or
					// a failed call leaves the body null, so an empty stream is never posted.
					length = out.available();
				} catch (IOException e) {
					Logger.log(e);
				}

				if (length > 0) body = new InputStreamEntity(out, length);
			}
		}
		return body;
	}
}
