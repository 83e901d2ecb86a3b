/*
 * Keeps one commercial image and its link in static fields, so every instance and the static
 * accessors share a single pair. The two-argument constructor overwrites that pair. getByte
 * encodes the drawable as PNG bytes and returns null when none is set.
 */
package com.altavel.starinvasionlite.android.commercials;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

public class ImageCommercialHolder {
	
	private static String urlWebSite;
	private static Drawable d;
	
	public ImageCommercialHolder(){
	}

	public ImageCommercialHolder(Drawable k, String url){
		d = k;
		urlWebSite = url;
		
	}
	public static void setDrawable(Drawable k){
		d = k;
	}
	
	public static Drawable getDrawable(){
		return d;
	}
	
	public static void setUrl(String url){
		urlWebSite = url;
	}
	
	public static String getUrl(){
		return urlWebSite;
	}
	
	
	public static byte[] getByte(){
		byte[] array = null;
		if(d != null){
			// Expects a BitmapDrawable; any other kind of drawable throws ClassCastException here.
			Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			array = stream.toByteArray();
		}
		return array;
	}

}
