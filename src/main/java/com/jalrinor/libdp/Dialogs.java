/*
 * Shows a dialog from a layout resource that must contain views with the ids linadil, diltt1,
 * linadil2, diltt2 and diltt3, and sizes it from a reference width and height. onCreateDialog only
 * inflates the layout. onResume runs once the dialog exists: it sizes the window, loads a font
 * asset, and fills in the message text and both buttons. Each button dismisses the dialog and then
 * calls its Inru callback, v1 or v2, if one is set. The resource, sizes and texts survive
 * recreation through the saved state.
 */
package com.jalrinor.libdp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.jalrinor.vosmerka.R;

public class Dialogs extends DialogFragment implements DialogInterface.OnClickListener {
    
	/**
	 * Reference sizes in pixels; onResume derives the window width, padding and button sizes from
	 * them.
	 */
	int width;
	int height;
	/**
	 * Message text shown in diltt1, set through creatv.
	 */
	String telo;
	String firstButtonText;
	String secondButtonText;
	int res;
	View contentView;
	public Inru v1;
	public Inru v2;

	class FirstButtonListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			dismiss();
			
	        if (v1 != null ) {
	        	v1.onru();
	        }
		}
	}
	
	class SecondButtonListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			dismiss();
			
	        if (v2 != null ) {
	        	v2.onru();
	        }			
		}
	}
	
	public interface Inru { void onru(); }
	
	/**
	 * All three texts start empty, so the message and both buttons show blank unless creatv is
	 * called first.
	 */
	public Dialogs(int resource,int wid,int hi){   
	width=wid;
	height=hi;
	res=resource;
	telo="";
	firstButtonText="";
	secondButtonText="";
	}
	// Used when the system recreates the dialog; the layout, sizes and texts come back from the
	// saved state, and the owner sets v1 and v2 again.
	public Dialogs(){
	this(0,0,0);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	// res must be restored before the inflate below, because the no-argument constructor leaves it
	// at 0.
	if(savedInstanceState!=null){
	int[] r=savedInstanceState.getIntArray("dialogs");
	res=r[0];width=r[1];height=r[2];
	creatv(savedInstanceState.getStringArray("dialogsText"));
	}
	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	LayoutInflater inflater = getActivity().getLayoutInflater();
	// The view is inflated without a parent, so the dialog's window decides its final size.
	contentView=inflater.inflate(res, (ViewGroup) null);
    return builder.setView(contentView).create();
    }
	
	@Override
	public void onResume() 
	{
	super.onResume();
	
	// Integer division truncates before each multiply: with width 720 and height 1280, pad = 60,
	// hpbut = 12*8 = 96, pbut = 4, wdf = 7*80 = 560, wdfm = 280 and widf = 2*50 = 100. Any width
	// under 100 gives wdf and widf of 0.
	int pad=width/12;
	int hpbut=(height/100)*8;
	int pbut=hpbut/20;
	int wdf=(width/100)*80;
	int wdfm=wdf/2; 
	int widf=(wdfm/100)*50;
				
	Window window = getDialog().getWindow();
	// The window width is about 80% of the reference width, and its height follows the content.
	window.setLayout(wdf, ViewGroup.LayoutParams.WRAP_CONTENT);
	// A transparent window background lets the layout's own background form the visible shape of
	// the dialog.
	window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    
	// The font is read from the assets on every resume, and createFromAsset throws if the file is
	// absent.
	Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DroidSans.ttf");
	Dialog dialog = getDialog();

	LinearLayout ral=((LinearLayout) dialog.findViewById(R.id.linadil));
    ral.setPadding(pad,pad,pad,pad);
	
	TextView tv = ((TextView) dialog.findViewById(R.id.diltt1));
	tv.setTypeface(font, Typeface.BOLD);
	tv.setText(telo);
	
	TableLayout tl1=((TableLayout) dialog.findViewById(R.id.linadil2));
	TableLayout.LayoutParams params=new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
	// A top margin of pad separates the button table from the message.
	params.setMargins(0, pad, 0, 0);
	tl1.setLayoutParams(params);
	
	Button button = (Button) dialog.findViewById(R.id.diltt2);
	button.setWidth(widf);
	button.setPadding(pbut,pbut,pbut,pbut);
	button.setTypeface(font, Typeface.BOLD);
	button.setText(firstButtonText);
	button.setOnClickListener(new FirstButtonListener());
	
	Button button2 = (Button) dialog.findViewById(R.id.diltt3);
	button2.setWidth(widf);
	button2.setPadding(pbut,pbut,pbut,pbut);
	button2.setTypeface(font, Typeface.BOLD);
	button2.setText(secondButtonText);
	button2.setOnClickListener(new SecondButtonListener());
	}
	
	/**
	 * inp needs at least three entries: the message, the first button text and the second button
	 * text; any further entries are ignored.
	 */
	public void creatv(String inp[]){
    telo=inp[0];
    firstButtonText=inp[1];
    secondButtonText=inp[2];
    }
	@Override
	public void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
	// Stored in the same order that onCreateDialog reads back.
	outState.putIntArray("dialogs",new int[]{res,width,height});
	outState.putStringArray("dialogsText",new String[]{telo,firstButtonText,secondButtonText});
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}
	/**
	 * Left empty because the buttons use View click listeners rather than the dialog's own.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
	}
