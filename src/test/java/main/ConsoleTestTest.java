/*
 * Runs ConsoleTest.main with standard output captured and checks that the SQL of both of its cases
 * is printed.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ConsoleTestTest {

    @Test
    void printsTheSqlOfBothCases() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Autoflush and UTF-8 make each println land in the buffer, which is decoded with the same
        // charset below.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            ConsoleTest.main(new String[0]);
        } finally {
            // Restored in finally so a throwing main cannot leave later tests writing into the
            // buffer.
            System.setOut(console);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        // Passing printed as the message shows the whole output when the check fails.
        assertTrue(printed.contains("result=SELECT S.sname FROM  Sailors S WHERE NOT EXISTS (SELECT * FROM  Boats B"), printed);
        assertTrue(printed.contains("result=SELECT * FROM  Sailors S WHERE (S.sname=\"fool\")"), printed);
    }
}
