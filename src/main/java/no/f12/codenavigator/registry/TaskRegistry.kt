package no.f12.codenavigator.registry

/**
 * The parameters that several tasks share, and the tasks whose own parameters are looked up by
 * name. A parameter's name is the one that the help text's usage lines write, so a pasted usage
 * line and the parameter line agree.
 *
 * Optional parameters carry a default, since a parameter without one is shown as required: `.*`
 * where the parameter filters by regex and nothing is filtered out, `none` where leaving it out
 * means the feature is simply not used.
 */
object TaskRegistry {
    private const val NONE = "none"
    private const val MATCH_ALL = ".*"

    val PATTERN = ParamDef("pattern", "Regex to match (camelCase-aware)", MATCH_ALL)
    val JAR = ParamDef("jar", "JAR file path or group:artifact to scan instead of project classes", NONE)

    // Finding callers or callees needs a method to start from, so this pattern has no default.
    val CALL_PATTERN = ParamDef<String>("pattern", "Regex to match against Class.method names (camelCase-aware)")
    val MAXDEPTH = ParamDef("maxdepth", "Maximum depth of the call tree", 3)
    val CONTEXT_MAXDEPTH = ParamDef("maxdepth", "Maximum depth of caller/callee trees", 2)
    val PROJECTONLY = ParamDef("project-only", "Show only project classes, hiding JDK and library classes", false)
    val FILTER_SYNTHETIC = ParamDef("filter-synthetic", "Hide compiler-generated synthetic methods", true)
    val SCOPE = ParamDef("scope", "Limit results to one source set: prod or test", "all")
    val METHOD = ParamDef("method", "Method name to match", NONE)

    val PACKAGE_FILTER = ParamDef("package-filter", "Only include packages matching this regex", MATCH_ALL)
    val INCLUDE_EXTERNAL = ParamDef("include-external", "Include external dependencies (JDK, libraries)", false)
    val TOP = ParamDef("top", "Number of results to show", 50)
    val COLLAPSE_LAMBDAS = ParamDef("collapse-lambdas", "Count calls from lambdas as calls from their enclosing method", true)

    val AFTER = ParamDef("after", "Only count git history after this date", "1 year ago")
    val NO_FOLLOW = ParamDef<Boolean>("no-follow", "Disable git rename tracking", flag = true)
    val MIN_REVS = ParamDef("min-revs", "Minimum number of revisions for a file to be shown", 1)
    val OVER = ParamDef("over", "Only show files with more lines than this", 0)
    val REF = ParamDef<String>("ref", "Git ref to compare against (branch, tag or commit)")

    val LAYER_CONFIG = ParamDef("config", "Layer config file", ".cnav-layers.json")
    val INIT = ParamDef("init", "Write a starter config from detected class name patterns", false)

    val RENAME_CLASS = ParamDef<String>("target-class", "Fully qualified name of the class that declares it")
    val RENAME_METHOD = ParamDef<String>("method", "Name of the method")
    val RENAME_PARAM = ParamDef<String>("param", "Name of the parameter to rename")
    val RENAME_NEW_NAME = ParamDef<String>("new-name", "The new name")
    val RENAME_PROPERTY = ParamDef<String>("property", "Name of the property to rename")
    val PREVIEW = ParamDef<Boolean>("preview", "Show the changes without writing them", flag = true)
    val MOVE_FROM = ParamDef<String>("from", "Fully qualified name of the class to move")
    val MOVE_TO = ParamDef<String>("to", "New fully qualified name of the class")

    // DSM, cycles and metrics each hold their own instance, so each may later differ in default or text.
    private fun rootPackage() = ParamDef("root-package", "Package prefix to strip from package names", NONE)

    private fun dsmDepth(default: Int) = ParamDef("dsm-depth", "Number of package segments to group by", default)

    // The package tasks share one dsm-depth; cycles holds its own, since it looks deeper by default.
    private val DSM_DEPTH = dsmDepth(2)

    val PACKAGE_DEPS = TaskDef(
        listOf(
            ParamDef("package", "Regex to match against package names", MATCH_ALL),
            ParamDef("reverse", "Show reverse dependencies", false),
        ),
    )

    val FIND_USAGES = TaskDef(
        listOf(
            ParamDef("owner-class", "Fully qualified name of the type that owns the method or field", NONE),
            ParamDef("field", "Field name on the owner", NONE),
            ParamDef("type", "Fully qualified type name: finds every reference to it (calls, fields, signatures, casts)", NONE),
            ParamDef("outside-package", "Exclude callers inside this package", NONE),
        ),
    )

    val DSM = TaskDef(
        listOf(
            DSM_DEPTH,
            ParamDef("dsm-html", "Also write the matrix as an HTML file to this path", NONE),
            ParamDef("cycles", "Show only the cyclic dependencies", false),
            ParamDef("cycle", "Show the class-level edges of one cycle, given as two packages: a,b", NONE),
            rootPackage(),
        ),
    )

    val CYCLE_DETECTION = TaskDef(
        listOf(
            dsmDepth(4),
            rootPackage(),
        ),
    )

    val DEAD = TaskDef(
        listOf(
            ParamDef("filter", "Only report classes and methods matching this regex", MATCH_ALL),
            ParamDef("exclude", "Exclude results matching this regex", NONE),
            ParamDef("classes-only", "Report dead classes only, not methods", false),
            ParamDef("exclude-annotated", "Comma-separated annotation names whose classes and methods are excluded", NONE),
            ParamDef("treat-as-dead", "Framework preset (e.g. spring) or ALL: its annotations no longer make code count as used", NONE),
        ),
    )

    val FIND_STRING_CONSTANT = TaskDef(
        listOf(ParamDef<String>("pattern", "Regex to match against string constants (plain regex, no camelCase expansion)")),
    )

    val ANNOTATIONS = TaskDef(listOf(ParamDef("methods", "Also search method-level annotations", false)))

    val COMPLEXITY = TaskDef(listOf(ParamDef("detail", "Show the classes each class calls and is called by", false)))

    val METRICS = TaskDef(
        listOf(
            ParamDef("exclude-annotated", "Comma-separated annotation names whose code is left out of the dead code count", NONE),
            ParamDef("treat-as-dead", "Framework preset (e.g. spring) or ALL", NONE),
            rootPackage(),
        ),
    )

    // Package pairs are fewer than files or classes, so these three show fewer rows than TOP's default.
    val DISTANCE = TaskDef(listOf(DSM_DEPTH), mapOf(TOP to 30))
    val STRENGTH = TaskDef(listOf(DSM_DEPTH), mapOf(TOP to 30))
    val BALANCE = TaskDef(listOf(DSM_DEPTH), mapOf(TOP to 30))

    val COUPLING = TaskDef(
        listOf(
            ParamDef("min-shared-revs", "Minimum number of commits two files share", 5),
            ParamDef("min-coupling", "Minimum coupling in percent", 30),
            ParamDef("max-changeset-size", "Ignore commits that touch more files than this", 30),
        ),
    )
}
