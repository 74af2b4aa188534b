/*
 * Provides an init entry point that currently performs no work.
 */
package codec.crash.core;

public class NoopHook {

    public static void init() {
    }
}
