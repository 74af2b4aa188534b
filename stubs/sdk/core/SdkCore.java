// Stand-in for the vendor's common SDK core (not served): its request-signing interceptor, which sends
// the store channel with every request to the vendor API.
package sdk.core;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Response;

public class SdkCore {
  private final SignInterceptor signInterceptor = new SignInterceptor();

  public SignInterceptor getSignInterceptor() {
    return signInterceptor;
  }

  public static class SignInterceptor implements Interceptor {
    private volatile String channel = "";

    public void setChannel(String channel) {
      this.channel = channel == null ? "" : channel;
    }

    public String getChannel() {
      return channel;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
      return chain.proceed(chain.request().newBuilder().header("channel", channel).build());
    }
  }
}
