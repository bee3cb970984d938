// Stand-in for a Firebase encoded message type (firebase-encoders, not served). Plain stand-in.
package cb;

public class d_2 {
}
