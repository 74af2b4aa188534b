/*
 * Wires the drawer's section entries to the host MainActivity. A tap on All, Archive, Remind,
 * Trash or Favorite records that entry as the selected tab, stores one key of R.array.t through
 * saveNavigation, refreshes the list and closes the drawer. Once the activity exists, an
 * ActionBarDrawerToggle joins the activity's drawer layout to its toolbar. The host must be a
 * MainActivity, because both onActivityCreated and select cast to it.
 */
package notes.pro.android.notepad.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;

import butterknife.ButterKnife;

import notes.pro.android.notepad.ui.activities.MainActivity;

import qnet.note.app.R;

/**
 * The drawer beside the home list, shown when bool app_tab_style_switch is off. Its section
 * entries store the list's navigation (the keys of R.array.t) and refresh the list; the selected
 * tab is the entry's own number, not the key's index (tab 2 is Archive, key 1).
 */
public class NavigationDrawerFragment extends BaseFragment {
    /**
     * Views of the drawer layout; only the five section entries and the Facebook red dot are used
     * in this code.
     */
    public ImageView allImageView;
    public LinearLayout allNotesView;
    public TextView allTextView;
    public ImageView archiveImageView;
    public LinearLayout archiveNotesView;
    public TextView archiveTextView;
    public View calendarLayout;
    public LinearLayout categoryLayout;
    public LinearLayout faq;
    public ImageView favImageView;
    public TextView favTextView;
    public LinearLayout favoriteNotes;
    public LinearLayout fileManagerView;
    public View followUs;
    public View imgFacebookRedDot;
    public View img_calendarRedDot;
    public LinearLayout moreAppsView;
    public ImageView remindImageView;
    public LinearLayout remindNotesView;
    public TextView remindTextView;
    public LinearLayout restoreView;
    public LinearLayout settingView;
    public LinearLayout shareAppsView;
    public LinearLayout tagLayout;
    public LinearLayout themeView;
    public ImageView trashImageView;
    public LinearLayout trashNotesView;
    public TextView trashTextView;
    public LinearLayout widgetView;
    public LinearLayout llJudge;
    public LinearLayout llFeedback;
    public LinearLayout llAbout;

    /**
     * Public so the host can reach the toggle; it is null until onActivityCreated has run.
     */
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Starts at 1, All notes, and changes only through select, so it is not kept across
     * recreation.
     */
    private int selectedTab = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // The listeners below dereference the entry views, so they must be set by this bind or an
        // NPE follows.
        ButterKnife.bind(this, view);
        // Each entry passes its tab number and an index into R.array.t; Favorite pairs tab 5 with
        // index 5, so no entry here uses index 4.
        allNotesView.setOnClickListener(v -> select(1, 0));
        archiveNotesView.setOnClickListener(v -> select(2, 1));
        remindNotesView.setOnClickListener(v -> select(3, 2));
        trashNotesView.setOnClickListener(v -> select(4, 3));
        favoriteNotes.setOnClickListener(v -> select(5, 5));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainActivity activity = (MainActivity) getActivity();
        // Placed here rather than in onCreateView because it needs the activity's drawer layout
        // and toolbar; both description strings are the app name.
        drawerToggle = new ActionBarDrawerToggle(activity, activity.getDrawerLayout(), activity.getToolbar(), R.string.app_name, R.string.app_name);
        activity.getDrawerLayout().addDrawerListener(drawerToggle);
        // Matches the toolbar icon to the drawer's current open or closed state.
        drawerToggle.syncState();
    }

    private void select(int tab, int navigation) {
        selectedTab = tab;
        MainActivity activity = (MainActivity) getActivity();
        // The index reads R.array.t directly, so an index past the array's end throws.
        activity.saveNavigation(getResources().getStringArray(R.array.t)[navigation]);
        // The key is saved before the refresh so the list reloads with the new navigation; the
        // drawer is closed last.
        activity.refreshListFragment();
        activity.getDrawerLayout().closeDrawers();
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    /**
     * Shows the dot beside the follow-us entry; nothing in this code hides it again.
     */
    public void showFamilyRedDot() {
        imgFacebookRedDot.setVisibility(View.VISIBLE);
    }
}
