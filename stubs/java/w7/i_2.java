// Stand-in for play-services-base's result converter (PendingResultUtil.ResultConverter, internal under this name).
package w7;

public interface i_2 {
    Object k(u7.l_2 result);
}
