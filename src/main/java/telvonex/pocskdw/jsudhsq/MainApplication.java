package telvonex.pocskdw.jsudhsq;

import android.app.Application;

import com.chat.base.WKBaseApplication;
import com.chat.base.config.WKApiConfig;
import com.chat.login.WKLoginApplication;

/**
 * Sets the app's parts going: the base module, the server address from its setting (the system
 * property "server.address", else the string resource), then each module's init.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        WKBaseApplication.getInstance().init(this);
        WKApiConfig.initBaseURL(System.getProperty("server.address", getString(R.string.server_address)));
        WKLoginApplication.getInstance().init(this);
    }
}
