package jp.dalvimex.tenshidensetsu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "jp.dalvimex.tenshidensetsu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wai";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.3";
}
