/*
 * Checks BaseDao through a minimal ORMLite entity whose subclass only supplies the type arguments.
 * The test relies on insertOrUpdate replacing a row that has the same id, queryForId returning
 * null for a missing id, deleteAll emptying the table, and a null entity being refused with
 * IllegalArgumentException.
 */
package com.nd.sdp.android.gaming.model.local.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local cache: a DAO of the app's ORM database, its entity named by the subclass. */
@RunWith(RobolectricTestRunner.class)
public class BaseDaoTest {

    /**
     * Only this test uses the table, so deleteAll in one test empties nothing another test needs.
     */
    @DatabaseTable(tableName = "gaming_test_note")
    public static class Note {
        @DatabaseField(id = true)
        String id;
        @DatabaseField
        String text;

        /**
         * ORMLite needs a no-argument constructor to build Note objects from rows it reads.
         */
        public Note() {
        }

        Note(String id, String text) {
            this.id = id;
            this.text = text;
        }
    }

    /**
     * An empty subclass: only its type arguments, Note with a String id, tell BaseDao what it
     * stores.
     */
    static class NoteDao extends BaseDao<Note, String> {
    }

    @Test
    public void storesReplacesReadsAndClears() throws Exception {
        NoteDao dao = new NoteDao();
        dao.insertOrUpdate(new Note("n1", "first"));
        // Same id n1, so the row is replaced and only the second text remains.
        dao.insertOrUpdate(new Note("n1", "second"));
        dao.insertOrUpdate(new Note("n2", "other"));
        assertEquals("second", dao.queryForId("n1").text);
        assertEquals("other", dao.queryForId("n2").text);

        dao.deleteAll();
        assertNull(dao.queryForId("n1"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void nothingToStoreIsRefused() throws Exception {
        new NoteDao().insertOrUpdate(null);
    }
}
