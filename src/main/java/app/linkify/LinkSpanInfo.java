/*
 * Plain holder pairing a LinkSpan with its text and its start and end offsets.
 */
package app.linkify;

public class LinkSpanInfo {

    public LinkSpan span;

    public CharSequence text;

    public int startIndex;

    public int endIndex;
}
