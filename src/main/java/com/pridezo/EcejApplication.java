/*
 * Application entry point that hands startup to the Tinker loader, which then delegates to the
 * named application-like class.
 */
package com.pridezo;

import com.tencent.tinker.loader.app.TinkerApplication;

public class EcejApplication extends TinkerApplication{
   public EcejApplication() {
     super(7, "com.pridezo.tinker.app.EcejApplicationLike","com.tencent.tinker.loader.TinkerLoader", false);
  }
}
