package no.f12.codenavigator

import no.f12.codenavigator.registry.BuildTool
import org.apache.maven.plugin.AbstractMojo
import org.apache.maven.plugins.annotations.Mojo

/**
 * The Maven goal `cnav:help`. It needs no project, so the help can be read from any folder.
 */
@Mojo(name = "help", requiresProject = false)
class HelpMojo : AbstractMojo() {
    // Printed rather than logged, so the usage lines carry no `[INFO]` prefix and paste as they are.
    override fun execute() {
        println(HelpText.generate(BuildTool.MAVEN))
    }
}
