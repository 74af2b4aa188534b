/*
 * Binds eighteen views of the main screen into MainActivity fields and releases them again. The
 * one-argument constructor uses the activity window's decor view as the search root and delegates
 * to the two-argument one, which looks up every id and assigns it. unbind later nulls the same
 * fields. Both constructors are marked for the UI thread, and unbind may run only once per
 * binding.
 */
package notes.pro.android.notepad.ui.activities;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import notes.pro.android.notepad.view.ToolbarView;

import qnet.note.app.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind treats null as its already-cleared
   * marker.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // full activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Typed lookups throw with the field name in the message when the id is absent or the view's
    // class does not match. A missing view therefore fails construction instead of leaving a null
    // field.
    target.calendar_view = Utils.findRequiredViewAsType(source, R.id.gu, "field 'calendar_view'", FrameLayout.class);
    target.dateOfToday = Utils.findRequiredViewAsType(source, R.id.kz, "field 'dateOfToday'", TextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.no, "field 'drawerLayout'", DrawerLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.rn, "field 'fragmentContainer'", FrameLayout.class);
    target.homeTopVip = Utils.findRequiredViewAsType(source, R.id.tk, "field 'homeTopVip'", ImageView.class);
    target.home_vip2_card_view = Utils.findRequiredViewAsType(source, R.id.tl, "field 'home_vip2_card_view'", CardView.class);
    target.mDecoreView = Utils.findRequiredViewAsType(source, R.id.lg, "field 'mDecoreView'", FrameLayout.class);
    target.myToolbarLayout = Utils.findRequiredViewAsType(source, R.id.aky, "field 'myToolbarLayout'", ToolbarView.class);
    target.syncImg = Utils.findRequiredViewAsType(source, R.id.aif, "field 'syncImg'", ImageView.class);
    target.tagAddImg = Utils.findRequiredViewAsType(source, R.id.aiq, "field 'tagAddImg'", ImageView.class);
    // Fields needing only a View use the untyped lookup, so no class check applies to them, but an
    // absent id still throws.
    target.tagLayout = Utils.findRequiredView(source, R.id.air, "field 'tagLayout'");
    target.tagRecycler = Utils.findRequiredViewAsType(source, R.id.aiw, "field 'tagRecycler'", RecyclerView.class);
    target.tapCoverView = Utils.findRequiredView(source, R.id.aj4, "field 'tapCoverView'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.al6, "field 'titleTv'", TextView.class);
    target.toolCoverView = Utils.findRequiredView(source, R.id.aks, "field 'toolCoverView'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.aku, "field 'toolbar'", Toolbar.class);
    target.topCoverView = Utils.findRequiredView(source, R.id.ale, "field 'topCoverView'");
    target.windowBg = Utils.findRequiredView(source, R.id.arp, "field 'windowBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeat call hits the exception above instead of nulling
    // everything twice.
    this.target = null;

    target.calendar_view = null;
    target.dateOfToday = null;
    target.drawerLayout = null;
    target.fragmentContainer = null;
    target.homeTopVip = null;
    target.home_vip2_card_view = null;
    target.mDecoreView = null;
    target.myToolbarLayout = null;
    target.syncImg = null;
    target.tagAddImg = null;
    target.tagLayout = null;
    target.tagRecycler = null;
    target.tapCoverView = null;
    target.titleTv = null;
    target.toolCoverView = null;
    target.toolbar = null;
    target.topCoverView = null;
    target.windowBg = null;
  }
}
