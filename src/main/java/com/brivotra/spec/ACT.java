package com.brivotra.spec;

import android.graphics.Bitmap;

import com.brivotra.bvz3vis.R;

public class ACT
{
	// the game's pictures by slot; slot 95 is the logo
	public static Bitmap[] ArrysBitMap = new Bitmap[96];
	public static final int logo_SCR = 95;

	public void ACT_Init()
	{
		ArrysBitMap[0] = handle.GetBitMap(R.drawable.game);
	}
}
