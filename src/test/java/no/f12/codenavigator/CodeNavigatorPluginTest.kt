/*
 * Applies the plugin by its id to an in-memory Gradle project and checks that the help task prints
 * usage lines in Gradle's spelling.
 */
package no.f12.codenavigator

import org.gradle.testfixtures.ProjectBuilder
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CodeNavigatorPluginTest {

    @Test
    fun `the cnavHelp task prints the help in the Gradle spelling`() {
        val project = ProjectBuilder.builder().build()
        project.pluginManager.apply("no.f12.code-navigator")
        val task = project.tasks.getByName("cnavHelp")

        // The task's actions are run by hand, and printedBy captures what the doLast action
        // prints.
        val printed = printedBy { task.actions.forEach { it.execute(task) } }

        assertTrue("Usage: ./gradlew cnavFindCallers -Ppattern=resetPassword -Pmaxdepth=3" in printed, printed)
    }
}
