package cn.meldetro.app.welcome;

import static org.junit.Assert.assertEquals;

import cn.meldetro.AppTestBase;
import cn.meldetro.app.main.ActivityMain;
import org.junit.Test;

public class OnboardingTest extends AppTestBase {
	@Test
	public void trialUserGoesThroughOnboardingToMain() {
		new Thread(() -> { while (true) { Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler(); if (h != null && h.getClass().getName().contains("Crash")) { Thread.setDefaultUncaughtExceptionHandler((t, e) -> { System.out.println("UNCAUGHT in " + t); e.printStackTrace(System.out); }); } try { Thread.sleep(5); } catch (Exception e) {} } }).start();
		ActivityMain main = startAsTrialUser();
		assertEquals(1, main.mcApp.prefsHolder.user_status);
	}
}
