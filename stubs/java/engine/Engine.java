// Stand-in for the engine a Firebase tracker runs on (Firebase, not served). Plain stand-in.
package engine;

public class Engine {
}
