/*
 * A single shared model fetches the video list through TeenService and reports it to callers as a
 * code, a message and a list. Success with a list reports 200. An empty result or a failure
 * reports its own code, with a null list.
 */
package com.chat.uikit.setting.teen.service;

import com.chat.base.base.WKBaseModel;
import com.chat.base.net.IRequestResultListener;
import com.chat.uikit.setting.teen.net.TeenViewedData;

import java.util.ArrayList;

public class TeenModel extends WKBaseModel {

    private TeenModel() {

    }

    public static TeenModel getInstance() {
        // The holder class builds the single instance the first time getInstance runs, and class
        // loading makes that thread-safe.
        return TeenModelBinder.teenModel;
    }

    private static class TeenModelBinder {
        private static final TeenModel teenModel = new TeenModel();
    }

    /**
     * 获取青少年模式视频列表
     */
    public void getTeenList(IGetTeenList iGetTeenList) {
        request(createService(TeenService.class).getTeenViewedList(), new IRequestResultListener<TeenRes>() {
            @Override
            public void onSuccess(TeenRes result) {
                if (result != null && result.list != null) {
                    // Callers see code 200 and an empty message on success. A missing body or list
                    // becomes 400 with a fixed message.
                    iGetTeenList.onResult(200, "", result.list);
                } else iGetTeenList.onResult(400, "数据为空！", null);
            }

            @Override
            public void onFail(int code, String msg) {
                // The failure code and message pass through unchanged, with a null list.
                iGetTeenList.onResult(code, msg, null);
            }
        });
    }

    public interface IGetTeenList {
        void onResult(int code, String msg, ArrayList<TeenViewedData> list);
    }

    public class TeenRes {
        public ArrayList<TeenViewedData> list;
    }
}
