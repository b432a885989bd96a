/*
 * Caches area code entries as JSON in a private SharedPreferences file, grouped by version. For
 * each version, a string set stored under the prefix plus the version lists the keys of its
 * entries. queryAll reads that set and parses each entry, and both insert methods write entries,
 * merge their keys into the set and commit synchronously.
 */
package com.chat.login.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.chat.login.entity.AreaCodeEntity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class AreaCodeDB {
    private final SharedPreferences mPreferences;
    private final SharedPreferences.Editor mEditor;
    private final Gson gson;
    /**
     * Version "7" gives the index key "ares7".
     */
    private final String keyPrefix = "ares";

    public AreaCodeDB(Context context) {

        mPreferences = context.getSharedPreferences("area_code_config", Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
        gson = new Gson();
    }

    public List<AreaCodeEntity> queryAll(String version) {
        List<AreaCodeEntity> datas = new ArrayList<>();
        // An unknown version gives an empty list, and because set order is undefined, list order
        // is undefined too.
        Set<String> keys = mPreferences.getStringSet(keyPrefix + version, new HashSet<>());

        try {
            for (String key : keys) {
                String json = mPreferences.getString(key, "");
                if (!TextUtils.isEmpty(json)) {
                    // A parse failure ends the loop, so only entries read before it are returned.
                    AreaCodeEntity entity = gson.fromJson(json, AreaCodeEntity.class);
                    datas.add(entity);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    public void insert(List<AreaCodeEntity> datas, String version) {
        Set<String> keys = mPreferences.getStringSet(keyPrefix + version, new HashSet<>());
        Set<String> newKeys = new HashSet<>();
        for (int i = 0; i < datas.size(); i++) {
            AreaCodeEntity entity = datas.get(i);

            // The key joins name, zone and sort with no separator, e.g. "Chile", 56, 3 gives
            // "Chile563", and a repeated key overwrites the earlier JSON.
            String key = entity.name + entity.zone + entity.sort;
            newKeys.add(key);
            mEditor.putString(key, gson.toJson(entity));
        }

        // Builds a fresh set rather than changing the one read from preferences, and keeps the old
        // keys so inserts accumulate.
        newKeys.addAll(keys);
        mEditor.putStringSet(keyPrefix + version, newKeys);
        mEditor.commit();
    }

    public void insert(AreaCodeEntity data, String version) {
        try {
            Set<String> keys = mPreferences.getStringSet(keyPrefix + version, new HashSet<>());
            Set<String> newKeys = new HashSet<>();

            String key = data.name + data.zone + data.sort;
            newKeys.add(key);

            newKeys.addAll(keys);
            mEditor.putStringSet(keyPrefix + version, newKeys);
            mEditor.putString(key, gson.toJson(data));
            mEditor.commit();
        } catch (Exception e) {
            Log.e("插入数据库异常：", Objects.requireNonNull(e.getMessage()));
        }
    }
}
