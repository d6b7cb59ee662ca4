/*
 * Tests two library pieces directly, outside any screen. The first is the user-agent chain, wired
 * by hand into a ComponentRuntime. The second is the copying of a collection into an array by
 * CollectionToArrayKt, checked with collections whose size() disagrees with what their iterator
 * yields, to show the copy follows the iterator.
 */
package in.midetec.jeemainspapers;

import static app.collections.CollectionToArrayKt.toObjectArray;
import static app.collections.CollectionToArrayKt.toObjectArrayInto;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.platforminfo.UserAgentPublisher;
import com.google.firebase.q.DefaultUserAgentPublisher;
import com.google.firebase.q.LibraryVersionComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {
    @Test
    public void publishedLibraryVersionsJoinIntoOneString() {
        // Runnable::run makes the runtime's executor run tasks on the calling thread, and the
        // empty list adds no registrars. The Context is registered as a plain value so that
        // fromContext's required dependency is met.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(RuntimeEnvironment.getApplication(), Context.class),
                LibraryVersionComponent.create("fixed", "1.0"),
                LibraryVersionComponent.fromContext("app", Context::getPackageName),
                DefaultUserAgentPublisher.component());

        // The pairs come from a set with no fixed order, so they are sorted before comparing. The
        // "app" version is the package name returned by Context::getPackageName.
        String[] pairs = runtime.get(UserAgentPublisher.class).getUserAgent().split(" ");
        Arrays.sort(pairs);
        assertArrayEquals(new String[] {"app/in.midetec.jeemainspapers", "fixed/1.0"}, pairs);
    }

    /** A collection whose size says one thing and whose iterator yields another. */
    private static Collection<Object> reporting(int size, Object... elements) {
        // Only iterator() and size() are overridden, so the two can be made to disagree.
        return new AbstractCollection<Object>() {
            @Override
            public Iterator<Object> iterator() {
                return Arrays.asList(elements).iterator();
            }

            @Override
            public int size() {
                return size;
            }
        };
    }

    @Test
    public void toObjectArrayCopiesWhatTheIteratorYields() {
        // Three elements yielded with a size of 1, and one yielded with a size of 3: both times
        // the array length matches the iterator.
        assertArrayEquals(new Object[] {"a", "b", "c"}, toObjectArray(reporting(1, "a", "b", "c")));
        assertArrayEquals(new Object[] {"a"}, toObjectArray(reporting(3, "a")));
    }

    @Test
    public void toObjectArrayIntoReusesALargeEnoughArrayOrAllocatesOneOfItsType() {
        String[] large = {"x", "x", "x", "x"};
        // A large enough array is filled in place and returned. The slot after the last element is
        // set to null and later slots keep their values, so the result is a, b, null, x.
        assertSame(large, toObjectArrayInto(reporting(2, "a", "b"), large));
        assertArrayEquals(new String[] {"a", "b", null, "x"}, large);

        // A one-slot String array is too small, so a new String[] is made that holds all four
        // yielded elements, not the three that size() reported.
        Object[] allocated = toObjectArrayInto(reporting(3, "a", "b", "c", "d"), new String[1]);
        assertEquals(String[].class, allocated.getClass());
        assertArrayEquals(new String[] {"a", "b", "c", "d"}, allocated);
    }
}
