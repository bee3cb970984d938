// Stand-in for the Yandex layout library's view-binding settings (DivKit, not served, placed by the optimizer in this
// package), which the switch binder keeps. Plain stand-in.
package app.view;

public class b0_2 {
}
