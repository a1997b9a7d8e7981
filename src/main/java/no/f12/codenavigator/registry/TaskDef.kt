package no.f12.codenavigator.registry

/**
 * The parameters of one task. A task may also give a shared parameter a default of its own, which
 * then wins over the parameter's global default wherever that task is shown.
 */
class TaskDef(
    private val params: List<ParamDef<*>>,
    private val defaults: Map<ParamDef<*>, Any> = emptyMap(),
) {
    fun paramByName(name: String): ParamDef<*> = params.first { it.name == name }

    // Null when the task has no default of its own, so the caller falls back to the parameter's.
    fun effectiveDefault(param: ParamDef<*>): Any? = defaults[param]
}
