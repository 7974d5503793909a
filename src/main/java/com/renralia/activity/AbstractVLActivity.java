/*
 * Base activity that makes every lifecycle and key callback final and forwards each one to a
 * protected hook that subclasses override. Each wrapper logs the start and end through VLLogUtil.
 * Where a wrapper calls super, it does so before the hook. Any Exception from a hook is logged and
 * its stack trace printed instead of being rethrown. startActivity(Intent) is final too: it
 * launches the target and then finishes this activity, with activityStartFlag guarding against
 * nested calls. startActivity(VLView) resolves the view's intent and passes it on.
 */
package com.renralia.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.onevcat.uniwebview.UniWebViewCustomViewActivitya;
import com.renralia.define.VLView;
import com.renralia.util.VLLogUtil;

public abstract class AbstractVLActivity extends Activity {
    /**
     * True only while startActivity(Intent) is launching and finishing, so a nested call made in
     * that window is ignored.
     */
    private boolean activityStartFlag = false;

  /**
   * handle generic error.
   *
   * @return void
   */
  private void handleError(Throwable t) {
      // The error is only printed, so the calling lifecycle wrapper still returns normally.
      t.printStackTrace();
  }

  /**
   * create callback.
   *
   * @return void
   */
  protected void create(Bundle savedInstanceState) {
  }

  /**
   * destroy callback.
   *
   * @return void
   */
  public void destroy() {
  }

  /**
   * finish the activity.
   */
  @Override
  public void finish() {
      VLLogUtil.logMethodStart(this);
      
      super.finish();
      
      VLLogUtil.logMethodEnd(this);
  }

  /**
   * keyDown callback.
   *
   * @param keyCode
   * @param event
   * @return boolean
   */
  protected boolean keyDown(int keyCode, KeyEvent event) {
      // The default keeps framework behaviour, because onKeyDown itself never calls super. A
      // subclass that overrides this without calling super replaces all key-down handling,
      // including back.
      return super.onKeyDown(keyCode, event);
  }

  /**
   * keyMultiple callback.
   *
   * @param keyCode
   * @param repeatCount
   * @param event
   * @return boolean
   */
  protected boolean keyMultiple(int keyCode, int repeatCount, KeyEvent event) {
      // Like keyDown, this default is the only path to the framework's onKeyMultiple.
      return super.onKeyMultiple(keyCode, repeatCount, event);
  }

  /**
   * keyUp callback.
   *
   * @param keyCode
   * @param event
   */
  protected boolean keyUp(int keyCode, KeyEvent event) {
      // Like keyDown, this default is the only path to the framework's onKeyUp.
      return super.onKeyUp(keyCode, event);
  }

  /**
   * newIntent callback.
   *
   * @param intent
   * @return void
   */
  protected void newIntent(Intent intent) {
  }

  /**
   * configChanged callback.
   *
   * @param newConfig
   * @return void
   */
  protected void configurationChanged(Configuration newConfig) {
  }

  /**
   * pause callback.
   *
   * @return void
   */
  protected void pause() {
  }

  /**
   * resume callback.
   *
   * @return void
   */
  protected void resume() {
  }

  /**
   * restart callback.
   *
   * @return void
   */
  protected void restart() {
  }

  /**
   * start callback.
   *
   * @return void
   */
  protected void start() {
  }

  /**
   * stop callback.
   *
   * @return void
   */
  protected void stop() {
  }

  /**
   * windowFocusChanged callback.
   *
   * @param hasFocus
   * @return void
   */
  protected void windowFocusChanged(boolean hasFocus) {
  }

  public final void startActivity( VLView view )
  {
  	// A null view is only logged. A view whose getIntent returns null starts nothing and logs
  	// nothing further.
  	if (view != null)
		{
			VLLogUtil.logD( "startActivity : ", view.name() );
			Intent intent = view.getIntent();
			if (intent != null)
			{
				// Goes through the final startActivity(Intent), so this activity is finished after
				// the launch.
				startActivity(intent);
			}
		}
		else
		{
			VLLogUtil.logD( "startActivity : null" );
		}
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
      // Calling super first means the framework's required super call has already happened even if
      // the hook throws.
      super.onConfigurationChanged(newConfig);
      VLLogUtil.logMethodStart(this);
      try {
          this.configurationChanged(newConfig);
      } catch (Exception e) {
          VLLogUtil.logMethodError(this);
          this.handleError(e);
      }
      VLLogUtil.logMethodEnd(this);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      VLLogUtil.logMethodStart(this);
      
      try {
          this.create(savedInstanceState);
      } catch (Exception e) {
          VLLogUtil.logMethodError(this);
          this.handleError(e);
      }
      // Cleared once creation is complete, so a new instance starts with no launch marked as in
      // progress.
      activityStartFlag = false;
      VLLogUtil.logMethodEnd(this);
  }

  @Override
  public final void onDestroy() {
      // The subclass destroy hook runs after the framework teardown has been done.
      super.onDestroy();
      VLLogUtil.logMethodStart(this);
      
      try {
          this.destroy();
      } catch (Exception e) {
          VLLogUtil.logMethodError(this);
          this.handleError(e);
      }
      
      VLLogUtil.logMethodEnd(this);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event) {
      VLLogUtil.logMethodStart(this);
      // Stays false when the hook throws, so the event is reported as not handled.
      boolean result = false;
      try {
          result = this.keyDown(keyCode, event);
      } catch (Exception e) {
          VLLogUtil.logMethodError(this);
          this.handleError(e);
      }
      VLLogUtil.logMethodEnd(this);
      return result;
  }

  @Override
  public final boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
      VLLogUtil.logMethodStart(this);
      // Stays false when the hook throws.
      boolean result = false;
      try {
          result = this.keyMultiple(keyCode, repeatCount, event);
      } catch (Exception e) {
          VLLogUtil.logMethodError(this);
          this.handleError(e);
      }
      VLLogUtil.logMethodEnd(this);
      return result;
  }

  @Override
  public final boolean onKeyUp(int keyCode, KeyEvent event) {
      VLLogUtil.logMethodStart(this);
      // Stays false when the hook throws.
      boolean result = false;
      try {
          result = this.keyUp(keyCode, event);
      } catch (Exception e) {
          VLLogUtil.logMethodError(this);
          this.handleError(e);
      }
      VLLogUtil.logMethodEnd(this);
      return result;
  }

  @Override
  protected final void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      VLLogUtil.logMethodStart(this);
      
      try {
          this.newIntent(intent);
      } catch (Exception e) {
          VLLogUtil.logMethodError(this);
          this.handleError(e);
      }
      
      VLLogUtil.logMethodEnd(this);
  }

  @Override
  public final void onPause() {
      super.onPause();
      VLLogUtil.logMethodStart(this);
      
      try {
          this.pause();
      } catch (Exception e) {
          VLLogUtil.logMethodError(this);
          this.handleError(e);
      }
      VLLogUtil.logMethodEnd(this);
  }

  @Override
  public final void onRestart() {
      super.onRestart();
      VLLogUtil.logMethodStart(this);
      
      try {
          this.restart();
      } catch (Exception e) {
          VLLogUtil.logMethodError(this);
          this.handleError(e);
      }
      VLLogUtil.logMethodEnd(this);
  }

  @Override
  public final void onResume() {
      super.onResume();
      VLLogUtil.logMethodStart(this);
      
      try {
          this.resume();
      } catch (Exception e) {
          VLLogUtil.logMethodError(this);
          this.handleError(e);
      }
      VLLogUtil.logMethodEnd(this);
  }

  @Override
  public final void onStart() {
      super.onStart();
      VLLogUtil.logMethodStart(this);
      
      try {
          this.start();
      } catch (Exception e) {
          VLLogUtil.logMethodError(this);
          this.handleError(e);
      }
      VLLogUtil.logMethodEnd(this);
  }

  @Override
  public final void onStop() {
      super.onStop();
      VLLogUtil.logMethodStart(this);
      
      try {
          this.stop();
      } catch (Exception e) {
          VLLogUtil.logMethodError(this);
          this.handleError(e);
      }
      VLLogUtil.logMethodEnd(this);
  }

  @Override
  public final void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      VLLogUtil.logMethodStart(this);
      
      try {
          this.windowFocusChanged(hasFocus);
      } catch (Exception e) {
          VLLogUtil.logMethodError(this);
          this.handleError(e);
      }
      VLLogUtil.logMethodEnd(this);
  }


  @Override
  public final void startActivity(Intent intent) {
      VLLogUtil.logMethodStart(this);
      
      
      // A nested call made while a start is in progress is dropped silently, and its end log is
      // skipped too.
      if (!activityStartFlag) {
          activityStartFlag = true;
          super.startActivity(intent);
          // The caller is finished right after the launch, so each move to another screen replaces
          // this activity instead of stacking on top of it.
          finish();
          // Reset so that later calls can start activities again.
          activityStartFlag = false;
          VLLogUtil.logMethodEnd(this);
      }
      
  }

  static {
    // Runs once when the class is loaded, before any instance exists.
    UniWebViewCustomViewActivitya.a();
  }

}
