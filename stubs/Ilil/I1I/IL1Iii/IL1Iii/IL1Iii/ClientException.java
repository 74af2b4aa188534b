// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: a client-side failure (the store could not be reached or read).
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
