package com.torbedor.iReader.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.read.school.R;
import com.vellelor.iReader.ui.activity.SelectBook.SelectBookActivity;
import com.vellelor.iReader.ui.activity.SelectBook.SelectCategoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The preference entry of the settings opens the category pick to edit the choice: a new pick is
 * kept, sent to the server, and the change is confirmed. On its own first-run screen the pick
 * closes that screen and opens the shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencePickTest {

    @Test
    public void preferenceEntryEditsTheCategory() throws Exception {
        FragmentSettingTest.loggedIn("8101", "13800008101");
        FragmentSettingTest.onTop(ActivityMySetting.class);
        ActivityMySetting activity = Robolectric.buildActivity(ActivityMySetting.class).setup().get();
        FragmentSetting setting = (FragmentSetting) activity.getFragmentManager().findFragmentById(R.id.activity_setting);
        setting.presenter.openPreference();
        BaseFragment top = activity.getCoverFragmentManager().getTopFragment();
        assertTrue(top instanceof SelectCategoryFragment);

        Thread.sleep(600); // the select button drops a tap right after another
        // the server answers the sent pick only after the kept one is checked: its answer clears it
        synchronized (StubServer.get().log) {
            top.getView().findViewById(R.id.layout_category_girl).performClick();
            top.getView().findViewById(R.id.btn_select).performClick();
            assertEquals(SelectCategoryFragment.CATEGORY_GIRL, SPHelperTemp.getInstance().getInt("uploadSendBookData", -1));
        }
        final String key = "preference:" + Account.getInstance().getUserName();
        assertTrue(FragmentSettingTest.waitFor(() -> Integer.valueOf(2).equals(StubServer.get().state.get(key))));
        assertTrue(FragmentSettingTest.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void firstRunPickOpensTheShelf() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectBookActivity.class).putExtra("startShelf", true);
        SelectBookActivity activity = Robolectric.buildActivity(SelectBookActivity.class, intent).setup().get();
        View pick = activity.getCoverFragmentManager().getTopFragment().getView();
        Thread.sleep(600); // the select button drops a tap right after another
        pick.findViewById(R.id.layout_category_boy).performClick();
        pick.findViewById(R.id.btn_select).performClick();
        assertTrue(FragmentSettingTest.waitFor(activity::isFinishing));
        assertEquals(ActivityBookShelf.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
