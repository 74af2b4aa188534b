/*
 * Holds one mutable String field and declares no constructor, so text starts null until it is
 * assigned.
 */
package app.event;

public class TextEvent {

    public String text;

}
