package cn.meldetro.app.notification;

import android.view.View;

/**
 * Notification entry interface.
 */
public interface NotificationEntry {

    /**
     * 获取entry对应的视图
     */
    View getView();

    /**
     * 获取entry是否为置顶entry
     */
    boolean isSticky();

    /**
     * 获取entry是否可以dismiss
     */
    boolean isDismissible();

    /**
     * 获取entry的优先级
     */
    int getLevel();

    /**
     * 获取entry的reminder ID
     * @return reminder ID
     */
    int getRemindId();

    /**
     * 获取entry的过期时间
     */
    long getExpireTime();

    /**
     * 清理entry对资源的占用
     */
    void release2();

}
