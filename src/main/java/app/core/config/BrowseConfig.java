/*
 * Holds the name of the browser screen as a shared constant.
 */
package app.core.config;

public interface BrowseConfig {
    String browseActivityName = "qnet_common_activity_browse";// 浏览器页面名称
}
