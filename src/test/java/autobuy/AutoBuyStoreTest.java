package autobuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The auto-buy choices of the settings screen are kept across a restart, and cancel-all clears them.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoBuyStoreTest {

    @Test
    public void choicesAreKept() throws Exception {
        AutoBuyStore.getInstance().init();
        AutoBuyStore.setAutoBuy(12, true);
        AutoBuyStore.setAutoBuy("34", true);
        AutoBuyStore.setAutoBuy(34, false);
        AutoBuyStore.getInstance().init();
        assertTrue(AutoBuyStore.isAutoBuy("12"));
        assertFalse(AutoBuyStore.isAutoBuy(34));
        assertEquals(1, AutoBuyStore.getAutoBuyBooks().length());
        assertEquals(1, new JSONArray(AutoBuyStore.getAutoBuyList(0, 10)).length());
        assertEquals(0, new JSONArray(AutoBuyStore.getAutoBuyList(1, 10)).length());
        AutoBuyStore.cancelAll();
        AutoBuyStore.getInstance().init();
        assertFalse(AutoBuyStore.isAutoBuy(12));
    }
}
