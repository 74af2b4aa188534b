/*
 * Wraps android.util.Log behind a global minimum level and an availability flag fixed at class
 * load, and each public method checks both before writing. Methods taking a tag also forward the
 * message to one registered listener whose tag matches. The others build their tag through lIi丨I:
 * a fixed name, or a "class:method:line" string when caller tagging is on.
 */
package com.amazon.device.ads;

import android.util.Log;

public class DtbLog {
   private static final String IL1Iii = "DTBERROR::";
   private static final String iI丨LLL1 = "Amazon DTB Ads API";
   /**
    * True only if android.util.Log could be called during class load; when false, every log method
    * returns without output.
    */
   private static boolean ILil;
   /**
    * Lock guarding reads of the listener during forwarding.
    */
   private static final Object I丨L;
   private static DtbLogListener l丨Li1LL;
   /**
    * Enables "class:method:line" tags for the untagged methods; false by default.
    */
   private static boolean I1I;
   /**
    * Minimum level: a message passes when this level's intValue is at most the message level's, so
    * the default Warn passes Warn, Error and Fatal calls.
    */
   private static DTBLogLevel Ilil;

   public static void I1I(String msg) {
      // The prefix marks the text as an error while it is still written at Debug priority.
      if (Ilil.intValue() <= DTBLogLevel.Debug.intValue() && ILil) {
         Log.d(lIi丨I(), "DTBERROR::" + msg);
      }

   }

   public static void IL1Iii(String msg) {
      if (Ilil.intValue() <= DTBLogLevel.Debug.intValue() && ILil) {
         Log.d(lIi丨I(), msg);
      }

   }

   public static void ILL(String tag, String msg, Exception e) {
      if (Ilil.intValue() <= DTBLogLevel.Fatal.intValue() && ILil) {
         Log.e(tag, msg, e);
         // Logcat receives the exception, but the listener gets only the message text.
         LlLI1(tag, DTBLogLevel.Fatal, msg);
      }

   }

   public static void ILil(String tag, String msg) {
      if (Ilil.intValue() <= DTBLogLevel.Debug.intValue() && ILil) {
         Log.d(tag, msg);
         LlLI1(tag, DTBLogLevel.Debug, msg);
      }

   }

   public static void IL丨丨l(String msg) {
      if (Ilil.intValue() <= DTBLogLevel.Info.intValue() && ILil) {
         Log.i(lIi丨I(), msg);
      }

   }

   public static void Ilil(boolean enabled) {
      I1I = enabled;
   }

   public static void I丨L(String tag, String msg) {
      if (Ilil.intValue() <= DTBLogLevel.Debug.intValue() && ILil) {
         Log.d(tag, "DTBERROR::" + msg);
         // The listener receives the prefixed text as well.
         LlLI1(tag, DTBLogLevel.Debug, "DTBERROR::" + msg);
      }

   }

   public static void I丨iL(String msg) {
      if (Ilil.intValue() <= DTBLogLevel.Fatal.intValue() && ILil) {
         Log.e(lIi丨I(), msg);
      }

   }

   public static void Lil(String tag, String msg) {
      if (Ilil.intValue() <= DTBLogLevel.Info.intValue() && ILil) {
         Log.i(tag, msg);
         LlLI1(tag, DTBLogLevel.Info, msg);
      }

   }

   // Forwards the message to the registered listener when its tag matches
   private static void LlLI1(String tag, DTBLogLevel level, String msg) {
      // The unlocked null check skips locking when no listener is set; it is checked again under
      // the lock because it may be reassigned between the two reads.
      if (l丨Li1LL != null) {
         synchronized(I丨L) {
            // Matching is exact and case-sensitive; a listener with any other tag receives
            // nothing.
            if (l丨Li1LL != null && tag.equals(l丨Li1LL.getTag())) {
               l丨Li1LL.IL1Iii(level, msg);
            }
            return;
         }
      }
   }

   // Builds "class:method:line" of the first caller outside the dalvik/java frames, skipping two frames
   private static String Ll丨1() {
      // If caller tagging is off, the fixed name is returned without walking the stack.
      if (!I1I) {
         return "Amazon DTB Ads API";
      } else {
         StackTraceElement traceElement = null;
         StackTraceElement[] traces = Thread.currentThread().getStackTrace();
         if (traces != null) {
            for(int i = 0; i < traces.length; ++i) {
               String className = traces[i].getClassName();
               if (!className.startsWith("dalvik") && !className.startsWith("java")) {
                  int index;
                  // For example, if the first such frame is index 2 in a 10-frame trace, index 4
                  // is used; in a 3-frame trace, index 2 is kept.
                  if (i + 2 < traces.length) {
                     index = i + 2;
                  } else {
                     index = i;
                  }

                  traceElement = traces[index];
                  break;
               }
            }
         }

         // Falls back to the fixed name when the trace is null or every frame belongs to dalvik or
         // java classes.
         return traceElement != null ? traceElement.getClassName() + ":" + traceElement.getMethodName() + ":" + traceElement.getLineNumber() : "Amazon DTB Ads API";
      }
   }

   public static void L丨1丨1丨I(String msg, Exception e) {
      if (Ilil.intValue() <= DTBLogLevel.Fatal.intValue() && ILil) {
         Log.e(lIi丨I(), msg, e);
      }

   }

   public static void iIi1(String tag, String msg) {
      if (Ilil.intValue() <= DTBLogLevel.Warn.intValue() && ILil) {
         Log.w(tag, msg);
         LlLI1(tag, DTBLogLevel.Warn, msg);
      }

   }

   public static void iI丨LLL1(String tag, String msg) {
      if (Ilil.intValue() <= DTBLogLevel.Error.intValue() && ILil) {
         Log.e(tag, msg);
         LlLI1(tag, DTBLogLevel.Error, msg);
      }

   }

   private static String lIi丨I() {
      return I1I ? Ll丨1() : "Amazon DTB Ads API";
   }

   public static void lI丨lii(String msg) {
      if (Ilil.intValue() <= DTBLogLevel.Warn.intValue() && ILil) {
         Log.w(lIi丨I(), msg);
      }

   }

   public static void ll丨L1ii(DTBLogLevel level) {
      // Global: the new level applies to every later call from any caller.
      Ilil = level;
   }

   public static void l丨Li1LL(String msg) {
      if (Ilil.intValue() <= DTBLogLevel.Error.intValue() && ILil) {
         Log.e(lIi丨I(), msg);
      }

   }

   public static void 丨il(String tag, String msg) {
      if (Ilil.intValue() <= DTBLogLevel.Fatal.intValue() && ILil) {
         Log.e(tag, msg);
         LlLI1(tag, DTBLogLevel.Fatal, msg);
      }

   }

   static {
      // Logging is turned off when android.util.Log is not usable
      try {
         // The result is ignored; only whether the call throws matters, as it does when Log is
         // unavailable.
         Log.isLoggable("1234", 7);
         ILil = true;
      } catch (Throwable e) {
         ILil = false;
      }

      I丨L = new Object();
      I1I = false;
      // By default, Debug and Info calls are dropped until a lower level is set through ll丨L1ii.
      Ilil = DTBLogLevel.Warn;
   }
}
