package util.misc;

/** The services-app availability check that the clients share. */
public class ApiAvailability extends ErrorResolver {
    private static final ApiAvailability INSTANCE = new ApiAvailability();

    public static ApiAvailability getInstance() {
        return INSTANCE;
    }
}
