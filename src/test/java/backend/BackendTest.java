package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalvafen.video.dyyj.action.impl.UserActionImpl;
import com.zalvafen.video.dyyj.entity.ResponseEntity;
import com.zalvafen.video.dyyj.web.entity.CodeWebEntity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The backend starts once per JVM, answers the app's encrypted requests and lets tests read the codes it sends. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

	private static ResponseEntity askCode(String target, int type, int funType) throws InterruptedException {
		Backend.start(); // (again: another JVM whose backend this one used may have ended)
		CodeWebEntity web = new CodeWebEntity();
		web.setTarget(target);
		web.setType(type);
		web.setFunType(funType);
		AtomicReference<ResponseEntity> got = new AtomicReference<ResponseEntity>();
		new UserActionImpl().getCode(got::set, web);
		for (int k = 0; k < 800 && got.get() == null; k++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return got.get();
	}

	@Test
	public void codesAreSentPerTargetAndPurposeAndReadable() throws Exception {
		Backend.start();
		Backend.start();
		assertTrue(askCode("13700000001", 1, 1).isSuccess());
		assertTrue(askCode("user@example.org", 2, 1).isSuccess());
		String code = Backend.code("13700000001", 1);
		assertTrue(code, code.matches("\\d{6}"));
		assertTrue(Backend.code("user@example.org", 1).matches("\\d{6}"));
		assertNull(Backend.code("13700000001", 2));

		// the same code over the debug path, the way a test in another JVM reads it
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/debug/code?target=13700000001&funType=1").openConnection();
		try (InputStream in = c.getInputStream()) {
			assertEquals(code, new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}

		// the request is checked: a malformed phone gets no code, an unknown account none for a new password
		ResponseEntity bad = askCode("12345", 1, 1);
		assertEquals("001", bad.getRespCode());
		assertNull(Backend.code("12345", 1));
		assertEquals("001", askCode("13700000002", 1, 2).getRespCode());
	}
}
