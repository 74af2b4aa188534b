package notes.pro.android.notepad.view

import android.view.View

/**
 * Single shared instance; dismisses whatever category dialog the instance holds now, or nothing if
 * none.
 */
object DismissCategoryDialogClick : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View) {
        DialogAddCategory.categoryDialog?.dismiss()
    }
}
