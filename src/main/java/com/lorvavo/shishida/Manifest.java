package com.lorvavo.shishida;

public final class Manifest {
  public static final class permission {
    /**
     * Name is prefixed with the application id com.lorvavo.shishida.
     */
    public static final String JPUSH_MESSAGE = "com.lorvavo.shishida.permission.JPUSH_MESSAGE";
  }
}
