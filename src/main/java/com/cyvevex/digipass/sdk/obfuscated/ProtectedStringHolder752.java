package com.cyvevex.digipass.sdk.obfuscated;

import protection.StringLookup;

public final class ProtectedStringHolder752
{
  /**
   * Starts as null; no code in this class ever assigns it.
   */
  public static String value;
  
  static
  {
    // Hands this class and its index to the lookup
    StringLookup.load(ProtectedStringHolder752.class, 752);
  }
}
