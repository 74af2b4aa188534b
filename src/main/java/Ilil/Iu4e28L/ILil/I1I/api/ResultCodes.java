/*
 * Integer result codes from 1000 to 1003, for success, failure, cancellation and timeout outcomes.
 */
package Ilil.Iu4e28L.ILil.I1I.api;

public class ResultCodes {

    public static final int CODE_SUCCESS = 1000;

    public static final int CODE_FAILED = 1001;

    public static final int CODE_CANCELLED = 1002;

    public static final int CODE_TIMEOUT = 1003;
}
