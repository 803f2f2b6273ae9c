/*
 * Finds Throwable.addSuppressed by reflection once, when the class is first loaded. The method is
 * kept in a public static field, which is null if no matching method exists.
 */
package compat;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

public abstract class SuppressedCompat {
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Intrinsics.checkNotNull(methods);
        Method method = null;
        int length = methods.length;
        for (int i = 0; i < length; i++) {
            Method candidate = methods[i];
            if (Intrinsics.areEqual(candidate.getName(), "addSuppressed")) {
                Class[] parameterTypes = candidate.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                // Only an overload taking exactly one Throwable parameter matches. Other arities,
                // or a different parameter type, are passed over and the search continues.
                if (Intrinsics.areEqual(parameterTypes.length == 1 ? parameterTypes[0] : null, Throwable.class)) {
                    method = candidate;
                    break;
                }
            }
        }
        // Written exactly once in the static initializer, so callers must check for null before
        // invoking it.
        addSuppressedMethod = method;
        // Looks up getSuppressed; the result is not kept.
        int length2 = methods.length;
        for (int i2 = 0; i2 < length2; i2++) {
            if (Intrinsics.areEqual(methods[i2].getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
