/*
 * Wraps the transfer and wallet HTTP calls in a lazily created singleton. Each method builds a
 * TransferService through the base model, runs the call with the inherited request(), and reports
 * back through a callback. Every success is reported as code 200 with an empty message. Every
 * failure is reported as 400 with the server message, and the original failure code is dropped.
 * Calls on a single transfer wrap the id in a fastjson object under "transfer_id", and callbacks
 * that carry data pass null on failure.
 */
package com.chat.jianyu.jytransfer.service;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.net.ICommonListener;
import com.chat.base.net.IRequestResultListener;
import com.chat.base.net.entity.CommonResponse;
import com.chat.jianyu.jytransfer.entity.WKTransferDetail;
import com.chat.jianyu.jytransfer.entity.WKUserInfo;
import com.chat.jianyu.jytransfer.entity.WKWalletInfo;

public class TransferModel extends WKBaseModel {

    private TransferModel() {
    }

    /**
     * Holder idiom: the JVM creates the instance the first time getInstance() touches this class,
     * and class initialization makes that creation thread-safe.
     */
    private static class TransferModelBinder {
        final static TransferModel transferModel = new TransferModel();
    }

    public static TransferModel getInstance() {
        return TransferModelBinder.transferModel;
    }

    /**
     * The caller's body is posted as given; unlike the other transfer calls, no fields are added
     * here.
     */
    public void sendTransfer(JSONObject data, ICommonListener commonListener) {
        request(createService(TransferService.class).sendTransfer(data), new IRequestResultListener<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse data) {
                // The CommonResponse body is ignored; callers see only the fixed 200.
                commonListener.onResult(200, "");
            }

            @Override
            public void onFail(int code, String msg) {
                // The real failure code is discarded, so callers cannot tell one kind of failure
                // from another except by msg.
                commonListener.onResult(400, msg);
            }
        });
    }

    public void reSendRemind(String transferId, ICommonListener commonListener) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("transfer_id", transferId);
        request(createService(TransferService.class).reSendRemind(jsonObject), new IRequestResultListener<CommonResponse>() {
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
     * Accepting a transfer posts to the receive endpoint.
     */
    public void openTransfer(String transferId, ICommonListener commonListener) {
        JSONObject jsonMap = new JSONObject();
        jsonMap.put("transfer_id", transferId);
        request(createService(TransferService.class).openTransfer(jsonMap), new IRequestResultListener<CommonResponse>() {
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

    public void refuse(String transferId, ICommonListener commonListener) {
        JSONObject jsonMap = new JSONObject();
        jsonMap.put("transfer_id", transferId);
        request(createService(TransferService.class).refuse(jsonMap), new IRequestResultListener<CommonResponse>() {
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
     * group is forwarded as the group_no query parameter.
     */
    public void getUserInfo(String uid, String group, IUserInfoListener userInfoListener) {
        request(createService(TransferService.class).getUserInfo(uid, group), new IRequestResultListener<WKUserInfo>() {
            @Override
            public void onSuccess(WKUserInfo data) {
                userInfoListener.onResult(200, "", data);
            }

            @Override
            public void onFail(int code, String msg) {
                // userInfo is null whenever the code is 400, so callers must check the code before
                // using it.
                userInfoListener.onResult(400, msg, null);
            }
        });
    }

    public void getWalletInfo(IWalletListener walletListener) {
        request(createService(TransferService.class).getWalletInfo(), new IRequestResultListener<WKWalletInfo>() {
            @Override
            public void onSuccess(WKWalletInfo data) {
                walletListener.onResult(200, "", data);
            }

            @Override
            public void onFail(int code, String msg) {
                walletListener.onResult(400, msg, null);
            }
        });
    }

    /**
     * transferMessageType is passed through unchanged as the transfer_message_type query; the chat
     * bubble sends 1 for a sender and 2 for a receiver.
     */
    public void transferDetail(String transferId, int transferMessageType, ITransferListener transferListener) {
        request(createService(TransferService.class).transferDetail(transferId, transferMessageType), new IRequestResultListener<WKTransferDetail>() {
            @Override
            public void onSuccess(WKTransferDetail data) {
                transferListener.onResult(200, "", data);
            }

            @Override
            public void onFail(int code, String msg) {
                transferListener.onResult(400, msg, null);
            }
        });
    }

    /**
     * Each of the three listeners pairs the code and message with a typed payload that is non-null
     * only together with code 200.
     */
    public interface IUserInfoListener {
        void onResult(int code, String msg, WKUserInfo userInfo);

    }

    public interface IWalletListener {
        void onResult(int code, String msg, WKWalletInfo walletInfo);
    }
    public interface ITransferListener{
        void onResult(int code,String msg,WKTransferDetail transferDetail);
    }
}
