/*
 * Declares an empty model class with no fields or methods.
 */
package com.velvevex.urdu.text.photos.models;

public class FeedAndAd {

}
