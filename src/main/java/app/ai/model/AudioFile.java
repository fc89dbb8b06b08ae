/*
 * Holds one shared copy of the recharge product data and the current coupon, and keeps both in
 * step with local files and the server. The constructor reads the stored and configured version
 * numbers and loads the encrypted product cache, or the bundled default if that fails. It then
 * asks the server for fresh products when the data is outdated, stale or empty, and loads the
 * coupon file or requests a new coupon. saveProducts stores a new list, records the version and
 * timestamp, and rewrites the cache atomically when needed. Every loader calls classifyProducts
 * after replacing chargeInfo, so the split, price-sorted lists follow chargeInfo.
 */
package app.ai.model;

import android.content.SharedPreferences;
import android.support.v4.media.StringHelpers;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.my.mylib.bizinterface.http.PowerServices;
import com.my.mylib.bizinterface.model.ChargeInfo;
import com.my.mylib.bizinterface.model.CouponInfo;
import com.velbedor.duck.baseutils.MyApplication;
import com.velbedor.duck.ui.dialog.ConfirmDialogListener;

import media.ApiConfig;
import app.file.AppUtils;
import app.file.FileUtils;
import app.file.TextCipher;
import app.compat.intent.BaseActivity2;
import app.prefs.PreferenceHelper;
import app.session.AdConfigStore;
import app.session.SettingsStore;
import app.session.StoragePaths;
import app.util2.TimeFormatHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 充值数据管理类（单例模式）
 * 功能：
 *   1. 网络优先策略：满足更新条件且网络可用时从服务器获取充值数据，否则使用本地数据
 *   2. 本地快照：提供充值数据缓存，启动时快速加载
 *   3. 变更检测：对比新旧产品列表，仅在数据变化或缓存文件缺失时写入缓存
 *   4. 分类管理：将充值产品按类型分类，并按价格排序
 *
 * 使用场景：
 *   - 调用 getInstance() 获取实例，首次创建时自动加载本地缓存
 *   - 获取到最新产品列表后调用 saveProducts() 保存
 *
 * 线程安全：
 *   - 单例创建使用 synchronized 同步块
 *
 * 数据结构：
 *   - chargeInfo：完整充值数据对象
 *   - otherProducts：类型不为 1 的充值产品列表（已按价格排序）
 *   - specialProducts：类型为 1 的充值产品列表（已按价格排序）
 *   - allProducts：所有充值产品列表
 */
public class AudioFile extends BaseActivity2 {
    // ==================== 基础成员 ====================
    /** 应用上下文，用于网络检测和读取配置 */
    public final MyApplication appContext;
    /** 本地充值数据是否加密存储 */
    public final boolean encrypted = true;

    /** 单例实例 */
    public static AudioFile instance;

    /** 充值信息对象 */
    public ChargeInfo chargeInfo;
    /**
     * Filled from the decrypted coupon file in the constructor, and set back to null when that
     * coupon is missing or no longer valid.
     */
    public CouponInfo couponInfo;

    // ==================== 本地版本控制 ====================
    /** 配置中的充值产品版本号（用于对比本地版本是否需要更新） */
    public int chargeVersion = 0;
    /** 本地保存的充值数据版本号 */
    public int rechargeVersion = 0;
    /** 本地缓存的充值数据文件路径 */
    public String chargeFilePath;

    // ==================== 产品分类列表 ====================
    /** 类型不为 1 的充值产品列表 */
    public List otherProducts = new ArrayList();
    /** 类型为 1 的充值产品列表 */
    public List specialProducts = new ArrayList();
    /** 所有充值产品列表 */
    public ArrayList allProducts = new ArrayList<>();

    /** 本地缓存商品列表（用于磁盘缓存读取） */
    public ArrayList cachedProducts = new ArrayList<>();

    /**
     * 获取单例实例
     * 线程安全，首次调用时自动加载本地缓存
     */
    public static AudioFile getInstance() {
        // The null check sits inside the lock, so concurrent first callers still build only one
        // instance. This matters because the constructor starts network requests.
        synchronized (AudioFile.class) {
            if (instance == null) {
                instance = new AudioFile();
            }
        }
        return instance;
    }


    /**
     * 构造函数，初始化应用上下文并加载本地缓存
     */
    public AudioFile() {
        // 初始化应用上下文
        this.appContext = MyApplication.getInstance();

        // 设置充值数据文件路径
        this.chargeFilePath = StoragePaths.getChargeDataFile();

        // 加载充值版本号（如果存在）
        SharedPreferences prefs = SettingsStore.getInstance().prefs;
        // A missing key gives 0. If the key was stored as another type, getInt throws, and the
        // catch also falls back to 0.
        try {
            if (prefs.contains("rechargeVersion")) {
                this.rechargeVersion = prefs.getInt("rechargeVersion", 0);
            } else {
                this.rechargeVersion = 0;
            }
        } catch (Exception e) {
            this.rechargeVersion = 0;
        }

        // 从配置中获取充值版本号
        HashMap configMap = AdConfigStore.getInstance().configMap;
        // charge_version is stored as text. A value that is not a number makes Integer.parseInt
        // throw out of the constructor.
        if (configMap != null && !TimeFormatHolder.isEmpty((String)configMap.get("charge_version"))) {
            this.chargeVersion = Integer.parseInt((String)configMap.get("charge_version"));
        } else {
            this.chargeVersion = 0;
        }

        // 设置充值文件路径
        this.chargeFilePath = StoragePaths.getChargeDataFile();

        // 加载充值版本号（如果存在）
        prefs = SettingsStore.getInstance().prefs;
        try {
            if (prefs.contains("rechargeVersion")) {
                this.rechargeVersion = prefs.getInt("rechargeVersion", 0);
            } else {
                this.rechargeVersion = 0;
            }
        } catch (Exception e) {
            this.rechargeVersion = 0;
        }

        // 从配置中获取充值版本号
        configMap = AdConfigStore.getInstance().configMap;
        if (configMap != null && !TimeFormatHolder.isEmpty((String)configMap.get("charge_version"))) {
            this.chargeVersion = Integer.parseInt((String)configMap.get("charge_version"));
        } else {
            this.chargeVersion = 0;
        }


        // This becomes true only when the cache file exists, decrypts and parses, and holds a
        // non-empty product list.
        boolean cacheUsed;

        File chargeFile = new File(chargeFilePath);
        if (chargeFile.exists()) {
            boolean parsed = false;
            try {
                // 读取本地缓存文件并解密
                String encryptedJson = AppUtils.decrypt(getChargeFilePath(), "iioo00_^");

                // 解析JSON数据到chargeInfo
                chargeInfo = (ChargeInfo) new Gson().fromJson(encryptedJson, ChargeInfo.class);

                // 对产品进行分类
                classifyProducts();

                // 标记成功加载本地缓存数据
                parsed = chargeInfo != null && chargeInfo.getProduct() != null && chargeInfo.getProduct().isEmpty() == false;
            } catch (Exception e) {
            }
            cacheUsed = parsed;
        } else {
            cacheUsed = false;
        }

        // 本地缓存不可用时，加载内置默认数据
        if (!cacheUsed) {
            // Here chargeInfo is replaced by the bundled default, and the lists are reclassified
            // from it.
            loadLocalCharge(); // 加载 conf/charge.data
        }



        try {
            // A second encrypted file is read only into cachedProducts, as a copy of its product
            // list. A missing file, null data or any exception gives an empty list, and
            // classifyProducts never reads this field.
            String localPath = StoragePaths.getOilDataFile();
            File localFile = new File(localPath);
            if (!localFile.exists()) {
                cachedProducts = new ArrayList();
            } else {
                String plain = AppUtils.decrypt(localPath, "iioo00_^");
                ChargeInfo localCharge = (ChargeInfo) new Gson().fromJson(plain, ChargeInfo.class);
                List products = localCharge == null ? null : localCharge.getProduct();
                cachedProducts = products == null ? new ArrayList() : new ArrayList(products);
            }
        } catch (Exception e) {
            cachedProducts = new ArrayList();
        }

        /*******************************网络优先请求判断start*******************************/
        //缓存数据太旧,30分钟更新一次
        long chargeTime = (long) PreferenceHelper.getValue((long) 0, "charge_time");
        boolean isCacheSnapshotOvertime = false;
        if (System.currentTimeMillis()/1000 - chargeTime > 30*60) isCacheSnapshotOvertime = true;
        boolean isDataChanged = (this.chargeVersion > this.rechargeVersion) || isCacheSnapshotOvertime;
        // A refresh is needed when the configured version is ahead of the stored one (e.g. 3 > 2),
        // when the snapshot is stale, or when there are no non-type-1 products. The request is
        // asynchronous, so the lists keep their cached or default contents until a response is
        // handled.
        if (isDataChanged || otherProducts == null || otherProducts.isEmpty()) {
            // 网络优先查询最新数据
            if (AppUtils.isNetworkReady(appContext)) {
                // 异步请求最新的充值数据
                new PowerServices(ApiConfig.getInstance()).getProductInfo(new VisitorLoginManager(this));
            } else {
                 // Offline, the bundled default is reloaded only if otherProducts is still empty.
                 // Otherwise the cached data stays.
                 ensureProductsLoaded();// 网络不可用，使用本地数据
            }
        }
        /*******************************网络优先请求判断end*******************************/


        /*******************************优惠券start*******************************/
        String couponFile = StoragePaths.getInternalConfDir() + ".coupon.data";
        if (!StringHelpers.isFile(couponFile)) {
            new PowerServices(ApiConfig.getInstance()).getCouponInfo(new ConfirmDialogListener(AudioFile.this, couponFile, 13, 0));
        } else {
            // The coupon file is decrypted with its own key. If the data does not parse into a
            // valid, unexpired coupon, the file is deleted and a new request is sent.
            String encryptedJson = AppUtils.decrypt(couponFile, "lyduck_coupon");
            couponInfo = (CouponInfo) new Gson().fromJson(encryptedJson, CouponInfo.class);
            // 检查优惠券是否有效（如果无效则删除缓存并重新获取）
            boolean isActive = isCouponValid(couponInfo);


            if ( couponInfo == null || !isActive  ) {
                couponInfo = null;
                FileUtils.deleteFile(couponFile);
                //了解过期优惠券最新信息
                new PowerServices(ApiConfig.getInstance()).getCouponInfo(new ConfirmDialogListener(AudioFile.this, couponFile, 13, 0));
            }
        }
        /*******************************优惠券end*******************************/
    }



    /**
     * 缓存充值产品数据到缓存文件。
     *
     * @param products 已组装好的充值产品列表（将被拷贝写入缓存）
     * @return 产品数据与之前不同时返回 true
     */
    public final boolean saveProducts(List products) {
        // A null list changes nothing: no version, timestamp, file or list is updated.
        if (products == null) {
            return false;
        }


        // The comparison has to run before chargeInfo is replaced below, or it would compare the
        // new list with itself.
        boolean changed = !isSameProducts(chargeInfo == null ? null : chargeInfo.getProduct(), products);

        // The new ChargeInfo carries only the product list, so any other fields of the previous
        // object are dropped. The list is copied, so later changes to the caller's list do not
        // reach it.
        chargeInfo = new ChargeInfo();

        chargeInfo.setProduct(new ArrayList(products));


        SettingsStore settingsStore = SettingsStore.getInstance();
        // Storing the current configured version makes the constructor's chargeVersion >
        // rechargeVersion test false until the config raises the version again. commit writes
        // synchronously.
        int version = this.chargeVersion;
        try {
            SharedPreferences.Editor editor = settingsStore.prefs.edit();
            editor.putInt("rechargeVersion", version);
            editor.commit();
        } catch (Exception e) {
        }
        // This resets the 30-minute staleness window even when the products did not change.
        PreferenceHelper.putValue("charge_time", System.currentTimeMillis()/1000);

        //保存网络数据至本地
        boolean writeNeeded = changed;
        // The file is rewritten if the content changed, or if the cache file is missing (e.g.
        // after it was deleted), even when the content is unchanged.
        writeNeeded = writeNeeded || !(new File(getChargeFilePath()).exists());
        if (writeNeeded && chargeInfo != null) {
            //写入本地：充值对象 -> json -> 加密 -> 写入临时 .tmp 文件 -> 成功后 renameTo 目标文件
            String json = new Gson().toJson(chargeInfo);
            writeFileAtomic(getChargeFilePath(), json);
        }
        // Reclassifying after the save keeps otherProducts, specialProducts and allProducts
        // matched to the new list.
        classifyProducts();
        return changed;
    }

    /**
     * Two null lists count as equal, and one null list does not. The comparison follows list
     * order, so the same products in a different order count as changed. Each pair is compared on
     * ten text fields through isSameText.
     */
    public static boolean isSameProducts(List left, List right) {
        if (left == null || right == null) {
            return left == right;
        }
        if (left.size() != right.size()) {
            return false;
        }
        for (int i = 0; i < left.size(); i++) {
            ChargeInfo.ProductBean leftProduct = (ChargeInfo.ProductBean) left.get(i);
            ChargeInfo.ProductBean rightProduct = (ChargeInfo.ProductBean) right.get(i);
            boolean same;
            if (leftProduct == null || rightProduct == null) {
                same = leftProduct == rightProduct;
            } else {
                same = isSameText(leftProduct.getProductId(), rightProduct.getProductId())
                        && isSameText(leftProduct.getProductpriceid(), rightProduct.getProductpriceid())
                        && isSameText(leftProduct.getPrice(), rightProduct.getPrice())
                        && isSameText(leftProduct.getPromotionPrice(), rightProduct.getPromotionPrice())
                        && isSameText(leftProduct.getTitle(), rightProduct.getTitle())
                        && isSameText(leftProduct.getDuration(), rightProduct.getDuration())
                        && isSameText(leftProduct.getAppsort(), rightProduct.getAppsort())
                        && isSameText(leftProduct.getIssubscribe(), rightProduct.getIssubscribe())
                        && isSameText(leftProduct.getIsview(), rightProduct.getIsview())
                        && isSameText(leftProduct.getQuantity(), rightProduct.getQuantity());
            }
            if (!same) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null value is treated as an empty string, so null and "" count as equal.
     */
    public static boolean isSameText(String left, String right) {
        return (left == null ? "" : left).equals(right == null ? "" : right);
    }

    /**
     * 读取本地 conf/charge.data 作为兜底数据
     */
    public final void loadLocalCharge() {
        // The bundled asset is read through AppUtils.readConfig and decrypted, since encrypted is
        // always true. On any exception the trace is printed and the earlier chargeInfo and lists
        // stay as they were.
        try {
            String encrypted = AppUtils.readConfig(appContext, "conf/charge.data");
            String json = encrypted;
            if (this.encrypted) {
                json = TextCipher.decrypt(encrypted, "iioo00_^", "lyduck");
            }

            chargeInfo = (ChargeInfo) new Gson().fromJson(json, ChargeInfo.class);
            classifyProducts();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断优惠券是否过期
     *
     * @param couponInfo 优惠券信息（.coupon.data 文件对象）
     * @return true表示优惠券有效（未过期），false表示过期或无效
     *
     * 支持的字段格式：
     *   - end_time: Unix 时间戳（秒）
     *   - endtime: 日期字符串（yyyy-MM-dd HH:mm:ss），按字符串与当前时间比较
     */
    public static boolean isCouponValid(CouponInfo couponInfo) {
        // Only the first coupon in the list is checked. A null or empty list counts as invalid.
        if (couponInfo == null || couponInfo.getCoupo() == null || couponInfo.getCoupo().isEmpty()) {

            return false;
        }

        CouponInfo.CoupoBean couponBean = couponInfo.getCoupo().get(0);
        if (couponBean == null) {
            //数据无效
            return false;
        }

        // 从字段读取过期时间
        String endTimeStr = couponBean.getEnd_time();
        // end_time takes precedence. If it is present but not numeric, the result is false and
        // endtime is never checked. Example: end_time "100" is long past in epoch seconds, so the
        // result is false.
        if (!TextUtils.isEmpty(endTimeStr)) {
            // 尝试按Unix时间戳解析
            try {
                long expiryTime = Long.parseLong(endTimeStr);
                long currentTime = System.currentTimeMillis() / 1000L;
                return expiryTime > currentTime;
            } catch (Exception e) {
                // 忽略解析错误
            }
            return false;
        }

        // 尝试从 endtime 字段读取（日期字符串）
        String endTimeStr2 = couponBean.getEndtime();
        if (!TextUtils.isEmpty(endTimeStr2)) {
            // 与当前时间的格式化字符串比较
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date expiryDate = new Date();
            int cmp = endTimeStr2.compareTo(sdf.format(expiryDate));
            return cmp > 0; // 有效日期在当前日期之后
        }

        // 无法解析过期时间，默认为无效
        return false;
    }

    /**
     * 统一商品价格解析。
     *
     * <p>解析规则：</p>
     * <ol>
     *     <li>优先读取原价 {@code price}</li>
     *     <li>若原价为空，再读取促销价 {@code promotionPrice}</li>
     *     <li>解析失败时返回 {@code 0.0}</li>
     * </ol>
     */
    public static double parsePrice(ChargeInfo.ProductBean product) {
        // Example: price "" with promotionPrice "9.9" gives 9.9. Price "abc" gives 0.0, because
        // the fallback applies only when price is empty, not when it fails to parse.
        if (product == null) {
            return 0.0;
        }

        // 优先使用 price，为空时回退到 promotionPrice
        String priceText = product.getPrice();
        if (TextUtils.isEmpty(priceText)) {
            priceText = product.getPromotionPrice();
        }

        try {
            if (!TextUtils.isEmpty(priceText)) {
                return Double.parseDouble(priceText);
            }
        } catch (Exception ignored) {
        }
        return 0.0;
    }

    /**
     * 按价格从高到低排序。
     *
     * <p>这里不是直接比较字符串，而是先调用 {@link #parsePrice(ChargeInfo.ProductBean)}
     * 转成数字，再按价格由高到低排序，避免 {@code "10"} 和 {@code "9"} 这类文本排序错误。</p>
     */
    public static List sortByPrice(List products) {
        // The list is bubble-sorted in place and the same object is returned. Adjacent items swap
        // when the left price is lower, so items with equal prices keep their order. Example: [9,
        // 10] compares 9 < 10 and swaps to [10, 9].
        if (products == null) {
            return new ArrayList();
        }
        for (int i = 0; i < products.size() - 1; i++) {
            for (int j = 1; j < products.size() - i; j++) {
                if (Double.valueOf(parsePrice((ChargeInfo.ProductBean) products.get(j - 1)))
                        .compareTo(Double.valueOf(parsePrice((ChargeInfo.ProductBean) products.get(j)))) < 0) {
                    ChargeInfo.ProductBean temp = (ChargeInfo.ProductBean) products.get(j - 1);
                    products.set(j - 1, (ChargeInfo.ProductBean) products.get(j));
                    products.set(j, temp);
                }
            }
        }
        return products;
    }

    /**
     * 确保产品数据已加载
     */
    public final void ensureProductsLoaded() {
        // Only otherProducts is checked. If every product has type 1, this list stays empty and
        // the bundled default is reloaded on each call.
        if (otherProducts != null && !otherProducts.isEmpty()) {
            return;
        }
        loadLocalCharge();
    }

    /**
     * 获取充值文件路径
     */
    public final String getChargeFilePath() {
        // The path is rebuilt from StoragePaths if the field has become empty.
        if (TextUtils.isEmpty(chargeFilePath)) {
            chargeFilePath = StoragePaths.getChargeDataFile();
        }
        return chargeFilePath;
    }

    /**
     * 通过原子方式写入文件。
     *
     * <p>写入顺序为：</p>
     * <ol>
     *     <li>先写入临时文件</li>
     *     <li>再用 {@code renameTo} 替换目标文件，失败时直接写入目标文件</li>
     * </ol>
     */
    public final void writeFileAtomic(String path, String content) {
        // If encryption returns null, nothing is written and the existing file is left as it is.
        String payload = content;
        if (encrypted) {
            payload = TextCipher.encrypt(content, "iioo00_^", "lyduck");
        }
        if (payload == null) {
            return;
        }
        String tempPath = path + "" + ".tmp";
        FileUtils.writeStringToFile(tempPath,payload,false);

        File tempFile = new File(tempPath);
        // If the temp file was not created, the write stops here and the target is left untouched.
        if (!tempFile.exists()) {
            return;
        }
        File target = new File(path);
        // The target is deleted before the rename, because renameTo may fail when the target
        // exists. If that delete fails, the temp file is removed and the old cache stays.
        if (target.exists()) {
            if (!target.delete()) {
                tempFile.delete();
                return;
            }
        }
        // If the rename fails, the payload is written straight to the target. The temp file is
        // then removed if it is still there.
        if (!tempFile.renameTo(target)) {
            FileUtils.writeStringToFile(path,payload,false);
        }
        File staleTemp = new File(tempPath);
        if (staleTemp.exists()) {
            staleTemp.delete();
        }
    }


    /**
     * 对产品数据进行分类和排序
     *
     */
    public final void classifyProducts() {
        // The lists are cleared first, so a null chargeInfo or null product list leaves all three
        // empty.
        otherProducts.clear();
        specialProducts.clear();
        allProducts.clear();

        if (chargeInfo == null || chargeInfo.getProduct() == null) {
            return;
        }

        // 创建所有产品列表副本
        allProducts = new ArrayList(chargeInfo.getProduct());

        // 按产品类型分类
        for (int i = 0; i < allProducts.size(); i++) {
            ChargeInfo.ProductBean product = (ChargeInfo.ProductBean) allProducts.get(i);
            if (product == null) {
                continue;
            }
            String type = product.getProductType();
            // Only type "1" goes to specialProducts. Empty, "2", "101" and any other type all go
            // to otherProducts, and null entries are skipped.
            if (String.valueOf(1).equals(type)) {
                // 类型为 1 的产品
                specialProducts.add(product);
            } else if (TextUtils.isEmpty(type)
                    || String.valueOf(2).equals(type)
                    || "101".equals(type)) {
                // 其他类型的产品
                otherProducts.add(product);
            } else {
                otherProducts.add(product);
            }
        }

        // 按价格排序
        otherProducts = sortByPrice(otherProducts);
        specialProducts = sortByPrice(specialProducts);
    }
}
