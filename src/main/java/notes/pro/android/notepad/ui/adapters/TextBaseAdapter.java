/*
 * A generic base for TextBanner adapters that holds a context, a LayoutInflater built from it, and
 * a list of items. getCount treats a null list as empty, so an adapter made with the one-argument
 * constructor shows nothing until items is assigned.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

import notes.pro.android.notepad.view.TextBanner;

public abstract class TextBaseAdapter<T> extends TextBanner.BannerAdapter2 {
    public Context context;
    public LayoutInflater inflater;
    public List<T> items;

    @Override
    public int getCount() {
        List<T> list = this.items;
        return list == null ? 0 : list.size();
    }

    /**
     * Indexes items directly with no null or range check, so callers must keep i below getCount().
     */
    public T getItem(int i) {
        return this.items.get(i);
    }

    public TextBaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public TextBaseAdapter(Context context, List<T> list) {
        this(context);
        this.items = list;
    }
}
