/*
 * Builds a portrait statistics screen from static fields of DataM. onCreate measures the usable
 * screen, makes sure DataM is initialised, fetches the labels, inflates the layout and reattaches
 * a restored reset dialog. onResume sizes every panel as a percentage of the screen and fills the
 * counts and scores. It then fills five achievement rows: three compare DataM.ds entries with
 * DataM.kll, and two compare obI minus obA with m1 and m2, each showing either its layout image or
 * R.raw.krs. The lower button asks through a Dialogs fragment before zeroing the counters and
 * restarting this screen, and the upper one opens MainMax.
 */
package com.jalrinor.vosmerka.activity;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalrinor.libdp.Dialogs;
import com.jalrinor.vosmerka.DataM;
import com.jalrinor.vosmerka.R;

//статистика
public class StatMax extends Activity{

	/**
	 * Usable screen size in pixels, set in onCreate; every size in onResume and showDi is derived
	 * from these two values.
	 */
	int screenWidth;
	int screenHeight;
	Context context;
	/**
	 * Filled from DataM.lan for a twelve-id list; onResume reads positions 0 to 10, so the call
	 * must return at least eleven entries.
	 */
	String labels[];
	
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		context = this;
		
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Android requires window features to be requested before setContentView, so this call has
		// to stay above the layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE ); 
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// The status bar height is subtracted so that percentage heights below refer only to the
		// drawable area.
		screenHeight = displaymetrics.heightPixels - getStatusBarHeight();
		screenWidth = displaymetrics.widthPixels;
		
		// The null test runs first so that length() is never called on null; DataM.init runs for
		// both a null and an empty igr.
		if (DataM.igr == null) DataM.init(this); else if (DataM.igr.length() == 0) DataM.init(this);
		// initZv is only called when zvk is set and zv has not been created yet.
		if (DataM.zvk) {if (DataM.zv == null) DataM.initZv(this);}
		
		labels = DataM.lan(this, new int[]{2, 11, 18, 30, 31, 32, 39, 40, 41, 42, 43, 44});
		
		if (DataM.igr == null) DataM.init(this); else if (DataM.igr.length() == 0) DataM.init(this);		
		setContentView(R.layout.statm);
		// A reset dialog brought back by the system needs its confirm callback again.
		Dialogs shown = (Dialogs) getFragmentManager().findFragmentByTag("dialog");
		if (shown != null) shown.v1 = new ResetConfirmListener();
	}
	
	protected void onPause() {
		super.onPause();
    }
	
	protected void onResume() {
		super.onResume();
		
		// The same checks run on every resume, before any DataM field is read further down.
		if (DataM.igr == null) DataM.init(this); else if (DataM.igr.length() == 0) DataM.init(this); 
		if (DataM.zvk) {if (DataM.zv == null) DataM.initZv(this);}
		
		if (DataM.igr == null) DataM.init(this); else if (DataM.igr.length() == 0) DataM.init(this);		
		if (DataM.zvk) {if (DataM.zv == null) DataM.initZv(this);}
		Typeface tf= Typeface.createFromAsset(getAssets(), "fonts/DroidSans-Bold.ttf");
 
		// Integer division truncates before scaling: a width of 1080 gives 10 * 90 = 900.
		int npw = (screenWidth / 100) * 90;//new pan width
		int nph = (screenHeight / 100) * 90;//new pan height
		LinearLayout panel = (LinearLayout) findViewById(R.id.slin); 
		panel.setLayoutParams(new LinearLayout.LayoutParams(npw, nph));

		// The top strip gets 13 percent of the panel; with nph 1600 this is 16 * 13 = 208, and the
		// rest goes to nph2.
		int nph1 = (nph / 100) * 13;//new pan height 1
		LinearLayout spanel = (LinearLayout) findViewById(R.id.sblin); 
		spanel.setLayoutParams(new LinearLayout.LayoutParams(npw, nph1));
		// The back button fills 85 percent of the strip width and 65 percent of its height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((npw / 100) * 85, (nph1 / 100)*65);
		Button but = (Button) findViewById(R.id.sbt1);
		but.setLayoutParams(params);
		but.setTypeface(tf);
		but.setText(labels[0]);
		but.setOnClickListener(new OpenMainListener());
		
		int nph2 = nph - nph1;//new pan height 2
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(npw, nph2);
		LinearLayout std = (LinearLayout) findViewById(R.id.stlin);
		// This padding is reused as the top margin of the reset button, so both spacings scale
		// with the width.
		int stlp = screenWidth / 38;
		std.setPadding(stlp, stlp, stlp, stlp);
		std.setLayoutParams(lp);
		
		TextView tr=(TextView)findViewById(R.id.stx1);
		tr.setTypeface(tf, Typeface.BOLD);
		tr.setText(labels[3]);
		
		tr=(TextView)findViewById(R.id.stx2);
		tr.setTypeface(tf, Typeface.BOLD);
		tr.setText(Integer.toString(DataM.pobed)); //победы количество
		
		tr=(TextView)findViewById(R.id.stx3);
		tr.setTypeface(tf, Typeface.BOLD);
		tr.setText(labels[4]);
		
		tr=(TextView)findViewById(R.id.stx4);
		tr.setTypeface(tf, Typeface.BOLD);
		tr.setText(Integer.toString(DataM.poraj)); //поражения количество
		
		tr=(TextView)findViewById(R.id.stx5);
		tr.setTypeface(tf, Typeface.BOLD);
		tr.setText(labels[5]);
		
		tr=(TextView)findViewById(R.id.stx6);
		tr.setTypeface(tf, Typeface.BOLD);
		tr.setText(Integer.toString(DataM.nich)); //ничьи количество
		
		tr=(TextView)findViewById(R.id.stx7);
		Spanned ssp = Html.fromHtml("<u>" + labels[6] + "</u>");
		tr.setTypeface(tf, Typeface.BOLD);
		tr.setText(ssp);
		
		tr=(TextView)findViewById(R.id.stx8);
		tr.setTypeface(tf, Typeface.BOLD);
		tr.setText(DataM.igr);
		
		tr=(TextView)findViewById(R.id.stx9);
		// A zero score counts as non-negative and is shown green; only negative values turn red.
		if (DataM.obI >= 0) 
		tr.setTextColor(Color.rgb(80, 180, 80));
		else tr.setTextColor(Color.rgb(180, 80, 80));
		tr.setTypeface(tf, Typeface.BOLD);
		tr.setText(Integer.toString(DataM.obI));
		
		tr=(TextView)findViewById(R.id.stx10);
		tr.setTypeface(tf, Typeface.BOLD);
		tr.setText(labels[2]);
		
		tr=(TextView)findViewById(R.id.stx11);
		if (DataM.obA >= 0) 
		tr.setTextColor(Color.rgb(80, 180, 80));
		else tr.setTextColor(Color.rgb(180, 80, 80));
		tr.setTypeface(tf, Typeface.BOLD);
		tr.setText(Integer.toString(DataM.obA));
		
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		p.setMargins(0, stlp, 0, 0);
		but = (Button) findViewById(R.id.sbt2);
		but.setLayoutParams(p);
		// Button padding follows the height: 1400 / 70 gives 20 pixels on each side.
		int p2i = screenHeight / 70;
		but.setPadding(p2i, p2i, p2i, p2i);
		but.setTypeface(tf);
		but.setText(labels[1]);
		but.setOnClickListener(new ResetRequestListener());
		
		// With a width of 1080 these give tow 80, tow2 570, tow3 120, mgnr 18, _0p 56 and _0pr 24.
		int tow = screenWidth /  100 * 8;//"табл столбец шириной"
		int tow2 = screenWidth /  100 * 57; //"ширина для текста в следующей строке"
		int tow3 = screenWidth / 100 * 12;
		int mgnr = (int)((float)screenWidth / 60);
		int _0p =  (int)(tow * 0.7f);//размер иконки строка 1ая
		int _0pr = tow - _0p; //разница между стандартной иконкой итоговой
		
		TableRow tbro;
		
		tbro = (TableRow) findViewById(R.id.row1); 
		tbro.setPadding(mgnr, mgnr, mgnr, mgnr);
		tr=(TextView)findViewById(R.id.stx56);
		tr.setTypeface(tf, Typeface.BOLD);
		tr.setText(labels[7] + " " + DataM.kll + " " + labels[8] + labels[9] + " " + DataM.p1);
		
		ImageView ivb = (ImageView) findViewById(R.id.kbb);
		TableRow.LayoutParams p2;
		// If the entry reaches kll, the row keeps the image from the layout at tow wide. Otherwise
		// it switches to R.raw.krs at _0p square and widens the text by _0pr. With the numbers
		// above, both cases use 570 + 80 = 650 pixels, so the columns stay aligned.
		if (DataM.ds[0] >= DataM.kll) {
			p2 = new TableRow.LayoutParams(tow, (int)(tow * 1.0f)); //"найденная оптимальная линия"
			tr.setWidth(tow2);
		}
		else {
			ivb.setImageResource(R.raw.krs);
			p2 = new TableRow.LayoutParams(_0p, _0p); //"крест"
			tr.setWidth(tow2 + _0pr);
		}
		ivb.setLayoutParams(p2);
		tr=(TextView)findViewById(R.id.stx57);
		tr.setWidth(tow3);
		tr.setTypeface(tf, Typeface.BOLD);
			
		// Values above 999 are capped for display only, e.g. ds[0] 1500 with kll 5 shows "5/999".
		if (DataM.ds[0] > 999) tr.setText(DataM.kll + "/999");
		else tr.setText(DataM.kll + "/" + DataM.ds[0]);
	
		tbro = (TableRow) findViewById(R.id.row2); 
		tbro.setPadding(mgnr, mgnr, mgnr, mgnr);
		tr=(TextView)findViewById(R.id.stx58);
		tr.setTypeface(tf, Typeface.BOLD);
		tr.setText(labels[7] + " " + DataM.kll + " " + labels[8] + labels[9] + " " + DataM.p2);
		
		ivb = (ImageView) findViewById(R.id.kbb2);
		if (DataM.ds[1] >= DataM.kll) {
			// The second and third rows use a taller image box, 1.4 times tow, for the same width.
			p2 = new TableRow.LayoutParams(tow, (int)(tow * 1.4f)); //"найденная оптимальная линия"
			tr.setWidth(tow2);
		}
		else {
			ivb.setImageResource(R.raw.krs);
			p2 = new TableRow.LayoutParams(_0p, _0p); //"крест"
			tr.setWidth(tow2 + _0pr);
		}
		ivb.setLayoutParams(p2);
		tr=(TextView)findViewById(R.id.stx59);
		tr.setWidth(tow3); 
		tr.setTypeface(tf, Typeface.BOLD);
		if (DataM.ds[1] > 999) tr.setText(DataM.kll + "/999");
		else tr.setText(DataM.kll + "/" + DataM.ds[1]);
	
		tbro = (TableRow) findViewById(R.id.row3); 
		tbro.setPadding(mgnr, mgnr, mgnr, mgnr);
		tr=(TextView)findViewById(R.id.stx60);
		tr.setTypeface(tf, Typeface.BOLD);
		tr.setText(labels[7] + " " + DataM.kll + " " + labels[8] + labels[9] + " " + DataM.p3);
		
		ivb = (ImageView) findViewById(R.id.kbb3);
		if (DataM.ds[2] >= DataM.kll) {
			p2 = new TableRow.LayoutParams(tow, (int)(tow * 1.4)); //"найденная оптимальная линия"
			tr.setWidth(tow2);
		}
		else {
			ivb.setImageResource(R.raw.krs);
			p2 = new TableRow.LayoutParams(_0p, _0p); //"крест"
			tr.setWidth(tow2 + _0pr);
		}
		ivb.setLayoutParams(p2);
		tr=(TextView)findViewById(R.id.stx61);
		tr.setWidth(tow3);
		tr.setTypeface(tf, Typeface.BOLD);
		if (DataM.ds[2] > 999) tr.setText(DataM.kll + "/999");
		else tr.setText(DataM.kll + "/" + DataM.ds[2]);
		
		// Only the upper bound is capped; a negative difference passes through unchanged.
		int avp = DataM.obI - DataM.obA;
		if (avp > 9999) avp = 9999;
		tbro = (TableRow) findViewById(R.id.row4); 
		tbro.setPadding(mgnr, mgnr, mgnr, mgnr);
		
		tr=(TextView)findViewById(R.id.stx62); 
		tr.setTypeface(tf, Typeface.BOLD);
		tr.setText(labels[10] + " +" + DataM.m1);
		ivb = (ImageView) findViewById(R.id.kbb4);
		// The wider image is tri = 1.3 * tow (104 for tow 80) by 57 pixels. The text loses tri -
		// tow = 24 pixels, so the row width still equals tow2 + tow.
		if (avp >= DataM.m1) {
			int tri = (int) (tow * 1.3f);
			p2 = new TableRow.LayoutParams (tri,
					(int)(tri * 0.55f)); //"треугольник"
			tr.setWidth(tow2 - (tri - tow));
		} else {ivb.setImageResource(R.raw.krs);
		p2 = new TableRow.LayoutParams (_0p, _0p); //"крест"
		tr.setWidth(tow2 + _0pr);}
		ivb.setLayoutParams(p2);
		tr=(TextView)findViewById(R.id.stx63); 
		tr.setWidth(tow3);
		tr.setTypeface(tf, Typeface.BOLD);
		// Rows four and five both show the same capped difference; only the threshold in their
		// text differs.
		tr.setText(Integer.toString(avp));
		
		tbro = (TableRow) findViewById(R.id.row5); 
		tbro.setPadding(mgnr, mgnr, mgnr, mgnr);
		tr=(TextView)findViewById(R.id.stx64); 
		tr.setTypeface(tf, Typeface.BOLD);
		tr.setText(labels[10] + " +" + DataM.m2);
		ivb = (ImageView) findViewById(R.id.kbb5);
		if (avp >= DataM.m2) {
			int tri2 = (int) (tow * 1.3f);
			p2 = new TableRow.LayoutParams (tri2,
					(int)(tri2 * 0.55f)); //"треугольник"
			tr.setWidth(tow2 - (tri2 - tow));
		} else {ivb.setImageResource(R.raw.krs);
		p2 = new TableRow.LayoutParams (_0p, _0p); //"крест"
		tr.setWidth(tow2 + _0pr);}
		ivb.setLayoutParams(p2);
		tr=(TextView)findViewById(R.id.stx65); 
		tr.setWidth(tow3);
		tr.setTypeface(tf, Typeface.BOLD);
		tr.setText(Integer.toString(avp));
	}
	
	/**
	 * Looks up the platform dimension by name; getIdentifier returns 0 when it is absent, and the
	 * method then returns 0.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
		"android");
		if (resourceId > 0) {
		result = getResources().getDimensionPixelSize(resourceId);}
		return result;
		}
	
	/**
	 * DataM.lang 0 selects Russian strings and any other value selects English. The first two
	 * strings are joined into the message, and the "dialog" tag is the same one onCreate looks up
	 * to reattach the callback.
	 */
	private void showDi() {
	String[] stringsDia;
	if (DataM.lang ==0) stringsDia = new String[]{"Внимание!\n\n", " Сбросить статистику?", "Сбросить", "Отмена"};
	else stringsDia = new String[]{"Caution!\n\n", "Reset statistics?", "Reset", "Cancel"};
	 Dialogs newFragment = new Dialogs(R.layout.maxdil, screenWidth, screenHeight);
	 newFragment.creatv(new String[]{stringsDia[0] + stringsDia[1], stringsDia[2], stringsDia[3]});
	newFragment.v1 = new ResetConfirmListener();
    newFragment.show(getFragmentManager(), "dialog");}
	
	/**
	 * Runs only on confirmation. It zeros the five counters and chx, calls DataM.load(context, 2),
	 * then restarts StatMax so the screen is rebuilt from the zeroed values.
	 */
	class ResetConfirmListener implements Dialogs.Inru {
		public void onru() {
			if (DataM.zvk) {DataM.zv.run(0, 5);}
			DataM.pobed = 0;
			DataM.poraj = 0;
			DataM.nich = 0;
			DataM.obA = 0;
			DataM.obI = 0;
			DataM.chx = false;
			DataM.load(context, 2);
			Intent myIntent = new Intent(DataM.mmx, StatMax.class);
			// CLEAR_TOP closes any activities above an existing instance in the task instead of
			// stacking a copy.
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    startActivity(myIntent);
		}
	}
	
	/**
	 * When DataM.zvk is set, it first calls DataM.zv.run(0, 5), then starts MainMax with the same
	 * flags as the reset restart; the Intent is built on DataM.mmx rather than on this activity.
	 */
	class OpenMainListener implements View.OnClickListener {
		public void onClick(View v) {
			if (DataM.zvk) {DataM.zv.run(0, 5);}
			Intent myIntent = new Intent(DataM.mmx, MainMax.class);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    startActivity(myIntent);
		}
	}
	
	/**
	 * Only opens the confirmation dialog; nothing is reset until ResetConfirmListener runs.
	 */
	class ResetRequestListener implements View.OnClickListener {
			public void onClick(View v) {
				if (DataM.zvk) {DataM.zv.run(0, 5);}
				showDi();
			}
	}
}
