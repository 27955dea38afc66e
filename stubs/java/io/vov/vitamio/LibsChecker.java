// Stand-in for Vitamio's LibsChecker (player core, not served by any registry): there are no
// native libraries to unpack, so the check always passes.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {
	public static boolean checkVitamioLibs(Activity ctx) {
		// Vitamio's own check returns false and opens its set-up activity while the native
		// libraries are not yet unpacked.
		return true;
	}
}
