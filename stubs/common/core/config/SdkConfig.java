// Stand-in for the vendor common SDK's configuration holder (not served): the Application keeps one; nothing reads it.
package common.core.config;

public class SdkConfig {
}
