/*
 * Hands the input array straight back, unchanged and as the same array object rather than a copy.
 */
package com.dalbeto.android.config;

/**
 * ConfigStrings' values are hidden on purpose: no decoding is written here, and the bytes are
 * handed back as they are.
 */
public final class StringDecryptor {
	public static byte[] decrypt(byte[] data) {
		return data;
	}
}
