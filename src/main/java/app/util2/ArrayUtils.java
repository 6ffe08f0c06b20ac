package app.util2;

import app.auth.ObjectHelper;

/**
 * Small array helpers with no state or lifecycle.
 */
public final class ArrayUtils {
    /**
     * Returns whether the specified value is contained in the array, performing a slow iteration through every element.
     *
     * @param array the array to search
     * @param value the value to look for
     * @param <T> the type of the elements in the array
     * @return whether an equivalent element is contained in the array
     */
    public static <T> boolean contains(T[] array, T value) {
        // A null array counts as empty and gives false.
        int length = array != null ? array.length : 0;
        int i = 0;
        while (i < length) {
            // Linear scan that stops at the first element equal to value.
            if (!ObjectHelper.equal(array[i], value)) {
                i++;
            } else if (i >= 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Determines whether the array contains the given value.
     *
     * @param array the array that will be checked.
     * @param element the value being sought.
     * @return true if the value was found, and false otherwise.
     */
    public static boolean containsInt(int[] array, int element) {
        // A null array is treated as empty, so the result is false rather than an exception.
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (array[i] == element) {
                    return true;
                }
            }
        }
        return false;
    }
}
