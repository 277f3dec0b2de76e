package cn.meldetro.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import cn.meldetro.AppTestBase;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;

public class AppInitTest extends AppTestBase {
	@Test
	public void theStartBuildsEveryHolderAndController() throws Exception {
		MCApplication app = startApp();
		for (Field f : MCApplication.class.getDeclaredFields()) {
			if (Modifier.isPublic(f.getModifiers()) && !f.getType().isPrimitive()) {
				assertNotNull(f.getName(), f.get(app));
			}
		}
		// the card list takes the scan uploads, and a second start does nothing
		assertSame(app.contactService, app.backupUploader);
		assertFalse(app.initialize2(null));
	}
}
