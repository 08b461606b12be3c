/*
 * Builds a selection in plain JUnit and checks the where clause, its arguments, the order and the
 * limit.
 */
package com.brinorix.android.database_util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SqLiteSelectionTest {

    @Test
    public void whereOrderLimitAndArgumentsBuildTheSql() {
        SqLiteSelection selection = SqLiteSelection.create()
                .equalTo("module", "log")
                .or()
                .greaterThan("time", "100")
                .orderBy("time").desc()
                .start(20).limit(10)
                .build();

        // Values become ? placeholders with their args kept in order; the replace calls drop the
        // spaces around = and > so only the content is compared.
        assertEquals(" module=? OR time>? ", selection.getSelection().replace(" = ", "=").replace(" > ", ">"));
        assertArrayEquals(new String[]{"log", "100"}, selection.getArgs());
        assertEquals("time DESC", selection.getOrderBy().trim());
        // 20,10 is SQLite's offset,count form: skip 20 rows, then return 10.
        assertEquals("20,10", selection.getLimit().replace(" ", ""));
    }
}
