package com.renralia.activity.task;

import com.onevcat.uniwebview.UniWebViewCustomViewActivitya;
import com.renralia.activity.VLBillingActivity;
import com.renralia.dao.IVLDao;
import com.renralia.dao.VLConfirmReceiptDao;

/**
 * Billing confirm task.
 */
public class VLBillingConfirmTask extends AbstractVLDaoAsyncTask<Boolean> {
	
	/**
	 * Activity
	 */
	private VLBillingActivity activity;
	
	static {
		UniWebViewCustomViewActivitya.a();
	}
	
	/**
	 * Pass desired activity to the constructor.
	 * @param activity Desired activity to perform the task
	 */
	public VLBillingConfirmTask(VLBillingActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Constructor
	 */
	public VLBillingConfirmTask(VLBillingConfirmTask task) {
		super(task);
		// The retry keeps the same activity, so billingBack reaches the activity that started the
		// first attempt.
		activity = task.activity;
	}
	
	/**
	 * Get the receipt confirmation DAO
	 */
	@Override
	protected IVLDao<Boolean> getDao() {
		// A new DAO is built on every call, including each isRetryLimit check.
		VLConfirmReceiptDao confirm = new VLConfirmReceiptDao();
		return confirm;
	}
	
	/**
	 * Create a new task for a retry
	 */
	@Override
	protected AbstractVLDaoAsyncTask<Boolean> getInstance() {
		return new VLBillingConfirmTask(this);
	}
	
	/**
	 * Return to the billing activity
	 */
	@Override
	protected void postExecute(Boolean result) {
		// Runs for any result, including false, and null once the retries are used up.
		activity.billingBack();
	}
	
}
