/*
 * Runs a side-scrolling physics game on an MIDP canvas: a ball is pushed right across a level
 * built from the MAP and MAP_OBS arrays, one map cell per backGroundLength of width. The
 * constructor creates the ball and the first six cells. run then loops: it moves the view to the
 * ball's x, turns that x into levelLocation and adds further cells through loadLevel. It also
 * pushes the ball while checkBottomSlab finds a box under it, then steps the world and repaints.
 * lastLoaded, shared by basicLoadLevel and loadLevel, marks the first cell not yet built, and
 * bodylist holds what paint draws and checkBottomSlab tests.
 */
package hello;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import net.phys2d.math.ROVector2f;
import net.phys2d.math.Vector2f;
import net.phys2d.raw.BasicJoint;
import net.phys2d.raw.Body;
import net.phys2d.raw.BodyList;
import net.phys2d.raw.CollisionEvent;
import net.phys2d.raw.CollisionListener;
import net.phys2d.raw.World;
import net.phys2d.raw.shapes.Box;
import net.phys2d.raw.shapes.Circle;
import net.phys2d.raw.strategies.QuadSpaceStrategy;

public class HelloCanvas extends Canvas implements Runnable, CollisionListener{
	
	//Generic World
	World world = new World(new Vector2f(0, 1000), 10, new QuadSpaceStrategy(20, 5));

	//Variables
	int BRICKS=5;
	/**
	 * Every body added to the world is also added here; paint and checkBottomSlab walk this list
	 * rather than the world.
	 */
	BodyList bodylist = new BodyList();
	Body bodyHuman, bodyHuman1;
	BasicJoint bj;
	Body box;
	/**
	 * Width of one map cell: a third of the canvas width as read when the field is initialised, so
	 * three cells span the screen; a 240-pixel width gives 80-wide cells.
	 */
	int backGroundLength = getWidth()/3;
	
    //Basic Map
    int[] MAP={1,1,1,2,1,1,1,1,1,1,1,2,1,0,1,0,0,1,1,0,1,1,1,1,1,1,1,0,0,1,1,1,0};
    /**
     * Parallel to MAP index for index: a 1 drops three loose 20x20 boxes above that cell. In MAP,
     * 0 leaves a gap, 1 is a thin static slab and 2 is a slab plus a tall block hanging from the
     * top.
     */
    int[] MAP_OBS={0,1,0,0,0,0,0,0,0,0,0,0,0,0,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	/**
	 * Index of the map cell the ball is in, recomputed by run every frame.
	 */
	int levelLocation=0;
	
	public HelloCanvas(){
		
				
		setFullScreenMode(true);
		System.out.println(getWidth()+"    "+getHeight());
		
		//Player class Attribute
		loadHumanBody();

		//Map Loading		
		basicLoadLevel();
		loadLevel();
		

	}

	
	public void basicLoadLevel(){
		
		// Builds only if cells up to levelLocation+5 are not all loaded yet; at construction
		// lastLoaded is 0, so cells 0 to 5 are built.
		if(levelLocation+6>lastLoaded){
		
		
		for(int i=levelLocation;i<levelLocation+6;i++){
			if(MAP[i]==1){
				int mass=200;
				// Slab centred in its cell at half the screen height: with 80-wide cells, cell 3
				// is centred at x=3*80+40=280. It is static so the ball can roll on it.
				Body body = new Body("player"+i, new Box(backGroundLength, 10f), mass);
				body.setPosition(i*backGroundLength+backGroundLength/2, getHeight()/2);
				body.setGravityEffected(false);
				body.setMoveable(false);
				body.setRotatable(false);
				bodylist.add(body);
				world.add(body);		
			}
			
			if(MAP[i]==2){
				int mass=200;
				Body body = new Body("player"+i, new Box(backGroundLength, 10f), mass);
				body.setPosition(i*backGroundLength+backGroundLength/2, getHeight()/2);
				body.setGravityEffected(false);
				body.setMoveable(false);
				body.setRotatable(false);
				bodylist.add(body);
				world.add(body);	
				
				// Second body for type 2: a block two thirds of the screen tall centred at y=0, so
				// it reaches down to a third of the screen height, a sixth of the screen above the
				// slab.
				body = new Body("player2"+i, new Box(backGroundLength, getHeight()*2/3), mass);
				body.setPosition(i*backGroundLength+backGroundLength/2, 0);
				body.setGravityEffected(false);
				body.setMoveable(false);
				body.setRotatable(false);
				bodylist.add(body);
				world.add(body);					
			}
			
			if(MAP_OBS[i]==1){
				for(int j=0;j<3;j++){
				Body body = new Body("boxes_"+i+"_"+j, new Box(20, 20f), 10f);
				// The three boxes sit 20 apart from the cell centre, 50 above the top edge, each
				// with a different starting rotation (0, 1, 2 radians) and a large downward force.
				body.setPosition(i*backGroundLength+backGroundLength/2+j*20, -50);
				body.setRotation(j);
				body.addForce(new Vector2f(-100f, 100000f));
				bodylist.add(body);
				world.add(body);
				}	
				
			}
		}			
		}
		
		// Recorded so the constructor's following loadLevel call starts at cell levelLocation+6
		// rather than rebuilding these cells.
		lastLoaded=levelLocation+6;
		
	}	
	
	
	
	int lastLoaded=0;
	
	int[] BASIC_BOX_ID;
	
	
    public void loadLevel(){
		
		// Adds the cells from lastLoaded up to levelLocation+5 and stops while that would run
		// past the end of MAP.
		if(levelLocation+6>lastLoaded && levelLocation+6<=MAP.length){
		
		// Starts at lastLoaded, not levelLocation, so only cells new since the last call are
		// built: when the ball moves from cell 3 to 4, only cell 9 is added.
		for(int i=lastLoaded;i<levelLocation+6;i++){
			if(MAP[i]==1){
				int mass=200;
				Body body = new Body("player"+i, new Box(backGroundLength, 10f), mass);
				body.setPosition(i*backGroundLength+backGroundLength/2, getHeight()/2);
				body.setGravityEffected(false);
				body.setMoveable(false);
				body.setRotatable(false);
				bodylist.add(body);
				world.add(body);		
			}
			
			if(MAP[i]==2){
				int mass=200;
				Body body = new Body("player"+i, new Box(backGroundLength, 10f), mass);
				body.setPosition(i*backGroundLength+backGroundLength/2, getHeight()/2);
				body.setGravityEffected(false);
				body.setMoveable(false);
				body.setRotatable(false);
				bodylist.add(body);
				world.add(body);	
				
				body = new Body("player2"+i, new Box(backGroundLength, getHeight()*2/3), mass);
				body.setPosition(i*backGroundLength+backGroundLength/2, 0);
				body.setGravityEffected(false);
				body.setMoveable(false);
				body.setRotatable(false);
				bodylist.add(body);
				world.add(body);					
			}
			
			if(MAP_OBS[i]==1){
				for(int j=0;j<3;j++){
				Body body = new Body("boxes_"+i+"_"+j, new Box(20, 20f), 10f);
				body.setPosition(i*backGroundLength+backGroundLength/2+j*20, -50);
				body.setRotation(j);
				body.addForce(new Vector2f(-100f, 100000f));
				bodylist.add(body);
				world.add(body);
				}	
				
			}
		}			
		}
		// Set even when the bounds check above failed, so past levelLocation 27 lastLoaded keeps
		// following the ball.
		lastLoaded=levelLocation+6;

	}
	
    public void removeLevel(){
    	
		if(levelLocation-1>0){
		
			
		}
    }
	
    int HUMAN_HEIGHT = 20;
    
	public void loadHumanBody(){		
    
		// The ball: radius HUMAN_HEIGHT/2 (10), mass 10, centred 15 above the slab centre line, so
		// its bottom meets the slab top at height/2-5; a strong rightward force starts it rolling.
		bodyHuman = new Body("circle", new Circle(HUMAN_HEIGHT/2), 10);

	    bodyHuman.setPosition(20, getHeight()/2-15);
	    bodyHuman.addForce(new Vector2f(100000f, 0f));
	    
	    System.out.println("Friction="+bodyHuman.getFriction());

	    bodylist.add(bodyHuman);
	    bodylist.add(bodyHuman1);

	    world.add(bodyHuman);
		// Registers this canvas so the world calls collisionOccured on collisions.
		world.addListener(this);	    	


	}
	
	

	
    int adjustX = 0;
    float xV, yV;
	
	protected void paint(Graphics g) {
        //Draw Background
        g.setColor(255,255,255);
        g.fillRect(0,0,this.getWidth(),this.getHeight());
        // Together with subtracting adjustX (the ball's x) from every x, this keeps the ball drawn
        // 50 pixels from the left edge while the level scrolls.
        g.translate(50,0);
       
        g.setColor(0,0,0);
        for(int i = 0 ; i < bodylist.size() ; i++){
        	Body body = bodylist.get(i);
        	try{
        	// A cast to the wrong shape type throws ClassCastException, which the empty catch
        	// swallows, so each body is drawn only by the block matching its shape.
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
		        // drawArc takes the top-left of the bounding square, hence centre minus r; 0 to
		        // 360 degrees closes the circle.
		        g.drawArc((int) v1.getX()-r-adjustX, (int) v1.getY()-r, 2*r, 2*r, 0, 360);

        	}
        	}
    	    catch(Exception e){
    	    }



        }
	}
		
	public void run() {

        while (true) {
            try {
				Thread.sleep(20);
			} catch (Exception e) {
				
			}
			
			// View and level position follow the ball: at x=250 with 80-wide cells, levelLocation
			// becomes 3.
			adjustX = (int) bodyHuman.getPosition().getX();
			levelLocation=adjustX/backGroundLength;
			
			loadLevel();
			removeLevel();
			
			// While a box is under the ball the push grows each frame: with pushForce at 5 the
			// added force is 1000+500=1500.
			if(checkBottomSlab()){
			bodyHuman.addForce(new Vector2f(1000f+100f*pushForce, 0f));
			pushForce++;
			}
			System.out.println(pushForce);

	        world.step();	
	        
	        repaint();
			
		}
		
	}	
    boolean doit = false;

	public void collisionOccured(CollisionEvent event){
		
		// Matches a collision whose bodies' text forms contain "boxes" and "circle" past the first
		// character; if the ball is not over a box, integer arithmetic cuts pushForce to two
		// thirds, e.g. 9 to 6.
		if((event.getBodyB().toString().indexOf("boxes")>0 || event.getBodyA().toString().indexOf("boxes")>0) && (event.getBodyB().toString().indexOf("circle")>0 || event.getBodyA().toString().indexOf("circle")>0) && !checkBottomSlab()){
			pushForce = pushForce*2/3;
		}

		
	}
	
	int pushForce=0;
	
	public void keyPressed(int keyCode) {
		
	}
	public void pointerPressed(int x, int y) {
		
		// Jumps only when a box is under the ball; the force is mostly upward because y grows
		// downward.
		if(checkBottomSlab()){
		bodyHuman.addForce(new Vector2f(10000f, -150000f));
		}

		
	}
	
	/**
	 * True on the first box whose first two corners span the ball's x and either of which lies
	 * above the point HUMAN_HEIGHT below the ball's centre; circles fail the cast and are skipped,
	 * while obstacle boxes and tall blocks count too.
	 */
	public boolean checkBottomSlab(){

        for(int i = 0 ; i < bodylist.size() ; i++){
        	Body body = bodylist.get(i);
        	try{
        	if(body.getShape() == (Box)body.getShape()){
        		Box box = (Box) body.getShape();
		        // corners of the box at the body's position and rotation
		        Vector2f []pts = box.getPoints(body.getPosition(), body.getRotation()); 
		        Vector2f v1 = pts[0];
		        Vector2f v2 = pts[1];
		        Vector2f v3 = pts[2];
		        Vector2f v4 = pts[3]; 
		        if(v1.x<bodyHuman.getPosition().getX() && v2.x>bodyHuman.getPosition().getX() && (v1.y<bodyHuman.getPosition().getY()+HUMAN_HEIGHT || v2.y<bodyHuman.getPosition().getY()+HUMAN_HEIGHT)){
		        	return true;
		        	
		        }
        	}
    	    }
    	    catch(Exception e){
    	    	
    	    }
        }
		return false;
		
	}
}
