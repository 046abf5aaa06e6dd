package hello;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.Test;

import com.garlevel.testing.Emulator;

import net.phys2d.raw.Body;

/** The physics test scenes, started from their MIDlets and stepped by their own run loops. */
public class HelloMIDletTest {

    @Test
    public void glassFallsOntoTheFloorAndTheThrownBallKnocksIt() throws Exception {
        Emulator.start("hello.HelloMIDlet_1", 240, 320);
        final HelloCanvas_1 scene = (HelloCanvas_1) Emulator.current();

        waitFor(() -> y(scene.glassbase) >= 290); // the glass drops from y=200
        // The pause lets the glass stop bouncing before its resting place is checked to within 2
        // pixels.
        Thread.sleep(100);
        assertEquals(294, y(scene.glassbase), 2); // and rests on the floor, whose top is at y=295
        assertEquals(200, x(scene.glassbase), 2);
        assertEquals(-20, x(scene.glassleft) - x(scene.glassbase), 2); // held by the fixed joints
        assertEquals(20, x(scene.glassright) - x(scene.glassbase), 2);

        // The ball's arrival shows as the glass moving more than 10 pixels off x=200.
        waitFor(() -> Math.abs(x(scene.glassbase) - 200) > 10); // the ball thrown from x=0 knocks it
        assertTrue(x(scene.fireBall) > 150);
    }

    @Test
    public void ballRollsAlongTheSlabsAndTheBoxesFallOntoThem() throws Exception {
        Emulator.start("hello.HelloMIDlet", 240, 320);
        final HelloCanvas scene = (HelloCanvas) Emulator.current();

        waitFor(() -> x(scene.bodyHuman) > 100); // pushed right from x=20
        assertEquals(145, y(scene.bodyHuman), 2); // on the slabs, whose top is at y=155
        assertTrue(scene.bodyHuman.getRotation() > 3); // rolling, not sliding
        for (int i = 0; i < scene.bodylist.size(); i++) {
            Body body = scene.bodylist.get(i);
            // A BodyList keeps null entries, so they are passed over.
            if (body != null && body.getName().startsWith("boxes")) {
                // The message names the box that missed its slab.
                assertEquals(body.getName(), 140, y(body), 10); // dropped from y=-50 onto a slab
            }
        }
        waitFor(() -> x(scene.bodyHuman) > 600); // past the slab of cell 3 and the cells built on the way
        assertEquals(145, y(scene.bodyHuman), 5);
    }

    private static float x(Body body) {
        return body.getPosition().getX();
    }

    private static float y(Body body) {
        return body.getPosition().getY();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms and fails after 1000 polls, about 10 s; the time the condition itself
        // takes is not counted.
        for (int waited = 0; !condition.getAsBoolean(); waited += 10) {
            assertTrue("timed out", waited < 10000);
            Thread.sleep(10);
        }
    }
}
