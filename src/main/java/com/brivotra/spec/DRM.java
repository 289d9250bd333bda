package com.brivotra.spec;

import android.content.Context;

public class DRM
{
	// the context the game runs with
	public static Context context;

	public void Inital_DRM(Context context)
	{
		DRM.context = context;
	}
}
