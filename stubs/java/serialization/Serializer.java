// Stand-in for a serializer a serializer factory makes (library not identified, not served). Plain stand-in.
package serialization;

public interface Serializer {
}
