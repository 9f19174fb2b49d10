package com.pelronor.inquirydoctor;

public final class Manifest {
  /**
   * Each value is the package name, then ".permission.", then a suffix equal to the constant's
   * name. For example, YH is "com.pelronor.inquirydoctor.permission.YH".
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.pelronor.inquirydoctor.permission.JPUSH_MESSAGE";

    public static final String MIPUSH_RECEIVE = "com.pelronor.inquirydoctor.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG = "com.pelronor.inquirydoctor.permission.PROCESS_PUSH_MSG";

    public static final String PUSH_PROVIDER = "com.pelronor.inquirydoctor.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER = "com.pelronor.inquirydoctor.permission.PUSH_WRITE_PROVIDER";

    public static final String YH = "com.pelronor.inquirydoctor.permission.YH";
  }
}
