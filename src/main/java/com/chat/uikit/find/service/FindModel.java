package com.chat.uikit.find.service;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.net.ICommonListener;
import com.chat.base.net.IRequestResultListener;
import com.google.gson.JsonObject;

public class FindModel extends WKBaseModel {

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
        request(createService(FindService.class).addDiscover(jsonObject), new IRequestResultListener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                listener.onResult(200, "");
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg);
            }
        });
    }
}
