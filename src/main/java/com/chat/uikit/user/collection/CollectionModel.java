/*
 * Singleton front for the collection endpoints. Each call builds CollectionService through
 * createService and hands its Observable and the listener to request. The holder class creates the
 * single instance on the first getInstance.
 */
package com.chat.uikit.user.collection;

import com.chat.base.base.WKBaseModel;
import com.chat.base.net.ICommonListener;

import java.util.List;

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
        request(createService(CollectionService.class).collections(), listener);
    }

    public void collectionsDel(String uniqueKey, ICommonListener listener) {
        request(createService(CollectionService.class).collectionsDel(uniqueKey), listener);
    }

    /**
     * Typed listener for the list result, used by collections().
     */
    public interface ICollectionsListener extends IResultListener<List<CollectionEntity>> {
    }
}
