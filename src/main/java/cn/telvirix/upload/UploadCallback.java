/*
 * Result callback for a location upload; logs how many card points were sent and the returned
 * message.
 */
package cn.telvirix.upload;

import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.response.BaseResponse;
import cn.meldetro.module.log.Logger;
import cn.telvirix.model.LocationPoint;

class UploadCallback implements ResultCallback {

    final LocationUploader owner;
    final LocationPoint[] points;

    UploadCallback(LocationUploader owner, LocationPoint[] points) {
        this.owner = owner;
        this.points = points;
    }

    @Override
    public void onResult(BaseResponse bs, int code, String msg) {
        Logger.log("上传" + points.length + "个名片坐标,结果:" + msg);
    }
}
