/*
 * Checked exception carrying either a message or a wrapped cause.
 */
package com.g1.component.casing;

public class CasingException extends Exception
{
  public CasingException (String message)
  {
    super (message);
  }

  public CasingException (Exception e)
  {
    super (e);
  }
}
