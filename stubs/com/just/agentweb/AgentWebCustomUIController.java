// Stand-in for AgentWeb's UI controller (not served): the stand-in shows the platform's own dialogs.
package com.just.agentweb;

public class AgentWebCustomUIController {
}
