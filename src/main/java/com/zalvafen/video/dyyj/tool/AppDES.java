/*
 * Encrypts request JSON before sending: doEncry builds a fresh Cipher per call from KEY and
 * ALGORITHM, encrypts the UTF-8 bytes and Base64-encodes the result.
 */
package com.zalvafen.video.dyyj.tool;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 请求参数加密:请求实体的JSON用DES/ECB/PKCS5Padding和固定密钥加密,结果为Base64(无换行)
 */
public class AppDES {
	/** DES密钥(8字节),服务端用它解密 */
	public static final String KEY = "Dy8yJ4vK";
	public static final String ALGORITHM = "DES/ECB/PKCS5Padding";
	/** 密码做MD5之前加在前面的盐 */
	public static final String password = "dyyj#2016@";

	/**
	 * 加密请求的JSON,不会返回null
	 */
	public static String doEncry(String json) {
		Charset utf8 = Charset.forName("UTF-8");
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE,
					SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY.getBytes(utf8))));
			return Base64.encodeToString(cipher.doFinal(json.getBytes(utf8)), Base64.NO_WRAP);
		} catch (Exception e) {
			// Every failure, including a null json reaching getBytes, becomes an unchecked
			// IllegalStateException, which is why the method never returns null.
			throw new IllegalStateException(e);
		}
	}
}
