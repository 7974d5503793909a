package com.renralia.g.sp2;

/**
 * AndroidManifest の定数クラス
 */
public final class Manifest
{
    /**
     * AndroidManifest の定数クラス：Permission
     */
    public static final class permission
    {
        /**
         * C2DM
         */
        public static final String C2D_MESSAGE = "com.renralia.g.sp2.permission.C2D_MESSAGE";
    }
}
