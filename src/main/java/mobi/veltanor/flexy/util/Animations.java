/*
 * Declares an empty public class with no fields or methods.
 */
package mobi.veltanor.flexy.util;

public class Animations {
}
