/*
 * Empty final class that declares no fields or methods and cannot be subclassed.
 */
package billing.library.client.api;

public final class ConstructorTag {
}
