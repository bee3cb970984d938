package app.util;

public abstract class MathUtil {

  public static final int ZERO = 0;

  private static final double LN_2 = Math.log(2);

  /** Returns {@code true} if {@code x} is finite and has no fractional part. */
  public static boolean isPowerOfTwo(double x) {
    boolean result = false;
    // Infinity and NaN report exponent 1024, so they end up false.
    if (Math.getExponent(x) <= 1023) {
      // Zero counts as whole and skips the bit check.
      if (x != 0.0) {
        if (Math.getExponent(x) > 1023) {
          throw new IllegalArgumentException("not a normal value");
        }
        int exponent = Math.getExponent(x);
        long mantissa = Double.doubleToRawLongBits(x) & 0xfffffffffffffL;
        // Subnormal values have no implicit leading bit
        long significand = exponent == -1023 ? mantissa << 1 : mantissa | 0x10000000000000L;
        // 2.5 is 1.01b times 2^1 and has 50 trailing zeros; 52 - 50 = 2 > 1 means a fractional
        // bit, so false.
        if (52 - Long.numberOfTrailingZeros(significand) > Math.getExponent(x)) {
          return result;
        }
      }
      result = true;
    }
    return result;
  }
}
