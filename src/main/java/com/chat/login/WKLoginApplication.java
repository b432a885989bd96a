/*
 * Singleton that wires the login module into EndpointManager at startup. It first applies the kept
 * language, then registers endpoints that open the language, login and teen password reset
 * screens. One more endpoint switches the signed-in account. Every handler holds only the
 * application context, so screens open in a new task.
 */
package com.chat.login;

import android.content.Context;
import android.content.Intent;

import com.chat.base.config.WKConfig;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.entity.UserInfoEntity;
import com.chat.login.ui.ChooseLanguageActivity;
import com.chat.login.ui.ResetTeenPwdActivity;
import com.chat.login.ui.WKLoginActivity;
import com.xinbida.wukongim.WKIM;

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
        // The handlers return null; they run for their side effects.
        EndpointManager.getInstance().setMethod("change_language_action", object -> open(appContext, ChooseLanguageActivity.class));
        EndpointManager.getInstance().setMethod("add_account_login", object -> open(appContext, WKLoginActivity.class));
        // The account is saved and added to history before the IM SDK is initialised with its uid;
        // an argument that is not a UserInfoEntity throws ClassCastException.
        EndpointManager.getInstance().setMethod("change_account_login", object -> {
            UserInfoEntity account = (UserInfoEntity) object;
            WKConfig.getInstance().saveUserInfo(account);
            WKConfig.getInstance().addHistoryAccount(account);
            WKIM.getInstance().init(account.uid);
            return null;
        });
        EndpointManager.getInstance().setMethod("teen_reset_pwd", object -> open(appContext, ResetTeenPwdActivity.class));
    }

    private static Object open(Context context, Class<?> activity) {
        // An application context can start an activity only with FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(new Intent(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return null;
    }
}
