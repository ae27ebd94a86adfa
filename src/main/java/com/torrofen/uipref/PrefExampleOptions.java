/*
 * Top-level option group; PrefExample reaches the frame and text option groups through it.
 */
package com.torrofen.uipref;

import java.io.Serializable;

public class PrefExampleOptions extends OSOption implements Serializable
{
  public static final long serialVersionUID = 1L;

  public PrefExampleOptions()
  {
    super();
  }
}
