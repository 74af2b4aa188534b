package app.common.base.core.sync.stats;

/**
 * Running totals of the sync work: the bytes of the note archives made so far.
 */
public class SyncStats {
    public static long totalBytes;
}
