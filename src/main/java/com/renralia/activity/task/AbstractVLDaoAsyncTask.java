package com.renralia.activity.task;

import android.os.AsyncTask;

import com.onevcat.uniwebview.UniWebViewCustomViewActivitya;
import com.renralia.dao.IVLDao;
import com.renralia.util.VLLogUtil;

/**
 * DAO abstract class to execute processing in background
 */
public abstract class AbstractVLDaoAsyncTask<Result> extends AsyncTask<Void, Void, Result> {
	
	/**
	 * Default number of retries
	 */
	private final int DEFAULT_RETRY_COUNT = -1;
	
	/**
	 * Number of retries
	 */
	private int retryCount;
	
	static {
		UniWebViewCustomViewActivitya.a();
	}
	
	/**
	 * Postprocessing of task when processing error
	 * @param e exception
	 */
	private void handleError(Exception e) {
		e.printStackTrace();
	}
	
	/**
	 * Process in background
	 */
	@Override
	protected final Result doInBackground(Void ...params) {
		VLLogUtil.logMethodStart(this);
		Result result = null;
		try {
			result = getDao().execute();
		} catch (Exception e) {
			VLLogUtil.logMethodError(this);
			// A thrown exception and a null DAO result both come back as null, and both lead to a
			// retry.
			return null;
		}
		VLLogUtil.logMethodEnd(this);
		return result;
	}
	
	/**
	 * Execute dao by overriding per class
	 */
	protected abstract IVLDao<Result> getDao();
	
	/**
	 * Get instance
	 * @return instance
	 */
	protected abstract AbstractVLDaoAsyncTask<Result> getInstance();
	
	/**
	 * If it reaches the retry limit, do not execute retries
	 * @return true if continuation is possible
	 */
	public boolean isRetryLimit() {
		// Returns true while retries remain. The count goes -1, 0, 1 and so on, so with a limit of
		// 3 the task runs at most five times (-1, 0, 1, 2, 3).
		return !(retryCount == getDao().getRetryLimit()); 
	}
	
	/**
	 * Retry post-processing at error time
	 * @param result result
	 */
	@Override
	protected final void onPostExecute(Result result) {
		VLLogUtil.logMethodStart(this);
		try {
			// A new task is needed because an AsyncTask can run only once. getInstance must pass
			// this task to the copy constructor so the count advances.
			if (result == null) {
				// Processing failure
				if (isRetryLimit()) {
					// Retry if it does not reach the retry limit
					getInstance().execute();
				} else {
					// The last retry failed too: post-processing gets null
					postExecute(result);
				}
			}
			else {
				// Post-processing on success
				postExecute(result);
			}
		} catch (Exception e) {
			handleError(e);
		}
		VLLogUtil.logMethodEnd(this);
	}
	
	/**
	 * Pre processing
	 */
	@Override
	protected final void onPreExecute() {
		VLLogUtil.logMethodStart(this);
		try {
			// preExecute runs only on retries, never on the first run.
			if (retryCount != DEFAULT_RETRY_COUNT) {
				// Not the first time
				preExecute();
			}
		} catch (Exception e) {
			handleError(e);
		}
		VLLogUtil.logMethodEnd(this);
	}
	
	/**
	 * Post processing on success, or with null once the retries are used up
	 */
	protected abstract void postExecute(Result result);
	
	/**
	 * Pre processing
	 * OVERRIDDEN if necessary
	 */
	protected void preExecute() {
		
	}
	
	/**
	 * Constructor
	 */
	public AbstractVLDaoAsyncTask() {
		retryCount = DEFAULT_RETRY_COUNT;
	}
	
	/**
	 * Constructor
	 */
	protected AbstractVLDaoAsyncTask(AbstractVLDaoAsyncTask<Result> task) {
		// Each copy counts one more than the task it replaces, so the first retry gets 0.
		retryCount = task.retryCount + 1;
	}
	
}
