package no.f12.codenavigator

import no.f12.codenavigator.registry.BuildTool
import org.gradle.api.Plugin
import org.gradle.api.Project

/**
 * The Gradle plugin `no.f12.code-navigator`. It registers the help task under the name that the
 * help text itself prints for it, so `./gradlew cnavHelp` runs what the text promises.
 */
class CodeNavigatorPlugin : Plugin<Project> {
    // Only tasks.create and doLast are called, since Debian's Gradle 4.4.1 must be able to apply it.
    override fun apply(project: Project) {
        project.tasks.create(BuildTool.GRADLE.taskName("help")) { task ->
            task.group = "code-navigator"
            task.description = "Shows the code-navigator help text."
            task.doLast { println(HelpText.generate()) }
        }
    }
}
