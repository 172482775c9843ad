/*
 * Builds and draws batched textured quads with OpenGL ES 2.0. creatByte flattens a scene's sprite
 * tree into that scene's vertex and index buffers through sets. addBlock then copies several
 * scenes into one of five block buffers and records each scene's offset, so later edits can find
 * its vertices. Draw binds the atlas textures and the klm-matrix uniform array, then issues one
 * glDrawElements per block. Each vertex carries a matrix value and a texture index, so one draw
 * can mix transforms and atlases. podgt must run after the atlases are added, because the texture
 * count is built into the shader.
 */
package com.jalrinor.libgl;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Boofs {
	
	private float[] ModelMatrix = new float[16];
  	private float[] ProjMatrix = new float[16];
  	private float[] ViewMatrix = new float[16];
  	/**
  	 * Projection times view, set in podgt; every slot of mat starts as a copy of it.
  	 */
  	public float[] MVPMatrix = new float[16];
  	
    int uMVPMtxHandle;
    int uEyePosHandle;
    int uLightHandle;
    int uArMVPMtxHandle;
    int uMViewMtxHandle;
    
	/**
	 * Number of 4x4 matrices in the shader array u_ArrMVPMatrix and in mat.
	 */
	public  int klm=7;
	/**
	 * klm matrices laid end to end, 16 floats each, uploaded whole by Draw.
	 */
	public float[] mat;
	float[] mvp;
	float[] uea;
	float[] ukm;
	int clm;
	
	public Atlas[] ats;
	public  int cnt;//всего блоков данных
	Glsv gl;// ссылка на рендерер для отрисовки кадра
	public Shader shad;
	
	Texture[] tex;
	int[] uTexture1Handle;
	int aTextureHandle;
	int aPositionHandle;
	int aNormalHandle;
	int aArrPoz;
	int aTxNm;
	int aColorHandle;
	int acnt=0;
	int[] count;//количество индексов в блоке
	
	/**
	 * Float offset of each block's first vertex; Draw sets every attribute pointer relative to it.
	 */
	int[] pzc;
	public FloatBuffer[] buf;
	public ShortBuffer[] indx;
	int kldt;//шаг указателей на вершинные атрибуты
	int blk;//размер блока байт
	/**
	 * Draw does nothing until this is true; addBlock sets it and no shown code clears it.
	 */
	boolean vkl;//были изменения в буферах
	
	/**
	 * Number given to the next vertex that sets writes; reset to 0 per scene and advanced by 4 per
	 * quad.
	 */
	int thi=0;//используется при формировании блоков спрайтов
	int pcnt;
	int tkch;
	/**
	 * Step by which addSprite grows posled; tkch is its current capacity and pcnt its fill.
	 */
	int shg=15;
	Skp[] posled;
	
	/**
	 * Draw reads floats at offsets 0 to 10 of each vertex, so kldt must be at least 11; blk is
	 * that stride in bytes, e.g. 4 times 11 gives 44.
	 */
	Boofs(int bytesPerFloat,int kldt,Glsv gl){
		this.gl=gl;
		thi=0;
		this.kldt=kldt;
		this.blk=bytesPerFloat*kldt;
		this.vkl=false;
		this.cnt=0;
		this.acnt=0;
		this.ats=new Atlas[8];
		this.tex=new Texture[8];
		
		buf=new FloatBuffer[5];
		indx=new ShortBuffer[5];
		count=new int[5];
		pzc=new int[]{0,0,0,0,0};
		
	}
	
	/**
	 * Releases atlases, textures and the shader and drops every array, so Draw and addBlock would
	 * fail afterwards.
	 */
	public void delOj(){
		for(int i=0;i<acnt;i++)if(ats[i]!=null)ats[i].delOj();ats=null;
		for(int i=0;i<acnt;i++)if(tex[i]!=null)tex[i].delOj();tex=null;
		
		if(buf!=null){
			for(int i=0;i<buf.length;i++)buf[i]=null;buf=null;
		}
		if(indx!=null){
			for(int i=0;i<indx.length;i++)indx[i]=null;indx=null;
		}
		count=null;pzc=null;
		mat=null;mvp=null;MVPMatrix=null;ViewMatrix=null;
		ProjMatrix=null;ModelMatrix=null;uTexture1Handle=null;
		if(shad!=null){shad.delOj();shad=null;}
	}
	
/**
 * acnt is held at 7 once it reaches 8, so each further call writes slot 7 again.
 */
public Atlas addAts(){
	
	Atlas atl=new Atlas(gl);
	ats[acnt]=atl;
	acnt++;
	if(acnt==8)acnt=7;
	return atl;
}

/**
 * Textures and the shader built by podgt are kept; only the atlas table is reset.
 */
public void restAts(){
	for(int i=0;i<acnt;i++)if(ats[i]!=null)ats[i].delOj();ats=null;
	ats=new Atlas[8];
	acnt=0;
	
}

	//создает шейдер и получает индексы его атрибутов
public void podgt(float w){
	
	
		 // Eye at z=5 looking at the origin with y up; the ortho box spans x -1..1 and y
		 // -1/w..1/w, so w=2 gives y -0.5..0.5.
		 Matrix.setLookAtM(ViewMatrix, 0, 0, 0, 5.0f, 0, 0, 0, 0, 1.0f, 0);
		 Matrix.orthoM(ProjMatrix, 0, -1, 1, -1/w, 1/w, 0.1f, 10f);
		 Matrix.multiplyMM(MVPMatrix, 0, ProjMatrix, 0, ViewMatrix, 0);
		 
		
		 
		 // Refills every matrix slot with the new MVP, discarding matrices set by umnjMmd.
		 vostM();
		 
// The sampler and matrix array sizes are fixed from acnt and klm at this moment, so atlases added
// later are not bound.
shad=new Shader(new String[]{
 "varying vec2 v_texcoord;",
 "v_texcoord = a_texcoord;",
 "uniform sampler2D t_texture["+acnt+"];",
 "texture2D(t_texture[txnm], v_texcoord)+",
 "uniform mat4 u_ArrMVPMatrix["+klm+"];"
});
	
		 uTexture1Handle=new int[acnt];
		 for(int i=0;i<acnt;i++){
			 tex[i]=ats[i].getTexture(i);
			 uTexture1Handle[i]=GLES20.glGetUniformLocation(shad.prog_id, "t_texture["+i+"]");
		 }
		   
		
		//получаем индексы атрибутов параметров вершин
		 	aPositionHandle = GLES20.glGetAttribLocation(shad.prog_id, "a_vertex");
		 	aNormalHandle = GLES20.glGetAttribLocation(shad.prog_id, "a_normal");	 	
		 	aArrPoz=GLES20.glGetAttribLocation(shad.prog_id, "a_arpoz");
		 	aTxNm=GLES20.glGetAttribLocation(shad.prog_id, "a_txnm");
		 	aColorHandle=GLES20.glGetAttribLocation(shad.prog_id, "a_color");
		 aTextureHandle=GLES20.glGetAttribLocation(shad.prog_id, "a_texcoord");
		 //получаем индекс массива матриц MVP шейдера
	uArMVPMtxHandle=GLES20.glGetUniformLocation(shad.prog_id, "u_ArrMVPMatrix");
     }
	
	
	
	/**
	 * The type argument is ignored.
	 */
	public void creatByte(int scena,int type){
		creatByte(scena);
	}
	
	//создание к/л фигуры на базе имеющихся спрайтов
	public void creatByte(int scena){	
		
		// A quad uses 6 indices but 4 vertices, so tt indices need tt - tt/6*2 vertices: tt=12
		// gives 8 vertices of blk bytes each.
		gl.sca[scena].bfd = ByteBuffer.allocateDirect((gl.sca[scena].tt-(gl.sca[scena].tt/6*2))*blk)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		gl.sca[scena].bfd.position(0);		
		//создаем индексный буфер с описанием отрисовки фигуры набором треугольников
		gl.sca[scena].shb = ByteBuffer.allocateDirect(gl.sca[scena].tt * 2).order(ByteOrder.nativeOrder())
				.asShortBuffer();
		gl.sca[scena].shb.position(0);
		// Index numbering restarts at 0 for each scene, and so does the list of deferred sprites.
		thi=0;pcnt=0;		
		
		// Type-22 sprites met during the walk are queued by addSprite, then written after the tree
		// with type 5, so they come last in the buffer.
		sets(gl.sca[scena].bfd,gl.sca[scena].shb,gl.sca[scena].dom);
		if(this.posled!=null){
			for(int i=0;i<this.pcnt;i++){
				sets(gl.sca[scena].bfd,gl.sca[scena].shb,posled[i]);
			}
		}
		
	} 
	
	
	public void addBlock(int blockId,int indexCount,int[] siIds){
		addBlock(blockId,indexCount,siIds,true);		
	}
	
	/**
	 * indexCount must equal the sum of the scenes' tt, or the puts overflow the new buffers. With
	 * add false the buffers are rebuilt but count keeps its old value, so Draw uses the old index
	 * count.
	 */
	public void addBlock(int blockId,int indexCount,int[] siIds,boolean add){
		synchronized(buf){
			int oldCount=count[blockId];
			count[blockId]=indexCount;
			buf[blockId] = ByteBuffer.allocateDirect((count[blockId]-(count[blockId]/6*2))*blk)
					.order(ByteOrder.nativeOrder()).asFloatBuffer();

			//создаем индексный буфер с описанием отрисовки фигуры набором треугольников
			indx[blockId] = ByteBuffer.allocateDirect(count[blockId] * 2).order(ByteOrder.nativeOrder())
					.asShortBuffer();
			buf[blockId].position(0);
			indx[blockId].position(0);
			for(int i=0;i<siIds.length;i++){
				gl.sca[siIds[i]].bfd.position(0);
				// Scene's float offset inside the block. setVertexAttr adds it to a sprite's p;
				// divided by kldt it shifts the scene's indices: a first scene of 8 vertices gives
				// the next scene smj 88 when kldt is 11.
				gl.sca[siIds[i]].smj=buf[blockId].position();
				gl.sca[siIds[i]].nvb=blockId;		
				buf[blockId].put(gl.sca[siIds[i]].bfd);
				gl.sca[siIds[i]].shb.position(0);
				// Each scene numbers its vertices from 0, so its indices move past the scenes before it.
				while(gl.sca[siIds[i]].shb.hasRemaining())indx[blockId].put((short)(gl.sca[siIds[i]].shb.get()+gl.sca[siIds[i]].smj/kldt));	
			}
				
			vkl=true;//требуется обновление данных в графической памяти
			if(!add)count[blockId]=oldCount;
		}
		
	}
	
	/**
	 * Block 0 is never removed; other blocks keep their slots when one is cleared.
	 */
	public void delBlock(int blockId){
		if(blockId!=0){
			synchronized(buf){
				cnt--;
				count[blockId]=0;buf[blockId]=null;indx[blockId]=null;
			}		 
			gl.act.delBlock(blockId);
		}
	}
	
	/**
	 * Writes one quad for sp when fpkz is set, then recurses into svob, every sprite on each line
	 * of dln, and each non-null neo entry. A missing colour or tx writes zeros.
	 */
	public void sets(FloatBuffer buff,ShortBuffer indexBuff,Skp sp){
		if(sp.fpkz){
			if(sp.tp==22){
				addSprite(sp);
				return;
			}
			sp.p=buff.position();//позиция записи данных самого спрайта
			// Corners by type: below 30, a flat quad at z with corners (x,y), (x,y_h), (x_w,y),
			// (x_w,y_h). 33 lies in the x-z plane from z to z+width, and 32 in the y-z plane.
			if(sp.tp<30){
				buff.put(sp.x);buff.put(sp.y);buff.put(sp.z);
			}else if(sp.tp==33){buff.put(sp.x);buff.put(sp.y);buff.put(sp.z);
			}else if(sp.tp==32){buff.put(sp.x);buff.put(sp.y);buff.put(sp.z);}
			if(sp.rgba==null){buff.put(0);buff.put(0);buff.put(0);buff.put(0);}else{
				buff.put(sp.rgba[0]);buff.put(sp.rgba[1]);buff.put(sp.rgba[2]);buff.put(sp.rgba[3]);}
			if(sp.tx==null)	{buff.put(0);buff.put(0);}else{buff.put(sp.tx[0]);
			buff.put(sp.tx[1]);} 
			buff.put(sp.mt);buff.put(sp.nomt);
			if(sp.tp<30){
				buff.put(sp.x);buff.put(sp.y_h);buff.put(sp.z);
			}else if(sp.tp==33){buff.put(sp.x_w);buff.put(sp.y);buff.put(sp.z);
			}else if(sp.tp==32){buff.put(sp.x);buff.put(sp.y_h);buff.put(sp.z);}
			if(sp.rgba==null){buff.put(0);buff.put(0);buff.put(0);buff.put(0);}else{
				buff.put(sp.rgba[0]);buff.put(sp.rgba[1]);buff.put(sp.rgba[2]);buff.put(sp.rgba[3]);}
			if(sp.tx==null)	{buff.put(0);buff.put(0);}else{buff.put(sp.tx[2]);
			buff.put(sp.tx[3]);} 
			buff.put(sp.mt);buff.put(sp.nomt);
			if(sp.tp<30){
				buff.put(sp.x_w);buff.put(sp.y);buff.put(sp.z);
			}else if(sp.tp==33){buff.put(sp.x);buff.put(sp.y);buff.put(sp.z+sp.width);
			}else if(sp.tp==32){buff.put(sp.x);buff.put(sp.y);buff.put(sp.z+sp.width);}
			if(sp.rgba==null){buff.put(0);buff.put(0);buff.put(0);buff.put(0);}else{
				buff.put(sp.rgba[0]);buff.put(sp.rgba[1]);buff.put(sp.rgba[2]);buff.put(sp.rgba[3]);}
			if(sp.tx==null)	{buff.put(0);buff.put(0);}else{buff.put(sp.tx[4]);
			buff.put(sp.tx[5]);} 
			buff.put(sp.mt);buff.put(sp.nomt);
			if(sp.tp<30){
				buff.put(sp.x_w);buff.put(sp.y_h);buff.put(sp.z);
			}else if(sp.tp==33){buff.put(sp.x_w);buff.put(sp.y);buff.put(sp.z+sp.width);
			}else if(sp.tp==32){buff.put(sp.x);buff.put(sp.y_h);buff.put(sp.z+sp.width);}
			if(sp.rgba==null){buff.put(0);buff.put(0);buff.put(0);buff.put(0);}else{
				buff.put(sp.rgba[0]);buff.put(sp.rgba[1]);buff.put(sp.rgba[2]);buff.put(sp.rgba[3]);}
			if(sp.tx==null)	{buff.put(0);buff.put(0);}else{buff.put(sp.tx[6]);
			buff.put(sp.tx[7]);} 
			buff.put(sp.mt);buff.put(sp.nomt);
			// Without an index buffer only vertices are written and thi does not advance.
			if(indexBuff!=null){
				sp.pin=indexBuff.position();//позиция записи индексов спрайта
				// Both branches make triangles {0,1,2} and {1,2,3} of the quad; fprv reverses
				// their winding.
				if(sp.fprv){
					indexBuff.put((short)thi);
					indexBuff.put((short)(thi+2));
					indexBuff.put((short)(thi+1));
					indexBuff.put((short)(thi+1));
					indexBuff.put((short)(thi+2));
					indexBuff.put((short)(thi+3));
				}else{
					indexBuff.put((short)thi);
					indexBuff.put((short)(thi+1));
					indexBuff.put((short)(thi+2));
					indexBuff.put((short)(thi+1));
					indexBuff.put((short)(thi+3));
					indexBuff.put((short)(thi+2));
				}				
				thi+=4;
			}
		}
		// A svob child is visited only when it has lines of its own.
		if(sp.svob!=null)if(sp.svob.dln!=null)sets(buff,indexBuff,sp.svob);
		
		if(sp.dln!=null){Line cur=sp.dln.start;//вывести спрайты всех линий
		while(cur!=null){Skp cur_=cur.start;
		while(cur_!=null){sets(buff,indexBuff,cur_);cur_=cur_.next;}
		cur=cur.next;}}
		
		if(sp.neo!=null)for(int i=0;i<sp.neo.length;i++)if(sp.neo[i]!=null)sets(buff,indexBuff,sp.neo[i]);	
	}
	
	/**
	 * The buf lock keeps addBlock and delBlock from replacing a block while it is drawn.
	 */
	public synchronized void Draw(){
		if(vkl==false)return;//буфера не изменились
		  // время прорисовки кадра
	       GLES20.glUseProgram(shad.prog_id);
	       GLES20.glEnableVertexAttribArray(aPositionHandle);
	       GLES20.glEnableVertexAttribArray(aColorHandle);
	       GLES20.glEnableVertexAttribArray(aTextureHandle);
	       GLES20.glEnableVertexAttribArray(aArrPoz);
	       GLES20.glEnableVertexAttribArray(aTxNm);
	       //используемые текстуры
	       for(int i=0;i<acnt;i++){
	    	   tex[i].Use(i);	       
	    	   GLES20.glUniform1i(uTexture1Handle[i], i);	    	   
	       }
	       GLES20.glUniformMatrix4fv(uArMVPMtxHandle, klm, false, mat, 0);
	       synchronized(buf){
			for(int i=0;i<cnt;i++){
				// Attribute pointers start at the block's first vertex plus the float offset: 0
				// position, 3 colour, 7 texture, 9 mt, 10 nomt, all with stride blk.
				buf[i].position(pzc[i]);
	           // Подготовка координатных данных
				GLES20.glVertexAttribPointer(aPositionHandle, 3, GLES20.GL_FLOAT, false,blk, buf[i]);
				buf[i].position(pzc[i]+3);
	           // подготовка данных цвета
	           GLES20.glVertexAttribPointer(aColorHandle, 4, GLES20.GL_FLOAT, false, blk, buf[i]);
			  buf[i].position(pzc[i]+7);
	           GLES20.glVertexAttribPointer(aTextureHandle, 2, GLES20.GL_FLOAT, false,blk, buf[i]);
	           buf[i].position(pzc[i]+9);
	           GLES20.glVertexAttribPointer(aArrPoz, 1, GLES20.GL_FLOAT, false,blk, buf[i]);
	           buf[i].position(pzc[i]+10);
	           GLES20.glVertexAttribPointer(aTxNm, 1, GLES20.GL_FLOAT, false,blk, buf[i]);
	           // подготовка индексных данных для осуществления отрисовки кадра	         
	   		   indx[i].position(0);	    
			   // Indices are unsigned shorts, so one block can address at most 65536 vertices.
			   GLES20.glDrawElements(GLES20.GL_TRIANGLES, count[i], 
		                GLES20.GL_UNSIGNED_SHORT, indx[i]);
		      
			}
	       }			
	      
	       GLES20.glDisableVertexAttribArray(aPositionHandle);
	       GLES20.glDisableVertexAttribArray(aColorHandle);
	       GLES20.glDisableVertexAttribArray(aTextureHandle);
	       GLES20.glDisableVertexAttribArray(aArrPoz);
	       GLES20.glDisableVertexAttribArray(aTxNm);
	}
	  

public synchronized void copyBlock(int from,int to){}
  

/**
 * Sets slot mi to MVP times mv; mi=2 fills mat[32..47]. mi must be below klm.
 */
public void umnjMmd(int mi,float[] mv){
	if(mat==null)vostM();
	synchronized(buf){
		Matrix.multiplyMM(mat, mi*16, MVPMatrix, 0, mv, 0);
	}
}


/**
 * Allocates a new mat of klm*16 floats, 112 for klm=7, and copies MVPMatrix into every slot.
 */
public void vostM(){
	
	int length=klm*16;//16 для однородных координат
	mat=new float[length];
	synchronized(mat){
	int k=0;
	for(int i=0;i<length;i++){
		if(k==16)k=0;
		mat[i]=MVPMatrix[k];k++;
	}
	}
}


/**
 * The 16th queued sprite grows capacity from 15 to 30. The type is changed to 5 so the later sets
 * call writes a flat quad instead of queueing it again.
 */
private void addSprite(Skp sp){
	   if(posled==null){
		   tkch=shg;
		   posled=new Skp[tkch];
		   pcnt=0;
	   }
	   if(pcnt==tkch){
		   tkch+=shg;
		   Skp[] copy_=new Skp[tkch];
		   for(int i=0;i<pcnt;i++)copy_[i]=posled[i];
		   posled=copy_;
	   }
	   sp.tp=5;
	   posled[pcnt]=sp;
	   pcnt++;
	
}

public synchronized void requestRender(){
	gl.requestRender();
}


/**
 * getDat yields attribute offsets until -2, and each is rewritten in place. Then the thread sleeps
 * tw milliseconds if tw is set, and a render is requested if th is non-zero.
 */
public void vids(Skp[] sprites){
	
	for(int j=0;j<sprites.length;j++){
		if(sprites[j]!=null){
			int i=0;synchronized(buf){
			while(true){
				int dat=sprites[j].getDat(i);
				if(dat==-2)break;
				setVertexAttr(sprites[j], dat);i++;
	    	}
			}if(sprites[j].tw!=0)
            try{Thread.sleep(sprites[j].tw);
     		}catch(InterruptedException e){}if(sprites[j].th!=0)
			requestRender();
		}
	}
}
	
/**
 * Rewrites one attribute in all four vertices of sp's quad. pos is sp.p plus the scene's smj plus
 * the attribute offset, then steps kldt per vertex: attr 1, p=22, smj=88, kldt=11 gives 111, 122,
 * 133, 144. Corner values follow the layout sets writes for types below 30.
 */
private void setVertexAttr(Skp sp,int attr){
	int pos=sp.p+attr+gl.sca[sp.did].smj;//сдвиг данных в пределах блоков буфера
	int ii=0;
	for(int i=0;i<4;i++){
		buf[gl.sca[sp.did].nvb].position(pos);
		switch(attr){
			case 0:
				if(i>=2)buf[gl.sca[sp.did].nvb].put(sp.x_w);
				else buf[gl.sca[sp.did].nvb].put(sp.x);
				break;
			case 1:
				if(i==0||i==2)buf[gl.sca[sp.did].nvb].put(sp.y);
				else buf[gl.sca[sp.did].nvb].put(sp.y_h);
				break;
			case 2:
				buf[gl.sca[sp.did].nvb].put(sp.z);
				break;
			case 3:
				buf[gl.sca[sp.did].nvb].put(sp.rgba[0]);
				buf[gl.sca[sp.did].nvb].put(sp.rgba[1]);
				buf[gl.sca[sp.did].nvb].put(sp.rgba[2]);
				buf[gl.sca[sp.did].nvb].put(sp.rgba[3]);
				break;
			case 7:
				// ii runs across the loop, so vertex i gets tx[2i] and tx[2i+1].
				buf[gl.sca[sp.did].nvb].put(sp.tx[ii]); ii++;
				buf[gl.sca[sp.did].nvb].put(sp.tx[ii]); ii++;
				break;
			case 9:
				buf[gl.sca[sp.did].nvb].put(sp.mt); 
				break;
			case 10:
				buf[gl.sca[sp.did].nvb].put(sp.nomt);
				break;
		}pos+=kldt;
	}
}
	
}
