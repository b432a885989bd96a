package com.chat.jianyu.video.services;

import com.chat.base.base.WKBaseModel;
import com.chat.base.net.IRequestResultListener;
import com.chat.base.net.entity.CommonResponse;
import com.google.gson.JsonObject;

/**
 * The call requests: a room for a call, and the callee's accept or refusal, the caller's cancel,
 * either side's hang-up of that room.
 */
public class LiveKitModel extends WKBaseModel {

    private LiveKitModel() {

    }

    public static LiveKitModel getInstance() {
        return LiveKitModelBinder.liveKitModel;
    }

    private static class LiveKitModelBinder {
        private static final LiveKitModel liveKitModel = new LiveKitModel();
    }

    public void createRoom(String channelId, byte channelType, int callType, iRoomCreateListener listener) {
        JsonObject body = new JsonObject();
        body.addProperty("channel_id", channelId);
        body.addProperty("channel_type", channelType);
        body.addProperty("call_type", callType);
        request(createService(LiveKitService.class).createRoom(body), new IRequestResultListener<CreateRoomRes>() {
            @Override
            public void onSuccess(CreateRoomRes result) {
                listener.onResult(200, "", result);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg, null);
            }
        });
    }

    public void videoCallAccept(String roomName, iRoomAcceptListener listener) {
        request(createService(LiveKitService.class).accept(room(roomName)), new IRequestResultListener<AcceptRes>() {
            @Override
            public void onSuccess(AcceptRes result) {
                listener.onResult(200, "", result);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg, null);
            }
        });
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

    public interface iRoomCreateListener {
        void onResult(int code, String msg, CreateRoomRes createRoomRes);
    }

    public interface iRoomAcceptListener {
        void onResult(int code, String msg, AcceptRes acceptRes);
    }
}
