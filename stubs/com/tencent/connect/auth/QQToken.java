// Stand-in for the QQ open SDK (not served): the signed-in token.
package com.tencent.connect.auth;

public class QQToken {
  public String accessToken;
  public String openId;
}
