/*
 * Wraps android.util.Log under one fixed tag, with each LogType deciding whether it prints outside
 * debuggable builds. The Object varargs overloads join their arguments through
 * VLStringUtil.concatenate. The debug, verbose and info versions skip that joining when the build
 * is not debuggable, while warning and error always build and print. The method-tracing helpers
 * read the current stack to log the caller's class and method with a START, END, ERROR or empty
 * suffix.
 */
package com.renralia.util;

import android.util.Log;

import com.renralia.application.VLKoiApp;

public class VLLogUtil {

	/**
	 * Appended to method log lines. START, END and ERROR render as " : START" and so on, and NONE
	 * renders as nothing, giving lines like "com.renralia.Foo.bar() : START".
	 */
	private static enum MethodLogSuffix {

		START {
			@Override
			public String toString() {
				return " : " + this.name();
			}
		},

		END {
			@Override
			public String toString() {
				return " : " + this.name();
			}
		},

		ERROR {
			@Override
			public String toString() {
				return " : " + this.name();
			}
		},

		NONE {
			@Override
			public String toString() {
				return "";
			}
		}
	}

	/**
	 * Each constant binds a level to its android.util.Log call, and the constructor flag decides
	 * whether print is gated on a debuggable build.
	 */
	private static enum LogType {

		DEBUG(true) {
			@Override
			protected void printLog(String message) {
				Log.d(TAG, message);
			}
		},

		VERBOSE(true) {
			@Override
			protected void printLog(String message) {
				Log.v(TAG, message);
			}
		},

		INFORMATION(true) {
			@Override
			protected void printLog(String message) {
				Log.i(TAG, message);
			}
		},

		WARNING(false) {
			@Override
			protected void printLog(String message) {
				Log.w(TAG, message);
			}
		},

		ERROR(false) {
			@Override
			protected void printLog(String message) {
				Log.e(TAG, message);
			}
		};

		private static final String TAG = "Voltage";

		/**
		 * WARNING and ERROR are built with false and always print. The other types print only when
		 * VLKoiApp.isDebuggable() is true.
		 */
		private boolean onlyDebugFlag;

		private LogType(boolean onlyDebugFlag) {
			this.onlyDebugFlag = onlyDebugFlag;
		}

		public void print(String message) {
			if (!onlyDebugFlag || VLKoiApp.isDebuggable()) {
				this.printLog(message);
			}
		}

		protected abstract void printLog(String message);

	}

	private VLLogUtil() {
	}

	/**
	 * Formats a frame as the fully qualified class name, a dot and the method name followed by
	 * "()"; used by logStackTrace.
	 */
	private static String getClassMethodName(StackTraceElement stackTraceElement) {

		return stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + "()";
	}

	public static void logD(String message) {
		LogType.DEBUG.print(message);
	}

	/**
	 * Checks isDebuggable before concatenating, so non-debug builds never build the string; print
	 * then checks the flag again.
	 */
	public static void logD(Object... objects) {
		if (VLKoiApp.isDebuggable()) {
			logD(VLStringUtil.concatenate(objects));
		}
	}

	public static void logE(String message) {
		LogType.ERROR.print(message);
	}

	/**
	 * Unlike logD and logI, there is no debuggable check here: warnings and errors are
	 * concatenated and printed in every build.
	 */
	public static void logE(Object... objects) {
		logE(VLStringUtil.concatenate(objects));
	}

	public static void logI(String message) {
		LogType.INFORMATION.print(message);
	}

	public static void logI(Object... objects) {
		if (VLKoiApp.isDebuggable()) {
			logI(VLStringUtil.concatenate(objects));
		}
	}

	public static void logMethod() {
		logMethod(null, MethodLogSuffix.NONE);
	}

	public static void logMethod(Object object) {
		logMethod(object, MethodLogSuffix.NONE);
	}

	/**
	 * When an object is given, its runtime simple class name replaces the frame's fully qualified
	 * class name, so a subclass instance names the subclass even when the method is inherited.
	 */
	private static void logMethod(Object object, MethodLogSuffix methodLogSuffix) {
		if (VLKoiApp.isDebuggable()) {
			StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

			// Index 4 skips the stack-reading frames (VMStack and Thread.getStackTrace on
			// Android), this method and the public wrapper that called it, so the logged frame is
			// the caller of logMethodStart and its siblings; adding another call layer in between
			// would shift which frame is logged.
			StackTraceElement stackTraceElement = stackTrace[4];

			if (object != null) {
				logD(object.getClass().getSimpleName(), ".", stackTraceElement.getMethodName(),
						"()", methodLogSuffix.toString());
			} else {
				logD(stackTraceElement.getClassName(), ".", stackTraceElement.getMethodName(),
						"()", methodLogSuffix.toString());
			}
		}
	}

	public static void logMethodEnd() {
		logMethod(null, MethodLogSuffix.END);
	}

	public static void logMethodEnd(Object object) {
		logMethod(object, MethodLogSuffix.END);
	}

	public static void logMethodError() {
		logMethod(null, MethodLogSuffix.ERROR);
	}

	public static void logMethodError(Object object) {
		logMethod(object, MethodLogSuffix.ERROR);
	}

	public static void logMethodStart() {
		logMethod(null, MethodLogSuffix.START);
	}

	public static void logMethodStart(Object object) {
		logMethod(object, MethodLogSuffix.START);
	}

	/**
	 * Frames come top of stack first, so this method itself is the first line logged, followed by
	 * the app frames outwards to the entry point.
	 */
	public static void logStackTrace() {

		if (VLKoiApp.isDebuggable()) {
			StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

			for (StackTraceElement stackTraceElement : stackTrace) {

				// Only frames whose class name starts with "com.renralia" are logged, one
				// "Class.method()" line each.
				if (stackTraceElement.getClassName().startsWith("com.renralia")) {
					logD(getClassMethodName(stackTraceElement));
				}
			}
		}
	}

	public static void logV(String message) {
		LogType.VERBOSE.print(message);
	}

	public static void logV(Object... objects) {
		if (VLKoiApp.isDebuggable()) {
			logV(VLStringUtil.concatenate(objects));
		}
	}

	public static void logW(String message) {
		LogType.WARNING.print(message);
	}

	public static void logW(Object... objects) {
		logW(VLStringUtil.concatenate(objects));
	}
}
