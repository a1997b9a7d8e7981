package no.f12.codenavigator

import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** What [action] prints to standard output, which is where both help commands write the help. */
fun printedBy(action: () -> Unit): String {
    val original = System.out
    val captured = ByteArrayOutputStream()
    System.setOut(PrintStream(captured, true, "UTF-8"))
    try {
        action()
    } finally {
        System.setOut(original)
    }
    return captured.toString("UTF-8")
}
