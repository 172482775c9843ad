package com.jalrinor.libgl;

public class DispLn
{
	int cnt,tt;
	float obl,ht,pobh,pmhl;
	float opw,oph;//1/100 ширины и высоты рамки
	public Line start,tkch,end;
	boolean bdl,bg;
	Skp sk;
	/**
	 * Percent sizes use 1/100 of the frame, e.g. frame 200 and w=50 gives 100. A negative side
	 * copies the other; if both are negative they stay negative.
	 */
	public void addSkp(Skp s,float w,float h,boolean bpw,boolean bph)
	{
		// 1 преобразовать что у нас в скве: w-ширина в пикселях h - высота в пикселях
		if(bpw==true)
		{
			//ширина задана в процентах от ширины рамки
			s.width=w*opw;
		}
		else
		{
			s.width=w;
		}
		if(bph==true)
		{
			s.height=h*oph;
		}
		else
		{
			s.height=h;
		}
		if(s.height<0)
		{
			s.height=s.width;
		}
		if(s.width<0)
		{
			s.width=s.height;
		}
		// 2 добавить в ТКЧ
		tkch.addSkp(s);
	}
	public void addSkp(Skp s)
	{
		tkch.addSkp(s);
	}
	public void addSlovo(Slovo[] lslov)
	{
		for(int n=0;n<lslov.length;n++)
		{
			addSlovo(lslov[n]);
		}
	}
	public void addSlovo(Slovo s)
	{
		Skp s1;
		float sl=0;
		//вычислить сколько пикселей осталось в линии
		sl=sk.width-tkch.w;
		//если слово не помещается в остаток линии
		if(sl<s.w)
		{
			//если флаг что не надо вызывать новую линию итд тогда
			if(bg==true)
			{
				tkch.addSlovo(null,s,null);
				sk.width=tkch.w;
			}
			else
			{
				if(bdl==true)
				{
					s1=s.start;
					float sw=0;
					while(s1!=null)
					{
						sw+=s1.width;
						if(sl<sw)
						{
							break;
						}
						s1=s1.next;
					}
					if(s1==null)
					{
						return;
					}
					//если флаг есть бдл то узнать, записывается ли всё слово или становится на новую линию
					if(s1.back!=null)
					{
						//если back не 0 то все предыдущее записать
						tkch.addSlovo(null,s,s1.back);//записать первые N символов слова
						//если после него есть символы то новая линия
						if(s1.next!=null)
						{
							//перенестись на новую линию, записать все с S1
							addLine();
							tkch.addSlovo(s1,s,null);
						}
					}
					//если back=0 то все слово переносится на новую линию
					else
					{
						addLine();
						tkch.addSlovo(null,s,null);
					}
				}
				else
				{
					//слово целиком переносится на новую линию
					addLine();
					tkch.addSlovo(null,s,null);
				}
			}
		}
		//если места на линии хватает, Записать это слово на данной линии
		else
		{
			tkch.addSlovo(null,s,null);
		}
	}
	/**
	 * The first call has tkch null. An empty current line is reused, so repeated calls add no
	 * blank lines.
	 */
	public void addLine()
	{
		//пустую текущую линию не дублировать
		if(tkch!=null)
		{
			if(tkch.cnt==0)
			{
				return;
			}
		}
		Line l;
		l=new Line();
		//в случае первой строки стартовой является эта строка
		if(cnt==0)
		{
			start=l;
		}
		else
		{
			//если линия вторая то это конечная линия
			if(cnt==1)
			{
				end=l;
				start.next=end;
				end.back=start;
			}
			//если три и более
			else
			{
				end.next=l;
				l.back=end;
				end=l;
			}
		}
		//если предыдущая линия есть
		if(tkch!=null)
		{
			//добавить к высоте высоту предыдущей линии и межстрочный отступ
			ht+=tkch.h+sk.ss;
			tkch.ht=ht;
		}
		cnt++;
		tkch=l;
	}
	
	/**
	 * Needs at least one addLine before it, since tkch is read. y decreases downward.
	 */
	public void zames(Glsv scw,int n)
	{
		Line l;
		Skp s;
		l=start;
		float vs;
		float cx;
		//расчет начальной высоты в зависимости от типа выравнивания
		ht+=tkch.h;
		tkch.ht=ht;
		switch(sk.th)
		{
		case 0:
			vs=sk.y;
			break;
		//выравнивание по центру
		case 1:
			// For example, height 100 and ht 60 give vs=sk.y-20.
			vs=sk.y-(sk.height-ht)/2;
			break;
		case 2:
			vs=sk.y-(sk.height-ht);
			break;
		//по центру с выравниванием каждого спрайта внутри линии
		case 3:
			vs=sk.y-((sk.height-ht)/2);
			break;
		default:
			vs=sk.y;
			break;
		}
		while(l!=null)
		{
			s=l.start;
			//x=0-слева,1-по центру,2-справа
			switch(sk.tw)
			{
			case 0:
				cx=sk.x;
				break;
			case 1:
				cx=sk.x+(sk.width-l.w)/2;
				break;
			case 2:
				cx=sk.x+(sk.width-l.w);
				break;
			default:
				cx=sk.x;
				break;
			}
			while(s!=null)
			{
				//левый отступ + x = итоговый x
				s.x=cx+s.lp;
				if(sk.th==3)
				{
					s.y=vs-(l.h-s.height)/2;
				}
				else
				{
					s.y=vs;
				}
				//если z-index не назначен то использовать z-index родительского компонента+0.001
				if(s.z==0)
				{
					// Unset z is placed just above the parent's z.
					s.z=sk.z+0.001f;
				}
				if(sk.mt!=0)
				{
					s.mt=sk.mt;
				}
				s.x_w=s.x+s.width;
				s.y_h=s.y-s.height;
				s.did=n;
				//назначить слушателей
				if(s.intf!=null)
				{
					scw.act.addSkpA(s,n);
				}
				
				// fpkz sprites add 6 to both the draw set's tt and this layout's tt.
				if(s.fpkz)
				{
					scw.sca[n].tt+=6;
					tt+=6;
				}
				//вызвать на s функцию zames.
				s.zames(scw, n);
				if(s.dln!=null)
				{
					tt+=s.dln.tt;
				}
				cx+=s.lp+s.width+s.rp;
				s=s.next;
			}
			//следующая линия ниже на высоту текущей и отступ
			vs-=(l.h+sk.ss);
			// l.tt is the running total up to the end of this line.
			l.tt=tt;
			l=l.next;
		}
	}
	public void delOj()
	{
		Line l;
		l=start;
		Line l1=null;
		while(l!=null)
		{
			l1=l.next;
			l.delOj();
			l=l1;
		}
		tkch=null;
		start=null;
		end=null;
		sk=null;
	}
	public String vidOb(String log)
	{
		Line l;
		log=log+"Soderjanie DispLn={"+this+"}<br>";
		log=log+"[cnt,tt]={"+cnt+","+tt+"}<br>";
		log=log+"[opw,oph,pmhl,pobh,ht,obl]={"+opw+","+oph+","+pmhl+","+pobh+","+ht+","+obl+"}<br>";
		log=log+"[bg,bdl]={"+bg+","+bdl+"}";
		l=start;
		while(l!=null)
		{
			log=l.vidOb(log);
			l=l.next;
		}
		log=log+"End DispLn={"+this+"}<br>";
		return log;
	}
	DispLn(Skp s)
	{
		cnt=0;
		sk=s;
		obl=0;
		ht=0;
		pobh=0;
		pmhl=0;
		bdl=false;
		bg=false;
		if(sk.width!=0)
		{
			opw=sk.width/100;
		}
		else
		{
			opw=0;
		}
		if(sk.height!=0)
		{
			oph=sk.height/100;
		}
		else
		{
			oph=0;
		}
	}
	DispLn(Skp s,boolean b)
	{
		tt=0;
		cnt=0;
		// Without b, sk stays null and opw/oph stay 0, so percent sizes become 0.
		if(b==true)
		{
			sk=s;
		}
		obl=0;
		ht=0;
		pobh=0;
		pmhl=0;
		bdl=false;
		bg=false;
	}
}
