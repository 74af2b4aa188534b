/*
 * Abstract adapter that holds a list of items for a FlowLayout. Subclasses build each tag's View
 * in getView, getCount and getItem read the list, and a set of positions marks tags that are
 * checked beforehand.
 */
package app.tagflow.widget.adapter;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.HashSet;
import java.util.List;

public abstract class TagAdapter<T>
{
    private List<T> data;
    /**
     * getPreCheckedList returns this set itself, so positions that callers add change this
     * adapter's own state.
     */
    private HashSet<Integer> selectedPositions = new HashSet<Integer>();

    public HashSet<Integer> getPreCheckedList()
    {
        return selectedPositions;
    }

    private app.tagflow.widget.adapter.TagAdapter.OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> data)
    {
        this.data = data;
    }

    public int getCount()
    {
        // A null list gives a count of 0.
        return data == null ? 0 : data.size();
    }

    public T getItem(int position)
    {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setOnDataChangedListener(app.tagflow.widget.adapter.TagAdapter.OnDataChangedListener listener)
    {
        this.onDataChangedListener = listener;
    }


    public interface OnDataChangedListener {

    }

    /**
     * Returns false for every position unless a subclass overrides this method.
     */
    public boolean isEnabled(int position, T t)
    {
        return false;
    }
}
