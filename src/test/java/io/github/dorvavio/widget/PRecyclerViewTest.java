/*
 * Runs the paging list in a bare activity, with an adapter and a data source of seven strings
 * written in the test. The data source's pages are fetched on a HandlerThread's looper that is
 * handed to init. The waitFor helper polls the list's data copy while idling the main looper. The
 * recorded (offset, count) pairs show which pages were asked for.
 */
package io.github.dorvavio.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.github.dorvavio.widget.pagination.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The paging list: pages come from the data source off the main thread until a short page ends them. */
@RunWith(RobolectricTestRunner.class)
public class PRecyclerViewTest {

    /**
     * Tries up to 1000 times, 10 ms apart, idling the main looper each time so that results posted
     * back from the io thread are applied. It then runs 200 ms of main-looper time for any delayed
     * posts before asserting the count.
     */
    private static void waitFor(PRecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 1000 && list.getDataClone().size() != count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(count, list.getDataClone().size());
    }

    @Test
    public void pagesLoadUntilAShortOneAndTheFooterSaysNoMore() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final PRecyclerView list = new PRecyclerView(activity);
        activity.setContentView(list, new ViewGroup.LayoutParams(400, 2000));
        HandlerThread io = new HandlerThread("io");
        io.start();
        // Filled by next on the io thread and read by the test after waitFor.
        final List<int[]> asked = new ArrayList<int[]>();
        list.init(new PRecyclerView.IAdapter<PRecyclerView.PViewHolder, String>() {
            @Override
            public PRecyclerView.PViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new PRecyclerView.PViewHolder(new TextView(parent.getContext()));
            }

            @Override
            public void onBindViewHolder(PRecyclerView.PViewHolder holder, int position, String s) {
                ((TextView) holder.itemView).setText(s);
            }

            @Override
            public int getItemViewType(int position) {
                // Every row uses the first user view type.
                return PRecyclerView.USER_TYPE_START;
            }

            @Override
            public long getItemId(int position, String s) {
                return s.hashCode();
            }
        }, new PRecyclerView.IDataSource<String>() {
            @Override
            public List<String> next(int offset, int count) {
                asked.add(new int[]{offset, count});
                List<String> page = new ArrayList<String>();
                // Stops at index 6: with 3 per page, offsets 0 and 3 give full pages and offset 6
                // gives only "item 6".
                for (int i = offset; i < Math.min(offset + count, 7); i++) {
                    page.add("item " + i);
                }
                return page;
            }

            @Override
            public int size() {
                // With 3 here, pages start at 0, 3 and 6, as the checks below expect.
                return 3;
            }
        }, io.getLooper());

        // the list is taller than its rows, so it asks for pages until a short one ends them
        waitFor(list, 7);
        // Three requests: two full pages and a short third page with a single item.
        assertEquals(3, asked.size());
        assertEquals(3, asked.get(1)[0]);
        assertEquals(6, asked.get(2)[0]);
        View noMore = list.findViewById(R.id.cprv_view_id_no_more);
        assertEquals(View.VISIBLE, noMore.getVisibility());
        // at the end, a tap on the footer asks for nothing more
        ((View) noMore.getParent()).performClick();
        waitFor(list, 7);
        // Still three requests after the tap.
        assertEquals(3, asked.size());
        io.quit();
    }
}
