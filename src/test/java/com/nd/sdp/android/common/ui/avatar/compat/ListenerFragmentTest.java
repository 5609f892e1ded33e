/*
 * Checks under Robolectric that a ListenerFragment added without a view to a FragmentActivity
 * calls every registered OnFragmentResume on each pause-then-resume. It also checks that a removed
 * listener stops being called, and that the fragment leaves the fragment manager once its last
 * listener is removed. The ActivityController drives the lifecycle, and a shared array counts the
 * calls per listener.
 */
package com.nd.sdp.android.common.ui.avatar.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The headless fragment tells its listeners when the page comes back, and leaves with the last one. */
@RunWith(RobolectricTestRunner.class)
public class ListenerFragmentTest {

    @Test
    public void listenersHearTheResumeAndTheLastOneRemovesTheFragment() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        ListenerFragment fragment = new ListenerFragment();
        // commitNow attaches the fragment synchronously, so it already follows the activity
        // lifecycle before the listeners are added and before the first pause and resume.
        page.get().getSupportFragmentManager().beginTransaction().add(fragment, "listener").commitNow();
        // One counter per listener; an array is used because the lambdas can only capture
        // effectively final locals.
        final int[] resumed = new int[2];
        ListenerFragment.OnFragmentResume first = () -> resumed[0]++;
        ListenerFragment.OnFragmentResume second = () -> resumed[1]++;
        fragment.addOnFragmentResume(first);
        fragment.addOnFragmentResume(second);
        page.pause().resume();
        assertEquals(1, resumed[0]);
        assertEquals(1, resumed[1]);

        // From here only the second listener is registered, so only its counter moves on the next
        // resume.
        fragment.removeOnFragmentResume(first);
        page.pause().resume();
        assertEquals(1, resumed[0]);
        assertEquals(2, resumed[1]);
        fragment.removeOnFragmentResume(second);
        // Flushing pending transactions lets a queued removal take effect before the tag lookup.
        page.get().getSupportFragmentManager().executePendingTransactions();
        assertNull(page.get().getSupportFragmentManager().findFragmentByTag("listener"));
    }
}
