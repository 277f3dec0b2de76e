/*
 * RollingStore of crash logs whose slots are files under AppPaths.PATH_LOG.
 */
package cn.meldetro.ctrl.crash;

import cn.meldetro.app.MCApplication;
import cn.meldetro.ctrl.storage.AppPaths;
import cn.meldetro.module.remember.RollingStore;

import java.io.File;

/**
 * 错误日志存储
 */
class ErrorLogCache extends RollingStore
{
	final CrashHandler owner;

	final MCApplication app;

	ErrorLogCache(CrashHandler owner, Class arrayClass, int maxCount, MCApplication app)
	{
		super(arrayClass, maxCount);
		this.owner = owner;
		this.app = app;
	}

	@Override
	protected File fileAt(int index)
	{
		// Each slot index maps to a file named by its decimal value, e.g. slot 3 to file 3.
		return AppPaths.getPathFile(app, AppPaths.PATH_LOG, index + "");
	}
}
