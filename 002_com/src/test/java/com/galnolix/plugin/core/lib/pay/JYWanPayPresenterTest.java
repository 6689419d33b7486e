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

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JYWanPayPresenterTest {

    @Test
    public void noOrderWithoutAReportedRole() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerRoleManager.setPlayerRole(null);
        PayTest.clearToasts(); // an earlier test's toast would hold this one back
        Map<String, String> order = new HashMap<>();
        order.put("cpOrderId", "o1");
        order.put("money", "6");
        order.put("productId", "1001");
        order.put("productName", "60钻石");
        JYWanPayPresenter.doPay(activity, order);
        assertEquals("角色信息为null，无法下单", PayTest.toast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
