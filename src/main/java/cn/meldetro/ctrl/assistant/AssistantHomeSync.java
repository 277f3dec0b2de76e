/*
 * Registers HomeSyncRunnable under "ASSISTANT_HOME" with value 10, the pair ScreenStateRunnable
 * dispatches on entering the foreground; syncHome reports to HomeSyncListener.
 */
package cn.meldetro.ctrl.assistant;

import cn.meldetro.app.MCApplication;

import java.io.Serializable;

public class AssistantHomeSync implements Serializable {
	private static final long serialVersionUID = 1L;
	MCApplication m_context;
	public AssistantHomeSync(MCApplication aContext) {
		m_context = aContext;
		m_context.helperHolder.register("ASSISTANT_HOME", Integer.valueOf(10), new HomeSyncRunnable(this));
	}
	final void syncHome() {
		m_context.cacheHolder.open(null, null, new HomeSyncListener(this));// 同步首页
	}
}
