/*
 * Holds one public, mutable static int that any code may reassign.
 */
package com.jalderix.nitro.shanyan;

public abstract class ShanyanResourceIds {
  public static int resourceId = 2131231006;
}
