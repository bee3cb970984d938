// Stand-in for play-services-base's API result (com.google.android.gms.common.api.Result, under this name).
package u7;

public interface l_2 {
}
