/*
 * Drives the share dialog the way a user would: initDialog takes the listener, show puts the grid
 * on screen, and a programmatic item click must come back through that listener with the type of
 * the tapped entry.
 */
package com.nd.hy.android.elearning.widget;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.EleHeaderMenuItem;
import com.nd.hy.android.elearning.widget.dialog.EleShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The share dialog offers friends and moments, and says which one was tapped. */
@RunWith(RobolectricTestRunner.class)
public class EleShareDialogTest {

    @Test
    public void aTappedEntryReachesTheListener() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final EleShareDialog dialog = new EleShareDialog(activity);
        // A one-element array, because the anonymous listener can only capture final locals; it
        // starts at 0, so a listener that never fires fails the last check.
        final int[] chosen = {0};
        dialog.initDialog(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                chosen[0] = dialog.getDataList().get(position).getType();
            }
        });
        dialog.show();
        GridView grid = dialog.findViewById(R.id.menu_list);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(activity.getString(R.string.ele_share_tocircle), ((EleHeaderMenuItem) grid.getAdapter().getItem(1)).getItemName());
        // Position 1 is the second entry, and the listener maps it back through getDataList, so
        // the grid and the dialog's data list must keep the same order.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals(3, chosen[0]);
    }
}
