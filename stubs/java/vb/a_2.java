// Stand-in for the VK SDK's error view types (not served): the stand-in SDK knows none, so every type the API
// names is an unknown one.
package vb;

public enum a_2 {
}
