/*
 * Shows the game rules on a portrait screen. onCreate measures the usable screen, makes sure DataM
 * is initialised, loads one label and chooses the rules text by DataM.lang. onResume sizes the
 * panels as percentages of the screen and fills the button and the text. The button returns to
 * MainMax.
 */
package com.jalrinor.vosmerka.activity;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrinor.vosmerka.DataM;
import com.jalrinor.vosmerka.R;

//правила игры
public class WikiMax extends Activity{

	int screenWidth;
	int screenHeight;
	/**
	 * rulesText is chosen once in onCreate, so a change to DataM.lang shows only after the
	 * activity is created again.
	 */
	String labels[], rulesText;
	
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE ); 
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenHeight = displaymetrics.heightPixels - getStatusBarHeight();
		screenWidth = displaymetrics.widthPixels;
		
		if (DataM.igr == null) DataM.init(this); else if (DataM.igr.length() == 0) DataM.init(this);
		if (DataM.zvk) {if (DataM.zv == null) DataM.initZv(this);}
		
		// Only position 0 is read, as the back button's text.
		labels = DataM.lan(this, new int[]{2});
		rulesText = getRulesText(DataM.lang);
		
		setContentView(R.layout.wikim);
	}
	
	protected void onPause() {
		super.onPause();
    }

	protected void onResume() {
		super.onResume();
		
		// Re-checked on each resume, before the layout is filled.
		if (DataM.igr == null) DataM.init(this); else if (DataM.igr.length() == 0) DataM.init(this); 
		if (DataM.zvk) {if (DataM.zv == null) DataM.initZv(this);}
		
		Typeface tf= Typeface.createFromAsset(getAssets(), "fonts/DroidSans-Bold.ttf");
		
		int npw = (screenWidth / 100) * 90;
		int nph = (screenHeight / 100) * 90;
		LinearLayout panel = (LinearLayout) findViewById(R.id.wlin);
		panel.setLayoutParams(new LinearLayout.LayoutParams(npw, nph));
		// The button strip takes 20 percent of the panel: with nph 1600 this is 16 * 20 = 320, and
		// the text area gets the other 1280.
		int nph1 = (nph / 100) * 20 ;
		LinearLayout wpanel = (LinearLayout) findViewById(R.id.wblin);
		wpanel.setLayoutParams(new LinearLayout.LayoutParams(npw, nph1));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((npw / 100) * 85, (nph1 / 100)*45);
		Button but = (Button) findViewById(R.id.wbt1);
		but.setLayoutParams(params);
		but.setTypeface(tf);
		but.setText(labels[0]); 
		but.setOnClickListener(new OpenMainListener());
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(npw, nph-nph1);
		LinearLayout std = (LinearLayout) findViewById(R.id.wtlin);
		// Padding follows the height here, unlike the statistics screen, which pads by width: 1400
		// / 40 gives 35 pixels.
		int wtp = screenHeight / 40;
		std.setPadding(wtp, wtp, wtp, wtp);
		std.setLayoutParams(lp);
		
		TextView tr=(TextView)findViewById(R.id.wtx1);
		tr.setTypeface(tf, Typeface.BOLD);
		tr.setText(rulesText);
		
		
	}
	
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
		"android");
		if (resourceId > 0) {
		result = getResources().getDimensionPixelSize(resourceId);}
		return result;
		}
	
	/**
	 * Case 0 returns Russian text and case 1 English text; any other value falls through and
	 * yields the empty string.
	 */
	private String getRulesText(int lang) {
		String wtxt= "";
		switch (lang) {
		case 0:
		wtxt= "Игровое поле представляет собой квадрат 8 на 8, ячейки которого хаотично заполнены числами от -8 до 8. "+
		"Один игрок выбирает числа по строкам, другой по столбцам. Игра заканчивается, когда в строке или в столбце не остается чисел, а выигрывает тот, у кого сумма цифр будет максимальной. Победитель получает право первого хода в следующей игре."; break;
		case 1: wtxt = "The playing field is a square 8x8 whose cells are filled with numbers randomly from -8 to 8. The winner gets the first move. "+
		"One player selects a number of the rows, the other columns. The game ends when a row or column is not numbers, and win the one who will be the maximum amount of numbers. The winner gets the first move in the next game.";
		break;
		}
		return wtxt;
	}

	/**
	 * When DataM.zvk is set, it calls DataM.zv.run(0, 5) first, then starts MainMax with CLEAR_TOP
	 * and NEW_TASK through an Intent built on DataM.mmx.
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
}
