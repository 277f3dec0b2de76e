/*
 * Runs one encrypted JSON request for a DetailLoader and reports it through a ResultCallback. The
 * constructor claims the loader's single task slot, shows a progress dialog, builds the body and
 * hands the task to the large or small executor depending on whether a file is attached. run then
 * posts, with onResponse turning the HTTP outcome into resultCode and errorLog. A duplicate start,
 * a failed body, a cancel and normal completion all end in deliverResult, which frees the slot,
 * logs the error text and calls the callback, on the UI thread when an activity is set.
 */
package cn.meldetro.ctrl.http;

import android.content.DialogInterface;

import cn.meldetro.ctrl.account.UrlHolder;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.DeviceInfoRequest;
import cn.meldetro.module.http.ExecutorHttpClient;
import cn.meldetro.module.http.HttpResponseHandler;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.FileUtil;
import cn.meldetro.module.util.ThreadUtil;

import gao.mapper.FieldFilter;

import java.io.File;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.conn.HttpHostConnectException;

public class HttpTask implements HttpResponseHandler, Runnable {
	ResultCallback callback;
	private String requestDesc;
	/**
	 * 0 success, 1 non-zero server code, 2 unparsable reply, 3 other HTTP status, 4 timeout, 5 no
	 * connection, 6 no body, 9 other failure, 20 cancelled, 21 duplicate.
	 */
	protected int resultCode;
	/**
	 * Empty at delivery means no error was recorded.
	 */
	protected StringBuilder errorLog = new StringBuilder();

	private int requestId;
	private Class responseType;

	private HttpEntity entity;
	private ExecutorHttpClient executor;

	private DialogInterface.OnCancelListener cancelListener;
	private DetailLoader owner;

	public HttpTask(DetailLoader detailLoader, int id, String action, Object data, Class type, ResultCallback _callback) {
		this(detailLoader, id, action, data, type, _callback, 0, null, null);
	}

	@SuppressWarnings("rawtypes")
	public HttpTask(DetailLoader detailLoader, int id, String action, Object data, Class type, ResultCallback _callback, long time, File file, FieldFilter serializer) {
		owner = detailLoader;
		requestId = id;

		responseType = type;
		callback = _callback;
		// A second start while the slot is held fails at once with 21 and leaves the first task's
		// slot untouched.
		if (owner.task != null) {
			resultCode = 21;
			errorLog.append("请求" + requestId + "重复调用");
			deliverResult(null);
		} else {
			owner.task = this;
			showProgress();

			DeviceInfoRequest system = RequestBuilder.buildSystemInfo(owner.application, time);

			String request = RequestBuilder.buildRequest(system, action, data, serializer);
			Logger.logWithTag("httprEncode" + id, request);

			requestDesc = (String) UrlHolder.urls.get(id);

			// Files go to the large-request executor with a streamed body; plain requests use the
			// small one.
			if (file != null) {
				entity = RequestBuilder.createFileBody(request, file);
				executor = owner.application.largeRequests;
			} else {
				entity = RequestBuilder.createBody(request);
				executor = owner.application.smallRequests;
			}

			// A null entity, from a failed JSON build, a missing file or an empty stream, is
			// reported as 6 without posting.
			if (entity != null) {
				executor.execute(this);
			} else {
				resultCode = 6;
				errorLog.append("请求" + requestId + "无法创建传输体Entrty：" + requestDesc);
				deliverResult(null);
			}
		}
	}

	/**
	 * Checked before the post, in handleResponse and after the post; setting it does not abort a
	 * post already running.
	 */
	private boolean cancelled;

	public void cancel() {
		cancelled = true;
	}

	@Override
	public Object onResponse(String url, HttpResponse response, int code, InputStream content, Exception error) {
		return handleResponse(url, response, code, content, error);
	}

	public void onPrepare() {
		// Prepare to post first. If there is something to do, do it here.
	}

	public void onFinish() {
		// Nothing to do
	}

	public BaseResponse parseStream(InputStream istream) {
		byte[] bytes = FileUtil.readAllBytes(istream);
		String responseStream = JsonCodec.decompress(bytes);
		Logger.logWithTag("httprDecode" + requestId, responseStream);

		return (BaseResponse) JsonCodec.parseObject(responseType, responseStream);
	}

	/**
	 * Status 0 means no HTTP reply, and the exception type picks 5, 4 or 9; when cancelled nothing
	 * is recorded and null is returned.
	 */
	public BaseResponse handleResponse(String url, HttpResponse response, int code, InputStream content, Exception error) {
		BaseResponse out = null;
		if (cancelled == false) {
			switch (code) {
			case 200:
				out = parseStream(content);
				// For example, a 200 reply whose decoded text is empty parses to null and becomes
				// 2.
				if (out == null || out.result == null) {
					resultCode = 2;
					errorLog.append("请求" + requestId + "解析异常：" + requestDesc);
				} else {
					if (out.result.code != 0) {
						resultCode = 1;
						errorLog.append("请求" + requestId + "返回值不为0：" + requestDesc);
						errorLog.append("(errorCode=" + out.result.code + ",errorInfo=" + out.result.message + ")");
					} else {
						resultCode = 0;
					}
				}
				break;
			case 0:
				if (error instanceof HttpHostConnectException) {
					resultCode = 5;
					errorLog.append("请求" + requestId + "无网络：" + requestDesc);
				} else if (error instanceof SocketTimeoutException) {
					resultCode = 4;
					errorLog.append("请求" + requestId + "超时：" + requestDesc);
				} else {
					resultCode = 9;
					errorLog.append("请求" + requestId + "未知错误：" + requestDesc);
				}
				if (error != null) {
					errorLog.append("; 异常:");
					errorLog.append(error);
				}
				break;
			default:
				resultCode = 3;
				errorLog.append("请求" + requestId + "返回异常：" + requestDesc);
				errorLog.append("; code=" + code);
				if (error != null) {
					errorLog.append("; 异常:");
					errorLog.append(error);
				}
				break;
			}
		}
		return out;
	}

	@Override
	public void run() {
		BaseResponse result = null;
		// olive records that onPrepare ran, so onFinish is called only after it.
		boolean olive = false;
		if (cancelled == false) {
			olive = true;
			onPrepare();
			owner.application.fileHolder.markNow();
			result = (BaseResponse) executor.post(requestDesc, null, entity, this);
		}
		// A cancel arriving during the post replaces the code from handleResponse with 20, though
		// any parsed result is still passed on.
		if (cancelled == false) {
			deliverResult(result);
		} else {
			resultCode = 20;
			errorLog.append("请求" + requestId + "被用户取消：" + requestDesc);
			deliverResult(result);
		}
		if (olive) onFinish();
	}

	private void deliverResult(BaseResponse result) {
		if (owner.task == this) {// release the slot only if this task holds it
			owner.task = null;
		}
		String message = errorLog.toString();
		if (message.length() > 0) Logger.logWithTag("httprError" + requestId, message);
		// Without an activity the callback runs on the current thread, which is the executor
		// thread when reached from run.
		if (callback != null) {
			if (owner.activity != null)
				owner.activity.runOnUiThread(new CallbackRunner(this, result, message));
			else
				callback.onResult(result, resultCode, message);
		}
	}

	private void showProgress() {
		// show progress dialog on UI-Thread only
		if (ThreadUtil.isMainThread() && owner.activity != null) {
			if (cancelListener == null) cancelListener = new CancelListener(this);
			owner.activity.mumShow("提示", "请稍等...", cancelListener);
		}
	}

	final void dismissProgress() {
		if (owner.activity != null) owner.activity.mumDismiss();
	}
}
