/*
 * Reads the "navigation" preference, which holds either one of six fixed values from a string
 * array resource or a category id, and maps it to an index from 0 to 6 for testing the current
 * mode. Every method rereads the preferences and resources, so results follow the latest stored
 * value. An absent preference counts as the array's first entry.
 */
package app.util3;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import notepad.jishiben.riji.R;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.Category;

public class NavigationUtils
{
    /**
     * True only when category is non-null and the stored value equals its id as a decimal string,
     * so id 12 matches "12".
     */
    public static boolean isCurrentCategory(Category category)
    {
        String[] nav = App.getAppContext2().getResources().getStringArray(R.array.t);
        String string = App.getAppContext2().getSharedPreferences("notes.pro.android.notepad_preferences", Context.MODE_MULTI_PROCESS).getString("navigation", nav[0]);
        if (category == null || !string.equals(String.valueOf(category.getId())))
        {
            return false;
        }
        return true;
    }

    public static boolean isNavigationIndex(int index)
    {
        return isNavigationIndexIn(new Integer[]{Integer.valueOf(index)});
    }

    /**
     * The current index is computed once before the loop, and the result is true if any element
     * equals it.
     */
    public static boolean isNavigationIndexIn(Integer[] numArr)
    {
        int index = getNavigationIndex();
        ArrayList arrayList = new ArrayList(Arrays.asList(numArr));
        Iterator it = arrayList.iterator();
        while (it.hasNext())
        {
            if (index == ((Integer) it.next()).intValue())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * A value matching none of the first six array entries maps to 6, which getNavigationId treats
     * as a category id. The array needs at least six entries unless an earlier one matches.
     */
    public static int getNavigationIndex()
    {
        String[] nav = App.getAppContext2().getResources().getStringArray(R.array.t);
        String navVal = getNavigationValue();
        if (nav[0].equals(navVal)) {
            return 0;
        } else if (nav[1].equals(navVal)) {
            return 1;
        } else if (nav[2].equals(navVal)) {
            return 2;
        } else if (nav[3].equals(navVal)) {
            return 3;
        } else if (nav[4].equals(navVal)) {
            return 4;
        } else if (nav[5].equals(navVal)) {
            return 5;
        } else {
            return 6;
        }
    }

    public static int getNavigationMode()
    {
        return getNavigationIndex();
    }

    public static String getNavigation()
    {
        return getNavigationValue();
    }

    /**
     * Long.valueOf throws NumberFormatException when the stored value is not a decimal number.
     */
    public static Long getNavigationId()
    {
        if (getNavigationIndex() == 6)
        {
            return Long.valueOf(App.getAppContext2().getSharedPreferences("notes.pro.android.notepad_preferences", Context.MODE_MULTI_PROCESS).getString("navigation", ""));
        }
        return null;
    }

    /**
     * True when value equals none of the entries of a second string array resource; a null value
     * also yields true.
     */
    public static boolean isNotInList(String value)
    {
        String[] stringArray = App.getAppContext2().getResources().getStringArray(R.array.s);
        for (int i = 0; i < stringArray.length; i++)
        {
            if (stringArray[i].equals(value))
            {
                return false;
            }
        }
        return true;
    }

    public static String getNavigationValue()
    {
        return App.getAppContext2().getSharedPreferences("notes.pro.android.notepad_preferences", Context.MODE_MULTI_PROCESS).getString("navigation", App.getAppContext2().getResources().getStringArray(R.array.t)[0]);
    }
}
