package app.ui.widgets;

import app.theme.model.LinkText;

/**
 * Notified with the new rule and an end flag, or on cancellation.
 */
public interface RecurrenceListener {

    void onRuleChanged(LinkText rule, boolean end);

    void onCancelled();


}
