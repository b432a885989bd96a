/*
 * Checks that AreaCodeDB keeps area codes under a version string. A list insert and a single
 * insert under "1" are read back together through a second AreaCodeDB instance, and querying a
 * different version returns nothing.
 */
package com.chat.login.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.chat.login.entity.AreaCodeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AreaCodeDBTest {

    /**
     * The zone is the code parsed as an int, so "0086" gives zone 86; the leading zeros survive
     * only in code.
     */
    private static AreaCodeEntity code(String code, String name) {
        AreaCodeEntity entity = new AreaCodeEntity();
        entity.code = code;
        entity.name = name;
        entity.zone = Integer.parseInt(code);
        entity.sort = 1;
        return entity;
    }

    @Test
    public void keepsTheCodesOfAVersion() {
        AreaCodeDB db = new AreaCodeDB(RuntimeEnvironment.getApplication());
        db.insert(Arrays.asList(code("0086", "中国"), code("00852", "中国香港")), "1");
        db.insert(code("001", "美国"), "1");

        List<String> names = new ArrayList<>();
        // Reading through a new AreaCodeDB shows the rows were stored and not just held by the
        // instance that wrote them.
        for (AreaCodeEntity entity : new AreaCodeDB(RuntimeEnvironment.getApplication()).queryAll("1")) {
            names.add(entity.name);
        }
        assertEquals(3, names.size());
        // containsAll ignores order, and the size check above catches any duplicate or extra row.
        assertTrue(names.containsAll(Arrays.asList("中国", "中国香港", "美国")));
        assertTrue("another version holds none", db.queryAll("2").isEmpty());
    }
}
