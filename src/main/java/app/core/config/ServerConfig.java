/*
 * Holds the server base address and the relative path of the feedback endpoint.
 */
package app.core.config;

public interface ServerConfig {

    //服务器地址
    String baseUrl = "http://api.server.example:27016/";

    //意见反馈接口路径
    String feedbackPath = "feedback/save";
}
