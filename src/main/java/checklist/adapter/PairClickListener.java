/*
 * A click listener for one row. It stores the adapter and the row position and sends clicks to
 * PairTextAdapter.handleClick, which reaches the adapter's private notifyClick.
 */
package checklist.adapter;

import android.view.View;

public class PairClickListener implements View.OnClickListener {
    private final PairTextAdapter  owner;
    private final int position;

    public PairClickListener(PairTextAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PairTextAdapter.handleClick(owner, position, view);
    }
}
