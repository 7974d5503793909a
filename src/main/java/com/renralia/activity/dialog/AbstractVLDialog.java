package com.renralia.activity.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renralia.application.VLKoiApp;
import com.renralia.define.VLMessage;
import com.renralia.define.VLResourceDialog;
import com.renralia.util.VLLogUtil;

/**
 * Abstract dialog class
 */
public abstract class AbstractVLDialog implements DialogInterface.OnClickListener {
	
	/**
	 * Activity
	 */
	private Activity activity;
	
	/**
	 * Double click flag
	 */
	private boolean doubleFlag;
	
	/**
	 * Constructor
	 * @param activity Activity
	 */
	public AbstractVLDialog(Activity activity) {
		this.activity = activity;
		doubleFlag = false;
	}
	
	/**
	 * Click NO button
	 */
	protected void clickNegative() {
	}
	
	/**
	 * Click OK button
	 */
	protected abstract void clickPositive();
	
	/**
	 * Get message object
	 * @return message object
	 */
	protected abstract VLMessage getMessage();
	
	/**
	 * Get NO message object
	 * @return NO message object
	 */
	protected VLMessage getNG() {
		return null;
	}
	
	/**
	 * Get OK message object
	 * @return OK message object
	 */
	protected abstract VLMessage getOK();
	
	/**
	 * Get title message object
	 * @return title message object
	 */
	protected VLMessage getTitle() {
		return null;
	}
	
	/**
	 * Button selection processing
	 * @param dialog Dialog
	 * @param which OK button is -1, cancel button is -2
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		VLLogUtil.logMethodStart(this);
		// Blocks a second dispatch while a click is being handled. The flag is cleared before
		// returning, so later clicks on the same instance still dispatch.
		if (doubleFlag == false) {
			doubleFlag = true;
			switch(which) {
			// which is -1 for the positive button and -2 for the negative one. Any other value
			// only dismisses the dialog.
			case DialogInterface.BUTTON_POSITIVE: clickPositive(); break;
			case DialogInterface.BUTTON_NEGATIVE: clickNegative(); break;
			default: break;
			}
			dialog.dismiss();
			doubleFlag = false;
			VLLogUtil.logMethodEnd(this);
		}
	}
	
	/**
	 * Show to Dialog
	 */
	public final void show() {
		VLLogUtil.logMethodStart(this);
		// When the activity is missing or finishing, nothing is shown and no end log is written,
		// since a dialog cannot attach to a finishing window.
		if (activity != null && activity.isFinishing() == false) {
			// Generate instance
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			View view = LayoutInflater.from(activity).inflate(
					VLKoiApp.getResourceLayoutId(VLResourceDialog.DIALOG),
					(ViewGroup)activity.findViewById(VLKoiApp.getResourceId(VLResourceDialog.LAYOUT_DIALOG)));
			TextView text = (TextView)view.findViewById(VLKoiApp.getResourceId(VLResourceDialog.LAYOUT_TEXT));
			// Message
			VLMessage message = getMessage();
			// An empty message leaves the layout's own text in place.
			if (message != null && message.getString().length() > 0) {
				text.setText(message.getString());
			}
			dialog.setView(view);
			// Title
			VLMessage title = getTitle();
			if (title != null && title.getString().length() > 0) {
				dialog.setTitle(title.getString());
			}
			// OK
			VLMessage ok = getOK();
			if (ok != null && ok.getString().length() != 0) {
				dialog.setPositiveButton(ok.getString(), this);
			}
			// NO
			VLMessage ng = getNG();
			if (ng != null && ng.getString().length() >= 0) {
				dialog.setNegativeButton(ng.getString(), this);
			}
			// Back presses and outside taps cannot close the dialog, so it ends only through a
			// button, which always goes through onClick.
			dialog.setCancelable(false);
			// Show dialog
			dialog.show();
			// Show action
			showAction();
			VLLogUtil.logMethodEnd(this);
		}
	}
	
	/**
	 * Show action
	 */
	protected void showAction() {
	}
	
}
