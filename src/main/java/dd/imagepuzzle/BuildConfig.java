package dd.imagepuzzle;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
