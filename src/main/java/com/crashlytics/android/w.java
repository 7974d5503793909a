/*
 * Accepts file names that end in ".cls" and whose length differs from
 * UniWebViewCustomViewActivitya.s.
 */
package com.crashlytics.android;

import com.onevcat.uniwebview.UniWebViewCustomViewActivitya;

import java.io.File;
import java.io.FilenameFilter;

final class w implements FilenameFilter
{
    @Override
    public final boolean accept(File localFile, String str)
    {
    	boolean bool;
    	bool=(str.length()!=UniWebViewCustomViewActivitya.s)&&(str.endsWith(".cls"));
    	
        return bool;
    }
}
