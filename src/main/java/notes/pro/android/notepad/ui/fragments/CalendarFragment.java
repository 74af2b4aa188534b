/*
 * Shows notes on a month or week calendar and lists those created on the selected day. It also
 * offers actions to create, open, share, trash, lock, unlock and pin notes to widgets. onCreate
 * picks the theme, onViewCreated registers on EventBus and wires the list, calendar and buttons,
 * and onResume calls loadNotes, which starts a NoteLoaderTask. When a NotesFlagEvent arrives,
 * onEvent rebuilds allNotes, the day list dayNotes, the calendar's marked days and a new
 * NoteAdapter; onDateSelect refilters dayNotes from allNotes without reloading. Notes reach
 * EditActivity through the static MainActivity.editingNote, and lock changes are saved through
 * DbHelper, then pushed to the adapter and widgets.
 */
package notes.pro.android.notepad.ui.fragments;

import app.widget.AnalyticsLogger;
import lib.core.base.app.data.events.NavigationEvent;
import app.event.NotesFlagEvent;
import app.note.base.common.task.notes.NoteLoaderTask;
import app.theme.model.WidgetFirebaseReport;
import app.util2.AppLog;
import app.ui.widgets.DeleteConfirmListener;
import app.core.common.feature.notes.wave.PicPickerLauncher;
import app.lock.setpw.PwdSetupDialog;
import app.util3.AlarmScheduler;
import app.util3.NavigationUtils;
import app.util3.NoteImageShare;
import app.util3.ProFeatures;
import app.util3.ThemeHelper;
import app.util3.WidgetNoteUpdater;
import notes.pro.android.notepad.utils.date2.DateHelper;

import calendar.widget.model.CalendarDate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.NoteAdapter;
import notes.pro.android.notepad.models.listeners.RecyclerViewItemClickSupport;
import notes.pro.android.notepad.models.views.RecyclerViewEmptySupport;
import notes.pro.android.notepad.receiver.DailyReminderReceiver;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetCustomizeActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetSelectActivity;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import qnet.note.app.R;

/**
 * Acts as both the date-select and view-change listener of mCalendarView; updateIcons registers
 * it, so calendar callbacks start only once updateIcons has run from onViewCreated.
 */
public class CalendarFragment extends BaseFragment implements CalendarView.OnDateSelectListener, CalendarView.OnViewChangeListener {
    /**
     * Argument key written by both factory methods and read in onCreate, where a missing value
     * counts as false.
     */
    public static final   String             IS_TAB_KEY       = "is_tab";
    /**
     * Static flag shared by every instance; onResume logs a creation success event while it is
     * true, and createNote and onViewCreated reset it to false.
     */
    public static         boolean            createSuccessPending = false;
    private static final  String             TAG              = CalendarFragment.class.getSimpleName();
    private               AnimationSet       animationSet;
    /**
     * Navigation value read from the inherited preferences in onResume and replaced by
     * saveNavigation when that call writes a new value.
     */
    public                String             navigation;
    /**
     * When not null, saveNavigation compares against it and openEditor parses it as a category id
     * for new notes; a saveNavigation call that writes sets it back to null.
     */
    public                String             pendingNavigation;
    /**
     * Copy of navigation taken in onResume; returnToNotes saves it and posts it as a
     * NavigationEvent.
     */
    private               String             navigationSelection;
    private               View               rootView;
    private               NoteAdapter        noteAdapter;
    private               LinearLayoutManager  linearLayoutManager;
    /**
     * Replaced by onEvent when it needs a different span count; the scroll listener reads this
     * field on each call, so it acts on the latest one built.
     */
    private               StaggeredGridLayoutManager staggeredLayoutManager;
    private               boolean            isTab;
    /**
     * Set in onCreate and read by updateIcons and onViewChange to choose between the light and
     * dark drawables.
     */
    private               boolean            darkTheme        = false;
    @BindView(9357)
    public CalendarLayout       mCalendarLayout;
    @BindView(9359)
    public CalendarView         mCalendarView;
    @BindView(10558)
    public ImageView            mFloatingBtn;
    @BindView(11342)
    public ImageView            mImgSearchExpand;
    @BindView(11509)
    public ImageView            mImg_month_next;
    @BindView(11510)
    public ImageView            mImg_month_pre;
    @BindView(7947)
    public LinearLayout         mLlNoNotesText;
    @BindView(8748)
    public ImageView            mToolbar_back;
    @BindView(8791)
    public TextView             mTvDate;
    @BindView(8813)
    public TextView             mTv_current_day;
    @BindView(8141)
    public NestedScrollView     nestedScrollView;
    @BindView(8391)
    public RecyclerViewEmptySupport      list;

    @BindView(8771)
    public View topView;
    /**
     * Every note from the last NotesFlagEvent, pinned notes moved to the front; onDateSelect
     * filters this list without a new load.
     */
    private final LinkedList<Note> allNotes    = new LinkedList<>();
    /**
     * Notes of the selected day in the order built by onEvent or onDateSelect; it is the list
     * handed to the adapter and the one updateEmptyState checks.
     */
    private final LinkedList<Note> dayNotes    = new LinkedList<>();
    /**
     * Notes picked while the adapter is in select mode; onItemClick toggles entries, and the
     * negative button of promptLockFeature and applyNoteLock with i of 3 clear it.
     */
    private List<Note>             selectedNotes = new ArrayList<>();
    private UserConfig               userConfig    = UserConfig.factory.get(App.getAppContext2());
    /**
     * Selected day as a compactPattern string, starting with today; a note belongs to the day when
     * its creation time formats to the same string.
     */
    private String                   selectedDate  = DateHelper.formatMillis(System.currentTimeMillis(), DateHelper.compactPattern);
    /**
     * Marked days for the calendar, keyed by the string form of each CalendarDate; notes whose
     * days give the same key share one entry.
     */
    private final Map<String, CalendarDate> schemeDates = new HashMap<>();

    /**
     * Static accessors like this one let the anonymous listeners below reach private fields
     * through the outer instance.
     */
    public static StaggeredGridLayoutManager getStaggeredLayoutManager(CalendarFragment calendarFragment) {
        return calendarFragment.staggeredLayoutManager;
    }

    public static UserConfig getUserConfig(CalendarFragment calendarFragment) {
        return calendarFragment.userConfig;
    }

    /**
     * month is 1-based, R.array.e holds the twelve month names, and year is printed as it is. Setting 1 gives
     * year-name and 2 gives name-year. Settings 0 and 3 give name/year, 4 gives name.year, and 5
     * and 6 give year.name. Any other value leaves the text as it was.
     */
    private void updateDateText(int month, int year) {
        // month indexes the array as month - 1, so month 1 reads monthNames[0] and month 12 reads
        // monthNames[11]; a month outside 1..12 throws ArrayIndexOutOfBoundsException. Example:
        // setting 2 with month 3 shows monthNames[2], then "-", then the year.
        String[] monthNames = App.getAppContext2().getResources().getStringArray(R.array.e);
        switch (App.userConfig.getSettingsDate()) {
            case 1:
                mTvDate.setText(year + "-" + monthNames[month - 1]);
                return;
            case 2:
                mTvDate.setText(monthNames[month - 1] + "-" + year);
                return;
            case 3:
            case 0:
                mTvDate.setText(monthNames[month - 1] + "/" + year);
                return;
            case 4:
                mTvDate.setText(monthNames[month - 1] + "." + year);
                return;
            case 5:
            case 6:
                mTvDate.setText(year + "." + monthNames[month - 1]);
                return;
            default:
                return;
        }
    }


    /**
     * Puts the calendar as the creation source into one bundle and sends it through both
     * AnalyticsLogger calls under the same event name; createNote runs it 400 ms after a create
     * tap.
     */
    public static void logCalendarCreate() {
        Bundle bundle = new Bundle();
        bundle.putString("M_create_from", "calendar");
        AnalyticsLogger.getOrCreate().logNewUserEvent("M_create", bundle);
        AnalyticsLogger.getOrCreate().logEventBundle("M_create", bundle);
    }
    /**
     * Sets the month arrows and expand icon for the current theme, applies the week start setting,
     * registers this fragment with the calendar and fills the header. It needs bound views and
     * darkTheme from onCreate, so it runs from onViewCreated.
     */
    private void updateIcons() {
        if (this.darkTheme) {
            this.mImg_month_pre.setImageDrawable(ResourcesCompat.getDrawable(App.getAppContext2().getResources(), R.drawable.a5l, null));
            this.mImg_month_next.setImageDrawable(ResourcesCompat.getDrawable(App.getAppContext2().getResources(), R.drawable.a5n, null));
        } else {
            this.mImg_month_pre.setImageDrawable(ResourcesCompat.getDrawable(App.getAppContext2().getResources(), R.drawable.a5k, null));
            this.mImg_month_next.setImageDrawable(ResourcesCompat.getDrawable(App.getAppContext2().getResources(), R.drawable.a5m, null));
        }
        if (this.darkTheme) {
            this.mImgSearchExpand.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.a5j, null));
        } else {
            this.mImgSearchExpand.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.a5i, null));
        }
        // Setting 0 starts weeks on Sunday, 1 on Monday and 2 on Saturday; any other value leaves
        // the calendar's own start day.
        int defaultStartWeek = App.userConfig.getDefaultStartWeek();
        if (defaultStartWeek == 0) {
            this.mCalendarView.setWeekStarWithSun();
        } else if (defaultStartWeek == 1) {
            this.mCalendarView.setWeekStarWithMon();
        } else if (defaultStartWeek == 2) {
            this.mCalendarView.setWeekStarWithSat();
        }
        this.mCalendarView.setOnCalendarSelectListener(this);
        this.mCalendarView.setOnViewChangeListener(this);
        // getCurMonth and getCurYear give the current month, so the header shows it before any day
        // is selected.
        updateDateText(this.mCalendarView.getCurMonth(), this.mCalendarView.getCurYear());
    }

    /**
     * Wires each clickable view to its handler; the two views found by id and the floating button
     * all lead to createNote. It calls findViewById on rootView, so it must run after
     * onCreateView.
     */
    private void bindClickListeners() {
        this.mToolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalendarFragment.this.onBackClick(view);
            }
        });
        this.mImg_month_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalendarFragment.this.onPreviousMonthClick(view);
            }
        });
        this.mImg_month_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalendarFragment.this.onNextMonthClick(view);
            }
        });
        this.mTv_current_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalendarFragment.this.onCurrentDayClick(view);
            }
        });
        this.mImgSearchExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalendarFragment.this.toggleCalendarExpand(view);
            }
        });
        this.mFloatingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalendarFragment.this.onFloatingButtonClick(view);
            }
        });
        this.rootView.findViewById(R.id.k8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalendarFragment.this.onCreateFirstClick(view);
            }
        });
        this.rootView.findViewById(R.id.k9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CalendarFragment.this.onCreateSecondClick(view);
            }
        });
    }


    /**
     * isTab true marks the tab variant, which hides the back button and top bar.
     */
    public static CalendarFragment newInstance(boolean isTab) {
        // The flag is read back in onCreate; when it is true, onViewCreated hides the back button
        // and the top view.
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_TAB_KEY, isTab);
        CalendarFragment calendarFragment = new CalendarFragment();
        calendarFragment.setArguments(bundle);
        return calendarFragment;
    }

    /**
     * Single taps go to onItemClick and long taps to onItemLongClick; the long-tap listener
     * returns that method's true result, so the tap counts as handled.
     */
    private void bindListItemListeners() {
        RecyclerViewItemClickSupport.addTo(this.list).setOnItemClickListener(new RecyclerViewItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                CalendarFragment.this.onItemClick(recyclerView, position, view);
            }
        }).setOnItemLongClickListener(new RecyclerViewItemClickSupport.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClicked(RecyclerView recyclerView, int position, View view) {
                return CalendarFragment.this.onItemLongClick(recyclerView, position, view);
            }
        });
    }

    /**
     * Builds a CalendarDate with only year, month and day set; onEvent uses it both for the map
     * key and as the marked day.
     */
    private CalendarDate makeCalendarDate(int year, int month, int day) {
        CalendarDate calendarDate = new CalendarDate();
        calendarDate.setYear(year);
        calendarDate.setMonth(month);
        calendarDate.setDay(day);
        return calendarDate;
    }

    public static NoteAdapter getNoteAdapter(CalendarFragment calendarFragment) {
        return calendarFragment.noteAdapter;
    }

    /**
     * Returns the field itself, so callers that clear the result empty selectedNotes directly.
     */
    public static List getSelectedNotesOf(CalendarFragment calendarFragment) {
        return calendarFragment.selectedNotes;
    }

    /**
     * Starts with a two-span vertical staggered grid with gap handling off. The linear manager
     * built here is kept for onEvent's single-column case.
     */
    private void setupRecyclerView() {
        this.staggeredLayoutManager = new StaggeredGridLayoutManager(2, 1);
        this.staggeredLayoutManager.setGapStrategy(0);
        this.linearLayoutManager = new LinearLayoutManager(getContext());
        this.linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.list.setLayoutManager(this.staggeredLayoutManager);
        this.list.setItemAnimator(null);
        // Item add and remove animations last 1000 ms each.
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setAddDuration(1000);
        defaultItemAnimator.setRemoveDuration(1000);
        this.list.setItemAnimator(defaultItemAnimator);
        // On every scroll state change, the span assignments of the staggered manager currently
        // held in the field are cleared so items get laid out into spans again.
        this.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
                CalendarFragment.getStaggeredLayoutManager(CalendarFragment.this).invalidateSpanAssignments();
            }
        });
        // On large layouts the list fills its parent (-1 is MATCH_PARENT for width and height) and
        // gets an 8 dp top margin.
        if (ScreenUtils.isLargeLayout(getContext())) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
            layoutParams.setMargins(0, ScreenUtils.dpToPx(8), 0, 0);
            this.list.setLayoutParams(layoutParams);
        }
    }


    /**
     * Shows the scrolling list when the selected day has at least one note; an empty dayNotes
     * hides it and shows the no-notes message instead.
     */
    private void updateEmptyState() {
        if (this.dayNotes.size() > 0) {
            this.nestedScrollView.setVisibility(View.VISIBLE);
            this.mLlNoNotesText.setVisibility(View.GONE);
            return;
        }
        this.nestedScrollView.setVisibility(View.GONE);
        this.mLlNoNotesText.setVisibility(View.VISIBLE);
    }

    private List<Note> getSelectedNotes() {
        return this.selectedNotes;
    }

    /**
     * Saves "Notes" as the navigation value first, then starts a NoteLoaderTask on the shared
     * thread pool executor with "getAllNotes", true and isLast as arguments; placing notes on
     * screen happens in onEvent.
     */
    public void loadNotes(final Intent intent, final boolean isLast) {
        saveNavigation("Notes");
        NoteLoaderTask.newInstance().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "getAllNotes", true, isLast );
    }


    /**
     * Same result as newInstance(false).
     */
    public static CalendarFragment newStandaloneInstance() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_TAB_KEY, false);
        CalendarFragment calendarFragment = new CalendarFragment();
        calendarFragment.setArguments(bundle);
        return calendarFragment;
    }

    /**
     * Resets createSuccessPending, logs the tap, and schedules logCalendarCreate 400 ms later on
     * the back button's message queue.
     */
    private void createNote() {
        createSuccessPending = false;
        AnalyticsLogger.getOrCreate().logUserEvent("calendar_create");
        this.mToolbar_back.postDelayed(new Runnable() {
            @Override
            public void run() {
                CalendarFragment.logCalendarCreate();
            }
        }, 400);
        // Year, month and day of the selected time and of now are parsed to ints so they can be
        // compared field by field.
        int selectedYear = Integer.parseInt(DateHelper.formatMillis(this.mCalendarView.getSelectedCalendar().getTimeInMillis(), DateHelper.yearPattern));
        int selectedMonth = Integer.parseInt(DateHelper.formatMillis(this.mCalendarView.getSelectedCalendar().getTimeInMillis(), DateHelper.monthPattern));
        int selectedDay = Integer.parseInt(DateHelper.formatMillis(this.mCalendarView.getSelectedCalendar().getTimeInMillis(), DateHelper.dayPattern));
        int currentYear = Integer.parseInt(DateHelper.formatMillis(System.currentTimeMillis(), DateHelper.yearPattern));
        int currentMonth = Integer.parseInt(DateHelper.formatMillis(System.currentTimeMillis(), DateHelper.monthPattern));
        int currentDay = Integer.parseInt(DateHelper.formatMillis(System.currentTimeMillis(), DateHelper.dayPattern));
        // A selected day after today counts as a future creation: a later year, or the same year
        // with a later month, or the same year and month with a later day. Example: same year,
        // selected month 5 and current month 4 takes the second branch and logs once.
        if (selectedYear > currentYear) {
            AnalyticsLogger.getOrCreate().logUserEvent("calendar_future_create");
        } else if (selectedYear == currentYear && selectedMonth > currentMonth) {
            AnalyticsLogger.getOrCreate().logUserEvent("calendar_future_create");
        } else if (selectedYear == currentYear && selectedMonth == currentMonth && selectedDay > currentDay) {
            AnalyticsLogger.getOrCreate().logUserEvent("calendar_future_create");
        }
        // The selection time goes into config and is also sent as an extra; editingNote is cleared
        // so EditActivity gets no existing note from this path.
        App.userConfig.setCalendarSelectionTime(this.mCalendarView.getSelectedCalendar().getTimeInMillis());
        MainActivity.editingNote = null;
        Intent intent = new Intent(getActivity(), EditActivity.class);
        intent.putExtra("edit_from", "Calendar");
        intent.putExtra("calendarSelectionTime", this.mCalendarView.getSelectedCalendar().getTimeInMillis());
        intent.putExtra("isCalendarActivityComeIn", true);
        startActivity(intent);
    }

    /**
     * Saves navigationSelection, resets MainActivity's intent action to ACTION_MAIN when that
     * activity and its intent exist, then posts a NavigationEvent. saveNavigation needs a non-null
     * value, which onResume sets.
     */
    private void returnToNotes() {
        saveNavigation(this.navigationSelection);
        Activity activity = MainActivity.instance;
        if (!(activity == null || activity.getIntent() == null)) {
            MainActivity.instance.getIntent().setAction(Intent.ACTION_MAIN);
        }
        EventBus.getDefault().post(new NavigationEvent(this.navigationSelection));
    }

    /**
     * View-change callback from CalendarView. isMonthView true restores the same expand icon set in
     * updateIcons. isMonthView false logs the switch and shows the other icon pair.
     */
    @Override
    public void onViewChange(boolean isMonthView) {
        if (isMonthView) {
            if (this.darkTheme) {
                this.mImgSearchExpand.setImageDrawable(ResourcesCompat.getDrawable(App.getAppContext2().getResources(), R.drawable.a5j, null));
                return;
            }
            this.mImgSearchExpand.setImageDrawable(ResourcesCompat.getDrawable(App.getAppContext2().getResources(), R.drawable.a5i, null));
            return;
        }
        // Only the switch away from month view is logged.
        AnalyticsLogger.getOrCreate().logUserEvent("calendar_month_week_click");
        if (this.darkTheme) {
            this.mImgSearchExpand.setImageDrawable(ResourcesCompat.getDrawable(App.getAppContext2().getResources(), R.drawable.a5h, null));
        } else {
            this.mImgSearchExpand.setImageDrawable(ResourcesCompat.getDrawable(App.getAppContext2().getResources(), R.drawable.a5g, null));
        }
    }

    /**
     * Builds the popup for a long-tapped note: several items are hidden, the widget item stays
     * only when ThemeHelper.canPinWidget allows it, and exactly one of lock and unlock is visible,
     * chosen by note.isLocked(). A chosen item goes to onNoteMenuSelected with the same note.
     */
    private void showNoteMenu(View view, final Note note) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        popupMenu.getMenuInflater().inflate(R.menu.h, popupMenu.getMenu());
        Menu menu = popupMenu.getMenu();
        MenuItem findItem = menu.findItem(R.id.a97);
        int i = 0;
        findItem.setVisible(false);
        menu.findItem(R.id.a96).setVisible(false);
        menu.findItem(R.id.a9d).setVisible(false);
        menu.findItem(R.id.a9g).setVisible(false);
        menu.findItem(R.id.a98).setVisible(false);
        MenuItem lockItem = menu.findItem(R.id.a9_);
        MenuItem unlockItem = menu.findItem(R.id.a9e);
        menu.findItem(R.id.a9a).setVisible(false);
        menu.findItem(R.id.a9f).setVisible(false);
        MenuItem widgetItem = menu.findItem(R.id.a9h);
        if (!ThemeHelper.canPinWidget(App.instance2)) {
            widgetItem.setVisible(false);
        }
        if (note.isLocked()) {
            unlockItem.setVisible(true);
            lockItem.setVisible(false);
        } else {
            lockItem.setVisible(true);
            unlockItem.setVisible(false);
        }
        try {
            // Searches for the popup's "mPopup" field; the field found is not used further.
            Field[] declaredFields = popupMenu.getClass().getDeclaredFields();
            int length = declaredFields.length;
            for (; i < length && !"mPopup".equals(declaredFields[i].getName()); i++) {
            }
        } catch (Exception unused) {
        }
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                return CalendarFragment.this.onNoteMenuSelected(note, menuItem);
            }
        });
    }

    /**
     * Handles the edit, share and trash items for a note; any other id does nothing. It is called
     * directly from onNoteMenuSelected, or after an unlock dialog succeeds for a locked note.
     */
    @SuppressLint("NonConstantResourceId")
    public void performNoteAction(int i, Note note) {
        switch (i) {
            // Editing opens the editor with no screen location.
            case R.id.a99:
                openEditor(note, null);
                AnalyticsLogger.getOrCreate().logUserEvent("calendar_notes_long_edit");
                return;
            // Sharing opens a dialog whose callbacks share plain text, the recording or the
            // attachments, export a PDF, or save the note as a picture.
            case notepad.jishiben.riji.R.id.a9b:
                AnalyticsLogger.getOrCreate().logUserEvent("calendar_notes_long_share");
                DialogAddCategory.showShareDialog(true, true, getActivity(), note, new DialogAddCategory.NoteActionListener() {
                    @Override
                    public void onShareTextOnly(Note note) {
                        // Content parts joined by "-#-" are put one per line, then every "[x]" and
                        // "[ ]" marker is removed. Example: content "[ ]milk-#-[x]eggs" becomes
                        // "milk\neggs\n", and the text sent is the title, the line separator, then
                        // that string. Empty content leaves only the title and the separator.
                        String title = note.getTitle();
                        StringBuilder contentBuilder = new StringBuilder();
                        if (!TextUtils.isEmpty(note.getContent())) {
                            if (note.getContent().contains("-#-")) {
                                for (String part : note.getContent().split("-#-")) {
                                    contentBuilder.append(part);
                                    contentBuilder.append("\n");
                                }
                            } else {
                                contentBuilder.append(note.getContent());
                            }
                        }
                        String text = contentBuilder.toString();
                        if (text.contains("[x]")) {
                            text = text.replace("[x]", "");
                        }
                        if (text.contains("[ ]")) {
                            text = text.replace("[ ]", "");
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra("android.intent.extra.SUBJECT", title);
                        intent.putExtra("android.intent.extra.TEXT", title + System.getProperty("line.separator") + text);
                        CalendarFragment.this.startActivity(Intent.createChooser(intent, App.getAppContext2().getResources().getString(R.string.a0g)));
                    }

                    @Override
                    public void onShareRecordingOnly(Note note) {
                        NoteImageShare.shareAudioNote(note, CalendarFragment.this.getActivity());
                    }

                    @Override
                    public void onShareImageOnly(Note note) {
                        NoteImageShare.shareAttachments(note, CalendarFragment.this.getActivity());
                    }

                    // When App.canShowAds() is false, PicPickerLauncher starts with "pdf";
                    // otherwise the note goes to EditActivity through editingNote with
                    // reminderCode19 as from_daily.
                    @Override
                    public void onExportPdf(Note note) {
                        if (!App.canShowAds()) {
                            PicPickerLauncher.launch(CalendarFragment.this.getActivity(), App.userConfig,"pdf");
                            return;
                        }
                        MainActivity.editingNote = note;
                        CalendarFragment.this.startActivity(new Intent(CalendarFragment.this.getActivity(), EditActivity.class).putExtra("from_daily", DailyReminderReceiver.reminderCode19));
                    }

                    // Opens EditActivity with reminderCode16 and the same calendar extras that
                    // createNote sends, using the calendar's selected time.
                    @Override
                    public void onSaveAsPicture(Note note) {
                        MainActivity.editingNote = note;
                        Intent intent = new Intent(CalendarFragment.this.getActivity(), EditActivity.class).putExtra("from_daily", DailyReminderReceiver.reminderCode16);
                        intent.putExtra("edit_from", "Calendar");
                        intent.putExtra("calendarSelectionTime", CalendarFragment.this.mCalendarView.getSelectedCalendar().getTimeInMillis());
                        intent.putExtra("isCalendarActivityComeIn", true);
                        CalendarFragment.this.startActivity(intent);
                    }
                });
                return;
            // Trash asks for confirmation first, and only confirmDelete moves the note to trash;
            // the event is logged as soon as the dialog is shown.
            case notepad.jishiben.riji.R.id.a9c:
                DialogAddCategory.INSTANCE.showCustomConfirmDialog(getActivity(), R.string.rp, R.string.d0, R.string.h1, new DeleteConfirmListener() {
                    @Override
                    public void confirmDelete() {
                        CalendarFragment.this.trashNote(true, note);
                    }

                    @Override
                    public void doNothing() {
                    }
                });
                AnalyticsLogger.getOrCreate().logUserEvent("calendar_notes_long_trash");
                return;
            default:
                return;
        }
    }

    /**
     * Handles lock, unlock and widget items here. For any other item, a locked note must pass an
     * unlock dialog before performNoteAction runs, and an unlocked note goes straight to it.
     * Returns false in every branch.
     */
    public boolean onNoteMenuSelected(Note note, MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.a9_) {
            this.userConfig.setLockClick(true);
            lockNote(note);
        } else if (menuItem.getItemId() == R.id.a9e) {
            unlockNote(note);
        } else if (menuItem.getItemId() == R.id.a9h) {
            // Hands the note to WidgetCustomizeActivity's companion and opens WidgetSelectActivity
            // with a report marked as coming from the calendar.
            this.userConfig.setWidgetClick(true);
            WidgetCustomizeActivity.Companion.setNote(note);
            WidgetFirebaseReport widgetReport = new WidgetFirebaseReport();
            widgetReport.setCalendar("calendar");
            widgetReport.setCalendarAdd(true);
            widgetReport.setCalendarAddOk(true);
            startActivity(new Intent(getActivity(), WidgetSelectActivity.class).putExtra("is_sidebar", false).putExtra("widget_firebase_report", widgetReport));
        } else if (note.isLocked()) {
            new PwdSetupDialog(getActivity(), 4, new PwdSetupDialog.UnlockStateListener() {
                @Override
                public void setPwdSucceed() {
                }

                @Override
                public void unlockSucceed(boolean succeed) {
                    CalendarFragment.this.performNoteAction(menuItem.getItemId(), note);
                }
            }).show();
        } else {
            performNoteAction(menuItem.getItemId(), note);
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        loadNotes(getActivity().getIntent(), false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.isTab = getArguments().getBoolean(IS_TAB_KEY, false);
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) {
            this.darkTheme = true;
            getActivity().setTheme(R.style.h9);
            return;
        }
        getActivity().setTheme(R.style.h8);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflates without attaching to the container and binds the @BindView fields; rootView is
        // kept for the findViewById calls in bindClickListeners.
        this.rootView = layoutInflater.inflate(R.layout.a4, viewGroup, false);
        ButterKnife.bind(this, this.rootView);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
        EventBus.getDefault().unregister(this);
    }

    public void releaseResources() {
    }

    /**
     * EventBus handler for a loaded note list. It picks the layout manager and item layout,
     * rebuilds allNotes, dayNotes and schemeDates, then sets a new NoteAdapter built over
     * dayNotes. Expanded view uses a staggered grid with 4 spans on large or landscape screens and
     * 2 otherwise, with R.layout.ie. Compact view uses a 2-span grid on large or landscape screens
     * and the linear manager otherwise, with R.layout.id.
     */
    public void onEvent(NotesFlagEvent notesFlagEvent) {
        int i;
        // The stored expanded_view flag decides; the resource boolean is only its default.
        if (this.preferences.getBoolean("expanded_view", getResources().getBoolean(R.bool.isExpandedView))) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager((ScreenUtils.isLargeLayout(getActivity()) || ScreenUtils.isLandscape(getActivity())) ? 4 : 2, 1);
            this.staggeredLayoutManager = staggeredGridLayoutManager;
            this.list.setLayoutManager(staggeredGridLayoutManager);
            i = R.layout.ie;
        } else {
            if (ScreenUtils.isLandscape(getActivity()) || ScreenUtils.isLargeLayout(getActivity())) {
                this.staggeredLayoutManager = new StaggeredGridLayoutManager(2, 1);
                this.list.setLayoutManager(this.staggeredLayoutManager);
            } else {
                this.list.setLayoutManager(this.linearLayoutManager);
            }
            i = R.layout.id;
        }
        // Pinned notes (pin state 1) go to the front with addFirst, which reverses their order,
        // while the rest keep theirs. Example: [A pinned, B, C pinned] becomes [C, A, B].
        this.allNotes.clear();
        for (int index = 0; index < notesFlagEvent.notes.size(); index++) {
            Note note = notesFlagEvent.notes.get(index);
            if (note.getPinState() == 1) {
                this.allNotes.addFirst(note);
            } else {
                this.allNotes.addLast(note);
            }
        }
        this.dayNotes.clear();
        this.schemeDates.clear();
        // Each note's creation day is marked, and notes on selectedDate go into dayNotes with the
        // same pin rule, which reverses the pinned order again. Example: allNotes [C, A, B], all
        // on the selected day, gives dayNotes [A, C, B].
        for (int index = 0; index < this.allNotes.size(); index++) {
            Note note = this.allNotes.get(index);
            int year = Integer.parseInt(DateHelper.formatMillis(note.getCreation().longValue(), DateHelper.yearPattern));
            int month = Integer.parseInt(DateHelper.formatMillis(note.getCreation().longValue(), DateHelper.monthPattern));
            int day = Integer.parseInt(DateHelper.formatMillis(note.getCreation().longValue(), DateHelper.dayPattern));
            this.schemeDates.put(makeCalendarDate(year, month, day).toString(), makeCalendarDate(year, month, day));
            if (this.selectedDate.equals(DateHelper.formatMillis(note.getCreation(), DateHelper.compactPattern))) {
                if (note.getPinState() == 1) {
                    this.dayNotes.addFirst(note);
                } else {
                    this.dayNotes.addLast(note);
                }
            }
        }
        // Marked days reach the calendar in one call, after the loop has filled the map.
        this.mCalendarView.setSchemeDate(this.schemeDates);
        this.noteAdapter = new NoteAdapter(false, getActivity(), i, this.dayNotes, new NoteAdapter.DeleteListener() {
            @Override
            public boolean equals(@Nullable Object o) {
                return super.equals(o);
            }
        });
        this.noteAdapter.setFakeUnlock(false);
        this.list.setAdapter(this.noteAdapter);
        updateEmptyState();
    }

    @Override
    public void onResume() {
        super.onResume();
        String[] stringArray = getResources().getStringArray(R.array.t);
        this.navigation = this.preferences.getString("navigation", stringArray[0]);
        this.navigationSelection = this.navigation;
        loadNotes(getActivity().getIntent(), false);
        if (createSuccessPending) {
            AnalyticsLogger.getOrCreate().logUserEvent("calendar_create_success");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        createSuccessPending = false;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        AnalyticsLogger.getOrCreate().logUserEvent("calendar_show");
        setupRecyclerView();
        updateIcons();
        bindClickListeners();
        bindListItemListeners();
        // The tab variant keeps the back button's space (INVISIBLE) but removes the top view from
        // layout (GONE).
        if (this.isTab) {
            this.mToolbar_back.setVisibility(View.INVISIBLE);
            this.topView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDateOutOfRange(CalendarDate calendarDate) {
    }

    @Override
    public void onDateSelect(CalendarDate calendarDate, boolean isClick) {
        App.userConfig.setCalendarSelectionTime(this.mCalendarView.getSelectedCalendar().getTimeInMillis());
        this.selectedDate = DateHelper.formatMillis(calendarDate.getTimeInMillis(), DateHelper.compactPattern);
        this.dayNotes.clear();
        for (int i = 0; i < this.allNotes.size(); i++) {
            Note note = this.allNotes.get(i);
            if (this.selectedDate.equals(DateHelper.formatMillis(note.getCreation(), DateHelper.compactPattern))) {
                if (note.getPinState() == 1) {
                    this.dayNotes.addFirst(note);
                } else {
                    this.dayNotes.addLast(note);
                }
            }
        }
        RecyclerView.Adapter adapter = this.noteAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateDateText(calendarDate.getMonth(), calendarDate.getYear());
        updateEmptyState();
    }

    /**
     * Run from trashNote through runOnUiThread.
     */
    public void showTrashedMessage() {
        Toast.makeText(getActivity(), getString(R.string.rf), Toast.LENGTH_SHORT).show();
    }

    public void onReserved() {
    }


    /**
     * Finishes the activity before returnToNotes saves navigation and posts the NavigationEvent.
     */
    public void onBackClick(View view) {
        getActivity().finish();
        returnToNotes();
    }


    /**
     * The true argument asks the calendar for a smooth scroll to the next page.
     */
    public void onNextMonthClick(View view) {
        this.mCalendarView.scrollToNext(true);
    }

    /**
     * Both create views found by id in bindClickListeners and the floating button share
     * createNote.
     */
    public void onCreateFirstClick(View view) {
        createNote();
    }

    public void onCreateSecondClick(View view) {
        createNote();
    }

    public void onFloatingButtonClick(View view) {
        createNote();
    }

    public void onPreviousMonthClick(View view) {
        this.mCalendarView.scrollToPre(true);
    }

    /**
     * Scrolls the calendar back to today with a smooth scroll.
     */
    public void onCurrentDayClick(View view) {
        this.mCalendarView.scrollToCurrent(true);
    }

    /**
     * Switches the calendar layout between its two states according to isExpand().
     */
    public void toggleCalendarExpand(View view) {
        if (this.mCalendarLayout.isExpand()) {
            this.mCalendarLayout.shrink();
        } else {
            this.mCalendarLayout.expand();
        }
    }

    /**
     * In select mode a tap checks the item and toggles the note in selectedNotes. Otherwise it
     * counts the tap in config and opens an unlocked note at once. A locked note first shows an
     * unlock dialog in mode 4: DialogLockFragment when ThemeHelper reports isPixel6,
     * PwdSetupDialog otherwise. Positions at or beyond getItemCount are ignored.
     */
    public void onItemClick(RecyclerView recyclerView, int position, View view) {
        if (this.noteAdapter != null && position < this.noteAdapter.getItemCount()) {
            if (this.noteAdapter.getSelectMode()) {
                this.noteAdapter.checkItem(position);
                if (!this.selectedNotes.contains(this.noteAdapter.getItem(position))) {
                    this.selectedNotes.add(this.noteAdapter.getItem(position));
                } else {
                    getSelectedNotes().remove(this.noteAdapter.getItem(position));
                }
            } else {
                this.userConfig.setNotesClick(this.userConfig.getNotesClick() + 1);
                // A null item also takes this path, and openEditor returns early for null.
                if (this.noteAdapter.getItem(position) == null || !this.noteAdapter.getItem(position).isLocked()) {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    if (position < this.noteAdapter.getItemCount() && position >= 0) {
                        openEditor(this.noteAdapter.getItem(position), location);
                    }
                } else if (ThemeHelper.INSTANCE.isPixel6()) {
                    new DialogLockFragment(getActivity(), 4, new DialogLockFragment.OnUnlockStateListener() {
                        @Override
                        public void setPwdSucceed() {
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            // Position is checked again when the dialog reports back, since
                            // onEvent may have replaced the adapter or shortened the list
                            // meanwhile; both callbacks open the note.
                            if (position < CalendarFragment.getNoteAdapter(CalendarFragment.this).getItemCount() && position >= 0) {
                                CalendarFragment calendarFragment = CalendarFragment.this;
                                calendarFragment.openEditor(CalendarFragment.getNoteAdapter(calendarFragment).getItem(position), location);
                            }
                        }

                        @Override
                        public void unlockSucceed(boolean isManuallyInput) {
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            if (position < CalendarFragment.getNoteAdapter(CalendarFragment.this).getItemCount() && position >= 0) {
                                CalendarFragment calendarFragment = CalendarFragment.this;
                                calendarFragment.openEditor(CalendarFragment.getNoteAdapter(calendarFragment).getItem(position), location);
                            }
                        }
                    }).show(getChildFragmentManager(), "322");
                } else {
                    new PwdSetupDialog(getActivity(), 4, new PwdSetupDialog.UnlockStateListener() {
                        @Override
                        public void setPwdSucceed() {
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            if (position < CalendarFragment.getNoteAdapter(CalendarFragment.this).getItemCount() && position >= 0) {
                                CalendarFragment calendarFragment = CalendarFragment.this;
                                calendarFragment.openEditor(CalendarFragment.getNoteAdapter(calendarFragment).getItem(position), location);
                            }
                        }

                        @Override
                        public void unlockSucceed(boolean succeed) {
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            if (position < CalendarFragment.getNoteAdapter(CalendarFragment.this).getItemCount() && position >= 0) {
                                CalendarFragment calendarFragment = CalendarFragment.this;
                                calendarFragment.openEditor(CalendarFragment.getNoteAdapter(calendarFragment).getItem(position), location);
                            }
                        }
                    }).show();
                }
            }
        }
    }


    /**
     * Logs every long tap, then shows the note menu only when the adapter is not in select mode
     * and position lies in 0..getItemCount()-1. Returns true in both cases.
     */
    public boolean onItemLongClick(RecyclerView recyclerView, int position, View view) {
        AnalyticsLogger.getOrCreate().logUserEvent("calendar_notes_long");
        if (!this.noteAdapter.getSelectMode() && position >= 0) {
            if (this.noteAdapter != null && position < this.noteAdapter.getItemCount()) {
                showNoteMenu(view, this.noteAdapter.getItem(position));
            }
        }
        return true;
    }

    /**
     * A new note (null id) gets a category when navigation index 6 is active or pendingNavigation
     * is set. The id comes from pendingNavigation, or from NavigationUtils.getNavigationId() when
     * that is null. A value that is not a number is logged and the note keeps its category. An
     * existing note only logs its id. The note is handed over in MainActivity.editingNote before
     * EditActivity starts.
     */
    public void openEditor(Note note, int[] location) {
        if (note == null) {
            return;
        }
        if (note.get_id() == null) {
            try {
                if (NavigationUtils.isNavigationIndex(6) || !TextUtils.isEmpty(this.pendingNavigation)) {
                    note.setCategory(DbHelper.getInstance().getCategory(Long.valueOf(Long.parseLong(ObjectUtils.defaultIfNull(this.pendingNavigation, NavigationUtils.getNavigationId().toString())))));
                }
            } catch (NumberFormatException unused) {
                AppLog.logWarning("Maybe was not a category!");
            }
        } else {
            AppLog.logDebug("Editing note with ID: " + note.get_id());
        }
        Intent intent = new Intent(getActivity(), EditActivity.class);
        intent.putExtra("edit_from", "Calendar");
        intent.putExtra("isCalendarActivityComeIn", true);
        MainActivity.editingNote = note;
        startActivity(intent);
    }

    /**
     * Returns false without writing when navigation equals pendingNavigation, or when no value is
     * pending and it equals NavigationUtils.getNavigationValue(). Otherwise it writes the
     * preference, stores the value, clears pendingNavigation and returns true. Example:
     * pendingNavigation null and a current value of "Notes" means loadNotes' call writes nothing.
     * navigation must not be null.
     */
    public boolean saveNavigation(String navigation) {
        if (navigation.equals(this.pendingNavigation)) {
            return false;
        }
        if (this.pendingNavigation == null && NavigationUtils.getNavigationValue().equals(navigation)) {
            return false;
        }
        this.preferences.edit().putString("navigation", navigation).apply();
        this.navigation = navigation;
        this.pendingNavigation = null;
        return true;
    }

    /**
     * Takes the note out of the adapter, marks it trashed, cancels its alarm, saves it, shows the
     * toast on the UI thread, then reloads all notes so onEvent rebuilds the lists and the
     * adapter.
     */
    public void trashNote(boolean trashed, Note note) {
        this.noteAdapter.remove(note);
        note.setTrashed(true);
        AlarmScheduler.cancelAlarm(App.getAppContext2(), note);
        DbHelper.getInstance().updateNote(note, true);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CalendarFragment.this.showTrashedMessage();
            }
        });
        loadNotes(getActivity().getIntent(), false);
    }

    /**
     * Logs, then asks for the password in mode 4: DialogLockFragment when isPixel6 is true,
     * PwdSetupDialog otherwise. Only a successful unlock clears the lock, saves the note,
     * refreshes the adapter and the note's widgets, and shows a toast.
     */
    public void unlockNote(final Note note) {
        AnalyticsLogger.getOrCreate().logUserEvent("calendar_notes_long_unlock");
        if (ThemeHelper.INSTANCE.isPixel6()) {
            new DialogLockFragment(getActivity(), 4, new DialogLockFragment.OnUnlockStateListener() {
                @Override
                public void setPwdSucceed() {
                }

                @Override
                public void unlockSucceed(boolean isManuallyInput) {
                    note.setLocked(false);
                    DbHelper.getInstance().updateNote(note, false);
                    CalendarFragment.getNoteAdapter(CalendarFragment.this).notifyDataSetChanged();
                    Toast.makeText(App.instance2, R.string.a53, Toast.LENGTH_SHORT).show();
                    WidgetNoteUpdater.refreshWidgetsForNote(note, CalendarFragment.this.getActivity());
                }
            }).show(getChildFragmentManager(), "322");
            return;
        }
        new PwdSetupDialog(getActivity(), 4, new PwdSetupDialog.UnlockStateListener() {
            @Override
            public void setPwdSucceed() {
            }

            @Override
            public void unlockSucceed(boolean succeed) {
                note.setLocked(false);
                DbHelper.getInstance().updateNote(note, false);
                CalendarFragment.getNoteAdapter(CalendarFragment.this).notifyDataSetChanged();
                Toast.makeText(App.instance2, R.string.a53, Toast.LENGTH_SHORT).show();
                WidgetNoteUpdater.refreshWidgetsForNote(note, CalendarFragment.this.getActivity());
            }
        }).show();
    }

    /**
     * Branches on whether a password exists. With both getPwdCode and getSavePatternPassword
     * empty, it either offers the lock feature (promptLockFeature with 1) or calls applyNoteLock,
     * which sets up a password and then locks. Otherwise a locked note is unlocked through a
     * dialog, and an unlocked note is locked at once when App.canShowAds() is true, or gets
     * promptLockFeature with 2. Both config values must be non-null or requireNonNull throws.
     */
    public void lockNote(final Note note) {
        AnalyticsLogger.getOrCreate().logUserEvent("calendar_notes_long_lock");
        String pwdCode = this.userConfig.getPwdCode();
        Objects.requireNonNull(pwdCode);
        if (pwdCode.isEmpty()) {
            String savePatternPassword = this.userConfig.getSavePatternPassword();
            Objects.requireNonNull(savePatternPassword);
            if (savePatternPassword.isEmpty()) {
                // Mode 1 is taken only when App.canShowAds() is false and ProFeatures allows
                // "lock"; every other case without a password goes to applyNoteLock.
                if (!App.canShowAds() && ProFeatures.getInstance().isAllowed("lock")) {
                    promptLockFeature(note, 1, false);
                    return;
                }
                applyNoteLock(note, 0);
                return;
            }
        }
        if (note.isLocked()) {
            if (ThemeHelper.INSTANCE.isPixel6()) {
                new DialogLockFragment(getActivity(), 4, new DialogLockFragment.OnUnlockStateListener() {
                    @Override
                    public void setPwdSucceed() {
                    }

                    @Override
                    public void unlockSucceed(boolean isManuallyInput) {
                        note.setLocked(false);
                        DbHelper.getInstance().updateNote(note, false);
                        CalendarFragment.getNoteAdapter(CalendarFragment.this).notifyDataSetChanged();
                        Toast.makeText(App.instance2, R.string.a53, Toast.LENGTH_SHORT).show();
                        WidgetNoteUpdater.refreshWidgetsForNote(note, CalendarFragment.this.getActivity());
                    }
                }).show(getChildFragmentManager(), "322");
            } else {
                new PwdSetupDialog(getActivity(), 4, new PwdSetupDialog.UnlockStateListener() {
                    @Override
                    public void setPwdSucceed() {
                    }

                    @Override
                    public void unlockSucceed(boolean succeed) {
                        note.setLocked(false);
                        DbHelper.getInstance().updateNote(note, false);
                        CalendarFragment.getNoteAdapter(CalendarFragment.this).notifyDataSetChanged();
                        Toast.makeText(App.instance2, R.string.a53, Toast.LENGTH_SHORT).show();
                        WidgetNoteUpdater.refreshWidgetsForNote(note, CalendarFragment.this.getActivity());
                    }
                }).show();
            }
        } else if (App.canShowAds()) {
            // A saved pattern takes priority and is copied with setPattern; only without one is
            // getPwdCode stored through setLatitude.
            note.setLocked(true);
            if (StringUtils.isNotEmpty(this.userConfig.getSavePatternPassword())) {
                note.setPattern(this.userConfig.getSavePatternPassword());
            } else if (StringUtils.isNotEmpty(this.userConfig.getPwdCode())) {
                note.setLatitude(this.userConfig.getPwdCode());
            }
            DbHelper.getInstance().updateNote(note, false);
            this.noteAdapter.notifyDataSetChanged();
            Toast.makeText(App.instance2, R.string.al, Toast.LENGTH_SHORT).show();
            WidgetNoteUpdater.refreshWidgetsForNote(note, getActivity());
        } else {
            promptLockFeature(note, 2, false);
        }
    }

    /**
     * Shows the lock offer only when the note is unlocked or z is true. On the positive button, i
     * of 1 runs applyNoteLock and i of 2 locks at once with the saved pattern or code; any other
     * value only logs. On the negative button, select mode is left with selectedNotes cleared,
     * then PicPickerLauncher starts with "lock".
     */
    public void promptLockFeature(final Note note, final int i, boolean z) {
        if (!note.isLocked() || z) {
            DialogAddCategory instance = DialogAddCategory.INSTANCE;
            FragmentActivity activity = getActivity();
            if (DbHelper.getInstance().getNotesWithLock(true).size() <= 0) {
            }
            instance.showIapLockDialog(activity, false, false, new DialogAddCategory.ConfirmListener() {
                @Override
                public void onPositive() {
                    AnalyticsLogger.getOrCreate().logUserEvent("iap_lock_try");
                    if (i == 1) {
                        CalendarFragment.this.applyNoteLock(note, 0);
                    } else if (i == 2) {
                        note.setLocked(true);
                        if (StringUtils.isNotEmpty(CalendarFragment.getUserConfig(CalendarFragment.this).getSavePatternPassword())) {
                            note.setPattern(CalendarFragment.getUserConfig(CalendarFragment.this).getSavePatternPassword());
                        } else if (StringUtils.isNotEmpty(CalendarFragment.getUserConfig(CalendarFragment.this).getPwdCode())) {
                            note.setLatitude(CalendarFragment.getUserConfig(CalendarFragment.this).getPwdCode());
                        }
                        DbHelper.getInstance().updateNote(note, false);
                        CalendarFragment.getNoteAdapter(CalendarFragment.this).notifyDataSetChanged();
                        Toast.makeText(App.instance2, R.string.al, Toast.LENGTH_SHORT).show();
                        WidgetNoteUpdater.refreshWidgetsForNote(note, CalendarFragment.this.getActivity());
                    }
                }

                @Override
                public void onNegative() {
                    // Selection is reset only when an adapter exists and is in select mode.
                    if (!(CalendarFragment.getNoteAdapter(CalendarFragment.this) == null || !CalendarFragment.getNoteAdapter(CalendarFragment.this).getSelectMode())) {
                        CalendarFragment.getSelectedNotesOf(CalendarFragment.this).clear();
                        CalendarFragment.getNoteAdapter(CalendarFragment.this).setCheckedMode(false);
                        CalendarFragment.getNoteAdapter(CalendarFragment.this).notifyDataSetChanged();
                    }
                    PicPickerLauncher.launch(CalendarFragment.this.getActivity(), App.userConfig, "lock");
                }
            });
        }
    }

    /**
     * Shows a password setup dialog in mode 1 and locks the note once setPwdSucceed reports
     * success, storing the pattern or else the code. The toast appears only when a code is set. i
     * of 3 also clears selectedNotes and leaves checked mode; the calls in this class pass 0.
     * DialogLockFragment is used when isPixel6 is true, PwdSetupDialog otherwise, with the same
     * steps.
     */
    public void applyNoteLock(final Note note, final int i) {
        if (ThemeHelper.INSTANCE.isPixel6()) {
            new DialogLockFragment(getActivity(), 1, new DialogLockFragment.OnUnlockStateListener() {
                @Override
                public void setPwdSucceed() {
                    note.setLocked(true);
                    if (StringUtils.isNotEmpty(CalendarFragment.getUserConfig(CalendarFragment.this).getSavePatternPassword())) {
                        note.setPattern(CalendarFragment.getUserConfig(CalendarFragment.this).getSavePatternPassword());
                    } else if (StringUtils.isNotEmpty(CalendarFragment.getUserConfig(CalendarFragment.this).getPwdCode())) {
                        note.setLatitude(CalendarFragment.getUserConfig(CalendarFragment.this).getPwdCode());
                    }
                    DbHelper.getInstance().updateNote(note, false);
                    if (!TextUtils.isEmpty(CalendarFragment.getUserConfig(CalendarFragment.this).getPwdCode())) {
                        Toast.makeText(App.instance2, R.string.al, Toast.LENGTH_SHORT).show();
                    }
                    if (i == 3) {
                        note.setLocked(true);
                        CalendarFragment.getSelectedNotesOf(CalendarFragment.this).clear();
                        if (CalendarFragment.getNoteAdapter(CalendarFragment.this) != null) {
                            CalendarFragment.getNoteAdapter(CalendarFragment.this).setCheckedMode(false);
                        }
                    }
                    // The adapter is null until the first NotesFlagEvent arrives, so it is checked
                    // before notifying.
                    if (CalendarFragment.getNoteAdapter(CalendarFragment.this) != null) {
                        CalendarFragment.getNoteAdapter(CalendarFragment.this).notifyDataSetChanged();
                    }
                    WidgetNoteUpdater.refreshWidgetsForNote(note, CalendarFragment.this.getActivity());
                }

                @Override
                public void unlockSucceed(boolean isManuallyInput) {
                    // Reached when the dialog reports an unlock rather than a new password; only
                    // the toast is shown and the note is not locked.
                    Toast.makeText(App.instance2, R.string.a53, Toast.LENGTH_SHORT).show();
                }
            }).show(getChildFragmentManager(), "322");
            return;
        }
        new PwdSetupDialog(getActivity(), 1, new PwdSetupDialog.UnlockStateListener() {
            @Override
            public void setPwdSucceed() {
                note.setLocked(true);
                if (StringUtils.isNotEmpty(CalendarFragment.getUserConfig(CalendarFragment.this).getSavePatternPassword())) {
                    note.setPattern(CalendarFragment.getUserConfig(CalendarFragment.this).getSavePatternPassword());
                } else if (StringUtils.isNotEmpty(CalendarFragment.getUserConfig(CalendarFragment.this).getPwdCode())) {
                    note.setLatitude(CalendarFragment.getUserConfig(CalendarFragment.this).getPwdCode());
                }
                DbHelper.getInstance().updateNote(note, false);
                if (!TextUtils.isEmpty(CalendarFragment.getUserConfig(CalendarFragment.this).getPwdCode())) {
                    Toast.makeText(App.instance2, R.string.al, Toast.LENGTH_SHORT).show();
                }
                if (i == 3) {
                    note.setLocked(true);
                    CalendarFragment.getSelectedNotesOf(CalendarFragment.this).clear();
                    if (CalendarFragment.getNoteAdapter(CalendarFragment.this) != null) {
                        CalendarFragment.getNoteAdapter(CalendarFragment.this).setCheckedMode(false);
                    }
                }
                if (CalendarFragment.getNoteAdapter(CalendarFragment.this) != null) {
                    CalendarFragment.getNoteAdapter(CalendarFragment.this).notifyDataSetChanged();
                }
                WidgetNoteUpdater.refreshWidgetsForNote(note, CalendarFragment.this.getActivity());
            }

            @Override
            public void unlockSucceed(boolean succeed) {
                Toast.makeText(App.instance2, R.string.a53, Toast.LENGTH_SHORT).show();
            }
        }).show();
    }

}
