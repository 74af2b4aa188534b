/*
 * Abstract base for runnable tasks that takes a logger and context from its host once, at
 * construction, and tags every log line with the task's tag, leaving run to subclasses.
 */
package com.adsdk.impl.core.task;

import sdk.internal.module.core.TaskHost;
import sdk.internal.module.core.Logger;

import android.content.Context;

public abstract class BaseTask implements Runnable {

  private final String TAG;
  private final Logger logger;
  private final Context context;
  public final TaskHost host;
  private final boolean debugMode;

  /**
   * Debug mode defaults to off.
   */
  public BaseTask(String tag, TaskHost host) {
    this(tag, host, false);
  }

  public BaseTask(String tag, TaskHost host, boolean debugMode) {
    this.TAG = tag;
    this.host = host;
    // Logger and context are read from the host only here, so later changes to what the host
    // returns are not seen; a null host throws NullPointerException.
    this.logger = host.getLogger();
    this.context = host.getContext();
    this.debugMode = debugMode;
  }

  public TaskHost getHost() {
    return this.host;
  }

  public Context getContext() {
    return this.context;
  }

  /**
   * The throwable goes to the logger along with the message.
   */
  public void logError(String message, Throwable throwable) {
    this.logger.errorWithCause(this.TAG, message, throwable);
  }

  public boolean isDebugMode() {
    return this.debugMode;
  }

  public void logDebug(String message) {
    this.logger.debug(this.TAG, message);
  }

  public void logInfo(String message) {
    this.logger.info(this.TAG, message);
  }

  public void logWarning(String message) {
    this.logger.debug(this.TAG, message);
  }

  public String getTag() {
    return this.TAG;
  }

  public void logVerbose(String message) {
    this.logger.warn(this.TAG, message);
  }

}
