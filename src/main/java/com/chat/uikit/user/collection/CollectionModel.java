package com.chat.uikit.user.collection;

import com.chat.base.base.WKBaseModel;
import com.chat.base.net.ICommonListener;
import com.chat.base.net.IRequestResultListener;
import com.chat.base.net.entity.CommonResponse;

import java.util.List;

/**
 * The user's collections on the server. Success comes as 200, failure as the server's code and
 * message.
 */
public class CollectionModel extends WKBaseModel {

    private CollectionModel() {
    }

    private static class CollectionModelBinder {
        final static CollectionModel collectionModel = new CollectionModel();
    }

    public static CollectionModel getInstance() {
        return CollectionModelBinder.collectionModel;
    }

    public void collections(ICollectionsListener listener) {
        request(createService(CollectionService.class).collections(), new IRequestResultListener<List<CollectionEntity>>() {
            @Override
            public void onSuccess(List<CollectionEntity> result) {
                listener.onResult(200, "", result);
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg, null);
            }
        });
    }

    public void collectionsDel(String uniqueKey, ICommonListener listener) {
        request(createService(CollectionService.class).collectionsDel(uniqueKey), new IRequestResultListener<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                listener.onResult(200, "");
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onResult(code, msg);
            }
        });
    }

    /**
     * list is null unless code is 200.
     */
    public interface ICollectionsListener {
        void onResult(int code, String msg, List<CollectionEntity> list);
    }
}
