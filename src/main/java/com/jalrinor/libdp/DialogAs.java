/*
 * Shows an alert dialog around a view passed in by the caller, with a centred grey title and a
 * positive and a negative button whose captions can be set before the dialog is shown. A click on
 * the positive button calls the Sob callback if one is set, while the negative button only closes
 * the dialog. The three captions are saved in the instance state and read back in onCreateDialog,
 * but the view and the callback are not saved.
 */
package com.jalrinor.libdp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class DialogAs extends DialogFragment implements DialogInterface.OnClickListener {

	private View form=null;
	/**
	 * Callback for the positive button; if it is null, a click only closes the dialog.
	 */
	public Sob ss;
    private String title,positiveText,negativeText;
    
    public interface Sob {
        public void onSobitie();
    }
   
	/**
	 * Default captions; the setters replace them, and the new values are used only at the next
	 * onCreateDialog.
	 */
	public DialogAs(View view){   
		form=view;
		
	    title="zagi";
	    positiveText="ok";
	    negativeText="Cancel";
	}
	// Used when the system recreates the dialog; the captions come back from the saved state.
	public DialogAs(){
		this(null);
	}
	public void setTit(String tit){
		title=tit;
	}
	public void setTexB(String tit){
		positiveText=tit;
	}
	public void setTexBCnl(String tit){
		negativeText=tit;
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The array holds title, positive and negative captions in that order, as
		// onSaveInstanceState writes them, and it overrides any values the setters gave.
		if(savedInstanceState!=null){
			String[] t=savedInstanceState.getStringArray("dialogAs");
			title=t[0];positiveText=t[1];negativeText=t[2];
		}
		AlertDialog.Builder adb = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_TRADITIONAL);
	          
			TextView titleView=new TextView(getActivity());
		    titleView.setText(title);
		    titleView.setPadding(10, 10, 10, 10);
		    titleView.setGravity(Gravity.CENTER);	    
		    titleView.setTextColor(Color.rgb(185, 185, 185));
		    titleView.setTextSize(20);
		    adb.setCustomTitle(titleView);
		    
			// With a null listener the negative button only dismisses the dialog.
			adb.setView(form)
	        .setPositiveButton(positiveText, this)
	        .setNegativeButton(negativeText, null);	        
	    return adb.create();
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
        // which is not checked because only the positive button has this object as its listener.
        if (ss != null ) {
            ss.onSobitie();
        }		
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArray("dialogAs",new String[]{title,positiveText,negativeText});
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);		
	}
}
