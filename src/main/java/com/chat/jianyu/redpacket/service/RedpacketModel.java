package com.chat.jianyu.redpacket.service;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.net.ICommonListener;
import com.chat.base.net.IRequestResultListener;
import com.chat.base.net.entity.CommonResponse;
import com.chat.jianyu.redpacket.entity.WKRedpacketDetail;

/**
 * Each call maps its server result onto a fixed code: 200 with an empty message on success, and
 * 400 with the server message on any failure.
 */
public class RedpacketModel extends WKBaseModel {

    private RedpacketModel() {
    }

    private static class RedpacketModelBinder {
        final static RedpacketModel redpacketModel = new RedpacketModel();
    }

    public static RedpacketModel getInstance() {
        return RedpacketModelBinder.redpacketModel;
    }

    /**
     * The red packet as the logged-in user sees it; on failure the detail is null.
     */
    public void redpacketDetail(String redPackId, IRedpacketDetailListener listener) {
        request(createService(RedpacketService.class).redpacketDetail(redPackId), new IRequestResultListener<WKRedpacketDetail>() {
            @Override
            public void onSuccess(WKRedpacketDetail data) {
                listener.onResult(200, "", data);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(400, msg, null);
            }
        });
    }

    public void openRedpacket(String redPackId, ICommonListener commonListener) {
        JSONObject jsonMap = new JSONObject();
        jsonMap.put("red_pack_id", redPackId);
        request(createService(RedpacketService.class).openRedpacket(jsonMap), new IRequestResultListener<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse data) {
                commonListener.onResult(200, "");
            }

            @Override
            public void onFail(int code, String msg) {
                commonListener.onResult(400, msg);
            }
        });
    }

    /**
     * redpacketDetail is null whenever code is 400.
     */
    public interface IRedpacketDetailListener {
        void onResult(int code, String msg, WKRedpacketDetail redpacketDetail);
    }
}
