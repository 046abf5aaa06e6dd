/*
 * Builds a fixed physics scene on an MIDP canvas: an open-topped glass of three thin boxes joined
 * by FixedJoints, a static floor and a ball pushed up and to the right. The constructor creates
 * and adds the bodies and joints. run steps the world and repaints, sleeping 20 ms between rounds.
 * paint draws every body in bodylist as box outlines or a circle, shifted by a fixed translate and
 * by an offset read from the ball's shape bounds. Touch, key and collision handlers do nothing.
 */
package hello;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import net.phys2d.math.ROVector2f;
import net.phys2d.math.Vector2f;
import net.phys2d.raw.Body;
import net.phys2d.raw.BodyList;
import net.phys2d.raw.CollisionEvent;
import net.phys2d.raw.CollisionListener;
import net.phys2d.raw.FixedJoint;
import net.phys2d.raw.World;
import net.phys2d.raw.shapes.Box;
import net.phys2d.raw.shapes.Circle;
import net.phys2d.raw.strategies.QuadSpaceStrategy;

public class HelloCanvas_1 extends Canvas implements Runnable, CollisionListener{
	
	//Generic World
	World world = new World(new Vector2f(0, 1000), 10, new QuadSpaceStrategy(20, 5));

	//Variables
	BodyList bodylist = new BodyList();
	Body glassbase, glassleft, glassright;
	Body base;
	Body fireBall, fireBall1;

	FixedJoint leftg,rightg;
	

	
	public HelloCanvas_1(){
		
        // Glass geometry: the base is centred at (200,200) and the walls stand at its ends, x=180
        // and x=220, for a width of 40.
        int glassStartingPointX=200;
        int glassStartingPointY=200;
        int glassWidth=40;
        int glassThickness=2;
        int glassHeight=50;
		
		setFullScreenMode(true);
		
        glassbase = new Body("player1", new Box(glassWidth, glassThickness), 1f);
        glassbase.setPosition(glassStartingPointX, glassStartingPointY);
        
        glassleft = new Body("player2", new Box(glassThickness,glassHeight), 1f);
        // Wall centre y = 200 + 2/2 - 50/2 = 176, so the 50-tall wall spans 151 to 201 and its
        // bottom lines up with the base's bottom edge.
        glassleft.setPosition(glassStartingPointX-glassWidth/2, glassStartingPointY+glassThickness/2-glassHeight/2);
        
        glassright = new Body("player2", new Box(glassThickness,glassHeight), 1f);
        glassright.setPosition(glassStartingPointX+glassWidth/2, glassStartingPointY+glassThickness/2-glassHeight/2);  
        
        // Each joint ties one wall to the base so the three boxes move as one glass; the joints
        // are added to the world after the bodies.
        leftg = new FixedJoint(glassbase,glassleft);
        rightg = new FixedJoint(glassbase,glassright);
        
        leftg.applyImpulse();
        rightg.applyImpulse();
        
        
		
		//Base
        base = new Body("player2", new Box(1000, 10f), 10f);
        // Static floor 1000 wide centred at x=0, spanning -500 to 500 with its top at y=295; it
        // cannot fall, rotate or move.
        base.setPosition(0, 300);
        base.setGravityEffected(false);
        base.setRotatable(false);
        base.setMoveable(false);

        // The ball, radius 10 and mass 20, starts at x=0 near the floor and gets a large force up
        // (negative y) and to the right.
        fireBall = new Body("player2", new Circle(10f), 20f);
        fireBall.setPosition(0, 290);
        fireBall.addForce(new Vector2f(300000f, -600000f));
       
        fireBall1 = new Body("player2", new Circle(10f), 20f);
        fireBall1.setPosition(70, 290);
        fireBall1.addForce(new Vector2f(200000f, -600000f));


        
        //Add all bodies to bodylist
        
        bodylist.add(glassbase);
        // Only bodies in this list are drawn; the world holds them plus the two joints.
        bodylist.add(glassleft);
        bodylist.add(glassright);
        bodylist.add(base);
        bodylist.add(fireBall);


		
		//add all the components to world
	
        world.add(glassbase);
        world.add(glassleft);
        world.add(glassright);

        world.add(leftg);
        world.add(rightg);

        world.add(base);
        world.add(fireBall);
	    	


	}
	
	

	
    int adjustX = 0;
	
	protected void paint(Graphics g) {
        //Draw Background
        g.setColor(255,255,255);
        g.fillRect(0,0,this.getWidth(),this.getHeight());
       
        g.setColor(0,0,0);

        // This local adjustX, read from the ball's shape bounds, hides the field of the same name
        // and is subtracted from every x drawn below.
        int adjustX = (int) fireBall.getShape().getBounds().getOffsetX();
        
        // Moves the whole drawing 100 pixels left, on top of the adjustX shift.
        g.translate(-100,0);
        
        for(int i = 0 ; i < bodylist.size() ; i++){
        	Body body = bodylist.get(i);
        	try{
        	// A wrong cast throws ClassCastException, caught below, so boxes and circles each
        	// reach only their own drawing block.
        	if(body.getShape() == (Box)body.getShape()){
        		Box box = (Box) body.getShape();
		        // draw a box oriented on the position of the body with the body's rotation.
		        Vector2f []pts = box.getPoints(body.getPosition(), body.getRotation()); 
		        Vector2f v1 = pts[0];
		        Vector2f v2 = pts[1];
		        Vector2f v3 = pts[2];
		        Vector2f v4 = pts[3]; 
		        g.drawLine((int)v1.x-adjustX, (int)v1.y, (int)v2.x-adjustX, (int)v2.y);
		        g.drawLine((int)v2.x-adjustX, (int)v2.y, (int)v3.x-adjustX, (int)v3.y);
		        g.drawLine((int)v3.x-adjustX, (int)v3.y, (int)v4.x-adjustX, (int)v4.y);
		        g.drawLine((int)v4.x-adjustX, (int)v4.y, (int)v1.x-adjustX, (int)v1.y);        	
        	}
        	}
    	    catch(Exception e){
    	    }

        	
        	
        	try{
        	if(body.getShape() == (Circle)body.getShape()){
        		Circle cir = (Circle) body.getShape();
		        int r = (int)cir.getRadius();
		        ROVector2f v1 = body.getPosition(); 
		        g.drawArc((int) v1.getX()-r-adjustX, (int) v1.getY()-r, 2*r, 2*r, 0, 360);

        	}
        	}
    	    catch(Exception e){
    	    }



        }
	}
		
	public void run() {

        // Steps and repaints forever; nothing in the loop ends it.
        while (true) {
            try {
				Thread.sleep(20);
			} catch (Exception e) {
				
			}

	        world.step();	

	        repaint();
			
		}
		
	}	

	public void collisionOccured(CollisionEvent event){
		
	}
	
	public void keyPressed(int keyCode) {
		
	}
	public void pointerPressed(int x, int y) {
		
		
		
		
	}
}
