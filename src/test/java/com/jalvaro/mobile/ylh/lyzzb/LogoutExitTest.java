package com.jalvaro.mobile.ylh.lyzzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.dialog.GrLoginDialog;
import com.solsavio.mobile.dialog.common.GrExitDialog;
import com.solsavio.mobile.floatView.GrFloatView;
import com.solsavio.mobile.widget.view.GrHomeDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J20 logout / switch account (and the account history J6 then lists), J21 exit. */
public class LogoutExitTest extends ShellTestBase {

    private static final String BACKGROUND = "file:///android_asset/background.html";

    @Test
    public void logoutReloadsTheBackgroundAndOffersTheAccountsUsedBefore() throws Exception {
        MainActivity activity = startShell();
        Dialog first = dialog();
        String account = text(first, "gr_account_login_account");
        logIn(first);
        assertTrue(webUrl(activity).contains("&uname=" + account + "&"));
        pause();

        GrAPI.getInstance().grLogout(activity);
        settle();
        assertEquals(BACKGROUND, webUrl(activity));
        assertFalse(GrFloatView.getInstance().isShowing());
        Dialog again = dialog();
        assertTrue(again instanceof GrLoginDialog && again.isShowing() && again != first);
        assertEquals(account, text(again, "gr_account_login_account"));
        click(again, "gr_account_login_more");
        assertEquals(Collections.singletonList(account), listed(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()));
    }

    private static List<String> listed(PopupWindow history) {
        ListView list = (ListView) history.getContentView();
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((TextView) ((ViewGroup) adapter.getView(i, null, list)).getChildAt(0)).getText().toString());
        }
        return names;
    }

    @Test
    public void switchingAccountFromHomeLogsOutAndLogsInAgain() throws Exception {
        MainActivity activity = startShell();
        logIn(dialog());
        pause();
        GrFloatView.getInstance().getContentView().findViewById(id("img_floatwindows")).performClick();
        settle();
        click(dialog(), "gr_float_menu_homepage");
        Dialog home = shown(GrHomeDialog.class);
        click(home, "gr_logout_account");
        assertFalse(home.isShowing());
        assertEquals(BACKGROUND, webUrl(activity));
        assertTrue(dialog() instanceof GrLoginDialog && dialog().isShowing());
    }

    @Test
    public void theBackKeyAsksAndOnlyConfirmingExits() {
        MainActivity activity = startShell();
        Game game = new Game();
        GrAPI.getInstance().grInitSDK(activity, game);
        settle();
        game.calls.clear();

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        Dialog ask = dialog();
        assertTrue(ask instanceof GrExitDialog);
        click(ask, "gr_exit_cencal");
        assertFalse(ask.isShowing());
        assertTrue(game.calls.isEmpty());

        GrAPI.getInstance().grExit(activity);
        settle();
        click(dialog(), "gr_exit_sure");
        assertEquals(Collections.singletonList("exit"), game.calls);
    }
}
