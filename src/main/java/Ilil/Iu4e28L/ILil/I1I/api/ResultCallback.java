/*
 * Single-method callback that receives an integer result code and a message string.
 */
package Ilil.Iu4e28L.ILil.I1I.api;

public interface ResultCallback {
    void onResult(int resultCode, String resultMsg);
}
