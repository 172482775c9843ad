/*
 * Keeps a doubly linked chain of Skp nodes through their next and back fields, from start to end,
 * while tracking the row's total width w and its tallest height h.
 */
package com.jalrinor.libgl;

public class Line  {

	public Skp start; //начало списка объектов  первый
	public Skp end; //конец списка объектов, последний
	public Line next;
	public Line back;
	float ht;
	float ph,pw;
	float h;
	float w;
	float y,x;
	int tt;
	int cnt;
	
	Line() {
		ht = ph = pw = h = w = y = x = 0;
		tt = 0;
		cnt = 0;
	}

	/**
	 * Width grows by lp + width + rp for each node. After the first node only start is set and end
	 * stays null; the second node becomes end and is linked to start.
	 */
	public void addSkp(Skp spr) {
		if(cnt==0) {
			start = spr;
		} else if(cnt==1) {
			end = spr;
			end.back = start;
			start.next = end;
		} else {
			end.next = spr;
			spr.back = end;
			end = spr;
		}
		w+=spr.lp + spr.width + spr.rp;
		if(spr.height>h) h=spr.height;
		cnt++;
	}
	
	/**
	 * Splices a Slovo's chain onto the row, using left and right (defaulting to slovo.start and
	 * slovo.end) as the joined ends, and adds the word's w, h and cnt.
	 */
	public void addSlovo(Skp left,Slovo slovo,Skp right) {
		if(slovo.cnt == 0) return;
		if(left==null) left = slovo.start;
		if(right==null) right = slovo.end;
		
		if(slovo.cnt == 1) {
			if(cnt==0) {
				start = slovo.start;
				
			} else if(cnt==1) {
				end = left;
				end.back = start;
				start.next = end;
			} else {
				end.next = left;
				end.next.back = end;
				end = left;
			}
		} else {
			if(cnt==0) {
				start = left;
				end = right;
			} else if(cnt==1) {
				end = right;
				left.back = start;
				start.next = left;
			} else {
				end.next = left;
				left.back = end;
				end = right;
			}
		}
		w+=slovo.w;
		if(slovo.h>h) h=slovo.h;
		cnt+=slovo.cnt;
	}

	public void delOj() {
		Skp spr = start;
		Skp spri=null;
		while(spr !=null) {
			// next is read before delOj so the walk continues whatever delOj does to the node.
			spri = spr.next;
			spr.delOj();
			spr = spri;
		}
		
		start = null;
		end = null;
		next = null;
		back = null;
		
	}
	
	/**
	 * Builds a debug dump separated by <br> breaks that includes each node's own vidOb text.
	 */
	public String vidOb(String token) {
		StringBuffer sb = new StringBuffer();
		Skp spri;
		
		sb.append(token+"Soderjanie line={"+this+"}<br>");
		sb.append("[cnt,tt]={"+cnt+",");
		sb.append(tt+"}");
		
		sb.append("[x,y,w,h,ht,pw,ph]={"+x+",");
		sb.append(y+",");
		sb.append(w+",");
		sb.append(h+",");
		sb.append(ht+",");
		sb.append(pw+",");
		sb.append(ph+"}");
		
		spri = start;
		while(spri != null) {
			sb.append(spri.vidOb(""));
			spri = spri.next;
		}
		
		sb.append("End line={"+this+"}<br>");		
		return sb.toString();
		
	}
	
}
