package autobuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The auto-buy choices of the settings screen are kept across a restart, and cancel-all clears them;
 * a row of its list shown again for another book changes no choice.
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

    /** a row of the list shown again for another book leaves the first book's choice as it was */
    @Test
    public void aRowShownForAnotherBookKeepsTheFirstBooksChoice() throws Exception {
        AutoBuyStore.getInstance().init();
        AutoBuyStore.setAutoBuy(12, true);
        com.torbedor.iReader.setting.ui.AutoBuyAdapter adapter = new com.torbedor.iReader.setting.ui.AutoBuyAdapter(
                org.robolectric.RuntimeEnvironment.getApplication(), new JSONArray("[{\"BookId\":12},{\"BookId\":34}]"));
        adapter.getView(1, adapter.getView(0, null, null), null);
        assertTrue(AutoBuyStore.isAutoBuy(12));
        assertFalse(AutoBuyStore.isAutoBuy(34));
    }
}
