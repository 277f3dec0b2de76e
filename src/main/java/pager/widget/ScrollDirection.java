package pager.widget;

/**
 * 滑动方向类型     
 *
 */
public enum ScrollDirection {
	/** 默认值   */
	UNKNOW,
	/** 停止滑动  */
	STOP,
	/** 持续滑动 */
	MOVE,
}
