/*
 * Builds the navigation drawer's entries on a background thread, puts them into a list view, and
 * handles selecting them. doInBackground turns a title array and two icon arrays into
 * NavigationItem objects. onPostExecute sets the adapter and click listener only if the fragment
 * is still attached. Each selection, whether a click or one of the selectXItem calls, looks up a
 * tag by index and asks the activity to save it. Only when that save succeeds does it set the
 * activity intent's action to MAIN and post a ValueEvent carrying the chosen list item on the
 * EventBus.
 */
package notes.pro.android.notepad.async;

import app.core.common.base.navigation.DrawerItemClickListener;
import app.event.ValueEvent;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.models.NavigationItem;
import notes.pro.android.notepad.models.adapters.NavDrawerAdapter;
import notes.pro.android.notepad.models.views.NonScrollableListView;
import notes.pro.android.notepad.ui.activities.MainActivity;

import qnet.note.app.R;

public class MainMenuTask extends AsyncTask<Void, Void, List<NavigationItem>> {
    /**
     * Public so the generated binding class can assign it; it is filled in by the constructor, not
     * by the background work.
     */
    @BindView(R.id.np)
    public NonScrollableListView mDrawerList;

    /**
     * Held weakly so a running task does not keep a removed fragment alive; every use after
     * construction goes through get(), which may return null.
     */
    private final WeakReference<Fragment> fragmentRef;
    private final MainActivity activity;

    public MainMenuTask(Fragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.activity = (MainActivity) fragment.getActivity();
        // The fragment must already have its view, because the drawer list is looked up inside it
        // here.
        ButterKnife.bind(this, fragment.getView());
    }

    /**
     * The list must be the same item list the adapter was built from, so that position maps to the
     * right NavigationItem.
     */
    public static void onDrawerItemClick(MainMenuTask task, List list, AdapterView adapterView, View view, int position, long id) {
        task.handleItemClick(list, adapterView, view, position, id);
    }

    private void handleItemClick(List list, AdapterView adapterView, View view, int position, long id) {
        // The position picks the NavigationItem, but that item's array index, not the position,
        // picks the tag.
        String navigation = fragmentRef.get().getResources().getStringArray(notepad.jishiben.riji.R.array.t)[((NavigationItem) list.get(position)).getArrayIndex()];
        // On a failed save the checked row, the intent action and the event are all left
        // unchanged.
        if (activity.saveNavigation(navigation)) {
            mDrawerList.setItemChecked(position, true);
            activity.getIntent().setAction(Intent.ACTION_MAIN);
            EventBus.getDefault().post(new ValueEvent(mDrawerList.getItemAtPosition(position)));
        }
    }

    private List<NavigationItem> loadNavigationItems() {
        // Gives an empty list when the fragment is gone; onPostExecute checks again before using
        // it.
        if (!isFragmentActive()) {
            return new ArrayList<>();
        }

        String[] titles = activity.getResources().getStringArray(notepad.jishiben.riji.R.array.s);
        // The title count sets the number of entries; an icon missing at index i resolves to 0
        // through getResourceId's default.
        TypedArray drawerIconsActive = activity.getResources().obtainTypedArray(R.array.u);
        TypedArray drawerIconsInactive = activity.getResources().obtainTypedArray(R.array.v);

        List<NavigationItem> navigationItems = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            navigationItems.add(new NavigationItem(i, titles[i],
                    drawerIconsActive.getResourceId(i, 0),
                    drawerIconsInactive.getResourceId(i, 0)));
        }
        // TypedArrays must be recycled once read; the IDs already copied into the items stay
        // valid.
        drawerIconsActive.recycle();
        drawerIconsInactive.recycle();

        return navigationItems;
    }

    private void updateActionBarTitle(boolean showTitle) {
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(showTitle);
        }
    }

    /**
     * Active means the fragment still exists, is added, has an activity, and that activity is not
     * finishing.
     */
    private boolean isFragmentActive() {
        return fragmentRef.get() != null && fragmentRef.get().isAdded() &&
                fragmentRef.get().getActivity() != null &&
                !fragmentRef.get().getActivity().isFinishing();
    }

    public void selectSecondItem() {
        // A fixed index of 1 means the tag array must hold at least two entries.
        String tag = fragmentRef.get().getResources().getStringArray(notepad.jishiben.riji.R.array.t)[1];
        if (activity.saveNavigation(tag)) {
            activity.getIntent().setAction(Intent.ACTION_MAIN);
            EventBus.getDefault().post(new ValueEvent(mDrawerList.getItemAtPosition(1)));
        }
        updateActionBarTitle(true);
    }

    public void selectFirstItem() {
        String tag = fragmentRef.get().getResources().getStringArray(notepad.jishiben.riji.R.array.t)[0];
        // Prefer the navigation the activity already holds, if any
        if (!(activity == null || TextUtils.isEmpty(activity.currentNavigation))) {
            tag = activity.currentNavigation;
        }
        if (activity.saveNavigation(tag)) {
            activity.getIntent().setAction(Intent.ACTION_MAIN);
            EventBus.getDefault().post(new ValueEvent(mDrawerList.getItemAtPosition(0)));
        }
        // The title is hidden only for the first entry; every other selectXItem call shows it.
        updateActionBarTitle(false);
    }

    public void selectSixthItem() {
        // Index 5 needs at least six tags and six list rows, or the lookup throws.
        String tag = fragmentRef.get().getResources().getStringArray(notepad.jishiben.riji.R.array.t)[5];
        if (activity.saveNavigation(tag)) {
            activity.getIntent().setAction(Intent.ACTION_MAIN);
            EventBus.getDefault().post(new ValueEvent(mDrawerList.getItemAtPosition(5)));
        }
        updateActionBarTitle(true);
    }

    @Override
    public void onPostExecute(List<NavigationItem> navigationItems) {
        // Checked again because the fragment may have detached while the list was being built.
        if (isFragmentActive()) {
            mDrawerList.setAdapter(new NavDrawerAdapter(activity, navigationItems));
            mDrawerList.setOnItemClickListener(new DrawerItemClickListener(this, navigationItems));
            mDrawerList.justifyListViewHeightBasedOnChildren();
        }
    }

    @Override
    public List<NavigationItem> doInBackground(Void... params) {
        return loadNavigationItems();
    }

    public void selectFourthItem() {
        // Same flow as the other selectXItem methods, here with index 3 for both the tag and the
        // list row.
        String tag = fragmentRef.get().getResources().getStringArray(notepad.jishiben.riji.R.array.t)[3];
        if (activity.saveNavigation(tag)) {
            activity.getIntent().setAction(Intent.ACTION_MAIN);
            EventBus.getDefault().post(new ValueEvent(mDrawerList.getItemAtPosition(3)));
        }
        updateActionBarTitle(true);
    }

    public void selectThirdItem() {
        String tag = fragmentRef.get().getResources().getStringArray(notepad.jishiben.riji.R.array.t)[2];
        if (activity.saveNavigation(tag)) {
            activity.getIntent().setAction(Intent.ACTION_MAIN);
            EventBus.getDefault().post(new ValueEvent(mDrawerList.getItemAtPosition(2)));
        }
        updateActionBarTitle(true);
    }
}
