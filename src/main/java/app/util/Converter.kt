/*
 * Marker interface over two type parameters, with no members.
 */
package app.util

interface Converter<P, Q>
