// Stand-in for the lazy value the VK SDK's logger reads its level from (kotlin.Lazy as the SDK compiled it): hands on
// to Kotlin's Lazy (kotlin-stdlib, served).
package bi;

import kotlin.Lazy;

public interface ValueProvider extends Lazy {
}
