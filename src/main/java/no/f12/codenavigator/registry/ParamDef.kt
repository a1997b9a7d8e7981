package no.f12.codenavigator.registry

/**
 * One parameter that a task reads. A parameter with no default and no flag is required; a flag is
 * switched on by its name alone and takes no value.
 */
class ParamDef<T>(
    val name: String,
    val description: String,
    val defaultValue: T? = null,
    val flag: Boolean = false,
) {
    // The placeholder only shows that a value follows; the description says what it is.
    fun render(tool: BuildTool): String = if (flag) tool.paramFlag(name) else tool.param(name, "<value>")
}
