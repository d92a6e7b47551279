/*
 * Checks at runtime for the event bus's Android support: whether its components implementation
 * class loads, a reflectively built no-arg instance of it, and whether android.os.Looper has a
 * main looper.
 */
package app.platform;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.android.AndroidComponents;
import org.greenrobot.eventbus.android.AndroidComponentsImpl;

public class PlatformUtil {
    // True when the Android components implementation class can be loaded.
    public static boolean isAvailable() {
        try {
            Class.forName("org.greenrobot.eventbus.android.AndroidComponentsImpl");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static AndroidComponents createImpl() {
        try {
            Class<?> clazz = AndroidComponentsImpl.class;
            Constructor<?> platformImplCtor = clazz.getConstructor();

            return (AndroidComponents) platformImplCtor.newInstance();
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean hasMainLooper() {
        try {
            Class<?> looperClass = Class.forName("android.os.Looper");
            Method getMainLooperMethod = looperClass.getDeclaredMethod("getMainLooper");
            // Invoked statically with a null receiver; a null main looper also yields false.
            return getMainLooperMethod.invoke(null) != null;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                 InvocationTargetException e) {
            return false;
        }
    }
}
