/*
 * A Robolectric runner for tests that need the Apache HTTP classes and bitmap decoding. It builds
 * the sandbox class loader so that org.apache.http classes stay outside Robolectric's loader. It
 * also swaps in a test lifecycle that decodes one image on the main thread before each test.
 */
package com.zalvafen.video.dyyj.action.impl;

import android.graphics.BitmapFactory;

import com.zalvafen.video.dyyj.R;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class HttpRunner extends RobolectricTestRunner {
	public HttpRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Classes under this prefix are left to the parent class loader instead of being loaded
		// and instrumented by Robolectric's.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("org.apache.http.")
				.doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory").build(); // a class: sandboxes are shared by configs equal without packages
	}

	@Override
	protected Class<? extends TestLifecycle> getTestLifecycleClass() {
		return DecodeFirst.class;
	}

	/** Decodes an image file on the main thread before a test: the native set-up of decodeFile is not safe to run first on the image loader's threads. */
	public static class DecodeFirst extends DefaultTestLifecycle {
		@Override
		public void beforeTest(Method method) {
			// decodeFile needs a path, so the bundled img_loading resource is copied to a
			// temporary file first; deleteOnExit removes each copy only when the JVM ends.
			try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.img_loading)) {
				File file = File.createTempFile("decode", ".png");
				file.deleteOnExit();
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				BitmapFactory.decodeFile(file.getPath());
			} catch (IOException e) {
				// beforeTest cannot throw a checked exception, so a failed copy aborts the test as
				// an unchecked one.
				throw new UncheckedIOException(e);
			}
			super.beforeTest(method);
		}
	}
}
