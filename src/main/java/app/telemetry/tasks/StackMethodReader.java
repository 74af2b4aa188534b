/*
 * Collects into a List of Method every method declared in the classes of frames 1 to 3 of the
 * throwable held by CrashCapture whose name matches that frame's method name.
 */
package app.telemetry.tasks;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取所捕获异常堆栈第1到3帧对应类中同名的方法
 */
public final class StackMethodReader extends Tasks.Task {
    @Override
    public final Object execute(long sourceDir, String stackReliance, Object publicSourceDir) throws Throwable {
        CrashCapture p = CrashCapture.getInstance();
        Throwable th = p.getThrowable();
        if (th == null) {
            return null;
        }

        StackTraceElement[] stackMethods = th.getStackTrace();
        // At least four frames are needed because indexes 1 to 3 are read; fewer frames, or no
        // throwable, give null.
        if (stackMethods.length < 4) {
            return null;
        }

        List<Method> allMethodList = new ArrayList<>();
        for (int i = 1; i < 4; i++) {
            StackTraceElement stackMethod = stackMethods[i];
            // Null frames and frames with an empty class name are skipped and add nothing.
            if (stackMethod == null || TextUtils.isEmpty(stackMethod.getClassName())) {
                continue;
            }

            // A ClassNotFoundException from Class.forName escapes execute; overloads sharing the
            // name are all kept, so one frame can add several methods.
            Class<?> crashAtClass = Class.forName(stackMethods[i].getClassName());
            CrashCapture p2 = CrashCapture.getInstance();
            String crashAtMethodName = stackMethods[i].getMethodName();
            List<Method> methodList = new ArrayList<>();
            if (!TextUtils.isEmpty(crashAtMethodName)) {
                // 列出crashAtClass对象表示的类，枚举接口中声明的所有方法，包括私有方法，但不包括继承的方法。
                Method[] methods = crashAtClass.getDeclaredMethods();
                for (Method method : methods) {
                    if (method != null && method.getName().equals(crashAtMethodName)) {
                        methodList.add(method);
                    }
                }
            }

            allMethodList.addAll(methodList);
        }

        return allMethodList;
    }
}
