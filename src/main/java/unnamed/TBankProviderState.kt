/*
 * Declares an empty Kotlin class with no properties or functions.
 */
package unnamed

class TBankProviderState
