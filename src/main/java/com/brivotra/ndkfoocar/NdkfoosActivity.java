/*
 * Hosts the game: it loads the "ndkfoos" native library, sets up two interstitial ads, makes the
 * window fullscreen and installs a BallView as the content. Touch, gesture and key events are
 * turned into static fields on pack_fun for other code to read. Ad requests travel the other way:
 * the game sets pack_fun.ad, the AdPoller thread turns it into a message to handler, and handler
 * shows the matching ad on the UI thread if its loaded flag is 1. The ad listeners set AdLoaded
 * and AdLoaded1, showing an ad clears the flag, and closing an ad starts the next load.
 */
package com.brivotra.ndkfoocar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class NdkfoosActivity extends Activity {
	BallView bv;
	Button button1;
	Button button2;
	IntentFilter intentFilter = new IntentFilter();
	public InterstitialAd mInterstitialAd;
	public InterstitialAd mInterstitialAd1;
	RewardedVideoAd mRewardedVideoAd;
	Thread poller;
	static int flag;
	public DisplayMetrics dm;
	public static int currentpoint=1; 
	public String currentName ;
	public static SharedPreferences sharedPreferences;
	public static SharedPreferences.Editor editor;
	
 
	
	public static int inpub=1;
	public static int nei;
	
	public static int  AdLoaded;
	public  static  int  AdLoaded1;
	 
	public static int firstad;

	static {
		// The static initializer runs once, when the class is first loaded and before onCreate, so
		// the native JungletacAndroidMain can be resolved by the time DrawThread calls it.
		System.loadLibrary("ndkfoos");
	}

		/**
		 * currentpoint is static, so the value stored here is shared across activity instances.
		 */
		public void getUpdatePoints(String currencyName, int pointTotal) {
		
			  currentName=currencyName;
			  currentpoint= pointTotal;
	}

		   @Override
		    public void onCreate(Bundle savedInstanceState) 
		   {
			 super.onCreate(savedInstanceState);
			 // editor is kept in a static field so other code can write to the same "test"
			 // preferences.
			 sharedPreferences = getSharedPreferences("test",MODE_PRIVATE);
			 editor = sharedPreferences.edit();
			 MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
			 mInterstitialAd = new InterstitialAd(this);
			 mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			 mInterstitialAd.loadAd(new AdRequest.Builder().build());
			 mInterstitialAd.setAdListener(new AdListener() {
				 @Override
				 public void onAdLoaded()
				 {
					  // AdLoaded is set only when isLoaded confirms it, and handler case 2 needs
					  // this flag before it will show this ad.
					  if(mInterstitialAd.isLoaded())
				     {
						    AdLoaded=1;
						    // the very first loaded ad is shown right away
						    if(firstad==0)
						    	{
						    	  firstad=1;
						    	 
						    	  mInterstitialAd.show();
						    	}
				      }
				  }
				 
				  
					@Override
					public void onAdFailedToLoad(int errorCode) {
						
					}
					@Override
					public void onAdOpened() {
						
					}
					@Override
					public void onAdLeftApplication() {
						
					}
					@Override
					public void onAdClosed() {
					 
					// Reloading after each close lets onAdLoaded set AdLoaded back to 1 for the
					// next case 2 request.
					mInterstitialAd.loadAd(new AdRequest.Builder().build());
					}
				 
			 });
			  
			  
			  mInterstitialAd1 = new InterstitialAd(this);
			  mInterstitialAd1.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
			  mInterstitialAd1.loadAd(new AdRequest.Builder().build());
			  mInterstitialAd1.setAdListener(new AdListener() {
					 @Override
					 public void onAdLoaded()
					 {
						  // This ad is never shown automatically; AdLoaded1 only allows handler
						  // case 1 or the back key to show it.
						  if(mInterstitialAd1.isLoaded())
					     {
							  AdLoaded1=1;
							
					      }
					  }
					  
					 @Override
						public void onAdClosed() {
						 
						 mInterstitialAd1.loadAd(new AdRequest.Builder().build());
						}
						@Override
						public void onAdFailedToLoad(int errorCode) {
							
						}
						@Override
						public void onAdLeftApplication() {
							
						}
						@Override
						public void onAdOpened() {
							
						}
					 
				 });
		     
			 
			 

				 // When there is no saved state, a bundle passed in the intent under
				 // "InstanceState" is restored by hand.
				 if (savedInstanceState == null)
				 {
					 final Bundle extras = getIntent().getBundleExtra("InstanceState");
						if (extras != null) {
			               onRestoreInstanceState(extras);
			        }

				 }
			 // The level defaults to 18 when the "Lever" key has never been written.
			 BallView.gamelever=sharedPreferences.getInt("Lever",18);
		   
		   
			 
			   // The pixel size of the default display is stored in pack_fun before the view is
			   // created, so code that runs later can read it.
			   DisplayMetrics dm = new DisplayMetrics();
			  getWindowManager().getDefaultDisplay().getMetrics(dm);
			  pack_fun.screenwide=dm.widthPixels;
			  pack_fun.screenhight=dm.heightPixels;
			  
			  
			   // requestWindowFeature must come before setContentView, or Android throws.
			   requestWindowFeature( Window.FEATURE_NO_TITLE); // 去掉Activity的标题栏
		       // 获得窗口对象
				Window myWindow = this.getWindow();
				// 设置Activity的Flags属性
				myWindow.setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,

					WindowManager.LayoutParams.FLAG_FULLSCREEN
	                      );
				 
				// setFlags changes only the bits in its mask, so this second call keeps the
				// fullscreen flag set just above.
				myWindow.setFlags(
				WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON,
				  
				WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
		         );

				

				
			    // The detector must exist before any touch arrives, because onTouchEvent passes
			    // every event to it.
			    gestureDetector=new GestureDetector(this,onGestureListener);// create listen  handle 
			     bv=new BallView(this,null);
			     setContentView(bv);
	    bv.setFocusable(true);
	     pack_fun.st=this;
	  
	  
	    // Started last, after handler and both ads exist, since it posts to handler; onDestroy stops it.
	    poller=new Thread(new AdPoller());
	    poller.start();
	     
	}//oncreate finsh
	   
	    /**
	     * The no-argument Handler binds to the looper of the thread that builds the activity,
	     * which is the main thread, so the show() calls in handleMessage run on the UI thread.
	     */
	    Handler handler=new Handler()
		  {
			  @Override
			  public void handleMessage(Message msgs)
			  {
				   switch (msgs.what) 
				   {
				   
				    // Each case clears its loaded flag before showing, so a repeated request shows
				    // nothing until the next load finishes; what 1 selects mInterstitialAd1 and
				    // what 2 selects mInterstitialAd.
				    case 1:
				    	 
				           if(AdLoaded1==1)
						    {
								AdLoaded1=0;
								 mInterstitialAd1.show();
								
							}
				           break; 
					  
				    case 2:
				    	   if(AdLoaded==1)
						    {
								AdLoaded=0;
								 mInterstitialAd.show();
							}

						break;

					default:
						break;
					}
				  
				  
				  
			  }
			  
			   
		  };
		  
		  @Override
			protected void onStart() {
				super.onStart();
				// The activity is about to become visible.
			}
			@Override
			protected void onDestroy() {
				super.onDestroy();
				// The activity is about to be destroyed.
				poller.interrupt();
			}
			@Override
			protected void onPause() {
				super.onPause();
				// Another activity is taking focus (this activity is about to be "paused").
			}
			@Override
			protected void onStop() {
				super.onStop();
				// The activity is no longer visible (it is now "stopped")
				
			}
          /**
           * The empty body consumes the system back press, so the back key is handled only in
           * onKeyUp.
           */
          @Override
			public void onBackPressed() {
			  
			  
			}
      /**
       * The native main is called from DrawThread.run, on that thread.
       */
      public static native String JungletacAndroidMain();	  
					  
        // polls the ad request flag set by the game and forwards it to the UI thread
        class AdPoller extends Thread {

		    @Override
		    public void run() {
		      // Polls once a second until onDestroy interrupts it. Each request is consumed by
		      // resetting pack_fun.ad to 0, and value 2 is checked first.
		      while(true)
		      {
		    	   // Because ad is reset to 0 inside the first branch, the second check cannot
		    	   // also fire in the same pass, so at most one message is sent per second.
		    	   if(pack_fun.ad==2 )
		    	   {
		    		       pack_fun.ad =  0 ;
		    		    	
		    		       Message msg = new  Message();
					       msg.what =  2;
					       handler.sendMessage(msg);
					       
		    	   }
		    	   
		    	   if(pack_fun.ad==1 )
		    	   {
		    		   
		    		       pack_fun.ad =  0 ;
		    		       Message msg = new  Message();
					       msg.what =  1;
					       handler.sendMessage(msg);
					       
		    	   }
		    	   
		    	   
		    	   
		    	   
		    	   
		        try {
		          sleep(1000);
		         
		        } catch (InterruptedException e) {
		          return;
		        }
		      } 
		    }
		  }
        
        
        /**
         * Extending SimpleOnGestureListener keeps the default behaviour for every callback not
         * overridden here.
         */
        GestureDetector.OnGestureListener onGestureListener= new GestureDetector.SimpleOnGestureListener()
		  {

		
			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				
				  pack_fun.doubleclick=1;
				
				  pack_fun.Ondouble=e;
				
				return false;
			}

		
		
			@Override
			  public boolean onFling(MotionEvent e1, MotionEvent e2,
			       float velocityX, float velocityY)
			  {
				 
			   // Example: e1 at (100,200) and e2 at (160,180) give x=60 and y=-20; |x|>=|y| and
			   // x>0, so onflints=0. Ties count as horizontal, and zero movement leaves onflints
			   // unchanged.
			   float x=e2.getX()-e1.getX();
			   float y=e2.getY()-e1.getY();
			   pack_fun.OnTouchevent=e1;
			   
			   if(Math.abs(x)>=Math.abs(y))  //slide change accordint value
			   {
				   if(x>0)
				   {  
				 	  pack_fun.onflints=0;     //  right                   		
				   }
				   else if(x<0)
				   {
					   pack_fun.onflints=1;    //  left
				   }
			   }
			   else
			   {
				   if(y>0)
				   {
					   pack_fun.onflints=3;    //    down 
				   }
				   else if(y<0)
				   {
					
					   pack_fun.onflints=2;     //    up
				   }
			   }
			   
			   
			   return false; 
			          
			 }	  
				  
			
				@Override
				public boolean onSingleTapUp(MotionEvent e) {
				
				     pack_fun.upsingle=1;
				     
				     return false;
				}

			
		  }; 
		  
		  public static GestureDetector gestureDetector; 
			
          
			
			
			
			@Override
			public boolean onTouchEvent(MotionEvent event) {

				// pressed goes 1 on down and becomes 2 on up only if it was 1, so 2 marks a
				// completed press. pressdown is 1 only after an up, and pressdownd is 1 only while
				// held without a move.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					pack_fun.Ontrouch=event;
					
					pack_fun.pressdown = 0;
					pack_fun.pressed = 1;
                    pack_fun.pressdownd=1;
                    
				} else if (event.getAction() == MotionEvent.ACTION_UP) 
				{
					pack_fun.press_short=0;
					if (pack_fun.pressed == 1)
						pack_fun.pressed = 2;
					
                    pack_fun.pressdown = 1;
                    pack_fun.pressdownd=0;
				}
				else if(event.getAction() == MotionEvent.ACTION_MOVE)
				{
                   
					pack_fun.pressdown = 0;
					pack_fun.pressdownd=0;
				}
		
				
				
				
				// Every event also reaches the gesture detector, whose result is returned as this
				// method's result.
				return gestureDetector.onTouchEvent(event);
			}

		
			
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) 
			{  
				
			 // Returning false on back-down leaves it unconsumed; the back key is acted on in
			 // onKeyUp.
			 if(keyCode==KeyEvent.KEYCODE_BACK)
			 {
				 return false;
			 }
	
		    // On press the codes are up 2, down 1, left 3, right 4, A 5 and B 6.
		    switch (keyCode) 
		    {
		        case KeyEvent.KEYCODE_DPAD_UP:   //up
		              pack_fun.flagkey=2;
		              
		              break;
		        case KeyEvent.KEYCODE_DPAD_DOWN:   //down 
		    	      pack_fun.flagkey=1;
		              break;

		        case KeyEvent.KEYCODE_DPAD_LEFT://left
		        	pack_fun.flagkey=3;	
		              break;
		              
		             
		        case KeyEvent.KEYCODE_DPAD_RIGHT://right
		        	pack_fun.flagkey=4;	
			         break;
			         
		         	  
		        case KeyEvent.KEYCODE_A:
		        	pack_fun.flagkey=5;	
			              break;	 
			              
		        case KeyEvent.KEYCODE_B:
		        	pack_fun.flagkey=6;	
			              break;	 
			              
			            default:  
		             return  super.onKeyDown(keyCode, event); 
		    	   
		       }
		 
		       // Matched keys and the default case both end in the superclass call.
		       return super.onKeyDown(keyCode, event);  
	       
		 
		    }
			
			@Override
			public boolean onKeyUp(int keyCode, KeyEvent event)
			{  
			
			
			
			 if(keyCode==KeyEvent.KEYCODE_BACK)
			 {
				 if(nei==1)nei=0; 
				 pack_fun.backkey=1;
			
				 
				 // When pack_fun.out is 1, the second ad is shown if it has loaded and the exit
				 // dialog is opened as well.
				 if(pack_fun.out==1) 
			        {
			        	 if(mInterstitialAd1.isLoaded())
			        	 {  AdLoaded1=0;
			               mInterstitialAd1.show();
			              
			               
			        	 }
			        	dialog();
			        
			        }
				 return false; 
			 }
			 
			
		// On release, a direction key sets its code if flagkey or flagstart is -2; otherwise it
		// clears flagkey to -1 only when flagkey still holds that key's code. Example: with up
		// held (flagkey=2), releasing down leaves flagkey at 2.
		switch (keyCode) 
		       {
		        case KeyEvent.KEYCODE_DPAD_UP:   //up
		              if(pack_fun.flagkey==-2||pack_fun.flagstart==-2)
		              {
		            	  pack_fun.flagkey=2;
		              }
		              else if(pack_fun.flagkey==2)
		              {
		              pack_fun.flagkey=-1;
		              }
		              
		              break;
		        case KeyEvent.KEYCODE_DPAD_DOWN:   //down 
		        	
		        	if(pack_fun.flagkey==-2||pack_fun.flagstart==-2)
		            {
		          	  pack_fun.flagkey=1;
		            }
		            else if(pack_fun.flagkey==1)
		            {
		            pack_fun.flagkey=-1;
		            }
		    	     
	    	               
		              break;

		        case KeyEvent.KEYCODE_DPAD_LEFT://left
		        	
		        	if(pack_fun.flagkey==-2||pack_fun.flagstart==-2)
		            {
		          	  pack_fun.flagkey=3;
		            }
		            else if(pack_fun.flagkey==3)
		            {
		            pack_fun.flagkey=-1;
		            }
		            
		              break;
		              
		             
		        case KeyEvent.KEYCODE_DPAD_RIGHT://right
		        	
		        	if(pack_fun.flagkey==-2||pack_fun.flagstart==-2)
		            {
		          	  pack_fun.flagkey=4;
		            }
		            else if(pack_fun.flagkey==4)
		            {
		            pack_fun.flagkey=-1;
		            }
		              
			         break;
			         
		           
		        // A and B only clear their own code on release and never set it.
		        case KeyEvent.KEYCODE_A:
		        	
		        	if(pack_fun.flagkey==5)
		            {
		          	  pack_fun.flagkey=-1;
		            }
			              break;	 
			              
			        case KeyEvent.KEYCODE_B:
		        	
		        	if(pack_fun.flagkey==6)
		            {
		          	  pack_fun.flagkey=-1;
		            }
			              break;	 	 
			              
			            default:  
			            	
			            	  return super.onKeyUp(keyCode, event); 
		    	   
		       }
		 
		       return super.onKeyUp(keyCode, event);  
	       
		 
		    }

			public void ShowMessage(String message)
			{
			    Toast.makeText(this, message,  Toast. LENGTH_SHORT).show();

			}

	
		
			//------------------------------------------------------------------
			public void funfetch() 
			{
				
				// This keeps the current point total and sets the currency name to "Gold".
				getUpdatePoints("Gold",currentpoint);
				
				

			}
			//------------------------------------------------------------------
			
			protected void onResume()
			{
				super.onResume();
				
			}
			//------------------------------------------------------------------
			
			
				public void getUpdatePointsFailed(String error) 
				{

				}
				public void getSpendPointsResponseFailed(String error)
				{
				}
				
				
				
				
			
				
				 /**
				  * The dialog is opened only from the back-key path when pack_fun.out is 1; Yes
				  * ends the process and No just dismisses the dialog.
				  */
				 public void dialog() 
			        {

						AlertDialog.Builder   builder = new AlertDialog.Builder(this);
						builder.setMessage("Sure Exit");
						builder.setPositiveButton("Yes",   new DialogInterface.OnClickListener()
					    {        
		                    public   void   onClick(DialogInterface   dialog, int   which)
		                    {  
		                    	dialog.dismiss();
		                    	// firstad is reset before the process is killed.
		                    	firstad=0;
		                    	 android.os.Process.killProcess(android.os.Process.myPid());
		                       NdkfoosActivity.this.finish();
		                       
		                             
		                    }
						  }
						);
					    
						builder.setNegativeButton("No", new   DialogInterface.OnClickListener()
					    {        
		                  public   void   onClick(DialogInterface   dialog, int   which)
		                 {
		                  dialog.dismiss();
		                  
		                  
		               }   
						});
						
						builder.create().show();
			        
			        }
				
			

}
