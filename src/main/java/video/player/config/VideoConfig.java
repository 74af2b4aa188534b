/*
 * Describes one video to play: its url, two PlaybackInfo candidates, start position, backup urls,
 * cache key, size, timeouts and free-form extras. The duration, cacheable, format and host getters
 * read optimalInfo only when useOptimalInfo holds. Otherwise they read originInfo, and fall back
 * to fixed defaults when that is null.
 */
package video.player.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class VideoConfig implements Serializable {

  /**
   * 200 * 1024 = 204800; there is no setter or getter for it here, so every instance keeps this
   * value.
   */
  private int preloadSize = 200* 1024; // 预加载大小
  private String url; // url

  private PlaybackInfo originInfo; //视频信息
  private PlaybackInfo optimalInfo;

  private int startPosition; // 起播位置
  private int bandwidth;
  private List<String> backupUrls; // 备用地址
  private String cacheKey; // 视频缓存key
  /**
   * Public and also settable through setIndex; both paths write the same field, as with videoKey.
   */
  public int index; // 当前index
  private long size; //视频大小
  private String referer; // referer
  private boolean preloaded; // 默认false

  public String videoKey;

  private int sourceType = 0; // 视频源类型
  private int playerType = 0; // 播放器类型

  /**
   * Created per instance; a repeated key overwrites the earlier value. Serializing the config
   * fails if any stored value is not Serializable.
   */
  public final HashMap<String, Object> extras = new HashMap<>(); // 用于其他数据的扩展

  /**
   * Each timeout defaults to 10000 and is set on its own; retryCount has a setter but no getter.
   */
  private int connectTimeout = 10000;
  private int readTimeout = 10000;
  private int writeTimeout = 10000;
  private int retryCount = 0; // 重试次数

  /**
   * Either info may be null: a null origin falls back to defaults, and a null optimalInfo is
   * simply never chosen.
   */
  public VideoConfig(String url, PlaybackInfo origin, PlaybackInfo optimalInfo, int source, int player) {
    this.url = url;
    this.originInfo = origin;
    this.optimalInfo = optimalInfo;
    this.sourceType = source;
    this.playerType = player;
  }

  public String getUrl() {
    return url;
  }

  public void setStartPosition(int playertime) {
    startPosition = playertime;
  }

  public void setSize(long size) {
    this.size = size;
  }

  public void setUrl(String playUrl) {
    this.url = playUrl;
  }

  public void putExtra(String key, Object value) {
    extras.put(key, value);
  }

  public void setBackupUrls(List<String> backupUrls) {
    this.backupUrls = backupUrls;
  }

  public void setPreloaded(boolean isPreLoaded) {
    this.preloaded = isPreLoaded;
  }

  /**
   * Example: source 1, player 1 and optimalInfo present give the optimal duration; source 1 with
   * player 0 gives the origin duration, or 0 if origin is null.
   */
  public int getDuration() {
    if (useOptimalInfo()) {
      return optimalInfo.getDuration();
    }
    return originInfo != null ? originInfo.getDuration() : 0;
  }

  public void setBandwidth(int mBandwidth) {
    this.bandwidth = mBandwidth;
  }

  public void setCacheKey(String cacheKey) {
    this.cacheKey = cacheKey;
  }

  public int getStartPosition() {
    return startPosition;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setReferer(String referer) {
    this.referer = referer;
  }

  public int getBandwidth() {
    return bandwidth;
  }

  public void setConnectTimeout(int connectTimeout) {
    this.connectTimeout = connectTimeout;
  }

  public void setVideoKey(String videoKey) {
    this.videoKey = videoKey;
  }

  public long getSize() {
    return size;
  }

  public Object getExtra(String str) {
    return extras.get(str);
  }

  public void setReadTimeout(int readTimeout) {
    this.readTimeout = readTimeout;
  }

  public void setWriteTimeout(int writeTimeout) {
    this.writeTimeout = writeTimeout;
  }

  public boolean isPreloaded() {
    return preloaded;
  }

  public void setRetryCount(int retryCount) {
    this.retryCount = retryCount;
  }

  public boolean isCacheable() {
    if (useOptimalInfo()) {
      return optimalInfo.isCacheable();
    }
    // Without origin info this defaults to true, unlike the other getters, which fall back to 0 or
    // null.
    return originInfo != null ? originInfo.isCacheable() : true;
  }

  // 视频源类型和播放器类型都为1且有optimalInfo时使用optimalInfo
  public boolean useOptimalInfo() {
    // sourceType, playerType and optimalInfo have no setters, so this choice is fixed for the
    // object's lifetime.
    return sourceType == 1 && playerType == 1&& optimalInfo != null;
  }

  public String getFormat() {
    if (useOptimalInfo()) {
      return optimalInfo.getFormat();
    }
    return originInfo != null ? originInfo.getFormat() : null;
  }

  public String getHost() {
    if (useOptimalInfo()) {
      return optimalInfo.getHost();
    }
    return originInfo != null ? originInfo.getHost() : null;
  }

  public int getSourceType() {
    return sourceType;
  }

  public int getConnectTimeout() {
    return connectTimeout;
  }

  public int getReadTimeout() {
    return readTimeout;
  }

  public int getWriteTimeout() {
    return writeTimeout;
  }
}
