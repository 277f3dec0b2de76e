/*
 * Drives one photo upload from start to final callback, reporting analytics and error text along
 * the way. The constructor either hands the photo straight back to backupUploader when
 * sdkClient.isBeProhibit is set or calls upload, which checks the network, resolves the file in
 * preparePhoto and sends it through cacheHolder with this object as the ResultCallback. onResult
 * either finishes through notifyResult or, after a first failure on the fast path, sets pingFailed
 * and retried and calls upload once more, so those flags, photoFile and cachedFast carry state
 * across both attempts.
 */
package cn.telvirix.app.camera;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.ctrl.storage.AppPaths;
import cn.meldetro.module.log.Logger;
import cn.meldetro.module.util.NetworkUtil;

import java.io.File;
import java.util.Calendar;

/**
 * 相机上传执行器。
 * 负责断网判断、图片选择、日志上报、结果回调和失败后的一次重传。
 */
public class PhotoUploadTask implements ResultCallback {
    MCApplication app;
    String photoPath;
    long photoTime;
    File photoFile;
    CameraSource source;
    PingSpeed speed;
    /**
     * Holds the useFallback value that photoFile was resolved for, so preparePhoto looks the file
     * up again only when the channel changes.
     */
    boolean cachedFast;
    /**
     * Set before the second attempt; it caps retries at one and suppresses a second start callback
     * to backupUploader.
     */
    boolean retried;
    /**
     * Selects uploadImage over uploadFile and the failed variant of every event code; onResult
     * sets it for the retry.
     */
    boolean pingFailed;

    /** 启动一次图片上传，并根据 ping 结果选择快速或稳定通道。 */
    public PhotoUploadTask(MCApplication app, String photoPath, long photoTime,
                           CameraSource source, PingSpeed speed) {
        this.app = app;
        this.photoPath = photoPath;
        this.photoTime = photoTime;
        // Null arguments default to CUSTOM and FAST.
        this.source = (source == null) ? CameraSource.CUSTOM : source;
        this.speed = (speed == null) ? PingSpeed.FAST : speed;

        if (app.sdkClient.isBeProhibit) {
            if (app.backupUploader != null) {
                // Stage 1 is reported here without any upload attempt or analytics.
                app.backupUploader.onBack(0, "", photoPath, 1);
            }
        } else {
            // Derived from the speed argument, so a null speed, which became FAST, leaves
            // pingFailed false.
            this.pingFailed = (speed == PingSpeed.FAIL);
            Logger.log("是否上传广东：" + pingFailed);
            upload();
        }
    }

    /** 按照片来源和网络结果返回起始埋点编码。 */
    private static int getStartCode(CameraSource source, boolean failed) {
        // CUSTOM takes the default branch; each source has a pair chosen by the failed flag, e.g.
        // SYSTEM with failed true gives 1220.
        switch (source) {
            case SYSTEM:
                return failed ? 1220 : 1227;
            case RETRY:
                return failed ? 1236 : 1233;
            default:
                return failed ? 1224 : 1221;
        }
    }

    /** 将毫秒时间格式化为上传日志使用的文本。 */
    private static String formatTime(long ms) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(ms);
        int year = cal.get(Calendar.YEAR);
        // Calendar months start at 0, hence the +1.
        int month = 1 + cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        // Fields are not zero-padded, so minute 5 prints as 5 rather than 05.
        return String.format("%d-%d-%d %d:%d:%d", year, month, day, hour, minute, second);
    }

    /** 记录照片丢失场景下的来源、备份和存储空间信息。 */
    private static String describeLoss(MCApplication app, CameraSource source, boolean hasBackup) {
        StringBuilder sb = new StringBuilder();
        sb.append("图片丢失:");

        switch (source) {
            case CUSTOM:
                sb.append("自定义相机,");
                break;
            case RETRY:
                sb.append("重传,");
                break;
            case SYSTEM:
                sb.append("系统相机,");
                break;
        }

        sb.append(hasBackup ? "使用备份," : "无备份,");

        if (AppPaths.isSdCardMounted()) {
            File sdRoot = Environment.getExternalStorageDirectory();
            StatFs sdStat = new StatFs(sdRoot.getPath());
            long blockSize = (long) sdStat.getBlockSize();
            long blockCount = (long) sdStat.getBlockCount();
            long availableBlocks = (long) sdStat.getAvailableBlocks();
            // Bytes divided by 1024 twice give MB: 4096-byte blocks times 262144 blocks is 1024.0.
            double totalMb = (double) blockSize * (double) blockCount / 1024.0D / 1024.0D;
            double freeMb = (double) blockSize * (double) availableBlocks / 1024.0D / 1024.0D;
            sb.append(String.format("sd%1.1f/%1.1f,", freeMb, totalMb));
        } else {
            sb.append("sd不存在,");
        }

        // Mode 0 is Context.MODE_PRIVATE; this app-private directory reports internal storage in
        // the same free/total way.
        File sysRoot = app.getDir("meldetroData", 0);
        StatFs sysStat = new StatFs(sysRoot.getPath());
        long sysBlockSize = (long) sysStat.getBlockSize();
        long sysBlockCount = (long) sysStat.getBlockCount();
        long sysAvailableBlocks = (long) sysStat.getAvailableBlocks();
        double sysTotalMb = (double) sysBlockSize * (double) sysBlockCount / 1024.0D / 1024.0D;
        double sysFreeMb = (double) sysBlockSize * (double) sysAvailableBlocks / 1024.0D / 1024.0D;
        sb.append(String.format("sys%1.1f/%1.1f", sysFreeMb, sysTotalMb));
        return sb.toString();
    }

    /** 把测速结果转成上报标签。 */
    private static String getPingLabel(PingSpeed speed) {
        switch (speed) {
            case FAST:
                return "ping fast";
            case SLOW:
                return "ping slow";
            default:
                return "ping fail";
        }
    }

    /** 执行真正的上传流程。 */
    private void upload() {
        // The start event is recorded on every call, including the retry, so a retried upload logs
        // two start events.
        this.reportStatus(true, 0, null);
        // No network ends the task with code 5; no upload call is made, so no retry follows.
        if (!NetworkUtil.isNetworkAvailable(this.app)) {
            String errorMsg = "上传失败：上传前判断无网";
            this.app.joinService.sendException(errorMsg);
            this.reportStatus(false, 5, errorMsg);
            this.notifyResult(5, errorMsg);
        } else {
            this.preparePhoto();
            if (this.photoFile == null) {
                // 照片丢失，上报错误码
                String errorMsg = "上传失败：上传前图片丢失";
                // A missing file is reported with code 9, which falls to reason event 1107.
                this.reportStatus(false, 9, errorMsg);
                this.notifyResult(9, errorMsg);
            } else {
                // Only the first attempt announces stage 0 to backupUploader.
                if (this.app.backupUploader != null && !this.retried) {
                    // 回调上传开始
                    this.app.backupUploader.onBack(0, "", this.photoPath, 0);
                }

                // After a fast-path failure, this branch switches from uploadFile to uploadImage.
                if (this.pingFailed) {
                    this.app.cacheHolder.uploadImage(this.photoPath, this.photoTime, this.photoFile, this);
                } else {
                    this.app.cacheHolder.uploadFile(this.photoPath, this.photoTime, this.photoFile, this);
                }
            }
        }
    }

    /** 把上传结果转发给回调。 */
    private void notifyResult(int resultCode, String msg) {
        // Runs for every outcome, success or failure, before the callback.
        AppPaths.migratePath(this.app, AppPaths.PATH_PICSE, this.photoPath);
        if (this.app.backupUploader != null) {
            // Stage 1 means success and 2 failure, e.g. resultCode 5 reports stage 2.
            int stage = resultCode == 0 ? 1 : 2;
            this.app.backupUploader.onBack(resultCode, msg, this.photoPath, stage);
        }
    }

    /** 将上传错误和当前环境信息一并写入异常日志。 */
    private void logUploadError(String msg) {
        String timeText = formatTime(System.currentTimeMillis());
        String networkName = NetworkUtil.getActiveNetworkType(this.app);
        String ip = NetworkUtil.getLocalIpAddress();
        this.app.joinService.sendException(msg + "; " + timeText + "; " + networkName + "; " + ip);
    }

    /** 写入系统相机、自定义相机或重传链路的埋点状态。 */
    private void reportStatus(boolean isStart, int resultCode, String desc) {
        int eventCode;
        if (isStart) {
            eventCode = getStartCode(this.source, this.pingFailed);
        } else {
            eventCode = resultCode == 0 ? getSuccessCode(this.source, this.pingFailed)
                    : getFailureCode(this.source, this.pingFailed);
        }

        // The label comes from the original speed, which the retry never changes, even though
        // pingFailed does.
        AnalyticsTracker.recordEventWithLabel(this.app, eventCode, null, null, null, getPingLabel(this.speed));
        
        if (!isStart) {
            // 添加结果原因上报
            int failureEventCode;
            // Codes 0 to 5 map to 1101 to 1106 in order; anything else, such as 9, maps to 1107.
            switch (resultCode) {
                case 0:
                    failureEventCode = 1101;
                    break;
                case 1:
                    failureEventCode = 1102;
                    break;
                case 2:
                    failureEventCode = 1103;
                    break;
                case 3:
                    failureEventCode = 1104;
                    break;
                case 4:
                    failureEventCode = 1105;
                    break;
                case 5:
                    failureEventCode = 1106;
                    break;
                default:
                    failureEventCode = 1107;
                    break;
            }

            // onResult passes null, so only the failures raised inside upload carry their message
            // as a label.
            if (TextUtils.isEmpty(desc)) {
                AnalyticsTracker.recordEvent(app, failureEventCode, null, null, null);
            } else {
                AnalyticsTracker.recordEventWithLabel(app, failureEventCode, null, null, null, desc);
            }
        }
    }

    /** 按图片来源与网络结果返回成功埋点编码。 */
    private static int getSuccessCode(CameraSource source, boolean failed) {
        switch (source) {
            case SYSTEM:
                return failed ? 1231 : 1228;
            case RETRY:
                return failed ? 1237 : 1234;
            default:
                return failed ? 1225 : 1222;
        }
    }

    /** 读取当前图片路径，并在需要时切换到稳定通道文件。 */
    private void preparePhoto() {
        // True for FAIL or SLOW or after a failure; only a FAST ping with no prior failure uses
        // the fast file.
        boolean useFallback = this.pingFailed || this.speed != PingSpeed.FAST; // ping失败或不是ping快时上传广东点
        // A FAST first attempt caches with false; the retry sets pingFailed, making useFallback
        // true and forcing a new lookup.
        if (this.photoFile == null || useFallback != this.cachedFast) {
            File picked;
            if (useFallback) {
                picked = ImageSaver.resolveFile(this.app, this.photoPath, true, false, true);
            } else {
                picked = ImageSaver.resolveFile(this.app, this.photoPath, false, false, true);
            }

            // If the channel's file is missing, one more lookup is tried, and a loss report is
            // sent whether or not it finds a file.
            if (picked == null || !picked.exists()) {
                picked = ImageSaver.resolveFile(this.app, this.photoPath, true, true, true);
                if (picked == null || !picked.exists()) {
                    picked = null;
                }

                // 照片丢失，上报来源、备份和存储空间信息
                this.app.joinService.sendException(describeLoss(this.app, this.source, picked != null));
            }

            // A failed lookup keeps any earlier photoFile and its cachedFast value.
            if (picked != null) {
                this.photoFile = picked;
                this.cachedFast = useFallback;
            }
        }
    }

    /** 按图片来源与网络结果返回失败埋点编码。 */
    private static int getFailureCode(CameraSource source, boolean failed) {
        switch (source) {
            case SYSTEM:
                return failed ? 1232 : 1229;
            case RETRY:
                return failed ? 1238 : 1235;
            default:
                return failed ? 1226 : 1223;
        }
    }

    /** 接收上传结果，并在快速通道失败时自动切换到稳定通道重试一次。 */
    @Override
    public void onResult(BaseResponse response, int resultCode, String msg) {
        // Every result is reported before deciding on a retry, so a failed first attempt records a
        // failure event too.
        this.reportStatus(false, resultCode, null);
        if (resultCode != 0) {
            this.logUploadError(msg);
        }

        if (resultCode == 0) {
            this.notifyResult(resultCode, msg);
            Logger.log("上传成功:" + this.photoPath);
        } else if (!this.retried && !this.pingFailed) {
            // 上传失败，转广东重试
            this.retried = true;
            // This makes upload pick uploadImage and the fallback file, and makes the second
            // attempt's events use the failed codes.
            this.pingFailed = true;
            this.upload();
            Logger.log("上传失败,转广东:" + this.photoPath);
        } else {
            // Final failure: either the retry failed or the first attempt was already on the
            // pingFailed path.
            this.notifyResult(resultCode, msg);
            Logger.log("上传失败,结束" + this.photoPath);
        }
    }
}
