/*
 * Runtime checked casts to Kotlin collection and function types. A function's arity comes from
 * FunctionBase when the object is one, and otherwise from whichever FunctionN interface it
 * implements. Every failed cast ends as a ClassCastException. Its stack trace passes through
 * Intrinsics.sanitizeStackTrace with this class's name before it is thrown.
 */
package kotlin.jvm.internal;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function12;
import kotlin.jvm.functions.Function13;
import kotlin.jvm.functions.Function14;
import kotlin.jvm.functions.Function15;
import kotlin.jvm.functions.Function16;
import kotlin.jvm.functions.Function17;
import kotlin.jvm.functions.Function18;
import kotlin.jvm.functions.Function19;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function20;
import kotlin.jvm.functions.Function21;
import kotlin.jvm.functions.Function22;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.functions.Function9;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableList;

public class TypeCasts {
    public TypeCasts() {
    }

    public static List asMutableList(Object obj) {
        // Kotlin read-only lists (KMappedMarker without KMutableList) are refused as mutable lists,
        // even when they implement java.util.List.
        if (obj instanceof KMappedMarker && !(obj instanceof KMutableList)) {
            throwCannotCast(obj, "kotlin.collections.MutableList");
        }

        // Everything else, including null and plain Java lists, is cast directly.
        return asList(obj);
    }

    public static Object asFunction(Object obj, int arity) {
        // Null passes as a successful cast. A non-null object must be a Function of exactly the
        // requested arity. For example, a Function1 checked for arity 2 fails with "<class> cannot
        // be cast to kotlin.jvm.functions.Function2".
        if (obj != null && !isFunctionOfArity(obj, arity)) {
            throwCannotCast(obj, "kotlin.jvm.functions.Function" + arity);
        }

        return obj;
    }

    public static List asList(Object obj) {
        try {
            return (List)obj;
        } catch (ClassCastException e) {
            throw sanitizeCast(e);
        }
    }

    public static int functionArity(Object obj) {
        if (obj instanceof FunctionBase) {
            return ((FunctionBase)obj).getArity();
        } else {
            // Tests Function0 through Function22 in order and returns the number of the first
            // match. -1 means the object implements none of them.
            return obj instanceof Function0 ? 0 : (obj instanceof Function1 ? 1 : (obj instanceof Function2 ? 2 : (obj instanceof Function3 ? 3 : (obj instanceof Function4 ? 4 : (obj instanceof Function5 ? 5 : (obj instanceof Function6 ? 6 : (obj instanceof Function7 ? 7 : (obj instanceof Function8 ? 8 : (obj instanceof Function9 ? 9 : (obj instanceof Function10 ? 10 : (obj instanceof Function11 ? 11 : (obj instanceof Function12 ? 12 : (obj instanceof Function13 ? 13 : (obj instanceof Function14 ? 14 : (obj instanceof Function15 ? 15 : (obj instanceof Function16 ? 16 : (obj instanceof Function17 ? 17 : (obj instanceof Function18 ? 18 : (obj instanceof Function19 ? 19 : (obj instanceof Function20 ? 20 : (obj instanceof Function21 ? 21 : (obj instanceof Function22 ? 22 : -1))))))))))))))))))))));
        }
    }

    public static boolean isFunctionOfArity(Object obj, int arity) {
        // An object that is not a kotlin.Function never matches, whatever arity is asked for.
        return obj instanceof Function && functionArity(obj) == arity;
    }

    private static <T extends Throwable> T sanitize(T throwable) {
        return Intrinsics.sanitizeStackTrace(throwable, TypeCasts.class.getName());
    }

    public static ClassCastException sanitizeCast(ClassCastException e) {
        // Always throws. The ClassCastException return type only lets callers write throw
        // sanitizeCast(e), as asList does.
        throw sanitize(e);
    }

    public static void throwCannotCast(Object obj, String className) {
        String typeName;
        // A null object is named "null" in the message.
        if (obj == null) {
            typeName = "null";
        } else {
            typeName = obj.getClass().getName();
        }

        throwClassCastException(typeName + " cannot be cast to " + className);
    }

    public static void throwClassCastException(String message) {
        throw sanitizeCast(new ClassCastException(message));
    }
}
