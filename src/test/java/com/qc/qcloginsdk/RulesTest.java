/*
 * Checks the rules beneath the sign-in flows: UserDao's current-user marker, DialogStack's single
 * visible dialog, and the countdown on CommonDialogFactory's code button.
 */
package com.qc.qcloginsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.qc.qcloginsdk.db.UserDao;
import com.qc.qcloginsdk.dialog.Callable;
import com.qc.qcloginsdk.dialog.CommonDialogFactory;
import com.qc.qcloginsdk.dialog.CommonScaleDialog;
import com.qc.qcloginsdk.dialog.DialogStack;
import com.qc.qcsmallsdk.login.UserInfo;
import com.qc.qcsmallsdk.res.UIManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The rules that sign-in and what follows it rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends LoginHost {

    /**
     * Builds a bare user; the marker row reuses it, with openid cur and the current openid in the
     * token field.
     */
    private static UserInfo user(String openid, String token) {
        UserInfo user = new UserInfo();
        user.setOpenid(openid);
        user.setToken(token);
        return user;
    }

    @Test
    public void curMarkerPointsAtTheCurrentUser() {
        UserDao dao = UserDao.getInstance(activity);
        assertNull(dao.getCurUser());
        dao.add(user("u1", "t1"));
        dao.add(user("u2", "t2"));
        // The cur row's token names the current user, so getCurUser resolves u2 and returns its
        // row.
        dao.update(user("cur", "u2"));
        assertEquals("t2", dao.getCurUser().getToken());
        // Later updates to u2 show through the marker, since the row is looked up on each call.
        dao.update(user("u2", "t3"));
        assertEquals("u2", dao.getCurUser().getOpenid());
        assertEquals("t3", dao.getCurUser().getToken());
        // Switching account clears only the marker; the saved row stays.
        INAPI.getInstance().switchAccount(activity);
        assertNull(dao.getCurUser());
        assertTrue("switching keeps the saved row", dao.findUserAccount("u2"));
        dao.update(user("cur", "u1"));
        // Deleting the user leaves the marker pointing at nobody, so getCurUser returns null
        // rather than a stale row.
        dao.delete("u1");
        assertNull("a marker left on a deleted user finds nobody", dao.getCurUser());
        assertFalse(dao.findUserAccount("u1"));
    }

    @Test
    public void stackShowsOnlyItsTopDialog() {
        Dialog a = new Dialog(activity);
        Dialog b = new Dialog(activity);
        Dialog c = new Dialog(activity);
        DialogStack stack = DialogStack.getInstance();
        // Each push hides the dialog beneath and shows the new one.
        stack.push(a, activity);
        stack.push(b, activity);
        stack.push(c, activity);
        assertFalse(a.isShowing() || b.isShowing());
        // Pop dismisses the top dialog and shows the next one down.
        stack.pop(activity);
        assertTrue(b.isShowing() && !c.isShowing() && !a.isShowing());
        stack.pop(activity);
        assertTrue(a.isShowing() && !b.isShowing());
        stack.push(b, activity);
        // Clear hides everything and empties the stack, so the later pop has nothing to show.
        stack.clear();
        assertFalse(a.isShowing() || b.isShowing());
        stack.pop(activity);
        stack.push(c, activity);
        assertTrue("nothing of the cleared stack comes back", c.isShowing() && !a.isShowing());
        stack.clear();
    }

    @Test
    public void codeButtonCountsDownOnceAtATime() {
        final List<String> calls = new ArrayList<>();
        // A 3000 ms countdown starts as the dialog opens, so the code button begins disabled.
        CommonScaleDialog dialog = CommonDialogFactory.getInstance().createPhoneAndCodeDialog(activity, "t", "", null, true, 3000,
                new Callable<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> map) {
                        calls.add(map.get("type"));
                    }
                });
        dialog.show();
        idle();
        TextView button = dialog.findViewById(UIManager.getID(activity, "btn_code"));
        assertFalse("no new code while counting", button.isEnabled());
        idleFor(2000);
        // At 2 s the first countdown stops and a 5000 ms one starts; the old one would have ended
        // at 3 s.
        CommonDialogFactory.getInstance().stopTimer();
        CommonDialogFactory.getInstance().setCodeBtnCountDown(activity, 5000);
        idleFor(2000);
        assertFalse("the stopped countdown does not end the new one", button.isEnabled());
        idleFor(3000);
        // At 7 s the new countdown is over, and the label returns to its start text.
        assertEquals("获取验证码", button.getText().toString());
        button.performClick();
        // A click then asks for a code, reported with type code.
        assertEquals("code", calls.get(0));
    }
}
