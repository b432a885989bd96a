/*
 * A lazily created singleton that sends the red packet HTTP calls through WKBaseModel's request
 * helper. It fetches one packet's detail into a WKRedpacketDetail and posts an open request. Each
 * result goes to the listener passed in.
 */
package com.chat.jianyu.redpacket.service;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.net.ICommonListener;
import com.chat.jianyu.redpacket.entity.WKRedpacketDetail;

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
     * The red packet as the logged-in user sees it.
     */
    public void redpacketDetail(String redPackId, IRedpacketDetailListener listener) {
        request(createService(RedpacketService.class).redpacketDetail(redPackId), listener);
    }

    public void openRedpacket(String redPackId, ICommonListener commonListener) {
        JSONObject jsonMap = new JSONObject();
        // The open request sends the ID in a JSON body under the key red_pack_id.
        jsonMap.put("red_pack_id", redPackId);
        request(createService(RedpacketService.class).openRedpacket(jsonMap), commonListener);
    }

    /**
     * Fixes the result type to WKRedpacketDetail, so callers get the parsed detail in their
     * callback.
     */
    public interface IRedpacketDetailListener extends IResultListener<WKRedpacketDetail> {
    }
}
