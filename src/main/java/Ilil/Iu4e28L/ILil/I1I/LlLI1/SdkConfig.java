/*
 * Fixed SDK settings: API version "1" and a 300000 ms timeout.
 */
package Ilil.Iu4e28L.ILil.I1I.LlLI1;

public class SdkConfig {
    public static final String apiVersion = "1";
    public static final int timeoutMillis = 300000;
}
