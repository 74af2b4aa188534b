/*
 * Holds a session token and a ResponseDispatcher in plain mutable fields; only the token can be
 * read back.
 */
package app.session;

import app.ads.base.ResponseDispatcher;

public class SessionHolder {
    private String token;
    private ResponseDispatcher settings;

    public SessionHolder() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
    public void setSettings(ResponseDispatcher l) {
        this.settings = l;
    }

}
