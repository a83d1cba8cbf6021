/*
 * Defines the status codes for check(), and NO_EXPIRATION, whose check returns OKAY.
 */
package com.g1.component.core.coder;

public interface ProductExpiration
{
  int OKAY = 0;
  int WARNING = 1;
  int EXPIRED = 2;

  public static final ProductExpiration NO_EXPIRATION = new ProductExpiration()
  {
    public int check()
    {
      return OKAY;
    }
  };

  public int check();
}
