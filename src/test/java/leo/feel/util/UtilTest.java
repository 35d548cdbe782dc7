/*
 * Pins how StringUtil, ReflectUtil, ArrayUtil and IntUtil handle null and empty input. Most
 * helpers return null, false, zero or a given default there instead of throwing. The reflection
 * cases check that every failure arrives as a FeelException, with the reflective exception as its
 * cause.
 */
package leo.feel.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.junit.Test;

import leo.feel.lang.FeelException;

public class UtilTest {
    /**
     * Public static with a public field, so that ReflectUtil can find the field by name.
     */
    public static class Holder {
        public int[] values;
    }

    @Test
    public void stringMatchAndDecode() {
        // match returns every match in order. It gives null, not an empty array, when nothing
        // matches or the input is null.
        assertArrayEquals(new String[] {"1", "22"}, StringUtil.match("[0-9]+", "a1b22"));
        assertNull(StringUtil.match("[0-9]+", "abc"));
        assertNull(StringUtil.match("[0-9]+", null));

        // decode looks the key up in a "key=value;key=value" list and gives null when the key is
        // missing or null. The three-argument form returns its last argument in those cases
        // instead.
        assertEquals("b", StringUtil.decode("2", "1=a;2=b"));
        assertNull(StringUtil.decode("3", "1=a;2=b"));
        assertNull(StringUtil.decode(null, "1=a"));
        assertEquals("a", StringUtil.decode("1", "1=a", "x"));
        assertEquals("x", StringUtil.decode("3", "1=a", "x"));
        assertEquals("x", StringUtil.decode(null, "1=a", "x"));
        // These forms take an entry separator and a key separator. The pipe is escaped because the
        // separator is used as a regular expression.
        assertEquals("b", StringUtil.decode("2", "1|a,2|b", ",", "\\|"));
        assertNull(StringUtil.decode("3", "1|a,2|b", ",", "\\|"));
        assertEquals("b", StringUtil.decode("2", "1|a,2|b", ",", "\\|", "x"));
        assertEquals("x", StringUtil.decode("3", "1|a,2|b", ",", "\\|", "x"));
        assertEquals("x", StringUtil.decode(null, "1|a", ",", "\\|", "x"));
    }

    @Test
    public void stringChecks() {
        assertTrue(StringUtil.isBlank(null));
        assertTrue(StringUtil.isBlank(" \t"));
        assertFalse(StringUtil.isBlank(" a "));
        assertTrue(StringUtil.in("b", "a", "b"));
        assertFalse(StringUtil.in(null, "a"));
        assertFalse(StringUtil.in("a"));
        // or returns the first non-null argument, so an empty string counts, and it gives null
        // only when all arguments are null.
        assertEquals("", StringUtil.or(null, "", "x"));
        assertNull(StringUtil.or(null, null));
        // isNum accepts digits only, leading zeros included. A sign, a decimal point or an empty
        // string fails it.
        assertTrue(StringUtil.isNum("0123"));
        assertFalse(StringUtil.isNum(""));
        assertFalse(StringUtil.isNum("-1"));
        assertFalse(StringUtil.isNum("1.5"));
        assertTrue(StringUtil.equals(null, null));
        // "Ã©" is é's two UTF-8 bytes read as Latin-1, and toUTF8 reinterprets them back into é.
        assertEquals("é", StringUtil.toUTF8("Ã©"));
    }

    @Test
    public void stringConvertersOnNull() {
        // toInt falls back to the given default on null and parses otherwise.
        assertEquals(7, StringUtil.toInt(null, 7));
        assertEquals(42, StringUtil.toInt("42", 7));
        assertNull(StringUtil.toInteger(null));
        assertNull(StringUtil.toLong(null));
        assertNull(StringUtil.toFloat(null));
        assertNull(StringUtil.toDouble(null));
        assertFalse(StringUtil.toBoolean(null));
        // toBoolean ignores case and treats null as false.
        assertTrue(StringUtil.toBoolean("TRUE"));
        assertNull(StringUtil.toUTF8(null));
        assertNull(StringUtil.toCharset(null, "UTF-8", "UTF-8"));
        assertNull(StringUtil.trim(null));
        assertEquals(0, StringUtil.length(null));
    }

    @Test
    public void reflectInvokesAndWrapsFailures() {
        StringBuilder builder = new StringBuilder("ab");
        // invok finds the method by name and exact parameter types, then calls it on the target.
        ReflectUtil.invok(builder, "append", new Class[] {String.class}, new Object[] {"c"});
        assertEquals("abc", builder.toString());
        assertEquals("int[]", ReflectUtil.getFieldTypeName(Holder.class, "values"));

        try {
            // A method name that does not exist surfaces as FeelException caused by
            // NoSuchMethodException.
            ReflectUtil.invok(builder, "missing", new Class[0], new Object[0]);
            fail();
        } catch (FeelException e) {
            assertTrue(e.getCause() instanceof NoSuchMethodException);
        }
        try {
            // An exception thrown inside the invoked method comes back two levels deep:
            // InvocationTargetException wrapping the original StringIndexOutOfBoundsException.
            ReflectUtil.invok("abc", "charAt", new Class[] {int.class}, new Object[] {9});
            fail();
        } catch (FeelException e) {
            assertTrue(e.getCause() instanceof InvocationTargetException);
            assertTrue(e.getCause().getCause() instanceof StringIndexOutOfBoundsException);
        }
        try {
            ReflectUtil.getFieldType(Holder.class, "missing");
            fail();
        } catch (FeelException e) {
            assertTrue(e.getCause() instanceof NoSuchFieldException);
        }
    }

    @Test
    public void arrayUtilGivesNullForEmptyAndIntUtilMatchesListed() {
        // Both conversions give null for empty input instead of an empty list or array.
        assertNull(ArrayUtil.arrayToList(new Object[0]));
        assertNull(ArrayUtil.arrayToList(null));
        assertNull(ArrayUtil.listToArray(new ArrayList()));
        assertEquals(2, ArrayUtil.arrayToList(new Object[] {1, 2}).size());
        assertEquals(2, ArrayUtil.listToArray(ArrayUtil.arrayToList(new Object[] {1, 2})).length);
        // An empty array counts as blank, and length treats null as zero.
        assertTrue(ArrayUtil.isBlank(new Object[0]));
        assertEquals(0, ArrayUtil.length(null));

        // in compares the first argument with the rest, and with nothing to compare against it is
        // false.
        assertTrue(IntUtil.in(3, 1, 3));
        assertFalse(IntUtil.in(3, 1, 2));
        assertFalse(IntUtil.in(3));
    }
}
