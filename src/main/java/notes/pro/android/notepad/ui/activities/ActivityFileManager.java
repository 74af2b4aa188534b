/*
 * Lists the app's stored attachments whose files exist in external storage, and lets the user
 * select some and delete their files. On create, the theme and window flags are applied, and then
 * a background task reads every attachment from the database and builds FileItem rows. The task
 * also serves as the adapter's check listener, so the rows the user ticks go into
 * selectedAttachments. The select label turns selection mode on and off, and the delete icon is
 * shown only while that mode is on. Deleting copies the selection, removes the files on
 * App.executor, and then updates the list, selection and views on the main thread. Views are
 * looked up through findViewCached, so repeated lookups of one id reuse the first view found.
 */
package notes.pro.android.notepad.ui.activities;

import app.core.common.feature.notes.wave.PicPickerLauncher;
import app.util3.DrawableLoader;
import app.util3.ImageFileFactory;
import app.util3.StatusBarHelper;
import app.util3.ThemeHelper;
import app.resources.ResourceIds;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import notepad.jishiben.riji.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.filemanager.FileAdapter;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.utils.DialogHelper;
import notes.pro.android.notepad.view.ToolbarView;

public class ActivityFileManager extends BaseActivity {
  private UserConfig userConfig = new UserConfig(App.getAppContext());
  
  /**
   * True while rows can be ticked. The select label flips it, and a finished delete resets it to
   * false.
   */
  private boolean selectionMode;
  
  /**
   * Rows ticked in selection mode. FileItem shows no equals override, so contains, remove and
   * removeAll match by instance, not by URI.
   */
  private List<FileItem> selectedAttachments = new ArrayList<>();
  
  /**
   * Starts empty and is replaced by the loader's result in onPostExecute. That same list instance
   * is handed to the FileAdapter, so removing items here changes what the adapter shows.
   */
  private List<FileItem> attachments = new ArrayList<>();
  
  private FileAdapter adapter;
  
  /**
   * Raw map from view id to the View found for it. It is created lazily on the first
   * findViewCached call.
   */
  private HashMap viewCache;
  
  /**
   * Static accessors that take the activity explicitly, used from the anonymous listeners.
   */
  public static final boolean isSelectionMode(ActivityFileManager activity) {
    return activity.selectionMode;
  }

  public static final void setSelectionMode(ActivityFileManager activity, boolean selectionMode) {
    activity.selectionMode = selectionMode;
  }

  public final List<FileItem> getSelectedAttachments() {
    return selectedAttachments;
  }

  public final void setAttachments(List<FileItem> attachments) {
    this.attachments = attachments;
  }

  public final FileAdapter getAdapter() {
    return adapter;
  }

  public final void setAdapter(FileAdapter adapter) {
    this.adapter = adapter;
  }

  public final List<FileItem> getAttachments() {
    return attachments;
  }

  /**
   * Lets content draw behind the status bar. A transparent status bar colour is set only on API 21
   * and up, and system bar backgrounds are drawn only on API 23 and up.
   */
  private final void setupWindowFlags() {
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    getWindow().getDecorView().setFitsSystemWindows(true);
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(Color.TRANSPARENT);
    } 
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); 
  }
  
  /**
   * Wires the delete icon and the select label, then starts the asynchronous load before sizing
   * the top spacer and building the toolbar. The list is filled later, in onPostExecute, not by
   * the time this method returns.
   */
  private final void initViews() {
    ImageView deleteButton= (ImageView) findViewCached(ResourceIds.iv_delete);
    if (deleteButton !=null){
      deleteButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View param1View) {
          final ActivityFileManager activity = ActivityFileManager.this;
          (new DialogHelper.Builder((Context)activity)).setContent(qnet.note.app.R.string.h6, null)

            .setPositiveButton(R.string.h1, null, true, new DialogHelper.ButtonCallback() {
              @Override
              public void onClick(MaterialDialog param2MaterialDialog) {
                // Snapshot of the selection taken when the user confirms, so the file removal and
                // the later list update both work on the same items.
                final List<ActivityFileManager.FileItem> toDelete = new ArrayList<>(activity.getSelectedAttachments());
                App.executor.execute(new Runnable() {
                  public final void run() {
                    // Each selected item's file is deleted by the URI's last path segment; a null
                    // URI passes null on. The items are dropped from the list on the main thread.
                    Iterator<ActivityFileManager.FileItem> iterator = toDelete.iterator();
                    while (iterator.hasNext()) {
                      ActivityFileManager.FileItem fileItem = iterator.next();
                      Context context = App.getAppContext();
                      Uri uri = fileItem.getUri();
                      ImageFileFactory.deleteFile(context,uri!=null?uri.getLastPathSegment():null);
                    } 
                    activity.runOnUiThread(new Runnable() {
                      public final void run() {
                        // Runs on the main thread because it changes the adapter's list and the
                        // views. The delete icon is hidden again because selection mode is left.
                        String text = "Delete successfully!";
                        Toast.makeText(App.app, text, Toast.LENGTH_LONG).show(); 
                        List<ActivityFileManager.FileItem> list = activity.getAttachments();
                        if (list != null)
                          list.removeAll(toDelete);
                        activity.getSelectedAttachments().clear();
                        setSelectionMode(activity, false);
                        FileAdapter fileAdapter = activity.getAdapter();
                        if (fileAdapter != null)
                          fileAdapter.setSelectable(false); 
                        ImageView BtnNext= (ImageView) activity.findViewCached(ResourceIds.iv_delete);
                        if (BtnNext != null)
                          BtnNext.setVisibility(View.GONE); 
                        RecyclerView.Adapter adapter = activity.getAdapter();
                        if (adapter != null)
                          adapter.notifyDataSetChanged(); 
                      }
                    });
                  }
                });
              }
            }).setNegativeButton(R.string.nw, null, new DismissDialogListener()).create().build();
        }
      });
    }

    // Each tap flips selection mode, tells the adapter whether rows are checkable, and redraws the
    // rows. Example: off to on shows the delete icon, and on to off hides it. The selection list
    // is not cleared here.
    TextView BtnNext2= (TextView) findViewCached(ResourceIds.tv_select);
    if (BtnNext2 !=null){
      final ActivityFileManager activity = this;
      BtnNext2.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View param1View) {
          setSelectionMode(activity, !isSelectionMode(activity));
          FileAdapter fileAdapter = activity.getAdapter();
          if (fileAdapter != null)
            fileAdapter.setSelectable(isSelectionMode(activity)); 
          RecyclerView.Adapter adapter = activity.getAdapter();
          if (adapter != null)
            adapter.notifyDataSetChanged(); 
          if (isSelectionMode(activity)) {
            ImageView BtnNext= (ImageView) activity.findViewCached(ResourceIds.iv_delete);
            if (BtnNext == null)
              return; 
            BtnNext.setVisibility(View.VISIBLE);
          } else {
            ImageView BtnNext= (ImageView) activity.findViewCached(ResourceIds.iv_delete);
            if (BtnNext == null)
              return; 
            BtnNext.setVisibility(View.GONE);
          }
        }
      });
    }

    AsyncTask task = new LoadAttachmentsTask(this);
    task.execute(new Void[0]);
    adjustTopLayoutHeight();
    setupToolbar();
  }
  
  /**
   * Each step looks the toolbar up again through the cache and skips it if it is absent. The title
   * colour is R.color.so when the theme state is 1, or when it is 2 and the UI mode is 33.
   * Otherwise it is R.color.bd.
   */
  private final void setupToolbar() {
    int toolbarId = ResourceIds.toolbar;
    ToolbarView toolbar = (ToolbarView) findViewCached(toolbarId);
    if (toolbar != null)
      toolbar.setToolbarTitle(qnet.note.app.R.string.kx); 
    ToolbarView toolbar1 = (ToolbarView) findViewCached(toolbarId);
    if (toolbar1 != null)
      toolbar1.setToolbarLayoutBackColor(0); 
    if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.app) == 33)) {
      toolbar1 = (ToolbarView) findViewCached(toolbarId);
      if (toolbar1 != null) {
        Context context = App.getAppContext();
        toolbar1.setToolbarTitleColor(ContextCompat.getColor(context, R.color.so));
      } 
    } else {
      toolbar = (ToolbarView) findViewCached(toolbarId);
      if (toolbar != null) {
        Context context = App.getAppContext();
        toolbar.setToolbarTitleColor(ContextCompat.getColor(context, R.color.bd));
      } 
    } 
    ToolbarView BtnNext1= (ToolbarView) findViewCached(ResourceIds.toolbar);
    if (BtnNext1 !=null)
      BtnNext1.setToolbarLeftResources(R.drawable.fb);
    ToolbarView BtnNext2= (ToolbarView) findViewCached(ResourceIds.toolbar);
    if (BtnNext2 !=null)
      BtnNext2.setToolbarLeftBackground(R.drawable.p2);
    ToolbarView BtnNext3= (ToolbarView) findViewCached(ResourceIds.toolbar);
    if (BtnNext3 !=null)
      BtnNext3.setToolbarBackShow(true);
    ToolbarView BtnNext4= (ToolbarView) findViewCached(ResourceIds.toolbar);
    // The left button closes the activity. The action button does nothing.
    if (BtnNext4 !=null){
      BtnNext4.setOnToolbarClickListener((new ToolbarView.ToolbarListener() {
        @Override
        public void onLeftClick(View param1View) {
          ActivityFileManager.this.finish();
        }
        
        @Override
        public void onActionClick(View param1View) {}
      }));
    }

    ToolbarView BtnNext5= (ToolbarView) findViewCached(ResourceIds.toolbar);
    if (BtnNext5 !=null)
      BtnNext5.hideRightImageFour();
  }
  
  /**
   * Makes top_layout exactly as tall as the status bar, so content laid out full-screen starts
   * below it. The view and its layout params are not null-checked.
   */
  private final void adjustTopLayoutHeight() {
    View view = findViewCached(ResourceIds.top_layout);
    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    Context context = App.getAppContext();
    layoutParams.height = StatusBarHelper.getStatusBarHeight(context);
    view = findViewCached(ResourceIds.top_layout);
    view.setLayoutParams(layoutParams);
  }

  /**
   * Caches each lookup by id. A null result is stored too, but because get then returns null
   * again, a later call repeats findViewById for that id.
   */
  public View findViewCached(int r) {
    if (viewCache == null) {
      viewCache = new HashMap();

    }
    View view = (View) viewCache.get(r);
    if (view==null){
      view = (View)findViewById(r);
      viewCache.put(r, view);
    }

    return view;}
  
  @Override
  public void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    // The theme is chosen before setContentView so the inflated layout uses it. The same
    // theme-state test picks R.style.xn or R.style.xo.
    if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.app) == 33)) {
      setTheme(R.style.xn);
    } else {
      setTheme(R.style.xo);
    }

    setContentView(qnet.note.app.R.layout.a9);
    setupWindowFlags();
    // The status-bar colour uses the same dark condition: R.color.bi for state 1, or for state 2
    // with UI mode 33, and R.color.so otherwise.
    int color;
    if (App.userConfig.getThemeState() == 1) {
       color=ContextCompat.getColor(App.getAppContext(), R.color.bi);
    } else if(App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.app) == 33){
      color=ContextCompat.getColor(App.getAppContext(), R.color.bi);

    } else{
      color=ContextCompat.getColor(App.getAppContext(), R.color.so);
    }

    StatusBarHelper.setLightStatusBar(this, color);
    initViews();
  }
  
  /**
   * Any menu item, including the home button, closes the activity.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
    finish();
    return true;
  }
  
  /**
   * One list row. Because the class is inner and not static, it is created through an activity
   * instance. Title and description default to empty strings, and uri and mimeType default to
   * null.
   */
  public final class FileItem {
    private String title = "";
    
    private String description = "";
    
    private Uri uri;
    
    private String mimeType;
    
    public final void setTitle(String param1String) {
      this.title = param1String;
    }
    
    public final String getTitle() {
      return this.title;
    }

    public final void setDescription(String description) {
      this.description = description;
    }

    public final String getDescription() {
      return this.description;
    }
    
    public final Uri getUri() {
      return this.uri;
    }
    
    public final void setUri(Uri param1Uri) {
      this.uri = param1Uri;
    }
    
    public final void setMimeType(String param1String) {
      this.mimeType = param1String;
    }
    
    public final String getType() {
      return this.mimeType;
    }
  }

  /**
   * Loads the rows off the main thread and then installs the adapter. It is also passed to the
   * adapter as the listener that records the checked rows.
   */
  private final class LoadAttachmentsTask extends AsyncTask<Void, Void, List<FileItem>> implements FileAdapter.OnFileCheckedListener {
    final ActivityFileManager activity;
    
    LoadAttachmentsTask(ActivityFileManager activity) {
      this.activity = activity;
    }
    
    /**
     * Runs on the main thread. It stores the list, builds the adapter with this task as its check
     * listener, and attaches a vertical, non-reversed LinearLayoutManager. The empty label is
     * shown only when the list is empty.
     */
    @Override
    public void onPostExecute(List<FileItem> param1List) {
      this.activity.setAttachments(param1List);
      activity.setAdapter(new FileAdapter(activity.getAttachments(), this));
      int recyclerId = ResourceIds.recycler_view;
      RecyclerView recyclerView = (RecyclerView)this.activity.findViewCached(recyclerId);
      if (recyclerView != null)
        recyclerView.setAdapter((RecyclerView.Adapter)this.activity.getAdapter()); 
      RecyclerView recyclerView2 = (RecyclerView)this.activity.findViewCached(recyclerId);
      if (recyclerView2 != null)
        recyclerView2.setLayoutManager((RecyclerView.LayoutManager)new LinearLayoutManager((Context)this.activity, 1, false)); 
      if (param1List.size() == 0) {
        TextView textView = (TextView)this.activity.findViewCached(ResourceIds.tv_empty);
        if (textView != null)
          textView.setVisibility(View.VISIBLE); 
      } else {
        TextView textView = (TextView)this.activity.findViewCached(ResourceIds.tv_empty);
        if (textView != null)
          textView.setVisibility(View.GONE); 
      } 
      super.onPostExecute(param1List);
    }
    
    /**
     * Toggles membership and ignores null. Example: ticking A gives [A], and ticking A again gives
     * [].
     */
    @Override
    public void onFileChecked(ActivityFileManager.FileItem param1FileItem) {
      if (param1FileItem != null)
        if (!this.activity.getSelectedAttachments().contains(param1FileItem)) {
          this.activity.getSelectedAttachments().add(param1FileItem);
        } else {
          this.activity.getSelectedAttachments().remove(param1FileItem);
        }  
    }
    
    /**
     * The title comes from attachment.toString() and the description from getName(). An attachment
     * is skipped when its URI or the URI's last path segment is null. The file checked is that
     * segment under the app's external files directory.
     */
    @Override
    public List<ActivityFileManager.FileItem> doInBackground(Void... param1VarArgs) {
      List<ActivityFileManager.FileItem> list = new ArrayList<>();
      DbHelper dbHelper = DbHelper.getInstance();
      ArrayList<Attachment> arrayList = (ArrayList<Attachment>) dbHelper.getAllAttachments();
      ArrayList<Attachment> arrayList1 = arrayList;
      for (Attachment attachment : arrayList1) {
        Context context = App.getAppContext();
        ActivityFileManager.FileItem fileItem = activity.new FileItem();
        fileItem.setTitle(attachment.toString());
        fileItem.setDescription(attachment.getName());
        fileItem.setUri(attachment.getUri());
        fileItem.setMimeType(attachment.getMime_type());
        if (fileItem.getUri() == null || fileItem.getUri().getLastPathSegment() == null)
          continue;
        File file = new File(App.app.getExternalFilesDir(null), ((fileItem.getUri()==null)?null:fileItem.getUri().getLastPathSegment())           );
        // Only files larger than 20 are listed
        if (PicPickerLauncher.getFileSize(file) > 20)
          list.add(fileItem); 
      } 
      return list;
    }
  }
}
