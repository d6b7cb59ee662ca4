package app.collections;

/**
 * Null checks for values that must not be null, each failing with a message that names the value.
 */
public final class f_2 {
    private f_2() {
    }

    /** Rejects a null parameter named {@code name}. */
    public static void e(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    /** Rejects a null value of the expression {@code expression}. */
    public static void d(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
