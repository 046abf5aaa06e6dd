package core;

/**
 * A body that moves along one axis, as 003's HeroTrap (which nothing creates) drives it: each
 * advance moves it by the step given, getPosition reads where it is.
 */
public class PhysicsBody {
    private int position;

    public void advance(int step) {
        // A negative step moves the body back. It starts at 0.
        position += step;
    }

    public int getPosition() {
        return position;
    }
}
