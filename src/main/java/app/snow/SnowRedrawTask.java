/*
 * Wraps one fixed view in a Runnable, so a redraw request can be scheduled and run later by
 * whatever executes it.
 */
package app.snow;

import notes.pro.android.notepad.snow.SnowView;

/**
 * Calls {@link SnowView#requestRedraw(SnowView)} when executed.
 */
public class SnowRedrawTask implements Runnable {

  private final SnowView snowView;

  public SnowRedrawTask(SnowView snowView) {
    this.snowView = snowView;
  }

  @Override
  public void run() {
    SnowView.requestRedraw(snowView);
  }
}
