// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: the temporary (STS) credentials the app's server hands out.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.u4e28il.Lu4e281u4e281u4e28I;

public class TemporaryCredentials {
    public final String accessKeyId, accessKeySecret, securityToken;

    public TemporaryCredentials(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }
}
