/*
 * Declares an empty Serializable class with no fields or methods.
 */
package app.model;

import java.io.Serializable;

public class SerializableMarker implements Serializable {
}
