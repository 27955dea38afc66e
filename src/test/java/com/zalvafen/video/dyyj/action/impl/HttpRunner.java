package com.zalvafen.video.dyyj.action.impl;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class HttpRunner extends RobolectricTestRunner {
	public HttpRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("org.apache.http.")
				.doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory").build(); // a class: sandboxes are shared by configs equal without packages
	}
}
