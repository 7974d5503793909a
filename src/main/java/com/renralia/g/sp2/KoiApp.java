/*
 * Application class. All behaviour comes from VLKoiApp; it only supplies a fixed text as the
 * license public key.
 */
package com.renralia.g.sp2;

import com.onevcat.uniwebview.UniWebViewCustomViewActivitya;
import com.renralia.application.VLKoiApp;

public class KoiApp extends VLKoiApp
{

    static
    {
        UniWebViewCustomViewActivitya.a();
    }

    /**
     * Constructor
     */
    @Deprecated
    public KoiApp()
    {
    }
    
    @Override
    public String getPublicKey()
    {
        return "YOUR_LICENSE_PUBLIC_KEY";
    }
}
