/*
 * Base class for the Robolectric screen tests. Before each test it starts a SchoolServer on a free
 * port and makes AsyncTask work run at once on the calling thread. After each test it stops the
 * server and any fixed-reply server. Helpers log in through the real login screen, follow started
 * intents into new activities, and read the server's stored state, so subclasses drive the app
 * just as a user would. answerEveryRequestWith swaps the server at run time, and address() then
 * follows the swap.
 */
package com.welvatra.answeringsystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.sun.net.httpserver.HttpServer;
import com.welvatra.answeringsystem.common.Constants;
import com.welvatra.answeringsystem.subject.activity.SubjectListActivity;
import com.welvatra.srs.R;
import com.welvatra.stubs.SchoolServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the school server replacement on a free port for each test and runs the app's requests
 * on the test's thread, so a tap followed by idle() has its answer on screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Recreated for every test, so data stored in one test does not reach the next.
	 */
	protected SchoolServer server;
	/**
	 * Null unless answerEveryRequestWith ran in this test; address() and stopServer() check it.
	 */
	private HttpServer fixedReply;

	@Before
	public void startServer() throws Exception {
		server = SchoolServer.start(0);
		// Without this, task results would wait on a background executor, and idle() alone could
		// not bring them to the screen.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		server.stop();
		if (fixedReply != null) {
			fixedReply.stop(0);
		}
	}

	/** Puts in the school server's place one that answers every request with code 0 and this body. */
	protected void answerEveryRequestWith(String body) throws IOException {
		// The school server is stopped first so that nothing can still reach it through its old
		// port.
		server.stop();
		// Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
		fixedReply = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		fixedReply.createContext("/", exchange -> {
			exchange.getResponseHeaders().set("code", "0");
			// The body is encoded in the platform default charset, and its byte length, not its
			// character count, is sent as the content length.
			byte[] bytes = body.getBytes();
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		fixedReply.start();
		// Updated so that code reading Constants.SERVER_IP, and not only the typed IP field, goes
		// to this server.
		Constants.SERVER_IP = address();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected String address() {
		int port = fixedReply != null ? fixedReply.getAddress().getPort() : server.port();
		return "127.0.0.1:" + port + "/scis";
	}

	protected LoginActivity tapLogin(String userName) {
		// Uses the password "111111", which the login tests treat as the right one.
		return tapLogin(userName, "111111");
	}

	/** Types the user, password and this server's address on the login screen and taps login. */
	protected LoginActivity tapLogin(String userName, String password) {
		// setup() runs the activity through create, start and resume, so its fields and listeners
		// exist before typing.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.userNameEdit)).setText(userName);
		((EditText) login.findViewById(R.id.userPasswordEdit)).setText(password);
		((EditText) login.findViewById(R.id.IPEdit)).setText(address());
		login.findViewById(R.id.loginBtn).performClick();
		// The login request runs at once, and its result is posted to the main looper, so idle()
		// applies it before the caller makes its checks.
		idle();
		return login;
	}

	/** Logs in and opens the subject list the login screen starts. */
	protected SubjectListActivity loginToSubjects(String userName) {
		// Fails at startNext if the login did not start the subject list.
		return (SubjectListActivity) startNext(tapLogin(userName), SubjectListActivity.class);
	}

	/** Starts the activity that the given one asked for, which must be of the given class. */
	protected static Activity startNext(Activity from, Class<? extends Activity> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// If nothing was started, next is null and this line throws instead of failing the
		// assertion.
		assertEquals(expected.getName(), next.getComponent().getClassName());
		// The started activity is built from the very intent that was sent, so its extras reach
		// it.
		Activity started = Robolectric.buildActivity(expected, next).setup().get();
		idle();
		return started;
	}

	/**
	 * Copies the named array under the state object's lock, so the copy is not taken halfway
	 * through an update made under the same lock. The deep copy also keeps the returned array from
	 * changing with later requests.
	 */
	protected JsonArray stored(String kind) {
		synchronized (server.state()) {
			return server.state().getAsJsonArray(kind).deepCopy();
		}
	}
}
