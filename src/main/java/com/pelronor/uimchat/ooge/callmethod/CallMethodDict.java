/*
 * Method names that CallMethodModule compares case-insensitively against CallMethod.method to
 * choose a handler.
 */
package com.pelronor.uimchat.ooge.callmethod;

public class CallMethodDict {

  public static class   MethodName{

      public static String ajax="ajax";
      public static String toast="toast";
      public static String showResultPage="showResultPage";
      public static String deepLink="deepLink";
      public static String post="post";
      public static String openWidget="openWidget";
  }

}
