/*
 * Holds the app's fixed text as public static strings, grouped by use into nested holder classes:
 * tab titles, a download label, outcomes of a scheme jump, settings entries and menu keys.
 */
package com.pridelor.libbase.event;

/***
 *     description: 文字情况表
 */
public class EventText {

    public static class TabTitles {
        //首页
        public static String HOME_TAB = "首页";
        //视频管理
        public static String VIDEO_MANAGER_TAB = "视频管理";
        //我的
        public static String MINE_TAB = "我的";
    }

    public static class DownloadLabels {
        //【下载】去水印下载
        public static String REMOVE_WATERMARK_DOWNLOAD = "去水印下载";
    }

    /**
     * Outcome labels for a scheme jump, from success or failure down to cases where the user
     * refused, the page closed within three seconds, Taobao was missing or no scheme or popup
     * appeared.
     */
    public static class SchemeJumpMessages {
        //跳转失败
        public static String JUMP_FAILED = "跳转失败";
        //跳转成功
        public static String JUMP_SUCCEEDED = "跳转成功";
        //跳转中
        public static String JUMPING = "跳转中";

        //拦截到SCHEME并且弹窗,但是用户拒绝跳转
        public static String USER_REFUSED_JUMP = "拦截到SCHEME并且弹窗,但是用户拒绝跳转";
        //点了跳转但是不到三秒界面销毁
        public static String JUMP_TIMEOUT_NO_DIALOG_DISMISS = "点了跳转但是不到三秒界面销毁";
        //没安装淘宝
        public static String TAOBAO_NOT_INSTALLED = "没安装淘宝";
        //没有SCHEME,没弹窗
        public static String NO_SCHEME_NO_POPUP = "没有SCHEME,没弹窗";
    }

    /**
     * Display names of the settings entries, in the order they are declared here.
     */
    public static class SettingsItems {
        //服务条款
        public static String TERMS_OF_SERVICE = "服务条款";
        //意见反馈
        public static String FEEDBACK = "意见反馈";
        //隐私政策
        public static String PRIVACY_POLICY = "隐私政策";
        //常见问题
        public static String FAQ = "常见问题";
        //评价我们
        public static String RATE_US = "评价我们";
        //QQ群
        public static String QQ_GROUP = "QQ群";
        //填写订单号
        public static String FILL_ORDER_NUMBER = "填写订单号";
        //内录插头介绍
        public static String INNER_RECORD_INTRO = "内录插头介绍";
        //关于
        public static String ABOUT = "关于";
    }

    /**
     * Unlike the other groups, these values are short camel-case identifiers rather than Chinese
     * display text.
     */
    public static class MenuKeys {
        //tutorial教程
        public static String TUTORIAL = "tutorial";
        //titleQQTeam
        public static String TITLE_QQ_TEAM = "titleQQTeam";
        //myVip
        public static String MY_VIP = "myVip";
        //download
        public static String DOWNLOAD = "download";
    }
}
