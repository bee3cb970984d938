package typetoken;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Represents a generic type {@code T}. Java doesn't yet provide a way to
 * represent generic types, so this class does. Forces clients to create a
 * subclass of this class which enables retrieval the type information even at
 * runtime.
 *
 * <p>For example, to create a type literal for {@code List<String>}, you can
 * create an empty anonymous inner class:
 *
 * <p>
 * {@code TypeToken<List<String>> list = new TypeToken<List<String>>() {};}
 */
@SuppressWarnings("unchecked")
public class TypeToken<T> {

  /**
   * Raw class of the canonical type; for List<String> this is List.
   */
  public final Class<? super T> rawType;
  public final Type type;
  /**
   * Computed once from the canonical type, so tokens for equal types share a hash.
   */
  public final int hash;

  /**
   * Constructs a new type literal. Derives represented class from type
   * parameter.
   *
   * <p>Clients create an empty anonymous subclass. Doing so embeds the type
   * parameter in the anonymous class's type hierarchy so we can reconstitute it
   * at runtime despite erasure.
   */
  public TypeToken() {
    // For an anonymous subclass such as new TypeToken<List<String>>() {}, this is
    // TypeToken<List<String>>.
    Type superclass = getClass().getGenericSuperclass();

    if (superclass instanceof ParameterizedType) {
      ParameterizedType superclassTypeParameter = (ParameterizedType) superclass;
      // Only a direct subclass qualifies; deeper subclasses fall through to the final exception.
      if (superclassTypeParameter.getRawType() == TypeToken.class) {
          type = $Gson$Types.canonicalize(
                  superclassTypeParameter.getActualTypeArguments()[0]);
        rawType = (Class<? super T>) $Gson$Types.getRawType(type);
        hash = type.hashCode();
        return;
      }
    } else if (superclass == TypeToken.class) {
        // A raw subclass without a type argument ends here, as does one whose generic signature
        // was removed.
        throw new IllegalStateException("TypeToken must be created with a type argument: new TypeToken<...>() {}; "
                + "When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
    }

    throw new IllegalStateException("Must only create direct subclasses of TypeToken");
  }

  /**
   * Unsafe. Constructs a type literal manually.
   */
  public TypeToken(Type type) {
    // A null type fails here with NullPointerException before canonicalization.
    this.type = $Gson$Types.canonicalize((Type) Objects.requireNonNull(type));
   this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
    this.hash = this.type.hashCode();
  }

  @Override
  public final boolean equals(Object o) {
    // Equality compares canonical types only, so two different anonymous subclasses of the same T
    // are equal.
    return o instanceof TypeToken<?>
        && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
  }

  @Override public final int hashCode() {
    return this.hash;
  }

  @Override public final String toString() {
    return $Gson$Types.typeToString(type);
  }
}
