/*
 * Reads a fixed-width data file and prints each line as a Java array-initializer row. Each row
 * holds two quoted strings taken from fixed columns. Between them sits a casing constant name
 * chosen by the line's first character, which is matched against the Casing type letters.
 */
package com.g1.component.casing;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class GenCasingTestData
{
  public GenCasingTestData ()
  {
  }

  /**
   * @param args the command line arguments
   */
  public static void main (String args[]) 
  throws IOException
  {
    char      type;
    String    argument;
    String    line;

    BufferedReader file  = null;

    try
    {
      file = new BufferedReader (new FileReader ("D:\\Program Files\\GROUP1\\ZKP\\DATA\\LCPs2.LCPFWD.data"));
      StringBuffer sb = new StringBuffer (100);

      while (file.ready ())
      {
        line = file.readLine ();
        
        if (line == null)
        {
          continue;
        }

        type      = line.charAt (0);
        argument  = null;

        switch (type)
        {
          case Casing.CITY_STATE_ZIP:
            argument  = "\", CITY_STATE_ZIP, \"";
          break;

          case Casing.FIRM_NAME:
            argument  = "\", ZKP_FIRM_NAME, \"";
          break;

          case Casing.NAME:
            argument  = "\", ZKP_NAME, \"";
          break;

          case Casing.OTHER:
            argument  = "\", ZKP_GENERIC, \"";
          break;

          case Casing.STREET_ADDRESS:
            argument  = "\", ZKP_STREET_ADDRESS, \"";
          break;
        }

        // The argument text closes the first literal and opens the second. A 'C' line with "FOO"
        // at column 2 and "Foo" at column 60 prints {"FOO", CITY_STATE_ZIP, "Foo"},.
        System.out.println ("    {\"" + getString (line, 2, 30) + argument + getString (line, 60, 30) + "\"},");
      }
    }
    finally
    {
      if (file != null)
      {
        file.close ();
      }
    }
  }

  /**
   * Takes up to len characters from start and trims them. If start is past the end, the result is
   * "". If start + len is past the end, the text runs to the end of the line.
   */
  public static String getString (String in, int start, int len)
  {
    int     end       = start + len;
    String  temp      = null;

    if (start <= in.length ())
    {
      if (end <= in.length ())
      {
        temp = in.substring (start, end).trim ();
      }
      else
      {
        temp = in.substring (start).trim ();
      }
    }
    else
    {
      temp = "";
    }

    char c;
    StringBuffer out  = new StringBuffer (len * 2);

    for (int i = 0; i < temp.length (); i++)
    {
      c = temp.charAt (i);

      // Escapes each backslash and double quote so the text stays a valid Java string literal; a"b
      // becomes a\"b.
      if (c == '\\')
      {
        out.append ("\\\\");
      }
      else
      if (c == '"')
      {
        out.append ("\\\"");
      }
      else
      {
        out.append (c);
      }
    }

    return out.toString ();
  }
}
