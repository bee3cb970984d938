// Stands in for Guava's Function (Guava 31.1, served) as app.frame.TaggedCallback implements it (ExoPlayer's MP4
// extractors take such a function to process each track): apply(Object).
package base;

import com.google.common.base.Function;

public interface Mapper extends Function<Object, Object> {
    @Override
    Object apply(Object input);
}
