package app.rounding;

/**
 * Scale is shared static state, so every caller rounds with whatever was last assigned.
 */
public class ScaledRounder {
    
    public static float scale = 1f;
    

    // Rounds value * scale half away from zero; a negative scale counts as 1.
    public static int roundScaled(double value) {
        int rounded;

        if (value == 0.0) {
            return 0;
        }

        float effectiveScale = (scale < 0.0f) ? 1.0f : scale;
        
        if (value > 0.0) {
            rounded = (int) ((value * effectiveScale) + 0.5);
        } else {
            // Rounding the magnitude and then negating rounds half away from zero, so -2.5 gives
            // -3, not -2.
            rounded = -(int) (((-value) * effectiveScale) + 0.5);
        }

        return rounded;
    }
}
