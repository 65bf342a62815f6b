/*
 * Loads the three typefaces BaseTypeface offers from the application context and checks each
 * getter returns a non-null value.
 */
package com.valtavo.msdk.custom.game;

import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseTypefaceTest {

    @Test
    public void threeFontsLoad() {
        Context c = RuntimeEnvironment.getApplication();
        assertNotNull(BaseTypeface.getMr_W(c));
        assertNotNull(BaseTypeface.getCq_T(c));
        assertNotNull(BaseTypeface.getCq_H(c));
    }
}
