package com.brivotra.spec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brivotra.ndkfoocar.pack_fun;

public class handle
{
	// decodes a drawable with the running activity's resources
	public static Bitmap GetBitMap(int id)
	{
		return BitmapFactory.decodeResource(pack_fun.st.getResources(), id);
	}
}
