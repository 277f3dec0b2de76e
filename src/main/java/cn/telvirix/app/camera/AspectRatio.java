/*
 * Holds a target width-to-height ratio and its allowed absolute deviation.
 */
package cn.telvirix.app.camera;

/** 用目标比例和容差描述一组候选分辨率匹配规则。 */
class AspectRatio {
	float ratio;
	float tolerance;

	public AspectRatio(float ratio, float tolerance) {
		this.ratio = ratio;
		this.tolerance = tolerance;
	}
}
