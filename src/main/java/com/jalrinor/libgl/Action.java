/*
 * Routes touch events to Skp buttons kept in numbered groups. onDown scans the groups by number
 * and keeps, as pressed, the first button in an enabled group whose area contains the point.
 * onMove marks the gesture as moved, and onApp then releases the button and fires a click or a
 * long click only if no move happened. Groups can be disabled, enabled or removed as a whole.
 */
package com.jalrinor.libgl;

public class Action {

boolean enabled;
boolean moved;
Skp pressed;
Action(){
enabled=true;
}
/**
 * Created only by addSkpA, so vikl, vkls and delBlock need addSkpA to have run first and gr to be
 * within range.
 */
Scact[] groups;

 public void vikl(int gr){
	if(groups[gr]!=null){
	  groups[gr].vikls();
	}	
}  
 public void vkls(int gr){
		if(groups[gr]!=null){
		  groups[gr].vkls();
		}	
   }  

public class Scact{
	Skp act[]=new Skp[10];
	int cnt;
    boolean enabled;
	Scact(Skp skp){
		act[0]=skp;
		cnt=1;
		this.enabled=true;
	}
	
	public void addSkpA(Skp skp){
		if(act.length==cnt){
			Skp tmpact[]=new Skp[10+cnt];
			for(int i=0;i<cnt;i++){
				tmpact[i]=act[i];
			}
			act=tmpact;
		}
		act[cnt]=skp;
		cnt++;
	}
	
	public Skp onDown(float x,float y){
		if(this.enabled){
		for(int i=0;i<cnt;i++){
			// A hit needs y between y_h and y and x between x and x_w; points on an edge count as
			// outside.
			if(y<act[i].y&&y>act[i].y_h&&x>act[i].x&&x<act[i].x_w){
				return act[i];
			}
		}}
		return null;	
		}
	public void del(){
	 for(int i=0;i<cnt;i++){
			act[i]=null;
		}	
	 cnt=0;
	}
	
	public void vikls(){
		this.enabled=false;	
	}
	public void vkls(){
		this.enabled=true;	
	}
}

public void addSkpA(Skp skp,int block){
	if(groups==null){
	 groups=new Scact[10];	
	}
	// Grows the array to exactly block+1 slots: block 15 on a 10-slot array gives 16.
	if(groups.length<=block){
	Scact[] tmpgr=new Scact[block+1];	
		for(int i=0;i<groups.length;i++){
			tmpgr[i]=groups[i];
		}	
	groups=tmpgr;
	}
	if(groups[block]==null){groups[block]=new Scact(skp); }
	else{
	groups[block].addSkpA(skp);}
}

public void delBlock(int gr){
 if(groups[gr]!=null){
	 groups[gr].del();
	 groups[gr]=null;
 }
}
public void onDown(float x,float y){
if(this.enabled&&groups!=null){
this.moved=false;
for(int i=0;i<groups.length;i++){
	if(groups[i]!=null){
		// pressed is overwritten for each non-null group, so if no group hits, it ends up null.
		pressed=groups[i].onDown(x, y);
	if(pressed!=null){	
	pressed.onDown(x, y);
	return;}}
}}
}

public void onApp(long time){
	if(pressed!=null){
	pressed.onApp();
	if(moved==false){
	  // A time above 600 counts as a long click; exactly 600 counts as a click.
	  if(time>600){this.onLongClick();}
	  else{this.onClick();}
	}
	pressed=null;
}
}

public void onClick(){

pressed.onClick();
}

public void onLongClick(){
pressed.onLongClick();	
}

public void onMove(int to,float df){
	this.moved=true;
  if(pressed!=null){
	  pressed.onMove(to, df);
  }  
}

}
