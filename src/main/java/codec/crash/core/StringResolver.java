/*
 * Maps a pair of strings to a resolved string value.
 */
package codec.crash.core;

public interface StringResolver {
    String resolve(String v0, String v1);
}
