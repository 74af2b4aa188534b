package app.modules.sync;

import com.pridelor.sync.http.entity.SyncUploadTaskInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Carries the arguments of one SyncHelper.uploadTask call so it can be handed to a thread or
 * executor.
 */
public final class UploadRunnable implements Runnable {
  public final SyncHelper syncHelper;

  public final SyncUploadTaskInfo taskInfo;

  public final HashMap map;

  public final long value;

  public final List list;

  public UploadRunnable(SyncHelper syncHelper, SyncUploadTaskInfo taskInfo,
	  HashMap map, long value, List list) {
	this.syncHelper = syncHelper;
	this.taskInfo = taskInfo;
	this.map = map;
	this.value = value;
	this.list = list;
  }

  @Override
  public final void run() {
	this.syncHelper.uploadTask(this.taskInfo, this.map, this.value, this.list);
  }
}
