/*
 * Shows FXAlertDialog in both modes and clicks each of its two buttons, collecting what the
 * listener receives. Each of the four cases uses a new dialog.
 */
package org.cocos2dx.cpp.xieyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.text.SpannableString;
import android.widget.Button;
import android.widget.TextView;

import com.sunyou.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FXAlertDialogTest {

    @Test
    public void okAndCancelReportTheirChoiceInBothModes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> results = new ArrayList<>();
        for (boolean isAgree : new boolean[]{true, false}) {
            // yq_logout reports true and yq_loading reports false in both modes, giving the order
            // in the final list.
            for (int button : new int[]{R.id.yq_logout, R.id.yq_loading}) {
                FXAlertDialog dialog = new FXAlertDialog(activity, new SpannableString("协议"), isAgree);
                dialog.setListener(results::add);
                dialog.show();
                // Only the disagree mode has its title and yq_logout label checked.
                if (!isAgree) {
                    assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.yq_persional)).getText().toString());
                    assertEquals("我再想想", ((Button) dialog.findViewById(R.id.yq_logout)).getText().toString());
                }
                dialog.findViewById(button).performClick();
                // Either button closes the dialog after it reports.
                assertFalse(dialog.isShowing());
            }
        }
        assertEquals(java.util.Arrays.asList(true, false, true, false), results);
    }
}
