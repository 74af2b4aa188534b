package lib.core.base.app.data.events;

/** Posted on the EventBus when a screen hands the list back a navigation (a key of R.array.t). */
public class NavigationEvent {
    public final String navigation;

    public NavigationEvent(String navigation) {
        this.navigation = navigation;
    }
}
