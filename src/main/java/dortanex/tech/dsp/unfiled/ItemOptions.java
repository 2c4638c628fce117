/*
 * Declares an empty final class with no fields or methods.
 */
package dortanex.tech.dsp.unfiled;

public final class ItemOptions {
}
