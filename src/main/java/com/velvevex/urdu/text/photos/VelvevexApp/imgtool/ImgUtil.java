/*
 * Copies one stream to another in 1 KB chunks until read returns -1. Exceptions are caught and
 * dropped, and neither stream is closed.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.imgtool;

import java.io.InputStream;
import java.io.OutputStream;

public class ImgUtil {

public static void CopyStream(InputStream is, OutputStream os) {
	try {
		final int buffer_size = 1024;
		byte[] bytes = new byte[buffer_size];
		for (;;) {
			int count = is.read(bytes, 0, buffer_size);
			if (count == -1)
				break;
			os.write(bytes, 0, count);
		}
	} catch (Exception ex) {
	}
}
}
