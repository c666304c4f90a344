/*
 * Supplies three fixed lists of drawable resource ids, one per background category, used as grid
 * contents. Each call returns a newly allocated array, so a caller can hold or change its copy
 * without affecting later calls.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.background;

import com.velvevex.urdu.text.photos.R;

public class UtilBG {

	public UtilBG(){}

	public int[] getIslamicBImgs(){
		// Nine ids; grid positions 0 to 8 map in this order.
		return new int[] {
				R.drawable.ism_1,
				R.drawable.ism_2,
				R.drawable.ism_3,
				R.drawable.ism_4,
				R.drawable.ism_5,
				R.drawable.ism_6,
				R.drawable.ism_7,
				R.drawable.ism_8,
				R.drawable.ism_9
		};
	}
	 
	public int[] getGernlImgs(){

		// Thirteen ids, the set loaded when the background screen opens.
		return new int[] {
				R.drawable.genrl_1,
				R.drawable.genrl_2,
				R.drawable.genrl_3,
				R.drawable.genrl_4,
				R.drawable.genrl_5,
				R.drawable.genrl_6,
				R.drawable.genrl_7,
				R.drawable.genrl_8,
				R.drawable.genrl_9,
				R.drawable.bb,
				R.drawable.bb_1,
				R.drawable.bb_2,
				R.drawable.bb_3
		};
	}
	public int[] getPoetryBImgs(){
		// Ten ids; the trailing comma after the last entry adds no element.
		return new int[] {
				R.drawable.poetry_1,
				R.drawable.poetry_2,
				R.drawable.poetry_3,
				R.drawable.poetry_4,
				R.drawable.poetry_5,
				R.drawable.poetry_6,
				R.drawable.temp1,
				R.drawable.temp2,
				R.drawable.temp3,
				R.drawable.temp4,
		};
	}
}
