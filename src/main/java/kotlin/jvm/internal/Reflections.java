package kotlin.jvm.internal;

import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KFunction;
import kotlin.reflect.KProperty0;

public class Reflections {
    private static final ReflectionProvider factory;
    private static final KClass[] emptyArray;

    public static KFunction functionFor(FunctionReference f) {
        return factory.functionFor(f);
    }

    public static KClass classFor(Class x) {
        return factory.classFor(x);
    }

    public static KDeclarationContainer containerFor(Class x) {
        return factory.containerFor(x, "");
    }

    public static KProperty0 propertyFor(PropertyReference0 p) {
        return factory.propertyFor(p);
    }

    public static String functionName(FunctionBase p) {
        return factory.functionName(p);
    }

    public static String lambdaName(Lambda p) {
        return factory.lambdaName(p);
    }

    static {
        ReflectionProvider provider = null;
        // use the full reflection implementation when it is on the classpath
        try {
            // Any of the four caught failures leaves provider null, which selects the basic
            // provider below. Other errors are not caught and fail class initialization.
            // kotlin-reflect's implementation is a stdlib ReflectionFactory, so it is reached through this adapter
            final ReflectionFactory full = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
            provider = new ReflectionProvider() {
                @Override public KFunction functionFor(FunctionReference ref) { return full.function(ref); }
                @Override public KClass classFor(Class oClass) { return full.getOrCreateKotlinClass(oClass); }
                @Override public KDeclarationContainer containerFor(Class oClass, String namespace) { return full.getOrCreateKotlinPackage(oClass, namespace); }
                @Override public KProperty0 propertyFor(PropertyReference0 ref) { return full.property0(ref); }
                @Override public String functionName(FunctionBase invokable) { return full.renderLambdaToString(invokable); }
                @Override public String lambdaName(Lambda lambda) { return full.renderLambdaToString(lambda); }
            };
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
        }
        if (provider == null) {
            provider = new ReflectionProvider();
        }

        // Fixed once at class load. Every static method here delegates to it.
        factory = provider;
        emptyArray = new KClass[0];
    }
}
