package com.jalrinor.vosmerka.activity;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrinor.vosmerka.DataM;
import com.jalrinor.vosmerka.R;

// Главная активность меню
public class MainMax extends Activity
{
	String[] labels;
	
	int height=0;
	int width=0;
	Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
	{
        ADRTLogCatReader.onContext(this,"com.aide.ui");
        super.onCreate(savedInstanceState);
		handler=new Handler(); 

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Убираем заголовок
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Узнаем размер дисплея
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		height=dm.heightPixels-getStatusBarHeight();
		width=dm.widthPixels;

		// Проверяем установлено ли значение слова
		if (DataM.igr==null) DataM.init(this);
		else	if (DataM.igr.length()==0) DataM.init(this);
		
		// Проверяем звуковой эффект
		if (DataM.zvk && DataM.zv == null) DataM.initZv(this);

		// Other activities use this instance as the Intent context and as the CLEAR_TOP target, so
		// it must be set before any of their listeners fire.
		DataM.mmx=this;

		// Получаем языкозависимые заголовки
	    labels= DataM.lan(this, new int[] { 1, 3, 4, 5 });

		setContentView(R.layout.maxm); 
	}

    @Override
    protected void onPause()
	{
		super.onPause();
	}

    @Override
    protected void onResume()
	{
		super.onResume();
		// Проверяем установлено ли значение слова
		if (DataM.igr==null) DataM.init(this);
		else	if (DataM.igr.length()==0) DataM.init(this);
		
		// Проверяем звуковой эффект
		if (DataM.zvk && DataM.zv == null) DataM.initZv(this);

		// Выбираем шрифт
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/MenyakaBold.ttf");  

		// Верхняя часть занимает треть экрана
		int hhh= height/3;
		
		LinearLayout main= (LinearLayout) findViewById(R.id.lin1);  
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width,hhh); // width height
		main.setLayoutParams(params); 
		
		// Integer division first: width 1080 gives 700. The icon height is 0.81 of that, 567.
		int www=width/100*70;
		ImageView imag=(ImageView) findViewById(R.id.icon);
		double ww=www*0.81f;
		params=new LinearLayout.LayoutParams(www,(int) ww); // width height
		imag.setLayoutParams(params); 

		// Вычисляем высоту кнопок и отступ между ними
		int hs=(height-hhh)/100*12;
		int mg=(height-hhh)/100*5;

		LinearLayout ln2= (LinearLayout) findViewById(R.id.lin2);
		params=new LinearLayout.LayoutParams(width,(height-hhh)); 
		ln2.setLayoutParams(params); 

		// Присваиваем слушателей кнопкам
		// 1.Play
		ww=width/100*80;
		// This one params object is given to all four buttons, so they share the same size and top
		// margin.
		params=new LinearLayout.LayoutParams((int)ww, hs); 
		params.setMargins(0,mg,0,0);
		Button button = (Button) findViewById(R.id.bt1);

		button.setLayoutParams(params);
		button.setTypeface(tf,Typeface.BOLD); 
		// labels follows the id order passed to DataM.lan: play, edit, stat, wiki.
		button.setText(labels[0]);
		
		button.setOnClickListener(new GameLaunchListener()); 

		// 2.Edit
		button = (Button) findViewById(R.id.bt2);
		button.setLayoutParams(params);
		button.setText(labels[1]); //передаем на кнопку текст
		button.setTypeface(tf,Typeface.BOLD); 
		button.setOnClickListener(new EditLaunchListener()); 

		// 3.Stat
		button = (Button) findViewById(R.id.bt3);
		button.setLayoutParams(params);
		button.setText(labels[2]); //передаем на кнопку текст
		button.setTypeface(tf,Typeface.BOLD); 
		button.setOnClickListener(new StatLaunchListener()); 

		// 4.Wiki
		button = (Button) findViewById(R.id.bt4);
		button.setLayoutParams(params);
		button.setText(labels[3]); //передаем на кнопку текст
		button.setTypeface(tf,Typeface.BOLD); 
		button.setOnClickListener(new WikiLaunchListener()); 

	} 

    // Слушатель кнопки открытия игры при выборе пункта меню
    class GameLaunchListener implements View.OnClickListener
	{
        @Override
        public void onClick(View v)
		{
			// A sound plays only when sound is on. zv was created in onCreate or onResume in that
			// case.
			if (DataM.zvk) DataM.zv. run(0,5);
			Intent intent = new Intent(DataM.mmx,GlActiv.class);
			// No flags are set, so the game stacks on top of the menu.
			startActivity(intent); 
        }
    }

    // Слушатель кнопки открытия активности ввода слова и настроек при выборе пункта меню
    class EditLaunchListener implements View.OnClickListener
	{
        @Override
        public void onClick(View v)
		{
			if (DataM.zvk) DataM.zv. run(0,5);
			Intent intent = new Intent(DataM.mmx,EditMax.class);
			startActivity(intent); 
        }
    }

    // Слушатель кнопки открытия активности статистики при выборе пункта меню
    class StatLaunchListener implements View.OnClickListener
	{
        @Override
        public void onClick(View v)
		{
			if (DataM.zvk) DataM.zv. run(0,5);
			Intent intent = new Intent(DataM.mmx,StatMax.class);
			startActivity(intent); 
        }
    }

    // Слушатель кнопки открытия активности Вики при выборе пункта меню
    class WikiLaunchListener implements View.OnClickListener
	{
        @Override
        public void onClick(View v)
		{
			if (DataM.zvk) DataM.zv. run(0,5);
			Intent intent = new Intent(DataM.mmx,WikiMax.class);
			startActivity(intent);
        }
    }

    // Получаем высоту статус бара
    public int getStatusBarHeight()
	{
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
		result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


}
