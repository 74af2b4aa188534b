/*
 * For each widget row linked to the note, writes a new bean holding only the widget id back to the
 * database, then redraws that widget.
 */
package app.util3;

import java.util.List;

import app.theme.model.WidgetStyleBean;
import notes.pro.android.notepad.db.WidgetStyleDBHelper;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.MainActivity;

public class WidgetRefresher
{
	public static void refreshWidgetsForNote(MainActivity mContext, Note note)
	{
		List<WidgetStyleBean> widgetStyleBeans = WidgetStyleDBHelper.getInstance().newNoteIdQuery(note.get_id());
		for (int i = 0; i < widgetStyleBeans.size(); i++)
		{
			WidgetStyleBean widgetStyleBean = new WidgetStyleBean();
			widgetStyleBean.setWidget_id(widgetStyleBeans.get(i).getWidget_id());
			WidgetStyleDBHelper.getInstance().update(widgetStyleBean);
			// The queried bean, not the new one, is passed on, so the redraw uses the values read
			// before the update.
			WidgetNoteUpdater.updateWidget(mContext, widgetStyleBeans.get(i));
		}
	}
}
