/*
 * Checks Kotlin's TypeCasts helpers from Java. asFunction must return a lambda of matching arity
 * unchanged, pass null through, and reject a wrong arity with a ClassCastException naming the
 * target FunctionN interface. asMutableList must accept a list marked KMutableList and refuse one
 * that carries only the read-only KMappedMarker.
 */
package kotlin.jvm.internal;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableList;
import org.junit.Test;

public class TypeCastsTest {

    /**
     * Both nested lists are ordinary ArrayLists, so only the marker interface decides whether
     * asMutableList accepts them.
     */
    static class ReadOnlyList extends ArrayList<Object> implements KMappedMarker {
    }

    static class MutableList extends ArrayList<Object> implements KMutableList {
    }

    @Test
    public void asFunctionChecksArity() {
        Function1<Object, Object> f = x -> x;
        assertSame(f, TypeCasts.asFunction(f, 1));
        assertNull(TypeCasts.asFunction(null, 2));
        try {
            TypeCasts.asFunction(f, 2);
            fail();
        } catch (ClassCastException e) {
            assertTrue(e.getMessage().endsWith("cannot be cast to kotlin.jvm.functions.Function2"));
        }
    }

    @Test
    public void asMutableListRefusesOnlyReadOnlyKotlinLists() {
        MutableList mutable = new MutableList();
        assertSame(mutable, TypeCasts.asMutableList(mutable));
        try {
            TypeCasts.asMutableList(new ReadOnlyList());
            fail();
        } catch (ClassCastException expected) {
        }
    }
}
