/*
 * Keeps one object per class in a file named after the class's simple name under the remember
 * path. When nothing is read, load falls back to an empty array or a no-arg instance, and it
 * returns null if that instantiation throws.
 */
package cn.meldetro.ctrl.search;

import android.content.Context;

import cn.meldetro.ctrl.storage.AppPaths;
import cn.meldetro.module.remember.FileValueStore;

import java.io.File;
import java.lang.reflect.Array;

public class ObjectStore
{
	public static Object load(Context ctx, Class objectType)
	{
		File path = cacheFile(ctx, objectType);
		Object obj = FileValueStore.readValue(path, objectType);
		if (obj == null) {
			if (objectType.isArray())
				obj = Array.newInstance(objectType.getComponentType(), 0);
			else
				try {
					obj = objectType.newInstance();
				}
				catch (IllegalAccessException e) { }
				catch (InstantiationException e){ }
		}
		return obj;
	}

	public static void save(Context ctx, Object obj)
	{
		File path = cacheFile(ctx, obj.getClass());
		FileValueStore.writeValue(path, obj);
	}
	
	private static File cacheFile(Context ctx, Class objectType)
	{
		return AppPaths.getPathFile(ctx, AppPaths.PATH_REMEMBER, objectType.getSimpleName());
	}
}
