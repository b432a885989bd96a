/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served: a command the server
 * pushes over the connection (a key and its parameters).
 */
package com.xinbida.wukongim.entity;

import org.json.JSONObject;

public class WKCMD {
    public final String cmdKey;
    public final JSONObject paramJsonObject;

    public WKCMD(String cmdKey, JSONObject paramJsonObject) {
        this.cmdKey = cmdKey;
        this.paramJsonObject = paramJsonObject;
    }
}
