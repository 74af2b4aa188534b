/*
 * Empty class with no fields or methods.
 */
package app.ink.stroke;

public class StrokeToken {
}
