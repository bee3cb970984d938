// Stands in for Kotlin's KotlinNullPointerException under the optimizer's name (kotlin-stdlib, served).
package bi;

import kotlin.KotlinNullPointerException;

public class d_2 extends KotlinNullPointerException {
    public d_2(String message) {
        super(message);
    }
}
