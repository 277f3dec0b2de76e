/*
 * Maps integer path ids to files. A static block records the field name of each public static
 * final int constant in a SparseArray, and that name becomes the subdirectory, so PATH_DETAIL
 * (6020) with "FinishTime" resolves to .../PATH_DETAIL/FinishTime. Ids below 6000 resolve under
 * the app-private "meldetroData" directory, and ids from 6000 up resolve under "meldetro",
 * choosing between the app-private copy and external storage when a card is mounted.
 * getPathFileNoMigrate never looks at external storage, and migratePath moves files between the
 * two app-private trees. An id that isn't registered yields null.
 */
package cn.meldetro.ctrl.storage;

import android.content.Context;
import android.os.Environment;
import android.util.SparseArray;

import cn.meldetro.ctrl.keep.KeepClass;
import cn.meldetro.module.util.FileUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class AppPaths implements KeepClass {
	public static final String PHONE_PATH = "meldetroData";

	private static final String SDCARD_PATH = "meldetro";

	private static final int PHONE_BASE = 3000;// 手机内存
	public static final int PATH_SETTING = PHONE_BASE + 10;// 保存个人设置
	public static final int PATH_REMEMBER = PHONE_BASE + 20;// 名片用户信息临时保存
	public static final int PATH_WEIBO_SELF = PHONE_BASE + 30;// 微博保存登录成功
	public static final int PATH_LOG = PHONE_BASE + 60;// 日志
	public static final int PATH_SCORE = PHONE_BASE + 50;// 积分信息
	public static final int PATH_TASK = PHONE_BASE + 70;// 任务数据
	public static final int PATH_NOTIFICATION = PHONE_BASE + 40;// 通知数据

	private static final int SDCARD_BASE = 6000;// sdcard
	public static final int PATH_SELF = SDCARD_BASE + 40;// 个人信息
	public static final int PATH_IMAGE = SDCARD_BASE + 10;// 名片图片缓存
	public static final int PATH_DETAIL = SDCARD_BASE + 20;// 缓存名片详情
	public static final int PATH_WEIBO_CACHE = SDCARD_BASE + 50;// 微博图片保存
	public static final int PATH_TIMELINE = SDCARD_BASE + 60;// 朋友圈
	public static final int PATH_PIC = SDCARD_BASE + 70;// 拍照的图片
	public static final int PATH_PICSE = SDCARD_BASE + 80;// 拍照的图片
	public static final int PATH_LOCAL = SDCARD_BASE + 90;// 本地接口、当地天气等
	public static final int PATH_COORDS = SDCARD_BASE + 30;


	/**
	 * It must be declared above the static block, because static initialisers run in textual order
	 * and the block would otherwise find it null.
	 */
	private static final SparseArray pathArray = new SparseArray();

	public static File getPathFile(Context context, int index, String pname) {
		String pfile = pname;
		// A null name becomes a file literally named "null".
		if (pfile == null) {
			pfile = "null";
		}
		File filePath = null;
		// An id that matches no constant returns null, so callers must check.
		String path = (String) pathArray.get(index);
		if (path != null) {
			// With no card mounted, SD-class paths fall back to the app-private "meldetro"
			// directory.
			if (index < SDCARD_BASE) {
				filePath = resolveDir(context, PHONE_PATH, path, pfile);
			} else if (!isSdCardMounted()) {
				filePath = resolveDir(context, SDCARD_PATH, path, pfile);
			} else {
				File filePathSD = resolveDir(context, SDCARD_PATH, path, pfile);// 应用目录下的文件
				File filePathLocal = resolveDir(null, SDCARD_PATH, path, pfile);// 存储卡上的文件
				// The cases: both exist, or neither does, give the external file; only an
				// app-private copy gives that copy; only an external copy gives the external one.
				if (!filePathLocal.exists() && filePathSD.exists()) {
					filePath = filePathSD;// 存储卡上没有时沿用应用目录中的文件
				} else {
					filePath = filePathLocal;// 默认使用存储卡
				}
			}
			// Parent directories are created as a side effect even for a lookup that is only read.
			filePath.getParentFile().mkdirs();
		}
		return filePath;
	}

	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Same resolution as getPathFile, but ids from 6000 up always map to the app-private
	 * "meldetro" directory and never to external storage.
	 */
	public static File getPathFileNoMigrate(Context context, int index, String pname) {
		String pfile = pname;
		if (pfile == null) {
			pfile = "null";
		}
		File filePath = null;
		String path = (String) pathArray.get(index);
		if (path != null) {
			if (index < SDCARD_BASE) {
				filePath = resolveDir(context, PHONE_PATH, path, pfile);
			} else {
				filePath = resolveDir(context, SDCARD_PATH, path, pfile);
			}
			filePath.getParentFile().mkdirs();
		}
		return filePath;
	}

	/**
	 * Moves a file from the "meldetroData" app directory to the "meldetro" app directory, copying
	 * only if the target is absent.
	 */
	public static void migratePath(Context context, int index, String pname) {
		if (context == null) {
			return;
		}
		// Nothing moves unless external storage is mounted.
		if (!isSdCardMounted()) {
			return;
		}
		String pfile = pname;
		if (pfile == null) {
			pfile = "null";
		}
		File filePathOld = null;
		File filePathSD = null;
		String path = (String) pathArray.get(index);
		if (path != null) {
			filePathOld = resolveDir(context, PHONE_PATH, path, pfile); // PHONE_PATH
			filePathSD = resolveDir(context, SDCARD_PATH, path, pfile);
			if (filePathOld != null && filePathSD != null) {
				if (filePathOld.exists()) {
					// 从maketionData目录拷贝到maketion目录
					if (!filePathSD.exists()) {
						FileUtil.copyFile(filePathOld, filePathSD);
						// The copy counts only if the target exists with the source's length;
						// otherwise the partial target is deleted and the source is kept.
						if (!filePathSD.exists() || filePathSD.length() != filePathOld.length()) {
							filePathSD.delete();
							return;
						}
					}
					// Reached when the target already existed or the copy was verified; an
					// existing target therefore wins and the old file is discarded.
					filePathOld.delete(); // 清空本地文件
				}
			}
		}
	}

	/**
	 * A null context selects the external-storage directory and a non-null one selects getDir's
	 * private directory; path and file segments are then appended, each skipped when null.
	 */
	private static File resolveDir(Context context, String preTag, String path, String pfile) {
		File fileDir = null;
		if (preTag != null) {
			if (null == context) {
				fileDir = externalDir(preTag);
			} else {
				fileDir = context.getDir(preTag, Context.MODE_PRIVATE);
			}
		}
		if (path != null && fileDir != null) {
			fileDir = new File(fileDir, path);
		}
		if (pfile != null && fileDir != null) {
			fileDir = new File(fileDir, pfile);
		}
		return fileDir;
	}

	public static File externalDir(String preTag) {
		return new File(Environment.getExternalStorageDirectory().toString() + "/" + preTag + "/");
	}

	/**
	 * Returns null when no card is mounted; otherwise it also creates the parent directories.
	 */
	public static File externalFile(String preTag, String path) {
		File file = null;
		if (isSdCardMounted()) {
			file = externalDir(preTag);
			file = new File(file, path);
			file.getParentFile().mkdirs();
		}
		return file;
	}

	static {// 收集所有public static final int路径常量的名字
		Field[] fields = AppPaths.class.getDeclaredFields();
		for (Field f : fields) {
			// Modifiers must match exactly, so private constants such as PHONE_BASE and the String
			// PHONE_PATH are not registered.
			if ((Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL) == f.getModifiers()) {
				if (int.class.equals(f.getType())) {
					try {
						// append sorts itself when keys arrive out of order, and a repeated value
						// would overwrite the earlier name.
						pathArray.append(f.getInt(null), f.getName());
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
