package com.jalrinor.libgl;

import com.jalrinor.libgl.boofrun.SetChislo;

/**
 * Row of per-digit sprites showing an integer; each digit slot is a child Skp sized from the glyph
 * '0'.
 */
public class Chislo extends Skp{
	boolean brzn,bcvt,bnul,bzn,bleft;
	int rzd;
	public float wn;
	public float sz;
	int id;
	int nm;
	int tkr;
	int chid;
	Glsv gl;
	int[] minus,plus,zero;
	int nsc;

	class SetChThread extends Thread
	{
		int ch;
		boolean runSet,writeBuf;
		SetChThread(int nch,boolean lset,boolean lsetBf)
		{
			ch=nch;
			runSet=lset;
			writeBuf=lsetBf;
		}
		@Override
		public void run()
		{
			setCh(ch,runSet,writeBuf);
		}
	}
	public Chislo(Glsv lgl,int cid,int rz,float s,boolean lzn,boolean lnul,int ln)
	{
		super(5);
		int i;
		gl=lgl;
		nsc=ln;
		bleft=false;
		bcvt=false;
		brzn=false;
		rzd=rz;
		id=cid;
		sz=s;
		tkr=0;
		bzn=lzn;
		bnul=lnul;
		if(bzn==true)
		{
			// An extra slot is reserved when bzn is set, e.g. rz=3 gives 4 slots and width=4*wn.
			rzd++;
		}
		//ширина одной цифры берется по символу '0'
		chid=gl.bf.ats[id].getId('0');
		wn=gl.bf.ats[id].getRat(chid)*sz;
		//добавить по одному спрайту на каждый разряд
		height=sz;
		width=rzd*wn;
		for(i=0;i<rzd;i++)
		{
			Skp s1=new Skp(5);
			s1.width=wn;
			s1.height=sz;
			s1.nomt=id;
			//при добавлении спрайтов установить текстуру нуля или пустую
			if(bnul==true)
			{
				//передать текстуру нуля
				s1.setTexture(gl.bf.ats[id].getTx(chid));
			}
			else
			{
				//выключить спрайт=передать нулевую пустую текстуру
				s1.setTexture(gl.bf.ats[id].nll);
			}
			addSkp(s1);
		}
	}
	@Override
	public void delOj()
	{
		super.delOj();
		delPol();
	}
	//функция удаления полей
	public void delPol()
	{
		minus=null;
		plus=null;
	}
	//цвета для отрицательных, положительных и нулевых значений
	public void setRzn(int[] lminus,int[] lplus, int[] lzero)
	{
		minus=lminus;
		plus=lplus;
		zero=lzero;
		brzn=true;
	}
	public void setCvt(int[] lplus)
	{
		plus=lplus;
		bcvt=true;
	}
	public void setCh(int ch)
	{
		setCh(ch,false,false);
	}
	public void setCh(int ch,boolean runSet)
	{
		setCh(ch,runSet,false);
	}
	/**
	 * Updates digit textures and colours, then optionally runs SetChislo or writes the vertex
	 * buffer. Calls on one number run one at a time, so setThCh callers do not overlap.
	 */
	public synchronized void setCh(int ch,boolean runSet,boolean writeBuf)
	{
		Skp s1;
		int i;
		String ns=Integer.toString(ch);
		float sx=0;
		boolean bset=false;
		nm=ch;
		s1=dln.start.start;
		//поменять текстуру можно проходя по всем спрайтам
		if(tkr!=ns.length())
		{
			//сколько цифр выведено?
			if(ns.length()>rzd)
			{
				tkr=rzd;
			}
			else
			{
				tkr=ns.length();
			}
			//если цифр не столько сколько может вместить текстбокс вычислить все координаты
			if(tkr!=rzd)
			{
				bset=true;
				// tw 0 left, 1 centre, 2 right. For example, width=4*wn and tkr=2 gives a centre
				// start of x+wn.
				switch(tw)
				{
				case 0:
					sx=x;
					break;
				case 1:
					sx=x+(width-(tkr*wn))/2;
					break;
				case 2:
					sx=x+(width-(tkr*wn));
					break;
				}
			}
			else
			{
				// A full row goes back to the start, in case a shorter number had moved it.
				bset=true;
				sx=x;
			}
			
		}
		i=0;
		while(s1!=null)
		{
			//переставить знаки
			if(i<tkr)
			{
				if(bset==true)
				{
					s1.setX(sx);
					sx+=wn;
				}
				// Needs setRzn first; colour follows the sign of ch, not of the shown text.
				if(brzn==true)
				{
					if(ch==0)
					{
						s1.setRGBA(zero[0],zero[1],zero[2], 0);
					}
					if(ch>0)
					{
						s1.setRGBA(plus[0],plus[1],plus[2], 0);
					}
					if(ch<0)
					{
						s1.setRGBA(minus[0],minus[1],minus[2], 0);
					}
				}
				else
				{
					if(bcvt==true)
					{
						s1.setRGBA(plus[0],plus[1],plus[2], 0);
					}
					else
					{
						s1.setRGBA(0, 0, 0, 0);
					}
				}
				//Переставить текстуру
				s1.setTexture(gl.bf.ats[id].getTx(gl.bf.ats[id].getId(ns.codePointAt(i))));
				i++;
			}
			//оставшиеся слоты без цифр очистить
			else
			{
				s1.setRGBA(0, 0, 0, 0);
				s1.setTexture(gl.bf.ats[id].nll);
				i++;
			}
			s1=s1.next;
		}
		if(runSet)
		{
			new SetChislo(gl,nsc).runSkp(dln.start.start,false,null);
		}
		if(writeBuf)
		{
			setBf(dln.start.start);
		}
	}
	/**
	 * Vertex stride is 11 floats: x at +0, colour at +3..+6, texture at +7..+8. Only x is
	 * rewritten, y is kept.
	 */
	private void setBf(Skp s1)
	{
		int k,pos,pos2,n;
		int drId=s1.did;
		
		while(s1!=null)
		{
			n=s1.p+7;
			pos=s1.p+3;
			pos2=s1.p;
			//вершины 0..3
			for(k=0;k<4;k++)
			{
				//цвет
				gl.sca[drId].bfd.position(pos);
				gl.sca[drId].bfd.put(s1.rgba[0]);
				gl.sca[drId].bfd.put(s1.rgba[1]);
				gl.sca[drId].bfd.put(s1.rgba[2]);
				gl.sca[drId].bfd.put(s1.rgba[3]);
				pos+=11;
				//положение
				gl.sca[drId].bfd.position(pos2);
				// Vertices 2 and 3 are the right edge.
				if(k>=2)
				{
					gl.sca[drId].bfd.put(s1.x_w);
				}
				else
				{
					gl.sca[drId].bfd.put(s1.x);
				}
				pos2+=11;
				//координаты текстуры
				gl.sca[drId].bfd.position(n);
				gl.sca[drId].bfd.put(s1.tx[k*2]);
				gl.sca[drId].bfd.put(s1.tx[k*2+1]);
				n+=11;
			}
			s1=s1.next;
			
		}
	}
	public void setThCh(int ch,boolean runSet,boolean writeBuf)
	{
		// Each call starts a new thread.
		new SetChThread(ch,runSet,writeBuf).start();
	}
}
