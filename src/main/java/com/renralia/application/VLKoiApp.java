/*
 * Subclasses Application and stores its own instance in a static field when constructed. Static
 * helpers use that instance to find resource IDs by key and type, read string resources, and load
 * and cache the version code, a typeface and the debuggable flag. Each static helper calls through
 * the stored instance, so it needs the constructor to have run first. A failed package or resource
 * lookup is rethrown as VLRuntimeException.
 */
package com.renralia.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.onevcat.uniwebview.UniWebViewCustomViewActivitya;
import com.renralia.define.IVLResource;
import com.renralia.define.VLEnvironment;
import com.renralia.define.VLResource;
import com.renralia.exception.VLRuntimeException;
import com.renralia.util.VLLogUtil;
import com.renralia.util.VLStringUtil;

/**
 * KOIアプリケーションクラス
 * 
 */
public class VLKoiApp extends Application {

    /**
     * リソースの種類
     */
    private static enum ResourceType {
        /** ID */
        ID,
        /** 文字列 */
        STRING, 
        /** ドローアブル */
        DRAWABLE, 
        /** レイアウト */
        LAYOUT;

        /**
         * The lowercased constant name becomes the defType argument of getIdentifier, so DRAWABLE
         * gives "drawable", which matches Android's resource type names.
         */
        @Override
        public String toString() {
            return VLStringUtil.toLowerCase(name());
        }
    }

    /** アプリケーションコンテキスト */
    private static VLKoiApp context;

    /** アプリバージョン */
    private static Integer appVersion;

    /** フォント */
    private static Typeface typefaceOriginal;

    /** デバッグモードか否か */
    private static Boolean debuggable;

    static {
        // Runs once, when the class is loaded, before any instance exists.
        UniWebViewCustomViewActivitya.a();
    }

    @Deprecated
    public VLKoiApp() {
        super();

        // Keeps this instance so the static helpers can reach resources, assets and the package
        // manager.
        context = this;
    }

    /**
     * @return appVersion
     */
    public static int getAppVersion() {
        // The version code is looked up on the first call and cached in the boxed field, which
        // later calls return. A null PackageInfo or an unknown package name becomes a
        // VLRuntimeException.
        if (appVersion == null) {
            PackageInfo info;
            try {
                info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (info == null) {
                    throw new VLRuntimeException();
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw new VLRuntimeException(e);
            }
            appVersion = info.versionCode;
        }
        return appVersion;
    }

    /**
     * アプリケーションコンテキストの取得
     * 
     * @return アプリケーションコンテキスト
     */
    public static VLKoiApp getContext() {
        return context;
    }

    /**
     * リソースIDの取得
     * 
     * @param resource     リソース
     * @param resourceType リソースの種類
     * @return リソースID
     */
    private static int getResource(IVLResource resource, ResourceType resourceType) {
        try {
            // getIdentifier returns 0 instead of throwing when no resource has this key and type,
            // so a missing key can reach callers as ID 0.
            return context.getResources().getIdentifier(resource.getKey(), resourceType.toString(), context.getPackageName());
        } catch (Resources.NotFoundException e) {
            VLLogUtil.logE("Resourceの取得に失敗しました。", " key : ", resource.getKey());
            throw new VLRuntimeException(e);
        }
    }

    /**
     * リソースの取得
     * 
     * @param resource リソース
     * @return リソース
     */
    public static int getResourceDrawableId(IVLResource resource) {
        return getResource(resource, ResourceType.DRAWABLE);
    }

    /**
     * リソースの取得
     * 
     * @param resource リソース
     * @return リソースID
     */
    public static int getResourceId(IVLResource resource) {
        return getResource(resource, ResourceType.ID);
    }

    /**
     * リソースの取得
     * 
     * @param resource リソース
     * @return リソース
     */
    public static int getResourceLayoutId(IVLResource resource) {
        return getResource(resource, ResourceType.LAYOUT);
    }

    /**
     * 文字列の取得
     * 
     * @param resource 文字列リソース
     * @return 文字列
     */
    public static String getResourceString(IVLResource resource) {
        try {
            // The key is first resolved to a string ID. If that ID is 0, getString throws
            // NotFoundException, which is logged with the key and rethrown wrapped.
            return context.getResources().getString(getResourceStringId(resource));
        } catch (Resources.NotFoundException e) {
            VLLogUtil.logE("Resourceの取得に失敗しました。", " key : ", resource.getKey());
            throw new VLRuntimeException(e);
        }
    }

    /**
     * リソースの取得
     * 
     * @param resource リソース
     * @return リソースID
     */
    public static int getResourceStringId(IVLResource resource) {
        return getResource(resource, ResourceType.STRING);
    }

    /**
     * フォントの取得
     * 
     * @return フォント
     */
    public static Typeface getTypeFace() {
        // The font is loaded once, from the asset path held in the FONT_FILE_PATH string resource.
        // A null or empty path skips asset loading, and the cached value falls back to
        // Typeface.DEFAULT.
        if (typefaceOriginal == null) {
            final String path = getResourceString(VLResource.FONT_FILE_PATH);
            if (path != null && path.length() != 0) {
                typefaceOriginal = Typeface.createFromAsset(context.getAssets(), path);
            }
            if (typefaceOriginal == null) {
                typefaceOriginal = Typeface.DEFAULT;
            }

        }
        return typefaceOriginal;
    }

    /**
     * デバッグモードか否か
     * 
     * @return true デバッグモード false 本番モード
     */
    public static boolean isDebuggable() {
        // Read once from ApplicationInfo.flags and cached. FLAG_DEBUGGABLE reflects the manifest's
        // android:debuggable attribute, which is normally set for debug builds.
        if (debuggable == null) {
            final PackageManager pm = getContext().getPackageManager();
            ApplicationInfo ai;
            try {
                ai = pm.getApplicationInfo(getContext().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                throw new VLRuntimeException(e);
            }
            if ((ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                debuggable = true;
            }
            else {
                debuggable = false;
            }
        }
        return debuggable;
    }

    /**
     * 環境の取得
     * 
     * @return 環境
     */
    public VLEnvironment getEnvironment() {
        // Returns ACTUAL on every call. Because this is an instance method, callers need the
        // application object, for example from getContext().
        return VLEnvironment.ACTUAL;
    }


    /**
     * 公開鍵
     * @return 公開鍵
     */
    public String getPublicKey() {
    	return "YOUR_PUBLIC_KEY";
    }
    /**
     * 送信者ID
     * @return 送信者ID
     */
    public String getSenderId() {
    	return "YOUR_SENDER_ID";
    }
}
