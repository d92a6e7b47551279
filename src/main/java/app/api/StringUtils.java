package app.api;

public class StringUtils {

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }
}
