// Stand-in for Vitamio's utils.Log (not served by any registry): writes the message and its
// arguments to android.util.Log under the tag "Vitamio".
package io.vov.vitamio.utils;

import java.util.Arrays;

public class Log {
	public static void i(String msg, Object... args) {
		android.util.Log.i("Vitamio", msg + " " + Arrays.toString(args));
	}

	public static void d(String msg, Object... args) {
		android.util.Log.d("Vitamio", msg + " " + Arrays.toString(args));
	}
}
