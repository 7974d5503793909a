package com.renralia.activity.task;

import android.os.AsyncTask;

import com.onevcat.uniwebview.UniWebViewCustomViewActivitya;
import com.renralia.activity.AbstractVLActivity;
import com.renralia.util.VLLogUtil;

/**
 * Abstract asynchronous task class
 * @param <Params>
 * @param <Progress>
 * @param <Result>
 */
public abstract class AbstractVLAsyncTask<Params, Progress, Result>
							extends AsyncTask<Params, Progress, Result> {
	
	/**
	 * Exception occurred in background processing
	 */
	private Exception exception;
	
	/**
	 * Activity
	 */
	private AbstractVLActivity activity;
	
	static {
		// Runs once when the class is loaded.
		UniWebViewCustomViewActivitya.a();
	}
	
	/**
	 * Basic process after error
	 * @param e Exception that occurred during post-processing
	 */
	private void handleError(Exception e) {
		e.printStackTrace();
	}
	
	/**
	 * Background processing
	 * @param params Parameters of type Params
	 * MUST OVERRIDDEN
	 */
	protected abstract Result backGround(Params ...params);
	
	/**
	 * Background processing (Catch error handling)
	 */
	@Override
	protected final Result doInBackground(Params ...params) {
		VLLogUtil.logMethodStart(this);
		Result result = null;
		try {
			// An exception from the subclass is kept and handed over on the UI thread instead of
			// escaping on the worker thread.
			result = backGround(params);
		} catch (Exception e) {
			VLLogUtil.logMethodError(this);
			exception = e;
			// Returns null without writing the end log. onPostExecute then finds the stored
			// exception.
			return null;
		}
		VLLogUtil.logMethodEnd(this);
		return result;
	}
	
	/**
	 * Post-processing
	 * @param result Parameter of type Result
	 * MUST OVERRIDDEN
	 */
	protected abstract void postExecute(Result result);
	
	/**
	 * Post-processing (Catch error handling)
	 */
	@Override
	protected final void onPostExecute(Result result) {
		VLLogUtil.logMethodStart(this);
		try {
			// Rethrowing sends a background failure to handleError, so postExecute runs only after
			// backGround has succeeded.
			if (exception != null) {
				throw exception;
			}
			postExecute(result);
		} catch (Exception e) {
			handleError(e);
		}
		VLLogUtil.logMethodEnd(this);
	}
	
	/**
	 * Pre-processing
	 * OVERRIDDEN if necessary
	 */
	protected void preExecute() { }
	
	/**
	 * Pre-processing (Catch error handling)
	 */
	@Override
	protected final void onPreExecute() {
		VLLogUtil.logMethodStart(this);
		try {
			// Exceptions from the subclass hooks are caught here so they never propagate into
			// AsyncTask.
			preExecute();
		} catch (Exception e) {
			handleError(e);
		}
		VLLogUtil.logMethodEnd(this);
	}
	
	/**
	 * Basic process during progress update
	 * OVERRIDDEN if necessary
	 * @param progress Parameter of type Progress
	 */
	protected void progressUpdate(Progress ...progress) { }
	
	/**
	 * Basic process during progress update (Catch error handling)
	 * @param progress Parameter of type Progress
	 * MAY OVERRIDE if necessary
	 */
	@Override
	protected void onProgressUpdate(Progress ...progress) {
		VLLogUtil.logMethodStart(this);
		try {
			progressUpdate(progress);
		} catch (Exception e) {
			handleError(e);
		}
		VLLogUtil.logMethodEnd(this);
	}
	
	/**
	 * Constructor
	 * @param activity Activity
	 */
	public AbstractVLAsyncTask(AbstractVLActivity activity) {
		this.activity = activity;
	}
	
}
