/*
 * Shows a logo, loads the game's shared resources, then hands control to native code, all on this
 * thread once it is started. The constructor stores the view in a static field and sets the static
 * flag to 1. run draws the logo through pack_fun, waits in WaitBlk, frees the bitmap, and
 * initialises ACT and DRM. It then calls NdkfoosActivity.JungletacAndroidMain, which keeps this
 * thread until the native code returns.
 */
package com.brivotra.ndkfoocar;

import android.view.SurfaceHolder;

import com.brivotra.bvz3vis.R;
import com.brivotra.spec.ACT;
import com.brivotra.spec.DRM;
import com.brivotra.spec.handle;

public class DrawThread extends Thread
{
	static BallView bv;
	public static int flag;
	SurfaceHolder surfaceHolder;
	public DrawThread(BallView bv,SurfaceHolder surfaceHolder)
	{
		// bv is static, so each new DrawThread replaces the view seen by every instance; run later
		// uses it only to get the Context passed to DRM.
		DrawThread.bv=bv;
		this.surfaceHolder=surfaceHolder;
		flag=1;
	}
	
	int j=1;
	int u=0;
	
	int b;
	static int       k;
	
	
	static int       onandoff0;
	static int       onandoff1;
	static String    upone="0";
	
	int  spcs;
	int watis;
	int pull_path;
	long road_count;
	int sum;
	int  move_path;
	int detectcollision=0;
	int jk=0;
	int forwds;
	int forwdsy;
	int tail_head;
	
	int   fl=1;
	int     appear=0;
	int     count=0;
	int     deads=0;
	int collisionkind=-1; 
	int 	gaskind=-1; 
	int[] bost_flag={-1,-1,-1};
	int[]  append={0,0,0,0,0};
	int[]  forwd={0,0,0,0};
	int    mainBit;
	int    people_local;
	int    pausepull;
	int     counts=0;
	int 	ypull=0;
	 int kindobjlen;
	int choose=0; 
	int wearclose;
	int strong;
	int outs;
	
	int deadsound;
	static int[] bostxy={0,0,0,0,0,0};
	static int[] destroyxy={0,0,0,0,0,0};
	
	int protectd=0;
	int menulflag;
	int [] destroysgas=new int[3];
	int [] kind_store=new int[3];
	int [] collision_kind=new int[3];
	int [] bost_flags=new int[3];
	int []  kindobj={1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,18,19,19,18,16,17};
	int[] append_cannal=new int[3];
	int[] append_cannal_xy=new int[6];
	int[] numArry=new int[]{}; 
	int[] actnums=new int[]{}; 
	int[] balletarry1= new int[]{};
    int[] balletarry2= new int[]{};
    int[] balletarry3= new int[]{};
    int[] balletarry4= new int[]{};
    int[] award= new int[]{};
	
	
	
	int[] fireflags={0,0,0};
	handle obj;
	@Override
	public void run() 
	{
		// show the logo screen before loading the game resources
		ACT.ArrysBitMap[ACT.logo_SCR]= handle.GetBitMap(R.drawable.logo);
		
		
		
		pack_fun.kan=1;
		
		 pack_fun.GetCanvas();
		 
		 pack_fun.WriteAct(ACT.logo_SCR,0,0,0,0,0);
		 
		 pack_fun.WaitBlk();
		 
		 // Recycling frees the logo's pixel memory once WaitBlk returns; drawing this slot again
		 // would fail on a recycled bitmap unless it is reloaded first.
		 ACT.ArrysBitMap[ACT.logo_SCR].recycle();
		 
		  // ACT and DRM are set up only after the logo has been shown and freed, so the logo stays
		  // on screen while they load.
		  new ACT().ACT_Init();
		  
		
		 new DRM().Inital_DRM(bv.getContext());
		 
		 // The native main runs on this thread rather than the UI thread and blocks here until it
		 // returns; its String result is discarded.
		 NdkfoosActivity.JungletacAndroidMain();
         
	}
	



}
