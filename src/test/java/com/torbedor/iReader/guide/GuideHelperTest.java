package com.torbedor.iReader.guide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torbedor.iReader.DB.SPHelperTemp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Guides for new users show to a user marked new; a guide for the other kind of user is marked
 * shown and never comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideHelperTest {

    @Test
    public void newUserGuidesShowOnlyToNewUsersAndOnce() {
        SPHelperTemp.getInstance().init();
        GuideHelper.markNewUser();
        assertTrue(GuideHelper.shouldShowGuide(GuideHelper.GUIDE_NEW_2, GuideHelper.TYPE_NEW_USER));
        assertFalse(GuideHelper.shouldShowGuide(GuideHelper.GUIDE_NEW_13, GuideHelper.TYPE_OLD_USER));
        // the old-user guide was marked shown for good
        GuideHelper.markNotNewUser();
        assertFalse(GuideHelper.shouldShowGuide(GuideHelper.GUIDE_NEW_13, GuideHelper.TYPE_OLD_USER));
        assertTrue(GuideHelper.shouldShowGuide(GuideHelper.GUIDE_NEW_14, GuideHelper.TYPE_OLD_USER));
    }
}
