/*
 * Checks ServerAdaptor.doDownLoadAction against a local HttpServer that serves one fixed body at
 * /f.txt. Each download goes into a directory that does not exist yet, and the listener records
 * which callback ran.
 */
package com.welvatra.answeringsystem.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ServerAdaptorTest {
	private static final byte[] BODY = "file body".getBytes();
	private HttpServer http;
	/**
	 * Appended to, not assigned, so a callback that ran twice would show up as "successsuccess".
	 */
	private String outcome = "";

	@Before
	public void serveFile() throws Exception {
		// Makes the download run on the test thread, so only the posted callback is left for
		// idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Only paths under /f.txt are served; the JDK server answers any other path, such as
		// /none.txt, with 404.
		http.createContext("/f.txt", ex -> {
			ex.sendResponseHeaders(200, BODY.length);
			ex.getResponseBody().write(BODY);
			ex.close();
		});
		http.start();
	}

	@After
	public void stop() {
		http.stop(0);
	}

	private File download(String path) throws Exception {
		// a folder not yet made, as a new download's path would be
		File file = new File(Files.createTempDirectory("dl_").toFile(), "sub/f.txt");
		ServerAdaptor.getInstance(RuntimeEnvironment.getApplication()).doDownLoadAction(
				file.getPath(), "http://127.0.0.1:" + http.getAddress().getPort() + path,
				new ServiceSyncListener() {
					public void onSuccess(ActionResponse r) {
						outcome += "success";
					}

					public void onError(ActionResponse r) {
						outcome += "error";
					}
				});
		// Runs the listener callback that the download posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		return file;
	}

	@Test
	public void downloadWritesFileAndReportsSuccess() throws Exception {
		File file = download("/f.txt");
		assertEquals("success", outcome);
		// The file must hold exactly the served bytes, which also shows that the missing "sub"
		// directory was created.
		assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void missingFileReportsError() throws Exception {
		download("/none.txt");
		assertEquals("error", outcome);
	}
}
