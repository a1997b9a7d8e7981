package no.f12.codenavigator.registry

/**
 * How one build tool spells the plugin's commands. HelpText writes every task name, parameter and
 * usage line through this, so each printed usage line can be pasted into that tool's shell as is.
 */
enum class BuildTool(private val command: String, private val propertySwitch: String) {
    /** Tasks are `cnav` plus the goal in camel case, so `list-classes` becomes `cnavListClasses`. */
    GRADLE("./gradlew", "-P") {
        override fun taskName(goal: String): String =
            "cnav" + goal.split('-').joinToString("") { word -> word.replaceFirstChar { it.uppercaseChar() } }
    },

    /** Goals are called through the plugin's prefix, so `list-classes` becomes `cnav:list-classes`. */
    MAVEN("mvn", "-D") {
        override fun taskName(goal: String): String = "cnav:$goal"
    };

    abstract fun taskName(goal: String): String

    fun param(name: String, value: String): String = "$propertySwitch$name=$value"

    // A flag is switched on by its name alone, so it is written without `=value`.
    fun paramFlag(name: String): String = "$propertySwitch$name"

    fun usage(goal: String, vararg params: String): String =
        (listOf(command, taskName(goal)) + params).joinToString(" ")
}
