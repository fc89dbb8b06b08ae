/*
 * Persists lists as tagged strings in Hawk key-value storage. getList reads a list by key and
 * returns a new empty ArrayList when the key is absent, the stored value is null, or reading
 * throws a RuntimeException. putList turns the list into JSON with Gson, passes the bytes to a
 * cipher step, and writes "firstClass#secondClass#type" + "V@" + cipher text under the key. Both
 * methods call initHawk first, which needs the static application field that the no-arg
 * constructor sets, so getInstance must run before either static method while Hawk is not yet set
 * up.
 */
package app.storage;

import android.animation.ValueAnimator;
import android.text.TextUtils;

import app.file.StringUtils;
import app.session.StoragePaths;

import com.google.gson.Gson;
import com.orhanobut.hawk.u5657u8db1u657cu640du54f3_2;
import com.orhanobut.hawk.u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2;
import com.orhanobut.hawk.u5b4eu9246u885au650fu85fdu8bb6_2;
import com.orhanobut.hawk.u5cbdu7255u7ed9u678du9164_2;
import com.orhanobut.hawk.u7383u8ec1u5febu73d9u5567u945cu7246u7562_2;
import com.orhanobut.hawk.u8034u9c55_2;
import com.orhanobut.hawk.u863au55bcu5f63u4f6du5ca0_2;
import com.orhanobut.hawk.u8640u8b77u80a5u7bb4u60bd_2;
import com.orhanobut.hawk.u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170_2;
import com.velbedor.duck.baseutils.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HawkListCache {

    /**
     * Static so that the static initHawk can read it; it is filled whenever a HawkListCache is
     * built with the no-arg constructor.
     */
    public static MyApplication application;

    public HawkListCache() {
        application = MyApplication.getInstance();
    }

    public static HawkListCache instance;

    /**
     * Lazily creates the single instance, with the null check repeated inside the lock so two
     * racing threads do not both construct it.
     */
    public static HawkListCache getInstance() {
        if (instance == null) {
            synchronized (HawkListCache.class) {
                if (instance == null) {
                    instance = new HawkListCache();
                }
            }
        }
        return instance;
    }

    /**
     * 获取List
     */
    @SuppressWarnings("unchecked")
    public static List getList(final String key) {
        initHawk();
        final List[] data = new List[1];
        StringUtils.checkHawkReady();
        // Checking the backing store first lets an absent key return an empty list without any
        // decode attempt.
        boolean exists = u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2.鼾觛项塘灅荩钭蘸烞愯堣.篙窧栃蓟资.鼾觛项塘灅荩钭蘸烞愯堣.contains(key);
        if (!exists) {
            return new ArrayList();
        }
        try {
            data[0] = (List) u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2.鼾觛项塘灅荩钭蘸烞愯堣(key);
            // A stored null is turned into a fresh empty list, so callers never receive null from
            // this method.
            return data[0] == null ? new ArrayList() : data[0];
        } catch (RuntimeException e) {
            // unreadable entry: drop it
            StringUtils.checkHawkReady();
            // The bad entry is removed with a synchronous commit, so the next getList finds the
            // key absent and returns an empty list at once.
            u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2.鼾觛项塘灅荩钭蘸烞愯堣.篙窧栃蓟资.鼾觛项塘灅荩钭蘸烞愯堣.edit().remove(key).commit();
            return new ArrayList();
        }
    }

    /**
     * 保存List
     */
    public static void putList(final String key, List datalist) {
        initHawk();
        // For the "OAID" key only the newest 20 entries are kept: with 25 items, subList(5, 25)
        // keeps items 5 to 24. Copying into a new ArrayList leaves the caller's list unchanged.
        if ("OAID".equals(key) && datalist.size() > 20) {
            datalist = new ArrayList(datalist.subList(datalist.size() - 20, datalist.size()));
        }
        final List finalList = datalist;
        StringUtils.checkHawkReady();
        // getBytes() encodes the JSON with the platform default charset before the bytes go to the
        // cipher step.
        byte[] bytes = ((Gson) ((u863au55bcu5f63u4f6du5ca0_2) (u8034u9c55_2) u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2.鼾觛项塘灅荩钭蘸烞愯堣.昔卉).鼾觛项塘灅荩钭蘸烞愯堣.昔卉)
                .toJson(finalList).getBytes();
        String cipherText = ((u7383u8ec1u5febu73d9u5567u945cu7246u7562_2) u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2.鼾觛项塘灅荩钭蘸烞愯堣.祏奀脎剰)
                .棞佹掰檅嬚挋戸澀景鑯琿(bytes);
        String value;
        // If the cipher step returns null, nothing is written and any earlier value under the key
        // stays as it was.
        if (cipherText == null) {
            value = null;
        } else {
            HashMap typeMap = u5657u8db1u657cu640du54f3_2.鼾觛项塘灅荩钭蘸烞愯堣;
            if (TextUtils.isEmpty(cipherText)) {
                throw new NullPointerException("Cipher text should not be null or empty");
            }
            // stored as "firstClass#secondClass#type" + "V@" + cipher text
            String secondClassName = "";
            String firstClassName;
            u5b4eu9246u885au650fu85fdu8bb6_2 dataType;
            if (List.class.isAssignableFrom(finalList.getClass())) {
                List list = (List) finalList;
                // The class name comes from the first element only. An empty list gives "", so its
                // stored value starts with "##".
                firstClassName = !list.isEmpty() ? list.get(0).getClass().getName() : "";
                dataType = u5b4eu9246u885au650fu85fdu8bb6_2.LIST;
            } else if (Map.class.isAssignableFrom(finalList.getClass())) {
                dataType = u5b4eu9246u885au650fu85fdu8bb6_2.MAP;
                Map map = (Map) finalList;
                Iterator iterator;
                String valueClassName;
                if (!map.isEmpty() && (iterator = map.entrySet().iterator()).hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    secondClassName = entry.getKey().getClass().getName();
                    valueClassName = entry.getValue().getClass().getName();
                } else {
                    valueClassName = "";
                }
                // For a map, the key class goes in the first slot and the value class in the
                // second.
                firstClassName = secondClassName;
                secondClassName = valueClassName;
            } else if (Set.class.isAssignableFrom(finalList.getClass())) {
                Set set = (Set) finalList;
                Iterator iterator;
                if (!set.isEmpty() && (iterator = set.iterator()).hasNext()) {
                    firstClassName = iterator.next().getClass().getName();
                } else {
                    firstClassName = "";
                }
                dataType = u5b4eu9246u885au650fu85fdu8bb6_2.SET;
            } else {
                dataType = u5b4eu9246u885au650fu85fdu8bb6_2.OBJECT;
                firstClassName = finalList.getClass().getName();
            }
            // Example: a list of Strings is stored as "java.lang.String##" + the LIST type code +
            // "V@" + the cipher text.
            value = firstClassName + "#" + secondClassName + "#" + dataType.getType() + "V@" + cipherText;
        }
        if (value != null) {
            u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2.鼾觛项塘灅荩钭蘸烞愯堣.篙窧栃蓟资.棞佹掰檅嬚挋戸澀景鑯琿(value, key);
        }
    }

    public static void initHawk() {
        // The setup below runs only while the Hawk holder field is still null, so repeated calls
        // from getList and putList cost one check.
        if (u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2.鼾觛项塘灅荩钭蘸烞愯堣 == null) {
            if (application == null) {
                throw new NullPointerException("Context should not be null");
            }
            // set up Hawk once, backed by the app's "HAWK" store
            u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2.鼾觛项塘灅荩钭蘸烞愯堣 = null;
            // The builder gets the application, a storage named "HAWK" and two enum settings, then
            // its final call.
            final u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170_2 builder = new u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170_2(application);
            builder.婡锉窦 = u8640u8b77u80a5u7bb4u60bd_2.MEDIUM;
            builder.棞佹掰檅嬚挋戸澀景鑯琿 = new u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e_2.Storage(application, "HAWK");
            builder.溌錌婳儷藔堫滷鯺钠繰霐冔 = u5cbdu7255u7ed9u678du9164_2.NONE;
            builder.婡锉窦();
        }
    }

    public HawkListCache(int[] values, ValueAnimator animator) {}
}
