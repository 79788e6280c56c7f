/*
 * Stand-in for the shadow provider of org.robolectric:shadows-httpclient 4.12.2, whose own one
 * implements the reset() of older Robolectric versions: this one implements reset(ClassTracker)
 * of 4.18.1 and lists the same shadows, so that FakeHttp serves the legacy Apache HTTP client.
 * It comes before the library's class on the test class path.
 */
package org.robolectric.shadows.httpclient;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

public class Shadows implements ShadowProvider {

	@Override
	public void reset(ClassTracker classTracker) {
		ShadowDefaultRequestDirector.reset();
	}

	@Override
	public Collection<Map.Entry<String, String>> getShadows() {
		return Arrays.<Map.Entry<String, String>>asList(
				new AbstractMap.SimpleImmutableEntry<String, String>("android.net.http.AndroidHttpClient",
						"org.robolectric.shadows.ShadowAndroidHttpClient"),
				new AbstractMap.SimpleImmutableEntry<String, String>(
						"org.apache.http.impl.client.DefaultRequestDirector",
						"org.robolectric.shadows.httpclient.ShadowDefaultRequestDirector"));
	}

	@Override
	public String[] getProvidedPackageNames() {
		return new String[] {"android.net.http", "org.apache.http.impl.client"};
	}
}
