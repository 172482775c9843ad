/*
 * Game screen that builds a GL surface into DataM.tabl, registers the play field as scene 0 and
 * the info view as scene 1, and places the surface and an ad banner in one RelativeLayout. The
 * activity stores itself in DataM.mn, which ToastRunnable uses as its context. onPause pauses
 * DataM state, the surface and the ad. onResume resumes them and starts a GreatTabl for the
 * field's gid, or opens the menu when DataM.tabl is null.
 */
package com.jalrinor.vosmerka.activity;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalrinor.libdp.Admob;
import com.jalrinor.libgl.Glsv;
import com.jalrinor.vosmerka.DataM;
import com.jalrinor.vosmerka.GreatTabl;
import com.jalrinor.vosmerka.GreatTx;
import com.jalrinor.vosmerka.IgrovPole;
import com.jalrinor.vosmerka.Info1;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

// Игровая активность
public class GlActiv extends Activity
{
	Admob ads;
	int height=0;
	int width=0;
	RelativeLayout verticalLayout;
	Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState)
	{
        ADRTLogCatReader.onContext(this,"com.aide.ui");
        super.onCreate(savedInstanceState); 

		// The handler is created on the UI thread, so runnables posted by runMess run there
		// whichever thread calls runMess.
		handler=new Handler();
		// Убираем заголовок и устанавливаем ориентацию
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Узнаем размер дисплея
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		height=dm.heightPixels-getStatusBarHeight();
		width=dm.widthPixels;

		// Создаём игровой класс		
		DataM.mn=this;	
		DataM.tabl = new Glsv(this); 
		DataM.tabl.setRaz(width,height);  
		
		// Устанавливаем размер шрифта для сцены
		DataM.szk=60;
		
		// Инициализация текстуры
		DataM.tabl.ina = new GreatTx();
		DataM.tabl.init();
		
		DataM.tabl.setFon(217,219,198,255);
		
		// Добавляем главное окно игры как сцена
		DataM.ip=new IgrovPole(DataM.tabl,0);
		// Each scene is registered under the same index that is passed to its constructor, 0 for
		// the field and 1 for the info view.
		DataM.tabl.addScena(DataM.ip,0);
		
		// Добавляем окно инфы об игре
		DataM.inf1 = new Info1(DataM.tabl,1);
		DataM.tabl.addScena(DataM.inf1,1);
			
		// Устанавливаем рендеринг по запросу
		DataM.tabl.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		
		//Создаем лэйаут для рекламы 
		verticalLayout = new LayoutContainer(this); 
		verticalLayout.setBackgroundColor(Color.argb(255,217,219,198)); 

		// Параметры размещения на весь экран
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT); 
			
		MobileAds.initialize(this, new AdsInitListener());

		// Вычисляем размеры и расположение рекламного модуля
		int resztab=(height-width)/100*40+width;
		int jjj=height-resztab;
		int pky=resztab+jjj/100*30;
		pky+=jjj/100*35;

		// Добавляем рекламный модуль
		ads=new Admob(GlActiv.this,0,pky,width,height-pky);

		// The surface is added first, so the ad view added next is drawn above it.
		verticalLayout.addView(DataM.tabl, params);
		verticalLayout.addView(ads.getA()); 

		// Проверяем звуковой эффект
		if (DataM.zvk && DataM.zv == null)  DataM.initZv(this);

		// This call follows requestWindowFeature, as the platform requires.
		setContentView(verticalLayout, params); 
    }

    @Override
    protected void onPause()
	{
        super.onPause();

		DataM.onPause(this, 1);
		DataM. bpcl=false;
		// Проверяем есть ли чё для обновления
		if (DataM.tabl!=null) {
			DataM.tabl.onPause(); 
			System.gc();
		}
		if (ads!=null) ads.pause(); 
    }

    @Override
    protected void onResume()
	{
        super.onResume();
		// GLSurfaceView.onResume restarts the rendering that onPause suspended.
		if (DataM.tabl!=null) DataM.tabl.onResume();
		else
		{
			Intent intent = new Intent(DataM.mmx,MainMax.class);
			intent. addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP);
			intent. addFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		int gid=DataM.ip.gid();
		// A new GreatTabl is started on every resume, using the field's current gid.
		new GreatTabl(gid).start();

		if (ads!=null) {
			ads.resume();

			ads.setVid();
		}
    }

    public int getStatusBarHeight()
	{
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
		result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // Выводим сообщение в потоке интерфейса
    public void runMess(String mes)
	{
		// Any thread can show a toast through this method, because the handler belongs to the UI
		// thread.
		ToastRunnable run1=new ToastRunnable(mes);
        handler.post(run1);
    }

    class ToastRunnable implements Runnable {
        String mText;

        ToastRunnable(String text) {
            mText = text;
        }

        @Override
        public void run() {
            // The text is wrapped in brackets, so "win" is shown as "[win]".
            Toast.makeText(DataM.mn,"["+mText+"]",Toast.LENGTH_SHORT).show();
        }
    }

    class LayoutContainer extends RelativeLayout { 
        LayoutContainer(Context context) { 
            super(context); 
        } 
        @Override 
        protected void onLayout(boolean changed, int l, int t, int r, int b) { 
			// Only delegates to RelativeLayout and positions nothing itself.
			super.onLayout(changed, l, t, r, b);
        } 
    }

    // Слушатель инициализации рекламы
    class AdsInitListener implements OnInitializationCompleteListener {
        @Override
        public void onInitializationComplete(InitializationStatus initializationStatus) {

        }
    }

}
