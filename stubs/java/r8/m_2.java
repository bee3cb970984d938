// Stand-in for the Play Tasks listener interface (internal to play-services-tasks): told when a task completes.
package r8;

public interface m_2 {
    void c(n_2 task);
}
