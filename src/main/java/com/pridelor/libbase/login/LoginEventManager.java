package com.pridelor.libbase.login;

import java.util.ArrayList;

/**
 * 类名称：LoginEventManager
 * 类描述：登录管理类
 */
public class LoginEventManager {

    /**
     * Plain lists with no locking, so register and notify on one thread. The same listener may be
     * added twice and is then called twice.
     */
    private ArrayList<LogoutListener> logoutListeners = new ArrayList<>();

    private ArrayList<LoginListener> loginListeners = new ArrayList<>();

    /**
     * Null until setTokenProvider is called.
     */
    private TokenProvider tokenProvider;

    /*************************单例**************************/
    public static LoginEventManager getInstance(){
        return LoginEventManager.InstanceHolder.getInstance();
    }

    /**
     * Built once, on first access, when the JVM loads this holder class.
     */
    public static class InstanceHolder {
        private static final LoginEventManager INSTANCE = new LoginEventManager();
        private InstanceHolder(){

        }
        public static LoginEventManager getInstance(){
            return INSTANCE;
        }
    }
    private LoginEventManager(){

    }
    /*************************单例**************************/

    public void addLoginListener(LoginListener listener) {
        if (listener != null) {
            loginListeners.add(listener);
        }
    }

    public void removeLoginListener(LoginListener listener) {
        if (listener != null) {
            // Removes only the first matching entry.
            loginListeners.remove(listener);
        }
    }

    public void addLogoutListener(LogoutListener listener) {
        if (listener != null) {
            logoutListeners.add(listener);
        }
    }

    public void removeLogoutListener(LogoutListener listener) {
        if (listener != null) {
            logoutListeners.remove(listener);
        }
    }

    public void notifyLogin() {
        // A copy, so that a listener may add or remove listeners inside onLogin.
        for (LoginListener listener : new ArrayList<>(loginListeners)) {
          if (listener != null) {
              listener.onLogin();
          }
        }
    }

    /** Called when the user asks to delete the account, before the request goes out. */
    public void onLogoutAccountRequested() {
        for (LoginListener listener : new ArrayList<>(loginListeners)) {
            if (listener != null) {
                listener.onBeforeLogoutAccount();
            }
        }
    }

    public void notifyLogout() {
        // A copy, so that a listener may remove itself inside onLogout (the account page does).
        for (LogoutListener listener : new ArrayList<>(logoutListeners)) {
            if (listener != null) {
                listener.onLogout();
            }
        }
    }

    public void setTokenProvider(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    public TokenProvider getTokenProvider() {
        return tokenProvider;
    }
    // Listener
    public interface LoginListener {
        default void onLogin() { }
        /** The account is about to be deleted: drop the data kept under it. */
        void onBeforeLogoutAccount();
    }
    public interface LogoutListener {
        void onLogout();
    }
    public interface TokenProvider {
        String getToken();
    }
}
