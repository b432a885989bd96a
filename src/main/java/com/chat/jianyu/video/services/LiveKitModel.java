/*
 * Singleton that turns call-room actions into JSON POSTs on LiveKitService and runs them through
 * WKBaseModel.request with the caller's listener. Creating a room sends the channel ID, channel
 * type and call type. Accept, refuse, cancel and hang-up each send only the room name, built by
 * the shared room helper. Create and accept hand back typed bodies; the other three hand back a
 * CommonResponse.
 */
package com.chat.jianyu.video.services;

import com.chat.base.base.WKBaseModel;
import com.chat.base.net.IRequestResultListener;
import com.chat.base.net.entity.CommonResponse;
import com.google.gson.JsonObject;

public class LiveKitModel extends WKBaseModel {

    private LiveKitModel() {

    }

    public static LiveKitModel getInstance() {
        return LiveKitModelBinder.liveKitModel;
    }

    /**
     * Holder class: the instance is created on the first getInstance call, and class
     * initialisation makes that happen once across threads.
     */
    private static class LiveKitModelBinder {
        private static final LiveKitModel liveKitModel = new LiveKitModel();
    }

    public void createRoom(String channelId, byte channelType, int callType, iRoomCreateListener listener) {
        JsonObject body = new JsonObject();
        body.addProperty("channel_id", channelId);
        // The byte channel type is written as a JSON number.
        body.addProperty("channel_type", channelType);
        body.addProperty("call_type", callType);
        request(createService(LiveKitService.class).createRoom(body), listener);
    }

    public void videoCallAccept(String roomName, iRoomAcceptListener listener) {
        request(createService(LiveKitService.class).accept(room(roomName)), listener);
    }

    public void videoCallRefuse(String roomName, IRequestResultListener<CommonResponse> listener) {
        request(createService(LiveKitService.class).refuse(room(roomName)), listener);
    }

    public void videoCallCancel(String roomName, IRequestResultListener<CommonResponse> listener) {
        request(createService(LiveKitService.class).cancel(room(roomName)), listener);
    }

    public void videoCallHangUp(String roomName, IRequestResultListener<CommonResponse> listener) {
        request(createService(LiveKitService.class).hangUp(room(roomName)), listener);
    }

    private static JsonObject room(String roomName) {
        JsonObject body = new JsonObject();
        body.addProperty("room_name", roomName);
        return body;
    }

    /**
     * Named listener types that fix the result type for create and for accept.
     */
    public interface iRoomCreateListener extends IResultListener<CreateRoomRes> {
    }

    public interface iRoomAcceptListener extends IResultListener<AcceptRes> {
    }
}
