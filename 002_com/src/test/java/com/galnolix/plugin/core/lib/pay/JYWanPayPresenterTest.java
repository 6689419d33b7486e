/*
 * Checks that JYWanPayPresenter.doPay refuses to order when PlayerRoleManager holds no role: it
 * shows the role-missing toast and opens no dialog. The role is cleared first, so the outcome does
 * not depend on a role reported by an earlier test.
 */
package com.galnolix.plugin.core.lib.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.galnolix.plugin.core.lib.game.PlayerRoleManager;
import com.mivanix.demo.PayTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class JYWanPayPresenterTest {

    @Test
    public void noOrderWithoutAReportedRole() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerRoleManager.setPlayerRole(null);
        PayTest.clearToasts(); // an earlier test's toast would hold this one back
        JYWanPayPresenter.doPay(activity, PayTest.order("1001"));
        assertEquals("角色信息为null，无法下单", PayTest.toast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
