/*
 * Holds a server-supplied key/value map of feature switches and answers flag queries from it.
 * Construction loads the cached map from disk, starts an asynchronous fetch through PowerServices,
 * and schedules a repeating Timer task. initConfig is a blocking alternative that retries the
 * fetch and then caches the result. Both static accessors lazily create one shared instance of the
 * AdConfigStore subclass. Every query method reads the shared configMap, so a map must be loaded
 * before they are called.
 */
package app.session;

import android.text.TextUtils;

import app.callback2.BannerHost;

import logging.Logger;

import app.util2.StringUtils;

import cn.belnoro.android.u7195u4f23u942e;

import com.my.mylib.bizinterface.http.PowerServices;
import com.velbedor.duck.baseutils.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Timer;

import media.ApiConfigHolder;

/**
 * 远程配置管理
 */

public class RemoteConfig {

    public static RemoteConfig instance;
    /**
     * Raw map of config keys to String values, filled from the server or from the serialized cache
     * file.
     */
    public HashMap configMap;

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new AdConfigStore();
        }
        return instance;
    }

    public RemoteConfig() {
        //加载缓存或默认配置
        MyApplication.getInstance();
        // The local cache is loaded inside this call, so configMap is normally set before
        // getRefreshInterval runs just below.
        requestGrayControl();

        //定时刷新
        Timer mTimer = new Timer();
        // The same interval serves as both the first delay and the period, so no refresh fires
        // immediately.
        mTimer.scheduleAtFixedRate(new u7195u4f23u942e(3, this), getRefreshInterval(), getRefreshInterval());
    }

    public static synchronized RemoteConfig getSharedInstance() {
        if (instance == null) {
            instance = new AdConfigStore();
        }
        return instance;
    }


    /**
     * 客服是否开启
     */
    public boolean isCustomerServiceEnabled() {
        boolean flag = false;
        // Expects a colon-separated value; only the first segment is checked, e.g. "1:abc" gives
        // true and "0:abc" gives false.
        String customerService = (String) configMap.get("customerService");
        if (!StringUtils.isEmpty(customerService)) {

            String[] kGroup = customerService.split(":");
            if ("1".equals(kGroup[0])) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * A missing or empty value counts as shown; otherwise only the exact string "1" shows it.
     */
    public boolean isWechatPayShown() {
        String isShowWechatPay = (String) configMap.get("isShowWechatPay");
        if (!StringUtils.isEmpty(isShowWechatPay)) {
            return isShowWechatPay.equals("1") ? true : false;
        }
        return true;
    }

    /**
     * Returns milliseconds. RefreshTime is in minutes and may be fractional, e.g. "1.5" gives 1.5
     * × 60000 = 90000. With no map yet the interval is one minute; with a missing key it is one
     * hour.
     */
    public int getRefreshInterval() {
        if (configMap == null) {
            return 60 * 1000;
        }
        String timeStr = (String) configMap.get("RefreshTime");
        return StringUtils.isEmpty(timeStr) ? 60 * 60 * 1000 : (int) (Float.parseFloat(timeStr) * (60 * 1000));
    }

    /**
     * 初始化配置 - 带重试机制
     */
    public void initConfig() {
        long startTime = System.currentTimeMillis();
        Logger.log(5, "GrayControlManage", "===== 10301接口同步初始化开始 =====");
        Logger.log(5, "GrayControlManage", "初始化时间: " + startTime);
        
        boolean success = false;
        HashMap result = null;
        int maxRetries = 3;
        
        // Makes up to three attempts. The loop ends at the first result that is non-null and
        // non-empty.
        for (int i = 0; i < maxRetries && !success; i++) {
            try {
                Logger.log(5, "GrayControlManage", "第 " + (i + 1) + " 次调用10301接口...");
                
                long callStartTime = System.currentTimeMillis();
                result = new PowerServices(ApiConfigHolder.getConfig()).grayControlSync();
                long callEndTime = System.currentTimeMillis();
                
                Logger.log(5, "GrayControlManage", "第 " + (i + 1) + " 次调用耗时: " + (callEndTime - callStartTime) + "ms");
                
                if (result != null && !result.isEmpty()) {
                    success = true;
                    Logger.log(5, "GrayControlManage", "10301接口调用成功，获取到 " + result.size() + " 个参数");
                    Logger.log(5, "GrayControlManage", "参数列表: " + result.toString());
                } else {
                    Logger.log(5, "GrayControlManage", "第 " + (i + 1) + " 次调用返回空数据");
                }
                
            } catch (Exception e) {
                Logger.log(5, "GrayControlManage", "第 " + (i + 1) + " 次调用异常: " + e.getMessage(), e);
            }
            
            // Sleeps only between attempts, never after the last one, so a full failure waits 2 ×
            // 2000 ms in total.
            if (!success && i < maxRetries - 1) {
                try {
                    Logger.log(5, "GrayControlManage", "等待 2000ms 后重试...");
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so callers still see the interruption, then
                    // stops retrying.
                    Thread.currentThread().interrupt();
                    Logger.log(5, "GrayControlManage", "重试等待被中断", e);
                    break;
                }
            }
        }
        
        if (success && result != null) {
            // A successful fetch replaces any map already loaded and is written to disk for later
            // launches.
            configMap = result;
            saveConfig(result);
            Logger.log(5, "GrayControlManage", "10301接口同步初始化成功，参数已保存");
        } else {
            Logger.log(5, "GrayControlManage", "10301接口同步初始化失败，已重试 " + maxRetries + " 次，使用本地缓存数据");
            // If a map is already in memory, it is kept as is.
            loadLocalConfig();
        }
        
        long endTime = System.currentTimeMillis();
        Logger.log(5, "GrayControlManage", "===== 10301接口同步初始化结束 =====");
        Logger.log(5, "GrayControlManage", "总耗时: " + (endTime - startTime) + "ms");
        Logger.log(5, "GrayControlManage", "最终参数数量: " + (configMap != null ? configMap.size() : 0));
    }

    public void requestGrayControl() {
        loadLocalConfig();
        new PowerServices(ApiConfigHolder.getConfig()).grayControl(new BannerHost(8, RemoteConfig.this));
    }

    public void loadLocalConfig() {
        // Does nothing once a map exists, so it cannot overwrite fresher server data.
        if (configMap != null) {
            return;
        }
        // An empty map is assigned first, so a missing or unreadable cache file still leaves a
        // usable empty map.
        configMap = new HashMap();

        File file = new File(StoragePaths.getInternalConfDir() + "graycontrol.data");
        if (file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                ObjectInputStream ois = new ObjectInputStream(fis);
                configMap = (HashMap) ois.readObject();
                ois.close();
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveConfig(HashMap hashMap) {
        try {
            File file = new File(StoragePaths.getInternalConfDir() + "graycontrol.data");
            // Deletes any old file before writing, so the cache always holds exactly the last
            // saved map.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(StoragePaths.getInternalConfDir() + "graycontrol.data");
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(hashMap);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isBindVisitorByPay() {
        String bindVisitorByPay = (String) configMap.get("bindVisitorByPay");
        // When the key is absent, a single built-in channel is used as the default list.
        if (StringUtils.isEmpty(bindVisitorByPay)) {
            //默认vivo渠道
            bindVisitorByPay = "vivo";
        }

        return matchesChannel(bindVisitorByPay);
    }

    /**
     * Takes a comma-separated list of channels and trims each entry before an exact match, e.g.
     * "a, b" matches device channel "b". Returns false if the device has no channel.
     */
    public static boolean matchesChannel(String kConfigChannel) {
        boolean isMatch = false;
        String channel = DeviceInfo.getInstance().channel;
        if (StringUtils.isEmpty(channel)) {
            return isMatch;
        }
        String conf = kConfigChannel;
        String kChannel = channel;
        String[] kConfigGroup = conf.split(",");
        String kSth = null;
        for (String obj : kConfigGroup) {
            kSth = null == obj ? "" : obj.trim();
            isMatch = TextUtils.equals(kSth, kChannel);
            if (isMatch) {
                break;
            }
        }
        return isMatch;
    }

}
