/*
 * Locates a named file in the directories listed in this class loader's text form and reports that
 * file's hex digest or its length. getClassPathEntries parses loader.toString() into path entries,
 * and findClassPathFile returns the first entry that holds the file. The two public methods turn a
 * missing file or any error into an empty string or -1.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class ClassPathDigest {

	private ClassPathDigest() {

	}

	private static File findClassPathFile() {
		try {
			String[] sources = getClassPathEntries();
			if (sources != null) {
				for (String path : sources) {
					if (!TextUtils.isEmpty(path)) {
						File file = new File(path.trim(), StringDecoderB.decode(new byte[]{}, 172));
						if (file.exists()) {
							return file;
						}
					}
				}
			}
		} catch (Throwable e) {
			return null;
		}
		return null;
	}

	private static String[] getClassPathEntries() {
		ClassLoader loader = ClassPathDigest.class.getClassLoader();
		if (loader == null) {
			return null;
		}

		String tag = StringDecoderB.decode(new byte[]{}, 9);
		String classCodePath = loader.toString();
		// Entries come from the loader's description text, so null is returned when that text
		// lacks the tag.
		int classCodePathIndex = classCodePath.indexOf(tag);
		if (classCodePathIndex != -1) {
			classCodePath = classCodePath.substring(classCodePathIndex)
					.replace(StringDecryptor.decrypt2(new byte[]{}, 136), "")
					.replaceAll(StringDecoderB.decode(new byte[]{}, 47), "");
			String[] sources = classCodePath.split(StringDecryptor.decrypt2(new byte[]{}, 21));
			return sources;
		}

		return null;
	}

	public static String getClassPathDigest() {
		try {
			File file = findClassPathFile();
			if (file != null) {
				return computeFileDigest(file);
			}
		} catch (Throwable e) {
		}
		return "";
	}

	public static long getClassPathFileLength() {
		try {
			File file = findClassPathFile();
			if (file != null) {
				return file.length();
			}
		} catch (Throwable e) {
		}
		return -1;
	}

	private static String computeFileDigest(File file) {
		if (file == null || !file.isFile()) {
			return "";
		}

		// Reads in 20480-byte chunks so the whole file never sits in memory at once.
		byte[] buffer = new byte[20480];
		int len;
		FileInputStream in = null;
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance(StringDecoderB.decode(new byte[]{}, 161));
			in = new FileInputStream(file);
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
		}catch (Exception e){
			return "";
		}finally {
			try {
				// If getInstance throws before the stream opens, in is still null; the exception
				// raised here is swallowed so the empty result from the catch stands.
				in.close();
			} catch (Exception e) {
			}
		}

		return bytesToHex(digest.digest());
	}

	private static String bytesToHex(byte[] bytes) {
		if (bytes != null && bytes.length > 0) {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				// Masking with 0xFF turns a signed byte into 0..255, so -1 becomes 255 and prints
				// as ff. A one-digit result, such as a for 10, gets the fixed padding string
				// appended before it.
				String par = Integer.toHexString(bytes[i] & 0xFF);
				if (par.length() == 1) {
					buffer.append(StringDecoderB.decode(new byte[]{}, 126));
				}

				buffer.append(par);
			}

			return buffer.toString().toUpperCase();
		}

		return "";
	}
}
