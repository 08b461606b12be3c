package com.brinorix.android.boilerplate;

import android.content.Context;

import com.brinorix.android.log.singleton.Logs;

import java.lang.reflect.Method;

/**
 * Starts a use case whose class name is read from meta-data, by reflection rather than a
 * compile-time reference.
 */
class StartUseCaseLoader {

  private static final String START_USE_CASE = "com.brinorix.android.boilerplate.start_use_case";
  private static final String START_USE_CASE_ALTER = "com.brinorix.android.boilerplate.start";
  private static final String SECOND_USE_CASE = "com.brinorix.android.boilerplate.start_second_use_case";
  private static final String SECOND_USE_CASE_ALTER = "com.brinorix.android.boilerplate.start_second";
  private static final String SECOND_USE_CASE_ALTER_TWO = "com.brinorix.android.boilerplate.second_start";
  private static final String SECOND_USE_CASE_ALTER_THREE = "com.brinorix.android.boilerplate.second_start_use_case";

  /**
   * Looks up the start use case class name in the meta-data under each of the given keys in turn,
   * and starts the first one whose getInstance() returns an instance.
   */
  static boolean load(Context context) {
    return load(context,new String[]{START_USE_CASE, START_USE_CASE_ALTER});
  }

  static boolean loadSecond(Context context) {
    // Keys are tried in this order, so an earlier key wins when several are present.
    return load(context, new String[] {SECOND_USE_CASE, SECOND_USE_CASE_ALTER, SECOND_USE_CASE_ALTER_TWO, SECOND_USE_CASE_ALTER_THREE });
  }

  /**
   * A null or empty key array returns false without doing anything. A missing key, a null instance
   * or any reflective failure moves on to the next key.
   */
  static boolean load(Context context, String[] loads){
    if(loads!=null){
      for(String load: loads){
        String startClassName = MetaDataUtil.get(context, load);
        if (startClassName != null) {
          try {
            Class<?> classObj = Class.forName(startClassName);

            // Invoke a static method of "public static getInstance()".
            Method getInstanceMethod = classObj.getMethod("getInstance");
            // Passing null as the receiver requires getInstance to be static. An instance method
            // would throw here, and the catch below handles it.
            Object obj = getInstanceMethod.invoke(null);
            if (obj != null) {
              // Invoke a method of "public void start()".
              Method startMethod = obj.getClass().getMethod("start");
              startMethod.invoke(obj);
              return true;
            } else {
              Logs.get().i("Start first use case %s", classObj);
            }
          } catch (Exception e) {
            Logs.get().w("Failed to find start use case!" + e.getMessage());
          }
        } else {
          Logs.get().w("Failed to find start use case!");
        }
      }
    }
    return false;
  }

}
