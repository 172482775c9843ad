/*
 * Chains Skp items through next and back into one word, adding each item's lp, width and rp into w
 * and keeping the tallest height in h. setP then replaces the outer paddings and corrects w to
 * match.
 */
package com.jalrinor.libgl;

public class Slovo {
	float w=0;
	float h=0;
	float rat=0;
	
	Skp start, end;
	int cnt=0;
	
	Slovo() 
	{
	}
	public void addSkp(Skp skp)
	{
		if(cnt==0)
			start=skp;
		else
		if(cnt==1)
		{
			end=skp;
			end.back=start;
			start.next=end;
		}
		else
		{
			end.next=skp;
			skp.back=end;
			end=skp;
		}
		
		w+=skp.lp+skp.width+skp.rp;
		if(skp.height>h)
			h=skp.height;
		cnt++;
	}
	public void setP(float l, float r)
	{
		// With a single item, start is also the end, so both paddings are set on start.
		if(cnt==1)
		{
			w-=start.lp+start.rp;
			start.lp=l;
			start.rp=r;
			w+=start.lp+start.rp;
		}
		else
		{
			w-=start.lp+end.rp;
			start.lp=l;
			end.rp=r;
			w+=start.lp+end.rp;
			
		}
	}

}
