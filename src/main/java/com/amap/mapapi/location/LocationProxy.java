/*
 * Combines an "lbs" provider with the platform LocationManager behind one shared object.
 * getInstance releases any previous instance and builds a new one, whose init obtains the
 * LocationManager, a LocationDispatcher and an unstarted daemon thread that runs the dispatcher.
 * requestUpdates starts that thread on first use and sends "lbs" and "gps" requests to the
 * dispatcher, while other providers go straight to the LocationManager. Provider queries add "lbs"
 * to the platform's answers, and ProviderWrapper objects are cached by name.
 */
package com.amap.mapapi.location;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;

import com.amap.mapapi.core.CoreUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 定位类。提供lbs定位与Android系统定位的统一接口。
 */
public class LocationProxy {

    /**
     * The shared instance, replaced by every getInstance call and set to null by release.
     */
    private static LocationProxy instance = null;

    private Context context;

    private LocationManager locationManager = null;

    private LocationDispatcher dispatcher = null;

    private ArrayList pendingListeners = new ArrayList();

    /**
     * Cache of ProviderWrapper by provider name, filled lazily by getProvider and cleared by
     * release.
     */
    private Hashtable providers = new Hashtable();

    /**
     * Records the name passed to the latest requestUpdates call.
     */
    private String providerName;

    private boolean enabled = false;

    private long lastUpdateTime = 0;

    private double accuracy = 0;

    /**
     * Runs the dispatcher; it is created in init and started by the first requestUpdates call.
     */
    private Thread updateThread;

    private ArrayList locations = new ArrayList();

    /**
     * 构造函数.
     *
     * @param context Context
     */
    private LocationProxy(Context context) {
        init(context);
    }

    /**
     * 获取实例，已有实例时先释放再新建。
     *
     * @param context Context
     */
    public static synchronized LocationProxy getInstance(Context context) {
        if (instance == null) {
            instance = new LocationProxy(context);
        } else {
            // The old instance is released first, so its dispatcher and caches are cleared before
            // the replacement is built; callers still holding the old reference keep a released
            // object.
            instance.release();
            instance = new LocationProxy(context);
        }
        return instance;
    }

    /**
     * 初始化变量。
     *
     * @param context Context
     */
    private void init(Context context) {
        this.context = context;
        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        dispatcher = LocationDispatcher.getInstance(context.getApplicationContext(),
                locationManager);
        updateThread = new Thread(dispatcher);
        // As a daemon, this thread does not keep the process's JVM alive on its own.
        updateThread.setDaemon(true);
    }

    /**
     * 获取最佳定位方式。
     * <p>
     * <blockquote>
     *
     * <pre>
     * Criteria criteria = new Criteria();
     * // 设置定位精确度 Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细
     * criteria.setAccuracy(Criteria.ACCURACY_FINE);
     * // 设置是否要求速度
     * criteria.setSpeedRequired(false);
     * // 设置是否允许运营商收费
     * criteria.setCostAllowed(false);
     * // 设置是否需要方位信息
     * criteria.setBearingRequired(false);
     * // 设置是否需要海拔信息
     * criteria.setAltitudeRequired(false);
     * // 设置对电源的需求
     * criteria.setPowerRequirement(Criteria.POWER_LOW);
     * </pre>
     *
     * </blockquote>
     * </p>
     *
     * @param criteria 定位条件
     * @param enabledOnly 仅为可用的定位服务
     * @return 定位服务名称
     */
    public String getBestProvider(Criteria criteria, boolean enabledOnly) {
        // A null criteria yields "lbs" without any check, even when enabledOnly is true and lbs is
        // off.
        String ret = "lbs";
        if (criteria != null) {
            if (getProvider("lbs").meetsCriteria(criteria)) {
                ret = "lbs";
            } else {
                ret = locationManager.getBestProvider(criteria, enabledOnly);
            }
            // A disabled lbs overrides an lbs match. If criteria fits lbs but CoreUtil reports lbs
            // off, the platform's best provider is returned instead.
            if (enabledOnly) {
                if (!CoreUtil.isLbsEnabled(context)) {
                    ret = locationManager.getBestProvider(criteria, enabledOnly);
                }
            }
        }
        return ret;
    }

    /**
     * 获取可用的定位服务列表。
     *
     * @param enabledOnly 仅为可用的定位服务
     * @return 定位服务valid列表
     */
    public List getEnabledProviders(boolean enabledOnly) {
        List ret = locationManager.getProviders(enabledOnly);
        // "lbs" is appended only when enabled, whatever enabledOnly says, so with enabledOnly
        // false a disabled lbs is still missing.
        if (isProviderEnabled("lbs")) {
            if (ret == null) {
                ret = new ArrayList();
            }
            ret.add("lbs");
        }
        return ret;
    }

    /**
     * 释放对象。
     */
    public void release() {
        if (dispatcher != null) {
            dispatcher.release();
        }
        if (providers != null) {
            providers.clear();
        }
        if (pendingListeners != null) {
            pendingListeners.clear();
        }
        if (locations != null) {
            locations.clear();
        }
        providers = null;
        pendingListeners = null;
        locations = null;
        dispatcher = null;
        instance = null;
    }

    /**
     * 删除位置监听。
     *
     * @param listener 位置监听
     */
    public void removeListener(LocationListener listener) {
        // The listener is removed from both the dispatcher and the LocationManager, since
        // requestUpdates may have routed it to either; a null listener is ignored.
        if (listener != null) {
            if (dispatcher != null) {
                dispatcher.removeListener(listener);
            }
            locationManager.removeUpdates(listener);
        }
    }

    /**
     * 注册位置监听。
     *
     * @param provider 定位服务名称
     * @param minTime 最小时间间隔
     * @param minDistance 最小距离间隔
     * @param listener 位置监听
     */
    public void requestUpdates(String provider, long minTime, float minDistance, LocationListener listener) {

        // The isAlive check keeps later requests from starting the running thread a second time.
        if (updateThread != null && !updateThread.isAlive()) {
            updateThread.start();
        }

        this.providerName = provider;
        // Both "lbs" and "gps" go to the dispatcher without the provider name. For example,
        // "network" goes to LocationManager.requestLocationUpdates instead.
        if ("lbs".equals(provider)) {
            dispatcher.requestUpdates(minTime, minDistance, listener);
        } else if (LocationManager.GPS_PROVIDER.equals(provider)) {
            dispatcher.requestUpdates(minTime, minDistance, listener);
        } else {
            locationManager.requestLocationUpdates(provider, minTime, minDistance, listener);
        }
    }

    /**
     * 判断是否可用某种定位服务。
     *
     * @param provider 定位服务名称
     * @return true or false
     */
    public boolean isProviderEnabled(String provider) {
        boolean ret = false;
        // Availability of lbs comes from CoreUtil; every other name is asked of the
        // LocationManager.
        if ("lbs".equals(provider)) {
            ret = CoreUtil.isLbsEnabled(context);
        } else {
            ret = locationManager.isProviderEnabled(provider);
        }
        return ret;
    }

    /**
     * 获取定位provider的包装器。
     *
     * @param name Provider name
     * @return Provider
     */
    public ProviderWrapper getProvider(String name) {
        // Rejected here because the Hashtable below would throw NullPointerException on a null
        // key.
        if (name == null)
            throw new IllegalArgumentException("name不能为空！");

        ProviderWrapper ret = null;

        // The first request for a name creates and caches its wrapper; later requests return that
        // same object until release clears the cache.
        if (providers.containsKey(name))
            ret = (ProviderWrapper) providers.get(name);
        else {
            ret = ProviderWrapper.create(locationManager, name);
            providers.put(name, ret);
        }

        return ret;
    }
}
