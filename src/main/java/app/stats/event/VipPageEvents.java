/*
 * Static reporters that forward analytics events, by a fixed event name and optional string
 * parameters, to the counter obtained from AppConfig, most of them first writing a debug log line.
 * Every counter call is wrapped to swallow any Throwable, so counter failures never reach the
 * caller. Two methods report only for one value of their boolean, and one sends a literal event
 * name instead of a field.
 */
package app.stats.event;

import com.pridelor.libbase.count.sdk.AppConfig;
import com.pridelor.libbase.qlog.QLog;

import java.util.HashMap;
import java.util.Map;

public class VipPageEvents {

    /**
     * Tag used for every QLog.debug call in this class.
     */
    private static final String  logTag = "ShowVipPageEvent";

    //记录笔记到笔记市场点击
    private static String noteToMarketEvent                   = "note_to_market";


    //转化计数事件
    // 检查是否是VIP用户
    private static String userVip = "user_vip";
    //VipPage EVENT_VipPage 记录打开VipPage次数
    private static String vipPageShowEvent = "event_show_vippage";
    //app开启次数
    private static String appStart = "app_start";
    //笔记市场->标签点击事件
    private static String drawerToMarket = "drawer_to_market";
    //笔记市场-> 标签下点击事件
    private static String folderToMarket = "folder_to_market";
    //Ad加载失败
    private static String adLoadError = "ad_load_error";
    // app启动记录失败
    private static String appStartRecordError = "app_start_record_error";
    //  云端广告配置加载失败
    private static String loadAdConfigError = "load_ad_config_error";
    //  云端广advID 默认值
    private static String defaultAdvId = "default_advID";
    //  广告开关
    private static String adSwitch = "ad_switch";
    //  广告advID加载失败
    private static String loadAdvIdError = "load_advid_error";
    //  广告展示成功
    private static String advShow = "adv_show";
    //  云端个性化广告开关
    private static String individualityAdOff = "individuality_ad_off";

    /**
     * 广告开关 count
     */
    public static void reportAdSwitch(boolean state) {
        QLog.debug(logTag,"eventAdSwitch : " +state);
        Map<String, Object> result = new HashMap<>();
        // The boolean is sent as its text, "true" or "false", because every parameter value here
        // is passed as a string.
        result.put("switch", state+"");
        try {
            AppConfig.getInstance().getCounter().onEventWithParams(adSwitch, result);
        }catch (Throwable t){}

    }

    /**
     * 广告存在配置问题 count
     */
    public static void reportAdConfigError(String error) {
        QLog.debug(logTag,"eventAdConfigError : " +error);
        Map<String, Object> result = new HashMap<>();
        result.put("errorMsg", error);
        try {
            AppConfig.getInstance().getCounter().onEventWithParams(loadAdConfigError, result);
        }catch (Throwable t){}
    }


    /**
     * 广告id 展示成功 count
     */
    public static void reportAdShowSuccess(String advCode) {
        QLog.debug(logTag,"eventShowAdSuccess : " +advCode);
        Map<String, Object> result = new HashMap<>();
        result.put("advertiserCode", advCode);
        try {
            AppConfig.getInstance().getCounter().onEventWithParams(advShow, result);
        }catch (Throwable t){}
    }

    /**
     * 广告加载失败计数 count
     */
    public static void reportAdLoadError() {
        // With no detail to attach, this uses onEvent rather than onEventWithParams.
        QLog.debug(logTag,"eventAdLoadError");
        try {
            AppConfig.getInstance().getCounter().onEvent(adLoadError);
        }catch (Throwable t){}
    }


    /**
     * 默认广告id
     */
    public static void reportDefaultAdvId() {
        QLog.debug(logTag,"eventDefaultAdvId");
        // Like reportAdLoadError, this sends a bare event with no parameter map.
        try {
            AppConfig.getInstance().getCounter().onEvent(defaultAdvId);
        }catch (Throwable t){}
    }

    /**
     * 获取广告id 失败 count
     */
    public static void reportAdvIdError(String error) {
        QLog.debug(logTag,"eventAdvIdError : " +error);
        Map<String, Object> result = new HashMap<>();
        result.put("errorMsg", error);
        try {
            AppConfig.getInstance().getCounter().onEventWithParams(loadAdvIdError, result);
        }catch (Throwable t){}
    }

    /**
     * 个性化广告开关状体 count
     */
    public static void reportIndividualityAdSwitch(boolean state) {
        QLog.debug(logTag,"eventIndividualityAdSwitch : " +state);
        // Only the off state is counted; true produces a debug line and no event.
        if (!state){
            try {
                AppConfig.getInstance().getCounter().onEvent(individualityAdOff);
            }catch (Throwable t){}

        }

    }

    /**
     * vip页面加载成功计数
     */
    public static void reportVipPageCreate() {
        // Unlike the other reporters, this one writes no debug log and uses a literal event name.
        try {
            AppConfig.getInstance().getCounter().onEvent("VipPageOncreate");
        }catch (Throwable t){}
    }


    /**
     * 是否是VIP用户
     *
     * @param isVip
     */
    public static void reportIsVip(boolean isVip) {

        QLog.debug(logTag,"eventIsVip : " +isVip);
        // Only true is counted; false is logged but not reported.
        if (isVip) {
            try {
                AppConfig.getInstance().getCounter().onEvent(userVip);
            }catch (Throwable t){}
        }

    }

    /**
     * 从笔记市场->跳转到二级标签
     *
     * @param folder
     */
    public static void reportFolderToMarket(String folder) {

        QLog.debug(logTag,"eventFolderToMarket : " +folder);
        Map<String, Object> result = new HashMap<>();
        // The folder name travels under the key appName, the same key that reportDrawerToMarket
        // and reportNoteToMarket use.
        result.put("appName", folder);
        try {
            AppConfig.getInstance().getCounter().onEventWithParams(folderToMarket, result);
        }catch (Throwable t){}
    }

    /**
     * 从笔记市场->侧边抽屉->点击一级标签
     *
     * @param firstCategory
     */
    public static void reportDrawerToMarket(String firstCategory) {
        QLog.debug(logTag,"eventDrawerToMarket : " +firstCategory);
        Map<String, Object> result = new HashMap<>();
        result.put("appName", firstCategory);
        try {
            AppConfig.getInstance().getCounter().onEventWithParams(drawerToMarket, result);
        }catch (Throwable t){}
    }

    /**
     * @param tag 线索
     */
    public static void onEvent(String tag) {

        // The raw tag is the whole log message and is then sent as the from parameter of the event
        // named by vipPageShowEvent, so each call counts one such event attributed to that source.
        QLog.debug(logTag,tag);
        Map<String, Object> result = new HashMap<>();
        result.put("from", tag);
        try {
            AppConfig.getInstance().getCounter().onEventWithParams(vipPageShowEvent, result);
        }catch (Throwable t){}
    }

    /**
     * @param folder 线索
     */
    public static void reportNoteToMarket(String folder) {

        QLog.debug(logTag,"eventNoteToMarket : " +folder);
        Map<String, Object> result = new HashMap<>();
        // Same shape as reportFolderToMarket, but under the noteToMarketEvent name.
        result.put("appName", folder);
        try {
            AppConfig.getInstance().getCounter().onEventWithParams(noteToMarketEvent, result);
        }catch (Throwable t){}
    }
}
