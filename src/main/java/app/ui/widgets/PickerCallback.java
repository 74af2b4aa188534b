package app.ui.widgets;

import app.theme.model.WidgetItem;

/**
 * Callbacks a picker uses to report completion, reset and each edited field: frequency, interval,
 * end, enabled state and title.
 */
public interface PickerCallback {

    void onDone();

    void onReset();

    void onFrequencyChanged(int frequency);

    void onIntervalChanged(int interval);

    void onEndSelected(int end, boolean allDay, WidgetItem item);

    void onEnabledChanged(boolean enabled);

    void onTitleChanged(String title);

}
