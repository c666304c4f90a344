/*
 * Decodes an image from a content Uri in two passes: first it reads only the bounds, then it
 * decodes with a power-of-two sample size chosen so that both sides fall below 1024 pixels, which
 * limits memory for large photos.
 */
package com.velvevex.urdu.text.photos.VelvevexApp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;

public class DecodeBitmap {
	
	Context cnt;
	Uri classuri;
	
	public DecodeBitmap(Context cnt) {
		super();
		this.cnt = cnt;
	}
	
	public Bitmap decodeFile(Uri uri) throws FileNotFoundException {

		// Decode image size
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Reading the bounds consumes the stream, which is why the full decode opens a fresh one
		// from the resolver.
		BitmapFactory.decodeStream(cnt.getContentResolver().openInputStream(
				uri), null, options);

		// Find the correct scale value. It should be the power of 2.
		int width_tmp = options.outWidth, height_tmp = options.outHeight;
		int scale = 1;
		// Halves until both sides are under 1024. For 3000x2000: 1500x1000 (width still too big),
		// then 750x500, so the scale is 4. A failed bounds read leaves -1 sizes and a scale of 1.
		while (true) {
			if (width_tmp < 1024 && height_tmp < 1024) {
				break;
			}
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}

		// Decode with inSampleSize
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inSampleSize = scale;
		return BitmapFactory.decodeStream(cnt
                 .getContentResolver().openInputStream(uri), null,
                 option);
	}

}
