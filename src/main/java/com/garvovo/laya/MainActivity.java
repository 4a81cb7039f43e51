/*
 * Hosts the game engine as the activity's whole screen. onCreate drops the title bar, goes
 * fullscreen and calls initEngine, which wires the runtime proxy and the AppConfig options into
 * the engine, initialises it and sets its view as content; AppConfig hears of the creation
 * afterwards. Resume, pause and destroy reach the engine only once engineReady is set, and resume,
 * pause and permission results also go to AppConfig.
 */
package com.garvovo.laya;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;

import runtime.PluginRuntimeProxy;
import config.AppConfig;

public class MainActivity extends Activity {
	// 变量申明区域
	
  private IPlugin engine = null;
  private IPluginRuntimeProxy runtimeProxy = null;
  
  /**
   * Set only as the last step of initEngine, after the engine view is content; until then the
   * lifecycle methods skip the engine.
   */
  boolean   engineReady  = false;
  
  public void initEngine() {
	  this.runtimeProxy = new PluginRuntimeProxy(this);
	  this.engine = new GameEngine(this);
	  this.engine.game_plugin_set_runtime_proxy(this.runtimeProxy);	  
	  this.engine.game_plugin_set_option("localize", AppConfig.instance.localize);	  
	  this.engine.game_plugin_set_option("gameUrl", AppConfig.instance.gameUrl);
	  // The proxy and both options are set before init, and the view is fetched only after it.
	  this.engine.game_plugin_init(6);	  	 
	  View gameView = (View)this.engine.game_plugin_get_view();	  
	  setContentView(gameView);
	  this.engineReady = true;
  }
  
  
  	protected void onCreate(Bundle savedInstanceState) {
  		super.onCreate(savedInstanceState);
	  
	  	// Window features must be requested before any content is added, which initEngine does
	  	// through setContentView; requesting later throws.
	  	getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	  	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
	  	initEngine();	 	  	

	  	AppConfig.instance.onAppCreate(this, savedInstanceState);    
  	}
  	
	@Override
	protected void onResume() {
		super.onResume();
		if (this.engineReady) this.engine.game_plugin_onResume();
		AppConfig.instance.onAppResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.engineReady) this.engine.game_plugin_onPause();  
		AppConfig.instance.onAppPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.engineReady) this.engine.game_plugin_onDestory();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		AppConfig.instance.onAppRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
