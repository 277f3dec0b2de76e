package cn.meldetro.app;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import cn.meldetro.app.selfcard.AssistantHttpRegistrar;
import cn.meldetro.ctrl.sync2.SyncManager;
import cn.meldetro.ctrl.account.AccountController;
import cn.meldetro.ctrl.analytics.AnalyticsTracker;
import cn.meldetro.ctrl.assistant.AssistantBackups;
import cn.meldetro.ctrl.assistant.AssistantHomeSync;
import cn.meldetro.ctrl.assistant.UserDataSync;
import cn.meldetro.ctrl.weibo.WeiboRequester;
import cn.meldetro.ctrl.coord.CoordController;
import cn.meldetro.ctrl.download.DownloadManager;
import cn.meldetro.ctrl.download.TextDownloader;
import cn.meldetro.ctrl.crash.CrashHandler;
import cn.meldetro.ctrl.contact.ContactCache;
import cn.meldetro.ctrl.mobilecode.MobileCodeManager;
import cn.meldetro.ctrl.notification.NotificationController;
import cn.meldetro.ctrl.profile.ProfileController;
import cn.meldetro.ctrl.push.PushTokenManager;
import cn.meldetro.ctrl.pref.AppFlags;
import cn.meldetro.ctrl.pref.EmptyState;
import cn.meldetro.ctrl.pref.HintState;
import cn.meldetro.ctrl.pref.MapState;
import cn.meldetro.ctrl.pref.PushState;
import cn.meldetro.ctrl.pref.UpdateConfig;
import cn.meldetro.ctrl.pref.UserAccount;
import cn.meldetro.ctrl.pref.SelfProfile;
import cn.meldetro.ctrl.pref.UserSettings;
import cn.meldetro.ctrl.relation.ScoreManager;
import cn.meldetro.ctrl.request.RequestController;
import cn.meldetro.ctrl.search.ObjectStore;
import cn.meldetro.ctrl.search.StringCipher;
import cn.meldetro.ctrl.storage.DeviceInfo;
import cn.meldetro.ctrl.storage.ScreenStateMonitor;
import cn.meldetro.ctrl.storage.TimeTracker;
import cn.meldetro.ctrl.sync.CardBackPoller;
import cn.meldetro.ctrl.sync.SyncScheduler;
import cn.meldetro.ctrl.task.TaskManager;
import cn.meldetro.ctrl.timeline.TimelineLoader;
import cn.meldetro.ctrl.upload.CardManager;
import cn.meldetro.module.h.CallbackRegistry;
import cn.meldetro.module.http.ExecutorHttpClient;
import cn.meldetro.module.i.CornerBackground;
import cn.meldetro.module.util.DisplayUtil;
import cn.meldetro.uploadSdk.MkxBackUpload;
import cn.telvirix.config.SdkConfig;
import cn.telvirix.upload.LocationUploader;
import gao.pinyin.PinyinTable;

import com.igexin.slavesdk.MessageManager;

public class MCApplication extends Application
{
	public Handler uiHandler;

	public EmptyState userHolder;
	public UpdateConfig sessionHolder;
	public UserSettings cardHolder;
	public PushState settingsHolder;
	public AppFlags pushHolder;
	public HintState clientHolder;
	public UserAccount prefsHolder;
	public SelfProfile accountHolder;
	public MapState tokenHolder;

	public SdkConfig sdkClient;
	public PinyinTable imageLoader;
	public AccountController cacheHolder;
	public DownloadManager storeHolder;
	public TextDownloader syncHolder;
	public ContactCache startupHolder;
	public CoordController shareHolder;
	public RequestController contactHolder;
	public ProfileController statsHolder;
	public CallbackRegistry helperHolder;
	public TimeTracker fileHolder;

	public SyncScheduler syncService;
	public TimelineLoader dataService;
	public AssistantHomeSync cardService;
	public MobileCodeManager mapService;
	public CardManager contactService;
	public WeiboRequester photoService;
	public LocationUploader sdkService;
	public SyncManager updateService;
	public AnalyticsTracker joinService;
	public ScoreManager networkService;
	public TaskManager membershipService;
	public NotificationController notificationService;
	public PushTokenManager taskService;
	public CrashHandler groupService;
	public AssistantBackups searchService;
	public AssistantHomeSync cacheService;
	public UserDataSync userDataSync;
	public CardBackPoller loginService;
	public AssistantHttpRegistrar selfCardService;
	public MkxBackUpload backupUploader;

	public CornerBackground avatarStyle;
	public ExecutorHttpClient smallRequests;
	public ExecutorHttpClient largeRequests;

	public DeviceInfo netHolder;
	public ScreenStateMonitor logHolder;

	public boolean isInitialized()
	{
		return initialized;
	}

	/**
	 * Runs once per process: the flag is set before any work, so a second call returns false even
	 * if the first threw partway through.
	 */
	public boolean initialize2(Activity act)
	{
		if (initialized)
			return false;

		initialized = true;

		// The push SDK is initialised before any holder is built.
		MessageManager.getInstance().initialize(this);		// 个推初始化

		tokenHolder = new MapState();
		pushHolder = new AppFlags();
		userHolder = (EmptyState)ObjectStore.load(this, EmptyState.class);
		settingsHolder = (PushState)ObjectStore.load(this, PushState.class);
		sessionHolder = (UpdateConfig)ObjectStore.load(this, UpdateConfig.class);
		cardHolder = (UserSettings)ObjectStore.load(this, UserSettings.class);
		prefsHolder = (UserAccount)ObjectStore.load(this, UserAccount.class);
		accountHolder = (SelfProfile)ObjectStore.load(this, SelfProfile.class);
		clientHolder = (HintState)ObjectStore.load(this, HintState.class);
		imageLoader = new PinyinTable();
		helperHolder = new CallbackRegistry(this);
		fileHolder = new TimeTracker();
		netHolder = new DeviceInfo(this, act);
		logHolder = new ScreenStateMonitor(this);

		avatarStyle = new CornerBackground(-14307098, DisplayUtil.dpToPx(getResources(), 5.0));
		// Needs netHolder and prefsHolder already built, so this must stay after the DeviceInfo
		// and ObjectStore loads above.
		tokenHolder.token = StringCipher.decrypt(netHolder.deviceId, prefsHolder.user_id, prefsHolder.user_token);		// 构造令牌

		// Two request pools of size 2; the second also takes 30000, while the first keeps the
		// client's default.
		smallRequests = new ExecutorHttpClient(2);
		largeRequests = new ExecutorHttpClient(2, 30000);

		// Every controller below receives this application and may read the holders above, so
		// holders must be filled first.
		cacheHolder = new AccountController(this);
		storeHolder = new DownloadManager();
		syncHolder = new TextDownloader();
		startupHolder = new ContactCache(this);
		shareHolder = new CoordController(this);
		contactHolder = new RequestController(this);
		statsHolder = new ProfileController(this);
		dataService = new TimelineLoader(this);
		cardService = new AssistantHomeSync(this);
		syncService = new SyncScheduler(this);
		contactService = new CardManager(this);
		loginService = new CardBackPoller(this);
		photoService = new WeiboRequester(this);
		selfCardService = new AssistantHttpRegistrar(this);
		mapService = new MobileCodeManager(this);
		updateService = new SyncManager(this);
		joinService = new AnalyticsTracker(this);
		networkService = new ScoreManager(this);
		membershipService = new TaskManager(this);
		notificationService = new NotificationController(this);
		taskService = new PushTokenManager(this);
		groupService = new CrashHandler(this);
		searchService = new AssistantBackups(this);
		// A second AssistantHomeSync instance, separate from cardService.
		cacheService = new AssistantHomeSync(this);
		userDataSync = new UserDataSync(this);
		sdkClient = (SdkConfig)ObjectStore.load(this, SdkConfig.class);
		sdkService = new LocationUploader(this);

		// The contact cache is emptied after all services exist, as the last step before reporting
		// success.
		startupHolder.clear();

		return true;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// Created on the main thread in onCreate, so posts through uiHandler run on the UI thread.
		uiHandler = new Handler();
	}

	private boolean initialized;
}
