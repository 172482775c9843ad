package com.jalrinor.vosmerka;

import android.content.Intent;

import com.jalrinor.libgl.Chislo;
import com.jalrinor.libgl.DataB;
import com.jalrinor.libgl.FonsTx;
import com.jalrinor.libgl.Glsv;
import com.jalrinor.libgl.Interf;
import com.jalrinor.libgl.ObejTx;
import com.jalrinor.libgl.Scena;
import com.jalrinor.libgl.Skp;
import com.jalrinor.libgl.TxtVid;
import com.jalrinor.libgl.boofrun.Clicker;
import com.jalrinor.vosmerka.activity.MainMax;

public class IgrovPole  extends Scena{
    /**
     * Chip cells indexed [row][col]; each keeps its chip value in data slot 0 (0 means empty), its
     * row in slot 1 and its column in slot 2, which the click handler compares with the active
     * line.
     */
    public Skp nmSk[][]=new Skp[8][8];
    /**
     * Background tiles, one per chip cell, that hold the chip and carry the row or column
     * highlight.
     */
    public Skp fon[][]=new Skp[8][8];
    /**
     * Scores shown by digitWidgetI and digitWidgetA; a freshly dealt board resets both to 0.
     */
    int numI,numA;
    /**
     * xodA marks A as the side to move: it picks which frame gets the turn marker and makes delo
     * start Intelect.
     */
    public boolean rost,xodA;
    /**
     * Colour arrays filled in rastanovka; rsv is the panel background, cvt the highlight, sfn the
     * turn frame tint.
     */
    public int[] cct,ccn,nnn,cvt,sfn,rsv;
    Skp frameA,frameI;
    TxtVid textPanelA,textPanelI;
    Chislo digitWidgetA,digitWidgetI,bonusA,bonusI;
    Skp selectedCell;
    /**
     * Chips dealt so far per class index, parallel to chipValues; gener avoids pushing a class
     * past 5.
     */
    int[] chipCounts;
    /**
     * Class index to chip value: indices 0-7 hold -1..-8 and 8-15 hold 1..8, so getId maps a value
     * back to its index.
     */
    int[] chipValues={-1, -2, -3, -4, -5, -6, -7, -8, 1, 2, 3, 4, 5, 6, 7, 8};
    /**
     * The active line: its row is used while bstr is false, its column while bstr is true.
     */
    int selectedRow,selectedCol;
    String gameTitle,subtitle;
    /**
     * True when the active line is a column, false when it is a row.
     */
    public boolean bstr;
    boolean busyI,busyA;
    public IgrovPole(Glsv glsv,int i){
        super(glsv,i);
    }
    @Override
    public void rastanovka(){
        super.rastanovka();
        // Unlocks input for the new scene; handlers set it false when they start an action.
        DataB.bxz=true;
        busyI=false;busyA=false;
        DataM.zms=true;
        // Of the four strings, lng[0] labels the menu button, lng[1] the help button, lng[2] side
        // A's panel and lng[3] the bonus caption.
        String[] lng=DataM.lan(DataM.mn,new int[]{6,7,18,39});
        for(int i=0;i<8;i++){
            for(int i2=0;i2<8;i2++){
                nmSk[i][i2]=new Skp(10);
                nmSk[i][i2].setDat(1,i);
                nmSk[i][i2].setDat(2,i2);
                fon[i][i2]=new Skp(5);
            }
        }
        // gena must run after the cells are created and before the turn frames and the loop
        // below, which read xodA, selectedRow, selectedCol and bstr.
        gena();
        textPanelA=new TxtVid(gl);
        textPanelI=new TxtVid(gl);
        float otst=DataM.tabl.px*20;//величина опорного отступа
        dom.tw=0;
        dom.th=0;
        float bLeng=dom.width;
        Skp dl=new Skp(5);
        dl.width=bLeng;
        // The top panel takes 40% of the height left over once a square of screen width is
        // reserved, e.g. 1080x1920 gives (1920-1080)/100*40 = 336.
        dl.height=(dom.height-bLeng)/100*40;
        dom.addSkp(dl);
        // With px 1, otst is 20 and a 1080-wide screen gives (1080-20)/8 = 132.5 per cell.
        float cellSize=(bLeng-otst)/8;
        sfn=new int[]{50,20,220,0};
        int[] darkgray={82,80,50,0};rsv=darkgray;
        int[] brightgray=new int[]{0,35,65,0};cvt=brightgray;
        cct=new int[]{98,90,50};
        ccn=new int[]{128,120,70};
        nnn=new int[]{97,114,127};
        dl.th=0;
        Skp d1=new Skp(5);
        d1.tw=0;
        d1.th=0;
        dl.addSkp(d1,100,50);
        float LL=d1.width/2;
        Skp gf=new Skp(5);
        d1.addSkp(gf,otst/2,100,false,true);
        Skp fonI=new Skp(5);
        d1.addSkp(fonI,4*cellSize,100,false,true);
        FonsTx fn=new FonsTx(gl,gl.bf.ats[1].getArTx(3),rsv,4,0,0.07f,fonI,1.0f);
        fn.setfon(true,null,0,rsv);
        fn.init();
        textPanelI.setDt(LL,d1.height,60,0,10);
        textPanelI.setCl(ccn);
        textPanelI.init(DataM.igr);
        fonI.addSkp(textPanelI);
        textPanelI.svob=new Skp(5);
        textPanelI.svob.width=textPanelI.width;
        textPanelI.svob.height=textPanelI.height;
        textPanelI.svob.th=0;
        frameI=new Skp(5);
        textPanelI.svob.addSkp(frameI,90,10);
        Skp gish=new Skp(5);
        d1.addSkp(gish,4*cellSize,100,false,true);
        FonsTx fA=new FonsTx(gl,gl.bf.ats[1].getArTx(3),rsv,4,0,0.07f,gish,1.0f);
        fA.setfon(true,null,0,rsv);
        fA.init();
        textPanelA.setDt(LL,d1.height,60,0,10);
        textPanelA.setCl(ccn);
        textPanelA.init(lng[2]);
        gish.addSkp(textPanelA);
        textPanelA.svob=new Skp(5);
        textPanelA.svob.width=textPanelA.width;
        textPanelA.svob.height=textPanelA.height;
        textPanelA.svob.th=0;
        frameA=new Skp(5);
        textPanelA.svob.addSkp(frameA,90,10);
        // The side to move gets the tinted, textured frame; the other frame has its texture
        // removed and default colour restored.
        if(xodA){
            frameA.setRGBA(sfn);
            frameA.setTexture(gl,1,6);
            frameI.setTexture();// картинку снимаю
            frameI.nomt=1;//не трансформируется
            frameI.setRGBA();
        }else{
            frameI.setRGBA(sfn);
            frameI.setTexture(gl,1,6);
            frameA.setTexture();// картинку снимаю
            frameA.nomt=1;//не трансформируется
            frameA.setRGBA();
        }
        dl.dln.addLine();
        Skp d3=new Skp(5);
        dl.addSkp(d3,100,50);
        Skp p1g=new Skp(5);
        p1g.tw=0;
        d3.addSkp(p1g,50,100);
        Skp gai=new Skp(5);p1g.addSkp(gai,otst/2,100,false,true);
        Skp li=new Skp(5);p1g.addSkp(li,p1g.width-otst/2,100,false,true);
        // Score digits are sized to 70% of the score row's height.
        digitWidgetI=new Chislo(gl,0,2,70*(d3.height/100),true,false,id);
        digitWidgetI.setRzn(new int[]{180,60,60},new int[]{60,170,60},nnn);
        FonsTx fI=new FonsTx(gl,gl.bf.ats[1].getArTx(3),rsv,4,0,0.07f,li,1.0f);
        fI.setfon(true,null,0,rsv);
        fI.init();
        li.addSkp(digitWidgetI);
        Skp drc=new Skp(5);
        drc.th=0;
        drc.tw=0;
        d3.addSkp(drc,50,100);
        Skp gah=new Skp(5);
        drc.addSkp(gah,drc.width-otst/2,100,false,true);
        digitWidgetA=new Chislo(gl,0,2,70*(d3.height/100),true,false,id);
        digitWidgetA.setRzn(new int[]{180,60,60},new int[]{60,170,60},nnn);
        FonsTx fA2=new FonsTx(gl,gl.bf.ats[1].getArTx(3),rsv,4,0,0.07f,gah,1.0f);
        fA2.setfon(true,null,0,rsv);
        fA2.init();
        gah.addSkp(digitWidgetA);
        dom.dln.addLine();
        Skp pole=new Skp(5);
        pole.width=bLeng;
        pole.height=8*cellSize;
        pole.th=0;
        dom.addSkp(pole);
        dom.dln.addLine();
        Skp bv=new Skp(5);//панель с кнопочками
        bv.tw=0;
        bv.th=0;
        // The button panel gets whatever height the top panel and the board leave.
        dom.addSkp(bv,dom.width,dom.height-(dl.height+pole.height),false,false);
        Skp d4=new Skp(5);
        bv.addSkp(d4,otst/2,30,false,true);
        Skp pol=new Skp(5);
        bv.addSkp(pol,cellSize*4,30,false,true);
        FonsTx fntt=new FonsTx(gl,gl.bf.ats[1].getArTx(3),rsv,4,0,0.07f,pol,1.0f);
        fntt.setfon(true,null,0,rsv);
        fntt.init();
        Skp menu=new Skp(10);
        menu.addClick(new MenuClickHandler());
        pol.addSkp(menu,80,55);
        ObejTx lt=new ObejTx();
        lt.init(DataM.tabl,menu,1,0,1,2);
        menu.svob=lt;
        float rst1=menu.height/100*50;
        menu.addSlovo(getText(lng[0],0,rst1,new int[]{80,84,61}));
        Skp gid=new Skp(5);
        bv.addSkp(gid,cellSize*4,30,false,true);
        FonsTx fntnh=new FonsTx(gl,gl.bf.ats[1].getArTx(3),rsv,4,0,0.07f,gid,1.0f);
        fntnh.setfon(true,null,0,rsv);fntnh.init();
        Skp rrt=new Skp(10);
        rrt.addClick(new InformerClickHandler());
        gid.addSkp(rrt,80,55);
        ObejTx f2=new ObejTx();
        f2.init(DataM.tabl,rrt,1,0,1,2);
        rrt.svob=f2;
        float szf=rrt.height/100*50;
        rrt.addSlovo(getText(lng[1],0,szf,new int[]{80,84,61}));
        bv.dln.addLine();
        bv.addSkp(new Skp(5),otst/2,35,false,true);
        Skp ss=new Skp(5);
        bv.addSkp(ss,cellSize*8,35,false,true);
        FonsTx fn2=new FonsTx(gl,gl.bf.ats[1].getArTx(3),rsv,8,0,0.07f,ss,1.0f);
        fn2.setfon(true,null,0,rsv);fn2.init();
        Skp lab=new Skp(5);
        ss.addSkp(lab,100,50);
        lab.addSlovo(getText(lng[3],0,lab.height/100*50,cct));
        ss.dln.addLine();
        Skp ratr=new Skp(5);
        ss.addSkp(ratr,100,50);
        bonusI=new Chislo(gl,1,6,ratr.height/100*80,true,false,id);
        bonusI.setRzn(new int[]{180,60,60},new int[]{60,170,60},nnn);
        Skp formn=new Skp(5);
        ratr.addSkp(formn,50,100);
        formn.addSkp(bonusI);
        bonusA=new Chislo(gl,1,6,ratr.height/100*80,true,false,id);
        bonusA.setRzn(new int[]{180,60,60},new int[]{60,170,60},nnn);
        Skp sedy=new Skp(5);//фон
        ratr.addSkp(sedy,50,100);
        sedy.addSkp(bonusA);
        // Adds tiles row by row, with a new layout line after each row but the last, so pole ends
        // as 8 rows of 8.
        for(int i=0;i<8;i++){
            for(int i2=0;i2<8;i2++){
                fon[i][i2].width=cellSize;
                fon[i][i2].height=cellSize;
                fon[i][i2].setRGBA(rsv);
                // Highlights the active column when bstr is set, otherwise the active row; all
                // other tiles get the plain texture.
                if(bstr) {
                    if(selectedCol==i2) {
                        fon[i][i2].setRGBA(cvt);//highlight cell
                        fon[i][i2].setTexture(DataM.tabl,1,4);
                    }else{
                        fon[i][i2].setTexture(DataM.tabl,1,3);
                    }
                } else {
                    if(selectedRow==i) {
                        fon[i][i2].setRGBA(cvt);//highlight cell
                        fon[i][i2].setTexture(DataM.tabl,1,4);
                    }else{
                        fon[i][i2].setTexture(DataM.tabl,1,3);
                    }
                }
                pole.addSkp(fon[i][i2]);
                // Every cell gets its own handler instances; CellClickHandler decides per tap
                // whether the cell is on the active line.
                nmSk[i][i2].addClick(new CellClickHandler());
                nmSk[i][i2].addDown(new CellDownHandler());
                if(nmSk[i][i2].tx==null){
                    nmSk[i][i2].setTexture(DataM.tabl, 0, nmSk[i][i2].getDat(0));}
                fon[i][i2].addSkp(nmSk[i][i2],75,75);
            }if(i!=7) {pole.dln.addLine();}
        }
        gl.reloadA();
        dom.zames(gl,id);
        // Scores are set after the layout is built, from values gena left in numI and numA.
        digitWidgetI.setCh(numI);
        digitWidgetA.setCh(numA);
        // Only the leading side shows a bonus, equal to the gap: obI 7 and obA 3 give bonusI 4 and
        // bonusA 0; a tie shows 0 on both.
        if(DataM.obI>DataM.obA){
            bonusA.setCh(0);
            bonusI.setCh(DataM.obI-DataM.obA);
        }else{
            bonusA.setCh(DataM.obA-DataM.obI);
            bonusI.setCh(0);
        }
        gl.bf.creatByte(id);
    }
    public void gena(){
        if(!DataM.big){
            // Starting counts toward the cap of 5, not chips on the board: indices 6 and 7 (-7,
            // -8) start at 2, indices 10-15 (3..8) at 0, the rest at 1.
            chipCounts=new int[]{1,1,1,1,1,1,2,2,1,1,0,0,0,0,0,0};
            for(int i=0;i<8;i++){
                for(int i2=0;i2<8;i2++){
                    // Clears every cell so the empty checks below see a blank board.
                    nmSk[i][i2].setDat(0, 0);
                }
            }
            // Each of the 64 passes fills one empty cell, either the random one or the next empty
            // one after it, so the board ends full; since chipValues has no 0, no cell stays
            // empty.
            for(int i=0;i<8*8;i++){
                int mc=Dano.rd.nextInt(8);
                int mr=Dano.rd.nextInt(8);
                int col=mc,row=mr,rc=-1;
                if(nmSk[row][col].getDat(0)==0){
                    // Passing rc (-1) as the unused index makes the first sumLine total column col
                    // and the second total row row.
                    rc=gener(compareSums(sumLine(col,rc),sumLine(rc,row)));
                    nmSk[row][col].setDat(0,rc);
                    nmSk[row][col].setTexture(DataM.tabl.bf.ats[0].getTx(getId(rc)));
                }else{//если клетка не пустая ищем другую рядом
                    int nx=col;
                    int ny=row;
                    boolean wx=false;
                    // Steps row-major to the next cell, wrapping from the last column to the next
                    // row and from row 8 back to row 0.
                    if(nx==7){ny++;nx=0;}else{nx++;}
                    if(ny==8){ny=0;}
                    while(!(nmSk[ny][nx].getDat(0)==0)){// поиск следующей клетки
                        if(nx==7){ny++;nx=0;}else{nx++;}
                        if(ny==8){ny=0;}
                        // Coming back round to the starting cell means no empty cell exists, so
                        // nothing is placed.
                        if(nx==col && ny==row){wx=true;break;}
                    }
                    if(!wx){
                        rc=gener(compareSums(sumLine(nx,rc),sumLine(rc,ny)));
                        nmSk[ny][nx].setDat(0,rc);
                        nmSk[ny][nx].setTexture(DataM.tabl.bf.ats[0].getTx(getId(rc)));
                    }
                }
            }
            selectedRow=Dano.rd.nextInt(8);
            selectedCol=Dano.rd.nextInt(8);
            // When chx is set, ryst forces the row index to 0, otherwise the column index.
            if(DataM.chx){if(DataM.ryst){selectedRow=0;}else{selectedCol=0;}}
            selectedCell = nmSk[selectedRow][selectedCol];
            numI=0;numA=0;
            // A new board takes its line orientation and first mover from DataM.ryst and
            // DataM.chx.
            bstr=DataM.ryst;
            xodA=DataM.chx;
        }else{
            // Restore path: copies values from DataM.nm; empty cells get texture 19 instead of the
            // getId result.
            for(int i=0;i<8;i++){
                for (int i2 = 0; i2 < 8; i2++) {
                    nmSk[i][i2].setDat(0, DataM.nm[i][i2]);
                    if (DataM.nm[i][i2] == 0) {
                        nmSk[i][i2].setTexture(DataM.tabl.bf.ats[0].getTx(19));
                    }else{
                        nmSk[i][i2].setTexture(DataM.tabl.bf.ats[0].getTx(getId(DataM.nm[i][i2])));
                    }
                }
            }
            numA=DataM.numA;numI=DataM.numI;
            bstr=DataM.bstr;xodA=DataM.xodA;
            selectedCol=DataM.s_s;selectedRow=DataM.s_r;
        }
        // From now on gena takes the restore branch, reading DataM.nm and the saved turn and line
        // fields.
        DataM.big=true;
    }
    /**
     * Picks a chip value of the sign rty asks for (negative, positive, or either when 0),
     * preferring classes below 5 chips. For example, rty>0 with a draw of 3 gives index 11 (value
     * 4); if index 11 already has 5, it tries 12 to 15, then wraps to 8, 9, 10; if all seven are
     * full it still returns value 4.
     */
    private int gener(int rty){
        int rc;
        if(rty<0){rc=Dano.rd.nextInt(8);}else{
            if(rty>0){
                // Draws 0-7 are shifted into 8-15, so each positive class has a 2/16 chance.
                rc=Dano.rd.nextInt(16);if(rc<=7)rc+=8;
            }else{
                rc=Dano.rd.nextInt(16);
            }
        }
        // The search stays inside the range that was drawn from, so a sign preference is never
        // broken to respect the cap.
        if(chipCounts[rc] >= 5){// проверяем класс фишки на не вышел ли из допустимого наличия(5 фишек)
            // ищем свободный класс
            int i=0;int i2=rc;
            while(true){
                i++;i2++;// следующие фишки
                if(rty<0){
                    if(i==8){
                        chipCounts[rc]++;//все классы заняты - берём исходную фишку
                        return chipValues[rc];
                    }
                    if(i2==8){i2=0;}
                } else {if(rty>0){if(i==8){chipCounts[rc]++;//все классы заняты - берём исходную фишку
                        return chipValues[rc];}if(i2==16){i2=8;}} else {
                    if(i==16){
                        chipCounts[rc]++;//все классы заняты - берём исходную фишку
                        return chipValues[rc];
                    }
                    if(i2==16){i2=0;}}}
                if (chipCounts[i2] < 5) {
                    rc=i2;
                    break;
                }
            }
        }
        // Counts the chosen class, whether it came from the first draw or the search.
        chipCounts[rc]++;
        return chipValues[rc];
    }
    // сумма строки row, а при row<0 - сумма столбца col
    private int sumLine(int col, int row) {
        int i=0;
        // A non-negative row wins when both indexes are given; with both negative the sum is 0.
        if(row>=0){
            for(int r2=0;r2<8;r2++){
                i+=nmSk[row][r2].getDat(0);
            }
        }else{if(col>=0){
            for(int r2=0;r2<8;r2++){
                i+=nmSk[r2][col].getDat(0);
            }
        }}return i;
    }
    // знак, уравновешивающий сумму, превысившую 10 по модулю (0 - без предпочтения)
    private int compareSums(int colSum, int rowSum) {
        // i and i2 become the sign opposite to rowSum and colSum. For example, colSum -14 and
        // rowSum 6 gives 1, because 14 beats both 6 and 10. colSum 3 and rowSum 12 gives -1,
        // because the row is then the only line past 10. A tie in magnitude falls to the row
        // check.
        int i=1,i2;
        if(colSum<0){colSum*=(-1);i2=1;}else{i2=-1;}
        if(rowSum<0){rowSum*=(-1);}else{i=-1;}
        if(colSum<=rowSum || colSum<=10){
            if(rowSum>10){return i;}
            return 0;
        }
        return i2;
    }
    /**
     * Maps a chip value to its texture and class index, matching chipValues: -3 gives 2, 5 gives
     * 12, and 0 gives 18.
     */
    public int getId(int in){
        if(in==0){
            return 18;
        }else{
            if(in<0){
                return (in*(-1))-1;
            } else {
                return in+7;
            }
        }
    }
    @Override
    public void delo(){
        if(xodA) {
            Intelect intel=new Intelect(selectedRow,selectedCol);
            intel.start();
        }
    }
    /**
     * A tap counts only if input is unlocked, the cell is not empty and it lies on the active
     * line: the same row (slot 1) when bstr is false, or the same column (slot 2) when it is true.
     */
    class CellClickHandler implements Interf.OnClick {
        @Override public void onClick(Skp skp){
            if(!bstr) {
                if (skp.getDat(1)==selectedRow
                        && DataB.bxz && skp.getDat(0)!=0) {DataB.bxz = false;
                    Xod pm=new Xod(skp);
                    pm.start();
                }
            }else{
                if (skp.getDat(2)==selectedCol
                        && DataB.bxz && skp.getDat(0)!=0) {DataB.bxz = false;
                    Xod pm=new Xod(skp);
                    pm.start();
                }
            }
        }
    }
    class CellDownHandler implements Interf.OnDownSkp {
        @Override public void onDown(Skp skp,float x,float y){
        }
    }
    /**
     * Locks input, plays the click sound if enabled, animates the button and starts an Informer
     * thread.
     */
    class InformerClickHandler implements Interf.OnClick {
        @Override public void onClick(Skp skp){
            if (DataB.bxz) {
                if(DataM.zvk) {
                    DataM.zv.run(0,5);
                }
                Clicker clicker=new Clicker(skp,gl,id);
                clicker.start();
                DataB.bxz = false;
                Informer informer=new Informer(gl,2);
                informer.start();
            }
        }
    }
    /**
     * Locks input and reopens MainMax; CLEAR_TOP closes activities above an existing MainMax in
     * its task instead of stacking a new copy.
     */
    class MenuClickHandler implements Interf.OnClick {
        @Override public void onClick(Skp skp){
            if (DataB.bxz) {
                if(DataM.zvk) {
                    DataM.zv.run(0,5);
                }
                Clicker clicker=new Clicker(skp,gl,id);
                clicker.start();
                DataB.bxz = false;
                Intent intent = new Intent(DataM.mmx, MainMax.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                gl.cnx.startActivity(intent);
            }
        }
    }
}
