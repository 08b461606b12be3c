/*
 * Exercises the Save key-value store after Start.launch. The "save" lifecycle stage must already
 * have finished. Values of six types are then written and read back. A named module keeps its own
 * keys. Deleting by module name and clearing a module leave the top-level keys alone. A value
 * stored as one type reads through another type's getter as the given default.
 */
package com.brinorix.android.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinorix.android.boilerplate.Start;
import com.brinorix.android.life_cycle.LifeCycleManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    @After
    public void stop() {
        Start.stop();
    }

    @Test
    public void valuesOfEachTypeReadBackOnceTheDatabaseIsOpenThenDeleteAndClear() {
        Start.launch();
        AtomicBoolean open = new AtomicBoolean();
        // The flag is checked right after then, so it only holds if the "save" stage completed
        // within Start.launch.
        LifeCycleManager.getInstance().wait("save").then(() -> open.set(true));
        assertTrue(open.get());

        Save save = Save.getInstance();
        save.set("url", "http://127.0.0.1/");
        save.setInt("count", 3);
        save.setBool("agreed", true);
        save.setLong("time", 1234567890123L);
        save.setDouble("ratio", 0.25);
        save.setFloat("scale", 1.5f);
        assertEquals("http://127.0.0.1/", save.getString("url"));
        assertEquals(3, save.getInt("count"));
        assertTrue(save.getBool("agreed"));
        assertEquals(1234567890123L, save.getLong("time"));
        assertEquals(0.25, save.getDouble("ratio"), 0);
        assertEquals(1.5f, save.getFloat("scale"), 0);
        // set with an int overwrites the value setInt wrote under the same key.
        save.set("count", 4);
        assertEquals(4, save.getInt("count"));

        ModuleSave module = save.create("company");
        module.setString("name", "供应商");
        module.setInt("code", 123456);
        assertEquals("供应商", module.getString("name"));
        assertEquals(2, module.getAll().size());
        // A missing key returns the default passed in.
        assertEquals("default", module.getString("missing", "default"));

        // A delete through Save by module and key is seen through the ModuleSave handle.
        save.delete("company", "name");
        assertFalse(module.has("name"));
        module.clear();
        assertEquals(0, module.getAll().size());
        // Clearing the module leaves the top-level "url" value untouched.
        assertEquals("http://127.0.0.1/", save.getString("url"));
    }

    @Test
    public void aValueOfAnotherTypeReadsAsTheDefault() {
        Start.launch();
        ModuleSave module = Save.getInstance().create("types");
        module.setString("count", "seven");
        // "seven" is stored as a string, so getInt gives the default 9, while the text stays
        // readable as a string.
        assertEquals(9, module.getInt("count", 9));
        assertEquals("seven", module.getString("count"));
    }
}
