/*
 * Checks the login screen end to end against the school server. The tests cover the launcher entry
 * and the empty-name check, a successful login that stores the user and prefills the name next
 * time, a wrong password, a reply with no user, a stopped server, and the QR screen.
 */
package com.welvatra.answeringsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.welvatra.answeringsystem.common.Constants;
import com.welvatra.answeringsystem.subject.bean.rsp.UserInfoBeanRsp;
import com.welvatra.srs.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

	@Test
	public void launcherStartsLoginWithServerFieldAndRefusesEmptyName() {
		// Asks the package manager which activity the launcher would open for this app's package.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.welvatra.srs");
		LoginActivity login = (LoginActivity) Robolectric.buildActivity(
				LoginActivity.class, launch).setup().get();
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		// The server field starts filled with Constants.SERVER_IP.
		assertEquals(Constants.SERVER_IP,
				((EditText) login.findViewById(R.id.IPEdit)).getText().toString());

		EditText userName = (EditText) login.findViewById(R.id.userNameEdit);
		// An empty name gets the field error, and no activity is started.
		userName.setText("");
		login.findViewById(R.id.loginBtn).performClick();
		idle();
		assertEquals(login.getString(R.string.stringErrPhoneNumber), userName.getError());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void loginOpensSubjectsKeepsUserAndPrefillsName() {
		LoginActivity login = tapLogin("zhangsan");
		// A good login finishes the login screen, keeps the server's user in the UserInfoBeanRsp
		// singleton, and saves the typed name in the "baseInfo" preferences (mode 0).
		assertTrue(login.isFinishing());
		assertEquals("Zhang San", UserInfoBeanRsp.getInstance().getUserInfoBean().getUserName());
		assertEquals("zhangsan", login.getSharedPreferences("baseInfo", 0).getString("userName", ""));
		// A fresh login screen reads the saved name back into its field.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("zhangsan",
				((EditText) again.findViewById(R.id.userNameEdit)).getText().toString());
	}

	@Test
	public void wrongPasswordOrAReplyWithoutUserShowsAMessageAndStays() throws Exception {
		// The wrong password "222222" gets the server's own message, and the screen stays open.
		LoginActivity login = tapLogin("zhangsan", "222222");
		assertEquals("Unknown user or wrong password", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());

		// A code-0 reply with an empty body has no user, so the generic failure text is shown.
		answerEveryRequestWith("{}");
		login = tapLogin("zhangsan");
		assertEquals(login.getString(R.string.http_msg_faild), ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void serverNotRunningShowsTheErrorToast() {
		server.stop();
		LoginActivity login = tapLogin("zhangsan");
		// Only a non-empty toast is required, because the connection error text is not fixed.
		assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
		assertFalse(login.isFinishing());
	}

	@Test
	public void qrButtonOpensQrScreenAndBackClosesIt() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.qrBtn).performClick();
		QrCodeImageActivity qr = (QrCodeImageActivity) startNext(login, QrCodeImageActivity.class);
		// The QR image is the first child of the first child of app_layout_main.
		ViewGroup qrView = (ViewGroup) ((ViewGroup) qr.findViewById(R.id.app_layout_main)).getChildAt(0);
		ImageView image = (ImageView) qrView.getChildAt(0);
		assertTrue(image.isShown());
		assertNotNull(image.getDrawable());
		qr.findViewById(R.id.top_left_btn).performClick();
		assertTrue(qr.isFinishing());
	}
}
