package com.talsatec;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * android-all holds old copies of a few org.apache.http classes; leaving that package to the normal class path
 * (httpclient/httpcore before android-all) keeps the app's own HttpClient use working over https. The backend
 * stand-in stays outside the sandbox too, so that every test class sees one server and its state.
 */
public class AppTestRunner extends RobolectricTestRunner {
	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Packages named here load from the normal class path instead of Robolectric's sandbox
		// loader, so all test classes share one copy and its static state.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.doNotAcquirePackage("com.talsatec.standin.")
				.build();
	}
}
