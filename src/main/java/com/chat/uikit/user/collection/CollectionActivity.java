/*
 * Lists the user's collected messages and drops rows as they are deleted. initData loads the list
 * from CollectionModel into the adapter. A tap opens CollectionDetailActivity with the row's
 * entity. The adapter's own delete action removes the item on the server by unique_key, and the
 * row goes only on code 200. A deletion completed in the detail screen comes back through the
 * "collection_delete_finish" endpoint, registered in initListener and removed in onDestroy, and
 * also ends in removeRow.
 */
package com.chat.uikit.user.collection;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.endpoint.EndpointManager;
import com.chat.uikit.R;

public class CollectionActivity extends WKBaseActivity<ViewBinding> {
    private final CollectionAdapter adapter = new CollectionAdapter();
    private RecyclerView recyclerView;

    @Override
    protected ViewBinding getViewBinding() {
        // initView passes this field to initAdapter, so getViewBinding must have run first. The
        // lambda binding makes the bare list the screen's root.
        recyclerView = new RecyclerView(this);
        return () -> recyclerView;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.collection_title);
    }

    @Override
    protected void initView() {
        initAdapter(recyclerView, adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener((quickAdapter, view, position) ->
                startActivity(new Intent(this, CollectionDetailActivity.class).putExtra("entity", adapter.getItem(position))));
        // The server delete comes first; on any other code the toast shows and the list stays as
        // it was.
        adapter.addListener(entity -> CollectionModel.getInstance().collectionsDel(entity.unique_key, (code, msg) -> {
            if (code == 200) {
                removeRow(entity);
            } else {
                showToast(msg);
            }
        }));
        // The handler casts its argument, so whoever invokes this endpoint must pass a
        // CollectionEntity.
        EndpointManager.getInstance().setMethod("collection_delete_finish", object -> {
            removeRow((CollectionEntity) object);
            return null;
        });
    }

    @Override
    protected void initData() {
        CollectionModel.getInstance().collections((code, msg, list) -> {
            if (code == 200) {
                adapter.setList(list);
            } else {
                showToast(msg);
            }
        });
    }

    /**
     * The detail hands back its own copy of the entity: the row is found by its key.
     */
    private void removeRow(CollectionEntity deleted) {
        // Scans for the first row with the same key; when none matches, nothing changes.
        for (CollectionEntity entity : adapter.getData()) {
            if (entity.unique_key.equals(deleted.unique_key)) {
                adapter.remove(entity);
                // Returns right after the removal, because going on iterating a list that was just
                // changed can throw ConcurrentModificationException.
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the handler so a closed screen is no longer called.
        EndpointManager.getInstance().remove("collection_delete_finish");
    }
}
