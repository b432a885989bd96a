/*
 * Sends new discover entries to the server through one shared FindModel. addDiscover builds the
 * Retrofit call from FindService and passes it with the listener to the inherited request.
 */
package com.chat.uikit.find.service;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.net.ICommonListener;

public class FindModel extends WKBaseModel {

    /**
     * A private constructor plus a holder class means the JVM creates the single instance lazily,
     * on the first getInstance call.
     */
    private FindModel() {
    }

    private static class FindModelBinder {
        final static FindModel findModel = new FindModel();
    }

    public static FindModel getInstance() {
        return FindModelBinder.findModel;
    }

    /**
     * Adds a discover entry ({"name", "url", "icon"}).
     */
    public void addDiscover(JSONObject jsonObject, ICommonListener listener) {
        request(createService(FindService.class).addDiscover(jsonObject), listener);
    }
}
