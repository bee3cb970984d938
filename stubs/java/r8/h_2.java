// Stand-in for the Play Tasks success continuation (play-services-tasks, kept internal under this name): turns a
// successful result into the next task.
package r8;

public interface h_2 {
    n_2 a(Object result);
}
