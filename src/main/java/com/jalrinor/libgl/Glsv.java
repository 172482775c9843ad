/*
 * A GLSurfaceView with an OpenGL ES 2 context that redraws only when asked to, owning the Boofs
 * buffer bf, the scene array sca and the Action act that touch events feed. setRaz must run before
 * the view is measured or touched, since it stores the size that onMeasure reports and creates the
 * Palec list that onTouchEvent uses. Both init overloads create bf and act and then run ina, whose
 * default registers an atlas named "font"; the renderer reruns ina after later surface changes.
 */
package com.jalrinor.libgl;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.view.MotionEvent;

public class Glsv extends GLSurfaceView {

	public Boofs bf;
	public Scena sca[];
	public Action act;
	public GLRender glr;
	Palec list;
	public Context cnx;
	String name = "?";
	public float px;
	public float rat;
	float xcl=0;
	float ycl=0;
	float edx,edy;
	float xt,yt;
	int did;
	int scnt = 0;
	public int lng;
	SlovoPak lang[];
	public addTexture ina;
	int shg = 55;
	int stcj = 0;
	String alng[];
	String putTx;
	
	float acx=0,acy=0;
	boolean vkl=false,bmov=false;
	int cnt;
	Handler hnd = new Handler();
	int wh,ht;
	float fr,fg,fb,fa;
	int limit;
	
	public Glsv(Context context) {
		super(context);
		this.cnx = context;
		cnt = 0;
		ht=0;
		wh=0;
		fr=0;
		fg=0;
		fb=0;
		fa=1;
		limit = 8;
		setFocusable(true);
        setFocusableInTouchMode(true);
        this.getHolder().setFormat(PixelFormat.RGBA_8888);
        setEGLContextClientVersion(2);
        glr = new GLRender(this);
        setRenderer(glr);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        ina = new FontTextureSetup();
	}

	public void delOj() {
		if(sca != null) for(int i=0;i<sca.length;i++) {
			if(sca[i] != null) sca[i].destroy();
		}
	}
	
	class FontTextureSetup implements addTexture {

        @Override
        public void onTx(Glsv glsv) {
        	glsv.bf.addAts().fileName = "font";
    	}   
    }
	
	/**
	 * Maps pixels to GL units, with x spanning -1..1 and y spanning edy..-edy, where edy = ht/wh,
	 * so both steps equal 2/wh; for 1080x1920 this gives edy ≈ 1.778 and a step of about 0.00185.
	 */
	public void setRaz(int w,int h) {
		wh = w;
    	ht = h;
    	px = 2.0f/wh;
    	rat = (float)wh/(float)ht;
    	edy = 1.0f/rat;
    	edx = 1.0f;
    	xt = (edx*2)/wh;
    	yt = (edy*2)/ht;
    	list = new Palec(edx,edy,xt,yt,px);
	}
	
	public void addBtn(Skp spr,int id) {
	}
	
	public void onDown(float x, float y) {
	}
	
	public void onAct(int[] actId) {
	}
	
	public boolean bgot(int id) {
		return sca[id].bgot();
	}

	public void addScena(Scena scena,int id) {
		if(sca == null) {
			sca = new Scena[5];
		}
		// Grows the array to exactly id+1 slots, copying the existing scenes; id 7 with five slots
		// gives eight.
		if(id >= sca.length) {
			Scena[] tmp = new Scena[id+1];
			for(int i=0;i<sca.length;i++) {
				tmp[i] = sca[i];
			}
			sca = tmp;
		}
		scena.id = id;
		sca[id] = scena;
	}
	
	
	public void init() {
		bf = new Boofs(4,11,this);
		act = new Action();
    	if(ina != null) ina.onTx(this);
    }
	
	/**
	 * Reuses the existing bf, zeroing its acnt before ina runs again.
	 */
	public void initmin() {
		bf.acnt = 0;
    	if(ina != null) ina.onTx(this);
	}
	
	
	public void init(int lgs,String[] lng) {
        
    	bf = new Boofs(4,11,this);
    	act = new Action();
    	
    	if(ina != null) ina.onTx(this);

       }
	
	
	public void reloadA() {
		act = new Action();
	}
	

	@Override
	public void onPause() {
        // Scenes are destroyed before the GL thread pauses, and gotov then stays false until the
        // renderer's next onSurfaceChanged.
        delOj();
        super.onPause();
        glr.gotov = false;
    }
	
	public void setPc(Thread ns) {
		ns.start();
	}

	public void setFon(int r,int g,int b,int a) {
		// Channels in 0..255 become floats in 0..1 for glClearColor; for example, 128 gives about
		// 0.502.
		fr = r/255f;
		fg = g/255f;
		fb = b/255f;
		fa = a/255f;		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(wh,ht);
	}	
	

	@Override
	public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        int  ii = e.getPointerCount();
        int i;
        long tm;
        tm = System.currentTimeMillis();
        switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Palec converts the pixel point to GL units and resets its swipe counters before
			// act.onDown sees the point.
			list.set(e.getX(),e.getY(),tm);
			xcl = list.xcl;
			ycl = list.ycl;
			act.onDown(xcl,ycl);
		break;
		case MotionEvent.ACTION_MOVE:
			// only single-finger swipes are recognised
			if(ii==1) {
				i=0;
				list.skorl(e.getX(i),e.getY(i),tm);
				// kom values 1 to 4 pass the matching distance in GL units, then sbros clears the
				// counters so the next swipe step starts from zero; kom 5 does nothing.
				if(list.kom>0) {
					if(list.kom == 1) {
						act.onMove(list.kom,list.uuz);
						list.sbros();
					} else if(list.kom == 2) {
						act.onMove(list.kom,list.uuv);
						list.sbros();
					} else if(list.kom == 3) {
						act.onMove(list.kom,list.uus);
						list.sbros();
					} else if(list.kom == 4) {
						act.onMove(list.kom,list.uuu);
						list.sbros();
					} else if(list.kom == 5) {
					}
				}
			}
		break;
		case MotionEvent.ACTION_UP:
            // act.onApp receives the milliseconds elapsed since the finger went down.
            act.onApp(list.getTm());
		break;
        }
        return true;

	}

	
	
	public interface addTexture {
		void onTx(Glsv glsv);

	}	
	
}
