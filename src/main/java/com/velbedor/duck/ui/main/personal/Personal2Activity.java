/*
 * Builds the second-level page of the personal information collection list. It reads an integer
 * type from the launching intent, then fills the title, an array of row names and a parallel list
 * of PersonalInfo records, and hands both to a MultiTypeListAdapter on one ListView. Types 0 to 3
 * select user basic info, usage records, device content reads and device attribute info; any other
 * type leaves the names null and the list empty. Each record's count text comes from SettingsStore
 * for type 0, is a fixed zero for type 1, and is a HawkListCache list size for types 2 and 3.
 */
package com.velbedor.duck.ui.main.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velbedor.duck.R;
import com.velbedor.duck.baseutils.db.PersonalInfo;
import com.velbedor.duck.ui.adapter.MultiTypeListAdapter;
import com.velbedor.duck.ui.dialog.ActivityClickListener;
import com.velbedor.duck.ui.main.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import app.storage.HawkListCache;

import app.session.SettingsStore;

/**
 * @Dec: 收集清单二层页面
 */
public class Personal2Activity extends BaseActivity {
    public ListView mPersonalLv;
    public TextView mNameTv;
    public ListView listView;
    /**
     * Row display names, filled by onCreate in the same order as list, so index i of both arrays
     * describes one item; stays null when the type is not 0 to 3.
     */
    public String[] s;
    public TextView titleView;

    /**
     * Records backing the rows, one per name in s; the reference is final, and only onCreate adds
     * to its contents.
     */
    public final ArrayList<PersonalInfo> list = new ArrayList<>();
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal2);
        hideStatusBar(findViewById(R.id.rel_root));
        setTitle("个人信息收集清单");
        // 绑定控件
        listView = findViewById(R.id.listView);
        titleView = findViewById(R.id.menu_title);

        findViewById(R.id.btn_back).setOnClickListener(new ActivityClickListener(11,this));

        // A missing extra falls back to DEFAULT_FLAG, which is 0, so the page then shows the user
        // basic information group.
        int type = getIntent().getIntExtra("type", DEFAULT_FLAG);
         if (type == 0){
             titleView.setText("用户基本信息");
             s = new String[]{"手机号", "第三方登录账号"};

             PersonalInfo personalInfo = new PersonalInfo();
             personalInfo.objective = "使用目的：注册创建或绑定账号,完善网络身份标识";
             personalInfo.scene = "使用场景：创建账号,客服服务";
             // The stored phone count is cast to int and placed in the text, so a stored 3 gives
             // 收集情况：3次.
             int userinfo_phone = (int) SettingsStore.get(DEFAULT_FLAG,"userinfo_phone");
             personalInfo.collectNum = "收集情况：" + userinfo_phone + "次";
             // For types 0 and 1, look holds the storage key itself and key is left unset; types 2
             // and 3 instead set look to history and put the cache key in key.
             personalInfo.look = "userinfo_phone";
             list.add(personalInfo);

             PersonalInfo personalInfo2 = new PersonalInfo();
             personalInfo2.objective = "使用目的：利用第三方账号信息注册创建账号,完善网络身份标识";
             personalInfo2.scene = "使用场景：第三方账号注册/登录";
             int userinfo_third = (int) SettingsStore.get(DEFAULT_FLAG,"userinfo_third");
             personalInfo2.collectNum = "收集情况：" + userinfo_third + "次";
             personalInfo2.look = "userinfo_third";
             list.add(personalInfo2);
         } else if (type == 1){
             titleView.setText("使用记录");
             s = new String[]{"订单信息"};

             PersonalInfo personalInfo = new PersonalInfo();
             personalInfo.objective = "使用目的：每次提交支付时生成订单供用户查看；若订单有疑问可根据订单信息联系客服咨询确认。";
             personalInfo.scene = "使用场景：历史订单保存和展示，售后服务";
             // Order records have no counter read here, so the count text is a fixed zero.
             personalInfo.collectNum = "收集情况：0次";
             personalInfo.look = "consume";
             list.add(personalInfo);
         } else if (type == 2){
            titleView.setText("设备内容读取");
            s = new String[]{"设备剪切板内容读取"};

             PersonalInfo personalInfo = new PersonalInfo();
             personalInfo.objective = "使用目的：创作文案时对文案进行复制粘贴";
             personalInfo.scene = "使用场景：对创作文案进行复制";
             String keyToSave = "clipboard";
             // The count is the current size of the list cached under the clipboard key, so five
             // cached entries show 收集情况：5次.
             personalInfo.collectNum = "收集情况：" + HawkListCache.getInstance().getList(keyToSave).size() + "次";
             personalInfo.look = "history";
             personalInfo.key = keyToSave;
             list.add(personalInfo);
         }else if (type == 3){
            titleView.setText("设备属性信息");
            // Ten names, matched by position to the ten records added below, from model through
            // system_log; adding or reordering one needs the same change on both sides.
            s = new String[]{"硬件型号(Model)", "操作系统版本", "SN", "OAID", "AndroidID", "App安装信息", "分辨率", "登录IP信息", "运营商", "系统日志"};

            PersonalInfo model = new PersonalInfo();
            model.objective = "使用目的：适配不同机型，提高软件兼容性，保障功能稳定。";
            model.scene = "使用场景：APP稳定运行";
            // Every device attribute record below follows one pattern: purpose and scene texts, a
            // cache key whose list size becomes the count, look set to history, and the key stored
            // on the record.
            String keyToSaved = "model";
            model.collectNum = "收集情况：" + HawkListCache.getInstance().getList(keyToSaved).size() + "次";
            model.look = "history";
            model.key = keyToSaved;
            list.add(model);

             PersonalInfo system_version = new PersonalInfo();
             system_version.objective = "使用目的：适配不同机型，提高软件兼容性，保障功能稳定。";
             system_version.scene = "使用场景：APP稳定运行";
             String systemVersionKey = "system_version";
             system_version.collectNum = "收集情况：" + HawkListCache.getInstance().getList(systemVersionKey).size() + "次";
             system_version.look = "history";
             system_version.key = systemVersionKey;
             list.add(system_version);

             PersonalInfo sn = new PersonalInfo();
             sn.objective = "使用目的：进行安全校验，保障服务安全稳定。";
             sn.scene = "使用场景：APP安全运行";
             String snKey = "SN";
             sn.collectNum = "收集情况：" + HawkListCache.getInstance().getList(snKey).size() + "次";
             sn.look = "history";
             sn.key = snKey;
             list.add(sn);

             PersonalInfo oaid = new PersonalInfo();
             oaid.objective = "使用目的：进行安全校验，保障服务安全稳定。";
             oaid.scene = "使用场景：APP安全运行";
             String oaidKey = "OAID";
             oaid.collectNum = "收集情况：" + HawkListCache.getInstance().getList(oaidKey).size() + "次";
             oaid.look = "history";
             oaid.key = oaidKey;
             list.add(oaid);

             PersonalInfo androidId = new PersonalInfo();
             androidId.objective = "使用目的：进行安全校验，保障服务安全稳定。";
             androidId.scene = "使用场景：APP安全运行";
             String androidIdKey = "AndroidID";
             androidId.collectNum = "收集情况：" + HawkListCache.getInstance().getList(androidIdKey).size() + "次";
             androidId.look = "history";
             androidId.key = androidIdKey;
             list.add(androidId);

             PersonalInfo package_info = new PersonalInfo();
             package_info.objective = "使用目的：第三方应用安装信息判断。";
             package_info.scene = "使用场景：联系客服、导出作品时";
             String appInfoKey = "package_info";
             package_info.collectNum = "收集情况：" + HawkListCache.getInstance().getList(appInfoKey).size() + "次";
             package_info.look = "history";
             package_info.key = appInfoKey;
             list.add(package_info);

             PersonalInfo screen_display = new PersonalInfo();
             screen_display.objective = "使用目的：界面布局适配，提升视觉体验。";
             screen_display.scene = "使用场景：APP稳定运行";
             String screenDisplayKey = "screen_display";
             screen_display.collectNum = "收集情况：" + HawkListCache.getInstance().getList(screenDisplayKey).size() + "次";
             screen_display.look = "history";
             screen_display.key = screenDisplayKey;
             list.add(screen_display);

             PersonalInfo ip_info = new PersonalInfo();
             ip_info.objective = "使用目的：判断账号状态，进行安全校验，数据分析。";
             ip_info.scene = "使用场景：APP安全运行";
             String ipKey = "ip_info";
             ip_info.collectNum = "收集情况：" + HawkListCache.getInstance().getList(ipKey).size() + "次";
             ip_info.look = "history";
             ip_info.key = ipKey;
             list.add(ip_info);


             PersonalInfo wifi_status = new PersonalInfo();
             wifi_status.objective = "使用目的：判断网络状态，统计运营商分布以做产品适配，提升用户体验。";
             wifi_status.scene = "使用场景：APP稳定运行";
             String wifiKey = "wifi_status";
             wifi_status.collectNum = "收集情况：" + HawkListCache.getInstance().getList(wifiKey).size() + "次";
             wifi_status.look = "history";
             wifi_status.key = wifiKey;
             list.add(wifi_status);

             PersonalInfo system_log = new PersonalInfo();
             system_log.objective = "使用目的：分析应用运行情况，提升服务稳定性。";
             system_log.scene = "使用场景：应用崩溃时";
             String logKey = "system_log";
             system_log.collectNum = "收集情况：" + HawkListCache.getInstance().getList(logKey).size() + "次";
             system_log.look = "history";
             system_log.key = logKey;
             list.add(system_log);
         }

        // The adapter takes names and sourceObject as parallel data; it is built with argument 1
        // and selected position 2, where the first-level page uses position 1.
        MultiTypeListAdapter customAdapter = new MultiTypeListAdapter(this, 1);
        customAdapter.names = s;
        customAdapter.setSelectedPosition(2);
        // sourceObject is assigned the list reference itself, so the adapter and this activity
        // hold the same records.
        customAdapter.sourceObject = list;

        listView.setAdapter(customAdapter);
         // Reports a page_visit event to Umeng analytics, labelled with this page's name.
         MobclickAgent.onEvent(this,"page_visit","个人信息收集清单2");
    }

    /**
     * Default for the type extra, equal to 0, the user basic information group; also passed as the
     * first argument to SettingsStore.get.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * 控件点击监听事件
     */
    public void onViewClicked(View view) {
        // Only the back button is handled; any other view is ignored.
        if(view.getId() == R.id.btn_back){
            finish();
        }
    }
}
