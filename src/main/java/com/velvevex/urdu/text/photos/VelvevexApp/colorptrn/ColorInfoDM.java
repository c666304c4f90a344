/*
 * A plain holder with a getter and setter for each field and no logic. Main_Activity.applyStyle
 * fills one from ColorActivity's result Intent, applies it to the selected text view and keeps it,
 * so the colour tool can read it back later.
 */
package com.velvevex.urdu.text.photos.VelvevexApp.colorptrn;

import android.graphics.Shader;
import android.text.SpannableStringBuilder;

/**
 * The style ColorActivity gave one text item, kept in Main_Activity.colorInfoDMs at the item's
 * position in Util.mList: the extras of its result (padding width and height, corner radius,
 * background, shadow, stroke), the operation (0 colour, 1 pattern, 2 texture) with its key
 * ("color" or "gradient"), and the coloured text, gradient shader or texture number it applied.
 */
public class ColorInfoDM {
	/**
	 * Used as left and right padding of the text, while height is used as top and bottom padding.
	 */
	private int width;
	private int height;
	/**
	 * Corner radius of the GradientDrawable box drawn behind the text.
	 */
	private int radius;
	/**
	 * Fill colour of that box. An absent extra gives 0, which is fully transparent in ARGB.
	 */
	private int bgColor;
	private int shadowX;
	private int shadowY;
	/**
	 * Passed as the radius of setShadowLayer. A radius of 0 removes the shadow layer.
	 */
	private int shadowRadius;
	private int shadowColor;
	private int strokeColor;
	private int strokeWidth;
	/**
	 * Any value other than 1 or 2 is treated as a plain colour, and textColor is applied.
	 */
	private int operation;
	/**
	 * Defaults to the view's current text colour when the result carries no "colorCode".
	 */
	private int textColor;
	/**
	 * Names the texture drawable: 3 becomes "texture3", looked up by name in the drawable
	 * resources.
	 */
	private int texturePosition;
	/**
	 * Compared to "color" ignoring case. With operation 1, any other key selects ColorPatterns'
	 * gradient.
	 */
	private String key;
	/**
	 * Set only for operation 1 with key "color", and shown as a spannable text.
	 */
	private SpannableStringBuilder spannableStringBuilder;
	/**
	 * Stays null for colour and coloured-word styles. Setting a null shader clears any gradient or
	 * texture the text had before.
	 */
	private Shader shaderApplied;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public int getBgColor() {
		return bgColor;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public int getShadowX() {
		return shadowX;
	}

	public void setShadowX(int shadowX) {
		this.shadowX = shadowX;
	}

	public int getShadowY() {
		return shadowY;
	}

	public void setShadowY(int shadowY) {
		this.shadowY = shadowY;
	}

	public int getShadowRadius() {
		return shadowRadius;
	}

	public void setShadowRadius(int shadowRadius) {
		this.shadowRadius = shadowRadius;
	}

	public int getShadowColor() {
		return shadowColor;
	}

	public void setShadowColor(int shadowColor) {
		this.shadowColor = shadowColor;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
	}

	public int getStrokeWidth() {
		return strokeWidth;
	}

	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

	public int getOperation() {
		return operation;
	}

	public void setOperation(int operation) {
		this.operation = operation;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getTexturePosition() {
		return texturePosition;
	}

	public void setTexturePosition(int texturePosition) {
		this.texturePosition = texturePosition;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public SpannableStringBuilder getSpannableStringBuilder() {
		return spannableStringBuilder;
	}

	public void setSpannableStringBuilder(SpannableStringBuilder spannableStringBuilder) {
		this.spannableStringBuilder = spannableStringBuilder;
	}

	public Shader getShaderApplied() {
		return shaderApplied;
	}

	public void setShaderApplied(Shader shaderApplied) {
		this.shaderApplied = shaderApplied;
	}
}
