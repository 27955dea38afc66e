/*
 * Decrypts MIME-Base64 request data with DES under AppDES's key and algorithm, giving null when
 * empty.
 */
package backend;

import com.zalvafen.video.dyyj.tool.AppDES;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** The server side of the app's request encryption (tool.AppDES): Base64 of DES with AppDES.KEY. */
final class Crypto {
	private Crypto() {
	}

	/** The request JSON, or null for a call without parameter (no or empty data). */
	static String decrypt(String data) throws Exception {
		if (data == null || data.isEmpty())
			return null;
		Cipher cipher = Cipher.getInstance(AppDES.ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(AppDES.KEY.getBytes(StandardCharsets.UTF_8))));
		return new String(cipher.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
	}
}
