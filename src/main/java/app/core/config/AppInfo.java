/*
 * Holds the app's display name and code as shared constants.
 */
package app.core.config;

public interface AppInfo {

    String appName = "DemoChat"; // 应用名称

    String appCode = "121"; // 应用编号
}
