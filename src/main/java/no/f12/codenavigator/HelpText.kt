/*
 * Builds the plugin's full help text as one string for a chosen build tool. Task names, parameter
 * syntax and usage lines all go through the BuildTool helpers, so the same text can be shown in
 * each tool's form. Each task's parameter lines come from TaskRegistry definitions through
 * paramDoc, which also works out the required, optional or default label. The text has these
 * sections in order: pattern rules, compiled-code tasks, git-history tasks, source-scanning tasks,
 * and task combinations. The order of the appendLine calls is exactly the order of the output.
 */
package no.f12.codenavigator

import no.f12.codenavigator.registry.BuildTool
import no.f12.codenavigator.registry.ParamDef
import no.f12.codenavigator.registry.TaskDef
import no.f12.codenavigator.registry.TaskRegistry

/**
 * Holds no fields. Each generate call rebuilds the whole text from the registry and the tool, and
 * the private paramDoc at the bottom is the only helper shared outside generate.
 */
object HelpText {

    /**
     * The tool argument is captured by every local helper below, so one call gives text whose task
     * names, parameter forms and usage lines all follow the same build tool. buildString returns
     * the finished builder contents when the block ends.
     */
    fun generate(tool: BuildTool = BuildTool.GRADLE): String = buildString {
        // These wrappers only capture tool to keep the many append lines short. They add no logic,
        // so any change to how names or parameters look belongs in BuildTool, not here.
        fun taskName(goal: String) = tool.taskName(goal)
        fun param(name: String, value: String) = tool.param(name, value)
        // Used for valueless switches such as preview in the rename and move tasks. param, by
        // contrast, always pairs a name with a value.
        fun flag(name: String) = tool.paramFlag(name)

        // The spread operator is needed to pass the vararg array on as separate arguments. The
        // params given here are already rendered by param or flag before usage sees them.
        fun usage(goal: String, vararg params: String) = tool.usage(goal, *params)

        // A null description falls back to the registry's own text. task is passed only where a
        // task-specific default must show instead of the parameter's global default.
        fun paramDoc(param: ParamDef<*>, description: String? = null, task: TaskDef? = null): String =
            HelpText.paramDoc(param, tool, description, task)

        // A blank appendLine() after each block keeps sections and tasks visually apart. Removing
        // one merges two blocks in the printed help.
        appendLine("=== code-navigator plugin ===")
        appendLine()
        // Built through param so that the format hint uses the chosen tool's parameter syntax,
        // like every usage line below.
        appendLine("All tasks support ${param("format", "json")} for machine-readable JSON output.")
        appendLine()
        appendLine("--- Pattern Matching ---")
        appendLine()
        // These lines are plain prose about how patterns are matched. Nothing here enforces them,
        // so they must be edited by hand if the matching rules change.
        appendLine("All pattern parameters are Java regex, case-insensitive, and matched as substrings.")
        appendLine("Simple class names work because of substring matching: 'Owner' matches")
        appendLine("'org.springframework.samples.petclinic.owner.Owner'.")
        // In Kotlin source "\\." prints a single backslash, so the reader sees owner\.Owner, a
        // regex with an escaped dot.
        appendLine("FQN patterns with escaped dots also work: 'owner\\.Owner' matches the full path.")
        appendLine()
        // Worked case: in OwnCont the boundary between n and C gets .* inserted, giving Own.*Cont,
        // which then substring-matches OwnerController.
        appendLine("CamelCase shorthand: at camelCase boundaries, .* is inserted automatically.")
        appendLine("  OwnCont  →  Own.*Cont  (matches OwnerController, OwnerContentService, etc.)")
        appendLine()
        // This list and the plain-regex list below are hand-written names, not read from ParamDef.
        // A parameter that gains or loses camelCase expansion needs a matching edit here.
        appendLine("Parameters with camelCase enhancement: pattern, owner-class, type")
        appendLine("  These auto-expand camelCase boundaries into .* wildcards.")
        appendLine()
        appendLine("Plain regex parameters (no camelCase expansion): method, field, filter, exclude")
        appendLine("  These are matched as-is. The find-string-constant 'pattern' is also plain regex.")
        appendLine()
        appendLine("Available tasks:")
        appendLine()

        // Each task block keeps the same shape: the name, prose lines, a Parameters heading with
        // one paramDoc line per parameter, Usage lines, then a blank line. Tasks without
        // parameters, such as help, skip the heading.
        appendLine("  ${taskName("help")}")
        appendLine("    Shows this help text.")
        appendLine("    Usage: ${usage("help")}")
        appendLine()

        appendLine("  ${taskName("list-classes")}")
        appendLine("    Lists all classes in the project and their source files.")
        appendLine("    Scans both main and test source sets by default.")
        appendLine("    Parameters:")
        // PATTERN is one shared definition used by many tasks. The per-task description passed
        // here replaces its generic text, while the required or optional label still comes from
        // the shared definition.
        appendLine("      ${paramDoc(TaskRegistry.PATTERN, "Filter classes by regex (camelCase-aware)")}")
        appendLine("      ${paramDoc(TaskRegistry.JAR, "Scan a JAR file instead of project classes")}")
        // The first usage has no parameters. The jar examples show that the same parameter is
        // given both a file path and a group:artifact style coordinate.
        appendLine("    Usage: ${usage("list-classes")}")
        appendLine("    Usage: ${usage("list-classes", param("pattern", "Service"))}")
        appendLine("    Usage: ${usage("list-classes", param("jar", "/path/to/lib.jar"))}")
        appendLine("    Usage: ${usage("list-classes", param("jar", "com.example:my-lib"))}")
        appendLine()

        appendLine("  ${taskName("find-class")}")
        appendLine("    Searches for classes matching a regex pattern.")
        appendLine("    Matches against both class name and source file path (case-insensitive).")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.PATTERN, "Regex to match against class names and source paths")}")
        appendLine("      ${paramDoc(TaskRegistry.JAR, "Scan a JAR file instead of project classes")}")
        appendLine("    Usage: ${usage("find-class", param("pattern", "Service"))}")
        // Escaped quotes print as literal double quotes, so the example shows the regex wrapped in
        // quotes the way it would be typed on a command line.
        appendLine("    Usage: ${usage("find-class", param("pattern", "\".*Reset.*\""))}")
        // "\\\\" prints two backslashes. Inside double quotes a POSIX shell turns that pair into
        // one, so the regex receives domain\..* with an escaped dot.
        appendLine("    Usage: ${usage("find-class", param("pattern", "\"domain\\\\..*\""))}")
        appendLine("    Usage: ${usage("find-class", param("pattern", "Service"), param("jar", "/path/to/lib.jar"))}")
        appendLine()

        appendLine("  ${taskName("find-symbol")}")
        appendLine("    Searches for symbols (methods, fields) matching a regex pattern.")
        appendLine("    Matches against package, class name, symbol name, and source file (case-insensitive).")
        appendLine("    Filters out constructors, synthetic methods, property accessors, and data class generated methods.")
        appendLine("    Output columns: Package | Class | Symbol | Kind | Source File")
        appendLine("    Parameters:")
        // The same shared PATTERN appears again with a description worded for symbol rows,
        // matching the output columns listed just above.
        appendLine("      ${paramDoc(TaskRegistry.PATTERN, "Regex to match against symbol information")}")
        appendLine("      ${paramDoc(TaskRegistry.JAR, "Scan a JAR file instead of project classes")}")
        appendLine("    Usage: ${usage("find-symbol", param("pattern", "resetPassword"))}")
        appendLine("    Usage: ${usage("find-symbol", param("pattern", "\".*Service.*\""))}")
        appendLine("    Usage: ${usage("find-symbol", param("pattern", "\"find.*\""))}")
        appendLine("    Usage: ${usage("find-symbol", param("pattern", "find"), param("jar", "com.example:my-lib"))}")
        appendLine()

        appendLine("  ${taskName("find-callers")}")
        appendLine("    Shows who calls a given method, displayed as an indented tree.")
        appendLine("    Builds a call graph from compiled code, then walks callers transitively.")
        appendLine("    Parameters:")
        // No description is passed here, so this line shows the registry's own text for
        // CALL_PATTERN, as with PROJECTONLY and FILTER_SYNTHETIC below.
        appendLine("      ${paramDoc(TaskRegistry.CALL_PATTERN)}")
        appendLine("      ${paramDoc(TaskRegistry.MAXDEPTH, "Maximum depth of caller tree")}")
        appendLine("      ${paramDoc(TaskRegistry.PROJECTONLY)}")
        appendLine("      ${paramDoc(TaskRegistry.FILTER_SYNTHETIC)}")
        appendLine("      ${paramDoc(TaskRegistry.SCOPE, "Show only callers from production or test source set")}")
        // The parameter names in param calls are typed strings, not taken from the ParamDef
        // objects. Renaming a parameter in the registry leaves these examples out of date until
        // they are edited too.
        appendLine("    Usage: ${usage("find-callers", param("pattern", "resetPassword"), param("maxdepth", "3"))}")
        appendLine("    Usage: ${usage("find-callers", param("pattern", "\".*Service\\\\.find.*\""), param("maxdepth", "5"))}")
        appendLine("    Usage: ${usage("find-callers", param("pattern", "\"Repo\\\\.save\""), param("maxdepth", "5"), param("project-only", "true"))}")
        appendLine()

        appendLine("  ${taskName("find-callees")}")
        appendLine("    Shows what a method calls, displayed as an indented tree.")
        appendLine("    Builds a call graph from compiled code, then walks callees transitively.")
        appendLine("    Parameters:")
        // find-callees lists the same parameter set as find-callers, and only the maxdepth and
        // scope descriptions differ, so changes to one block usually belong in both.
        appendLine("      ${paramDoc(TaskRegistry.CALL_PATTERN)}")
        appendLine("      ${paramDoc(TaskRegistry.MAXDEPTH, "Maximum depth of callee tree")}")
        appendLine("      ${paramDoc(TaskRegistry.PROJECTONLY)}")
        appendLine("      ${paramDoc(TaskRegistry.FILTER_SYNTHETIC)}")
        appendLine("      ${paramDoc(TaskRegistry.SCOPE, "Show only callees from production or test source set")}")
        appendLine("    Usage: ${usage("find-callees", param("pattern", "resetPassword"), param("maxdepth", "3"))}")
        appendLine("    Usage: ${usage("find-callees", param("pattern", "\".*Controller\\\\.handle.*\""), param("maxdepth", "5"))}")
        appendLine("    Usage: ${usage("find-callees", param("pattern", "\"Service\\\\.create\""), param("maxdepth", "5"), param("project-only", "true"))}")
        appendLine()

        appendLine("  ${taskName("class-detail")}")
        appendLine("    Shows class signature: fields, methods, superclass, and implemented interfaces.")
        appendLine("    Filters out constructors, synthetic methods, property accessors, and data class boilerplate.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.PATTERN, "Regex to match against class names")}")
        appendLine("      ${paramDoc(TaskRegistry.JAR, "Scan a JAR file instead of project classes")}")
        appendLine("    Usage: ${usage("class-detail", param("pattern", "ResetPasswordService"))}")
        appendLine("    Usage: ${usage("class-detail", param("pattern", "\".*Client\""))}")
        appendLine("    Usage: ${usage("class-detail", param("pattern", "\"domain\\\\.DomainError\""))}")
        appendLine("    Usage: ${usage("class-detail", param("pattern", "MyClient"), param("jar", "com.example:client-sdk"))}")
        appendLine()

        // This block lists only PATTERN and SCOPE. A parameter added to the task's definition will
        // not show here unless a paramDoc line is added.
        appendLine("  ${taskName("find-interfaces")}")
        appendLine("    Finds classes that implement a given interface.")
        appendLine("    Builds an interface-to-implementors map from compiled code.")
        appendLine("    By default, both main and test source sets are scanned.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.PATTERN, "Regex to match against interface names")}")
        appendLine("      ${paramDoc(TaskRegistry.SCOPE, "Show only implementors from production or test source set")}")
        appendLine("    Usage: ${usage("find-interfaces", param("pattern", "Repository"))}")
        appendLine("    Usage: ${usage("find-interfaces", param("pattern", "\".*Client\""))}")
        appendLine("    Usage: ${usage("find-interfaces", param("pattern", "\"services\\\\.interfaces\\\\..*\""))}")
        appendLine("    Usage: ${usage("find-interfaces", param("pattern", "Repository"), param("scope", "test"))}")
        appendLine()

        // The upward walk and the downward walk described here are prose only. The only parameters
        // documented are PATTERN and PROJECTONLY.
        appendLine("  ${taskName("type-hierarchy")}")
        appendLine("    Shows the type hierarchy for classes matching a pattern.")
        appendLine("    Walks supertypes upward (superclass chain + interfaces, recursively) and")
        appendLine("    shows implementors downward (classes implementing matched interfaces).")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.PATTERN, "Regex to match against class/interface names")}")
        appendLine("      ${paramDoc(TaskRegistry.PROJECTONLY)}")
        appendLine("    Usage: ${usage("type-hierarchy", param("pattern", "Service"))}")
        appendLine("    Usage: ${usage("type-hierarchy", param("pattern", "\".*Repository\""))}")
        appendLine("    Usage: ${usage("type-hierarchy", param("pattern", "\"domain\\\\..*\""), param("project-only", "true"))}")
        appendLine()

        appendLine("  ${taskName("package-deps")}")
        appendLine("    Shows package-level dependencies — which packages call into which other packages.")
        appendLine("    Aggregates the call graph by package, excluding self-dependencies.")
        appendLine("    Without ${param("package", "<regex>")}, shows all packages. With ${param("package", "<regex>")}, filters to matching packages.")
        appendLine("    With ${param("reverse", "true")}, shows reverse dependencies (who depends on each package).")
        appendLine("    Parameters:")
        // paramByName reaches parameters that are not shared constants. The string must match a
        // name declared in PACKAGE_DEPS for the lookup to find it.
        appendLine("      ${paramDoc(TaskRegistry.PACKAGE_DEPS.paramByName("package"), "Regex to match against package names")}")
        appendLine("      ${paramDoc(TaskRegistry.PACKAGE_DEPS.paramByName("reverse"), "Show reverse dependencies (incoming instead of outgoing)")}")
        appendLine("      ${paramDoc(TaskRegistry.PROJECTONLY)}")
        appendLine("    Usage: ${usage("package-deps")}")
        appendLine("    Usage: ${usage("package-deps", param("package", "services"))}")
        appendLine("    Usage: ${usage("package-deps", param("package", "\"ktor\\\\.routes\""))}")
        appendLine("    Usage: ${usage("package-deps", param("reverse", "true"))}")
        appendLine("    Usage: ${usage("package-deps", param("package", "domain"), param("reverse", "true"))}")
        appendLine("    Usage: ${usage("package-deps", param("project-only", "true"))}")
        appendLine()

        // The accessor example in the prose pairs the Kotlin property monthNumber with its
        // compiled name getMonthNumber, which is the form the first usage example passes as
        // method.
        appendLine("  ${taskName("find-usages")}")
        appendLine("    Finds project references to external types or methods.")
        appendLine("    Scans compiled code for method calls, field accesses, and type references")
        appendLine("    matching the specified owner-class/method or type. Owner-aware — distinguishes")
        appendLine("    same-named methods on different types. Finds Kotlin property accessors by")
        appendLine("    their compiled name (e.g., getMonthNumber for .monthNumber).")
        appendLine("    Parameters:")
        // owner-class, field, type and outside-package are looked up on FIND_USAGES by name, while
        // METHOD is a shared constant used directly.
        appendLine("      ${paramDoc(TaskRegistry.FIND_USAGES.paramByName("owner-class"), "FQN of type — matches method call and field owners")}")
        appendLine("      ${paramDoc(TaskRegistry.METHOD, "Specific method/field name on the owner")}")
        appendLine("      ${paramDoc(TaskRegistry.FIND_USAGES.paramByName("field"), "Field/property name — also matches getter/setter/is-prefixed accessors")}")
        appendLine("      ${paramDoc(TaskRegistry.FIND_USAGES.paramByName("type"))}")
        appendLine("      ${paramDoc(TaskRegistry.FIND_USAGES.paramByName("outside-package"), "Exclude callers inside this package (show only external usages)")}")
        appendLine("      ${paramDoc(TaskRegistry.FILTER_SYNTHETIC)}")
        appendLine("      ${paramDoc(TaskRegistry.SCOPE, "Show only usages from production or test source set")}")
        // paramDoc labels each parameter on its own, so rules between parameters, such as either
        // owner-class or type and field needing owner-class, can only be stated here in plain
        // text.
        appendLine("      * Provide either 'owner-class' or 'type'. Use 'type' for comprehensive search.")
        appendLine("      * 'method' and 'field' are mutually exclusive. 'field' requires 'owner-class'.")
        appendLine("    Usage: ${usage("find-usages", param("owner-class", "kotlinx.datetime.LocalDate"), param("method", "getMonthNumber"))}")
        appendLine("    Usage: ${usage("find-usages", param("owner-class", "kotlinx.datetime.Clock"))}")
        appendLine("    Usage: ${usage("find-usages", param("owner-class", "com.example.Config"), param("field", "timeout"))}")
        appendLine("    Usage: ${usage("find-usages", param("type", "kotlinx.datetime.Instant"))}")
        appendLine("    Usage: ${usage("find-usages", param("type", "kotlinx.datetime.Instant"), param("outside-package", "com.example.datetime"))}")
        appendLine()

        appendLine("  ${taskName("dsm")}")
        appendLine("    Shows a Dependency Structure Matrix (DSM) — a compact grid view of inter-package")
        appendLine("    dependencies. Row depends on column; cells show reference counts. Highlights cyclic")
        appendLine("    dependencies with class-level detail.")
        appendLine("    By default, both main and test source sets are scanned. External dependencies (JDK, libraries)")
        appendLine("    are automatically filtered out.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.PACKAGE_FILTER)}")
        appendLine("      ${paramDoc(TaskRegistry.INCLUDE_EXTERNAL)}")
        // dsm-depth is taken from DSM itself, not from a shared constant, so this line shows DSM's
        // own definition and default. cycles, distance, strength and balance do the same with
        // their own task objects.
        appendLine("      ${paramDoc(TaskRegistry.DSM.paramByName("dsm-depth"))}")
        appendLine("      ${paramDoc(TaskRegistry.DSM.paramByName("dsm-html"))}")
        appendLine("      ${paramDoc(TaskRegistry.DSM.paramByName("cycles"))}")
        appendLine("      ${paramDoc(TaskRegistry.DSM.paramByName("cycle"))}")
        appendLine("      ${paramDoc(TaskRegistry.DSM.paramByName("root-package"))}")
        appendLine("    Usage: ${usage("dsm")}")
        appendLine("    Usage: ${usage("dsm", param("package-filter", "com.example.api"), param("dsm-depth", "3"))}")
        appendLine("    Usage: ${usage("dsm", param("include-external", "true"), param("package-filter", "com.example"))}")
        appendLine("    Usage: ${usage("dsm", param("dsm-html", "build/dsm.html"))}")
        appendLine("    Usage: ${usage("dsm", param("cycles", "true"))}")
        appendLine("    Usage: ${usage("dsm", param("cycle", "api,service"))}")
        appendLine()

        appendLine("  ${taskName("cycles")}")
        appendLine("    Detects dependency cycles using Tarjan's SCC (Strongly Connected Components) algorithm.")
        // taskName and param are nested in one sentence, so the command the text points to is
        // written in the chosen tool's syntax.
        appendLine("    Unlike '${taskName("dsm")} ${param("cycles", "true")}' which only finds pairwise bidirectional edges (A<->B),")
        appendLine("    this finds true multi-node cycles (A->B->C->A). Shows class-level edges for each cycle.")
        appendLine("    By default, both main and test source sets are scanned.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.PACKAGE_FILTER)}")
        appendLine("      ${paramDoc(TaskRegistry.INCLUDE_EXTERNAL)}")
        // CYCLE_DETECTION supplies its own dsm-depth and root-package definitions. These can
        // differ from the DSM ones even though they share a name.
        appendLine("      ${paramDoc(TaskRegistry.CYCLE_DETECTION.paramByName("dsm-depth"))}")
        appendLine("      ${paramDoc(TaskRegistry.CYCLE_DETECTION.paramByName("root-package"))}")
        appendLine("    Usage: ${usage("cycles")}")
        appendLine("    Usage: ${usage("cycles", param("package-filter", "com.example"), param("dsm-depth", "3"))}")
        appendLine()

        appendLine("  ${taskName("rank")}")
        appendLine("    Ranks types by structural importance using PageRank on the call graph.")
        appendLine("    Types that are called by many important types score higher. Useful for")
        appendLine("    identifying core abstractions, god classes, and critical dependencies.")
        appendLine("    Parameters:")
        // TOP is documented without a task here, so it shows TOP's global default. The distance,
        // strength and balance blocks pass their task to show that task's default instead.
        appendLine("      ${paramDoc(TaskRegistry.TOP)}")
        appendLine("      ${paramDoc(TaskRegistry.PROJECTONLY)}")
        appendLine("      ${paramDoc(TaskRegistry.SCOPE, "Show only types from production or test source set")}")
        appendLine("    Usage: ${usage("rank")}")
        appendLine("    Usage: ${usage("rank", param("top", "20"))}")
        appendLine("    Usage: ${usage("rank", param("project-only", "false"))}")
        appendLine()

        appendLine("  ${taskName("dead")}")
        appendLine("    Finds potential dead code — classes and methods never referenced by other project code.")
        appendLine("    Reports classes with no incoming type-level references and methods with no cross-class callers.")
        appendLine("    Kotlin noise (data class boilerplate, companion objects, coroutine inner classes,")
        appendLine("    bridge methods, static initializers) is automatically filtered out.")
        appendLine("    Results are 'potential' dead code — reflection-based usage cannot be detected statically.")
        appendLine("    Each result includes a confidence level:")
        // The three confidence labels are fixed text. If the analysis gains a new level, it must
        // also be added to these lines by hand.
        appendLine("      HIGH   = unreferenced in both production and test code")
        appendLine("      MEDIUM = unreferenced in production but referenced in test code")
        appendLine("      LOW    = has annotations (likely invoked via reflection/framework)")
        appendLine("    Framework presets distinguish entry-point vs modifier annotations:")
        appendLine("      Entry-point annotations (e.g. @GetMapping, @Scheduled) → excluded from results.")
        appendLine("      Modifier annotations (e.g. @Transactional, @Cacheable) → reported with LOW confidence.")
        appendLine("    Parameters:")
        // filter has no description override, so its registry text is shown. exclude gets a
        // description written for this task.
        appendLine("      ${paramDoc(TaskRegistry.DEAD.paramByName("filter"))}")
        appendLine("      ${paramDoc(TaskRegistry.DEAD.paramByName("exclude"), "Exclude results matching this regex (e.g. entry points, generated packages)")}")
        appendLine("      ${paramDoc(TaskRegistry.DEAD.paramByName("classes-only"))}")
        appendLine("      ${paramDoc(TaskRegistry.DEAD.paramByName("exclude-annotated"))}")
        // SCOPE's generic description is replaced here because dead-code scope changes which
        // references count, not just which results are listed.
        appendLine("      ${paramDoc(TaskRegistry.SCOPE, "Scope dead code analysis: prod = test refs don't count, test = find dead test infrastructure")}")
        appendLine("      ${paramDoc(TaskRegistry.DEAD.paramByName("treat-as-dead"))}")
        appendLine("    Usage: ${usage("dead")}")
        appendLine("    Usage: ${usage("dead", param("filter", "\"service\""))}")
        appendLine("    Usage: ${usage("dead", param("exclude", "\"Main|Test|Application\""))}")
        // The trailing "# exclude generated packages" is printed after the usage string as part of
        // the same line. In a shell it would read as a comment.
        appendLine("    Usage: ${usage("dead", param("exclude", "\"com\\\\.example\\\\.grpc\""))}  # exclude generated packages")
        appendLine("    Usage: ${usage("dead", param("classes-only", "true"))}")
        appendLine("    Usage: ${usage("dead", param("exclude-annotated", "\"RestController,Scheduled\""))}")
        appendLine("    Usage: ${usage("dead", param("scope", "prod"))}")
        appendLine("    Usage: ${usage("dead", param("treat-as-dead", "spring"))}")
        appendLine("    Usage: ${usage("dead", param("treat-as-dead", "ALL"))}")
        appendLine()

        appendLine("  ${taskName("find-string-constant")}")
        appendLine("    Searches for string constants in compiled code matching a regex pattern.")
        appendLine("    Finds hardcoded strings — useful for")
        appendLine("    finding URLs, SQL fragments, configuration keys, log messages, and other literals.")
        appendLine("    Pattern matching is case-insensitive.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.FIND_STRING_CONSTANT.paramByName("pattern"))}")
        appendLine("    Usage: ${usage("find-string-constant", param("pattern", "\"http://\""))}")
        appendLine("    Usage: ${usage("find-string-constant", param("pattern", "\"SELECT.*FROM\""))}")
        appendLine("    Usage: ${usage("find-string-constant", param("pattern", "\"password|secret|key\""))}")
        appendLine()

        appendLine("  ${taskName("annotations")}")
        appendLine("    Finds classes and methods annotated with names matching a regex pattern.")
        appendLine("    Scans class-level annotations by default. Use ${param("methods", "true")} to also search")
        appendLine("    method-level annotations.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.PATTERN, "Regex to match against annotation simple names")}")
        appendLine("      ${paramDoc(TaskRegistry.ANNOTATIONS.paramByName("methods"))}")
        appendLine("    Usage: ${usage("annotations", param("pattern", "RestController"))}")
        appendLine("    Usage: ${usage("annotations", param("pattern", "\".*Mapping\""), param("methods", "true"))}")
        appendLine("    Usage: ${usage("annotations", param("pattern", "Scheduled"), param("methods", "true"))}")
        appendLine()

        // complexity is the only block that lists COLLAPSE_LAMBDAS, and its text explains the
        // ordering used when no pattern is given.
        appendLine("  ${taskName("complexity")}")
        appendLine("    Shows fan-in/fan-out complexity for classes matching a regex pattern.")
        appendLine("    Fan-out: how many calls go from this class to other classes (outgoing coupling).")
        appendLine("    Fan-in: how many calls come into this class from other classes (incoming coupling).")
        // Uses PATTERN.render(tool) instead of param, so the name appears exactly as in paramDoc's
        // first column, without a sample value.
        appendLine("    Without ${TaskRegistry.PATTERN.render(tool)}, shows all project classes sorted by fan-out descending.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.PATTERN, "Class name regex to analyze")}")
        appendLine("      ${paramDoc(TaskRegistry.PROJECTONLY)}")
        appendLine("      ${paramDoc(TaskRegistry.COMPLEXITY.paramByName("detail"))}")
        appendLine("      ${paramDoc(TaskRegistry.COLLAPSE_LAMBDAS)}")
        appendLine("      ${paramDoc(TaskRegistry.TOP)}")
        appendLine("      ${paramDoc(TaskRegistry.SCOPE, "Show only classes from production or test source set")}")
        appendLine("    Usage: ${usage("complexity")}")
        appendLine("    Usage: ${usage("complexity", param("pattern", "Service"))}")
        appendLine("    Usage: ${usage("complexity", param("pattern", "\".*Controller\""), param("project-only", "false"))}")
        appendLine("    Usage: ${usage("complexity", param("pattern", "\"domain\\\\..*\""), param("detail", "true"))}")
        appendLine()

        appendLine("  ${taskName("metrics")}")
        appendLine("    Quick project health snapshot combining structural analysis and git history.")
        appendLine("    Shows: total classes, packages, average fan-in/fan-out, cycle count,")
        appendLine("    dead classes/methods, and top hotspots.")
        appendLine("    By default, both main and test source sets are scanned.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.PACKAGE_FILTER)}")
        appendLine("      ${paramDoc(TaskRegistry.INCLUDE_EXTERNAL)}")
        appendLine("      ${paramDoc(TaskRegistry.AFTER)}")
        // The same TOP definition gets a description naming hotspots, since in metrics it limits
        // the hotspot list rather than the main results.
        appendLine("      ${paramDoc(TaskRegistry.TOP, "Number of hotspots to show")}")
        appendLine("      ${paramDoc(TaskRegistry.NO_FOLLOW)}")
        appendLine("      ${paramDoc(TaskRegistry.METRICS.paramByName("exclude-annotated"))}")
        // treat-as-dead is looked up on METRICS rather than DEAD, so metrics uses its own
        // definition and default even though the name matches.
        appendLine("      ${paramDoc(TaskRegistry.METRICS.paramByName("treat-as-dead"), "Treat framework-annotated code as potentially dead")}")
        appendLine("      ${paramDoc(TaskRegistry.SCOPE, "Scope structural analysis to production or test source set")}")
        appendLine("      ${paramDoc(TaskRegistry.METRICS.paramByName("root-package"))}")
        appendLine("    Usage: ${usage("metrics")}")
        appendLine("    Usage: ${usage("metrics", param("top", "10"), param("after", "2024-01-01"))}")
        appendLine("    Usage: ${usage("metrics", param("package-filter", "com.example"))}")
        appendLine()

        appendLine("  ${taskName("changed-since")}")
        appendLine("    Shows the blast radius of changes since a git ref — finds changed source files,")
        appendLine("    maps them to compiled classes, and shows their callers (who is affected).")
        appendLine("    Requires both git (to find changed files) and compilation (to resolve call graph).")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.REF)}")
        // PROJECTONLY's description is replaced here because in changed-since it narrows the
        // listed callers.
        appendLine("      ${paramDoc(TaskRegistry.PROJECTONLY, "Filter callers to project classes only")}")
        appendLine("    Usage: ${usage("changed-since", param("ref", "main"))}")
        appendLine("    Usage: ${usage("changed-since", param("ref", "v1.2.0"))}")
        appendLine("    Usage: ${usage("changed-since", param("ref", "HEAD~5"))}")
        appendLine()

        // context lists CONTEXT_MAXDEPTH, a separate definition from MAXDEPTH, so its default can
        // differ from find-callers, while its usage example still types the name maxdepth.
        appendLine("  ${taskName("context")}")
        appendLine("    Gathers full context for a class in a single call: class detail (fields, methods,")
        appendLine("    superclass, interfaces), callers tree, callees tree, interface implementors, and")
        appendLine("    implemented interfaces. Reduces multiple task invocations to one.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.PATTERN, "Regex to match against class names")}")
        appendLine("      ${paramDoc(TaskRegistry.CONTEXT_MAXDEPTH, "Maximum depth of caller/callee trees")}")
        appendLine("      ${paramDoc(TaskRegistry.PROJECTONLY)}")
        appendLine("      ${paramDoc(TaskRegistry.FILTER_SYNTHETIC)}")
        // SCOPE without a description prints the registry's generic wording, unlike the other
        // tasks above that override it.
        appendLine("      ${paramDoc(TaskRegistry.SCOPE)}")
        appendLine("    Usage: ${usage("context", param("pattern", "ResetPasswordService"))}")
        appendLine("    Usage: ${usage("context", param("pattern", "\".*Controller\""), param("maxdepth", "3"))}")
        appendLine("    Usage: ${usage("context", param("pattern", "MyService"), param("format", "json"))}")
        appendLine()

        appendLine("  ${taskName("distance")}")
        appendLine("    Computes the structural distance between coupled packages using the package")
        appendLine("    tree hierarchy. High distance with many dependencies indicates long-range coupling.")
        appendLine("    Uses the same bytecode scanning as DSM; distance = tree hops from source to target package.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.PACKAGE_FILTER)}")
        appendLine("      ${paramDoc(TaskRegistry.INCLUDE_EXTERNAL)}")
        appendLine("      ${paramDoc(TaskRegistry.DISTANCE.paramByName("dsm-depth"))}")
        // Passing task = DISTANCE makes paramDoc use DISTANCE's effective default for TOP. Without
        // it the line would print TOP's global default.
        appendLine("      ${paramDoc(TaskRegistry.TOP, task = TaskRegistry.DISTANCE)}")
        appendLine("    Usage: ${usage("distance")}")
        appendLine("    Usage: ${usage("distance", param("top", "20"))}")
        appendLine("    Usage: ${usage("distance", param("package-filter", "com.example"))}")
        appendLine()

        appendLine("  ${taskName("strength")}")
        appendLine("    Classifies each inter-package dependency edge by integration strength —")
        appendLine("    the type of knowledge shared between packages (Balanced Coupling theory).")
        // The three strength levels are listed weakest to strongest. The next sentence relies on
        // that order when it says the strongest level per package pair is reported.
        appendLine("    Three levels: CONTRACT (depends on interface/abstract class), MODEL (depends")
        appendLine("    on data class/record), FUNCTIONAL (depends on concrete class). When a package")
        appendLine("    pair has edges at multiple levels, the strongest (most coupled) level is reported.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.PACKAGE_FILTER)}")
        appendLine("      ${paramDoc(TaskRegistry.INCLUDE_EXTERNAL)}")
        appendLine("      ${paramDoc(TaskRegistry.STRENGTH.paramByName("dsm-depth"))}")
        appendLine("      ${paramDoc(TaskRegistry.TOP, task = TaskRegistry.STRENGTH)}")
        appendLine("    Usage: ${usage("strength")}")
        appendLine("    Usage: ${usage("strength", param("top", "20"))}")
        appendLine("    Usage: ${usage("strength", param("package-filter", "com.example"))}")
        appendLine()

        appendLine("  ${taskName("balance")}")
        // The tasks being combined are named through taskName, so the reference follows the chosen
        // tool just like each task's own header.
        appendLine("    Composite balanced coupling analysis (combines ${taskName("strength")}, ${taskName("distance")}, ${taskName("volatility")})")
        appendLine("    into a single verdict per package pair. Requires both compiled code (bytecode) and git history.")
        appendLine("    Verdicts: BALANCED (good modularity), TOLERABLE (poor modularity but low volatility),")
        appendLine("    OVER_ENGINEERED (loosely coupled nearby packages), DANGER (tight coupling + high distance + volatility).")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.PACKAGE_FILTER)}")
        appendLine("      ${paramDoc(TaskRegistry.INCLUDE_EXTERNAL)}")
        appendLine("      ${paramDoc(TaskRegistry.BALANCE.paramByName("dsm-depth"))}")
        appendLine("      ${paramDoc(TaskRegistry.TOP, task = TaskRegistry.BALANCE)}")
        appendLine("      ${paramDoc(TaskRegistry.AFTER)}")
        appendLine("      ${paramDoc(TaskRegistry.MIN_REVS)}")
        appendLine("    Usage: ${usage("balance")}")
        appendLine("    Usage: ${usage("balance", param("package-filter", "com.example"))}")
        appendLine("    Usage: ${usage("balance", param("top", "20"))}")
        appendLine()

        appendLine("  ${taskName("layer-check")}")
        // The layer rules here (ordering, first-match, peer limit, Kt and Test suffixes,
        // testInfrastructure) are prose. The only documented parameters are the config path and
        // init.
        appendLine("    Checks hexagonal architecture layer conformance against a config file (.cnav-layers.json).")
        appendLine("    The config defines ordered layers (outermost first, innermost last).")
        appendLine("    Each layer has name patterns (globs like *Controller, *Service, *Repository, *).")
        appendLine("    First matching pattern wins. Each layer may depend only on layers below it.")
        appendLine("    Peer dependencies (same layer) are forbidden by default (peerLimit controls this).")
        appendLine("    Kotlin file classes (Kt suffix) and test classes (Test suffix) are automatically")
        appendLine("    matched to the layer of their base name — no need to add *Kt or *Test variants.")
        appendLine("    Layers with testInfrastructure: true allow test classes to depend on them from any layer.")
        appendLine("    Classes that don't match any specific pattern can be caught by a * catch-all layer.")
        appendLine("    Use ${param("init", "true")} to generate a starter config from detected class name patterns.")
        appendLine("    Non-zero exit code on violations, usable in CI.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.LAYER_CONFIG)}")
        appendLine("      ${paramDoc(TaskRegistry.INIT)}")
        appendLine("    Usage: ${usage("layer-check")}")
        appendLine("    Usage: ${usage("layer-check", param("init", "true"))}")
        appendLine("    Usage: ${usage("layer-check", param("config", "custom-layers.json"))}")
        appendLine()

        // This block and config-help have no Parameters heading. Their only usage line is the bare
        // task invocation.
        appendLine("  ${taskName("agent-help")}")
        appendLine("    Shows detailed instructions for AI coding agents on how to use code-navigator effectively.")
        appendLine("    Includes recommended workflows, task selection guidance, and tips for optimal results.")
        appendLine("    Usage: ${usage("agent-help")}")
        appendLine()

        appendLine("  ${taskName("config-help")}")
        appendLine("    Lists all available configuration parameters with defaults")
        appendLine("    and which tasks they apply to.")
        appendLine("    Usage: ${usage("config-help")}")
        appendLine()

        // The git-history section starts here. Its header documents AFTER and NO_FOLLOW once for
        // the whole section, and each task below still lists AFTER again.
        appendLine("--- Git History Analysis Tasks ---")
        appendLine()
        appendLine("These tasks analyze git history and do NOT require compilation.")
        // The default is read straight from AFTER.defaultValue, so the header stays in step with
        // the registry instead of repeating a hand-typed default.
        appendLine("All share the parameter: ${TaskRegistry.AFTER.render(tool)} (default: ${TaskRegistry.AFTER.defaultValue})")
        // NO_FOLLOW is rendered by its definition, so the switch appears in whatever form the
        // tool's render produces for it.
        appendLine("Git rename tracking is enabled by default (-M flag). Use ${TaskRegistry.NO_FOLLOW.render(tool)} to disable it.")
        appendLine()

        appendLine("  ${taskName("hotspots")}")
        appendLine("    Ranks files by change frequency. The most-changed files are where development")
        appendLine("    effort concentrates — priority refactoring targets if they also have structural problems.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.AFTER)}")
        appendLine("      ${paramDoc(TaskRegistry.MIN_REVS)}")
        appendLine("      ${paramDoc(TaskRegistry.TOP)}")
        appendLine("    Usage: ${usage("hotspots")}")
        appendLine("    Usage: ${usage("hotspots", param("after", "2024-01-01"), param("min-revs", "5"), param("top", "20"))}")
        appendLine()

        // The prose cross-references package-deps by taskName. Its three coupling thresholds are
        // looked up by name on COUPLING.
        appendLine("  ${taskName("coupling")}")
        appendLine("    Finds files that change together in the same commits — implicit dependencies invisible")
        appendLine("    in call graphs. Complements structural ${taskName("package-deps")} with behavioral coupling data.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.AFTER)}")
        appendLine("      ${paramDoc(TaskRegistry.COUPLING.paramByName("min-shared-revs"))}")
        appendLine("      ${paramDoc(TaskRegistry.COUPLING.paramByName("min-coupling"))}")
        appendLine("      ${paramDoc(TaskRegistry.COUPLING.paramByName("max-changeset-size"))}")
        appendLine("      ${paramDoc(TaskRegistry.TOP)}")
        appendLine("    Usage: ${usage("coupling")}")
        appendLine("    Usage: ${usage("coupling", param("min-shared-revs", "10"), param("min-coupling", "50"))}")
        appendLine()

        appendLine("  ${taskName("code-age")}")
        appendLine("    Measures time since last modification per file. Stable old code is good;")
        appendLine("    frequently-changing old code with structural problems is a hotspot.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.AFTER)}")
        appendLine("      ${paramDoc(TaskRegistry.TOP)}")
        appendLine("    Usage: ${usage("code-age")}")
        appendLine("    Usage: ${usage("code-age", param("after", "2023-01-01"), param("top", "20"))}")
        appendLine()

        appendLine("  ${taskName("authors")}")
        appendLine("    Number of distinct contributors per file. More developers on a module means")
        appendLine("    larger communication challenges. High author counts correlate with defects.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.AFTER)}")
        appendLine("      ${paramDoc(TaskRegistry.MIN_REVS)}")
        appendLine("      ${paramDoc(TaskRegistry.TOP)}")
        appendLine("    Usage: ${usage("authors")}")
        appendLine("    Usage: ${usage("authors", param("min-revs", "3"), param("top", "20"))}")
        appendLine()

        appendLine("  ${taskName("churn")}")
        appendLine("    Measures lines added/deleted per file. Pre-release churn is a good predictor")
        appendLine("    of post-release defects.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.AFTER)}")
        appendLine("      ${paramDoc(TaskRegistry.TOP)}")
        appendLine("    Usage: ${usage("churn")}")
        appendLine("    Usage: ${usage("churn", param("after", "2024-06-01"), param("top", "30"))}")
        appendLine()

        // The text says volatility aggregates file history by package, which is why balance in the
        // earlier section lists it as one of its three inputs.
        appendLine("  ${taskName("volatility")}")
        appendLine("    Aggregates file-level git history to the package level. Shows which packages")
        appendLine("    change most often — a key dimension of Balanced Coupling analysis.")
        appendLine("    High-volatility packages need loose coupling; low-volatility ones can tolerate tighter coupling.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.AFTER)}")
        appendLine("      ${paramDoc(TaskRegistry.MIN_REVS)}")
        appendLine("      ${paramDoc(TaskRegistry.TOP)}")
        appendLine("    Usage: ${usage("volatility")}")
        appendLine("    Usage: ${usage("volatility", param("after", "2024-01-01"), param("top", "20"))}")
        appendLine()

        // The source-scanning section starts here: size and the four refactoring tasks, which the
        // text says need no compilation.
        appendLine("--- Source Analysis Tasks ---")
        appendLine()
        appendLine("These tasks scan source files directly and do NOT require compilation.")
        appendLine()

        appendLine("  ${taskName("size")}")
        appendLine("    Lists source files (Kotlin/Java) by line count, largest first.")
        // The angle-bracket value is only a placeholder shown in the prose. The real examples
        // below pass numbers.
        appendLine("    Use ${param("over", "<N>")} to filter out small files.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.TOP)}")
        appendLine("      ${paramDoc(TaskRegistry.OVER)}")
        appendLine("    Usage: ${usage("size")}")
        appendLine("    Usage: ${usage("size", param("over", "100"))}")
        appendLine("    Usage: ${usage("size", param("over", "200"), param("top", "10"))}")
        appendLine()

        appendLine("  ${taskName("rename-param")}")
        appendLine("    Renames a method parameter and updates all named-argument call sites.")
        // flag is used for preview because it takes no value, unlike every other parameter in the
        // rename examples.
        appendLine("    Applies changes by default; use ${flag("preview")} to preview without writing.")
        appendLine("    Parameters:")
        // RENAME_CLASS and RENAME_METHOD are shared definitions reused by rename-method and
        // rename-property, so their defaults and descriptions match across those blocks.
        appendLine("      ${paramDoc(TaskRegistry.RENAME_CLASS)}")
        appendLine("      ${paramDoc(TaskRegistry.RENAME_METHOD)}")
        appendLine("      ${paramDoc(TaskRegistry.RENAME_PARAM)}")
        appendLine("      ${paramDoc(TaskRegistry.RENAME_NEW_NAME)}")
        appendLine("      ${paramDoc(TaskRegistry.PREVIEW)}")
        appendLine("    Usage: ${usage("rename-param", param("target-class", "com.example.UserService"), param("method", "findUsers"), param("param", "limit"), param("new-name", "maxResults"))}")
        // The preview example repeats the apply example's arguments and adds flag("preview") last,
        // so the two lines differ only by the switch.
        appendLine("    Usage: ${usage("rename-param", param("target-class", "com.example.UserService"), param("method", "findUsers"), param("param", "limit"), param("new-name", "maxResults"), flag("preview"))}")
        appendLine()

        appendLine("  ${taskName("rename-method")}")
        appendLine("    Renames a method and updates all call sites, including implementations of interface methods.")
        appendLine("    Applies changes by default; use ${flag("preview")} to preview without writing.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.RENAME_CLASS)}")
        appendLine("      ${paramDoc(TaskRegistry.RENAME_METHOD)}")
        appendLine("      ${paramDoc(TaskRegistry.RENAME_NEW_NAME)}")
        appendLine("      ${paramDoc(TaskRegistry.PREVIEW)}")
        appendLine("    Usage: ${usage("rename-method", param("target-class", "com.example.UserService"), param("method", "findUsers"), param("new-name", "searchUsers"))}")
        appendLine("    Usage: ${usage("rename-method", param("target-class", "com.example.UserService"), param("method", "findUsers"), param("new-name", "searchUsers"), flag("preview"))}")
        appendLine()

        // Both the main name and the alias go through taskName, so the alias is written in the
        // same tool form as the main name.
        appendLine("  ${taskName("move-class")} (alias: ${taskName("rename-class")})")
        appendLine("    Moves a class to a different package and/or renames it, updating all references.")
        appendLine("    Both ${param("from", "")} and ${param("to", "")} are required fully qualified class names.")
        appendLine("    Applies changes by default; use ${flag("preview")} to preview without writing.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.MOVE_FROM)}")
        appendLine("      ${paramDoc(TaskRegistry.MOVE_TO)}")
        appendLine("      ${paramDoc(TaskRegistry.PREVIEW)}")
        // The three examples cover moving the package only, renaming within the same package, and
        // doing both with preview.
        appendLine("    Usage: ${usage("move-class", param("from", "com.example.services.UserService"), param("to", "com.example.domain.UserService"))}")
        appendLine("    Usage: ${usage("move-class", param("from", "com.example.services.UserService"), param("to", "com.example.services.AccountService"))}")
        appendLine("    Usage: ${usage("move-class", param("from", "com.example.services.UserService"), param("to", "com.example.domain.AccountService"), flag("preview"))}")
        appendLine()

        appendLine("  ${taskName("rename-property")}")
        // The access sites, constructor sites and copy() calls named here are prose. The parameter
        // lines reuse RENAME_CLASS and RENAME_NEW_NAME from the other rename tasks.
        appendLine("    Renames a property (val/var) and updates all access sites, constructor call sites, and copy() calls.")
        appendLine("    Applies changes by default; use ${flag("preview")} to preview without writing.")
        appendLine("    Parameters:")
        appendLine("      ${paramDoc(TaskRegistry.RENAME_CLASS)}")
        appendLine("      ${paramDoc(TaskRegistry.RENAME_PROPERTY)}")
        appendLine("      ${paramDoc(TaskRegistry.RENAME_NEW_NAME)}")
        appendLine("      ${paramDoc(TaskRegistry.PREVIEW)}")
        appendLine("    Usage: ${usage("rename-property", param("target-class", "com.example.UserProfile"), param("property", "fullName"), param("new-name", "displayName"))}")
        appendLine("    Usage: ${usage("rename-property", param("target-class", "com.example.UserProfile"), param("property", "fullName"), param("new-name", "displayName"), flag("preview"))}")
        appendLine()

        // The combinations section names tasks only through taskName. It has no parameters, so no
        // paramDoc calls appear below.
        appendLine("--- Useful Combinations ---")
        appendLine()
        appendLine("These task combinations answer common questions that no single task covers:")
        appendLine()
        appendLine("  Refactoring targets: ${taskName("hotspots")} + ${taskName("complexity")} + ${taskName("cycles")}")
        appendLine("    Files that change often, have high fan-out, and sit in dependency cycles.")
        appendLine()
        appendLine("  Architecture overview: ${taskName("dsm")} + ${taskName("package-deps")} + ${taskName("cycles")}")
        appendLine("    Structural map of the codebase: dependency matrix, per-package edges, and tangles.")
        appendLine()
        appendLine("  Change risk: ${taskName("changed-since")} + ${taskName("find-callers")}")
        appendLine("    Blast radius of recent changes, then trace deeper into affected call chains.")
        appendLine()
        appendLine("  Code review context: ${taskName("hotspots")} + ${taskName("authors")} + ${taskName("churn")}")
        appendLine("    Behavioral history: what changes often, who owns it, how much churn.")
        appendLine()
        // Points to balance instead of listing several tasks, because balance already combines the
        // three measures.
        appendLine("  Coupling health: already available as ${taskName("balance")} (combines strength × distance × volatility).")
        appendLine()
        // Uses usage rather than taskName so that the closing hint is a full command for the
        // chosen tool.
        appendLine("If you are an AI coding agent, run ${usage("agent-help")} for optimized guidance.")
    }

    // The task's own default for the parameter wins over the parameter's global default.
    private fun paramDoc(param: ParamDef<*>, tool: BuildTool, description: String? = null, task: TaskDef? = null): String {
        // The first column is the parameter as rendered for this tool, the same form used by the
        // render calls inside generate.
        val rendered = param.render(tool)
        // The elvis covers two cases: no task given, and a task whose effectiveDefault returns
        // null. Both fall back to param.defaultValue, so a task cannot hide a global default by
        // returning null.
        val effectiveDefault = task?.effectiveDefault(param) ?: param.defaultValue
        // Branch order matters. A default is checked first, so a flag with a default still shows
        // it, a flag without one shows optional, and any other parameter with no default is
        // labeled required.
        val annotation = when {
            // Worked case: a parameter whose effective default is the string 3 gets "(optional,
            // default: 3)". The value is interpolated exactly as stored.
            effectiveDefault != null -> "(optional, default: $effectiveDefault)"
            param.flag -> "(optional)"
            else -> "(required)"
        }
        // An explicit description always wins. The registry's text is used only when the caller
        // passes null, which is the default.
        val desc = description ?: param.description
        // Two spaces separate the rendered name from the label and one space comes before the
        // description. generate adds its own six-space indent in front of the whole line.
        return "$rendered  $annotation $desc"
    }
}
