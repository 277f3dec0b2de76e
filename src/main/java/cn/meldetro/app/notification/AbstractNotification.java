/*
 * Base for notification sources kept in the activity's stack: it holds the main activity and the
 * NotificationList that subclasses push entries to, and subclasses define refresh().
 */
package cn.meldetro.app.notification;

import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.module.app.StackElement;

/**
 * 服务通知集合：基类
 */
public abstract class AbstractNotification implements StackElement {

	protected ActivityMain activity;
	protected NotificationList listener;

	/**
	 * 构造函数
	 * @param activity
	 * @param listener
	 */
	public AbstractNotification(ActivityMain activity, NotificationList listener) {
		super();
		this.activity = activity;
		this.listener = listener;
	}
	
	/**
	 * 刷新状态
	 */
	public abstract void refresh();

}
