/*
 * Settings screen that lets the user change the stored word, turn sound on or off and choose one
 * of two interface languages, all kept in static DataM fields. onCreate measures the usable screen
 * and loads the localized labels. onResume sizes the layout as percentages of that area and fills
 * the widgets from DataM. onPause writes the word and sound flag back. The language spinner writes
 * DataM.lang as soon as an item is selected, and the back button returns to the menu activity
 * stored in DataM.mmx.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrinor.vosmerka.DataM;
import com.jalrinor.vosmerka.R;

// Активность настроек
public class EditMax extends Activity
{
    /**
     * Localized texts for ids 2, 12, 23, 26, 27 and 28, used in that order: button text, word
     * caption, sound caption, language caption and the two spinner entries.
     */
    String[] labels;

    EditText nameField;  // Поле ввода слова
    CheckBox checkBox;   // Чекбокс звука вкл/выкл

    /**
     * Screen height minus the status bar, in pixels; together with width it sets every size
     * computed in onResume.
     */
    int height=0;
    int width=0;

    @Override
    protected void onCreate(Bundle savedBundle)
	{
        ADRTLogCatReader.onContext(this,"com.aide.ui");
        super.onCreate(savedBundle);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Window features must be requested before setContentView, which is why this comes before
		// the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Узнаем размер дисплея
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		height=dm.heightPixels-getStatusBarHeight();
		width=dm.widthPixels;

		// Проверяем установлено ли значение слова
		if (DataM.igr==null) DataM.init(this);
		else		if (DataM.igr.length()==0) DataM.init(this);

		// Проверяем звуковой эффект
		if (DataM.zvk && DataM.zv == null)  DataM.initZv(this);

		// Получаем языкозависимые заголовки
		labels= DataM.lan(this,new int[] { 2,12,23, 26,27,28 });

		setContentView(R.layout.editm); 
	}

    @Override
    protected void onPause()
	{
		super.onPause();

		// Фиксируем изменения
		String nem=nameField.getText().toString();
		// An empty field keeps the previous word in DataM.igr instead of storing an empty one.
		// nameField is assigned in onResume, which Android runs before onPause.
		if (nem!=null && nem.length()>0) DataM.igr=nem;
		DataM.zvk=checkBox.isChecked();
		DataM.load(this,2);
	}

    @Override
    protected void onResume()
	{
		super.onResume();

		// Проверяем установлено ли значение слова
		if (DataM.igr==null) DataM.init(this);
		else	if (DataM.igr.length()==0) DataM.init(this);

		// Проверяем звуковой эффект
		if (DataM.zvk && DataM.zv == null)  DataM.initZv(this);

		// Выбираем шрифт
		Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/DroidSans-Bold.ttf");

		// Integer division truncates before scaling: a width of 1080 gives 1080/100 = 10, times 90
		// = 900, not 972, and a height of 1800 gives 1620.
		int ww=width/100*90;
		int hh=height/100*90;
		LinearLayout main= (LinearLayout) findViewById(R.id.elin);  
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ww,hh); // width height
		main.setLayoutParams(params); 

		// Картиночная кнопка
		int ww2=ww;
		// The button strip gets 20% of the box, so 1620/100*20 = 320. The button inside it is
		// 900/100*85 = 765 wide and 320/100*45 = 135 high.
		int hh2=hh/100*20;
		LinearLayout but =(LinearLayout) findViewById(R.id.eblin);  
		params=new LinearLayout.LayoutParams(ww2,hh2);
		but.setLayoutParams(params); 

		Button button = (Button) findViewById(R.id.ebt1);
		int wwc=ww2/100*85;
		int hhc=hh2/100*45;
		params=new LinearLayout.LayoutParams(wwc,hhc);

		button.setLayoutParams(params);
		button.setTypeface(tf); 
		button.setText(labels[0]);

		button.setOnClickListener(new OpenMainListener()); 

		// Устанавливаем размер окна ввода слова и настроек
		int wwz=ww;
		// The settings panel gets the rest of the box, 1620 − 320 = 1300, with a padding of
		// height/40 = 45 on every side.
		int hhz=hh-(hh/100*20);
		LinearLayout wrp= (LinearLayout) findViewById(R.id.etlin);  
		params=new LinearLayout.LayoutParams(wwz,hhz); // width height
		wrp.setLayoutParams(params); 
		wrp.setPadding(height/40,height/40,height/40,height/40);

		// Поле ввода слова
		TextView txl=(TextView) findViewById(R.id.etx1);
		txl.setTypeface(tf,Typeface.BOLD); 
		txl.setText(labels[1]);

		nameField = (EditText)findViewById(R.id.edit1);
		nameField.setText(DataM.igr, TextView.BufferType.EDITABLE);

		// Чекбокс включения/выключения звука
		txl=(TextView) findViewById(R.id.etx2);
		txl.setTypeface(tf,Typeface.BOLD); 
		txl.setText(labels[2]);

		checkBox = (CheckBox)findViewById(R.id.ech1);
		checkBox.setChecked(DataM.zvk);

		// Выбор языка интерфейса
		txl=(TextView) findViewById(R.id.etx3);
		txl.setTypeface(tf,Typeface.BOLD); 
		txl.setText(labels[3]);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinit, new String[] { labels[4],labels[5] });

		Spinner spin=(Spinner)findViewById(R.id.espin1);
		spin.setAdapter(adapter);
		// DataM.lang has to be 0 or 1, because the adapter holds only two entries.
		spin.setSelection(DataM.lang);
		spin.setOnItemSelectedListener(new LanguageSelectListener());
	} 

    // Получаем высоту статус бара
    public int getStatusBarHeight()
	{
		// Returns 0 when the platform has no status_bar_height dimension, so the full display
		// height is then used.
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

    // Слушатель кнопки возврата в главное меню
    class OpenMainListener implements View.OnClickListener
	{
        @Override
        public void onClick(View v)
		{
			// The click sound plays only when sound is on, and in that case onCreate and onResume
			// have already called initZv if DataM.zv was missing.
			if (DataM.zvk) DataM.zv. run(0,5);
			Intent intent = new Intent(DataM.mmx,MainMax.class);
			// CLEAR_TOP on the existing menu activity removes the activities above it from the
			// stack instead of piling a new menu on top.
			intent. addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP);
			intent. addFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
        }
    }

    // Слушатель переключения языка
    class LanguageSelectListener implements AdapterView.OnItemSelectedListener
	{

        @Override
        public void onItemSelected(AdapterView<?> parent,
		View itemSelected, int selectedItemPosition, long selectedId)
		{
            DataM.lang= selectedItemPosition;
			// The index is also passed to the game surface when one exists, so that surface uses
			// the new language index too.
			if (DataM.tabl!=null) DataM.tabl.lng=selectedItemPosition;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent)
		{
        }
    }

}
