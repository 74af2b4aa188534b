/*
 * Supplies the account that sync runs under and the binder the system talks to for that account
 * type. create pairs the fixed name "sync" with whatever type the caller passes; onBind hands the
 * system the binder of a fresh Authenticator, whose addAccount and confirmCredentials return null
 * while its other operations throw UnsupportedOperationException.
 */
package app.notepad.core.module.sync.adapter;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * The local account that SyncService's adapter runs under, and the authenticator service the
 * system needs to hold an account of that type. The account has no password and signs in nowhere.
 */
public class SyncAccounts extends Service {
    /**
     * Each call returns a new Account object, but Account equality compares name and type, so two
     * calls with the same type give equal accounts.
     */
    public static Account create(String accountType) {
        return new Account("sync", accountType);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new Authenticator is built on every bind; it declares no fields of its own, so
        // separate binds behave alike.
        return new Authenticator(this).getIBinder();
    }

    /**
     * Only addAccount and confirmCredentials answer, with null and no other work; editProperties,
     * getAuthToken, getAuthTokenLabel, updateCredentials and hasFeatures each throw
     * UnsupportedOperationException.
     */
    static class Authenticator extends AbstractAccountAuthenticator {
        Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) throws NetworkErrorException {
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features)
                throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }
    }
}
