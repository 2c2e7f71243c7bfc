package com.pelnelio.manitoba.activity;

import androidx.viewpager.widget.ViewPager;

import com.pelnelio.manitoba.R;
import com.pelnelio.manitoba.utilities.Constant;
import com.pelnelio.manitoba.utilities.SharedprefStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tutorial's four pages end in the About-my-home form, opened once, while the home details are missing.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void lastPageOpensAboutMyHomeOnce() {
        SharedprefStorage.getInstance(RuntimeEnvironment.getApplication()).savePreferences(Constant.Companion.isHomeInfo(), "false");
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        assertEquals(SmartFormActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
        // The drag goes on over the last page while finish() takes effect: nothing more is started.
        pager.beginFakeDrag();
        pager.fakeDragBy(-10);
        assertNull(shadowOf(tutorial).getNextStartedActivity());
    }
}
