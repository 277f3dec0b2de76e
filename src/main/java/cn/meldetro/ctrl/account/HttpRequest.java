/*
 * Builds, sends and reports one request to the server. The constructor may show a wait dialog,
 * encodes device info, action and data as compressed JSON (optionally followed by an upload file),
 * then execute registers a RequestState and hands the object to an executor. run posts the body,
 * processResponse maps the outcome to a status code and error text, and deliverResult passes both
 * to the callback, on the activity's UI thread when there is one. The shared RequestState lets
 * onCancel or the registry's cancelAll mark the request cancelled, which turns its outcome into
 * status 20.
 */
package cn.meldetro.ctrl.account;

import android.app.Activity;
import android.content.DialogInterface;

import cn.meldetro.app.MCApplication;
import cn.meldetro.app.MCBaseActivity;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.DeviceInfoRequest;
import cn.meldetro.module.http.ExecutorHttpClient;
import cn.meldetro.module.http.HttpResponseHandler;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.FileUtil;
import cn.meldetro.module.util.NetworkUtil;
import cn.meldetro.module.util.ThreadUtil;
import cn.meldetro.people.R;

import gao.mapper.FieldFilter;
import gao.mapper.ObjectMapper;
import gao.json.JsonException;
import gao.json.ObjectBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;

public class HttpRequest implements DialogInterface.OnCancelListener, UrlHolder, HttpResponseHandler, Runnable {

    public static DeviceInfoRequest buildSysInfo(MCApplication app, long time) {
        // A non-positive time is replaced by the current time in Unix seconds.
        if (time <= 0)
            time = System.currentTimeMillis() / 1000;
        DeviceInfoRequest sysInfo = new DeviceInfoRequest();
        sysInfo.time = time;
        sysInfo.zone = app.netHolder.timeZone;
        sysInfo.os = app.netHolder.osName;
        sysInfo.osno = app.netHolder.osVersion;
        sysInfo.model = app.netHolder.model;
        sysInfo.brand = app.netHolder.brand;
        sysInfo.channel = app.getString(R.string.version_3);
        sysInfo.ver = app.getString(R.string.version_1);
        sysInfo.verno = app.netHolder.versionNumberText;
        sysInfo.network = NetworkUtil.getActiveNetworkType(app);
        sysInfo.mid = app.netHolder.deviceId;
        sysInfo.token = app.tokenHolder.token;
        sysInfo.uid = app.prefsHolder.user_id;
        return sysInfo;
    }

    /**
     * Returns null when JSON encoding fails, after logging it; sys always uses the default filter,
     * data is left out when null and otherwise uses the given filter or the default.
     */
    public static String encodeRequest(DeviceInfoRequest sysInfo, String action, Object data, FieldFilter filter) {
        String request = null;
        try {
            ObjectBuilder builder = new ObjectBuilder();
            builder.put("sys", ObjectMapper.encode(sysInfo, StreamCodec.defaultFilter));
            builder.put("action", action);
            if (data != null) {
                if (filter == null)
                    filter = StreamCodec.defaultFilter;
                builder.put("data", ObjectMapper.encode(data, filter));
            }
            request = builder.toString();
        } catch (JsonException e) {
            Logger.log(e);
        }
        return request;
    }

    /**
     * A null request yields a null entity, which execute then reports as status 6.
     */
    public static ByteArrayEntity buildEntity(String request) {
        ByteArrayEntity entity = null;
        if (request != null) {
            byte[] data = StreamCodec.compress(request);
            entity = new ByteArrayEntity(data);
        }
        return entity;
    }

    /**
     * Body is the compressed request, the boundary, then the raw file bytes. Returns null if the
     * file cannot be opened or the total length is not positive; available equals the full total
     * here because nothing has been read yet.
     */
    public static InputStreamEntity buildFileEntity(String request, File file) {
        InputStreamEntity result = null;
        if (request != null && file != null) {
            byte[] data = StreamCodec.compress(request);
            FileBodyStream stream = null;
            try {
                stream = new FileBodyStream(data, file);
            } catch (FileNotFoundException e) {
                Logger.log(e);
            }
            if (stream != null) {
                int length = 0;
                try {
                    length = stream.available();
                } catch (IOException e) {
                    Logger.log(e);
                }
                if (length > 0)
                    result = new InputStreamEntity(stream, length);
            }
        }
        return result;
    }

    void dismissWaitDialog(Activity activity) {
        if (activity instanceof MCBaseActivity)
            ((MCBaseActivity) activity).mumDismiss();
    }

    /**
     * Only on the main thread and only for an ActivityCallback whose activity is an
     * MCBaseActivity; this is passed as the cancel listener, so cancelling the dialog calls
     * onCancel.
     */
    private void showWaitDialog(ResultCallback callback) {
        if (ThreadUtil.isMainThread() && callback instanceof ActivityCallback) {
            Activity activity = ((ActivityCallback) callback).getActivity();
            if (activity instanceof MCBaseActivity)
                ((MCBaseActivity) activity).mumShow("提示", "请稍等...", this);
        }
    }

    private String requestName;
    private int requestId;
    private boolean useFile;

    private HttpEntity entity;
    private Class responseClass;
    private AccountController context;
    private ExecutorHttpClient executor;
    /**
     * Package-visible so UiResultDispatcher can call it on the UI thread.
     */
    ResultCallback callback;
    /**
     * Same object the registry holds for requestId; the registry sets its flag to 1 to cancel this
     * request.
     */
    private RequestState state;

    protected int status; // 0正常发送，1错误代码，2解析异常，3网络异常，4超时异常；5未连接网络；6重复调用；9未知异常；20被用户取消请求
    /**
     * Collects every error message; its text is logged and passed to the callback.
     */
    protected StringBuilder errorLog = new StringBuilder();

    public HttpRequest(AccountController context, int requestId, String action, Object data, Class responseClass, ResultCallback callback) {
        this(context, requestId, action, data, responseClass, callback, 0, null, null);
    }

    /**
     * execute runs at the end of this constructor, so the request is already queued before any
     * subclass constructor body assigns its own fields.
     */
    public HttpRequest(AccountController context, int requestId, String action, Object data, Class responseClass, ResultCallback callback, long time, File uploadFile, FieldFilter filter) {
        showWaitDialog(callback);

        this.context = context;
        this.requestId = requestId;
        // requestName is looked up from urls by requestId and is the address run posts to.
        this.requestName = (String) urls.get(requestId);
        this.responseClass = responseClass;
        this.callback = callback;

        DeviceInfoRequest sysInfo = HttpRequest.buildSysInfo(context.app, time);

        String request = HttpRequest.encodeRequest(sysInfo, action, data, filter);
        Logger.logWithTag("httprEncode" + requestId, request);

        // File uploads use the timed executor and skip the duplicate check.
        useFile = uploadFile != null && uploadFile.exists();
        if (useFile) {
            entity = HttpRequest.buildFileEntity(request, uploadFile);
            executor = context.timedRequestCache;
        } else {
            entity = HttpRequest.buildEntity(request);
            executor = context.requestCache;
        }

        execute();
    }

    private void deliverResult(BaseResponse response) {
        // The log text is captured once, so the logger and the callback receive the same string.
        final String errorLog = this.errorLog.toString();
        if (errorLog.length() > 0)
            Logger.logWithTag("httprError" + requestId, errorLog);
        if (callback != null) {
            Activity activity = null;
            if (callback instanceof ActivityCallback)
                activity = ((ActivityCallback) callback).getActivity();
            // With an activity the result goes through the UI thread, where the dialog is also
            // dismissed; otherwise the callback runs on the current thread, the executor thread
            // from run or the caller's thread when execute refuses.
            if (activity != null) {
                activity.runOnUiThread(new UiResultDispatcher(this, activity, response, errorLog));
            } else {
                callback.onResult(response, status, errorLog);
            }
        }
    }

    private boolean canExecute() {
        // A registered state for this id means a request with the same id is still running;
        // uploads skip this check.
        return (context.helper.getState(requestId) == null || useFile);
    }

    private void execute() {
        // A null entity from an encoding or file failure is reported the same way as a duplicate,
        // with status 6 and no network call.
        if (entity == null || !canExecute()) {
            status = 6;
            errorLog.append("请求" + requestId + "不能重复调用：" + requestName);
            deliverResult(null);
        } else {
            state = context.helper.obtainState(requestId);
            // Resetting to 0 matters when an upload reuses a state still registered under this id.
            state.state = 0;
            executor.execute(this);
        }
    }

    public BaseResponse parseResponse(InputStream stream) {
        // Reads the whole body, decompresses and logs it, then decodes it into responseClass;
        // subclasses may replace this.
        String mixed = StreamCodec.decompress(FileUtil.readAllBytes(stream));
        Logger.logWithTag("httprDecode" + requestId, mixed);
        return (BaseResponse) StreamCodec.decodeString(responseClass, mixed);
    }

    public final BaseResponse processResponse(String url, HttpResponse error, int statusCode, InputStream stream,
                                              Exception exception) {
        BaseResponse response = null;
        // A cancelled request returns null and leaves status alone so run can report 20.
        if (state.state != 1)
            switch (statusCode) {
                // statusCode 0 is handled as a failure with no HTTP status; the exception type
                // selects 5, 4 or 9, and the exception text is appended when present.
                case 0:
                    if (exception instanceof HttpHostConnectException) {
                        status = 5;
                        errorLog.append("请求" + requestId + "无网络：" + requestName);
                    } else if (exception instanceof SocketTimeoutException) {
                        status = 4;
                        errorLog.append("请求" + requestId + "超时：" + requestName);
                    } else {
                        status = 9;
                        errorLog.append("请求" + requestId + "未知错误：" + requestName);
                    }
                    if (exception != null) {
                        errorLog.append("; 异常:");
                        errorLog.append(exception);
                    }
                    break;
                // Status 0 needs a parsed response with result.code 0; for example code 3 gives
                // status 1 and appends the code and message, while a null response or result gives
                // 2.
                case 200:
                    response = parseResponse(stream);
                    if (response != null && response.result != null)
                        if (response.result.code == 0)
                            status = 0;
                        else {
                            status = 1;
                            errorLog.append("请求" + requestId + "返回值不为0：" + requestName);
                            errorLog.append("(errorCode=" + response.result.code + ",errorInfo=" + response.result.message + ")");
                        }
                    else {
                        status = 2;
                        errorLog.append("请求" + requestId + "解析异常：" + requestName);
                    }
                    break;
                // Every other HTTP status gives 3, with the code and any exception in the log.
                default:
                    status = 3;
                    errorLog.append("请求" + requestId + "返回异常：" + requestName);
                    errorLog.append("; code=" + statusCode);
                    if (exception != null) {
                        errorLog.append("; 异常:");
                        errorLog.append(exception);
                    }
                    break;
            }
        return response;
    }

    /**
     * Hook run after the result is delivered, and only when onBeforeRequest ran.
     */
    public void onAfterRequest() {
    }

    @Override
    public Object onResponse(String url, HttpResponse error, int statusCode, InputStream stream, Exception exception) {
        return processResponse(url, error, statusCode, stream, exception);
    }

    /**
     * Hook run on the executor thread just before the post, and only when the request was not
     * already cancelled.
     */
    public void onBeforeRequest() {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Marks the state cancelled and frees the id; a post already in progress is not stopped,
        // but its result is reported as status 20.
        context.helper.cancelState(requestId);
    }

    @Override
    public final void run() {
        // Subclasses are built inside synchronized (context): their fields are set before this goes on.
        synchronized (context) {
        }
        BaseResponse response = null;
        boolean isCreated = false;
        // A request cancelled while queued is never posted.
        if (state.state != 1) {
            isCreated = true;
            onBeforeRequest();
            context.app.fileHolder.markNow();
            response = (BaseResponse) executor.post(requestName, null, entity, this);
        }

        // Only clears the slot if it still holds this request's state; after a cancel the slot may
        // be empty or belong to a newer request with the same id, which must stay registered.
        if (state == context.helper.getState(requestId))
            context.helper.removeState(requestId);

        // Checked again because a cancel may arrive during the post; then any response that was
        // already parsed is still delivered, but with status 20.
        if (state.state != 1) {
            deliverResult(response);
        } else {
            status = 20;
            errorLog.append("请求" + requestId + "被用户取消：" + requestName);
            deliverResult(response);
            Logger.log(errorLog);
        }

        // Keeps onAfterRequest paired with onBeforeRequest.
        if (isCreated)
            onAfterRequest();
    }
}
