/*
 * Checks that calling setNum a second time, even with the same count, moves the current index back
 * to 0. It also checks that a later setSelected still recolours the ColorDrawable backgrounds of
 * the child views.
 */
package com.dorrovo.base.opensource.pagers;

import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UnderLineViewTest {

    /**
     * Reads one child's background colour; the cast assumes that each child's background is a
     * ColorDrawable.
     */
    private static int color(UnderLineView v, int index) {
        return ((ColorDrawable) v.getChildAt(index).getBackground()).getColor();
    }

    @Test
    public void newPagesStartAtTheFirstAndSelectAgain() {
        UnderLineView v = new UnderLineView(RuntimeEnvironment.getApplication());
        v.setNum(3);
        v.setSelected(2);
        v.setNum(3);
        assertEquals(0, v.getCurrentIndex());
        v.setSelected(2);
        assertEquals(0xFFC5CEDB, color(v, 0));
        assertEquals(0xFF377BEE, color(v, 2));
    }
}
