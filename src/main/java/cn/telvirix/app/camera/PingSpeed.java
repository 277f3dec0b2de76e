/*
 * Network speed result; FAIL selects uploadImage, and any non-FAST value selects the fallback
 * file.
 */
package cn.telvirix.app.camera;

/** 表示网络测速后推断出的上传环境速度。 */
public enum PingSpeed {
	SLOW, FAST, FAIL;
}
