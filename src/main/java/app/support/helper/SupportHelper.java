package app.support.helper;

/** Held by DetailFragment; no member of it is used yet. */
public class SupportHelper {
}
