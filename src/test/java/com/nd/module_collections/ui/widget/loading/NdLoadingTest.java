/*
 * Measures an NdLoading under Robolectric, then runs it through start, progress and finish,
 * checking its visibility after each step.
 */
package com.nd.module_collections.ui.widget.loading;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The loading ring: its size is its ring's, and it goes once loading is finished. */
@RunWith(RobolectricTestRunner.class)
public class NdLoadingTest {

    @Test
    public void theRingShowsWhileLoadingAndGoesAfter() {
        NdLoading loading = new NdLoading(RuntimeEnvironment.getApplication());
        loading.setPadding(4, 4, 4, 4);
        loading.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        // Measured under AT_MOST 500, the width is 96 plus the 4 + 4 horizontal padding, giving
        // 104.
        assertEquals(96 + 8, loading.getMeasuredWidth());
        loading.setVisibility(View.GONE);
        // startLoading makes the view visible again even though it was set GONE just before.
        loading.startLoading();
        assertEquals(View.VISIBLE, loading.getVisibility());
        loading.updateProgress(30, 120);
        final boolean[] ended = new boolean[1];
        loading.finishLoading(false, () -> ended[0] = true);
        assertEquals(View.GONE, loading.getVisibility());
        // finishLoading(false, ...) hides the view at once, but its callback has not run by the
        // time it is checked.
        assertEquals(false, ended[0]);
    }
}
