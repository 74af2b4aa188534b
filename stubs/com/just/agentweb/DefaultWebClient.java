// Stand-in for AgentWeb (not served).
package com.just.agentweb;

public class DefaultWebClient {
  public enum OpenOtherPageWays { DERECT, ASK, DISALLOW }
}
