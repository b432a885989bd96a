package telvonex.pocskdw.jsudhsq;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import com.chat.asr.WKAsrApplication;
import com.chat.base.WKBaseApplication;
import com.chat.base.config.WKApiConfig;
import com.chat.base.config.WKConfig;
import com.chat.base.endpoint.EndpointHandler;
import com.chat.base.endpoint.EndpointManager;
import com.chat.jianyu.file.JYFileApplication;
import com.chat.jianyu.jytransfer.JYTransferApplication;
import com.chat.jianyu.video.JYVideoApplication;
import com.chat.jianyu.redpacket.JYRedpacketApplication;
import com.chat.login.WKLoginApplication;
import com.chat.login.ui.EnterPriseSettingActivity;
import com.chat.uikit.WKUIKitApplication;
import com.xinbida.wukongim.WKIM;

import telvonex.pocskdw.jsudhsq.net.DisconnectLockActivity;

/**
 * Sets the app's parts going: the base module, the server address from its setting (the system
 * property "server.address", else the string resource), the IM stand-in with the logged-in user,
 * then each module's init. Going home ("main_show_home_view") or restarting ("restart_app") opens
 * the app's start, the launcher, in a fresh task: the screens before it close. When the device's
 * default network is lost the disconnect lock opens, counting from the loss; a network back
 * invokes "net_connected", which closes it.
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        WKBaseApplication.getInstance().init(this);
        WKApiConfig.initBaseURL(System.getProperty("server.address", getString(R.string.server_address)));
        WKIM.getInstance().init(WKConfig.getInstance().getUid());
        WKLoginApplication.getInstance().init(this);
        WKUIKitApplication.getInstance().init(this);
        JYFileApplication.getInstance().init(this);
        JYTransferApplication.getInstance().init(this);
        JYVideoApplication.getInstance().init(this);
        JYRedpacketApplication.getInstance().init(this);
        WKAsrApplication.getInstance().init(this);
        EndpointHandler openStart = object -> {
            startActivity(new Intent(this, EnterPriseSettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            return null;
        };
        EndpointManager.getInstance().setMethod("main_show_home_view", openStart);
        EndpointManager.getInstance().setMethod("restart_app", openStart);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onLost(Network network) {
                    startActivity(new Intent(MainApplication.this, DisconnectLockActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("startTimeMillis", System.currentTimeMillis()));
                }

                @Override
                public void onAvailable(Network network) {
                    EndpointManager.getInstance().invoke("net_connected", null);
                }
            });
        }
    }
}
