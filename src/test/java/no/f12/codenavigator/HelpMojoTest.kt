/*
 * Runs the help goal directly and checks that the printed help uses only Maven's spelling.
 */
package no.f12.codenavigator

import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class HelpMojoTest {

    @Test
    fun `the help goal prints the help in the Maven spelling`() {
        val printed = printedBy { HelpMojo().execute() }

        assertTrue("Usage: mvn cnav:find-callers -Dpattern=resetPassword -Dmaxdepth=3" in printed, printed)
        // No usage line may fall back to the Gradle command.
        assertFalse("./gradlew" in printed, printed)
    }
}
