/*
 * Runnable that runs one log upload pass for a collector and hands any exception to LogWriter
 * instead of letting the thread end with it.
 */
package Ilil.Iu4e28L.ILil.I1I.Llu4e281;

public class LogCollectTask implements Runnable {

    public final LogCollector collector;

    public LogCollectTask(LogCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        try {
            LogCollector.runCollect(collector);

        } catch (Exception e) {
            LogWriter.logException(e);
        }
    }
}
