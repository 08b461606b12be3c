/*
 * Checks that Reflects finds a class by its name and that the returned Clazz calls an instance
 * method with two arguments, and a static method when no instance is given.
 */
package com.brinorix.android.reflect_util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReflectsTest {

    public static class Greeter {
        public String greet(String name, Integer times) {
            return (name + "!").repeat(times);
        }

        public static String shout(String text) {
            return text.toUpperCase();
        }
    }

    @Test
    public void callsAMethodByNameWithArguments() {
        Clazz clazz = Reflects.getInstance().getClazz(Greeter.class.getName());
        assertEquals("hi!hi!", clazz.callMethod(new Greeter(), "greet", "hi", 2));
        assertEquals("HI", clazz.callMethod("shout", (Object) "hi"));
    }
}
