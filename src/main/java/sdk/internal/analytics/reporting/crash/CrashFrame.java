/*
 * Pairs one stack trace element with the name of the application it belongs to and a separately
 * stored line number, which stays zero until setLineNumber is called.
 */
package sdk.internal.analytics.reporting.crash;

public class CrashFrame {
    private StackTraceElement stackFrame;
    private  String appName;
    private int lineNumber;
    public static final String APPLICATION = "application";
    private String label;

    /**
     * Uses APPLICATION as the name when none is given.
     */
    public CrashFrame(StackTraceElement s) {
        this.stackFrame = s;
        appName = APPLICATION;
    }

    public CrashFrame(StackTraceElement s, String appName) {
        this.stackFrame = s;
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public StackTraceElement getStackFrame() {
        return stackFrame;
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    public int getLineNumber() {
        return lineNumber;
    }


}
