/*
 * Pins the exact SQL text the parser gives for tuple relational calculus queries in the
 * RAMAKRISHNAN syntax, double spaces included, and the error messages for malformed input. Queries
 * are built from the TRCCharacters constants so the symbols are the ones the parser reads.
 */
package parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static parser.TRCCharacters.*;

import org.junit.jupiter.api.Test;

class ParserTest {

    static String translate(String query) throws ParsingException {
        return new Parser(query).parse(Parser.ParsingSyntaxType.RAMAKRISHNAN);
    }

    static void assertFails(String query, String message) {
        // Only a substring of the message is checked, so wording around it may change without
        // failing the test.
        ParsingException e = assertThrows(ParsingException.class, () -> translate(query));
        assertTrue(e.getMessage().contains(message), e.getMessage());
    }

    @Test
    void translatesHelpExamples() throws ParsingException {
        // A free variable bound straight to a table selects every column, with no WHERE when no
        // condition follows.
        assertEquals("SELECT * FROM  Sailors S", translate("{S|S" + BELONGSTO + "Sailors}"));
        assertEquals("SELECT * FROM  Sailors S WHERE S.sname=\"Larry\"",
                translate("{S|S" + BELONGSTO + "Sailors ^ S.sname=\"Larry\"}"));
        // FORALL comes out as NOT EXISTS over NOT of its body, and S.sname=P.sname leaves the
        // WHERE to become the select column.
        assertEquals("SELECT S.sname FROM  Sailors S WHERE NOT EXISTS (SELECT * FROM  Boats B WHERE "
                + " NOT (B.color != \"white\" OR EXISTS (SELECT * FROM  Reserves R WHERE S.sid=R.sid"
                + " AND R.bid=B.bid)))",
                translate("{P|" + EXISTS + "S" + BELONGSTO + "Sailors(" + FORALL + "B" + BELONGSTO
                        + "Boats(B.color" + NOT_EQUAL + "\"white\" " + OR + " " + EXISTS + "R"
                        + BELONGSTO + "Reserves(S.sid=R.sid ^R.bid=B.bid^S.sname=P.sname)))}"));
        // Each P attribute equated to a column adds one select column, in the order written.
        assertEquals("SELECT S.sname, S.age FROM  Sailors S WHERE S.rating>7",
                translate("{P|" + EXISTS + "S" + BELONGSTO
                        + "Sailors(S.rating > 7 ^ P.sname = S.sname ^ P.age = S.age )}"));
        // The less-or-equal symbol becomes <= and its surrounding spaces are kept, unlike the >
        // case above.
        assertEquals("SELECT S.sname FROM  Sailors S WHERE S.rating <= 7",
                translate("{P|" + EXISTS + "S" + BELONGSTO + "Sailors(S.rating " + LESSER_OR_EQUAL
                        + " 7 ^ P.sname = S.sname)}"));
    }

    @Test
    void negationTakesTheQuantifierOrGroupRightAfterIt() throws ParsingException {
        // A NOT before EXISTS negates only that subquery; the group after the next ^ stays a
        // separate AND term.
        assertEquals("SELECT * FROM  Sailors S WHERE NOT EXISTS (SELECT * FROM  Reserves R WHERE R.sid=S.sid)"
                + " AND (S.rating>7)", translate("{S|S" + BELONGSTO + "Sailors ^ " + NOT + EXISTS + "R"
                        + BELONGSTO + "Reserves(R.sid=S.sid) ^ (S.rating>7)}"));
        // NOT before FORALL B gives EXISTS over Boats whose body is the negated inner formula,
        // since not every B means some B for which not.
        assertEquals("SELECT * FROM  Sailors S WHERE EXISTS (SELECT * FROM  Boats B WHERE  NOT EXISTS "
                + "(SELECT * FROM  Reserves R WHERE R.sid=S.sid AND R.bid=B.bid))",
                translate("{S|S" + BELONGSTO + "Sailors ^ " + NOT + FORALL + "B" + BELONGSTO + "Boats("
                        + EXISTS + "R" + BELONGSTO + "Reserves(R.sid=S.sid ^ R.bid=B.bid))}"));
        // A NOT before a parenthesised group wraps the whole translated group, the nested OR
        // included.
        assertEquals("SELECT * FROM  Sailors S WHERE  NOT (S.rating>7 AND (S.age<30 OR S.age>50))",
                translate("{S|S" + BELONGSTO + "Sailors ^ " + NOT + "(S.rating>7 ^ (S.age<30 " + OR
                        + " S.age>50))}"));
    }

    @Test
    void spacedFreeVariableAndOneLetterColumns() throws ParsingException {
        // A space between the free variable and the bar is accepted.
        assertEquals("SELECT * FROM  Sailors S", translate("{S |S" + BELONGSTO + "Sailors}"));
        // One-letter column names n and r still translate.
        assertEquals("SELECT S.n FROM  Sailors S WHERE S.r>7",
                translate("{P|" + EXISTS + "S" + BELONGSTO + "Sailors(S.r > 7 ^ P.n = S.n)}"));
    }

    @Test
    void badInputKeepsItsError() {
        // A missing closing brace, a missing bar, and a quantified table with no bracketed formula
        // after it each raise their own message.
        assertFails("{S|S" + BELONGSTO + "Sailors", "Opening or closing braces missing");
        assertFails("{S S" + BELONGSTO + "Sailors}", "Cannot find free variable");
        assertFails("{P|" + EXISTS + "S" + BELONGSTO + "Sailors S.rating>7}", "Forgot a brace?");
    }
}
