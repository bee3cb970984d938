// Stand-in for the network module that provides an OkHttp client (a dependency-injection module the optimizer placed
// in OkHttp's package). Plain stand-in; the client itself is OkHttp's (served).
package oj;

public class s0_2 {
}
