package ext.state.model;

/** Held by DetailFragment; no member of it is used yet. */
public class PageState {
}
