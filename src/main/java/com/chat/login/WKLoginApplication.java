package com.chat.login;

import android.content.Context;
import android.content.Intent;

import com.chat.base.endpoint.EndpointManager;
import com.chat.login.ui.ChooseLanguageActivity;

/**
 * The login module's init: applies the kept language and opens the language chooser on
 * "change_language_action".
 */
public class WKLoginApplication {

    private WKLoginApplication() {
    }

    private static class LoginApplicationBinder {
        final static WKLoginApplication application = new WKLoginApplication();
    }

    public static WKLoginApplication getInstance() {
        return LoginApplicationBinder.application;
    }

    public void init(Context context) {
        Context appContext = context.getApplicationContext();
        ChooseLanguageActivity.applyKeptLanguage(appContext);
        EndpointManager.getInstance().setMethod("change_language_action", object -> {
            Intent intent = new Intent(appContext, ChooseLanguageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
            return null;
        });
    }
}
