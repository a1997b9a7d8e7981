/*
 * Checks trimmed lines of the default help text: how each kind of parameter is marked, and that a
 * task's own default replaces the global one.
 */
package no.f12.codenavigator

import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class HelpTextTest {

    private val lines = HelpText.generate().lines().map { it.trim() }

    private fun assertLine(expected: String) =
        assertTrue(expected in lines, "no help line reads: $expected")

    @Test
    fun `each parameter line notes a default, an optional flag or a required value`() {
        assertLine("-Ptop=<value>  (optional, default: 50) Number of results to show")
        assertLine("-Ppreview  (optional) Show the changes without writing them")
        assertLine("-Ptarget-class=<value>  (required) Fully qualified name of the class that declares it")
        assertLine("All share the parameter: -Pafter=<value> (default: 1 year ago)")
        // A parameter without a default must not print its missing default as the text null.
        assertFalse(lines.any { "null" in it }, "a default printed as null")
    }

    @Test
    fun `distance shows its own default for top, not the global one`() {
        // Keeps the lines from the cnavDistance heading up to the next blank line, so only that
        // task's block is searched.
        val distance = lines.dropWhile { it != "cnavDistance" }.takeWhile { it.isNotEmpty() }
        assertTrue("-Ptop=<value>  (optional, default: 30) Number of results to show" in distance, distance.joinToString("\n"))
    }
}
