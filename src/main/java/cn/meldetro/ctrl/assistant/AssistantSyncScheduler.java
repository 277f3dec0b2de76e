/*
 * Hooks UserDataSync to the "ASSISTANT_HOME" key: value 10 enables syncing and tries a run, and
 * value 0 disables it.
 */
package cn.meldetro.ctrl.assistant;

class AssistantSyncScheduler {
	final UserDataSync owner;
	AssistantSyncScheduler(UserDataSync aOwner) {
		owner = aOwner;
		aOwner.context.helperHolder.register("ASSISTANT_HOME", Integer.valueOf(10), new EnableSyncRunnable(this, aOwner));// 在前台时允许同步
		aOwner.context.helperHolder.register("ASSISTANT_HOME", Integer.valueOf(0), new DisableSyncRunnable(this, aOwner));
	}
}
