/*
 * Describes one drawable item: position and extents from Xyz, colour and texture data, the dd slot
 * codes, next and back links for chains, and a DispLn for laid-out children that is made on first
 * use. zames places a companion svob onto this item and passes the call on to both layouts. The
 * on* methods forward input events to listeners in a lazily made Interf, and delOj releases the
 * children and the links.
 */
package com.jalrinor.libgl;

public class Skp extends Xyz {

	/**
	 * Slot codes written by setDat; a slot that was never set reads as -2 through getDat.
	 */
	public int [] dd;
	public Skp svob, back, next;
	public DispLn dln;
	public Skp[] neo;

	
	public Interf intf;//интерфейс

	
	/**
	 * ltp is kept as tp. th and tw start at 1, and did starts at -1.
	 */
	public Skp(int ltp) // конструктор
	{
		tp = ltp;
		pin = 0;
		p=0;
		did = -1;
		th = 1;
		tw = 1;
		z=y=x=ss=rp=lp=nomt=mt=0;
		fpkz=false;
		fprv=false;
	}
	public void addSkp(Skp skp)
	{
		// This overload builds its DispLn with a true flag, while the other add paths use the
		// one-argument constructor, so whichever path runs first decides which kind this node
		// keeps.
		if(dln==null)
		{//создаем когда нужно
			dln=new DispLn(this,true);
			dln.addLine();
		}
		dln.addSkp(skp);
	}
	public void addSkp(Skp skp, float w,float h)
	{
		addSkp(skp,w,h,true, true);
	}
	public void addSkp(Skp skp, float w,float h,boolean bpw,boolean bph)
	{
		if(dln==null)
		{//создаем когда нужно
			dln=new DispLn(this);
			dln.addLine();
		}
		dln.addSkp(skp,w,h,bpw, bph);
	}
	public void addSlovo(Slovo [] sl)
	{
		if(dln==null)
		{//создаем когда нужно
			dln=new DispLn(this);
			dln.addLine();
		}
		dln.addSlovo(sl);
	}
	public void addSlovo(Slovo sl)
	{
		if(dln==null)
		{//создаем когда нужно
			dln=new DispLn(this);
			dln.addLine();
		}
		dln.addSlovo(sl);
	}
	public void addNeo(Skp [] ns,Glsv glsv,int id)
	{
		neo=ns;
		// Adds 6 to the scene's tt for each non-null entry whose fpkz is set: three entries with
		// two of them flagged add 12.
		for(int i=0;i<neo.length;i++)
		{
			if(neo[i]!=null)
				if(neo[i].fpkz)
					{
					glsv.sca[id].tt+=6;
					}
		}
	}	
	public void setRaz(float x, float y,float z,float width, float height,float ratio)
	{
		// Width and height are scaled by ratio, and the right and bottom edges follow from them: x
		// 0.1, width 0.5 and ratio 2 give width 1 and x_w 1.1.
		this.width = width*ratio;
		this.height = height*ratio;
		this.x=x;
		this.y=y;
		this.z=z;
		x_w=this.x+this.width;
		y_h=this.y-this.height;
	}
	public void setRazPx(float x, float y,float z,float width, float height)
	{
		this.width = width;
		this.height = height;
		this.x=x;
		this.y=y;
		this.z=z;
		x_w=this.x+this.width;
		y_h=this.y-this.height;
	}
	public void addDis()
	{
		// Always makes a new DispLn, even when one already exists.
		dln=new DispLn(this);
		dln.addLine();
	}
	public void setDat(int pos, int mm)
	{
		if(dd==null)
		{
			// A fresh dd has seven slots set to -2. Growing it to pos+1 fills the new slots with
			// Java's default 0, not -2, so setDat(9,4) on a fresh node leaves slots 7 and 8 at 0.
			dd=new int []{
					-2,-2,-2,
					-2,-2,-2,-2};
		}
		if(pos>=dd.length)
		{
			int[]a=new int[pos+1];
			for(int i=0;i<dd.length;i++)
				a[i]=dd[i];
			dd=a;
		}
		dd[pos]=mm;		
	}
	public int getDat(int pos)
	{
		if(dd==null||pos>=dd.length)
			return -2;
		return dd[pos];
	}
	public void zames(Glsv gl,int id)
	{
		

		// The companion is moved onto this node first, 0.001 lower in z, with its own size kept
		// and mt copied only when nonzero; only then are the two layouts updated.
		if(svob!=null&&svob.dln!=null)
		{

			svob.x=x;
			svob.y=y;
			svob.z=z-0.001f;
			if(mt!=0)
				svob.mt=mt;
			svob.x_w=svob.x+svob.width;
			svob.y_h=svob.y-svob.height;
			svob.did=id;
			svob.dln.zames(gl,id);
		}
		if(dln!=null)
			dln.zames(gl,id);
	
	}
	public float OnePrcW()
	{
		if(dln==null)
		{//создаем когда нужно
			// Unlike the add paths, this creates the DispLn without calling addLine.
			dln=new DispLn(this);
		}
		return dln.opw;
	}
	public float OnePrcH()
	{
		if(dln==null)
		{//создаем когда нужно
			dln=new DispLn(this);
		}
		return dln.oph;
	}
	
	
	//clicks on the skp
	
	public void onDown(float x, float y)
	{
		// Each event call does nothing unless both intf and the matching listener are set.
		if(intf!=null)
			if(intf.onds!=null)
				intf.onds.onDown(this,x,y);
	}
	public void onClick()
	{
		if(intf!=null)
			if(intf.oclck!=null)
				intf.oclck.onClick(this);
	}
	public void onLongClick()
	{
		if(intf!=null)
			if(intf.olongcl!=null)
				intf.olongcl.onLongClick(this);
	}
	public void onApp()
	{
		if(intf!=null)
			if(intf.oapp!=null)
				intf.oapp.onApp(this);
	}
	public void onMove(int to,float df)
	{
		if(intf!=null)
			if(intf.onmv!=null)
				intf.onmv.onMoveSkp(this,to,df);
	}
	
	public void addDown(Interf.OnDownSkp ondown2){
		if(intf==null)
			intf=new Interf();
		intf.onds=ondown2;
	}
	public void addClick(Interf.OnClick onclick2){
		if(intf==null)
			intf=new Interf();
		intf.oclck=onclick2;
	}
	
	public void addLongClick(Interf.OnLongClick oc){
		if(intf==null)
			intf=new Interf();
		intf.olongcl=oc;
	}
	public void addApp(Interf.OnApp oc){
		if(intf==null)
			intf=new Interf();
		intf.oapp=oc;
	}
	public void addMove(Interf.OnMoveSkp oc){
		if(intf==null)
			intf=new Interf();
		intf.onmv=oc;
	}
	
	public void addX(float f)
	{
		x+=f;
		x_w+=f;
	}
	public void mnsX(float f)
	{
		x-=f;
		x_w-=f;
	}
	
	public void setX(float f)
	{
		this.x=f;
		this.x_w=(f+width);
	}
	
	public void addY(float f)
	{
		y+=f;
		y_h+=f;
	}
	public void mnsY(float f)
	{
		y-=f;
		y_h-=f;
	}
	
	public void setY(float f)
	{
		this.y=f;
		this.y_h=(f-height);
	}
	public void setRGBA(int r, int g, int b, int a){
        if(rgba==null)
        	rgba=new float[4];
        // Values above 255 become 255 and values of 0 or less become 0, so (300, -5, 51, 255)
        // turns into (1, 0, 0.2, 1).
        if(r>255) r=255;
        if(g>255) g=255;
        if(b>255) b=255;
        if(a>255) a=255;
        if(r<=0) rgba[0]=0;
        else rgba[0]=r/255f;
        if(g<=0) rgba[1]=0;
        else rgba[1]=g/255f;
        if(b<=0) rgba[2]=0;
        else rgba[2]=b/255f;
        if(a<=0) rgba[3]=0;
        else rgba[3]=a/255f;
        fpkz=true;
	}
	public void setRGBA(int r, int g, int b){
		setRGBA(r,g,b,255);
	}
	public void setRGBA(float[] mas){
		// Copies the four floats as given, with no clamping, and unlike the other colour and
		// texture setters leaves fpkz unchanged, so addNeo does not count it.
		rgba=new float[4];
		rgba[0]=mas[0];
		rgba[1]=mas[1];
		rgba[2]=mas[2];
		rgba[3]=mas[3];
	}
	public void setRGBA(int mas[]){
		setRGBA(mas[0],mas[1],mas[2],mas[3]);
	}
	public void setRGBA() {
		rgba= new float [] {0,0,0,0};
		fpkz=true;
	}
	public void setTexture(Glsv gl,int id, int id2) {
		nomt=id;
		setTexture(gl.bf.ats[id].getTx(id2));
		fpkz=true;
	}
	public void setTexture(float[] texture) {
		this.tx=texture;
		fpkz=true;
	}
	public void setTexture() {
		tx = new float [] {0,0, 0,0, 0,0, 0,0};
		fpkz=true;
	}
	public void setTexture(float[] texture, float f) {
		this.tx=texture;
		nomt=f;
		fpkz=true;
	}
	
	public void delOj()
	{
		if(dln!=null)
		{
			dln.delOj();
			dln=null;
		}
		if(svob!=null)
		{
			svob.delOj();
			svob=null;
		}
		
		// Only this node's own next and back are cleared; its neighbours keep their links to it,
		// and intf keeps its reference after its own delOj.
		next=back=null;
		tx=rgba=null;
		dd=null;
		if(intf!=null)
		intf.delOj();
	}
	@Override
	public String vidOb(String out) {
		
		// Appends a dump split by <br> breaks and recurses into svob between start and end
		// markers.
		out+="**********START Skp="+this+"<br>";
		out+=super.vidOb(out);
		if(dd!=null)
		{
			out+="[dd-"+dd.length+"]={";
			for(int i=0;i<dd.length;i++)
				out+=dd[i]+",";
			out+="}<br>";
		}
		else
		out+="[dd]={null}<br>";
		out+="[next]={"+next+"}#[back]={"+back+"}<br>";
		if(svob!=null)
		{
			out+="[svob start]<br>";
			out=svob.vidOb(out);
			out+="[svob end]<br>";
		}
		else
			out+="[svob]={null}<br>";
		out+="**********END Skp="+this+"<br>";
		return out;
	}
	public void setRaz(int width2, int height2) {
		
	}

}
