/*
 * Default reflection backend: function and property references are returned unchanged, classes and
 * packages are wrapped in new reference objects, and a function's name is read from its runtime
 * class.
 */
package kotlin.jvm.internal;

import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KFunction;
import kotlin.reflect.KProperty0;

public class ReflectionProvider {
    public ReflectionProvider() {
    }

    public KFunction functionFor(FunctionReference ref) {
        return ref;
    }

    public KClass classFor(Class oClass) {
        return new ClassReference(oClass);
    }

    public KDeclarationContainer containerFor(Class oClass, String namespace) {
        return new PackageReference(oClass, namespace);
    }

    public KProperty0 propertyFor(PropertyReference0 ref) {
        return ref;
    }

    public String functionName(FunctionBase invokable) {
        // Reads the class's first generic interface as text and strips the kotlin.jvm.functions.
        // prefix, so kotlin.jvm.functions.Function2<A, B, C> becomes Function2<A, B, C>; any other
        // name passes through unchanged.
        String name = invokable.getClass().getGenericInterfaces()[0].toString();
        return name.startsWith("kotlin.jvm.functions.") ? name.substring("kotlin.jvm.functions.".length()) : name;
    }

    public String lambdaName(Lambda lambda) {
        return this.functionName(lambda);
    }
}
