package com.normerex.campusapp;

import javax.inject.Inject;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * Robolectric's set-up, with one change: the app's HTTP client is taken whole from the class path.
 * android-all holds a few classes of the platform's own org.apache.http, and Robolectric prefers
 * them, so the client's TLS socket factory would be the platform's and not fit the client.
 */
public class HostConfigurer extends AndroidConfigurer {
	@Inject
	public HostConfigurer(ShadowProviders shadowProviders) {
		super(shadowProviders);
	}

	@Override
	public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
		super.configure(builder, interceptors);
		builder.doNotAcquirePackage("org.apache.http.");
	}
}
