package com.jalrinor.libgl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;

//карта текстурных координат
/*
структура сохраняемого файла карты (d.dat):
     boolean					признак наличия диапазонов sm
     int						число элементов в массиве mp
     для каждого элемента:
         8 x float				координаты mp[i]
         float					соотношение rt[i]
     если признак установлен:
         int					число диапазонов
         для каждого диапазона: int nch, int knc, int smj
*/
public class Atlas{
	public Glsv gl;
	String logTag = "xyz.skp.glsv";

	Bitmap bitmap;
	public float[][] mp;//[x00,y00,x01,y01,x10,y10,x11,y11] для четырех вершин
	public float[] nll = new float[]{0,0,0,0,0,0,0,0};//дефолт
	public float[] rt;//s/t
	public DatIn[] sm;//диапазоны юникодов для символов
	public DatIn cor;//диапазон юникодов, в котором нужно сделать смещение
	String fileName;//имя файла
	public String sfn;
	public String sset;//имя ресурса атласа
	public String[] smv;
	float charGap = 1;//пробелы между символами, между строками тоже
	public float ss = 1;
	float size;//размеры квадратной карты
	float invSize;//обратный размер карты
	Canvas canvas;//для рисования букв в битмап
	float cursorX = charGap;//текущая позиция для рисования, для новых координат
	float cursorY = ss;
	float lineHeight = 0;//максимальная высота строки
	float spaceRatio = 0;//соотношение сторон для пробела
	public float fsiz = 32;
	public int rzm = 512;
	int rowCount;
	int capacity = 0;//размер массива
	int entryCount = 0;//первый свободный
	int growStep = 15;//шаг роста при динамическом выделении
	public boolean btex = false;


	Atlas(Glsv gl){
		this.gl = gl;
	}

	public void delOj(){
		if(mp != null){
			for(int i=0;i<mp.length;i++){
				mp[i] = null;
			}
			mp = null;
		}
		if(sm != null){
			for(int i=0;i<sm.length;i++){
				sm[i] = null;
			}
			sm = null;
		}
		if(smv != null){
			for(int i=0;i<smv.length;i++){
				smv[i] = null;
			}
			smv = null;
		}
		nll = null;
		bitmap = null;
		fileName = null;
		sset = null;
		sfn = null;
		canvas = null;
	}
	
	public void creatBt(final int size){
		this.size = size;
		// Pixel positions are multiplied by this to get 0..1 texture coordinates, e.g. 1/512 =
		// 0.001953125.
		invSize = 1/this.size;
		rowCount = 0;
		bitmap = Bitmap.createBitmap(size,size,Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		canvas.drawColor(0x00000000);
	}
	
	public void addMap(Bitmap bmp,float[][] crd,float[] rto){
		this.bitmap = bmp;
		this.mp = crd;
		this.rt = rto;
		// rto must have one ratio per entry of crd, since the count is taken from rto.
		entryCount = rt.length;
	}



	//диапазон юникодов, первый и последний, и индекс в массиве координаты для nch
	public void creatMap(final DatIn[] crr,final float tps,final String typefaceName){
		if(bitmap == null){creatBt(512);}//создаем ТОЛЬКО контекст канвас и битмапа, если до этого его тут не было
		int n = 0;//подсчитать количество отрисовываемых букв
		for(int k=0;k<crr.length;k++){
			n += crr[k].knc-crr[k].nch+1;
		}


		char[] one = new char[1];



		if(entryCount != 0){//если есть дополнение, а не создание нового
			float[][] t = new float[entryCount + n][];
			float[] q = new float[entryCount + n];
			for(int i=0;i < entryCount;i++){
				t[i] = mp[i];
				q[i] = rt[i];
			}

			mp = t;
			rt = q;
		}else{
			mp = new float[n][];
			rt = new float[n];
		}
		Typeface tf = Typeface.createFromAsset(gl.cnx.getAssets(), "fonts" + "/" + typefaceName + ".ttf");
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFF000000);
		paint.setTextSize(tps);
		paint.setTypeface(tf);

		Paint.FontMetricsInt m = paint.getFontMetricsInt();
		// m.top is negative, so this trims 10 px from the ascent before _H is built from it.
		m.top += 10;
		float _H = m.bottom + (-1 * m.top);//таким образом добавляем к базовой высоте внутренние отступы шрифта

		// When appending to an atlas that already has rows, the first new glyph is forced onto a
		// fresh row. _H is added in both cases because glyphs are drawn with cursorY near their
		// bottom edge.
		if(lineHeight > 0){//гарантированно перейти на первую строчку, для дополнения уже существующего
			cursorY += lineHeight + _H + ss;
			lineHeight = 0;
			cursorX = charGap;
		}else{cursorY += _H;}

		for(int k=0;k<crr.length;k++){
			// Records the index of this range's first glyph, so getId maps a code to smj + (code -
			// nch).
			crr[k].smj = entryCount;
			for(int i=crr[k].nch;i<=crr[k].knc;i++){
				one[0] = (char)i;
				float w = paint.measureText(one,0,1);//данная функция возвращает именно float и ширину в типографке
				float[] tmp = new float[8];

				if(lineHeight < _H){lineHeight = _H;}//определяем максимальную высоту строки

				// The coordinates are computed at the current cursor first. If the glyph would
				// cross the right edge, they are recomputed for the start of the next row.
				tmp[0] = tmp[2] = cursorX * invSize;
				tmp[4] = tmp[6] = (cursorX + w) * invSize;
				tmp[1] = tmp[5] = (cursorY - m.descent + m.top) * invSize;
				tmp[3] = tmp[7] = (cursorY - m.descent + m.bottom) * invSize;

				if(cursorX + w + charGap > size){//если выход за границу поместить букву на новую строку
					cursorX = charGap;
					rowCount++;
					cursorY += lineHeight + ss;
					lineHeight = 0;
					tmp[0] = tmp[2] = cursorX * invSize;
					tmp[4] = tmp[6] = (cursorX + w) * invSize;
					tmp[1] = tmp[5] = (cursorY - m.descent + m.top) * invSize;
					tmp[3] = tmp[7] = (cursorY - m.descent + m.bottom) * invSize;
				}
				if(cor != null){//если этот символ в диапазоне где нужно сместить координаты
					if(cor.nch <= i && cor.knc >= i){
						tmp = corTx(tmp, cor.npr);
					}
				}

				mp[entryCount] = tmp;//записываем максимально плотно
				// Width over cell height, e.g. w=16 with _H=40 gives 0.4.
				rt[entryCount] = w/_H;//уже правильно, без возрастающего пола и потолка
				entryCount++;

				canvas.drawText(one,0,1,cursorX,cursorY - m.descent,paint);//над базовой линией принять по высоте
				cursorX += charGap + w;//размер паддинга + положение для следующего
			}
		}
		// the ranges drawn here join those the atlas already maps, so getId finds them
		if(sm == null){sm = crr;}else{
			DatIn[] t = Arrays.copyOf(sm,sm.length + crr.length);
			System.arraycopy(crr,0,t,sm.length,crr.length);
			sm = t;
		}
	}

	//для случая когда каждая картинка в файле
	public void creatMap(final String[] array){//массив имен файлов картинок
		if(bitmap == null){creatBt(512);}//создаем ТОЛЬКО контекст канвас и битмапа, если до этого его тут не было
		int size = array.length;//содержит размер длины дополнения, либо всего набора вместе с предыдущим


		float _W = 0;
		float _H = 0;

		if(entryCount != 0){//если есть дополнение, а не создание нового
			float[][] t = new float[entryCount + size][];
			float[] q = new float[size + entryCount];
			for(int i=0;i < entryCount;i++){
				t[i] = mp[i];
				q[i] = rt[i];
			}

			mp = t;
			rt = q;
		}else{
			mp = new float[size][];
			rt = new float[size];
		}


		String pack = gl.cnx.getApplicationContext().getPackageName();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		for(int i=0;i<array.length;i++){

			int resId = gl.cnx.getResources().getIdentifier(pack + ":raw/" + array[i],null,null);
			// A name with no raw resource gets no entry. Its slot at the end of mp stays null, and
			// getTx returns zeros for it.
			if(resId != 0){
				Bitmap bmp = null;
				InputStream is = gl.cnx.getResources().openRawResource(resId);
				try{
					bmp = BitmapFactory.decodeStream(is);//создаем битмап
				}finally{
					try{
						is.close();
					}catch(IOException e){
						Log.e(logTag,"Load texture " + array[i] + " FAILED");
						continue;
					}
				}
				_W = bmp.getWidth();
				float[] tmp = new float[8];
				_H = bmp.getHeight();

				if(lineHeight < _H){lineHeight = _H;}//определяем максимальную высоту строки

				// Each image's coordinates are pulled in by one texel on every side, so filtering
				// does not sample the neighbouring image or the row gap.
				tmp[0] = tmp[2] = cursorX * invSize + 1*invSize;
				tmp[4] = tmp[6] = (cursorX + _W) * invSize - 1*invSize;
				tmp[1] = tmp[5] = cursorY * invSize + 1*invSize;
				tmp[3] = tmp[7] = (cursorY + _H) * invSize - 1*invSize;

				if(cursorX + _W + charGap > this.size){//если выход за границу поместить картинку на новую строку
					cursorX = charGap;
					rowCount++;
					cursorY += lineHeight + ss;
					// The image that caused the wrap starts the new row, so the row already has
					// its height.
					lineHeight = _H;
					tmp[0] = tmp[2] = cursorX * invSize + 1*invSize;
					tmp[4] = tmp[6] = (cursorX + _W) * invSize - 1*invSize;
					tmp[1] = tmp[5] = cursorY * invSize + 1*invSize;
					tmp[3] = tmp[7] = (cursorY + _H) * invSize - 1*invSize;
				}

				mp[entryCount] = tmp;//записываем максимально плотно
				rt[entryCount] = _W/_H;//уже правильно, без возрастающего пола и потолка
				entryCount++;

				canvas.drawBitmap(bmp,cursorX,cursorY,paint);

				cursorX += charGap + _W;//размер паддинга + положение для следующего
			}
		}
	}



	public boolean getBt(final String fn){//проверить, существует ли и загрузить если да
		boolean retVal = false;//возвращаемое значени, если найден файл

		String fn2;//переменные для хранения имени файла
		String fn3;
		File fl = gl.cnx.getFilesDir();

		File f = null;
		File f2 = null;
		InputStream is;
		RandomAccessFile raf = null;

		fn2 = fl.getAbsolutePath() + File.separator + fn + ".png";
		fn3 = fl.getAbsolutePath() + File.separator + fn + "d.dat";

		f = new File(fn2);
		f2 = new File(fn3);


		if(f.exists()){
			try{
				is = new FileInputStream(f);

				try{
					bitmap = BitmapFactory.decodeStream(is);//создаем битмап
				}finally{
					try{
						is.close();
					}catch(IOException e){
						Log.e(logTag,"Load FAILED");
					}
				}
			}catch(FileNotFoundException e){
				e.printStackTrace();
			}

			//загружаем массивы
			try{
				raf = new RandomAccessFile(f2,"r");

				// The read order must match what setBt writes. RandomAccessFile and
				// DataInputStream share the same big-endian layout, so a file saved here can also
				// be read by loadBt as a raw resource.
				boolean rangePresence = raf.readBoolean();//признак наличия ранжей в карте
				entryCount = raf.readInt();
				mp = new float[entryCount][];
				rt = new float[entryCount];
				for(int i=0;i < entryCount;i++){
					mp[i] = new float[8];
					for(int k=0;k < 8;k++){
						mp[i][k] = raf.readFloat();
					}
					rt[i] = raf.readFloat();
				}

				if(rangePresence){

					int N = raf.readInt();
					sm = new DatIn[N];
					for(int i=0;i < N;i++){
						sm[i] = new DatIn(raf.readInt(),raf.readInt());
						sm[i].smj = raf.readInt();
					}
				}
				//дальнейшее содержимое не определено
				raf.close();
				inPrb();

			}catch(FileNotFoundException e){
				Log.d(logTag,"файл raf не открылся FileNotFoundException");
			}catch(IOException e){
				Log.e(logTag,"файл raf не открылся IOException");
				try{raf.close();}catch(IOException e2){}
			}


			// True whenever the png exists, even if the coordinate file failed to load.
			retVal = true;
		}
		return retVal;
	}


	//загружаем из ресурсов
	public void loadBt(){
		creatBt(rzm);
		String pack = gl.cnx.getApplicationContext().getPackageName();
		int resId = gl.cnx.getResources().getIdentifier(pack + ":raw/" + sset,null,null);

		InputStream is;
		InputStream ds;
		DataInputStream dis;

		is = gl.cnx.getResources().openRawResource(resId);
		try{
			bitmap = BitmapFactory.decodeStream(is);//создаем битмап
		}finally{
			try{
				is.close();
			}catch(IOException e){
				Log.e(logTag,"Load texture " + sset + " FAILED");
			}
		}


		int resId2 = gl.cnx.getResources().getIdentifier(pack + ":raw/" + sset + "d",null,null);
		ds = gl.cnx.getResources().openRawResource(resId2);
		dis = new DataInputStream(ds);
		try{

			boolean rangePresence = dis.readBoolean();//признак наличия ранжей в карте
			entryCount = dis.readInt();
			mp = new float[entryCount][];
			rt = new float[entryCount];
			for(int i=0;i < entryCount;i++){
				mp[i] = new float[8];
				for(int k=0;k < 8;k++){
					mp[i][k] = dis.readFloat();
				}
				rt[i] = dis.readFloat();
			}

			if(rangePresence){
				int N = dis.readInt();
				sm = new DatIn[N];
				for(int i=0;i < N;i++){
					sm[i] = new DatIn(dis.readInt(),dis.readInt());
					sm[i].smj = dis.readInt();
				}
			}
			dis.close();
		}catch(IOException e){
			Log.e(logTag,"файл DataInputStream не открылся IOException");
			try{dis.close();}catch(IOException e2){}
		}

		inPrb();
	}

	public void setBt(final String fn){//сохранить в файлы png и dat с массивом координат
		sset = fn;
		File f = null;
		File f2 = null;
		RandomAccessFile raf = null;

		String appDataDir = "/storage/emulated/0/sinxro/podsobka/tx/";//относительно корня на карте

		f = new File(appDataDir + fn + ".png");
		f2 = new File(appDataDir + fn + "d.dat");


		if(entryCount > 0){
			//save a bitmap to a file
			FileOutputStream fos;
			byte[] bytes;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG,0,out);
			bytes = out.toByteArray();

			try{

				fos = new FileOutputStream(f);
				try{fos.write(bytes);}finally{fos.close();}


			}catch(FileNotFoundException e){
				Log.d(logTag,"файл не открылся FileNotFoundException");
			}catch(IOException e){
				Log.e(logTag,"файл не открылся IOException");
			}
			//сохраняем массивы

			try{
				// Mode "rw" does not truncate an existing file. Bytes past the ranges may be left
				// from an older, longer file; readers stop before them.
				raf = new RandomAccessFile(f2,"rw");


				if(sm == null){
					raf.writeBoolean(false);//признак наличия ранжей в карте не нужно
				}else{
					raf.writeBoolean(true);//признак наличия ранжей в карте нужно
				}
				raf.writeInt(entryCount);//общее число элементов в карте
				for(int i=0;i < entryCount;i++){//по одному показателю на каждый спрайт
					for(int k=0;k < 8;k++){
						raf.writeFloat(mp[i][k]);
					}
					raf.writeFloat(rt[i]);
				}
				if(sm != null){
					raf.writeInt(sm.length);//длина массива индексов
					for(int i=0;i < sm.length;i++){
						raf.writeInt(sm[i].nch);
						raf.writeInt(sm[i].knc);
						raf.writeInt(sm[i].smj);
					}
				}
				//дальнейшее содержимое не определено
				raf.close();

			}catch(FileNotFoundException e){
				Log.d(logTag,"файл raf не открылся FileNotFoundException");
			}catch(IOException e){
				Log.e(logTag,"файл raf не открылся IOException");
				try{raf.close();}catch(IOException e2){}
			}

		}
	}


	public void addMp(float[] crd,final float rto){//заносим данные в конец массива mp

		// Grows in steps of growStep, e.g. capacity 0 -> 15 -> 30, copying the existing
		// references. Arrays filled by a map or a load are full, so they grow from their count.
		if(mp == null || entryCount >= mp.length){
			capacity = entryCount + growStep;
			float[][] t = new float[capacity][];
			float[] q = new float[capacity];
			for(int i=0;i < entryCount;i++){
				t[i] = mp[i];
				q[i] = rt[i];
			}
			mp = t;
			rt = q;
		}
		//готово для добавления
		mp[entryCount] = crd;
		rt[entryCount] = rto;
		entryCount++;
	}

	public void inPrb(){
		// Code 32 is the space. If it is not mapped, spaceRatio stays 0.
		int n = getId(32);//для пробела
		if(n == -1){spaceRatio = 0;}else{
			spaceRatio = getRat(n);
		}
	}


	public int getId(final int code){
		int nr = -1;//если не найден диапазон с таким юникодом

		if(sm != null){//если поиск по юникоду возможен
			// Linear search in which the first range containing the code wins. The result is -1
			// when sm is null or no range matches.
			for(int i=0;i < sm.length;i++){
				if(code >= sm[i].nch && code <= sm[i].knc){
					int ofs = code - sm[i].nch;//смещение
					return sm[i].smj + ofs;
				}
			}
		}

		return nr;
	}

	public float[] getTx(final int n){
		float[] retValue = new float[8];
		if(n < 0){
			retValue = new float[]{0,0,0,0,0,0,0,0};//нулевой массив при отрицательном индексе
		}else{
			if(mp[n] == null){
				retValue = new float[]{0,0,0,0,0,0,0,0};//нулевой массив
			}else{
				// Returns the stored array itself, so a caller that writes into it changes the
				// atlas. getArTx returns a copy.
				retValue = mp[n];
			}
		}
		return retValue;
	}

	public float[] getArTx(final int n){
		float[] retValue = new float[8];

		for(int i=0;i < 8;i++){
			retValue[i] = mp[n][i];
		}
		return retValue;
	}

	/**
	 * Returns the entry with its left and right columns swapped, so the sprite shows mirrored left
	 * to right. Element i takes element (i+4) mod 8, e.g. [L,T,L,B,R,T,R,B] becomes
	 * [R,T,R,B,L,T,L,B].
	 */
	public float[] getTx(final int n,boolean ofsclinv){
		float[] tmp = getTx(n);
		float[] retValue = new float[8];

		//сдвиг координат на две вершины по кругу
		for(int i=0,k=4;i < 8;i++,k++){
			if(k == 8){k = 0;}
			retValue[i] = tmp[k];
		}
		return retValue;
	}

	public float getRat(final int n){
		float retValue = 1f;
		// A missing table or a negative index gives the neutral ratio 1.
		if(rt == null || n < 0){
			retValue = 1f;
		}else{
			retValue = rt[n];
		}
		return retValue;
	}


	//получить соответствующую текстуру для дальнейшего использования
	public Texture getTexture(final int slot){
		Texture texture=null;
		if(fileName == null){
			if(!btex){
				loadBt();
			}
			btex = false;
			texture = new Texture(bitmap,true,true,slot);
			// After this the atlas holds no bitmap. A later call without btex reloads it from
			// resources.
			bitmap.recycle();
			bitmap = null;
			System.gc();//попробовать освободить память вручную

		}else{
			texture = new Texture(gl.cnx,fileName,true,true,true,slot);
		}
		return texture;
	}




//коэффициенты представляют собой число от 0 до 1 на которое надо сжать координаты от противоположной вершины, отсчет идет по порядку, через правую закраину
	public static float[] corTx(final float[] crr,final float[] corr){
		// Works on a copy and leaves crr unchanged. Only positive coefficients apply: corr[0]
		// moves the left edge right, corr[1] the top down, corr[2] the right edge left and corr[3]
		// the bottom up. For example, with W=0.1 and corr[0]=0.2, both left x values grow by 0.02.
		float W = crr[4] - crr[0];
		float H = crr[3] - crr[1];
		float[] tmp = new float[8];
		for(int i=0;i < crr.length;i++){
			tmp[i] = crr[i];
		}
		if(corr[0] > 0){
			float ofs = corr[0]*W;
			tmp[0] += ofs;
			tmp[2] = tmp[2] + ofs;
		}
		if(corr[1] > 0){
			float ofs = corr[1]*H;
			tmp[1] += ofs;
			tmp[5] = tmp[5] + ofs;
		}
		if(corr[2] > 0){
			float ofs = corr[2]*W;
			tmp[4] -= ofs;
			tmp[6] -= ofs;
		}
		if(corr[3] > 0){
			float ofs = corr[3]*H;
			tmp[3] -= ofs;
			tmp[7] -= ofs;
		}
		return tmp;
	}


}
