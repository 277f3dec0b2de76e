/*
 * Downloads the detail of every contact summary for the current user in the background, one uuid
 * per run, and records when a full pass finished. Each run on the single-thread executor resumes
 * the pending uuid list at retryIndex, skips uuids that already have a cache file, and requests
 * the first missing one with this object as callback. A successful callback saves the detail and
 * calls trySync, which queues the next run. A new pass starts when the user changes or more than
 * 8,640,000 elapsed seconds (100 days) have passed since the last finish.
 */
package cn.meldetro.ctrl.assistant;

import android.text.TextUtils;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.http.DetailLoader;
import cn.meldetro.ctrl.http.ResultCallback;
import cn.meldetro.ctrl.model.ContactSummary;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.response.ListResponse;
import cn.meldetro.ctrl.storage.AppPaths;
import cn.meldetro.module.contact.NumberParser;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.FileUtil;
import cn.meldetro.module.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 后台同步名片 */
public class UserDataSync implements ResultCallback, Runnable {
	public UserDataSync(MCApplication aContext) {
		context = aContext;
		// Runs queued by trySync execute one after another, so the pending fields are never
		// changed by two runs at once.
		executor = Executors.newFixedThreadPool(1);
		uploader = new DetailLoader(aContext);
		// With no state file, lastSyncTime stays 0 and lastSyncUserId null, so the first run syncs
		// whenever a user id is set.
		loadState();
        new AssistantSyncScheduler(this);
	}

    final void trySync() {
        // All four conditions must hold; otherwise nothing is queued and only the enabled flag is
        // logged.
        if (enabled && NetworkUtil.isNetworkAvailable(context)
                && !TextUtils.isEmpty(context.prefsHolder.user_id) && context.prefsHolder.get_time_sync > 0) {
            executor.execute(this);
        }else{
            Logger.log("不符合条件" + enabled);
        }
    }

	private void loadState() {// 读取同步状态
		byte[] data = FileUtil.readBytes(stateFile());
		if (data != null) {
			// The file holds "time,userId"; with fewer than two parts the defaults stay.
			String[] temp = new String(data).split(",");
			if (temp != null && temp.length >= 2) {
				lastSyncTime = NumberParser.parseLong(temp[0]);
				lastSyncUserId = temp[1];
			}
		}
	}
	private void saveState() {// 保存同步状态
		String data = lastSyncTime + "," + lastSyncUserId;
		FileUtil.writeBytes(stateFile(), data.getBytes());
	}
	private File stateFile() {
		return AppPaths.getPathFile(context, AppPaths.PATH_DETAIL, "FinishTime");
	}


	@Override
	public void onResult(BaseResponse response, int errCode, String errInfo) {
		onSyncResult((ListResponse) response, errCode, errInfo);
	}
	public void onSyncResult(ListResponse aResponse, int errCode, String errInfo) {
		// On failure nothing is requeued and retryIndex is kept, so the next trySync resumes at
		// the same uuid.
		if (0 == errCode && null != aResponse && aResponse.data != null && aResponse.data.user != null) {
			context.statsHolder.saveUser(aResponse.data, aResponse.data.user.udatauuid);
			// The next run checks cache files again from retryIndex and requests the following
			// missing uuid.
			trySync();
		}else{
            Logger.log("网络错误" + errCode + ":" + errInfo);
        }
	}


	boolean enabled;
	private int retryIndex;
	private String pendingUserId;
	private String[] pendingUuids;
	private long lastSyncTime;
	private String lastSyncUserId;
	MCApplication context;
	private ExecutorService executor;
	private DetailLoader uploader;

	@Override
	public void run() {
		Thread thread = Thread.currentThread();
		// Priority 3 is below Thread.NORM_PRIORITY (5), so this worker yields to normal threads.
		if (3 != thread.getPriority()) {// 设置线程优先级
			thread.setPriority(3);
		}

		{// 是否同步
			// Example: for the same user, a gap of 8,640,001 seconds triggers a pass, while
			// 8,640,000 does not, because the test is strict.
			boolean need_sync = !TextUtils.isEmpty(context.prefsHolder.user_id)
					&& (!context.prefsHolder.user_id.equals(lastSyncUserId) || (context.fileHolder.elapsedSeconds() - lastSyncTime) > 86400 * 100);
			if (!need_sync) {
				return;
			}
		}

		// The list is rebuilt when nothing is pending or the pending uuids belong to another user,
		// and the resume point resets to 0.
		if (null == pendingUuids || 0 == pendingUuids.length || !context.prefsHolder.user_id.equals(pendingUserId)) {// 没有待同步
			pendingUuids = null;
			pendingUserId = null;
			retryIndex = 0;
			ArrayList<ContactSummary> summaries = context.startupHolder.loadContacts(0);
			// With no summaries the list stays null and no finish time is saved, so every later
			// run reloads the summaries.
			if (summaries.size() > 0) {
				pendingUserId = context.prefsHolder.user_id;
				pendingUuids = new String[summaries.size()];
				for (int i = 0; i < pendingUuids.length; i++) {
					pendingUuids[i] = summaries.get(i).udatauuid;
				}
				Logger.log("首次获取：" + pendingUuids.length);
			}
		}

		if (null != pendingUuids && pendingUuids.length > 0) {
			for (int i = retryIndex; i < pendingUuids.length; i++) {
				String uuid = pendingUuids[i];
				File f = context.statsHolder.getCacheFile(uuid);
				if (null == f || !f.exists()) {
					Logger.log("下载：" + i + ", " + uuid);
					// Remembers where to resume; entries before this index are not checked again
					// in this pass.
					retryIndex = i;
					// Only one download is in flight per run; its callback continues the pass.
					uploader.getDetail(uuid, this);// 下载完成后回调会继续同步
					return;
				}else{
                    Logger.log("跳过：" + i + ", " + uuid);
                }
			}
			Logger.log("全完成：" + pendingUuids.length);
			pendingUuids = null;
			// Stamped with the same counter that the need_sync test compares against, and saved so
			// the result survives a restart.
			lastSyncTime = context.fileHolder.elapsedSeconds();
			lastSyncUserId = context.prefsHolder.user_id;
			saveState();
		}
	}
}
