package cn.meldetro.ctrl.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.meldetro.AppTestBase;
import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.pref.TaskStatus;
import cn.meldetro.ctrl.pref.TimeHolder;
import org.junit.Test;

/** The PRO time limit and the task states the server confirms. */
public class TaskTimeTest extends AppTestBase {
	private static boolean sync(TaskManager tasks) {
		Object[] result = { null };
		tasks.syncTasks(ok -> result[0] = ok);
		assertTrue(waitFor(() -> result[0] != null));
		return (Boolean) result[0];
	}

	@Test
	public void theServerSetsTheLimitAndConfirmsTasksFinishedHere() {
		MCApplication app = startApp();
		TaskManager tasks = app.membershipService;
		// before any answer: thirty days from now
		assertEquals(app.fileHolder.elapsedSeconds() + 2592000L, tasks.repository.getTimeRecord().timestamp, 5);

		TaskStatus one = tasks.repository.getStatus(1);
		one.statu = 3;
		tasks.saveTask(one);
		// the login syncs the tasks: task 0 is confirmed first; a task finished here is reported only after that
		request(cb -> app.cacheHolder.testLogin(cb));
		assertTrue(waitFor(() -> tasks.getTaskEntries()[0].status.statu == 4));
		assertEquals(3, tasks.repository.getStatus(1).statu);
		assertTrue(sync(tasks));
		assertEquals(4, tasks.repository.getStatus(1).statu);
		assertEquals(1, tasks.repository.getStatus(1).pop_dlg);
		assertTrue(tasks.repository.getTimeRecord().timestamp > app.fileHolder.elapsedSeconds());

		// a stamp from 2100 on means no limit; an earlier one is a limit that may have run out
		TimeHolder time = tasks.repository.getTimeRecord();
		time.timestamp = 4102444800L;
		assertEquals(Long.MAX_VALUE, tasks.getTimeLimit());
		assertEquals(Long.MAX_VALUE, tasks.getRemainingTime());
		time.timestamp = 4102444799L;
		assertEquals(4102444799L, tasks.getTimeLimit());
		assertEquals(4102444799L - app.fileHolder.elapsedSeconds(), tasks.getRemainingTime(), 5);
		time.timestamp = 1500000000L;
		assertEquals(1500000000L, tasks.getTimeLimit());
		assertTrue(tasks.getRemainingTime() < 0);
	}
}
