/*
 * Holds one text box's settings as plain fields, with a getter and a setter for each and no
 * checks. TextStylingDialog reads the text, the view and the typeface from it when opening, and
 * writes the edited text back on OK.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.texttool;

import android.graphics.Typeface;

/**
 * Saved state of one text box, one entry per item in Util.mList; mCA is the view it belongs to.
 */
public class TextStorage {
	/**
	 * Each of these starts at 0 until set; their meaning and range are decided by the code that
	 * sets and reads them, not here.
	 */
	int mFontValue, mLineSpacing, mLetterSpacing, mAlignmetent, mFontSize,
			mRotateX, mRotateY, mRotateZ, mFontStyle, mUnderline;
	String mTextSt;
	/**
	 * mCA and mTyface stay null until set, and TextStylingDialog uses mCA.tv directly, so mCA must
	 * be set before an edit is opened.
	 */
	TextClipArt mCA;
	Typeface mTyface;

	public int getmUnderline() {
		return mUnderline;
	}

	public void setmUnderline(int mUnderline) {
		this.mUnderline = mUnderline;
	}

	public Typeface getmTyface() {
		return mTyface;
	}

	public void setmTyface(Typeface mTyface) {
		this.mTyface = mTyface;
	}

	public TextClipArt getmCA() {
		return mCA;
	}

	public void setmCA(TextClipArt mCA) {
		this.mCA = mCA;
	}

	public int getmFontValue() {
		return mFontValue;
	}

	public void setmFontValue(int mFontValue) {
		this.mFontValue = mFontValue;
	}

	public int getmLineSpacing() {
		return mLineSpacing;
	}

	public void setmLineSpacing(int mLineSpacing) {
		this.mLineSpacing = mLineSpacing;
	}

	public int getmLetterSpacing() {
		return mLetterSpacing;
	}

	public void setmLetterSpacing(int mLetterSpacing) {
		this.mLetterSpacing = mLetterSpacing;
	}

	public int getmAlignmetent() {
		return mAlignmetent;
	}

	public void setmAlignmetent(int mAlignmetent) {
		this.mAlignmetent = mAlignmetent;
	}

	public String getmTextSt() {
		return mTextSt;
	}

	public void setmTextSt(String mTextSt) {
		this.mTextSt = mTextSt;
	}

	public int getmFontSize() {
		return mFontSize;
	}

	public void setmFontSize(int mFontSize) {
		this.mFontSize = mFontSize;
	}

	public int getmRotateX() {
		return mRotateX;
	}

	public void setmRotateX(int mRotateX) {
		this.mRotateX = mRotateX;
	}

	public int getmRotateY() {
		return mRotateY;
	}

	public void setmRotateY(int mRotateY) {
		this.mRotateY = mRotateY;
	}

	public int getmRotateZ() {
		return mRotateZ;
	}

	public void setmRotateZ(int mRotateZ) {
		this.mRotateZ = mRotateZ;
	}

	public int getmFontStyle() {
		return mFontStyle;
	}

	public void setmFontStyle(int mFontStyle) {
		this.mFontStyle = mFontStyle;
	}

}
