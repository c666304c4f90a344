package com.velvevex.urdu.text.photos.VelvevexApp.shapes;

import android.os.Environment;

import com.velvevex.urdu.text.photos.R;

/**
 * The built-in crop shapes. The three arrays line up: the grid shows gridShapes[i], and choosing it
 * crops with shapesMask[i] (the solid shape) and draws shapesOutline[i] (its edge).
 */
public class UtilURL {

	/** Where downloaded shapes are kept. */
	public static String PHOTEXPATH = Environment.getExternalStorageDirectory() + "/.velvevex/cropshapes/";

	public int[] gridShapes = {
			R.drawable.shape_circle_mask,
			R.drawable.shape_square_mask,
			R.drawable.shape_triangle_mask,
			R.drawable.shape_diamond_mask,
			R.drawable.shape_star_mask
	};

	public int[] shapesMask = {
			R.drawable.shape_circle_mask,
			R.drawable.shape_square_mask,
			R.drawable.shape_triangle_mask,
			R.drawable.shape_diamond_mask,
			R.drawable.shape_star_mask
	};

	public int[] shapesOutline = {
			R.drawable.shape_circle_outline,
			R.drawable.shape_square_outline,
			R.drawable.shape_triangle_outline,
			R.drawable.shape_diamond_outline,
			R.drawable.shape_star_outline
	};
}
