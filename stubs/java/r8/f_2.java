// Stand-in for the Play Tasks success listener (play-services-tasks, under this name).
package r8;

public interface f_2 {
    void onSuccess(Object result);
}
