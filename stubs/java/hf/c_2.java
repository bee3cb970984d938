// Stand-in for a Yandex layout library tabs delegate (DivKit, not served). Plain stand-in.
package hf;

public class c_2 {
}
