package ZenleRen;

import TortaRel.CanvasControl;
import TortaRel.Coord2D;
import TortaRel.Coord3D;
import TortaRel.InfoScreen;
import TortaRel.Matrix;
import TortaRel.Polyhedron;
import TortaRel.PuzzleCanvas;
import TortaRel.PuzzleMidlet;
import TortaRel.Renderer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PyramidPoly extends Polyhedron {
// Picture to be displayed behind the pyramid (on displays of the correct size)
	private Image backgroundPic;

	private final int COS30K = 866;				// Cosine of 30 degrees (scaled)
	private final int SIN30K = 500;				// Sine of 30 degrees (scaled)
	private final int SIN_THK = 333;			// Sine of tilt angle (scaled)
	private final int COS_THK=943;				// Cosine of tilt angle (scaled)

	private final int FACES=4;					// Number of faces on polyhedron

// fseg[faceNumber] describes each segment of the matrix
	private MirroredArray2D fseg[];	// Segment colour array

	private Coord2D dynamicPoints[][][];		// Vertices to be drawn
	private Coord2D staticPoints[][][];		// Vertices to be drawn

	private int xp[];			// X polygon draw coordinates
	private int yp[];			// Y polygon draw coordinates

	private Matrix A;
	private Matrix B;
	private Matrix C;
	private Matrix D;
	private Matrix E;
	private Coord3D v0;
	private Coord3D v1;
	private Coord3D v2;
	private Coord3D v3;
	private int twistAxis;
	private boolean moveClockwise=true;

// For randomising face set
	private Random randFace=new Random();

// For randomising spin direction
	private Random randDir=new Random();

/*
 * rotate()
 * Rotate pyramid to show the opposite face. Don't bother animating this.
 * The parameters are the axis to spin around, and the direction
 * (true=CW, false=CCW)
 */
private void rotate(int axis,boolean direction) {
// Clear twist animation flag
	twisted=false;
// Which axis will be spun on
	twistAxis=axis;

// Get and store the array of swaps we'll need to do
	int v[]=segmentSwapArray(twistAxis,direction);
// Rotate the segment colours around to reflect the apparent pyramid rotation
	rotateSegments(v);
}
// rotate()


private Coord2D centreOf(Coord2D pa, Coord2D pb, Coord2D pc) {
	Coord2D ret=new Coord2D();
	ret.x=(pa.x+pb.x+pc.x)/3;
	ret.y=(pa.y+pb.y+pc.y)/3;
	return ret;
}

private void calcPoint(Coord2D pp[][][],int i, int j, int k) {
	// Point [i][j][k] is the average of the three corner vertices i, j and k. When all three
	// indices are equal it is the vertex itself, so the corners set first are overwritten with
	// copies of themselves.
	pp[i][j][k]=centreOf(pp[i][i][i],pp[j][j][j],pp[k][k][k]);
}

private void calcPoints(Coord2D pp[][][],Coord2D p0,Coord2D p1,Coord2D p2,Coord2D p3){
	// The four corners must be stored before the loop, because every other point is computed from
	// the diagonal entries [n][n][n].
	pp[0][0][0]=p0;	pp[1][1][1]=p1; pp[2][2][2]=p2; pp[3][3][3]=p3;
	for (int row=0;row<4;row++) {
		for (int col=0;col<4;col++) {
			// Points such as [b][c][c] are the average of b, c and c, which is one third of the
			// way from c towards b. These points are the cut lines between tip and base segments.
			for (int depth=0;depth<4;depth++) calcPoint(pp,row,col,depth);
		}
	}
}

private void displaceVertex(Coord3D v) {
// Move thing down/away from the user
	v.yK-=(screenHeight*1000)/4;
}

private void displacePyramid() {
	displaceVertex(v0); displaceVertex(v1); displaceVertex(v2); displaceVertex(v3);
}

private void setupPoints(Coord2D pp[][][]){	
// We're using Coord2D type for the point array, so convert Coord3D points to Coord2D
	Coord2D p0=new Coord2D(v0.xK/1000,v0.yK/1000);
	Coord2D p1=new Coord2D(v1.xK/1000,v1.yK/1000);
	Coord2D p2=new Coord2D(v2.xK/1000,v2.yK/1000);
	Coord2D p3=new Coord2D(v3.xK/1000,v3.yK/1000);

	
	calcPoints(pp,p0,p1,p2,p3);
	
}	// setupPoints()

private void resetVertices() {
// Size of pyramid is half the smaller screen dimension
	int SIZEK;
	if (screenHeight<screenWidth) SIZEK=screenHeight; else SIZEK=screenWidth;

	// Coordinates are kept scaled by 1000, so that integer maths on devices without floating point
	// still keeps three decimal places.
	SIZEK*=1000;
	SIZEK/=2;

	// The apex height is SIZEK/COS_THK. For a 176x208 screen SIZEK is 88000, so UPK is
	// 88000*1000/943, which is 93319 in integer maths.
	int UPK= (SIZEK*1000)/COS_THK;
	// The base sits below the centre by SIZEK*tan(tilt). For SIZEK 88000 this is 88000*-333/943,
	// which is -31075.
	int DOWNK= (SIZEK*-SIN_THK)/COS_THK;
	// The base corners lie 120 degrees apart on a circle of radius SIZEK. For SIZEK 88000, XK is
	// 76208 and YK is 44000.
	int XK= (SIZEK*COS30K)/1000;
	int YK=	(SIZEK*SIN30K)/1000;

// Top of pyramid, pointing towards the viewer
	v0.set(0,0,UPK);
// Base corners
	v1.set(0,-SIZEK,DOWNK);
	v2.set(XK,YK,DOWNK);
	v3.set(-XK,YK,DOWNK);
}	// resetVertices()

private void initPoints(Coord2D pp[][][]) {
// Initialise the vertices of the pyramid	
	resetVertices();
	setupPoints(pp);
}	// initPoints

public boolean jumbled() {
// Return true if puzzle is jumbled
	boolean jumbledState=false;	// Assume it's not jumbled

	// face starts at -1, which matches no face, so the first segment of face 0 sets the reference
	// colour.
	int face=-1; int faceColour=-1;
	for (int a=0;a<4;a++) {
		for (int b=0; b<4; b++) {
			for (int c=0; c<4; c++) {
				// The segments of face a are the entries that do not use index a, meaning those
				// built from the other three corners. That is 9 of the 16 stored entries.
				if ((b!=a)&(c!=a)) {
// Only look at the segments belonging to face a
					int segColour=fseg[a].get(b,c);
					if (a!=face) {
// New face - start from this segment's colour
						face=a; faceColour=segColour;
					}
					else {
// Further segment on the face - set jumbled if doesn't match first segment's colour
						if (segColour!=faceColour) jumbledState=true;
					}
				}
			}
		}
	}
	return jumbledState;
}	// jumbled()

public void saveMe(DataOutputStream outputStream) throws IOException {
// Write the state of the thing
// Write faces
	for (int a=0; a<4; a++) {
		for (int b=0; b<4; b++) {
			for (int c=0; c<4; c++) {
				// Each face is written as a 4x4 block of single bytes, 64 bytes in all, so
				// loadMe() must read them back in the same a, b, c order and a speed of 0-9 fits
				// in one byte.
				outputStream.writeByte((byte)(fseg[a].get(b,c)));
			}
		}
	}
// Write speed
	outputStream.writeInt(speed);
}	// saveMe()

public void loadMe(DataInputStream inputStream) throws EOFException, IOException {
// Read the state of the thing
// Read faces
	for (int a=0; a<4; a++) {
		for (int b=0; b<4; b++) {
			for (int c=0; c<4; c++) {
				// The byte read is signed, but only colours 0-4 are ever written, so it always
				// comes back as the same small non-negative value.
				fseg[a].set(b,c,inputStream.readByte());
			}
		}
	}
// Read and set speed
	speed=inputStream.readInt();
	// speed is a field here, so setSpeed() is needed to rebuild TWISTSTEPS and the sine and cosine
	// step values to match the speed just read.
	setSpeed(speed);
}	// loadMe()

public void initMe() {
// Initialise the thing for the very first run
	unjumble();
	setSpeed(7);
}	// initMe()

public void unjumble() {
// Reset the puzzle: every segment of a face gets that face's colour
	for (int a=0; a<4; a++) {
		for (int b=0; b<4; b++) {
			for (int c=0; c<4; c++) {
				fseg[a].set(b,c,a);
			}
		}
	}
}	// unjumble()

/**
 * Entry 4 is a scratch face used by saveFace(), so a face can be copied while another face is
 * being overwritten.
 */
private void allocateArrays() {
// Allocate the arrays for the puzzle
	fseg=new MirroredArray2D[5];

// Face segments and temporary face
	fseg[0]=new MirroredArray2D(4); fseg[1]=new MirroredArray2D(4); fseg[2]=new MirroredArray2D(4); fseg[3]=new MirroredArray2D(4); fseg[4]=new MirroredArray2D(4);
}	// allocateArrays();

public void doSpin() {
// Rotate the pyramid

// Rotate the vertices using the inbuilt matrices
	v0=A.op(v0); v1=A.op(v1); v2=A.op(v2); v3=A.op(v3);
	v0=B.op(v0); v1=B.op(v1); v2=B.op(v2); v3=B.op(v3);
	v0=C.op(v0); v1=C.op(v1); v2=C.op(v2); v3=C.op(v3);
	v0=D.op(v0); v1=D.op(v1); v2=D.op(v2); v3=D.op(v3);
	v0=E.op(v0); v1=E.op(v1); v2=E.op(v2); v3=E.op(v3);

	setupPoints(dynamicPoints);	

}	// doSpin()

private void setSpinAxis0() {
// Spin axis 0 starts from axis 2's set-up
	setSpinAxis2();

// Replace X & Z elements in B & D
	B.xK[0]=0; B.xK[2]=1000; B.zK[0]=-1000; B.zK[2]=0;
	D.xK[0]=0; D.xK[2]=-1000; D.zK[0]=1000; D.zK[2]=0;
}	// setSpinAxis0


private void setLowSpinAxis(int cosK, int sinK){
// Rotate about Z axis. Parameters are scaled cosine & sine of the angle
	A.xK[0]=cosK; A.xK[1]=sinK; A.yK[0]=-sinK; A.yK[1]=cosK;
// Tilt about Y axis (D reverses B)
	B.xK[0]=COS_THK; B.xK[2]=-SIN_THK; B.zK[0]=SIN_THK; B.zK[2]=COS_THK;
	D.xK[0]=COS_THK; D.xK[2]=SIN_THK; D.zK[0]=-SIN_THK; D.zK[2]=COS_THK;
// Rotate back about Z axis (E reverses A)
	E.xK[0]=cosK; E.xK[1]=-sinK; E.yK[0]=sinK; E.yK[1]=cosK;
}	// setLowSpinAxis


private void setSpinAxis1() {
// Spinny hand turning round spin axis 1
	setLowSpinAxis(0,-1000);
}	// setSpinAxis1

private void setSpinAxis2() {
// Spinny hand turning round spin axis 2
	setLowSpinAxis(COS30K,SIN30K);
}	// setSpinAxis2

private void setSpinAxis3() {
// Spinny hand turning round spin axis 3
	setLowSpinAxis(-COS30K,SIN30K);
}	// setSpinAxis3


private void setSpinDegrees(boolean clockwise) {
// Spin one step forward or back using the sin/cos values set by setSpeed()
	int forward;
	if (clockwise) forward=1; else forward=-1;

// Populate C matrix - this is the same whatever the axis of spin
	C.yK[1]=COS_STEP_K; C.yK[2]=-forward*SIN_STEP_K;
	C.zK[1]=forward*SIN_STEP_K; C.zK[2]=COS_STEP_K;
}	// setSpinDegrees()



private void saveFace(int num) {
// Save a face in temp face
	for (int a=0;a<4;a++) for(int b=0;b<4;b++) fseg[4].set(a,b,fseg[num].get(a,b));
}	// saveFace

/*
 * rotateSegments()
 * Instantly spins segments around
 */
private void rotateSegments(int v, int a, int b, int c) {
// Main tip colour rotation function
// Copy b face to temp face
	saveFace(b);

// Copy c to b
	fseg[b].set(v,v,fseg[c].get(v,v));
	fseg[b].set(a,v,fseg[c].get(b,v)); fseg[b].set(c,v,fseg[c].get(a,v));
	fseg[b].set(c,c,fseg[c].get(a,a)); fseg[b].set(a,c,fseg[c].get(a,b));
	fseg[b].set(a,a,fseg[c].get(b,b));

// Copy a to c
	fseg[c].set(v,v,fseg[a].get(v,v));
	fseg[c].set(b,v,fseg[a].get(c,v)); fseg[c].set(a,v,fseg[a].get(b,v));
	fseg[c].set(a,a,fseg[a].get(b,b)); fseg[c].set(a,b,fseg[a].get(b,c));
	fseg[c].set(b,b,fseg[a].get(c,c));

// Copy temp to a
	fseg[a].set(v,v,fseg[4].get(v,v));
	fseg[a].set(c,v,fseg[4].get(a,v)); fseg[a].set(b,v,fseg[4].get(c,v));
	fseg[a].set(b,b,fseg[4].get(c,c)); fseg[a].set(b,c,fseg[4].get(a,c));
	fseg[a].set(c,c,fseg[4].get(a,a));

// Rotate the segments on face v
// AA->BB->CC
	int temp=fseg[v].get(a,a);
	fseg[v].set(a,a,fseg[v].get(b,b));
	fseg[v].set(b,b,fseg[v].get(c,c));
	fseg[v].set(c,c,temp);
	temp=fseg[v].get(a,b);
	fseg[v].set(a,b,fseg[v].get(b,c));
	fseg[v].set(b,c,fseg[v].get(c,a));
	fseg[v].set(c,a,temp);
}	// rotateSegments()

private void rotateSegments(int v[]) {
// Cover function
	rotateSegments(v[0],v[1],v[2],v[3]);
}	// rotateSegments

/*
 * twistSegments()
 * Spin segments around tip after twist. Similar to rotateSegments() but doesn't need to deal with rotating the whole pyramid around
 */
private void twistSegments(int v, int a, int b, int c) {
// Main tip colour twist function
// Copy b face to temp face
	saveFace(b);

// Copy c to b
	fseg[b].set(v,v,fseg[c].get(v,v));
	fseg[b].set(a,v,fseg[c].get(b,v)); fseg[b].set(c,v,fseg[c].get(a,v));

// Copy a to c
	fseg[c].set(v,v,fseg[a].get(v,v));
	fseg[c].set(b,v,fseg[a].get(c,v)); fseg[c].set(a,v,fseg[a].get(b,v));

// Copy temp to a
	fseg[a].set(v,v,fseg[4].get(v,v));
	fseg[a].set(c,v,fseg[4].get(a,v)); fseg[a].set(b,v,fseg[4].get(c,v));
}	// twistSegments()

private void twistSegments(int v[]) {
// Cover function
	twistSegments(v[0],v[1],v[2],v[3]);
}	// twistSegments

private int[] setArray(int a, int b, int c, int d){
// Build a 4-element array
	int v[]={a,b,c,d};
	return v;
}



private void setColour(Graphics g, int face) {
// Set graphics colour for sequence segments
	switch(face) {
		case 0: g.setColor(254,46,16) ;break;			// Red
		case 1: g.setColor(64,0,255);break;				// Blue
		case 2: g.setColor(253,220,87);break;			// Yellow
		case 3: g.setColor(255,255,255);break;			// White
		case 4: g.setColor(128,128,128);break;			// Grey (shouldn't happen)
		default: g.setColor(0,0,0);						// Black
	}
}	// setColour()

private void polyShadow(Graphics g, int xp[], int yp[], int points, int face) {
// Draw a thick coloured line showing the colours of the hidden face
	for(int i=0;i<points;i++) {
		// Coordinates are shifted in place, so xp and yp are screen coordinates after this call
		// and must be loaded again before the next polygon.
		xp[i]+=XORIGIN; yp[i]+=YORIGIN;
	}
	setColour(g,face);
	Coord2D.drawThickPolyline(g,xp,yp,points);
}	// polyShadow()

private void poly3Shadow(Graphics g, int xp[], int yp[], int face) {
// Cover function
	polyShadow(g,xp,yp,3,face);
}	// poly3Shadow()

private void poly2Shadow(Graphics g, int xp[], int yp[], int face) {
// Cover function
	polyShadow(g,xp,yp,2,face);
}	// poly2Shadow()


private void poly(Graphics g, int xp[], int yp[], int points, int face) {
// This is the main polygon-drawing function
// The last of the points is set equal to the first to close the polygon.
	xp[points-1]=xp[0]; yp[points-1]=yp[0];
	for(int i=0;i<points;i++) {
		xp[i]+=XORIGIN; yp[i]+=YORIGIN;
	}
// This draws the face
	setColour(g,face);
	fillThePolygon(g,xp,yp,points);
// This draws the outline
	g.setColor(0,0,0);
	Coord2D.drawPolygon(g,xp,yp,points);
}	// poly()

private void poly3(Graphics g, int xp[], int yp[], int face) {
// Cover function
	poly(g,xp,yp,4,face);
}	// poly3()

private void poly4(Graphics g, int xp[], int yp[], int face) {
// Cover function
	poly(g,xp,yp,5,face);
}	// poly4()

private void doPoly3Shadow(Graphics g, Coord2D a, Coord2D b, Coord2D c, int colour ) {
	xp[0]=a.x; yp[0]=a.y; xp[1]=b.x; yp[1]=b.y; xp[2]=c.x; yp[2]=c.y;
	poly3Shadow(g,xp,yp,colour);
}	// doPoly3Shadow()

private void doPoly2Shadow(Graphics g, Coord2D a, Coord2D b, int colour ) {
	xp[0]=a.x; yp[0]=a.y; xp[1]=b.x; yp[1]=b.y;
	poly2Shadow(g,xp,yp,colour);
}	// doPoly2Shadow()


private void doPoly3(Graphics g, Coord2D a, Coord2D b, Coord2D c, int colour ) {
	xp[0]=a.x; yp[0]=a.y; xp[1]=b.x; yp[1]=b.y; xp[2]=c.x; yp[2]=c.y;
	poly3(g,xp,yp,colour);
}	// doPoly3()

private void doPoly4(Graphics g, Coord2D a, Coord2D b, Coord2D c, Coord2D d, int colour ) {
	xp[0]=a.x; yp[0]=a.y; xp[1]=b.x; yp[1]=b.y; xp[2]=c.x; yp[2]=c.y; xp[3]=d.x; yp[3]=d.y;
	poly4(g,xp,yp,colour);
}	// doPoly4()

private void paintBaseFace(Graphics g, Coord2D pp[][][], int face, int b, int c, int d) {
// The three base segment faces of a tip area. Vertex 'b' is always the tip vertex
	doPoly4(g,pp[b][c][d],pp[c][d][d],pp[d][d][d],pp[b][d][d],fseg[face].get(d,d));
	doPoly4(g,pp[b][c][d],pp[b][c][c],pp[c][c][c],pp[c][c][d],fseg[face].get(c,c));
	doPoly3(g,pp[b][c][d],pp[c][c][d],pp[c][d][d],fseg[face].get(c,d));
}	// paintBaseFace()

private void paintTipFace(Graphics g, Coord2D pp[][][], int face, int b, int c, int d) {
// The three tip segment faces of a tip area. Vertex 'b' is always the tip vertex
	doPoly3(g,pp[b][c][d],pp[b][d][d],pp[b][b][d],fseg[face].get(b,d));
	doPoly4(g,pp[b][c][d],pp[b][b][d],pp[b][b][b],pp[b][b][c],fseg[face].get(b,b));
	doPoly3(g,pp[b][c][d],pp[b][b][c],pp[b][c][c],fseg[face].get(b,c));
}	// paintTipFace()

private void drawBlackTriangle(Graphics g, Coord2D pp[][][]) {
// Draw the black triangle at the cut between the twisting tip and the rest of the pyramid
	int ta1=(twistAxis+1)%4; int ta2=(twistAxis+2)%4; int ta3=(twistAxis+3)%4;
	// Colour 5 falls to the default case in setColour(), which gives black.
	doPoly3(g,pp[twistAxis][ta1][ta1],pp[twistAxis][ta2][ta2],pp[twistAxis][ta3][ta3],5);
}	// drawBlackTriangle()

private void paintTipFaceShadow(Graphics g, Coord2D pp[][][], int face, int b, int c, int d) {
// Outline of the three tip segments of a tip area. Vertex 'b' is always the tip vertex
	doPoly2Shadow(g,pp[b][d][d],pp[b][b][d],fseg[face].get(b,d));
	doPoly3Shadow(g,pp[b][b][d],pp[b][b][b],pp[b][b][c],fseg[face].get(b,b));
	doPoly2Shadow(g,pp[b][b][c],pp[b][c][c],fseg[face].get(b,c));
}	// paintTipFaceShadow()

private void paintBaseFaceShadow(Graphics g, Coord2D pp[][][], int face, int b, int c, int d) {
// Outline of the three base segments of a tip area. Vertex 'b' is always the tip vertex
	doPoly3Shadow(g,pp[c][d][d],pp[d][d][d],pp[b][d][d],fseg[face].get(d,d));
	doPoly3Shadow(g,pp[b][c][c],pp[c][c][c],pp[c][c][d],fseg[face].get(c,c));
	doPoly2Shadow(g,pp[c][c][d],pp[c][d][d],fseg[face].get(c,d));
}	// paintBaseFaceShadow()


private void paintFace(Graphics g, Coord2D pp[][][], int face, int b, int c, int d) {
// Cover function
	paintTipFace(g,pp,face,b,c,d);
	paintBaseFace(g,pp,face,b,c,d);
}

private void paintFaceShadow(Graphics g, Coord2D pp[][][], int face, int b, int c, int d) {
// Cover function
	paintTipFaceShadow(g,pp,face,b,c,d);
	paintBaseFaceShadow(g,pp,face,b,c,d);
}	// paintFaceShadow()


private int[] setTipBaseArray(int face) {
// Vertex order for drawing a face split by the current twist axis. array[0]=-1 if the face is not split
	int v[]=setArray(-1,-1,-1,-1);
// Order depends on axis around which segments spin
	switch (face) {
		case 0:
			switch(twistAxis) {
				case 1: v=setArray(0,1,2,3); break;
				case 2: v=setArray(0,2,1,3); break;
				case 3: v=setArray(0,3,2,1); break;
			}
			break;
		case 1:
			switch(twistAxis) {
				case 0: v=setArray(1,0,2,3); break;
				case 2: v=setArray(1,2,0,3); break;
				case 3: v=setArray(1,3,2,0); break;
			}
			break;
		case 2:
			switch(twistAxis) {
				case 0: v=setArray(2,0,1,3); break;
				case 1: v=setArray(2,1,0,3); break;
				case 3: v=setArray(2,3,0,1); break;
			}
			break;
		case 3: 
			switch(twistAxis) {
				case 0: v=setArray(3,0,1,2); break;
				case 1: v=setArray(3,1,2,0); break;
				case 2: v=setArray(3,2,0,1); break;
			}
			break;
	}
	return v;
}	// setTipBaseArray()

/*
 * paintBaseFace()
 * Paint one of the static base faces
 */
private void paintBaseFace(Graphics g, Coord2D pp[][][], int face, boolean notShadow) {
	int v[]=setTipBaseArray(face);
	if (v[0]!=-1) {
// Face is split by the twist - draw its base part
		if (notShadow) paintBaseFace(g,pp,v[0],v[1],v[2],v[3]);
		else paintBaseFaceShadow(g,pp,v[0],v[1],v[2],v[3]);
	}
	else {
// Face opposite the twisting tip is drawn whole
		if (notShadow) paintFace(g,staticPoints,face,(face+1)%FACES,(face+2)%FACES,(face+3)%FACES);
		else paintFaceShadow(g,staticPoints,face,(face+1)%FACES,(face+2)%FACES,(face+3)%FACES);
	}
}	// paintBaseFace()

/*
 * paintTipFace()
 * Paint one of the moving faces containing the tip vertex
 */
private void paintTipFace(Graphics g, Coord2D pp[][][], int face, boolean notShadow) {
	int v[]=setTipBaseArray(face);
	if (v[0]!=-1) {
// Face is split by the twist - draw its tip part
		if (notShadow) paintTipFace(g,pp,v[0],v[1],v[2],v[3]);
		else paintTipFaceShadow(g,pp,v[0],v[1],v[2],v[3]);
	}
}	// paintTipFace()

/*
 * paintFace()
 * Paint a whole face of the pyramid
 */
private void paintFace(Graphics g, Coord2D pp[][][], int face, boolean notShadow) {
	int v[]=setArray(face,(face+1)%FACES,(face+2)%FACES,(face+3)%FACES);
	if (notShadow) paintFace(g,pp,v[0],v[1],v[2],v[3]);
	else paintFaceShadow(g,pp,v[0],v[1],v[2],v[3]);
}	// paintFace()


private void swap(int f[], int a, int b) {
	int temp=f[a]; f[a]=f[b]; f[b]=temp;
}	// swap()

private int[] setFaceDepthSequence() {
// Exchange sort of the faces on the z coordinates of the vertices, largest first
	int f[]=new int[4];
	int zK[]=new int[4];
	zK[0]=v0.zK;
	zK[1]=v1.zK;
	zK[2]=v2.zK;
	zK[3]=v3.zK;
	f[0]=0; f[1]=1; f[2]=2; f[3]=3;
	// This is a fixed sort of four vertex depths with the largest first, with f tracking the
	// sorted order. Vertex n is opposite face n, so the face in f[0] is the one facing away and is
	// drawn as a shadow outline.
	if (zK[3]>zK[2]) {
		swap(f,2,3);
		swap(zK,2,3);
	}

	if (zK[2]>zK[1]) {
		swap(f,1,2);
		swap(zK,1,2);
		if (zK[3]>zK[2]) {
			swap(f,2,3);
			swap(zK,2,3);
		}
	}
	if (zK[1]>zK[0]) {
		swap(f,0,1);
		swap(zK,0,1);
		if (zK[2]>zK[1]) {
			swap(f,1,2);
			swap(zK,1,2);
			if (zK[3]>zK[2]) {
				swap(f,2,3);
				swap(zK,2,3);
			}
		}
	}
	return f;
}	// setFaceDepthSequence()

/*
 * paintWholePyramid()
 * Draw the complete pyramid, the hidden face first as an outline
 */
private void paintWholePyramid(Graphics g) {
	int faceSequence[]=setFaceDepthSequence();
	// The face drawn first is the rear one, drawn only as a coloured outline. The three visible
	// faces are then filled over it in depth order.
	paintFace(g,dynamicPoints,faceSequence[0],false);
	paintFace(g,dynamicPoints,faceSequence[1],true);
	paintFace(g,dynamicPoints,faceSequence[2],true);
	paintFace(g,dynamicPoints,faceSequence[3],true);
}	// paintWholePyramid()

/*
 * drawTip()
 * Draw just the tip area, with the faces in depth sort order
 */
private void drawTip(Graphics g) {
	int faceSequence[]=setFaceDepthSequence();
	paintTipFace(g,dynamicPoints,faceSequence[0],false);
	paintTipFace(g,dynamicPoints,faceSequence[1],true);
	paintTipFace(g,dynamicPoints,faceSequence[2],true);
	paintTipFace(g,dynamicPoints,faceSequence[3],true);
}	// drawTip()

/*
 * drawBase()
 * Draw base area faces, face 0 as an outline
 */
private void drawBase(Graphics g) {
	// Face 0 is the base, which faces away at rest, so it is drawn as an outline.
	paintBaseFace(g,staticPoints,0,false);
	paintBaseFace(g,staticPoints,1,true);
	paintBaseFace(g,staticPoints,2,true);
	paintBaseFace(g,staticPoints,3,true);
}	// drawBase()

/*
 * paintTwistedPyramid()
 * Draw twisted pyramid so that line joins always produce correct effect
 */
private void paintTwistedPyramid(Graphics g) {
// Which part to paint first depends on the twist axis
	if (twistAxis==0) {
		drawBase(g);
		drawBlackTriangle(g,staticPoints);
		drawTip(g);
	}
	else {
		drawTip(g);
		drawBlackTriangle(g,dynamicPoints);
		drawBase(g);
	}
}	// paintTwistedPyramid()

public void paint(Graphics g) {
	if(twisted) paintTwistedPyramid(g);
	else paintWholePyramid(g);

}	// paint()

private void setSpinAxis(int axis) {
// Set twist axis too
	twistAxis=axis;
	switch (axis) {
		case 0: setSpinAxis0(); break;
		case 1: setSpinAxis1(); break;
		case 3: setSpinAxis3(); break;
		// Values other than 0, 1 and 3 fall back to axis 2.
		default: setSpinAxis2(); break;
	}
}	// setSpinAxis()

private int[] segmentSwapArray(int axis, boolean clockwise) {
// For twists and rotations we need array of swaps of segment colours.
	int v[]=new int[4];
	switch(axis) {
		case 0: if (clockwise) v=setArray(0,3,2,1) ; else v=setArray(0,3,1,2); break;
		case 1: if (clockwise) v=setArray(1,0,2,3); else v=setArray(1,0,3,2); break;
		case 2: if (clockwise) v=setArray(2,0,3,1); else v=setArray(2,0,1,3); break;
		case 3: if (clockwise) v=setArray(3,0,1,2); else v=setArray(3,0,2,1); break;
	}
	return v;
}	// segmentSwapArray()

public void rotateSegments() {
// Spin the segment colours to match a rotation of the whole pyramid. Don't bother animating this.
// Get and store the array of swaps we'll need to do
	int v[]=segmentSwapArray(twistAxis,moveClockwise);
// Rotate the segment colours around to reflect the apparent pyramid rotation
	rotateSegments(v);
}

public void twistSegments() {
// Swap segments around on tip area after twist. See rotateSegments()
// Get and store the array of swaps we'll need to do
	int v[]=segmentSwapArray(twistAxis,moveClockwise);
	twistSegments(v);
}	// twistSegments()


public void setSpinVector(int axis, boolean clockwise) {
// Set up vectors for spinning the puzzle
	setSpinAxis(axis);
	setSpinDegrees(clockwise);
	moveClockwise=clockwise;
}	// setSpinVector


public void straighten() {
// End any animation by putting puzzle into a known position
	initPoints(dynamicPoints);
}	// straighten()

public void paintBackground(Graphics g) {
	final int IMAGE_WIDTH=176;
	final int IMAGE_HEIGHT=208;
	boolean colouredBackground=false;
	boolean imageBackground=true;

// If the display is larger than the background picture fill it with a plain colour instead
	if ((screenWidth>IMAGE_WIDTH)|(screenHeight>IMAGE_HEIGHT)) {
		colouredBackground=true;
		imageBackground=false;
	}
	
// Displays 120 wide or 160 high always use the picture
	if ((screenWidth==120)|(screenHeight==160)) {
		colouredBackground=false;
		imageBackground=true;
	}

	if (colouredBackground) {
		g.setColor(0,85,187);
		g.fillRect(0,0,screenWidth,screenHeight);
	}
	if(imageBackground) g.drawImage(backgroundPic,0,0,Graphics.TOP|Graphics.LEFT); 
}	// paintBackground()

private void initThePoints() {
	resetVertices();
	setupPoints(staticPoints);
	setupPoints(dynamicPoints);
}	// initThePoints()

public void setSpeed(int speed) {
// This takes the game speed from 0-9 and sets the internal speed
	this.speed=speed;
	// A speed outside 0-9 leaves TWISTSTEPS and the step values unchanged from before.
	switch (speed) {
		// Each case gives about 90/TWISTSTEPS degrees per step. For example, 6 steps use sin 342
		// and cos 940, which is 20 degrees. Speed 9 uses sin 1000 with cos 1000 instead of 0.
		case 0: TWISTSTEPS=10; SIN_STEP_K=208; COS_STEP_K=978; break;
		case 1: TWISTSTEPS=9; SIN_STEP_K=231; COS_STEP_K=973; break;
		case 2: TWISTSTEPS=8; SIN_STEP_K=259; COS_STEP_K=966; break;
		case 3: TWISTSTEPS=7; SIN_STEP_K=295; COS_STEP_K=956; break;
		case 4: TWISTSTEPS=6; SIN_STEP_K=342; COS_STEP_K=940; break;
		case 5: TWISTSTEPS=5; SIN_STEP_K=407; COS_STEP_K=914; break;
		case 6: TWISTSTEPS=4; SIN_STEP_K=500; COS_STEP_K=866; break;
		case 7: TWISTSTEPS=3; SIN_STEP_K=643; COS_STEP_K=766; break;
		case 8: TWISTSTEPS=2; SIN_STEP_K=866; COS_STEP_K=500; break;
		case 9: TWISTSTEPS=1; SIN_STEP_K=1000; COS_STEP_K=1000; break;
	}
}	// setSpeed()

public void resize(int screenWidth, int screenHeight) {
// Store the new display size
	this.screenWidth=screenWidth; this.screenHeight=screenHeight;

// Set up rendering origin to fit puzzle onto screen
	XORIGIN=screenWidth/2;
	// The origin is set below the middle because displaceVertex() and the tilted base shift the
	// drawing.
	YORIGIN=(3*screenHeight)/5;

// Set up the points
	initThePoints();
}	// resize()

public void canvasKeyPressed(CanvasControl control, PuzzleMidlet midlet, Canvas canvas, int code) {
	// The midlet handles its shared keys first. A true result means the key was used and no move
	// is made.
	if (midlet.puzzleCanvasKeyPressed(control,midlet,canvas,code)) return;
	int gameAction=canvas.getGameAction(code);
	switch(gameAction) {
// Directions twist a tip clockwise, fire rotates the whole pyramid
		case Canvas.UP:
			control.doTheMove(1,true); break;
		case Canvas.LEFT:
			control.doTheMove(3,true); break;
		case Canvas.RIGHT:
			control.doTheMove(2,true); break;
		case Canvas.DOWN:
			control.doTheMove(0,true); break;
		case Canvas.FIRE:
			// A false second argument to doTheMove() on axis 1 is the whole-pyramid rotation.
			control.doTheMove(1,false); break;

	}
}	// canvasKeyPressed


private void makeInfoScreens(PuzzleMidlet midlet) {
// Build the text for the info screen. Only the controls text depends on the phone type
	int phType=PuzzleMidlet.tetraCanvas.phoneType();
	String controlsText;
	switch(phType) {
		case PuzzleCanvas.PH_NOK_SERIES60: 
			controlsText="Moving the joystick or rocker key Up, Down, Left or Right will"
			+" twist each of the 4 tips of the pyramid clockwise. Pressing the center of"
			+" the joystick or rocker key will rotate the whole pyramid so that you"
			+" can see the other side of it.\n\n";
			break;
	// Phones with a green Send key
		case PuzzleCanvas.PH_MOT_I95CL:
			controlsText="Moving the rocker key Up, Down, Left or Right will"
			+" twist each of the 4 tips of the pyramid clockwise. Pressing the green Send"
			+" key will rotate the whole pyramid so that you"
			+" can see the other side of it.\n\n";
			break;
// Most phones work as above
		default: controlsText="Moving the joystick or rocker key Up, Down, Left or Right will"
			+" twist each of the 4 tips of the pyramid clockwise. Pressing the joystick"
			+" or green button (or its equivalent) will rotate the whole pyramid so that you"
			+" can see the other side of it.\n\n";
	}
	
	String info="GOAL:\n"
			+"The goal is to solve the pyramid so that there is one color on each of the"
			+" 4 faces. To jumble the pyramid, choose one of the puzzles in the menu.\n\n"
			+"CONTROLS:\n"+controlsText
			+"HIDDEN FACE:\nAll around the outside edge of the pyramid you can see a "
			+"line of color. This shows you the colors on the hidden face on the "
			+"other side of the pyramid.\n\n"
			+"MENU OPTIONS:\n\n"
			+"[2- to 11-puzzle]\n"
			+"- Gives you a new, randomly-set puzzle which can be "
			+"solved in between 2 and 11 Moves. NOTE: a 'double-twist' "
			+"(twisting the same tip twice in succession) counts as 1 Move. So a 2-puzzle "
			+"takes between 2 and 4 twists. "
			+"11 moves is the most difficult the pyramid can get\n\n"
			+"[New puzzle]\n"
			+"- Start a new puzzle of the same difficulty as the last puzzle\n\n"
			+"[Fastest times]\n"
			+"- Show the times of the fastest solutions, starting with the current level"
			+"\n\n"
			+"[Reset]\n"
			+"- Reset the pyramid to the solved position\n\n"
			+"SPEED:\nThe speed can be adjusted using the number keys 0-9\n\n"
			+"UNDO/REDO:\n"
			+"Press [*] to undo the last twist. Press [#] to redo undone twists\n\n"
			+"TIP:\n"
			+"You can exit a puzzle at any time and resume later.";

	PuzzleMidlet.infoForm= new InfoScreen("Pyramid info","",info,PuzzleMidlet.tetraCanvas);
	
	PuzzleMidlet.firstPuzzleAlert=new Alert("2-puzzle","The first puzzle is a 2-puzzle. This takes 2 'Moves' to solve. A 'Move' is a single-twist or a double-twist of the same tip. (So the 2-move puzzle takes between 2 and 4 twists to solve.)",null,AlertType.INFO);

}	// makeInfoScreens()



private void initMidlet1(PuzzleMidlet midlet) {
// Puzzle parameters passed to the midlet
	final int NUMPUZZLES=10;		// The number of puzzle variants there are
	final int MAXLEVEL=11;			// Most difficult puzzle level
	final int TRIALLEVEL=3;
	// FILEVERSION must change whenever the saveMe() layout changes.
	final byte FILEVERSION=12;		// Record file version
	String fileName="PyramidData";
	midlet.init1(NUMPUZZLES, midlet, MAXLEVEL, TRIALLEVEL, FILEVERSION, fileName);
}	// initMidlet1()

public PyramidPoly(PuzzleMidlet midlet) {
	dynamicPoints=new Coord2D[4][4][4];
	staticPoints=new Coord2D[4][4][4];
	xp=new int[5];				// X polygon draw coordinates
	yp=new int[5];				// Y polygon draw coordinates

// Set up rendering matrices etc
	A=new Matrix();
	B=new Matrix();
	C=new Matrix();
	D=new Matrix();
	E=new Matrix();
	v0=new Coord3D();
	v1=new Coord3D();
	v2=new Coord3D();
	v3=new Coord3D();

	initMidlet1(midlet);
	backgroundPic=Renderer.loadImage("/ZenleRen/res/background.png");
	
// Allocate arrays
	allocateArrays();
// This calls initThePoints() which depends on the vertices created above
	resize(PuzzleMidlet.tetraCanvas.getWidth(),PuzzleMidlet.tetraCanvas.getHeight());

// Parameters for Polyhedron call
	numAxes=4;
	maxTwists=2;
	randomRotateNeeded=true;

	// This registers the pyramid with the canvas control before init2(), which may start using it.
	PuzzleMidlet.tetraCanvas.control.polyhedron=this;

	makeInfoScreens(midlet);
	midlet.init2();
}	// PyramidPoly()

}	// PyramidPoly
