package standin;

import com.chat.base.config.WKConfig;
import com.chat.base.entity.UserInfoEntity;

import java.util.UUID;

/** A user of the stand-in server whose login the app keeps, as after WKLoginActivity. */
public final class SignedIn {
    private SignedIn() {
    }

    public static StandInServer.User as(StandInServer server, String name) {
        StandInServer.User user = server.addUser("138" + UUID.randomUUID().toString().substring(0, 8), "secret1", name);
        user.token = UUID.randomUUID().toString();
        UserInfoEntity info = new UserInfoEntity();
        info.uid = user.uid;
        info.token = user.token;
        info.name = user.name;
        WKConfig.getInstance().saveUserInfo(info);
        return user;
    }
}
