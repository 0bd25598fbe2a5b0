package com.cyvevex.digipass.sdk.obfuscated;

import protection.StringLookup;

public final class ProtectedStringHolder780
{
  public static String value;
  
  /**
   * Reading value first initializes this class, so load runs before it.
   */
  static
  {
    // Hands this class and its index to the lookup
    StringLookup.load(ProtectedStringHolder780.class, 780);
  }
}
