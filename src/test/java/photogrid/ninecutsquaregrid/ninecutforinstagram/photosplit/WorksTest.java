/*
 * Robolectric tests for UserWorkActivity, which lists the works held by the WorkStore singleton,
 * persisted as JSON in preferences. restart() clears the store's static instance so the next
 * getInstance() reloads from preferences, as a new process would. record() saves a work the way
 * the editor does: a cover file and two piece files, inserted at the front of the list and written
 * out at once. The tests check the list order and the reload round trip, reopening a work in
 * ResultActivity, deleting one work with its files, and the empty tip.
 */
package photogrid.ninecutsquaregrid.ninecutforinstagram.photosplit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PieceItem;
import unnamed.PieceStore;
import unnamed.WorkItem;
import unnamed.WorkStore;

@RunWith(RobolectricTestRunner.class)
public class WorksTest {
    /** Drops the loaded store, as a new process would: the next getInstance() reads the preferences. */
    @Before
    public void restart() throws Exception {
        // Relies on the private static field being named "instance", so renaming it breaks every
        // test here.
        Field f = WorkStore.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Records a work as the editor does. */
    static WorkItem record(long id, int rows, int cols) throws Exception {
        // File names come from the id: id 2 gives cover "2c.jpg" and pieces "2a.jpg" and "2b.jpg",
        // with indices 0 and 1.
        WorkItem w = new WorkItem(id, rows, cols, ResultTest.piece(id + "c", 0xFF00FF00),
                Arrays.asList(new PieceItem(ResultTest.piece(id + "a", 0xFFFF0000), 0),
                        new PieceItem(ResultTest.piece(id + "b", 0xFF0000FF), 1)));
        WorkStore s = WorkStore.getInstance();
        // Inserting at position 0 keeps the newest first, so the work recorded last is row 0 in
        // the list.
        s.getWorks().add(0, w);
        // Writes the whole list at once, so the preferences hold the work before any restart.
        s.save(s.preferences, s.toJson());
        return w;
    }

    static UserWorkActivity start() {
        UserWorkActivity a = Robolectric.buildActivity(UserWorkActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void listAfterRestart() throws Exception {
        record(1, 3, 3);
        WorkItem newest = record(2, 2, 3);
        // Drops the in-memory objects so the assertions below check what was parsed back from
        // preferences.
        restart();
        UserWorkActivity a = start();
        assertEquals(2, a.workList.getAdapter().getItemCount());
        assertEquals(View.GONE, a.emptyTip.getVisibility());
        // The grid label is rows, " x ", then columns: 2 rows and 3 columns read "2 x 3".
        assertEquals("2 x 3", ((TextView) a.workList.getChildAt(0).findViewById(R.id.work_grid)).getText().toString());
        WorkItem loaded = WorkStore.getInstance().getWorks().get(0);
        assertEquals(newest.coverPath, loaded.coverPath);
        assertEquals(newest.pieces.get(1).path, loaded.pieces.get(1).path);
        // Checks that each piece's index, not just its path, survives the JSON round trip.
        assertEquals(1, loaded.pieces.get(1).index);
    }

    @Test
    public void tapReopensThatWork() throws Exception {
        record(1, 3, 3);
        // Recorded last, this 1 x 2 work is row 0, so the extras must read row 1 and col 2.
        WorkItem w = record(2, 1, 2);
        UserWorkActivity a = start();
        a.workList.getChildAt(0).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("row", 0));
        assertEquals(2, i.getIntExtra("col", 0));
        // Opening a work loads its pieces into PieceStore, which ResultActivity then reads; list
        // equality compares the items in order.
        assertEquals(w.pieces, PieceStore.getInstance().pieces);
    }

    @Test
    public void deleteRemovesOneAndItsFiles() throws Exception {
        WorkItem kept = record(1, 3, 3);
        WorkItem gone = record(2, 1, 2);
        UserWorkActivity a = start();
        // Row 0 is the work recorded last (id 2), so this deletes "gone" and leaves work 1.
        a.workList.getChildAt(0).findViewById(R.id.work_delete).performClick();
        assertFalse(new File(gone.coverPath).exists());
        assertFalse(new File(gone.pieces.get(0).path).exists());
        assertTrue(new File(kept.pieces.get(0).path).exists());
        // Reloading from preferences shows that the deletion was saved, not just applied in
        // memory.
        restart();
        assertEquals(1, WorkStore.getInstance().getWorks().size());
        assertEquals(1, WorkStore.getInstance().getWorks().get(0).id);
    }

    @Test
    public void emptyTipWhenNoWorks() {
        // Nothing is recorded in this test, so the list is empty and the tip shows.
        assertEquals(View.VISIBLE, start().emptyTip.getVisibility());
    }
}
