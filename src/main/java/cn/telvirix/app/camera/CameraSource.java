/*
 * Tags each upload with its photo origin, which selects its analytics event codes.
 */
package cn.telvirix.app.camera;

/** 描述图片是来自自定义相机、系统相机还是重传流程。 */
public enum CameraSource {
	CUSTOM, SYSTEM, RETRY;
}
