/*
 * Declares a single dismiss operation for objects that can be closed.
 */
package adsdk.internal.impl.ads;

public interface Dismissable {
  void dismiss();
}
