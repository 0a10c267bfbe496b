package buildinfo;

/**
 * Names the ROM build class, and its OS-version method, that RomVersionUtil reads by reflection when
 * the current ROM's build class (com.oplus.os.OplusBuild) is absent. Only the current ROM's class is
 * known, so that is what it names; on a ROM without it the lookup fails and the version stays 0.
 */
public final class BuildNameProvider {
    private static final BuildNameProvider INSTANCE = new BuildNameProvider();

    private BuildNameProvider() {
    }

    public static BuildNameProvider getInstance() {
        return INSTANCE;
    }

    public String getBuildClassName() {
        return "com.oplus.os.OplusBuild";
    }

    public String getVersionMethodName() {
        return "getOplusOSVERSION";
    }
}
