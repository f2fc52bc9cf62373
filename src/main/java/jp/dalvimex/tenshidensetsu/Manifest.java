/*
 * Holds this app's cloud-to-device messaging permission name as a constant.
 */
package jp.dalvimex.tenshidensetsu;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "jp.dalvimex.tenshidensetsu.permission.C2D_MESSAGE";
  }
}
